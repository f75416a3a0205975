/*
 * Exercises the QuanQuan community: tab 3's carousel and topics, a topic's post list, a post's
 * detail with comments and replies, commenting, posting with pictures, liking, sharing, reporting
 * and deleting, and the user's own posts under tab 4. Tests start from MainActivity, tap views by
 * their shown text, take the intents the app queues in order, and poll with await until server
 * answers reach the screen. Some run logged out, others as demo user 1 or as user 3, whose keys
 * the @After method clears. Every change to shared server state (likes, shares, added posts and
 * comments, deleted flags, complaints) is undone in a finally block.
 */
package com.selnolin.uututorstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnolin.uututorstudent.server.State;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.testing.AppTest;
import com.selnolin.uututorstudent.ui.MainActivity;
import com.selnolin.uututorstudent.ui.fg01.UUTopDetail;
import com.selnolin.uututorstudent.ui.fg03.PingLun_QQDetail;
import com.selnolin.uututorstudent.ui.fg03.PushQuanQuan;
import com.selnolin.uututorstudent.ui.fg03.QQDetail;
import com.selnolin.uututorstudent.ui.fg03.QQList;
import com.selnolin.uututorstudent.ui.fg04.MyQuanQuan;
import com.selnolin.uututorstudent.widget.bigimage.ImagePagerActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import io.github.lijunguan.imgselector.ImageSelectorActivity;
import me.leefeng.lfrecyclerview.LFRecyclerView;

/** The QuanQuan community (tab 3 topics, a topic's posts, a post and its comments, my posts under tab 4). */
public class QuanQuanJobsTest extends AppTest {

    /**
     * Texts of seeded posts 1 to 4, in that order; tests find list rows by these texts, and each
     * post's id matches its number.
     */
    private static final String P1 = "每天坚持整理错题本，数学成绩提高了二十分！", P2 = "背单词用艾宾浩斯曲线真的有用。",
            P3 = "物理公式推导一遍比死记硬背强多了。", P4 = "中考还有一百天，大家一起加油！";

    /**
     * Holds the PNG files handed to the picture picker; JUnit deletes them after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** ButterKnife turns clicks back on from a main-looper post, which is dropped when a test ends right after a click. */
    @After
    public void forgetUser3Keys() {
        // Clearing user 3's key and secret undoes loggedInAs3, which writes them onto the shared
        // server record.
        idle();
        State.User u3 = server.state().user("3");
        u3.appkey = u3.appsecret = "";
    }

    @Test
    public void tab3ShowsTheCarouselAndTopicsAndATopicOpensItsPosts() {
        MainActivity main = launch();
        main.findViewById(R.id.rb_main_check_03).performClick();
        // The third topic's description showing means the topic list has loaded in full.
        await(() -> texts(main).contains("家长们的育儿心得"));
        assertTrue(texts(main).containsAll(List.of("学习方法", "分享你的高效学习方法", "升学交流", "家长课堂")));
        ViewPager carousel = find(main.findViewById(R.id.banner_third), ViewPager.class);
        assertEquals(2, carousel.getAdapter().getCount());
        // Clicking the first carousel page opens the article screen with the id the carousel item
        // carries.
        carousel.getChildAt(0).performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(List.of(UUTopDetail.class.getName(), "2"), List.of(article.getComponent().getClassName(), article.getStringExtra("TopListID")));

        List<State.Topic> topics = server.state().topics;
        // The third topic is removed and the list refreshed to show that refresh fetches from the
        // server again; it is put back at index 2 so the order stays as seeded.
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
        // P1 belongs to 学习方法, so it must not appear under 升学交流.
        assertFalse(texts(list).contains(P1));
    }

