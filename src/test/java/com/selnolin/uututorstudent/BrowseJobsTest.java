/*
 * Walks the app's browsing screens against the test server: home entrances and carousel, subject
 * and keyword class lists with their popup filters, class detail and reviews, articles, study
 * files, messages, sharing and tab 2. Local helpers find views by shown text or type, tap the
 * nearest clickable ancestor, read the latest popup window or picker dialog, and tap a carousel
 * page the way a finger would. offline sends HTTP through an unreachable proxy for the length of
 * one Runnable. Tests assert on texts gathered from screens, on the next started activity and its
 * extras, on toasts and on stored preferences. The one test that changes a State teacher restores
 * it in finally.
 */
package com.selnolin.uututorstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnolin.uututorstudent.fragment.SecondFragment;
import com.selnolin.uututorstudent.server.State;
import com.selnolin.uututorstudent.testing.AppTest;
import com.selnolin.uututorstudent.ui.MainActivity;
import com.selnolin.uututorstudent.ui.fg01.ClassDetail;
import com.selnolin.uututorstudent.ui.fg01.ClassList;
import com.selnolin.uututorstudent.ui.fg01.PingJiaList_ClsDeta;
import com.selnolin.uututorstudent.ui.fg01.SearchHisResult;
import com.selnolin.uututorstudent.ui.fg01.SearchHistory;
import com.selnolin.uututorstudent.ui.fg01.Search_Result;
import com.selnolin.uututorstudent.ui.fg01.Search_StudyFIle;
import com.selnolin.uututorstudent.ui.fg01.SelectArea;
import com.selnolin.uututorstudent.ui.fg01.UUTopDetail;
import com.selnolin.uututorstudent.ui.fg01.UUTopTitle;
import com.selnolin.uututorstudent.ui.fg03.QQDetail;
import com.selnolin.uututorstudent.ui.fg04.MessageList;
import com.selnolin.uututorstudent.ui.fg04.MyClassList;
import com.selnolin.uututorstudent.ui.fg04.MyOrderList;
import com.selnolin.uututorstudent.ui.fg04.StudyFile;
import com.selnolin.uututorstudent.ui.setting.Share;
import com.selnolin.uututorstudent.utils.PreferencesUtils;
import com.selnolin.uututorstudent.widget.bigimage.ImagePagerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/** Home entrances, class lists and details, articles, study files, messages, sharing, tab 2. */
public class BrowseJobsTest extends AppTest {

    /** Taps the shown row or button that holds text: the nearest view, from the text up, that has a click listener. */
    private static void tap(View root, String text) {
        // A text shown by no view fails here, with every text under root in the message.
        View v = find(root, text);
        assertNotNull("no view shows \"" + text + "\" in " + texts(root), v);
        // Labels are often plain TextViews inside a clickable row, so the walk climbs to the first
        // ancestor with a listener; the loop has no bound of its own, so the text must lie inside
        // a clickable view.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    private static void click(Activity a, int id) {
        // Same as a user tap: the listener runs, then idle lets posted work finish before the next
        // check.
        a.findViewById(id).performClick();
        idle();
    }

    private static View popup() {
        // Read again on every call, so after a tap that swaps the popup's content, as the area
        // filter's second level does, the new content is seen. A popup that has been dismissed
        // fails the assertion.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p != null && p.isShowing());
        return p.getContentView();
    }

