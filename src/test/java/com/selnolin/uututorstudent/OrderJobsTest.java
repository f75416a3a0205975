/*
 * Robolectric tests sign in as the demo student (uid "1") and drive the screens under tab 4: order
 * list, order detail and payment, wallet, recharge, transaction history, lessons, ending a lesson
 * with the pay password, reviews and favourites. Each test changes the shared server State
 * directly by adding orders and lessons and editing status fields, and checks both the screen and
 * those fields. @Before copies the demo's wallet, favourites and six State lists, and @After
 * writes them back, both while holding the State's monitor. The helpers find a list row by its
 * text, open a screen by clicking and taking the next started activity, and confirm dialogs by
 * button text.
 */
package com.selnolin.uututorstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnolin.uututorstudent.server.State;
import com.selnolin.uututorstudent.testing.AppTest;
import com.selnolin.uututorstudent.ui.MainActivity;
import com.selnolin.uututorstudent.ui.fg01.PaySuccess;
import com.selnolin.uututorstudent.ui.fg04.MyOrderList;
import com.selnolin.uututorstudent.ui.fg04.OrderBuy;
import com.selnolin.uututorstudent.ui.fg04.PayFormOrder;
import com.selnolin.uututorstudent.ui.fg04.MyClass;
import com.selnolin.uututorstudent.ui.fg04.MyClassList;
import com.selnolin.uututorstudent.ui.fg04.MyCollect;
import com.selnolin.uututorstudent.ui.fg04.MyPingLun;
import com.selnolin.uututorstudent.ui.fg04.MyWallet;
import com.selnolin.uututorstudent.ui.fg04.PayForOrder;
import com.selnolin.uututorstudent.ui.fg04.PingJia;
import com.selnolin.uututorstudent.ui.fg04.WalletChongZhi;
import com.selnolin.uututorstudent.ui.fg04.WalletDetail;
import com.selnolin.uututorstudent.ui.fg01.ClassDetail;
import com.selnolin.uututorstudent.ui.setting.PayPSReSet01;
import com.selnolin.uututorstudent.utils.PreferencesUtils;
import com.selnolin.uututorstudent.wxapi.WXPayEntryActivity;
import com.alipay.sdk.app.PayTask;
import com.hedgehog.ratingbar.RatingBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/** Orders, wallet, lessons, reviews and favourites of the demo student, from tab 4 (我的). */
public class OrderJobsTest extends AppTest {

    /**
     * The server's own State object, so changes here are what the app reads through its requests.
     */
    private State st;
    private BigDecimal wallet;
    /**
     * Copies of the lists() entries, in the same order; restore() matches them back by index.
     */
    private final List<Object> saved = new ArrayList<>();
    private LinkedHashSet<String> favourites;
    /**
     * Per-test counters that give each created order a distinct createTime and each lesson a
     * distinct date. JUnit builds a new instance for every test, so they start at zero each time.
     */
    private int orders, lessons;

    @Before
    public void snapshot() {
        st = server.state();
        // Copying under st's monitor keeps the snapshot from interleaving with any other code that
        // locks the same object.
        synchronized (st) {
            State.User demo = st.user("1");
            wallet = demo.wallet;
            favourites = new LinkedHashSet<>(demo.favourites);
            // Each copy holds the same element objects, so restore() brings back list membership
            // but not fields changed on seeded elements.
            for (List<?> l : lists()) saved.add(new ArrayList<>(l));
        }
    }

    @After
    @SuppressWarnings("unchecked")
    public void restore() {
        synchronized (st) {
            State.User demo = st.user("1");
            // BigDecimal is immutable, so putting back the saved reference restores the exact
            // balance, including its scale.
            demo.wallet = wallet;
            demo.favourites.clear();
            demo.favourites.addAll(favourites);
            List<List<?>> lists = lists();
            // The lists are cleared and refilled in place rather than replaced, so the list
            // objects stay those the State holds.
            for (int i = 0; i < lists.size(); i++) {
                lists.get(i).clear();
                ((List<Object>) lists.get(i)).addAll((List<Object>) saved.get(i));
            }
        }
    }

