/*
 * Drives the student app under Robolectric from the home list into a class's detail screen. From
 * there it covers favourites, trial booking, customer-service chat, the three-step purchase flow,
 * and payment by wallet, WeChat or Alipay, checking both the screens and the server's State.
 * Before each test, the demo user's wallet and the sizes of the orders, lessons, transactions and
 * bookings lists are recorded, and teardown cuts each list back to that size and restores the
 * wallet. The helpers chain: openClass feeds buyPopup, which feeds plan, to03 and toPayment, so
 * each deeper test replays the earlier screens from the start.
 */
package com.selnolin.uututorstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.hyphenate.chat.ChatClient;
import com.selnolin.uututorstudent.myim.MyChatActivity;
import com.selnolin.uututorstudent.server.State;
import com.selnolin.uututorstudent.testing.AppTest;
import com.selnolin.uututorstudent.ui.fg01.AddressList;
import com.selnolin.uututorstudent.ui.fg01.ClassBuy01;
import com.selnolin.uututorstudent.ui.fg01.ClassBuy02;
import com.selnolin.uututorstudent.ui.fg01.ClassBuy03;
import com.selnolin.uututorstudent.ui.fg01.ClassBuyAdsForUU;
import com.selnolin.uututorstudent.ui.fg01.ClassDetail;
import com.selnolin.uututorstudent.ui.fg01.ClassYuYue;
import com.selnolin.uututorstudent.ui.fg01.PayForClass;
import com.selnolin.uututorstudent.ui.fg01.PaySuccess;
import com.selnolin.uututorstudent.ui.fg01.SelectClassTime_More;
import com.selnolin.uututorstudent.ui.fg01.SelectClassTime_Single;
import com.selnolin.uututorstudent.ui.fg04.MyOrderList;
import com.selnolin.uututorstudent.ui.login.Login;
import com.selnolin.uututorstudent.wxapi.WXPayEntryActivity;
import com.selnolin.uututorstudent.utils.PreferencesUtils;
import com.selnolin.uututorstudent.utils.jiami.MD5Utils;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.List;

/** Favourites, trial booking, service chat, buying a class and paying, from ClassDetail on. */
public class BuyJobsTest extends AppTest {
    /**
     * Snapshot taken before each test; restore assumes the test only appends to these lists, so
     * clearing from the saved size to the end removes exactly what the test added.
     */
    private BigDecimal wallet;
    private int orders, lessons, txns, bookings;

    @Before
    public void remember() {
        // Locks the same State object that restore locks, so the five values are read together.
        State s = server.state();
        synchronized (s) {
            wallet = s.user("1").wallet;
            orders = s.orders.size();
            lessons = s.lessons.size();
            txns = s.txns.size();
            bookings = s.bookings.size();
        }
    }

    /** Puts back the demo student's wallet, orders, lessons, transactions, bookings and favourites (2 is not seeded). */
    @After
    public void restore() {
        State s = server.state();
        synchronized (s) {
            s.user("1").wallet = wallet;
            // subList(orders, size).clear() drops the tail in place; when nothing was added the
            // range is empty and nothing changes.
            s.orders.subList(orders, s.orders.size()).clear();
            s.lessons.subList(lessons, s.lessons.size()).clear();
            s.txns.subList(txns, s.txns.size()).clear();
            s.bookings.subList(bookings, s.bookings.size()).clear();
            s.user("1").favourites.remove("2");
        }
    }

