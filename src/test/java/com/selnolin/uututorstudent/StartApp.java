/*
 * Runs the app's launcher activity against the local server replacement and prints what a user
 * would see. It resolves the launcher activity from the manifest, builds it under Robolectric and
 * then waits a configurable time for requests. Afterwards it walks the activity's view tree and
 * each showing dialog, and appends the latest toast. dump writes one indented line per visible,
 * non-empty TextView.
 */
package com.selnolin.uututorstudent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnolin.uututorstudent.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The start: runs the server replacement on a free port of 127.0.0.1, points the app at it, launches the
 * manifest's launcher activity under Robolectric and prints the visible texts, shown dialogs and last toast.
 * Not part of the test run; run it with  mvn -q test -Dtest=StartApp  (optionally -Dstart.millis=3000).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started before the activity is built so that its first requests reach the server.
        TestServer.get();
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new AssertionError("no launcher activity in the manifest");
        }
        // If several activities match, the first one is launched.
        String name = found.get(0).activityInfo.name;
        Intent launch = new Intent(main).setClassName(app, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // asSubclass throws if the manifest's class is not an Activity.
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);

        // setup takes the activity through create, start and resume before anything is read.
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // 1500 ms unless the start.millis system property gives another value.
        long millis = Long.getLong("start.millis", 1500);
        TestServer.settle(millis);

        StringBuilder out = new StringBuilder();
        out.append("=== START ").append(name).append(" against ").append(TestServer.get().baseUrl())
                .append(" (after ").append(millis).append(" ms) ===\n");
        dump(activity.getWindow().getDecorView(), out, 1);
        // Only dialogs still showing and with a window are printed, so a dismissed dialog leaves
        // no trace.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) {
                out.append("[dialog ").append(d.getClass().getName()).append("]\n");
                dump(d.getWindow().getDecorView(), out, 1);
            }
        }
        // Null when no toast was shown during the run.
        if (ShadowToast.getTextOfLatestToast() != null) {
            out.append("[toast] ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        out.append("=== END ===");
        System.out.println(out);
    }

    /**
     * Hidden subtrees are skipped whole; a TextView prints only with text and an on-screen rect,
     * indented two spaces per level, so a child of the decor view (depth 2) gets four spaces.
     */
    private static void dump(View v, StringBuilder out, int depth) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0 && v.getGlobalVisibleRect(new Rect())) {
                for (int i = 0; i < depth; i++) {
                    out.append("  ");
                }
                out.append(v.getClass().getSimpleName());
                if (v.getId() != View.NO_ID) {
                    // getResourceEntryName throws a RuntimeException for ids that have no resource
                    // entry.
                    try {
                        out.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
                    } catch (RuntimeException ignored) {
                        // id without a name
                    }
                }
                out.append(": ").append(t).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), out, depth + 1);
            }
        }
    }
}