    private List<List<?>> lists() {
        // Indices 0 to 5 are orders, lessons, remarks, reviews, recharges and txns; a test
        // compares saved.get(4) with the recharges.
        return List.of(st.orders, st.lessons, st.remarks, st.reviews, st.recharges, st.txns);
    }

    /** An order of the demo student's own, newest of all, like the seeded unpaid one. */
    private State.Order myOrder(String status, String total) {
        synchronized (st) {
            // Class, teacher, grade, subject and address come from seeded order 201703010001, so
            // the new row shows that order's teacher (王老师) and subject.
            State.Order seed = st.order("201703010001"), o = new State.Order();
            // nanoTime gives every created order its own id, and that id is also the text used to
            // find its row.
            o.orderid = "T" + System.nanoTime();
            o.uid = "1";
            o.cid = seed.cid;
            o.tid = seed.tid;
            o.gid = seed.gid;
            o.grade = seed.grade;
            o.subject = seed.subject;
            o.method = "1";
            o.address = seed.address;
            o.payType = "1";
            o.status = status;
            o.number = 2;
            o.duration = 1.5;
            // number 2 × duration 1.5 gives 3 hours, so the unit price is total ÷ 3; for example,
            // 300.00 gives the "￥100.00元/小时" shown in the detail. divide() with no MathContext
            // throws for a non-terminating result, so every total used must divide exactly by 3
            // (300, 450 and 9999 all do).
            o.unitPrice = new BigDecimal(total).divide(new BigDecimal("3"));
            o.total = new BigDecimal(total);
            // The first call gives "2099-01-01 10:00" and the second "10:01"; the far-future year
            // places these orders ahead of the seeded ones.
            o.createTime = "2099-01-01 10:0" + orders++;
            // Two slots match number = 2; the detail shows them as "2099-1-3 周六 9:00-10:30" and
            // "2099-1-10 周六 9:00-10:30".
            o.slots.add(new String[]{"2099-1-3", "9:00-10:30"});
            o.slots.add(new String[]{"2099-1-10", "9:00-10:30"});
            st.orders.add(o);
            return o;
        }
    }

    /** A lesson of the demo student's own with 王老师, first in the list. */
    private State.Lesson myLesson(String status) {
        synchronized (st) {
            State.Lesson l = new State.Lesson();
            l.id = "L" + System.nanoTime();
            l.orderid = "201703010002";
            l.uid = "1";
            l.tid = "101";
            l.cid = "1";
            l.grade = "初二";
            l.subject = "数学";
            // The pre-increment gives 2099-2-1 for the first lesson and 2099-2-2 for the second;
            // the unique date text is how a test finds each lesson's row.
            l.date = "2099-2-" + (++lessons);
            l.week = "周六";
            l.timeSlot = "9:00-10:30";
            l.address = "金水区花园路1号院3号楼";
            l.hour = "1.5";
            l.money = new BigDecimal("150.00");
            l.status = status;
            // Inserting at index 0 puts the most recently created lesson first.
            st.lessons.add(0, l);
            return l;
        }
    }

    private MainActivity tab4() {
        // The demo login must come before launch() so that tab 4 shows the personal page rather
        // than the login prompt.
        loggedInAsDemo();
        MainActivity main = launch();
        main.findViewById(R.id.rb_main_check_04).performClick();
        idle();
        return main;
    }

    private static <A extends Activity> A open(Activity from, int id, Class<A> cls) {
        from.findViewById(id).performClick();
        idle();
        // The click is expected to start cls; next() returns that started activity.
        return next(cls);
    }

    private static void tap(View v) {
        v.performClick();
        idle();
    }

