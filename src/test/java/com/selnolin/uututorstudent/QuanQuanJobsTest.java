package com.selnolin.uututorstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolin.uututorstudent.server.State;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.testing.AppTest;
import com.selnolin.uututorstudent.ui.MainActivity;
import com.selnolin.uututorstudent.ui.fg03.QQDetail;
import com.selnolin.uututorstudent.ui.fg03.QQList;
import com.selnolin.uututorstudent.widget.bigimage.ImagePagerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/** J45-J53: the QuanQuan community (tab 3 topics, a topic's posts, a post's detail, and my posts under tab 4). */
public class QuanQuanJobsTest extends AppTest {

    private static final String P1 = "每天坚持整理错题本，数学成绩提高了二十分！", P2 = "背单词用艾宾浩斯曲线真的有用。",
            P3 = "物理公式推导一遍比死记硬背强多了。", P4 = "中考还有一百天，大家一起加油！";

    @Test
    public void j45_tab3ShowsTheCarouselAndTopicsAndATopicOpensItsPosts() {
        MainActivity main = launch();
        main.findViewById(R.id.rb_main_check_03).performClick();
        await(() -> texts(main).contains("家长们的育儿心得"));
        assertTrue(texts(main).containsAll(List.of("学习方法", "分享你的高效学习方法", "升学交流", "家长课堂")));
        ViewPager carousel = find(main.findViewById(R.id.banner_third), ViewPager.class);
        assertEquals(2, carousel.getAdapter().getCount());

        List<State.Topic> topics = server.state().topics;
        State.Topic last = topics.remove(2);
        try {
            ((LFRecyclerView) main.findViewById(R.id.rlv_quanquan)).refresh();
            await(() -> !texts(main).contains("家长课堂"));
        } finally {
            topics.add(2, last);
        }
        tap(main.findViewById(R.id.rlv_quanquan), "升学交流");
        QQList list = next(QQList.class);
        await(() -> texts(list).contains(P4));
        assertTrue(texts(list).containsAll(List.of("圈圈", "高一分科怎么选？求建议。")));
        assertFalse(texts(list).contains(P1));
    }

    @Test
    public void j46_aTopicListsItsPostsWithPicturesCountersAndMyLikes() {
        loggedInAsDemo();
        QQList list = openTopic("学习方法", P1);
        List<String> shown = texts(list);
        assertEquals(Arrays.asList(P3, P2, P1), Arrays.asList(shown.stream().filter(t -> t.equals(P1) || t.equals(P2) || t.equals(P3)).toArray()));
        assertTrue(shown.containsAll(List.of("学霸张", "小红", "小明", "2017-03-01 20:15", "分享", "评论", "赞")));
        assertEquals(List.of("小明", "2017-03-01 20:15", "···", P1, "2", "2", "2"), texts(row(list, P1)));
        assertEquals(R.mipmap.circle_btn03_click, likeIcon(row(list, P2)));
        assertEquals(R.mipmap.circle_btn03, likeIcon(row(list, P1)));

        ViewGroup grid = (ViewGroup) row(list, P1).findViewById(R.id.nineGrid_qqdetail_item);
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(1).performClick();
        ImagePagerActivity pager = next(ImagePagerActivity.class);
        assertEquals(Arrays.asList(HttpIp.BaseImgIp + "/data/upload/post/1_1.png", HttpIp.BaseImgIp + "/data/upload/post/1_2.png"),
                Arrays.asList(pager.getIntent().getStringArrayExtra("image_urls")));
        assertTrue(texts(pager).contains("2/2"));

        row(list, P1).performClick();
        QQDetail detail = next(QQDetail.class);
        await(() -> texts(detail).contains("好方法，我也试试。"));
    }

    // ---- helpers ----

    /** From the start: tab 3, then the topic named name. */
    private QQList openTopic(String name, String post) {
        MainActivity main = launch();
        main.findViewById(R.id.rb_main_check_03).performClick();
        await(() -> texts(main).contains(name));
        tap(main.findViewById(R.id.rlv_quanquan), name);
        QQList list = next(QQList.class);
        await(() -> texts(list).contains(post));
        return list;
    }

    /** The list row (a RecyclerView's child) that shows text. */
    private static View row(android.app.Activity a, String text) {
        View v = viewWithText(a.getWindow().getDecorView(), text);
        assertNotNull("no row shows " + text, v);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Clicks the nearest clickable view around the shown text. */
    private static void tap(View root, String text) {
        View v = viewWithText(root, text);
        assertNotNull("nothing shows " + text + " in " + texts(root), v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    private static int likeIcon(View row) {
        ImageView img = (ImageView) row.findViewById(R.id.img_zan_qqdetail_item);
        return shadowOf(img.getDrawable()).getCreatedFromResId();
    }

    private static View viewWithText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = viewWithText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
