/*
 * Base for classes that send Android Messages to themselves and handle them in onMessage on one
 * thread. The no-argument constructor uses the main thread; the named constructor starts a new
 * HandlerThread for each instance. Messages are obtained from and sent through the same Handler,
 * so they are handled one at a time in the order they were queued.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * Routes every message to onMessage on the thread of the chosen looper.
 */
public abstract class MessageHandler {
    private final Handler handler;

    public MessageHandler() {
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage( Message msg ) {
                MessageHandler.this.onMessage(msg);
            }
        };
    }

    public MessageHandler( String name ) {
        // start must come before getLooper, which waits until the new thread has prepared its
        // looper.
        HandlerThread handlerThread = new HandlerThread(name);
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage( Message msg ) {
                MessageHandler.this.onMessage(msg);
            }
        };
    }

    /**
     * Taking the Message from this handler sets it as the target, so sendMessage delivers it back
     * to onMessage.
     */
    protected Message obtainMessage( int what ) {
        return this.handler.obtainMessage(what);
    }

    protected void sendMessage( Message message ) {
        this.handler.sendMessage(message);
    }

    protected void sendMessageWhat( int what ) {
        Message message = this.obtainMessage(what);
        this.handler.sendMessage(message);
    }

    protected abstract void onMessage( Message msg );
}