    /**
     * Logs in and stores the phone and nickname that the booking form prefills (checked in
     * bookATrialClass) and that the chat prefixes to sent messages.
     */
    private static void demoWithProfile() {
        loggedInAsDemo();
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_tel", State.DEMO_MOBILE);
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "nickname", "小明");
    }

    /** From the start: the home tab's hot list, then the class's row (both classes used here are 王老师's). */
    private ClassDetail openClass(String className) {
        View main = launch().getWindow().getDecorView();
        // The hot list fills in after launch, so the test waits for the row before clicking it.
        await(() -> texts(main).contains(className));
        clickRow(main, className);
        ClassDetail detail = next(ClassDetail.class);
        // Waiting for the teacher's name makes sure the detail data has loaded before callers use
        // the screen.
        await(() -> texts(detail).contains("王老师"));
        return detail;
    }

    private static void clickRow(Activity a, String text) {
        clickRow(a.getWindow().getDecorView(), text);
    }

    /** Clicks the list row (the RecyclerView child) that shows text. */
    private static void clickRow(View root, String text) {
        // Searches depth first for a shown TextView with exactly this text.
        View v = textView(root, text);
        assertNotNull("no row shows " + text, v);
        // Climbs to the item view directly under the RecyclerView, since that is the view that
        // takes the row click; the text must sit inside a RecyclerView for this loop to end on a
        // View.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    private static View textView(View v, String text) {
        // contentEquals compares against any CharSequence, including styled text; hidden views are
        // skipped so an invisible copy of the text cannot match first.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = textView(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Forgets the activities asked for so far (e.g. the start's permission request). */
    private static void drainStarted() {
        // Each getNextStartedActivity call removes one queued intent, so the loop empties the
        // queue and later assertNull checks see only what starts afterwards.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop it
        }
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static int icon(ImageView v) {
        // Returns the resource id the drawable was built from, so tests can compare it with
        // R.mipmap ids.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static View dialogRoot() {
        Dialog d = shownDialog();
        // Fails the test at once when no dialog is showing, rather than with a null pointer later.
        assertNotNull("no dialog", d);
        return d.getWindow().getDecorView();
    }

    @Test
    public void loggedOut_classDetailActionsAskToLogInFirst() {
        ClassDetail detail = openClass("高中数学冲刺");
        // The favourite star, trial booking, buy and contact controls; each must show the login
        // prompt while logged out.
        int[] gated = {R.id.img_base_right, R.id.btn_yuyue_clsdetail, R.id.btn_buy_clsdetail, R.id.lay_callus_clsdetail};
        // Clears the activities launched on the way here, so the per-control assertNull checks
        // only what the click started.
        drainStarted();
        for (int id : gated) {
            click(detail, id);
            assertTrue(texts(dialogRoot()).contains("您还没有登录，请先登录"));
            clickText(dialogRoot(), "取消");
            // Cancelling the prompt must start nothing.
            assertNull(shadowOf(detail).getNextStartedActivity());
        }
        // The logged-out star click must not have added class 2 to the favourites.
        assertFalse(server.state().user("1").favourites.contains("2"));
        click(detail, R.id.btn_buy_clsdetail);
        clickText(dialogRoot(), "去登录");
        Intent login = shadowOf(detail).getNextStartedActivity();
        // Choosing to log in opens Login with Login_Type "2".
        assertEquals(List.of(Login.class.getName(), "2"), List.of(login.getComponent().getClassName(), login.getStringExtra("Login_Type")));
    }

    @Test
    public void addAClassToFavouritesAndRemoveIt() {
        loggedInAsDemo();
        ClassDetail detail = openClass("高中数学冲刺");
        ImageView star = detail.mImgBaseRight;
        // details_collection01 is the unstarred icon and details_collection02 the starred one; the
        // toast is awaited because the change completes only after the server replies.
        assertEquals(R.mipmap.details_collection01, icon(star));
        click(detail, R.id.img_base_right);
        await(() -> "收藏成功".equals(toast()));
        assertEquals(R.mipmap.details_collection02, icon(star));
        assertTrue(server.state().user("1").favourites.contains("2"));

        click(detail, R.id.img_base_right);
        await(() -> "取消收藏".equals(toast()));
        assertEquals(R.mipmap.details_collection01, icon(star));
        assertFalse(server.state().user("1").favourites.contains("2"));
    }

    @Test
    public void bookATrialClass() {
        demoWithProfile();
        ClassDetail detail = openClass("高中数学冲刺");
        click(detail, R.id.btn_yuyue_clsdetail);
        ClassYuYue yy = next(ClassYuYue.class);
        // Both fields are prefilled from the preferences written by demoWithProfile.
        assertEquals(State.DEMO_MOBILE, ((EditText) yy.findViewById(R.id.edit_phone_clsyy)).getText().toString());
        assertEquals("小明", ((EditText) yy.findViewById(R.id.edit_name_clsyy)).getText().toString());
        type(yy, R.id.edit_class_clsyy, "高一");
        click(yy, R.id.btn_submit_clsyy);
        await(() -> shownDialog() != null && dialogRoot().findViewById(R.id.btn_dialogclsyy) != null);
        // The booking just submitted is the last one appended.
        State.Booking b = server.state().bookings.get(server.state().bookings.size() - 1);
        assertEquals(List.of("1", "2", State.DEMO_MOBILE, "小明", "高一"), List.of(b.uid, b.cid, b.mobile, b.username, b.grade));
        dialogRoot().findViewById(R.id.btn_dialogclsyy).performClick();
        // Confirming the success dialog closes the booking screen.
        assertTrue(yy.isFinishing());
    }

    @Test
    public void bookingChecksPhoneNameAndGrade() {
        demoWithProfile();
        ClassDetail detail = openClass("高中数学冲刺");
        click(detail, R.id.btn_yuyue_clsdetail);
        ClassYuYue yy = next(ClassYuYue.class);
        // Each row gives phone, name, grade and the toast expected; each row breaks one field
        // only, so its toast tells which check ran, and the name " " is rejected like an empty
        // name.
        String[][] cases = {{"", "小明", "高一", "请填写您的联系电话"}, {"12345", "小明", "高一", "请输入有效的联系方式"},
                {State.DEMO_MOBILE, " ", "高一", "请填写您的姓名"}, {State.DEMO_MOBILE, "小明", "", "请填写您的年级"}};
        for (String[] c : cases) {
            type(yy, R.id.edit_phone_clsyy, c[0]);
            type(yy, R.id.edit_name_clsyy, c[1]);
            type(yy, R.id.edit_class_clsyy, c[2]);
            click(yy, R.id.btn_submit_clsyy);
            assertEquals(c[3], toast());
        }
        // No failing case may store a booking or show the success dialog.
        assertEquals(bookings, server.state().bookings.size());
        assertNull(shownDialog());
    }

    @Test
    public void chatWithCustomerService() {
        demoWithProfile();
        // The chat password is the lowercase MD5 of the mobile from index 5 on; the account is
        // created first so the app's chat login on the contact click can succeed.
        String imPassword = MD5Utils.md5Password(State.DEMO_MOBILE.substring(5), 1).toLowerCase();
        ChatClient.getInstance().createAccount(State.DEMO_MOBILE, imPassword, null);
        try {
            ClassDetail detail = openClass("高中数学冲刺");
            click(detail, R.id.lay_callus_clsdetail);
            assertTrue(ChatClient.getInstance().isLoggedInBefore());
            MyChatActivity chat = next(MyChatActivity.class);
            // Opening the chat finishes the detail screen.
            assertTrue(detail.isFinishing());
            type(chat, R.id.edit_msg_chat, "请问周末可以上课吗？");
            click(chat, R.id.btn_send_chat);
            assertTrue(texts(chat).contains("小明：请问周末可以上课吗？"));
            // A sent message appears with the nickname and a full-width colon before it, and the
            // input box is cleared; sending again with the box empty gives the toast below.
            assertEquals("", ((EditText) chat.findViewById(R.id.edit_msg_chat)).getText().toString());

            click(chat, R.id.btn_send_chat);
            assertEquals("请输入消息内容", toast());
        } finally {
            // Logs out in finally so no chat session carries over to other tests, even when an
            // assertion fails.
            ChatClient.getInstance().logout(true, null);
        }
    }

    /** The shown popup window's content (the last window added). */
    private static View popup(Activity a) {
        // The popup is added to the window manager as its own window, and the last view added is
        // the one showing.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(a.getSystemService(Activity.WINDOW_SERVICE))).getViews();
        return views.get(views.size() - 1);
    }

    /** Picks option index in the shown OptionsPickerView and confirms. */
    private static void pick(int index) {
        View root = dialogRoot();
        // Checking a row of the picker's list selects that option; pressing the confirm button
        // applies it.
        find(root, ListView.class).setItemChecked(index, true);
        clickText(root, "确定");
        idle();
    }

    /** Taps day of the month shown by row monthOffset of the calendar list. */
    private static void tapDay(Activity a, int listId, int monthOffset, int day) {
        RecyclerView list = a.findViewById(listId);
        // Each month of the calendar list is one adapter position, so monthOffset picks the month
        // card.
        View v = list.findViewHolderForAdapterPosition(monthOffset).itemView.findViewById(R.id.caledar_item);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, monthOffset);
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Cell index counted from a Sunday-first grid: DAY_OF_WEEK of the 1st runs 1 to 7. For
        // example, a month starting on Wednesday (4) and day 15 gives cell 3 + 14 = 17, which is
        // column 3 and row 2.
        int cell = c.get(Calendar.DAY_OF_WEEK) - 1 + day - 1;
        float dp = v.getResources().getDisplayMetrics().density;
        // Taps the cell centre, taking the view to draw a 30dp header and then rows 44dp high; for
        // cell 17 that is x = width/7 × 3.5 and y = 30dp + 44dp × 2.5.
        float x = v.getWidth() / 7f * (cell % 7 + 0.5f), y = 30 * dp + 44 * dp * (cell / 7 + 0.5f);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** "y-M-d" of day in the month monthOffset from now, plus weeks. */
    private static String date(int monthOffset, int day, int weeks) {
        LocalDate d = LocalDate.now().plusMonths(monthOffset).withDayOfMonth(day).plusWeeks(weeks);
        // Month and day have no leading zeros, matching the text the app shows; the days used here
        // (1, 15, 16) exist in every month.
        return d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth();
    }

    /** Logged in, from the start to ClassDetail of 初中数学提高班, its buy popup: grade 初二, the given style, OK. */
    private ClassBuy01 buyPopup(int style) {
        demoWithProfile();
        ClassDetail detail = openClass("初中数学提高班");
        click(detail, R.id.btn_buy_clsdetail);
        View popup = popup(detail);
        assertTrue(texts(popup).containsAll(List.of("初一", "初二", "初三")));
        // The popup lists the three grades and first shows a total of 150.00.
        assertEquals("150.00", ((TextView) popup.findViewById(R.id.tv_allmoney_clsdetail_popu)).getText().toString());
        clickRow(popup, "初二");
        popup.findViewById(style).performClick();
        popup.findViewById(R.id.btn_ok_clsdetail_popu).performClick();
        return next(ClassBuy01.class);
    }

    /** buyPopup, sessions and hours (0: the defaults 4 and 2), then ClassBuy02's calendar: the 15th of next month at 9:00. */
    private ClassBuy02 plan(int style, int sessions, int hours) {
        ClassBuy01 b1 = buyPopup(style);
        // 0 keeps the default; the picker index is the count minus one, so index 0 means one
        // session or one hour.
        if (sessions > 0) {
            click(b1, R.id.lay_buycounts_clsbuy01);
            pick(sessions - 1);
        }
        if (hours > 0) {
            click(b1, R.id.lay_clstime_clsbuy01);
            pick(hours - 1);
        }
        click(b1, R.id.btn_submit_clsbuy01);
        ClassBuy02 b2 = next(ClassBuy02.class);
        // Submit stays disabled until the sessions have times.
        assertFalse(b2.findViewById(R.id.btn_submit_clsbuy02).isClickable());
        click(b2, R.id.lay_setclstime_clsbuy02);
        SelectClassTime_Single single = next(SelectClassTime_Single.class);
        // The 15th of next month, then option 3, which the assertions show as 9:00; later sessions
        // follow at one-week steps from it.
        tapDay(single, R.id.rlv_calendar_lfc, 1, 15);
        pick(3);
        assertTrue(single.isFinishing());
        return b2;
    }

    private ClassBuy03 to03(ClassBuy02 b2) {
        click(b2, R.id.btn_submit_clsbuy02);
        return next(ClassBuy03.class);
    }

    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private PayForClass toPayment(int sessions, int hours) {
        // Style 01 is the teacher coming to the student; the address row fills in asynchronously,
        // so paying waits for it.
        ClassBuy03 b3 = to03(plan(R.id.lay_style01_clsdetail_popu, sessions, hours));
        await(() -> !shown(b3, R.id.tv_clsads_clsbuy03).isEmpty());
        click(b3, R.id.btn_2pay_clsbuy03);
        PayForClass pay = next(PayForClass.class);
        // The wallet balance also loads asynchronously.
        await(() -> !shown(pay, R.id.tv_wallet_money_paycls).isEmpty());
        return pay;
    }

    private State.Order lastOrder() {
        List<State.Order> all = server.state().orders;
        // Fails clearly when the flow placed no order, instead of reading an old one.
        assertTrue("no order was placed", all.size() > orders);
        return all.get(all.size() - 1);
    }

    @Test
    public void buyAClassChoosingThePlan() {
        ClassBuy02 b2 = plan(R.id.lay_style01_clsdetail_popu, 3, 3);
        // 1440.0 = 160.00 per hour × 3 sessions × 3 hours.
        assertEquals("1440.0", b2.getIntent().getStringExtra("StrALLMoney"));
        assertTrue(texts(b2).containsAll(List.of("初二    数学    老师上门", "王老师", "160.00", "3次", "3.0小时",
                date(1, 15, 0), date(1, 15, 1), date(1, 15, 2), "9:00", "12:00", "第3次")));
        assertTrue(b2.findViewById(R.id.btn_submit_clsbuy02).isClickable());

        // Moves the third session to the 16th at option 8 (14:00 to 17:00), replacing its old
        // date.
        clickRow(b2, date(1, 15, 2));
        SelectClassTime_More more = next(SelectClassTime_More.class);
        tapDay(more, R.id.rlv_calendar_more_lfc, 1, 16);
        pick(8);
        assertEquals(36, ((RecyclerView) more.findViewById(R.id.rlv_calendar_more_lfc)).getAdapter().getItemCount());
        assertTrue(more.isFinishing());
        assertTrue(texts(b2).containsAll(List.of(date(1, 16, 0), "14:00", "17:00")));
        assertFalse(texts(b2).contains(date(1, 15, 2)));

        ClassBuy03 b3 = to03(b2);
        State.Address home = server.state().addresses.get(0), other = server.state().addresses.get(1);
        // The default place is the user's first address, shown with a space; after a pick from the
        // list it shows without a space.
        await(() -> shown(b3, R.id.tv_clsads_clsbuy03).equals(home.areaname + " " + home.detail));
        assertTrue(texts(b3).containsAll(List.of("老师上门", "3次×3.0小时", "9.0小时", "1440.0", "￥160.00元/小时")));
        click(b3, R.id.lay_clsads_clsbuy03);
        AddressList ads = next(AddressList.class);
        // OpenStyle "1" opens the address list for choosing.
        assertEquals("1", ads.getIntent().getStringExtra("OpenStyle"));
        await(() -> texts(ads).contains(other.areaname + " " + other.detail));
        clickRow(ads, other.areaname + " " + other.detail);
        assertEquals(other.areaname + other.detail, shown(b3, R.id.tv_clsads_clsbuy03));

        click(b3, R.id.btn_2pay_clsbuy03);
        PayForClass pay = next(PayForClass.class);
        // ClassBuyTime holds the sessions in order, each with its date and "start-end" time.
        assertEquals("{\"data\":[{\"date\":\"" + date(1, 15, 0) + "\",\"time\":\"9:00-12:00\"},{\"date\":\""
                + date(1, 15, 1) + "\",\"time\":\"9:00-12:00\"},{\"date\":\"" + date(1, 16, 0)
                + "\",\"time\":\"14:00-17:00\"}]}", pay.getIntent().getStringExtra("ClassBuyTime"));
        assertEquals(other.areaname + other.detail, pay.getIntent().getStringExtra("ClassAds"));
        assertTrue(texts(pay).contains("￥1440.0"));
    }

    @Test
    public void placeIsTheTeachersAddressOrACampus() {
        // Style 02 means the student goes to the teacher: the place is the first address of
        // teacher 101 and cannot be changed, so clicking it starts nothing.
        ClassBuy03 atTeacher = to03(plan(R.id.lay_style02_clsdetail_popu, 0, 0));
        State.Address t = server.state().addressesOf("101").get(0);
        await(() -> shown(atTeacher, R.id.tv_clsads_clsbuy03).equals(t.areaname + " " + t.detail));
        assertTrue(texts(atTeacher).contains("学生上门"));
        drainStarted();
        click(atTeacher, R.id.lay_clsads_clsbuy03);
        assertNull(shadowOf(atTeacher).getNextStartedActivity());

        ClassBuy03 atCampus = to03(plan(R.id.lay_style03_clsdetail_popu, 0, 0));
        // Campus style at 130.00 per hour: 1040.0 = 130 × 4 default sessions × 2 default hours;
        // the place starts empty, so paying is refused until a campus is chosen.
        assertTrue(texts(atCampus).containsAll(List.of("领帮校区", "￥130.00元/小时", "1040.0")));
        click(atCampus, R.id.btn_2pay_clsbuy03);
        assertEquals("请填写上课地点！", toast());
        click(atCampus, R.id.lay_clsads_clsbuy03);
        ClassBuyAdsForUU campuses = next(ClassBuyAdsForUU.class);
        await(() -> texts(campuses).containsAll(List.of("领帮金水校区", "领帮二七校区")));
        clickRow(campuses, "领帮二七校区");
        assertEquals("领帮二七校区二七区大学路50号", shown(atCampus, R.id.tv_clsads_clsbuy03));
        click(atCampus, R.id.btn_2pay_clsbuy03);
        // Campus orders carry ClassType "3".
        assertEquals("3", next(PayForClass.class).getIntent().getStringExtra("ClassType"));
    }

    @Test
    public void timeChecks() {
        // Sixty sessions, so the last row starts off screen.
        ClassBuy02 b2 = plan(R.id.lay_style01_clsdetail_popu, 60, 0);
        clickRow(b2, date(1, 15, 1));
        SelectClassTime_More more = next(SelectClassTime_More.class);
        // Day 1 of this month is in the past unless today is the 1st; tapping it gives a toast and
        // opens no time picker.
        if (LocalDate.now().getDayOfMonth() > 1) {
            tapDay(more, R.id.rlv_calendar_more_lfc, 0, 1);
            assertEquals("不能选择过去的日期", toast());
            assertNull(shownDialog());
        }
        tapDay(more, R.id.rlv_calendar_more_lfc, 1, 15);
        // Option 4 puts session two on the same day as session one, which the app flags with the
        // alarm icon on row 0 and by keeping submit disabled.
        pick(4);
        assertTrue(texts(b2).containsAll(List.of("9:00", "10:00")));
        RecyclerView rows = (RecyclerView) b2.findViewById(R.id.rlv_classdate_clsbuy02);
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_clsbuy03_alarm).getVisibility());
        assertFalse(b2.findViewById(R.id.btn_submit_clsbuy02).isClickable());
        rows.scrollToPosition(59);                              // a later row moved: the clash, now off screen, stays
        idle();
        assertNull(rows.findViewHolderForAdapterPosition(0));
        clickRow(b2, date(1, 15, 59));
        tapDay(next(SelectClassTime_More.class), R.id.rlv_calendar_more_lfc, 1, 16);
        pick(8);
        assertFalse(b2.findViewById(R.id.btn_submit_clsbuy02).isClickable());
    }

    @Test
    public void payFromTheWallet() {
        PayForClass pay = toPayment(0, 0);
        // 1280.0 = 160 × 4 × 2, set against the seeded 5000.00 balance.
        assertTrue(texts(pay).containsAll(List.of("￥1280.0", "5000.00")));
        click(pay, R.id.btn_pay_paycls);
        PaySuccess done = next(PaySuccess.class);
        assertTrue(texts(done).containsAll(List.of("1280.00", "领帮钱包")));
        State.Order o = lastOrder();
        // A wallet payment is stored as status "1" and payType "3" (WeChat uses "2" and Alipay
        // "1"), for 1280.
        assertEquals(List.of("1", "3", "1", "8", 1280), List.of(o.status, o.payType, o.method, o.gid, o.total.intValue()));
        // 5000.00 − 1280 = 3720.00.
        assertEquals(new BigDecimal("3720.00"), server.state().user("1").wallet);
        // One unstarted lesson (status "0") is made for each of the four sessions.
        assertEquals(4, server.state().lessons.stream().filter(l -> l.orderid.equals(o.orderid) && l.status.equals("0")).count());
        assertEquals("2", server.state().txns.get(server.state().txns.size() - 1).type);
        click(done, R.id.tv_lookorder_paysucc);
        assertEquals(MyOrderList.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void walletMustCoverTheOrder() {
        PayForClass pay = toPayment(20, 6);
        // 20 × 6 × 160 = 19200, more than the 5000.00 balance, so nothing is charged or ordered.
        assertTrue(texts(pay).contains("￥19200.0"));
        click(pay, R.id.btn_pay_paycls);
        await(() -> "钱包余额不足，请选择其他支付方式！".equals(toast()));
        assertEquals(orders, server.state().orders.size());
        assertEquals(wallet, server.state().user("1").wallet);

        // Clears the old toast before the second attempt.
        ShadowToast.reset();
        server.state().user("1").wallet = new BigDecimal("100.00");
        // A new screen built from the same intent reloads the 100.00 balance set directly in
        // State, and 100.00 is still short of 1280.
        PayForClass again = Robolectric.buildActivity(PayForClass.class, pay.getIntent()).setup().get();
        await(() -> texts(again).contains("100.00"));
        click(again, R.id.btn_pay_paycls);
        assertEquals("钱包余额不足，请选择其他支付方式！", toast());
        assertEquals(orders, server.state().orders.size());
    }

    @Test
    public void payWithWeChatOrAlipay() {
        PayForClass pay = toPayment(0, 0);
        click(pay, R.id.lay_wx_paycls);
        click(pay, R.id.btn_pay_paycls);
        // With the default result of -2 the payment is cancelled, but the order is still created
        // unpaid (status "0", payType "2").
        next(WXPayEntryActivity.class);
        assertEquals("支付已取消", toast());
        State.Order unpaid = lastOrder();
        assertEquals(List.of("0", "2"), List.of(unpaid.status, unpaid.payType));
        // The order number and style are kept in preferences for the WeChat result screen.
        assertEquals(unpaid.orderid, PreferencesUtils.getString(pay, "WXPay_OrderNum"));
        assertEquals("1", PreferencesUtils.getString(pay, "WXPay_OrderStyle"));
        // A result of 0 leads to PaySuccess; finally restores -2 so later payments cancel again.
        WXAPIFactory.setTestPayResult(0);
        try {
            click(pay, R.id.btn_pay_paycls);
            next(WXPayEntryActivity.class);
            assertTrue(texts(next(PaySuccess.class)).containsAll(List.of("1280.00", "微信支付")));
        } finally {
            WXAPIFactory.setTestPayResult(-2);
        }

        // back on PayForClass (WeChat's PaySuccess does not close it): Alipay, unpaid, failed, then paid
        click(pay, R.id.lay_zfb_paycls);
        int before = server.state().orders.size();
        // Alipay under the default "6001" creates an unpaid order and leaves the screen open.
        click(pay, R.id.btn_pay_paycls);
        await(() -> server.state().orders.size() > before);
        idle();
        assertFalse(pay.isFinishing());
        assertEquals(List.of("0", "1"), List.of(lastOrder().status, lastOrder().payType));
        try {
            // "4000" ends in the failure toast and "9000" finishes the screen and opens
            // PaySuccess; finally puts back "6001".
            PayTask.setTestResultStatus("4000");
            click(pay, R.id.btn_pay_paycls);
            await(() -> "支付失败！".equals(toast()));
            PayTask.setTestResultStatus("9000");
            click(pay, R.id.btn_pay_paycls);
            await(pay::isFinishing);
        } finally {
            PayTask.setTestResultStatus("6001");
        }
        assertTrue(texts(next(PaySuccess.class)).contains("支付宝支付"));
        State.Order paid = lastOrder();
        // The order is marked paid only once the server confirms it, which also makes its four
        // lessons; the wallet is not touched.
        assertTrue(server.confirmPayment(paid.orderid));
        assertEquals("1", paid.status);
        assertEquals(4, server.state().lessons.stream().filter(l -> l.orderid.equals(paid.orderid)).count());
        assertEquals(wallet, server.state().user("1").wallet);
    }
}