    /** The list row (child of a RecyclerView) that shows text, or null. */
    private static View row(View root, String text) {
        View v = textView(root, text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static TextView textView(View v, String text) {
        // Hidden views are skipped along with their whole subtree, so text on an off-screen pager
        // page or a hidden list never matches; the search is depth-first and the first match wins.
        if (!v.isShown()) return null;
        // contentEquals compares against any CharSequence, so styled text matches on its
        // characters alone.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView f = textView(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static View page(AppCompatActivity a, int pagerId, int position) {
        // "android:switcher:<pagerId>:<position>" is the tag FragmentPagerAdapter gives the
        // fragment for each page.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
        return f.getView();
    }

    private static void tab(Activity a, int tabsId, int index) {
        ((TabLayout) a.findViewById(tabsId)).getTabAt(index).select();
        idle();
    }

    private static void dialogSays(String text) {
        assertTrue(texts(shownDialog().getWindow().getDecorView()).contains(text));
    }

    private void confirm(String button) {
        // Asserting first makes a missing dialog fail here, with a clear message, rather than
        // inside the click.
        assertNotNull(shownDialog());
        clickText(shownDialog().getWindow().getDecorView(), button);
        idle();
    }

    private static String toast() {
        // Only the most recent toast is returned, so each check must follow the action that raised
        // it.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void ordersListCancelAnUnpaidOneDeleteAFinishedOne() {
        // Status "0" is unpaid and "1" is paid; further down, "2" marks a cancelled order.
        State.Order unpaid = myOrder("0", "300.00"), paid = myOrder("1", "450.00");
        MyOrderList list = open(tab4(), R.id.lay_orders_mine, MyOrderList.class);
        View all = page(list, R.id.vp_myorderlist, 0);
        await(() -> row(all, unpaid.orderid) != null);
        View r = row(all, unpaid.orderid);
        // "共计2次课" comes from number 2 and "3课时" from 2 × 1.5.
        assertTrue(texts(r).containsAll(List.of("未支付", "王老师", "300.00", "初二", "数学", "共计2次课", "3课时")));
        assertTrue(texts(row(all, paid.orderid)).containsAll(List.of("已支付", "450.00", "删除订单")));

        // 待支付 lists the unpaid orders only
        tab(list, R.id.tab_myorderlist, 1);
        View unpaidTab = page(list, R.id.vp_myorderlist, 1);
        assertNotNull(row(unpaidTab, unpaid.orderid));
        assertNull(row(unpaidTab, paid.orderid));

        // cancel: 点错了 keeps it, 取消 cancels it
        tap(r.findViewById(R.id.btn_cancel_molist_item));
        dialogSays("确定要取消该订单");
        // 点错了 dismisses the dialog and leaves the server status unchanged.
        confirm("点错了");
        assertEquals("0", unpaid.status);
        // The row is looked up again because the list may have rebound its views since the first
        // lookup.
        tap(row(all, unpaid.orderid).findViewById(R.id.btn_cancel_molist_item));
        confirm("取消");
        assertEquals("2", unpaid.status);
        assertEquals("取消成功", toast());
        await(() -> texts(row(all, unpaid.orderid)).contains("已取消"));

        // delete the cancelled one: it leaves the list
        tap(row(all, unpaid.orderid).findViewById(R.id.btn_detel_molist_item));
        dialogSays("确定要删除该订单");
        confirm("删除");
        // A deleted order stays in st.orders with its deleted flag set; the app then drops it from
        // the list.
        assertTrue(unpaid.deleted);
        assertEquals("删除成功", toast());
        await(() -> row(all, unpaid.orderid) == null);
        assertNotNull(row(all, paid.orderid));
    }

    @Test
    public void viewAnUnpaidOrderAndPayItFromTheWallet() {
        State.Order o = myOrder("0", "300.00");
        MyOrderList list = open(tab4(), R.id.lay_orders_mine, MyOrderList.class);
        View all = page(list, R.id.vp_myorderlist, 0);
        await(() -> row(all, o.orderid) != null);
        tap(row(all, o.orderid));
        OrderBuy buy = next(OrderBuy.class);
        await(() -> texts(buy).contains(o.orderid));
        assertTrue(texts(buy).containsAll(List.of("未支付", "老师上门", "王老师", "￥100.00元/小时", "2次×1.5小时", "3.0小时",
                "300.00", "2099-1-3 周六 9:00-10:30", "2099-1-10 周六 9:00-10:30")));
        // The pay-time section is hidden because the order is still unpaid.
        assertFalse(buy.findViewById(R.id.lay_pay_time_orderbuy).isShown());

        PayFormOrder pay = open(buy, R.id.btn_2pay_orderbuy, PayFormOrder.class);
        // The wallet balance arriving on screen is the sign that the payment page has loaded.
        await(() -> texts(pay).contains(money(wallet)));
        assertTrue(texts(pay).contains("￥300.00"));
        tap(pay.findViewById(R.id.btn_pay_payfromcls));
        await(() -> pay.isFinishing());
        PaySuccess done = next(PaySuccess.class);
        assertTrue(texts(done).containsAll(List.of("300.00", "领帮钱包")));
        assertEquals("1", o.status);
        // Both sides go through money() because BigDecimal equality also compares scale, and 300
        // is not equal to 300.00 that way.
        assertEquals(money(wallet.subtract(o.total)), money(st.user("1").wallet));
        // A wallet payment creates one lesson for each of the order's two slots.
        assertEquals(2, st.lessons.stream().filter(l -> l.orderid.equals(o.orderid)).count());
    }

    private PayFormOrder payForm(State.Order o) {
        MyOrderList list = open(tab4(), R.id.lay_orders_mine, MyOrderList.class);
        View all = page(list, R.id.vp_myorderlist, 0);
        await(() -> row(all, o.orderid) != null);
        tap(row(all, o.orderid).findViewById(R.id.btn_pay_molist_item));
        OrderBuy buy = next(OrderBuy.class);
        await(() -> texts(buy).contains(o.orderid));
        PayFormOrder pay = open(buy, R.id.btn_2pay_orderbuy, PayFormOrder.class);
        await(() -> texts(pay).contains(money(st.user("1").wallet)));
        return pay;
    }

    private static String money(BigDecimal v) {
        // Values are scaled to two places with half-up rounding; for example, 5850 becomes
        // "5850.00" and 1.005 becomes "1.01".
        return v.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    @Test
    public void shortWalletIsRefusedAndAlipayOrWechatLeaveTheOrderUnpaid() {
        State.Order o = myOrder("0", "9999.00");
        PayFormOrder pay = payForm(o);
        tap(pay.findViewById(R.id.btn_pay_payfromcls));
        // 9999.00 is more than the demo wallet holds, so the wallet method is refused before any
        // charge is made.
        assertEquals("钱包余额不足，请选择其他支付方式！", toast());

        tap(pay.findViewById(R.id.lay_zfb_payfromcls));
        tap(pay.findViewById(R.id.btn_pay_payfromcls));
        idle();
        // Paying through Alipay with PayTask's usual test status does not finish the pay screen.
        assertFalse(pay.isFinishing());

        tap(pay.findViewById(R.id.lay_wx_payfromcls));
        tap(pay.findViewById(R.id.btn_pay_payfromcls));
        // Choosing WeChat shows a "微信支付" toast and starts WXPayEntryActivity, which reports the
        // payment as cancelled.
        assertEquals("微信支付", toast());
        next(WXPayEntryActivity.class);
        assertEquals("支付已取消", toast());
        assertEquals("0", o.status);
        // The balance object was never replaced, so plain BigDecimal equality holds here.
        assertEquals(wallet, st.user("1").wallet);
    }

    @Test
    public void walletShowsTheBalance() {
        MyWallet w = open(tab4(), R.id.lay_wallet_mine, MyWallet.class);
        String balance = money(st.user("1").wallet);
        await(() -> texts(w).contains(balance));
        // Besides showing the balance, the wallet screen stores it in preferences under
        // "total_money" with two decimals.
        assertEquals(balance, PreferencesUtils.getString(w, "total_money"));
    }

    @Test
    public void rechargeByAlipayRefreshesTheWallet() {
        MyWallet w = open(tab4(), R.id.lay_wallet_mine, MyWallet.class);
        // The expected new balance is the old one + 550: the 500 paid plus the 50 from the
        // "充值满500送50" offer.
        String before = money(st.user("1").wallet), after = money(st.user("1").wallet.add(new BigDecimal("550")));
        await(() -> texts(w).contains(before));
        WalletChongZhi cz = open(w, R.id.lay_chognzhi_wallet, WalletChongZhi.class);
        await(() -> texts(cz).contains("充值满500送50"));
        ((EditText) cz.findViewById(R.id.edit_money_walletcz)).setText("500");
        // "9000" is the status the Alipay SDK uses for a successful payment; the finally block
        // always returns it to "6001".
        PayTask.setTestResultStatus("9000");
        try {
            // the server learns of the payment while the app waits for Alipay's answer
            synchronized (PayTask.class) {
                int n = st.recharges.size();
                tap(cz.findViewById(R.id.btn_pay_walletcz));
                // n is taken before the tap, so the new recharge is the element at index n;
                // payType "1" is Alipay, and "2" below is WeChat.
                await(() -> st.recharges.size() > n);
                State.Recharge r = st.recharges.get(n);
                assertEquals("1", r.payType);
                assertTrue(server.confirmPayment(r.orderid));
            }
            await(() -> cz.isFinishing());
        } finally {
            PayTask.setTestResultStatus("6001");
        }
        assertEquals("恭喜您充值成功！", toast());
        await(() -> texts(w).contains(after));
    }

    @Test
    public void amountCheckOfferTextAndUnpaidWechat() {
        String youhui = st.youhui;
        // An empty offer text hides the offer tag; the original value is put back in finally.
        st.youhui = "";
        try {
            MyWallet w = open(tab4(), R.id.lay_wallet_mine, MyWallet.class);
            WalletChongZhi cz = open(w, R.id.lay_chognzhi_wallet, WalletChongZhi.class);
            assertFalse(cz.findViewById(R.id.tv_tag_walletcz).isShown());
            EditText amount = (EditText) cz.findViewById(R.id.edit_money_walletcz);
            // Both an empty amount and zero are rejected with the same toast.
            for (String bad : new String[]{"", "0"}) {
                amount.setText(bad);
                tap(cz.findViewById(R.id.btn_pay_walletcz));
                assertEquals("充值金额不合法！", toast());
            }
            // Comparing with the saved recharges shows that rejected amounts create no recharge
            // record.
            assertEquals(saved.get(4), st.recharges);
            amount.setText("200");
            tap(cz.findViewById(R.id.lay_wx_walletcz));
            tap(cz.findViewById(R.id.btn_pay_walletcz));
            next(WXPayEntryActivity.class);
            assertEquals("支付已取消", toast());
            State.Recharge r = st.recharges.get(st.recharges.size() - 1);
            // The cancelled WeChat recharge stays on the server as 200.00 with status "0", and the
            // wallet is not credited.
            assertEquals(List.of("2", "200.00", "0"), List.of(r.payType, money(r.money), r.status));
            assertEquals("3", PreferencesUtils.getString(cz, "WXPay_OrderStyle"));
            assertEquals(wallet, st.user("1").wallet);
        } finally {
            st.youhui = youhui;
        }
    }

    @Test
    public void walletTransactionsInTwoTabs() {
        MyWallet w = open(tab4(), R.id.lay_wallet_mine, MyWallet.class);
        WalletDetail d = open(w, R.id.lay_detail_wallet, WalletDetail.class);
        View recharges = d.findViewById(R.id.rlv_chognzhi_waldea);
        await(() -> row(recharges, "钱包充值") != null);
        // The seeded recharge row shows its time, a "+" sign and 5850.00.
        assertTrue(texts(row(recharges, "钱包充值")).containsAll(List.of("2017-02-28 09:00", "+", "5850.00")));
        tap(d.findViewById(R.id.lay_xiaofie_waldea));
        View spending = d.findViewById(R.id.rlv_xiaofei_waldea);
        await(() -> row(spending, "购买课程-英语") != null);
        assertTrue(texts(row(spending, "购买课程-英语")).containsAll(List.of("-", "900.00")));
        // Switching to the spending list hides the recharge list.
        assertFalse(recharges.isShown());
    }

    @Test
    public void lessonsInThreeTabsAndCallingTheTeacher() {
        // Status "0" shows as 待上课, "2" as 待结课 and "3" as 已完成; since each lesson is inserted first,
        // done heads the list.
        State.Lesson waiting = myLesson("0"), toEnd = myLesson("2"), done = myLesson("3");
        MyClassList list = open(tab4(), R.id.lay_class_mine, MyClassList.class);
        View all = page(list, R.id.vp_classlist, 0);
        // Waiting for done, the first row, means the list has loaded.
        await(() -> row(all, done.date) != null);
        assertTrue(texts(row(all, waiting.date)).containsAll(List.of("待上课", "王老师", "初二", "数学",
                waiting.date + " 周六", "9:00-10:30", "金水区花园路1号院3号楼")));
        assertTrue(texts(row(all, toEnd.date)).containsAll(List.of("待结课")));
        assertTrue(texts(row(all, done.date)).containsAll(List.of("已完成")));

        tab(list, R.id.tab_classlist, 1);
        View toStart = page(list, R.id.vp_classlist, 1);
        await(() -> row(toStart, waiting.date) != null);
        // Each filtered tab holds only its own status: tab 1 has the waiting lesson and tab 2 the
        // one still to be ended.
        assertNull(row(toStart, toEnd.date));
        tab(list, R.id.tab_classlist, 2);
        View ending = page(list, R.id.vp_classlist, 2);
        await(() -> row(ending, toEnd.date) != null);
        assertNull(row(ending, waiting.date));
        assertNull(row(ending, done.date));

        tab(list, R.id.tab_classlist, 0);
        tap(row(all, waiting.date));
        MyClass c = next(MyClass.class);
        assertTrue(texts(c).containsAll(List.of("王老师", "初二 数学", waiting.date, "周六", "9:00-10:30", "13600000101")));
        // For a lesson that has not started, both the end-lesson tag and the class-info section
        // are hidden.
        assertFalse(c.findViewById(R.id.lay_classtag_myclass).isShown());
        assertFalse(c.findViewById(R.id.lay_classinfo_myclass).isShown());
        // With CALL_PHONE granted, confirming the dialog starts the call intent at once instead of
        // asking for the permission.
        shadowOf(c.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(c.findViewById(R.id.tv_phone_myclass));
        dialogSays("是否拨打电话13600000101");
        confirm("确定");
        Intent call = shadowOf(c).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13600000101", call.getDataString());
    }

    @Test
    public void switchingTabsOrComingBackAfterLoadingMoreReloadsPageOne() {
        // Six lessons added to the seeded ones give 11, which is more than one page under 全部.
        for (int i = 0; i < 6; i++) myLesson("0");                          // 11 lessons: two pages under 全部
        tab4().findViewById(R.id.lay_class_mine).performClick();
        // Keeping the controller allows the list screen to be paused and resumed later.
        ActivityController<MyClassList> ctl = nextController(MyClassList.class);
        RecyclerView all = (RecyclerView) page(ctl.get(), R.id.vp_classlist, 0).findViewById(R.id.rlv_myclass_fg);
        reloadsPageOne(all, () -> {
            tab(ctl.get(), R.id.tab_classlist, 1);
            tab(ctl.get(), R.id.tab_classlist, 0);
        });
        // Pausing and then resuming stands for coming back from a lesson screen.
        reloadsPageOne(all, () -> ctl.pause().resume());                   // back from a lesson
    }

    @Test
    public void endALessonWithThePayPassword() {
        State.Lesson l = myLesson("2");
        MyClassList list = open(tab4(), R.id.lay_class_mine, MyClassList.class);
        View all = page(list, R.id.vp_classlist, 0);
        await(() -> row(all, l.date) != null);
        tap(row(all, l.date).findViewById(R.id.btn_over_myclass));
        MyClass c = next(MyClass.class);
        // The "结束\n上课" tag, 1.5 hours and ￥150.00 come from the lesson's hour and money fields.
        assertTrue(texts(c).containsAll(List.of("结束\n上课", "1.5小时", "￥150.00")));
        PayForOrder pay = open(c, R.id.lay_classtag_myclass, PayForOrder.class);
        await(() -> texts(pay).contains(money(st.user("1").wallet)));
        assertTrue(texts(pay).contains("150.00"));

        tap(pay.findViewById(R.id.btn_pay_payorder));
        password("111111");
        assertEquals("支付密码错误", toast());
        // A wrong password leaves the lesson waiting to be ended and keeps the pay screen open.
        assertEquals("2", l.status);
        assertFalse(pay.isFinishing());

        tap(pay.findViewById(R.id.btn_pay_payorder));
        password(State.DEMO_PAY_PASSWORD);
        assertEquals("结课成功", toast());
        assertTrue(pay.isFinishing());
        assertTrue(c.isFinishing());
        assertEquals("3", l.status);
        // Ending the lesson creates a remark for it, and the wallet stays the same because the
        // lesson was already paid for through its order.
        assertTrue(st.remarks.stream().anyMatch(m -> m.lessonId.equals(l.id)));
        assertEquals(wallet, st.user("1").wallet);
    }

    private void password(String digits) {
        View pad = shownDialog().getWindow().getDecorView();
        // Each digit is entered by clicking the keypad key that shows it.
        for (char ch : digits.toCharArray()) clickText(pad, String.valueOf(ch));
        idle();
    }

    @Test
    public void deleteACompletedLesson() {
        State.Lesson l = myLesson("3");
        MyClassList list = open(tab4(), R.id.lay_class_mine, MyClassList.class);
        View all = page(list, R.id.vp_classlist, 0);
        await(() -> row(all, l.date) != null);
        tap(row(all, l.date).findViewById(R.id.btn_record_myclass));
        dialogSays("确定要删除该课程？");
        confirm("删除");
        assertEquals("删除成功", toast());
        // The lesson is only marked hidden and remains in st.lessons.
        assertTrue(l.hidden);
        await(() -> row(all, l.date) == null);
    }

    /** As next(), keeping the controller to pause and resume the screen. */
    private static <A extends Activity> ActivityController<A> nextController(Class<A> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent must name cls; the activity is then built from that same intent, so
        // it receives the extras the app sent.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<A> c = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return c;
    }

    @Test
    public void reviewALessonAndDiscardAnother() {
        MainActivity main = tab4();
        main.findViewById(R.id.lay_pinglun_mine).performClick();
        ActivityController<MyPingLun> ctl = nextController(MyPingLun.class);
        View list = ctl.get().findViewById(R.id.rlv_mypinglun_list);
        // Both seeded remarks must be listed before the test goes on.
        await(() -> row(list, "2017-03-05 11:05") != null && row(list, "2017-03-04 11:05") != null);
        assertTrue(texts(row(list, "2017-03-05 11:05")).containsAll(List.of("李老师", "英语")));

        tap(row(list, "2017-03-05 11:05").findViewById(R.id.lay_click_pinglun));
        // The list is paused as it would be under the new screen; resuming it later reloads the
        // list, which drops the reviewed lesson.
        ctl.pause();
        PingJia pj = next(PingJia.class);
        tap(pj.findViewById(R.id.btn_submit_pingjia));
        assertEquals("请填写您的评价内容！", toast());
        ((RatingBar) pj.findViewById(R.id.ratingbar)).getChildAt(2).performClick();
        ((EditText) pj.findViewById(R.id.edit_content_pingjia)).setText("发音标准，讲解清楚");
        tap(pj.findViewById(R.id.btn_submit_pingjia));
        assertEquals("评价成功", toast());
        assertTrue(pj.isFinishing());
        State.Review v = st.reviews.get(st.reviews.size() - 1);
        // The review is saved against class "3" under the demo student's nickname 小明.
        assertEquals(List.of("3", "小明", "3", "发音标准，讲解清楚"), List.of(v.cid, v.nickname, v.level, v.content));
        ctl.resume();
        await(() -> row(list, "2017-03-05 11:05") == null);

        // discard the other one
        tap(row(list, "2017-03-04 11:05").findViewById(R.id.btnDelete));
        dialogSays("确定要删除该评论？");
        confirm("删除");
        assertEquals("删除成功", toast());
        assertNull(row(list, "2017-03-04 11:05"));
        // After one lesson is reviewed and the other deleted, the demo student has no remarks
        // left.
        assertTrue(st.remarks.stream().noneMatch(m -> m.uid.equals("1")));

        // the review shows among the class's reviews
        MyCollect fav = open(main, R.id.lay_collect_mine, MyCollect.class);
        // Class "小学英语启蒙" is a favourite, so its detail page opens from the favourites list and
        // shows the new review.
        await(() -> row(fav.getWindow().getDecorView(), "小学英语启蒙") != null);
        tap(row(fav.getWindow().getDecorView(), "小学英语启蒙").findViewById(R.id.lay_click_collect));
        ClassDetail detail = next(ClassDetail.class);
        await(() -> texts(detail).contains("发音标准，讲解清楚"));
    }

    @Test
    public void comingBackAfterLoadingMoreReloadsPageOne() {
        // The same remark object is added nine more times; with the seeded ones this gives 11,
        // which takes two pages.
        for (int i = 0; i < 9; i++) st.remarks.add(st.remarks.get(0));   // 11 to review: two pages
        tab4().findViewById(R.id.lay_pinglun_mine).performClick();
        ActivityController<MyPingLun> ctl = nextController(MyPingLun.class);
        reloadsPageOne((RecyclerView) ctl.get().findViewById(R.id.rlv_mypinglun_list), () -> ctl.pause().resume());
    }

    @Test
    public void favouriteClassesAndRemovingOne() {
        MyCollect fav = open(tab4(), R.id.lay_collect_mine, MyCollect.class);
        View list = fav.findViewById(R.id.rlv_mycollect_list);
        await(() -> row(list, "初中数学提高班") != null);
        assertTrue(texts(row(list, "初中数学提高班")).containsAll(List.of("王老师", "120.00")));
        assertNotNull(row(list, "小学英语启蒙"));

        tap(row(list, "初中数学提高班").findViewById(R.id.btnDelete));
        dialogSays("确定要删除该收藏老师？");
        confirm("删除");
        assertEquals("取消收藏", toast());
        // Removing the favourite drops class "1" from the demo's set; @After restores the set.
        assertFalse(st.user("1").favourites.contains("1"));
        await(() -> row(list, "初中数学提高班") == null);

        tap(row(list, "小学英语启蒙").findViewById(R.id.lay_click_collect));
        ClassDetail detail = next(ClassDetail.class);
        // The detail screen gets the class id through the "ClassCid" extra.
        assertEquals("3", detail.getIntent().getStringExtra("ClassCid"));
    }

    /** Tab 4 stays closed when logged out; the second student has no favourites, no spending, no pay password. */
    @Test
    public void loginGateAndTheSecondStudentsEmptyListsAndMissingPayPassword() {
        MainActivity out = launch();
        out.findViewById(R.id.rb_main_check_04).performClick();
        idle();
        dialogSays("您还没有登录，请先登录");
        // The passing case is when the orders entry is absent or not shown.
        assertFalse(out.findViewById(R.id.lay_orders_mine) != null && out.findViewById(R.id.lay_orders_mine).isShown());

        State.User u2 = st.user("2");
        String key = u2.appkey, secret = u2.appsecret;
        // When user 2 has no key, test credentials are set for this test only; finally restores
        // whatever was there before.
        if (key.isEmpty()) {
            u2.appkey = "testappkey0002";
            u2.appsecret = "testappsecret0002";
        }
        try {
            loggedIn("2", u2.appkey, u2.appsecret);
            MainActivity main = launch();
            main.findViewById(R.id.rb_main_check_04).performClick();
            idle();
            MyCollect fav = open(main, R.id.lay_collect_mine, MyCollect.class);
            await(() -> texts(fav).contains("暂无收藏"));
            MyWallet w = open(main, R.id.lay_wallet_mine, MyWallet.class);
            WalletDetail d = open(w, R.id.lay_detail_wallet, WalletDetail.class);
            tap(d.findViewById(R.id.lay_xiaofie_waldea));
            await(() -> texts(d).contains("暂无数据"));

            State.Lesson l = myLesson("2");
            // The lesson is created with the demo's uid and then handed to user 2.
            l.uid = "2";
            MyClassList list = open(main, R.id.lay_class_mine, MyClassList.class);
            View all = page(list, R.id.vp_classlist, 0);
            await(() -> row(all, l.date) != null);
            tap(row(all, l.date).findViewById(R.id.btn_over_myclass));
            PayForOrder pay = open(next(MyClass.class), R.id.lay_classtag_myclass, PayForOrder.class);
            tap(pay.findViewById(R.id.btn_pay_payorder));
            dialogSays("为了您的账号安全，请设置您的支付密码！");
            confirm("确定");
            next(PayPSReSet01.class);
            // Without a pay password the app sends the student to set one, and the lesson's status
            // does not change.
            assertEquals("2", l.status);
        } finally {
            u2.appkey = key;
            u2.appsecret = secret;
        }
    }
}
