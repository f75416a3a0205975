/*
 * Robolectric tests start MainActivity against the AppTest server and check five things: the home
 * list and carousel, pull-to-refresh, the optional and forced update dialogs, tab switching after
 * the activity is recreated, and network-bar updates. Some tests change shared server state, such
 * as the release offer or the news list, and restore it afterwards so later tests see the seeded
 * data.
 */
package com.selnolin.uututorstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.selnolin.uututorstudent.fragment.FirstFragment;
import com.selnolin.uututorstudent.fragment.ThirdFragment;
import com.selnolin.uututorstudent.server.State;
import com.selnolin.uututorstudent.testing.AppTest;
import com.selnolin.uututorstudent.ui.MainActivity;
import com.selnolin.uututorstudent.utils.network.NetStateReceiver;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/** The home tab and the update prompt: both run on every start of MainActivity. */
public class HomeTest extends AppTest {

    @After
    public void seedRelease() {
        // Runs after each test and sets both the latest and the oldest allowed version to 1.0, the
        // app's own version, so no test inherits another test's update offer.
        server.setRelease("1.0", "1.0", "", "");
    }

    @Test
    public void homeShowsServerDataAndPullToRefreshReloadsIt() {
        MainActivity main = launch();
        // Home data arrives asynchronously, so the test waits until both a teacher name and a news
        // title are on screen before reading the texts.
        await(() -> texts(main).contains("王老师") && texts(main).contains("领帮家教春季班开始报名"));
        List<String> shown = texts(main);
        assertTrue(shown.containsAll(List.of("语文", "数学", "英语", "如何帮孩子制定学习计划")));
        ViewPager carousel = find(main.findViewById(R.id.banner_main), ViewPager.class);
        // Only carousels whose site is "1" count toward the banner, so carousels of any other site
        // must not reach this pager.
        long site1 = server.state().carousels.stream().filter(c -> c.site.equals("1")).count();
        assertEquals(site1, carousel.getAdapter().getCount());

        List<State.News> news = server.state().news;
        // Removing the first item from the live server list makes the next refresh return one news
        // item fewer; the finally block puts it back at index 0 so other tests see the seeded
        // order.
        State.News first = news.remove(0);
        try {
            ((LFRecyclerView) main.findViewById(R.id.rlv_main)).refresh();
            // The reload is done once the removed title is gone, and the check below shows the
            // list was refilled rather than emptied.
            await(() -> !texts(main).contains(first.title));
            assertTrue(texts(main).contains("如何帮孩子制定学习计划"));
        } finally {
            news.add(0, first);
        }
    }

    @Test
    public void noPromptWhenTheReleaseIsTheAppsOwnVersion() {
        // The latest release is 1.0, the same as the app's own version, while the minimum is 0.9,
        // so there is nothing newer to offer.
        server.setRelease("1.0", "0.9", "新版本修复了若干问题", "http://127.0.0.1/app.apk");
        launch();
        assertNull(shownDialog());
    }

    @Test
    public void optionalUpdateCanBeIgnored() {
        // the app sends its own version, 1.0: newer than that is on offer, and 1.0 is still allowed
        server.setRelease("1.1", "1.0", "新版本修复了若干问题", "http://127.0.0.1/app.apk");
        MainActivity main = launch();
        await(() -> shownDialog() != null);
        Dialog d = shownDialog();
        assertTrue(texts(d.getWindow().getDecorView()).containsAll(List.of("新版本修复了若干问题", "忽略", "去更新")));
        clickText(d.getWindow().getDecorView(), "忽略");
        assertFalse(d.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void forcedUpdateOpensTheDownloadAndCloses() {
        // 1.1 is the oldest version still allowed: the app's 1.0 must update
        server.setRelease("1.1", "1.1", "请更新到最新版本", "http://127.0.0.1/app.apk");
        MainActivity main = launch();
        await(() -> shownDialog() != null);
        Dialog d = shownDialog();
        // A forced update offers no way to ignore it.
        assertFalse(texts(d.getWindow().getDecorView()).contains("忽略"));
        clickText(d.getWindow().getDecorView(), "去更新");
        // Tapping 去更新 starts an ACTION_VIEW intent on the download link and also finishes
        // MainActivity.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1/app.apk", opened.getDataString());
        assertTrue(main.isFinishing());
    }

    @Test
    public void tabsStillSwitchAfterTheActivityIsRebuilt() {
        // The controller is built directly instead of through launch() so that recreate() can be
        // called on it; tab 3 is selected first so that the restored state holds a ThirdFragment.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        c.get().findViewById(R.id.rb_main_check_03).performClick();
        c.recreate();
        idle();
        MainActivity main = c.get();
        main.findViewById(R.id.rb_main_check_01).performClick();
        idle();
        int firsts = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FirstFragment) {
                firsts++;
                assertTrue(f.isVisible());
            }
            if (f instanceof ThirdFragment) assertFalse(f.isVisible());
        }
        // Exactly one FirstFragment means the restored fragment was reused and no second copy was
        // added beside it.
        assertEquals(1, firsts);
    }

    @Test
    public void aClosedScreenNoLongerHearsNetworkChanges() {
        // The first screen is fully torn down before a second one opens; both child counts are
        // taken before the network event so that only a change made by that event shows.
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        ViewGroup closedRoot = (ViewGroup) closed.get().findViewById(R.id.lay_base_total);
        closed.pause().stop().destroy();
        ViewGroup openRoot = (ViewGroup) launch().findViewById(R.id.lay_base_total);
        int closedViews = closedRoot.getChildCount(), openViews = openRoot.getChildCount();

        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the device look offline, and the receiver is then called
        // directly with the connectivity broadcast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new NetStateReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals("the open screen shows the network bar", openViews + 1, openRoot.getChildCount());
        assertEquals(closedViews, closedRoot.getChildCount());
    }
}
