/*
 * Drives the student app's Mine tab, settings, pay-password pages, profile editor, avatar picker
 * and address book under Robolectric, against the in-process server state that AppTest exposes as
 * server. Each test logs in a seeded user by writing preferences directly, walks the screens by
 * clicking views and following the intents the app queues, then checks what is shown or toasted
 * and what the server record now holds. Tests that change a shared user, the hotline or address
 * records put the old values back in a finally block, so later tests see the seeded data. Click
 * helpers idle the main looper so work the app posts to the main thread has run before the next
 * assertion.
 */
package com.selnolin.uututorstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.makeramen.roundedimageview.RoundedDrawable;
import com.selnolin.uututorstudent.base.BaseWeb;
import com.selnolin.uututorstudent.server.State;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.testing.AppTest;
import com.selnolin.uututorstudent.ui.MainActivity;
import com.selnolin.uututorstudent.ui.fg01.AddressEdit;
import com.selnolin.uututorstudent.ui.fg01.AddressList;
import com.selnolin.uututorstudent.ui.fg04.PersonInfo;
import com.selnolin.uututorstudent.ui.setting.MySet;
import com.selnolin.uututorstudent.ui.setting.PayPSReSet01;
import com.selnolin.uututorstudent.ui.setting.PayPSReset02;
import com.selnolin.uututorstudent.ui.setting.PayPSReset03;
import com.selnolin.uututorstudent.utils.PreferencesUtils;
import com.selnolin.uututorstudent.widget.SwitchButton;
import com.selnolin.uututorstudent.widget.wheelview.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Settings and profile: pay password, push, help/about/hotline, Mine page, profile and avatar, addresses. */
public class ProfileJobsTest extends AppTest {

    /**
     * The toast both pay-password forms show for a malformed password, such as 5 digits on the set
     * page or "12a456" on the change page.
     */
    private static final String FORMAT = "密码格式不正确，请重新输入";

    /**
     * Returns the server's own record for uid, so tests read server-side results from it (payPwd,
     * img) and restore its fields when they finish.
     */
    private State.User user(String uid) {
        return server.state().user(uid);
    }

    /** Stores u as logged in, with the prefs Login stores. */
    private static void login(State.User u) {
        // A seeded user without an app key gets one derived from its uid before loggedIn, e.g. uid
        // "2" gets "profiletestkey2" and "profiletestsecret2". The key stays on the shared record
        // after the test.
        if (u.appkey.isEmpty()) {
            u.appkey = "profiletestkey" + u.uid;
            u.appsecret = "profiletestsecret" + u.uid;
        }
        loggedIn(u.uid, u.appkey, u.appsecret);
        // Nickname, phone and avatar path are copied from the server record into prefs, so the
        // app's cached profile agrees with the record from the start.
        pref("nickname", u.nickname);
        pref("user_tel", u.mobile);
        pref("user_headimg", u.img);
    }