    @Test
    public void aTopicListsItsPostsWithPicturesCountersAndMyLikes() {
        loggedInAsDemo();
        QQList list = openTopic("学习方法", P1).get();
        // Posts are listed newest first; the filter keeps only the three known texts so that other
        // rows do not affect the order.
        assertEquals(List.of(P3, P2, P1), texts(list).stream().filter(List.of(P1, P2, P3)::contains).collect(Collectors.toList()));
        // A zero counter shows its label (分享, 评论, 赞) instead of 0, while P1's counts of 2 show as
        // numbers.
        assertEquals(List.of("学霸张", "2017-03-03 19:00", "···", P3, "分享", "评论", "赞"), texts(row(list, P3)));
        assertEquals(List.of("小明", "2017-03-01 20:15", "···", P1, "2", "2", "2"), texts(row(list, P1)));
        // User 1 likes P2 but not P1, so only P2's like icon is the highlighted one.
        assertEquals(R.mipmap.circle_btn03_click, likeIcon(row(list, P2)));
        assertEquals(R.mipmap.circle_btn03, likeIcon(row(list, P1)));

        ViewGroup grid = (ViewGroup) row(list, P1).findViewById(R.id.nineGrid_qqdetail_item);
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(1).performClick();
        ImagePagerActivity pager = next(ImagePagerActivity.class);
        // The picture pager gets full URLs made of BaseImgIp plus each stored path, and opens at
        // the clicked picture, shown as 2/2.
        assertEquals(List.of(HttpIp.BaseImgIp + "/data/upload/post/1_1.png", HttpIp.BaseImgIp + "/data/upload/post/1_2.png"),
                List.of(pager.getIntent().getStringArrayExtra("image_urls")));
        assertTrue(texts(pager).contains("2/2"));

        row(list, P1).performClick();
        QQDetail detail = next(QQDetail.class);
        assertEquals("1", detail.getIntent().getStringExtra("QQDetail_ID"));
    }

    @Test
    public void loggedOutSeesNoLikesAndTheGatedButtonsAskToLogIn() {
        QQList list = openTopic("学习方法", P2).get();
        // Likes are per viewer: logged out, P2's icon is plain even though user 1 likes it.
        assertEquals("user 1 likes it, an anonymous viewer does not", R.mipmap.circle_btn03, likeIcon(row(list, P2)));
        row(list, P2).findViewById(R.id.lay_zan_qqdetail_item).performClick();
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        row(list, P2).findViewById(R.id.lay_more_qqdetail_item).performClick();
        assertLoginAsked();
        // The title bar's right button, which starts a new post, also asks for login.
        list.findViewById(R.id.img_base_right).performClick();
        assertLoginAsked();
        assertNoScreenOpened();

        row(list, P2).performClick();
        QQDetail detail = next(QQDetail.class);
        await(() -> texts(detail).contains("确实有用。"));
        detail.findViewById(R.id.lay_zan_qqdetail2_item).performClick();
        assertLoginAsked();
        // ButterKnife turns clicks back on from a main-looper post, so idling lets the next click
        // through.
        idle();
        detail.findViewById(R.id.lay_pl_qqdetail2_item).performClick();
        assertLoginAsked();
        assertNoScreenOpened();
        // None of the gated taps reached the server, so post 2 is still liked by user 1 alone.
        assertEquals(List.of("1"), List.copyOf(server.state().post("2").likes));
    }

    @Test
    public void aPostShowsItsCommentsRepliesAndTheAuthorsReplyButton() {
        loggedInAsDemo();
        QQDetail detail = openPost("学习方法", P1).get();
        await(() -> texts(detail).contains("错题本要经常翻。"));
        List<String> shown = texts(detail);
        assertTrue(shown.containsAll(List.of("详情", "小明", "2017-03-01 20:15", P1, "小红", "2017-03-01 21:00", "好方法，我也试试。",
                "小明回复小红 :坚持下去一定有效果！", "学霸张", "2017-03-02 08:00")));
        assertEquals(List.of("2", "2", "2"), List.of(text(detail, R.id.tv_share_qqdetail2_item),
                text(detail, R.id.tv_pl_qqdetail2_item), text(detail, R.id.tv_zan_qqdetail2_item)));
        // Only a comment with no reply yet shows 回复 to the post's author; the answered thread is
        // shown as 小明回复小红.
        assertEquals("only the unanswered comment offers its author 回复", 1, shown.stream().filter("回复"::equals).count());
        ((ViewGroup) detail.findViewById(R.id.nineGrid_qd2_hv)).getChildAt(0).performClick();
        // The picture pager opens at the tapped picture's index, here the first.
        assertEquals(0, next(ImagePagerActivity.class).getIntent().getIntExtra("image_index", -1));
    }

