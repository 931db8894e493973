/*
 * Gives the Robolectric tests one way to drive the app. startApp launches it and waits until Room
 * is watching every list; waitUntil polls the main looper for background results; next turns a
 * started intent into the real next activity; and shows searches a view tree for visible text.
 * resetAppState must run after every test, or the database and Snackbar singletons carry into the
 * next one.
 */
package com.obrirex.fakechatprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.room.InvalidationTracker;

import com.google.android.material.snackbar.Snackbar;
import com.obrirex.fakechatprank.activity.ChatActivity;
import com.obrirex.fakechatprank.persistence.FakeChatDbManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/** Starts the app from its launcher intent and follows it from screen to screen. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /**
     * The database and Snackbar singletons outlive a test; each test starts with fresh ones. The
     * old database is left open: closing it while a background query is still opening it blocks
     * both threads in Room for good.
     */
    public static void resetAppState() {
        FakeChatDbManager.setInstance(null);
        // SnackbarManager's static instance is cleared by class and field name through reflection;
        // a renamed field makes this throw.
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(Snackbar.class.getClassLoader(),
                "com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null);
    }

    /** The current rows behind a DAO's flow. */
    public static <T> T first(Flow<T> flow) throws InterruptedException {
        // Blocks the test thread until the flow's first emission and then cancels the collection,
        // so a Room flow runs its query once here.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> FlowKt.first(flow, c));
    }

    public static ChatActivity startApp() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup drives the activity through create, start, resume and visible, so its fragments
        // exist before the wait below.
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, launch).setup().get();
        // The four pages' lists (camera, Chats, Status, Calls) register with Room from background
        // threads, and Room then adds its change triggers there too. A write made before that is
        // never seen by a list whose first query has already run, so the app counts as started
        // once the triggers are in.
        InvalidationTracker tracker = FakeChatDbManager.getInstance().getInvalidationTracker();
        // Room's private fields are read by name; the map holds one entry per registered observer,
        // here one per page list.
        SafeIterableMap<?, ?> observers = ReflectionHelpers.getField(tracker, "mObserverMap");
        Object tables = ReflectionHelpers.getField(tracker, "mObservedTableTracker");
        waitUntil(() -> {
            synchronized (tables) {
                // Example: four observers with mPendingSync still true keep the wait going; only
                // all three conditions together end it.
                return observers.size() >= 4 && !ReflectionHelpers.<Boolean>getField(tables, "mNeedsSync")
                        && !ReflectionHelpers.<Boolean>getField(tables, "mPendingSync");
            }
        });
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Room answers on its own threads: runs the main looper until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        // Ten seconds of wall time; each pass first drains the main looper, so results Room posted
        // are applied before the check.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of ending the wait early as if the condition
                // held.
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /** Whether a TextView below the view shows the text (a Snackbar, a row, a dialog). */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // A match counts only if it and every ancestor are visible; a hidden match returns
            // false and the search goes on among its siblings.
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the activity that the given one has just started, as Android would: the intent
     * crosses a Parcel, so its extras arrive as copies.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each start can be followed
        // only once.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", started);
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        // Rewinds the parcel before reading; without this, createFromParcel would read from the
        // end of the data.
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Checks the target before building it, so a wrong screen fails with both class names.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** An installed app's activity that answers an intent (a browser, a store app). */
    public static ResolveInfo handler(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        // For "pkg" the activity name becomes "pkg.Main".
        info.activityInfo.name = packageName + ".Main";
        return info;
    }
}