    private static void pref(String key, String value) {
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), key, value);
    }

    private static String pref(String key) {
        return PreferencesUtils.getString(RuntimeEnvironment.getApplication(), key);
    }

    /**
     * Idling after performClick runs the handlers and posted callbacks the click queued; without
     * it, toasts and started intents would not be there yet.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setText fires any TextWatcher on the field, so submit buttons turn on and off here just as
     * they do when a user types.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Only the latest toast is returned, so each check has to follow the step that raised it
     * before another toast replaces it.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The app from its start, on the Mine tab. */
    private MainActivity mine() {
        // Tab 04 is the Mine tab. The extra idle lets what the tab starts on selection (profile
        // load, dialogs) finish before the caller looks.
        MainActivity main = launch();
        click(main.findViewById(R.id.rb_main_check_04));
        idle();
        return main;
    }

    /** Mine tab -> 设置. */
    private MySet settings() {
        MainActivity main = mine();
        click(main.findViewById(R.id.lay_set_mine));
        return next(MySet.class);
    }

    /** Starts the activity the app asked for last and keeps its controller (to pause and resume it). */
    private static <A extends Activity> ActivityController<A> open(Class<A> cls) {
        // Each call consumes one queued intent, so calls must follow the order in which the app
        // started screens; the class check fails fast when the wrong screen is next.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup runs the activity through create, start and resume with the app's own intent and
        // extras; the caller keeps the controller so that pause().resume() can make a list screen
        // reload.
        ActivityController<A> c = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return c;
    }

    /**
     * Depth-first walk that collects views with the id that are currently shown, in layout order.
     * List rows reuse ids, so the index picks the row: get(1) is the second shown row.
     */
    private static List<View> byId(View v, int id, List<View> out) {
        if (v.getId() == id && v.isShown()) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) byId(((ViewGroup) v).getChildAt(i), id, out);
        }
        return out;
    }

    private static List<View> byId(Activity a, int id) {
        return byId(a.getWindow().getDecorView(), id, new ArrayList<>());
    }

    /** A tap on a row of a wheel, as a finger gives it. */
    private static void tapRow(WheelView w, int row) {
        // Row height is taken as 40dp. The touch y is row + 2.5 rows down from the wheel's top,
        // less its scroll: at density 1 with no scroll, row 1 gives 3.5 * 40 = 140.
        int h = (int) (40 * w.getResources().getDisplayMetrics().density);
        float y = (row + 2.5f) * h - w.getScrollY();
        // Down and up at the same point 50 ms apart make a tap rather than a drag, so the wheel
        // selects the row instead of scrolling.
        long t = SystemClock.uptimeMillis();
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /** Opens the area wheel of AddressEdit and picks province, city and district rows. */
    private static void pickArea(AddressEdit edit, int p, int c, int a) {
        // The area row opens a popup holding three wheels; they are tapped province, then city,
        // then district, as a user would, and ssx_ok confirms the choice into the form.
        click(edit.findViewById(R.id.lay_ads01_adsedit));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tapRow((WheelView) pop.findViewById(R.id.wheel_p), p);
        tapRow((WheelView) pop.findViewById(R.id.wheel_c), c);
        tapRow((WheelView) pop.findViewById(R.id.wheel_a), a);
        click(pop.findViewById(R.id.ssx_ok));
    }

    @Test
    public void minePageShowsNameAndLevelBadges() {
        // User 1 is seeded with the nickname 小明, a pay password and level 7.
        login(user("1"));
        MainActivity main = mine();
        assertTrue(texts(main).contains("小明"));
        ImageView head = (ImageView) main.findViewById(R.id.img_head_mine);
        // The avatar loads asynchronously; waiting for a 16px source bitmap tells the server's
        // image apart from the larger default placeholder.
        await(() -> head.getDrawable() instanceof RoundedDrawable // the server's 16px avatar, not the 48px default
                && ((RoundedDrawable) head.getDrawable()).getSourceBitmap().getWidth() == 16);
        LinearLayout badges = (LinearLayout) main.findViewById(R.id.lay_star_level);
        assertEquals("level 7 = one level03 + two level01", 3, badges.getChildCount());
        int[] icons = {R.mipmap.personal_level03, R.mipmap.personal_level01, R.mipmap.personal_level01};
        for (int i = 0; i < 3; i++) {
            assertEquals(icons[i], shadowOf(((ImageView) badges.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
        // These prefs are written while the Mine page loads from the server, not by login, so they
        // show the page's fetch has completed.
        assertEquals("1", pref("IsSetPayPS"));
        assertEquals("7", pref("user_level"));
        assertNull("no pay-password prompt once one is set", shownDialog());
    }

    @Test
    public void mineTabNeedsLoginAndThePayPasswordPromptShowsOnce() {
        MainActivity main = launch();
        click(main.findViewById(R.id.rb_main_check_04));
        // Logged out, selecting the Mine tab raises the login dialog and draws no level badges.
        assertTrue(texts(shownDialog().getWindow().getDecorView()).contains("您还没有登录，请先登录"));
        assertTrue(byId(main, R.id.lay_star_level).isEmpty());

        // User 2 has no pay password, so the Mine page prompts to set one.
        login(user("2"));
        main = mine();
        Dialog prompt = shownDialog();
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("为了您的账号安全，请设置您的支付密码！"));
        clickText(prompt.getWindow().getDecorView(), "取消");
        // Leaving for tab 01 and coming back re-enters the Mine page; the prompt must not return
        // within the same run even though IsSetPayPS is still "0".
        click(main.findViewById(R.id.rb_main_check_01));
        click(main.findViewById(R.id.rb_main_check_04));
        idle();
        assertEquals("0", pref("IsSetPayPS"));
        assertNull("shown once only", shownDialog());
    }

    @Test
    public void setPayPasswordFromTheMinePrompt() {
        State.User u = user("2");
        login(u);
        // User 2 is seeded without a pay password; the finally restores the empty value that other
        // tests expect.
        try {
            mine();
            clickText(shownDialog().getWindow().getDecorView(), "确定");
            PayPSReSet01 set = next(PayPSReSet01.class);
            type(set, R.id.edit_payps_paypsreset, "654321");
            click(set.findViewById(R.id.btn_submit_paypsreset));
            // The password is sent to the server, and the page closes only after the answer
            // arrives, hence the wait instead of a direct check.
            await(set::isFinishing);
            assertEquals("设置成功", toast());
            assertEquals("654321", u.payPwd);
            assertEquals("1", pref("IsSetPayPS"));
        } finally {
            u.payPwd = "";
        }
    }

    @Test
    public void setPayPasswordFromSettingsChecksTheInput() {
        State.User u = user("2");
        login(u);
        MySet set = settings();
        // For user 2, who has no pay password, this settings row opens the set page; for user 1
        // the same row opens the change page.
        click(set.findViewById(R.id.lay_payps_set));
        PayPSReSet01 page = next(PayPSReSet01.class);
        // Submit stays unclickable while the field is empty; a 5-digit entry is refused on the
        // page itself with no request sent, so payPwd stays "".
        assertFalse("empty: submit is off", page.findViewById(R.id.btn_submit_paypsreset).isClickable());
        type(page, R.id.edit_payps_paypsreset, "12345");
        click(page.findViewById(R.id.btn_submit_paypsreset));
        assertEquals(FORMAT, toast());
        assertEquals("", u.payPwd);
        assertFalse(page.isFinishing());
    }

    /**
     * Opens the change page; this works only for a user with a pay password already set, such as
     * user 1.
     */
    private PayPSReset02 changePage() {
        MySet set = settings();
        click(set.findViewById(R.id.lay_payps_set));
        return next(PayPSReset02.class);
    }

    /**
     * Fills old, new and confirmation fields in that order and submits; empty fields keep submit
     * off, and the click then does nothing.
     */
    private static void fill02(PayPSReset02 p, String old, String a, String b) {
        type(p, R.id.edit_old_paypsreset02, old);
        type(p, R.id.edit_ps01_paypsreset02, a);
        type(p, R.id.edit_ps02_paypsreset02, b);
        click(p.findViewById(R.id.btn_submit_paypsreset02));
    }

    @Test
    public void changePayPassword() {
        State.User u = user("1");
        login(u);
        try {
            PayPSReset02 p = changePage();
            // 123456 is user 1's seeded pay password, which the finally restores through
            // State.DEMO_PAY_PASSWORD.
            fill02(p, "123456", "246810", "246810");
            await(p::isFinishing);
            assertEquals("修改成功", toast());
            assertEquals("246810", u.payPwd);
        } finally {
            u.payPwd = State.DEMO_PAY_PASSWORD;
        }
    }

    @Test
    public void changePayPasswordChecks() {
        State.User u = user("1");
        login(u);
        PayPSReset02 p = changePage();
        // Checks run in this order: empty field, format, mismatch, then old password. The first
        // three toast at once, before any request; only the wrong old password needs the server,
        // so only that one is awaited.
        fill02(p, "123456", "", "");
        assertFalse("a field empty: submit is off", p.findViewById(R.id.btn_submit_paypsreset02).isClickable());
        fill02(p, "12a456", "246810", "246810");
        assertEquals(FORMAT, toast());
        fill02(p, "123456", "246810", "246811");
        assertEquals("两次密码不一样", toast());
        fill02(p, "111111", "246810", "246810");
        await(() -> "原支付密码错误".equals(toast()));
        assertFalse(p.isFinishing());
        assertEquals(State.DEMO_PAY_PASSWORD, u.payPwd);
    }

    /**
     * The forgot link on the change page leads to the SMS reset page, so this also requires a user
     * with a pay password.
     */
    private PayPSReset03 forgetPage() {
        PayPSReset02 p = changePage();
        click(p.findViewById(R.id.tv_forget_paypsreset02));
        return next(PayPSReset03.class);
    }

    /**
     * Types phone, SMS code and both new passwords without submitting, leaving the submit click to
     * the caller.
     */
    private static void fill03(PayPSReset03 p, String phone, String code, String a, String b) {
        type(p, R.id.edit_phone_paypsreset03, phone);
        type(p, R.id.edit_checknum_paypsreset03, code);
        type(p, R.id.edit_ps01_paypsreset03, a);
        type(p, R.id.edit_ps02_paypsreset03, b);
    }

    @Test
    public void resetForgottenPayPasswordWithSmsCode() {
        State.User u = user("1");
        login(u);
        try {
            PayPSReset03 p = forgetPage();
            // Sending a code needs the phone field filled; the server records the code it sends,
            // and lastCode reads it back so the form can be completed.
            type(p, R.id.edit_phone_paypsreset03, State.DEMO_MOBILE);
            click(p.findViewById(R.id.btn_send_paypsreset03));
            await(() -> "验证码已发送".equals(toast()));
            // Once the code is sent, the send button turns into a countdown whose text ends in
            // 秒后继续.
            assertTrue(((TextView) p.findViewById(R.id.btn_send_paypsreset03)).getText().toString().endsWith("秒后继续"));
            fill03(p, State.DEMO_MOBILE, server.lastCode(State.DEMO_MOBILE), "135790", "135790");
            click(p.findViewById(R.id.btn_submit_paypsreset03));
            await(p::isFinishing);
            assertEquals("支付密码已重置", toast());
            assertEquals("135790", u.payPwd);
        } finally {
            u.payPwd = State.DEMO_PAY_PASSWORD;
        }
    }

    @Test
    public void resetChecksPhoneCodeAndPasswords() {
        State.User u = user("1");
        login(u);
        PayPSReset03 p = forgetPage();
        // Submit is off while the form is empty. The checks below show the order: missing phone
        // for the send button, password mismatch on the page itself, then a bad code and then a
        // phone that is not the account's, which are both answered by the server.
        View submit = p.findViewById(R.id.btn_submit_paypsreset03);
        assertFalse(submit.isClickable());
        click(p.findViewById(R.id.btn_send_paypsreset03));
        assertEquals("请先输入手机号", toast());
        fill03(p, State.DEMO_MOBILE, "1234", "135790", "135791");
        click(submit);
        assertEquals("两次密码不一样", toast());
        fill03(p, State.DEMO_MOBILE, "abc", "135790", "135790");
        click(submit);
        await(() -> "验证码错误".equals(toast()));
        // With the second demo mobile even a code of 123456 is refused with the phone-mismatch
        // message, not a code error.
        fill03(p, State.SECOND_MOBILE, "123456", "135790", "135790");
        click(submit);
        await(() -> "手机号与当前账号不符".equals(toast()));
        assertFalse(p.isFinishing());
        assertEquals(State.DEMO_PAY_PASSWORD, u.payPwd);
    }

    @Test
    public void pushSwitchStopsAndResumesJPush() {
        login(user("1"));
        try {
            // Clearing the alias first proves that the app itself binds alias app_1 while
            // starting, rather than the value being left over from another test.
            JPushInterface.setAlias(RuntimeEnvironment.getApplication(), null, null);
            MySet set = settings();
            assertEquals("the start binds push to the user", "app_1", JPushInterface.getAlias());
            SwitchButton sw = (SwitchButton) set.findViewById(R.id.switch_isalarm_push);
            assertTrue(sw.isChecked());
            click(sw);
            // Turning the switch off stores "-1" and stops JPush; turning it on stores "1" and
            // resumes it.
            assertEquals("-1", pref("UserISJPush"));
            assertTrue(JPushInterface.isPushStopped(set));
            // A fresh settings screen built with no intent reads the stored choice, so the switch
            // appears unchecked.
            MySet again = Robolectric.buildActivity(MySet.class).setup().get();
            SwitchButton sw2 = (SwitchButton) again.findViewById(R.id.switch_isalarm_push);
            assertFalse("the choice is kept", sw2.isChecked());
            click(sw2);
            assertEquals("1", pref("UserISJPush"));
            assertFalse(JPushInterface.isPushStopped(set));
        } finally {
            // Push is resumed whatever happens, so a failure cannot leave JPush stopped for later
            // tests.
            JPushInterface.resumePush(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void helpAboutHotlineAndVersion() {
        login(user("1"));
        // With CALL_PHONE granted, confirming the call starts ACTION_CALL right away instead of
        // asking for the permission first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MySet set = settings();
        List<String> shown = texts(set);
        assertTrue(shown.toString(), shown.contains("400-000-0000"));
        assertTrue(shown.contains("V1.0"));

        // Help and about both open BaseWeb, titled differently, and load the server's HTML through
        // loadDataWithBaseURL; the check is that the page data contains the server text.
        click(set.findViewById(R.id.lay_help_set));
        BaseWeb help = next(BaseWeb.class);
        assertTrue(texts(help).contains("帮助中心"));
        assertTrue(shadowOf((android.webkit.WebView) help.findViewById(R.id.web_base)).getLastLoadDataWithBaseURL().data
                .contains(server.state().help));
        // The settings activity stays alive in Robolectric after help opens, so its rows can still
        // be clicked; next takes the newly queued intent.
        click(set.findViewById(R.id.lay_aboutuu_set));
        BaseWeb about = next(BaseWeb.class);
        assertTrue(texts(about).contains("关于我们"));
        assertTrue(shadowOf((android.webkit.WebView) about.findViewById(R.id.web_base)).getLastLoadDataWithBaseURL().data
                .contains(server.state().aboutus));

        click(set.findViewById(R.id.lay_callkefu_set));
        Dialog d = shownDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("是否拨打电话400-000-0000"));
        clickText(d.getWindow().getDecorView(), "确定");
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }

    @Test
    public void emptyHotlineIsToldNotCalled() {
        login(user("1"));
        State s = server.state();
        // The hotline is saved and restored in finally because State is shared by every test.
        String hotline = s.hotline;
        s.hotline = "";
        try {
            MySet set = settings();
            click(set.findViewById(R.id.lay_callkefu_set));
            assertEquals("客服电话为空！", toast());
            Intent last = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Any queued intent other than a call is acceptable; only an ACTION_CALL would fail.
            assertFalse(last != null && Intent.ACTION_CALL.equals(last.getAction()));
        } finally {
            s.hotline = hotline;
        }
    }

    /**
     * Opens the profile editor from the user row on the Mine tab.
     */
    private PersonInfo profile() {
        MainActivity main = mine();
        click(main.findViewById(R.id.lay_userinfo_mine));
        return next(PersonInfo.class);
    }

    @Test
    public void viewAndEditProfile() {
        // User 3 starts as 学霸张, male, 高三, 郑州一中; those four fields are saved so the finally can put
        // them back.
        State.User u = user("3");
        String[] before = {u.nickname, u.sex, u.grade, u.school};
        login(u);
        try {
            PersonInfo p = profile();
            List<String> shown = texts(p);
            assertTrue(shown.toString(), shown.containsAll(List.of("高三", "郑州一中", "男", "13700000000")));
            assertEquals("学霸张", ((EditText) p.findViewById(R.id.edit_person_name)).getText().toString());

            type(p, R.id.edit_person_name, "学霸李");
            click(p.findViewById(R.id.lay_sex_pinfo));
            Dialog picker = shownDialog();
            // Checking list item 1 and confirming picks 女, the value asserted after saving.
            find(picker.getWindow().getDecorView(), ListView.class).setItemChecked(1, true);
            clickText(picker.getWindow().getDecorView(), "确定");
            click(p.findViewById(R.id.lay_xueli_pinfo));
            // The grade picker is a popup window, not a dialog; idling lets its list fill before
            // 初三 is clicked by its text.
            PopupWindow grades = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            idle();
            clickText(grades.getContentView(), "初三");
            type(p, R.id.edit_school_pinfo, "郑州七中");
            // The title bar's right button saves; the server record and the nickname and grade
            // prefs all change once the success toast shows.
            click(p.findViewById(R.id.tv_base_right));
            await(() -> "修改成功".equals(toast()));
            assertEquals("学霸李|女|初三|郑州七中", u.nickname + "|" + u.sex + "|" + u.grade + "|" + u.school);
            assertEquals("学霸李", pref("nickname"));
            assertEquals("初三", pref("UserGradeName"));
        } finally {
            u.nickname = before[0];
            u.sex = before[1];
            u.grade = before[2];
            u.school = before[3];
        }
    }

    private static Intent forResult(Activity a) {
        // Reads from the activity's own queue of for-result starts and consumes one entry; a null
        // entry fails with a clear message instead of a NullPointerException.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("nothing started for a result", r);
        return r.intent;
    }

    private static void chooseAvatarSource(PersonInfo p, int item) {
        // Granting camera and storage lets the choice go straight to the camera or gallery intent
        // instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(p.findViewById(R.id.lay_head_pinfo));
        ListView items = find(shownDialog().getWindow().getDecorView(), ListView.class);
        // performItemClick with a view built by the adapter triggers the dialog's item listener;
        // item 0 is the camera and item 1 the gallery.
        items.performItemClick(items.getAdapter().getView(item, null, items), item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void changeAvatarWithTheCamera() {
        State.User u = user("3");
        String img = u.img;
        login(u);
        try {
            PersonInfo p = profile();
            chooseAvatarSource(p, 0);
            Intent cancelled = forResult(p);
            // peek does not consume, and the same head before and after the cancelled result shows
            // that a cancelled camera starts nothing for a result.
            ShadowActivity.IntentForResult last = shadowOf(p).peekNextStartedActivityForResult();
            shadowOf(p).receiveResult(cancelled, Activity.RESULT_CANCELED, null);
            assertSame("no photo: nothing to crop", last, shadowOf(p).peekNextStartedActivityForResult());
            chooseAvatarSource(p, 0);
            Intent camera = forResult(p);
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            shadowOf(p).receiveResult(camera, Activity.RESULT_OK, null);
            // After a successful camera result with no data, the app crops the file it gave the
            // camera as EXTRA_OUTPUT, asking for a 150-pixel-wide output.
            Intent crop = forResult(p);
            assertEquals("com.android.camera.action.CROP", crop.getAction());
            assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
            assertEquals(150, crop.getIntExtra("outputX", 0));
            Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.RED);
            // The crop result carries the bitmap in the data extra; the app uploads it, the server
            // stores it under a new avatar path, and the pref gets that path prefixed with
            // BaseImgIp.
            shadowOf(p).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
            await(() -> !u.img.equals(img) && pref("user_headimg").equals(HttpIp.BaseImgIp + u.img));
            assertEquals("上传成功", toast());
            assertTrue(u.img, u.img.startsWith("/data/upload/avatar/"));
            assertNotNull(server.state().uploads.get(u.img));
        } finally {
            u.img = img;
        }
    }

    @Test
    public void galleryPickGoesToCropAndACancelledCropUploadsNothing() {
        State.User u = user("3");
        login(u);
        PersonInfo p = profile();
        chooseAvatarSource(p, 1);
        Intent pick = forResult(p);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // A gallery pick returns its URI as the result data, and that URI becomes the data of the
        // crop request.
        shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = forResult(p);
        assertEquals(picked, crop.getData());
        shadowOf(p).receiveResult(crop, Activity.RESULT_CANCELED, null);
        idle();
        // A cancelled crop uploads nothing, so user 3 keeps the seeded avatar path.
        assertEquals("/data/upload/avatar/u3.png", u.img);
    }

    @Test
    public void addEditSetDefaultAndDeleteAddresses() {
        State.User u = user("3");
        login(u);
        try {
            PersonInfo p = profile();
            click(p.findViewById(R.id.lay_ads_pinfo));
            ActivityController<AddressList> listCtl = open(AddressList.class);
            AddressList list = listCtl.get();
            // User 3 starts with no addresses, so the list toasts 暂无地址 on opening.
            assertEquals("暂无地址", toast());

            click(list.findViewById(R.id.btn_add_adslist));
            AddressEdit add = open(AddressEdit.class).get();
            // Rows 1, 1, 0 of the province, city and district wheels give 江苏苏州姑苏区.
            pickArea(add, 1, 1, 0);
            assertEquals("江苏苏州姑苏区", ((TextView) add.findViewById(R.id.tv_ads01_adsedit)).getText().toString());
            type(add, R.id.edit_ads02_adsedit, "人民路1号");
            click(add.findViewById(R.id.btn_save_adsedit));
            await(add::isFinishing);
            assertEquals("添加成功", toast());
            // The list reloads when it resumes, so pausing and resuming stands in for returning
            // from the edit screen.
            listCtl.pause().resume();
            await(() -> texts(list).contains("江苏苏州姑苏区 人民路1号"));
            // The first address becomes the default; later rows offer 设为默认地址 instead.
            assertTrue(texts(list).contains("默认地址"));

            click(list.findViewById(R.id.btn_add_adslist));
            AddressEdit add2 = open(AddressEdit.class).get();
            pickArea(add2, 2, 1, 2); // the wheel now comes from the cached city list
            type(add2, R.id.edit_ads02_adsedit, "香港中路2号");
            click(add2.findViewById(R.id.btn_save_adsedit));
            await(add2::isFinishing);
            listCtl.pause().resume();
            await(() -> texts(list).contains("山东青岛黄岛区 香港中路2号"));
            assertTrue(texts(list).contains("设为默认地址"));
            List<State.Address> mine = server.state().addressesOf("3");
            // The server keeps addresses in the order they were added, and the area id stored is
            // the one for the picked district.
            assertEquals("1014|1525", mine.get(0).areaid + "|" + mine.get(1).areaid);

            // Row index 1 among the shown edit buttons is the second address; the edit form opens
            // with its area text already filled in.
            click(byId(list, R.id.lay_edit_adsitem).get(1));
            AddressEdit edit = open(AddressEdit.class).get();
            assertEquals("山东青岛黄岛区", ((TextView) edit.findViewById(R.id.tv_ads01_adsedit)).getText().toString());
            type(edit, R.id.edit_ads02_adsedit, "香港中路8号");
            click(edit.findViewById(R.id.btn_save_adsedit));
            await(edit::isFinishing);
            assertEquals("修改成功", toast());
            assertEquals("1525 香港中路8号", mine.get(1).areaid + " " + mine.get(1).detail);
            listCtl.pause().resume();
            await(() -> texts(list).contains("山东青岛黄岛区 香港中路8号"));

            click(byId(list, R.id.lay_defalut_adsitem).get(1));
            // Making the second address default takes the flag off the first, so only one address
            // is default at a time.
            await(() -> "设置成功".equals(toast()) && mine.get(1).isDefault);
            assertFalse(mine.get(0).isDefault);

            click(byId(list, R.id.lay_del_adsitem).get(0));
            Dialog d = shownDialog();
            assertTrue(texts(d.getWindow().getDecorView()).contains("是否删除该地址？"));
            clickText(d.getWindow().getDecorView(), "删除");
            await(() -> "删除成功".equals(toast()));
            // Deleting the first address leaves just the second on the server; the list then drops
            // the deleted row.
            assertEquals(List.of(mine.get(1)), server.state().addressesOf("3"));
            await(() -> !texts(list).contains("江苏苏州姑苏区 人民路1号"));
        } finally {
            // Every address of user 3 is removed, whatever the test added, so each run starts from
            // none.
            server.state().addresses.removeIf(a -> a.uid.equals("3"));
        }
    }

    @Test
    public void saveNeedsBothFieldsAndDeleteCanBeCancelled() {
        login(user("1"));
        PersonInfo p = profile();
        click(p.findViewById(R.id.lay_ads_pinfo));
        AddressList list = open(AddressList.class).get();
        // User 1 is seeded with two addresses; cancelling the delete dialog leaves both.
        assertTrue(texts(list).contains("河南省郑州市金水区 花园路1号院3号楼"));
        click(byId(list, R.id.lay_del_adsitem).get(0));
        clickText(shownDialog().getWindow().getDecorView(), "取消");
        idle();
        assertEquals(2, server.state().addressesOf("1").size());

        click(list.findViewById(R.id.btn_add_adslist));
        AddressEdit add = open(AddressEdit.class).get();
        View save = add.findViewById(R.id.btn_save_adsedit);
        type(add, R.id.edit_ads02_adsedit, "文化路1号");
        // Save needs both a district and a detail line; it turns on whichever of the two is filled
        // in last and off again when the clear icon empties the detail.
        assertFalse("no district yet: save is off", save.isClickable());
        pickArea(add, 0, 0, 0);
        assertTrue("detail typed first, then the area: save is on", save.isClickable());
        click(add.findViewById(R.id.img_del_adsedit));
        assertFalse("no detail: save is off", save.isClickable());
        assertEquals(2, server.state().addressesOf("1").size());
    }
}
