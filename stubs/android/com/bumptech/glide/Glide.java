/*
 * Stand-in for com.bumptech.glide.Glide (Glide 4 image loading).
 * Glide.with(context) gives the RequestManager that starts loads into ImageViews. Shared by all
 * requests: background threads that fetch (http, https with HttpURLConnection; file, content and
 * android.resource through the ContentResolver) and decode images, a memory cache of the results
 * and the latest request of each ImageView (an older load never overwrites a newer one).
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Glide {
    private static final String TAG = "Glide";

    static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "glide-source-thread");
            t.setDaemon(true);
            return t;
        }
    });
    /**
     * This stub keeps a memory cache only, while real Glide also keeps a disk cache.
     */
    static final LruCache<String, Bitmap> MEMORY_CACHE =
            new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 1024 / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return Math.max(1, value.getByteCount() / 1024);
                }
            };
    /** Latest request of each target view (main thread only). */
    static final Map<ImageView, Object> TARGETS = new WeakHashMap<>();

    private Glide() {
    }

    /**
     * A new RequestManager on every call, whereas Glide reuses one per context lifecycle.
     */
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }

    /** Fetches and decodes the image at the URI (background thread); null on failure. The Fresco stand-in uses it too. */
    public static Bitmap fetch(Context context, Uri uri) {
        try {
            InputStream in;
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (connection.getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                in = connection.getInputStream();
            } else {
                in = context.getContentResolver().openInputStream(uri);
            }
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    Log.w(TAG, "Failed to decode " + uri);
                }
                return bitmap;
            } finally {
                in.close();
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "Load failed for " + uri, e);
            return null;
        }
    }
}
