package com.selnolin.uututorstudent.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnolin.uututorstudent.server.State;
import com.selnolin.uututorstudent.server.TutorServer;
import com.selnolin.uututorstudent.share.Params;
import com.selnolin.uututorstudent.utils.PreferencesUtils;
import com.selnolin.uututorstudent.ui.MainActivity;

import butterknife.internal.DebouncingOnClickListener;
import me.leefeng.lfrecyclerview.LFRecyclerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Base of the tests: the server replacement, the app started from its launcher, waits and screen reading. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public abstract class AppTest {
    /**
     * The same TutorServer for every test in the JVM, so server state carries over between tests.
     */
    protected TutorServer server;

    @Before
    public void startServer() throws Exception {
        // Runs before any activity starts, so uututor.host is set before the app reads it.
        server = TestServer.get();
        // ButterKnife turns clicks back on by a post to the main looper; a test that ends right after a
        // click would leave them off for the next test in this JVM.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, which is why the target is null.
        enabled.set(null, true);
    }

    /** Stores a logged-in user as Login does (the server's seeded demo student by default). */
    protected static void loggedIn(String uid, String appkey, String appsecret) {
        Context ctx = RuntimeEnvironment.getApplication();
        // Both the preferences and the static Params are written, and both stay set into later
        // tests in this JVM.
        PreferencesUtils.putString(ctx, "user_id", uid);
        PreferencesUtils.putString(ctx, "app_key", appkey);
        PreferencesUtils.putString(ctx, "app_secret", appsecret);
        Params.APPKey = appkey;
        Params.APP_Secret = appsecret;
    }

    protected static void loggedInAsDemo() {
        // uid "1" is the seeded demo student.
        loggedIn("1", State.DEMO_APPKEY, State.DEMO_APPSECRET);
    }

    /** Starts the launcher activity as the app starts, and waits for its first requests. */
    protected MainActivity launch() {
        // Starts MainActivity directly, unlike StartApp, which resolves the launcher from the
        // manifest.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Starts the activity the app asked for last (with its intent), as the system would, and waits for its requests. */
    protected static <A extends Activity> A next(Class<A> expected) {
        // getNextStartedActivity removes the intent from the queue, so each started activity can
        // be taken only once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        A a = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return a;
    }

    /** Runs the main looper until cond holds; worker threads answer in between. */
    protected static void await(BooleanSupplier cond) {
        // Limit of 8 s of wall time. The condition is checked after each idle, so anything posted
        // by the workers is delivered before the check.
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                // Gives worker threads time to answer between drains of the looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending requests finish: waits until no new main-looper work arrives for a short while. */
    protected static void idle() {
        // Returns only after 300 ms in a row with nothing pending. It takes at least 300 ms, and
        // has no upper limit while work keeps arriving.
        long quietUntil = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < quietUntil) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietUntil = System.currentTimeMillis() + 300;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Loads page 2 of list (11 rows in all), then refetch (a return, a tab switch, a like): page 1 comes back alone. */
    protected static void reloadsPageOne(RecyclerView list, Runnable refetch) {
        // A page holds 10 rows: page 1 must be complete before loadMore, and the 11 rows in all
        // leave one row for page 2.
        await(() -> list.getAdapter().getItemCount() == 10);
        ((LFRecyclerView) list).loadMore();
        await(() -> list.getAdapter().getItemCount() == 11);
        refetch.run();
        idle();
        // 10, not 11, shows that the refetch replaced the rows instead of appending page 1 again.
        assertEquals(10, list.getAdapter().getItemCount());
    }

    /** Texts of the shown TextViews under root. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    protected static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        // Unlike StartApp.dump, this has no visible-rect check, so text scrolled off screen is
        // still collected.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The latest dialog, if it is showing. */
    protected static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // getLatestDialog returns the last dialog even after it was dismissed, hence the isShowing
        // check.
        return d != null && d.isShowing() ? d : null;
    }

    /** Clicks the shown view whose text is text, under root. */
    protected static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            fail("no view shows \"" + text + "\" in " + texts(root));
        }
        v.performClick();
        // Runs only the work the click has already posted. Replies from the server still need
        // await or idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of type cls at or under v. */
    protected static <T extends View> T find(View v, Class<T> cls) {
        // v itself counts, and isShown is not checked here, unlike find(View, String).
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = find(((ViewGroup) v).getChildAt(i), cls);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The first shown TextView at or under v whose text is text, or null. */
    protected static View find(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        // An exact match on the characters, not a substring; styled text matches by its
        // characters.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