    /** Runs r with the network down: requests go to a proxy that isn't there. */
    private static void offline(Runnable r) {
        // Points the JVM's default HTTP proxy at port 1 on the loopback address, where nothing
        // listens; this affects clients that use the default ProxySelector.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "1");
        // The JVM's default non-proxy list holds localhost and 127.*, so it is emptied to make
        // requests to the local test server go through the dead proxy too.
        System.setProperty("http.nonProxyHosts", "");
        try {
            r.run();
        } finally {
            // Cleared in finally so later steps and tests reach the server again even if r throws.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("http.nonProxyHosts");
        }
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps page n of a carousel, as a finger on the shown page does. */
    private static void tapCarousel(MainActivity main, int n) {
        // The banner's pages load later, so the wait for more than n pages comes before choosing
        // page n.
        ViewPager vp = find(main.findViewById(R.id.banner_main), ViewPager.class);
        await(() -> vp.getAdapter().getCount() > n);
        // Jumps without smooth scrolling so scrollX lands on page n at once.
        vp.setCurrentItem(n, false);
        // An explicit measure and layout at the current size place the pages for the new scroll
        // position before their offsets are read.
        vp.measure(View.MeasureSpec.makeMeasureSpec(vp.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(vp.getHeight(), View.MeasureSpec.EXACTLY));
        vp.layout(vp.getLeft(), vp.getTop(), vp.getRight(), vp.getBottom());
        // With zero width every page would have left 0 and equal scrollX 0, so the first page
        // would be tapped whatever n is.
        assertTrue(vp.getWidth() > 0);
        for (int i = 0; i < vp.getChildCount(); i++) {
            // The page shown is the child whose left edge equals the pager's scroll offset.
            if (vp.getChildAt(i).getLeft() == vp.getScrollX()) {
                vp.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("page " + n + " is not shown");
    }

    /** Picks option text in the shown picker dialog and confirms. */
    private static void pick(String text) {
        Dialog d = shownDialog();
        // Each item is compared with text by equals; a text not in the list checks nothing, and
        // the dialog is still confirmed.
        ListView lv = find(d.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < lv.getCount(); i++) {
            if (text.equals(lv.getItemAtPosition(i))) {
                lv.setItemChecked(i, true);
            }
        }
        clickText(d.getWindow().getDecorView(), "确定");
        idle();
    }

    /**
     * Choosing a district stores it as UserAreaName and shows it on the home label; campuses are
     * not listed as districts, and reopening the picker colours the chosen row base_blue.
     */
    @Test
    public void pickAnAreaUpdatesTheHomeLabel() {
        loggedInAsDemo();
        MainActivity main = launch();
        click(main, R.id.lay_area_first);
        SelectArea area = next(SelectArea.class);
        await(() -> texts(area).contains("金水区"));
        assertTrue(texts(area).containsAll(List.of("郑州", "二七区", "惠济区")));
        assertFalse("campuses are not districts", texts(area).contains("领帮金水校区"));
        tap(area.findViewById(R.id.rlv_area_select), "金水区");
        assertTrue(area.isFinishing());
        assertEquals("金水区", ((TextView) main.findViewById(R.id.tv_ads_first)).getText().toString());
        assertEquals("金水区", PreferencesUtils.getString(main, "UserAreaName"));
        click(main, R.id.rb_main_check_04);                    // other events (MyOrderList's) keep the area
        click(main, R.id.lay_orders_mine);
        next(MyOrderList.class);
        click(main, R.id.lay_area_first);
        SelectArea again = next(SelectArea.class);
        await(() -> texts(again).contains("金水区"));
        assertEquals("金水区", PreferencesUtils.getString(main, "UserAreaName"));
        TextView chosen = (TextView) find(again.findViewById(R.id.rlv_area_select), "金水区");
        // The chosen row's colour is the only sign of which district is selected when the picker
        // reopens.
        assertEquals(again.getResources().getColor(R.color.base_blue), chosen.getCurrentTextColor());
    }

    /**
     * Opens a subject's list from the home grid, then narrows it by grade, area (including a
     * campus second level), weekday and price, and finally switches the subject from the title.
     */
    @Test
    public void classListOfASubjectWithItsFilters() {
        MainActivity main = launch();
        await(() -> texts(main).contains("数学"));
        tap(main.findViewById(R.id.rlv_main), "数学");
        ClassList list = next(ClassList.class);
        await(() -> texts(list).contains("高中数学冲刺"));
        assertTrue(texts(list).containsAll(List.of("数学", "初中数学提高班", "王老师")));
        assertFalse(texts(list).contains("小学英语启蒙"));

        click(list, R.id.lay_class_clslist);                   // 年级: grade groups of 数学
        await(() -> texts(popup()).contains("高一"));
        assertTrue(texts(popup()).containsAll(List.of("小学", "初中", "高中")));
        tap(popup(), "高一");
        // Choosing 高一 drops the junior class and keeps the senior one, so the grade filter really
        // narrows the list.
        await(() -> !texts(list).contains("初中数学提高班"));
        assertTrue(texts(list).contains("高中数学冲刺"));

        click(list, R.id.lay_area_clslist);                    // 地区: 领帮校区 opens the campuses
        await(() -> texts(popup()).contains("二七区"));
        tap(popup(), "领帮校区");
        await(() -> texts(popup()).contains("领帮二七校区"));
        tap(popup(), "领帮二七校区");
        await(() -> texts(list).contains("暂无课程"));

        click(list, R.id.lay_area_clslist);
        await(() -> texts(popup()).contains("不限"));
        tap(popup(), "不限");
        await(() -> texts(list).contains("高中数学冲刺"));
        click(list, R.id.lay_area_clslist);                    // reopens after 不限
        tap(popup(), "不限");

        click(list, R.id.lay_classtime_clslist);               // 时间: 周二 has no 数学 class
        tap(popup(), "周二");
        await(() -> texts(list).contains("暂无课程"));
        // An empty result also shows the "no data" toast, checked right after the empty label
        // appears.
        assertEquals("暂无数据", toast());
        click(list, R.id.lay_classtime_clslist);
        tap(popup(), "周三");
        await(() -> texts(list).contains("高中数学冲刺"));

        ((LFRecyclerView) list.findViewById(R.id.rlv_classlist)).loadMore();
        await(() -> "没有更多数据了".equals(toast()));        // page 2 is empty: the list stays
        assertTrue(texts(list).contains("高中数学冲刺"));

        click(list, R.id.lay_money_clslist);                   // 价格: the row shows from 170
        tap(popup(), "100-200元");
        await(() -> texts(list).contains("高中数学冲刺"));
        click(list, R.id.lay_money_clslist);
        tap(popup(), "100元以下");
        await(() -> texts(list).contains("暂无课程"));

        // The title bar itself opens a subject popup; choosing another subject renames the title.
        list.mTvBaseTitle.performClick();                      // title: another subject
        idle();
        await(() -> texts(popup()).contains("英语"));
        tap(popup(), "英语");
        assertEquals("英语", list.mTvBaseTitle.getText().toString());
    }

    /**
     * An empty keyword is refused and the history screen stays open; a keyword closes it, opens
     * the result list and is saved in the SearchHis preference list.
     */
    @Test
    public void searchClassesByKeywordKeepsHistory() {
        MainActivity main = launch();
        click(main, R.id.lay_search_main_fg);
        SearchHistory his = next(SearchHistory.class);
        click(his, R.id.tv_searchhis_right02);
        assertEquals("搜索记录不能为空!", toast());
        assertFalse(his.isFinishing());
        ((EditText) his.findViewById(R.id.edit_search_base02)).setText("英语");
        click(his, R.id.tv_searchhis_right02);
        assertTrue(his.isFinishing());
        SearchHisResult res = next(SearchHisResult.class);
        await(() -> texts(res).contains("初中英语语法"));
        assertTrue(texts(res).containsAll(List.of("英语", "小学英语启蒙", "李老师")));
        assertFalse(texts(res).contains("初中数学提高班"));
        // Grade options depend on the subject, so the grade filter refuses to open until a subject
        // is chosen.
        click(res, R.id.lay_grade_search_his_result);          // no subject yet
        assertEquals("请先选择科目，才能选择对应的年级", toast());
        click(res, R.id.lay_kemu_search_his_result);
        tap(popup(), "英语");
        click(res, R.id.lay_grade_search_his_result);
        await(() -> texts(popup()).contains("初一"));
        tap(popup(), "初一");
        await(() -> !texts(res).contains("小学英语启蒙"));
        assertTrue(texts(res).contains("初中英语语法"));
        for (int i = 0; i < 2; i++) {                          // 地区 不限, twice
            click(res, R.id.lay_area_search_his_result);
            await(() -> texts(popup()).contains("不限"));
            tap(popup(), "不限");
        }
        await(() -> texts(res).contains("初中英语语法"));

        click(main, R.id.lay_search_main_fg);                  // the history row repeats the search
        SearchHistory again = next(SearchHistory.class);
        // Reading the list through getList2 shows the keyword was saved once, as a single-element
        // list.
        assertEquals(List.of("英语"), PreferencesUtils.getList2(again, "SearchHis"));
        tap(again.findViewById(R.id.rvl_searchhis), "英语");
        assertEquals("英语", next(SearchHisResult.class).getIntent().getStringExtra("ClassKeyWork"));
        tap(again.getWindow().getDecorView(), "清空搜索历史");
        assertFalse(texts(again).contains("英语"));
        assertTrue(PreferencesUtils.getList2(again, "SearchHis").isEmpty());
        tapCarousel(main, 1);                                  // carousel type 2: all classes, no keyword
        SearchHisResult all = next(SearchHisResult.class);
        await(() -> texts(all).contains("小学语文阅读"));
        assertTrue(texts(all).containsAll(List.of("高中物理精讲", "初中英语语法")));
    }

    /**
     * Gives the teacher a voice file and fakes the media player, so the detail screen can show the
     * voice length and release its player.
     */
    @Test
    public void classDetailShowsTeacherPricesCertificatesVoiceAndTwoReviews() {
        State.Teacher wang = server.state().teacher("101");
        wang.audio = "/data/upload/audio/101.mp3";
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of every MediaPlayer the app creates, so the test can check below
        // that one reached END, the state after release.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Every data source reports 61000 ms, that is 61 seconds, shown as one minute one second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(61000, 0));
        try {
            MainActivity main = launch();
            await(() -> texts(main).contains("初中数学提高班"));
            tap(main.findViewById(R.id.rlv_main), "初中数学提高班");
            ClassDetail d = next(ClassDetail.class);
            await(() -> texts(d).contains("王老师"));
            assertTrue(texts(d).containsAll(List.of("120.00", "180.00", "北京师范大学", "硕士", "数学与应用数学",
                    "数学 一对一", "周六、周日 8:00-18:00", "十年初高中数学教学经验，擅长帮学生建立解题思路。")));
            RecyclerView certs = (RecyclerView) d.findViewById(R.id.rlv_honor_clsdetail);
            // Three certificate images; tapping position 1 must open the image pager at index 1,
            // with the second URL pointing at that certificate's file.
            assertEquals(3, certs.getAdapter().getItemCount());
            certs.findViewHolderForAdapterPosition(1).itemView.performClick();
            Intent big = next(ImagePagerActivity.class).getIntent();
            assertEquals(1, big.getIntExtra("image_index", -1));
            assertTrue(big.getStringArrayExtra("image_urls")[1].endsWith("/data/upload/cert/101_2.png"));
            assertTrue(d.findViewById(R.id.lay_person_show_clsdetail).isShown());
            assertTrue(texts(d).containsAll(List.of("节奏有点快，但收获很大。", "上课很有耐心，推荐！")));
            // The detail page shows only the first two reviews; the third only appears on the full
            // review list.
            assertFalse("only the first two reviews", texts(d).contains("思路讲得透，作业批改认真。"));
            await(() -> texts(d).contains("1'1''"));           // the voice's length, read by a player that is then released
            assertTrue(players.stream().anyMatch(p -> p.getState() == ShadowMediaPlayer.State.END));
        } finally {
            // Restores the empty audio path so other tests see the teacher without a voice file.
            wang.audio = "";
        }
    }

    /**
     * The full review list shows every review with its author, grade and time; a class without
     * reviews shows the empty label and the "no data" toast.
     */
    @Test
    public void allReviewsOfAClassAndNoneForAnother() {
        MainActivity main = launch();
        await(() -> texts(main).contains("初中数学提高班"));
        tap(main.findViewById(R.id.rlv_main), "初中数学提高班");
        ClassDetail d = next(ClassDetail.class);
        await(() -> texts(d).contains("上课很有耐心，推荐！"));
        tap(d.findViewById(R.id.rlv_clsdetail), "查看更多 >");
        PingJiaList_ClsDeta all = next(PingJiaList_ClsDeta.class);
        await(() -> texts(all).contains("王老师讲题很清楚，孩子进步明显。"));
        assertTrue(texts(all).containsAll(List.of("思路讲得透，作业批改认真。", "小红", "学霸张", "高三", "2017-02-18 20:05")));

        tap(main.findViewById(R.id.rlv_main), "高中数学冲刺");   // a class without reviews
        ClassDetail d2 = next(ClassDetail.class);
        await(() -> texts(d2).contains("王老师"));
        assertFalse(texts(d2).contains("上课很有耐心，推荐！"));
        tap(d2.findViewById(R.id.rlv_clsdetail), "查看更多 >");
        PingJiaList_ClsDeta none = next(PingJiaList_ClsDeta.class);
        await(() -> texts(none).contains("暂无评论"));
        assertEquals("暂无数据", toast());
    }

    /**
     * The exam-prep entrance lists its articles; an article opens a detail page whose body goes to
     * the WebView through loadDataWithBaseURL.
     */
    @Test
    public void headlinesAndExamPrepArticlesFromTheHomeEntrances() {
        MainActivity main = launch();
        await(() -> texts(main).contains("领帮家教春季班开始报名"));
        click(main, R.id.img_gaokao_main);
        UUTopTitle gaokao = next(UUTopTitle.class);
        await(() -> texts(gaokao).contains("高考英语作文模板"));
        assertTrue(texts(gaokao).containsAll(List.of("高考冲刺", "高考数学压轴题解题策略", "2017-02-28")));
        tap(gaokao.findViewById(R.id.rlv_uutop_list), "高考数学压轴题解题策略");
        UUTopDetail detail = next(UUTopDetail.class);
        await(() -> texts(detail).contains("2017-02-28"));
        assertTrue(texts(detail).contains("高考数学压轴题解题策略"));
        WebView web = (WebView) detail.findViewById(R.id.web_utopdetail);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>压轴题的常见题型与思路。</p>"));

        // Rows match ids by index: each holds the TopType extra the entrance must send, the list's
        // label, and an article title that must load.
        String[][] entrances = {{"1", "领帮头条", "寒假学习总结"}, {"3", "中考冲刺", "中考物理实验题汇总"}, {"4", "小升初冲刺", "小升初英语单词表"}};
        int[] ids = {R.id.lay_uutop_main, R.id.lay_zhongkao_main, R.id.lay_xiaoxue_main};
        for (int i = 0; i < ids.length; i++) {
            String[] e = entrances[i];
            click(main, ids[i]);
            UUTopTitle list = next(UUTopTitle.class);
            assertEquals(e[0], list.getIntent().getStringExtra("TopType"));
            await(() -> texts(list).contains(e[2]));
            assertTrue(texts(list).contains(e[1]));
        }
        // The headline flipper opens the TopType "1" list, the same type as the first entrance.
        click(main, R.id.rf_ads_main);                          // the headline flipper
        assertEquals("1", next(UUTopTitle.class).getIntent().getStringExtra("TopType"));
        tapCarousel(main, 2);                                   // carousel type 3: an article
        UUTopDetail fromCarousel = next(UUTopDetail.class);
        await(() -> texts(fromCarousel).contains("领帮家教春季班开始报名"));
    }

    /**
     * Lookup checks run in order: no name, no phone, a seven-digit phone, another student's phone
     * that finds no file, then the matching phone, which opens the result.
     */
    @Test
    public void lookUpAStudyFileByNameAndPhone() {
        MainActivity main = launch();
        click(main, R.id.lay_studyfile_main);
        Search_StudyFIle search = next(Search_StudyFIle.class);
        EditText name = (EditText) search.findViewById(R.id.edit_phone_ssf), phone = (EditText) search.findViewById(R.id.edit_name_ssf);
        Runnable submit = () -> click(search, R.id.btn_search_ssf);
        submit.run();
        assertEquals("请输入查询姓名", toast());
        name.setText("小明");
        submit.run();
        assertEquals("请输入查询手机号", toast());
        phone.setText("1380000");
        submit.run();
        assertEquals("电话号码格式不正确！", toast());
        phone.setText(State.SECOND_MOBILE);                     // another student's phone
        submit.run();
        await(() -> "未找到该学生的档案".equals(toast()));
        phone.setText(State.DEMO_MOBILE);
        submit.run();
        Search_Result res = next(Search_Result.class);
        assertTrue(texts(res).containsAll(List.of("小明", "郑州市第八中学", "初二", "王老师", "初二  物理",
                "函数部分掌握较好，几何证明步骤需更规范。", "单词记忆不错，语法时态需要加强。")));
        // The subject picker narrows the result to one subject; a subject with no entries shows
        // the empty label.
        res.mTvBaseRight.performClick();                        // subject picker
        pick("物理");
        await(() -> !texts(res).contains("单词记忆不错，语法时态需要加强。"));
        assertTrue(texts(res).contains("实验题思路清晰，计算要细心。"));
        res.mTvBaseRight.performClick();
        pick("化学");
        await(() -> texts(res).contains("暂无档案"));

        // This right-hand button needs a login, so a logged-out tap shows the login dialog.
        search.mTvBaseRight.performClick();                     // 我的档案 needs a login
        idle();
        assertTrue(texts(shownDialog().getWindow().getDecorView()).contains("您还没有登录，请先登录"));
    }

    /**
     * The logged-in student's own file can be narrowed by subject; choosing 不限 shows everything
     * again and resets the button label.
     */
    @Test
    public void myOwnStudyFileWithTheSubjectPicker() {
        loggedInAsDemo();
        MainActivity main = launch();
        click(main, R.id.rb_main_check_04);
        click(main, R.id.lay_studyfile_mine);
        StudyFile file = next(StudyFile.class);
        await(() -> texts(file).contains("实验题思路清晰，计算要细心。"));
        assertTrue(texts(file).containsAll(List.of("小明", "郑州市第八中学", "初二", "李老师", "初二  英语",
                "本周练习正确率明显提高，继续保持。")));
        file.mTvBaseRight.performClick();
        pick("数学");
        await(() -> !texts(file).contains("实验题思路清晰，计算要细心。"));
        assertTrue(texts(file).containsAll(List.of("数学", "本周练习正确率明显提高，继续保持。", "函数部分掌握较好，几何证明步骤需更规范。")));
        file.mTvBaseRight.performClick();
        pick("化学");
        await(() -> texts(file).contains("暂无档案"));
        file.mTvBaseRight.performClick();
        pick("不限");
        await(() -> texts(file).contains("单词记忆不错，语法时态需要加强。"));
        assertEquals("科目", file.mTvBaseRight.getText().toString());
        RecyclerView rows = (RecyclerView) file.findViewById(R.id.rlv_stufile);
        // Only this loadMore runs offline; the second page cannot load, the four rows stay and the
        // failure toast shows.
        offline(() -> {                                         // page 2 fails: the cache has no page 2
            ((LFRecyclerView) rows).loadMore();
            idle();
        });
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("请求数据失败", toast());
    }

    /**
     * Sharing opens from three entry points: the home entrance, carousel page 3 and tab 4's invite
     * row.
     */
    @Test
    public void shareTheAppFromHomeCarouselAndMine() {
        loggedInAsDemo();
        MainActivity main = launch();
        click(main, R.id.lay_share_main);
        Share share = next(Share.class);
        assertTrue(texts(share).contains("邀请朋友"));
        click(share, R.id.btn_share_share);
        assertEquals("分享成功", toast());
        tapCarousel(main, 3);                                   // carousel type 4
        next(Share.class);
        click(main, R.id.rb_main_check_04);
        click(main, R.id.lay_yaoqing_mine);
        next(Share.class);
    }

    /**
     * Logged out, the message button shows the login dialog; logged in, each message type opens
     * its own screen.
     */
    @Test
    public void myMessagesOpenWhatTheirTypeNames() {
        MainActivity out = launch();                            // logged out: the login dialog
        click(out, R.id.edit_msg_first);
        assertTrue(texts(shownDialog().getWindow().getDecorView()).contains("您还没有登录，请先登录"));

        loggedInAsDemo();
        MainActivity main = launch();
        click(main, R.id.edit_msg_first);
        MessageList msgs = next(MessageList.class);
        await(() -> texts(msgs).contains("系统通知"));
        assertTrue(texts(msgs).containsAll(List.of("课程提醒", "订单提醒", "圈圈动态", "活动消息", "欢迎使用领帮家教！", "2017-03-01 21:05")));
        View rows = msgs.findViewById(R.id.rlv_messagelist);
        tap(rows, "订单提醒");
        next(MyOrderList.class);
        tap(rows, "课程提醒");
        next(MyClassList.class);
        tap(rows, "圈圈动态");
        assertEquals("1", next(QQDetail.class).getIntent().getStringExtra("QQDetail_ID"));
        // Saves the head of the queue so the comparison after the tap shows that the system-notice
        // row starts nothing new.
        Intent last = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        tap(rows, "系统通知");
        assertEquals(last, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        click(main, R.id.rb_main_check_04);                    // also from tab 4
        click(main, R.id.img_message_mine);
        next(MessageList.class);
    }

    /**
     * Tab 2 shows SecondFragment from the bottom bar, with its empty label.
     */
    @Test
    public void tab2_opensFromTheBottomBar() {
        MainActivity main = launch();
        click(main, R.id.rb_main_check_02);
        // The fragment is found by type among those the manager holds, since the test has no id or
        // tag for it.
        SecondFragment second = (SecondFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SecondFragment).findFirst().orElse(null);
        assertNotNull(second);
        assertTrue(second.isVisible());
        assertTrue(texts(second.getView()).contains("暂无内容"));
    }
}
