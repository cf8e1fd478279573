package com.zaltanor.androidnative;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltanor.androidnative.mvp.splash.SplashActivity;
import com.zaltanor.lobbyserver.LobbyServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as a user does: starts the activities the app asks for on a back stack, finishes them
 * when they finish, hands results back, and lets the main looper and the network run.
 */
public final class AppDriver {

    private static final long TIMEOUT_MS = 20000;
    /**
     * stack and requestCodes run in step: same length, and entry i is the request code that
     * started activity i.
     */
    private static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private static final List<Integer> requestCodes = new ArrayList<>();
    /**
     * These are starts asked for but not yet made, in the order asked. step makes at most one per
     * call, so the rest wait here.
     */
    private static final List<ShadowActivity.IntentForResult> pending = new ArrayList<>();

    private AppDriver() {
    }

    public static LobbyServer server() {
        return TestRTGApplication.server;
    }

    /** Starts the app from the launcher and follows it until an activity of the given class is showing. */
    public static <T extends Activity> T launch(Class<T> until) {
        // The lists are static and outlive a test, so a new launch starts from an empty stack.
        stack.clear();
        requestCodes.clear();
        pending.clear();
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        // -1 means no result: pop hands a result back only for codes of 0 or more.
        push(intent, -1);
        return follow(until);
    }

    /** Runs the app until an activity of the given class is showing. */
    public static <T extends Activity> T follow(Class<T> until) {
        waitFor(() -> until.isInstance(current()));
        return until.cast(current());
    }