    @Test
    public void othersSeeNoReplyButtonAndAGonePostOrNoCommentsAreSaidSo() {
        QQDetail detail = openPost("学习方法", P1).get();
        await(() -> texts(detail).contains("错题本要经常翻。"));
        // Logged out, the viewer is not the author, so no comment offers 回复.
        assertFalse(texts(detail).contains("回复"));

        // Post 3 has no comments: its body loads and the comment list toasts 暂无评论.
        QQDetail noComments = Robolectric.buildActivity(QQDetail.class, new Intent().putExtra("QQDetail_ID", "3")).setup().get();
        await(() -> texts(noComments).contains(P3));
        await(() -> "暂无评论".equals(ShadowToast.getTextOfLatestToast()));

        QQDetail gone = Robolectric.buildActivity(QQDetail.class, new Intent().putExtra("QQDetail_ID", "999")).setup().get();
        // the wait dialog shows first: wait for the one that answers
        await(() -> shownDialog() != null && texts(shownDialog().getWindow().getDecorView()).contains("该信息已被删除！"));
        View dialog = shownDialog().getWindow().getDecorView();
        clickText(dialog, "确定");
        assertTrue(gone.isFinishing());
    }

    @Test
    public void likeFromTheListThenUnlikeFromTheDetail() {
        loggedInAsDemo();
        State.Post p1 = server.state().post("1");
        try {
            QQList list = openTopic("学习方法", P1).get();
            row(list, P1).findViewById(R.id.lay_zan_qqdetail_item).performClick();
            // The count goes from 2 to 3 once the server accepts the like, and the icon switches
            // to its highlighted form.
            await(() -> "3".equals(text(row(list, P1), R.id.tv_zan_qqdetail_item)));
            assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
            assertEquals(R.mipmap.circle_btn03_click, likeIcon(row(list, P1)));
            assertTrue(p1.likes.contains("1"));

            row(list, P1).performClick();
            QQDetail detail = next(QQDetail.class);
            // The detail screen reads the new count from the server; unliking there brings it back
            // to 2.
            await(() -> "3".equals(text(detail, R.id.tv_zan_qqdetail2_item)));
            detail.findViewById(R.id.lay_zan_qqdetail2_item).performClick();
            await(() -> "2".equals(text(detail, R.id.tv_zan_qqdetail2_item)));
            assertEquals("取消点赞", ShadowToast.getTextOfLatestToast());
            assertEquals(R.mipmap.circle_btn03, icon(detail.findViewById(R.id.img_zan_qqdetail2_item)));
            assertFalse(p1.likes.contains("1"));
        } finally {
            // User 1 is removed from the likes even if an assertion fails midway.
            p1.likes.remove("1");
        }
    }

    @Test
    public void aReturnOrALikeAfterLoadingMoreReloadsPageOne() {
        loggedInAsDemo();
        State.Post p6 = server.state().post("6");
        // Comment 4 belongs to post 2, so ten copies give that post 11 comments, one more than a
        // page.
        State.Comment c4 = server.state().comments.get(3);
        List<State.Post> posts = server.state().posts;
        List<State.Comment> comments = server.state().comments;
        int before = posts.size(), beforeComments = comments.size();
        try {
            // Ten extra copies of post 6 give its topic 11 rows, so loading more adds a second
            // page of one row.
            for (int i = 0; i < 10; i++) {   // 11 rows each: a second page of one
                posts.add(p6);
                comments.add(c4);
            }
            ActivityController<QQList> topic = openTopic("家长课堂", "陪孩子学习时，少说多听。");
            RecyclerView rows = (RecyclerView) topic.get().findViewById(R.id.rlv_qq_detail);
            // The first page must come back both after the screen resumes and after a like from a
            // row, each of which reloads the list.
            reloadsPageOne(rows, () -> topic.pause().resume());   // back from a post
            reloadsPageOne(rows, () -> row(topic.get(), "陪孩子学习时，少说多听。").findViewById(R.id.lay_zan_qqdetail_item).performClick());
            assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());

            ActivityController<QQDetail> detail = Robolectric.buildActivity(QQDetail.class, new Intent().putExtra("QQDetail_ID", "2")).setup();
            RecyclerView list = (RecyclerView) detail.get().findViewById(R.id.rlv_qq_detail2);
            // The detail list holds the post as its first item, then a page of 10 comments;
            // loading more adds the eleventh, and resuming goes back to the first page.
            await(() -> list.getAdapter().getItemCount() == 1 + 10);   // the post, then its comments
            ((LFRecyclerView) list).loadMore();
            await(() -> list.getAdapter().getItemCount() == 1 + 11);
            detail.pause().resume();   // back from the comment screen
            idle();
            assertEquals(1 + 10, list.getAdapter().getItemCount());
        } finally {
            // Only the appended copies are cleared, so the seeded lists keep their original
            // entries and order.
            posts.subList(before, posts.size()).clear();
            comments.subList(beforeComments, comments.size()).clear();
            // The like made from the row added user 1 to post 6, so the likes are cleared.
            p6.likes.clear();
        }
    }

    @Test
    public void aCommentThenThePostAuthorsReply() {
        List<State.Comment> comments = server.state().comments;
        int before = comments.size();
        try {
            loggedInAs3();
            QQDetail detail = openPost("升学交流", P4).get();
            detail.findViewById(R.id.lay_pl_qqdetail2_item).performClick();
            PingLun_QQDetail write = next(PingLun_QQDetail.class);
            assertTrue(texts(write).contains("发评论"));
            // An empty comment is refused on the page with a toast and no request is sent.
            write.findViewById(R.id.btn_submit_plqq).performClick();
            assertEquals("请输入您的评论！", ShadowToast.getTextOfLatestToast());
            // Clicks are turned back on from a main-looper post, so idling lets the second submit
            // through.
            idle();
            find(write.findViewById(R.id.edit_plqq), EditText.class).setText("一起加油！");
            write.findViewById(R.id.btn_submit_plqq).performClick();
            await(write::isFinishing);
            assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
            State.Comment c = comments.get(before);
            // A top-level comment is stored with parent id "0", the post's id and the writer's
            // uid.
            assertEquals(List.of("4", "3", "一起加油！", "0"), List.of(c.postId, c.uid, c.content, c.parentId));

            loggedInAsDemo();
            // User 1 wrote P4, so as its author the new comment offers 回复.
            ActivityController<QQDetail> mine = openPost("升学交流", P4);
            await(() -> texts(mine.get()).contains("一起加油！"));
            assertEquals("1", text(mine.get(), R.id.tv_pl_qqdetail2_item));
            tap(mine.get().getWindow().getDecorView(), "回复");
            PingLun_QQDetail reply = next(PingLun_QQDetail.class);
            // The reply screen gets the comment's id as ParentID, which links the reply to that
            // comment.
            assertEquals(c.id, reply.getIntent().getStringExtra("ParentID"));
            find(reply.findViewById(R.id.edit_plqq), EditText.class).setText("谢谢！");
            reply.findViewById(R.id.btn_submit_plqq).performClick();
            await(reply::isFinishing);
            assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
            mine.pause().resume();
            await(() -> texts(mine.get()).contains("小明回复学霸张 :谢谢！"));
            // Once answered, the comment no longer offers 回复, and the thread reads 小明回复学霸张.
            assertFalse(texts(mine.get()).contains("回复"));
        } finally {
            while (comments.size() > before) {
                comments.remove(before);
            }
        }
    }

    @Test
    public void sharingAPostFromTheListAndFromTheDetailCountsIt() {
        State.Post p3 = server.state().post("3");
        // Sharing needs no login; the starting count is saved so it can be restored.
        int shares = p3.shares;
        try {
            QQList list = openTopic("学习方法", P3).get();
            row(list, P3).findViewById(R.id.lay_share_qqdetail_item).performClick();
            PopupWindow sheet = shareSheet();
            assertTrue(texts(sheet.getContentView()).containsAll(List.of("QQ", "QQ空间", "微信", "朋友圈", "取消")));
            // Choosing a target closes the sheet and reports the share to the server, which raises
            // the post's count by one.
            sheet.getContentView().findViewById(R.id.lay_share_wx).performClick();
            assertFalse(sheet.isShowing());
            await(() -> p3.shares == shares + 1);
            idle();
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

            row(list, P3).performClick();
            QQDetail detail = next(QQDetail.class);
            // The detail screen shows the count the list share raised from 0 to 1; a share from
            // there raises it again.
            await(() -> "1".equals(text(detail, R.id.tv_share_qqdetail2_item)));
            detail.findViewById(R.id.lay_share_qqdetail2_item).performClick();
            shareSheet().getContentView().findViewById(R.id.lay_share_qq).performClick();
            await(() -> p3.shares == shares + 2);
        } finally {
            p3.shares = shares;
        }
    }

    @Test
    public void reportAnothersPostThenDeleteMineInTheListAndInMyPosts() {
        loggedInAsDemo();
        State.Post p1 = server.state().post("1"), p3 = server.state().post("3"), p4 = server.state().post("4");
        try {
            QQList list = openTopic("学习方法", P3).get();
            row(list, P3).findViewById(R.id.lay_more_qqdetail_item).performClick();
            // On another user's post the menu's first entry is 举报; on one's own post it is 删除.
            pick(shownDialog(), "举报");
            await(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(1, p3.complaints.size());
            // Each complaint is stored with the reporter's uid first, here user 1.
            assertTrue(p3.complaints.get(0).startsWith("1 "));
            idle();
            row(list, P1).findViewById(R.id.lay_more_qqdetail_item).performClick();
            pick(shownDialog(), "删除");
            // Deleting marks the post deleted on the server, and the list drops the row.
            await(() -> !texts(list).contains(P1));
            assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
            assertTrue(p1.deleted);

            MyQuanQuan mine = openMyPosts(P4);
            row(mine, P4).findViewById(R.id.lay_more_qqdetail_item).performClick();
            pick(shownDialog(), "删除");
            // User 1 has only P1 and P4, so after both are deleted the list shows 暂无数据.
            await(() -> texts(mine).contains("暂无数据"));
            assertTrue(p4.deleted);
        } finally {
            p3.complaints.clear();
            p1.deleted = p4.deleted = false;
        }
    }

    @Test
    public void postTextAndTwoPicturesToATopic() throws Exception {
        loggedInAsDemo();
        List<State.Post> posts = server.state().posts;
        int before = posts.size();
        String text = "周末带孩子去图书馆，收获很多。";
        try {
            ActivityController<QQList> topic = openTopic("家长课堂", "陪孩子学习时，少说多听。");
            topic.get().findViewById(R.id.img_base_right).performClick();
            PushQuanQuan push = next(PushQuanQuan.class);
            assertTrue(texts(push).contains("发布"));
            // Submitting with no text and no pictures is refused on the page.
            push.findViewById(R.id.btn_submit_pushqq).performClick();
            assertEquals("请至少填写一个发布信息！", ShadowToast.getTextOfLatestToast());
            idle();

            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            RecyclerView grid = (RecyclerView) push.findViewById(R.id.rlv_pushqq);
            // The first cell of the picture grid is the add button; with permissions granted it
            // starts the picture selector for a result.
            grid.getChildAt(0).findViewById(R.id.iv_item_apply_img).performClick();
            ShadowActivity.IntentForResult selector = shadowOf(push).getNextStartedActivityForResult();
            // Denied again, or MainActivity (started below) saves the share logo under the working directory.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            assertEquals(ImageSelectorActivity.class.getName(), selector.intent.getComponent().getClassName());
            // the picker screen asks the system picker, which answers with the picked pictures' URIs
            Activity picker = Robolectric.buildActivity(ImageSelectorActivity.class, selector.intent).setup().get();
            ShadowActivity.IntentForResult system = shadowOf(picker).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, system.intent.getAction());
            ClipData picked = ClipData.newRawUri("", image(0xcc3333));
            picked.addItem(new ClipData.Item(image(0x3333cc)));
            Intent answer = new Intent();
            answer.setClipData(picked);
            shadowOf(picker).receiveResult(system.intent, Activity.RESULT_OK, answer);
            assertTrue(picker.isFinishing());
            shadowOf(push).receiveResult(selector.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            idle();
            // The grid shows the two pictures plus the add button.
            assertEquals("two pictures and the add button", 3, grid.getAdapter().getItemCount());

            find(push.findViewById(R.id.edit_pushqq), EditText.class).setText(text);
            push.findViewById(R.id.btn_submit_pushqq).performClick();
            await(push::isFinishing);
            assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
            State.Post p = posts.get(before);
            // The post goes to topic 3, the id of 家长课堂 in this run, by user 1; each picture is
            // uploaded and stored under the path the post records.
            assertEquals(List.of("3", "1", text), List.of(p.tid, p.uid, p.desc));
            assertEquals(2, p.pictures.size());
            assertNotNull(server.state().uploads.get(p.pictures.get(0)));

            // Resuming the topic list reloads it, so the new post appears with its two pictures.
            topic.pause().resume();
            await(() -> texts(topic.get()).contains(text));
            assertEquals(2, ((ViewGroup) row(topic.get(), text).findViewById(R.id.nineGrid_qqdetail_item)).getChildCount());
            // The new post also shows in my posts, alongside P4.
            assertTrue(texts(openMyPosts(text)).contains(P4));
        } finally {
            while (posts.size() > before) {
                posts.remove(before);
            }
        }
    }

    @Test
    public void tab4OpensMyPostsWithRawCountersWhereILike() {
        loggedInAsDemo();
        State.Post p4 = server.state().post("4");
        try {
            MyQuanQuan mine = openMyPosts(P1);
            assertTrue(texts(mine).contains("我的圈圈"));
            // My posts, newest first, include only user 1's posts, so P2 is missing.
            assertEquals(List.of(P4, P1), texts(mine).stream().filter(List.of(P1, P2, P4)::contains).collect(Collectors.toList()));
            // Unlike the topic list, my posts show counters as numbers even when they are 0.
            assertEquals(List.of("小明", "2017-03-04 22:00", "···", P4, "0", "0", "0"), texts(row(mine, P4)));
            assertEquals(List.of("2", "2", "2"), texts(row(mine, P1)).subList(4, 7));

            row(mine, P4).findViewById(R.id.lay_zan_qqdetail_item).performClick();
            await(() -> "1".equals(text(row(mine, P4), R.id.tv_zan_qqdetail_item)));
            assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
            assertEquals(List.of("1"), List.copyOf(p4.likes));
            // The share button here only toasts 分享 and opens no share sheet.
            row(mine, P4).findViewById(R.id.lay_share_qqdetail_item).performClick();
            assertEquals("分享", ShadowToast.getTextOfLatestToast());

            row(mine, P4).performClick();
            assertEquals("4", next(QQDetail.class).getIntent().getStringExtra("QQDetail_ID"));
        } finally {
            p4.likes.clear();
        }
    }

    @Test
    public void comingBackOrALikeAfterLoadingMoreReloadsPageOne() {
        loggedInAsDemo();
        List<State.Post> posts = server.state().posts;
        State.Post p4 = server.state().post("4");
        int before = posts.size();
        // User 1 has two seeded posts, so 9 copies of post 4 make 11, one more than a page.
        for (int i = 0; i < 9; i++) posts.add(p4);                          // 11 of mine: two pages
        try {
            MainActivity main = launch();
            main.findViewById(R.id.rb_main_check_04).performClick();
            idle();
            // Opens my posts from the Mine tab row; the controller is kept so that the list can be
            // paused and resumed.
            main.findViewById(R.id.lay_quanquan_mine).performClick();
            ActivityController<MyQuanQuan> mine = nextController(MyQuanQuan.class);
            RecyclerView list = (RecyclerView) mine.get().findViewById(R.id.rlv_myqq);
            reloadsPageOne(list, () -> mine.pause().resume());              // back from a post
            reloadsPageOne(list, () -> row(mine.get(), P4).findViewById(R.id.lay_zan_qqdetail_item).performClick());
            assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        } finally {
            posts.subList(before, posts.size()).clear();
            p4.likes.clear();
        }
    }

    // ---- helpers ----

    private void loggedInAs3() {
        // Writes a key and secret onto user 3's shared record, so that the server accepts the
        // login; the @After method clears them.
        State.User u3 = server.state().user("3");
        u3.appkey = "quanquantestkey3";
        u3.appsecret = "quanquantestsecret3";
        loggedIn("3", u3.appkey, u3.appsecret);
    }

    /** From the start: tab 3, then the topic named name, whose list shows post. */
    private ActivityController<QQList> openTopic(String name, String post) {
        // Waits for the topic name before tapping it, and for the post before returning, so the
        // caller gets a loaded list.
        MainActivity main = launch();
        main.findViewById(R.id.rb_main_check_03).performClick();
        await(() -> texts(main).contains(name));
        tap(main.findViewById(R.id.rlv_quanquan), name);
        ActivityController<QQList> list = nextController(QQList.class);
        await(() -> texts(list.get()).contains(post));
        return list;
    }

    private ActivityController<QQDetail> openPost(String topic, String post) {
        // The detail is ready only once both the 详情 title and the post text are shown.
        QQList list = openTopic(topic, post).get();
        row(list, post).performClick();
        ActivityController<QQDetail> detail = nextController(QQDetail.class);
        await(() -> texts(detail.get()).contains("详情") && texts(detail.get()).contains(post));
        return detail;
    }

    /** From the start: tab 4, then 我的圈圈, whose list shows post. */
    private MyQuanQuan openMyPosts(String post) {
        // The idle after switching to tab 4 lets the Mine page settle before its 我的圈圈 row is
        // clicked.
        MainActivity main = launch();
        main.findViewById(R.id.rb_main_check_04).performClick();
        idle();
        main.findViewById(R.id.lay_quanquan_mine).performClick();
        MyQuanQuan mine = next(MyQuanQuan.class);
        await(() -> texts(mine).contains(post));
        return mine;
    }

    private static <A extends Activity> ActivityController<A> nextController(Class<A> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Like open in the profile tests, but a missing intent fails with a message instead of a
        // NullPointerException.
        assertNotNull("no activity was started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<A> c = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return c;
    }

    private void assertLoginAsked() {
        Dialog d = shownDialog();
        assertNotNull("no login prompt", d);
        assertTrue(texts(d.getWindow().getDecorView()).contains("您还没有登录，请先登录"));
        // The dialog is dismissed so that the next shownDialog check cannot find this one again.
        d.dismiss();
    }

    /** No screen of the app was started (a permission request may be). */
    private static void assertNoScreenOpened() {
        Intent i;
        // Drains every queued start; an intent with a component means an app screen was opened.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertEquals(i.toString(), null, i.getComponent());
        }
    }

    private PopupWindow shareSheet() {
        // The share sheet is the latest popup window; it must be both present and showing.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet != null && sheet.isShowing());
        return sheet;
    }

    /** Picks item in a shown ActionSheetDialog. */
    private static void pick(Dialog sheet, String item) {
        assertNotNull(sheet);
        ListView lv = find(sheet.getWindow().getDecorView(), ListView.class);
        // Only the first entry of the sheet is compared with item; that entry is then clicked.
        assertEquals(List.of(item), List.of(lv.getAdapter().getItem(0)));
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        idle();
    }

    /** A picture as the system picker hands it on: a content URI that reads a PNG file written here. */
    private Uri image(int rgb) throws Exception {
        // Fills a 24×24 image with the one colour, so two colours give two different files.
        BufferedImage img = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 24; x++) {
            for (int y = 0; y < 24; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        File f = tmp.newFile();
        ImageIO.write(img, "png", f);
        // The colour value is part of the URI, so each picture gets its own URI; the content
        // resolver returns the file's bytes for it.
        Uri uri = Uri.parse("content://media/external/images/media/" + rgb);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new FileInputStream(f));
        return uri;
    }

    /** The list row (a RecyclerView's child) that shows text. */
    private static View row(Activity a, String text) {
        // find returns the first view showing text; the climb stops at the child whose parent is
        // the RecyclerView, which is the row.
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("no row shows " + text, v);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Clicks the nearest view with a click listener around the shown text. */
    private static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("nothing shows " + text + " in " + texts(root), v);
        // The listener usually sits on a container rather than on the text view, so the climb goes
        // up to the nearest view that has one.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int likeIcon(View row) {
        return icon(row.findViewById(R.id.img_zan_qqdetail_item));
    }

    private static int icon(View img) {
        // Robolectric records the resource a drawable was made from, so icons are compared by
        // their mipmap ids.
        return shadowOf(((ImageView) img).getDrawable()).getCreatedFromResId();
    }
}