    public static Activity current() {
        // null when nothing is showing; texts(Activity) accepts null for the timeout message.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Lets the app run for the given time. */
    public static void run(long millis) {
        // This measures real time. Each waitFor pass also moves the app's clock by 20 ms, so both
        // advance.
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /** Runs the main looper, the network and the activities the app starts or finishes until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            // The app's clock moves with the real one, so its delayed work runs as on a device.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // After any start or finish, the loop goes round again before the condition or the
            // timeout is checked. The condition is thus judged only once the stack has settled.
            if (step()) {
                continue;
            }
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; showing " + current() + ": " + texts(current()));
            }
            // A real 20 ms sleep gives the network threads time, matching the 20 ms the looper was
            // advanced.
            sleep();
        }
    }

    /** Starts the next activity the app asked for, or finishes the top one if it finished; true if it did. */
    private static boolean step() {
        Activity top = current();
        // Robolectric hands out the start asked for last first; the app's starts run in the order it asked for them.
        List<ShadowActivity.IntentForResult> asked = new ArrayList<>();
        for (ShadowActivity.IntentForResult next; top != null && (next = shadowOf(top).getNextStartedActivityForResult()) != null; ) {
            // Inserting at the front restores the order asked. Example: the app starts A then B,
            // Robolectric returns B then A, and the list ends as [A, B].
            asked.add(0, next);
        }
        pending.addAll(asked);
        while (!pending.isEmpty()) {
            ShadowActivity.IntentForResult next = pending.remove(0);
            // Intents without an explicit component are dropped. The loop keeps looking for one it
            // can start.
            if (next.intent.getComponent() != null) {
                push(next.intent, next.requestCode);
                return true;
            }
        }
        // Only the top activity is popped. One that finished lower down is popped once it becomes
        // the top.
        if (top != null && top.isFinishing()) {
            pop();
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static void push(Intent intent, int requestCode) {
        Class<? extends Activity> type;
        ActivityInfo info;
        try {
            // The target must be an Activity class on the test classpath and declared in the
            // manifest. Otherwise the test fails here.
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            // CLEAR_TASK empties the whole stack, so indexOf then finds nothing and a new instance
            // is always created.
            while (!stack.isEmpty()) {
                destroyTop();
            }
        }
        int existing = indexOf(type);
        // singleTask and CLEAR_TOP reuse the topmost instance wherever it is. singleTop reuses it
        // only when it is already on top.
        boolean reuse = existing >= 0 && (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                || (existing == stack.size() - 1 && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP));
        if (reuse) {
            // Activities above the reused one are destroyed without handing any result back.
            while (stack.size() - 1 > existing) {
                destroyTop();
            }
            ActivityController<? extends Activity> controller = stack.get(existing);
            controller.newIntent(intent);
            // A reused activity that was covered is brought back to the front. One already on top
            // only gets the new intent.
            if (!controller.get().hasWindowFocus()) {
                controller.restart().resume().visible();
            }
            return;
        }
        if (!stack.isEmpty()) {
            // As on a device, the old top pauses before the new activity is created and stops only
            // after the new one is shown.
            stack.get(stack.size() - 1).pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).stop();
        }
        stack.add(controller);
        requestCodes.add(requestCode);
    }

    private static void pop() {
        Activity finished = current();
        // This is read before destroyTop removes the entry.
        int requestCode = requestCodes.get(requestCodes.size() - 1);
        destroyTop();
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> previous = stack.get(stack.size() - 1);
            if (requestCode >= 0) {
                ShadowActivity result = shadowOf(finished);
                // The result is handed back before the previous activity resumes, as on a device.
                shadowOf(previous.get()).callOnActivityResult(requestCode, result.getResultCode(), result.getResultIntent());
            }
            previous.restart().resume();
        }
    }

    private static void destroyTop() {
        ActivityController<? extends Activity> controller = stack.remove(stack.size() - 1);
        requestCodes.remove(requestCodes.size() - 1);
        controller.pause().stop().destroy();
    }

    private static int indexOf(Class<? extends Activity> type) {
        // The search runs from the top, so the most recent instance of the class wins.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().getClass() == type) {
                return i;
            }
        }
        return -1;
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** A view of the showing activity. */
    @SuppressWarnings("unchecked")
    public static <V extends View> V view(int id) {
        View view = current().findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + id + " in " + current());
        }
        return (V) view;
    }

    /** Clicks a view of the showing activity and lets the app run. */
    public static void click(int id) {
        click(view(id));
    }

    public static void click(View view) {
        // performClick returns false when no listener is set, so a dead button fails here instead
        // of silently doing nothing.
        if (!view.performClick()) {
            throw new AssertionError("nothing handles a click on " + view);
        }
        run(100);
    }

    /** Clicks the row of a list that shows the given text, once the list has rows, and lets the app run. */
    public static void clickRow(ListView list, String text) {
        // The adapter may be set or filled only after data arrives, so rows are awaited first.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A fresh row is built only to read its texts. The click is given that row, not the
            // one on screen.
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                run(100);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Types into a text field of the showing activity. */
    public static void type(int id, String text) {
        TextView field = view(id);
        field.setText(text);
    }

    /** Presses Back and lets the app run. */
    public static void back() {
        current().onBackPressed();
        run(100);
    }

    /** Leaves the app with Home (its screens hidden, UI_HIDDEN trimmed) and opens it again from recents. */
    public static void leaveAndReturn() {
        // This throws when no activity is on the stack.
        ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
        top.pause().stop();
        // This is sent after stop, as the system does once all of the app's UI is hidden.
        RuntimeEnvironment.getApplication().onTrimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        run(100);
        top.restart().resume();
        run(100);
    }

    /** The dialog shown last, if it is showing. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is looked at. If it was dismissed, this is null even when an
        // older dialog still shows.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The first visible view, under the given root, that shows the given text. */
    public static View withText(View root, String text) {
        // An INVISIBLE or GONE view hides its whole subtree.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match exactly; containing the text is not enough.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible view of the showing activity that shows the given text. */
    public static View withText(String text) {
        View view = withText(current().getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + current() + ": " + texts(current()));
        }
        return view;
    }

    /** The texts of the visible text views of an activity, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        if (activity != null) {
            collect(activity.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /** The texts of the visible text views under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views are skipped, so they never appear as "" in the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
