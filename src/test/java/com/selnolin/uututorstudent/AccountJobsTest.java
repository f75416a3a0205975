/*
 * Drives the app's account screens end to end under Robolectric against the test server that
 * AppTest exposes as server: each test launches MainActivity, clicks through views by id or
 * visible text, then checks both the stored preferences and the State user records on the server.
 * The helpers turn the application's queue of started intents into a running activity (open), type
 * into fields, click and let the main looper settle, and read string preferences through
 * PreferencesUtils. Tests that change a shared State user (its password or oauth ids) undo the
 * change in finally. The @Before and @After hooks reset the activity stack, the chat session,
 * queued start intents and the ShareSDK test accounts, so no test sees state left by another.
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
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.selnolin.uututorstudent.server.State;
import com.selnolin.uututorstudent.testing.AppTest;
import com.selnolin.uututorstudent.ui.MainActivity;
import com.selnolin.uututorstudent.ui.login.Login;
import com.selnolin.uututorstudent.ui.login.LoginByOther;
import com.selnolin.uututorstudent.ui.login.ReSetPs;
import com.selnolin.uututorstudent.ui.login.Register;
import com.selnolin.uututorstudent.ui.setting.LoginChangePS;
import com.selnolin.uututorstudent.ui.setting.MySet;
import com.selnolin.uututorstudent.utils.ActivityStack;
import com.selnolin.uututorstudent.utils.PreferencesUtils;
import com.selnolin.uututorstudent.utils.jiami.MD5Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/** Log in, social log-in and binding, register, reset and change the password, log out. */
public class AccountJobsTest extends AppTest {
    /**
     * The Robolectric application context, the same one PreferencesUtils is given in pref and
     * loggedInAsDemoWithTel, so values the activities store can be read back here.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test. Queued start intents are dropped last, so open, awaitStarted and
     * next only ever see intents caused by the current test.
     */
    @Before
    public void freshDevice() {
        ActivityStack.getScreenManager().popAllActivitys();
        // Leaves no chat login behind, so isLoggedInBefore assertions start from a logged-out
        // client.
        ChatClient.getInstance().logout(true, null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * Passing nulls removes the WeChat and QQ test accounts after each test, so a social login set
     * by one test never answers a tap in another; loginChecksItsFields relies on this when its
     * first WeChat tap, made before any account is set, must fail.
     */
    @After
    public void noSocialAccounts() {
        ShareSDK.setTestAccount(Wechat.NAME, null, null, null);
        ShareSDK.setTestAccount(QQ.NAME, null, null, null);
    }

    /** Starts the activity the app asked for last, keeping its controller (to end it as the system would); forgets older asks. */
    private static <A extends Activity> ActivityController<A> open(Class<A> cls) {
        // Takes the latest queued start intent and fails with a message if none was queued.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        // Checks the target class before building, so a start of the wrong screen fails here with
        // both class names shown.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Clears the rest of the queue so an older, unconsumed intent cannot be matched by a later
        // open or next.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Built from the very intent the app sent, so its extras reach the activity; setup runs
        // the lifecycle through resume, and the returned controller lets a test end it later with
        // pause, stop and destroy.
        ActivityController<A> c = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return c;
    }

    private static void awaitStarted() {
        // peek does not consume the intent, so next or open can still take it after this wait;
        // used after social-login taps, whose answer arrives later.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    private static void awaitToast(String text) {
        // text is on the left of equals, so a null latest toast simply keeps the wait going.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * EditText extends TextView, so this cast covers the input fields; unlike click it does not
     * idle, since nothing here waits on typing alone.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        // performClick runs the listener synchronously; idle then runs what it posted to the main
        // looper before the next assertion.
        a.findViewById(id).performClick();
        idle();
    }

    private String pref(String name) {
        // Tests expect different empty values here: after logout user_id reads "", while a failed
        // login or a password change leaves "0".
        return PreferencesUtils.getString(ctx, name);
    }

    /** Logged out: tab 4 keeps the previous tab and asks to log in; "去登录" opens Login. */
    private ActivityController<Login> loginFromMineTab(MainActivity main) {
        click(main, R.id.rb_main_check_04);
        Dialog d = shownDialog();
        assertNotNull("tab 4 is gated", d);
        // Both the prompt text and the still-checked first tab are checked, so the test proves the
        // tap was refused, not merely that a dialog showed.
        assertTrue(texts(d.getWindow().getDecorView()).contains("您还没有登录，请先登录"));
        assertTrue(((CompoundButton) main.findViewById(R.id.rb_main_check_01)).isChecked());
        clickText(d.getWindow().getDecorView(), "去登录");
        return open(Login.class);
    }

    /** Logged in: tab 4 → 设置. */
    private MySet settings(MainActivity main) {
        // Assumes a logged-in user; otherwise the tap on tab 4 shows the login dialog and the
        // settings row is not reached.
        click(main, R.id.rb_main_check_04);
        click(main, R.id.lay_set_mine);
        return next(MySet.class);
    }

    /** The demo student as Login stores it (with the phone, which the helpdesk account and Login's form use). */
    private void loggedInAsDemoWithTel() {
        loggedInAsDemo();
        // loggedInAsDemo leaves out user_tel, which the change-password flow needs to prefill
        // Login's phone field.
        PreferencesUtils.putString(ctx, "user_tel", State.DEMO_MOBILE);
    }

    private static String imPassword(String phone) {
        // Hashes the last six digits of the phone with MD5Utils mode 1, lowercased; for
        // "13544440003" the input is "440003". A phone shorter than six characters would make
        // substring throw, and every phone used here has eleven digits.
        return MD5Utils.md5Password(phone.substring(phone.length() - 6), 1).toLowerCase();
    }

    /**
     * After a form login the user id, nickname, app key and phone are stored, and tab 4 then opens
     * without the gate.
     */
    @Test
    public void loginFromTheGatedMineTabStoresTheUserAndLogsIntoTheHelpdesk() {
        MainActivity main = launch();
        ActivityController<Login> c = loginFromMineTab(main);
        Login login = c.get();
        type(login, R.id.edit_name_login, State.DEMO_MOBILE);
        type(login, R.id.edit_password_login, State.DEMO_PASSWORD);
        click(login, R.id.btn_login_login);
        await(login::isFinishing);
        assertEquals("1", pref("user_id"));
        assertEquals("小明", pref("nickname"));
        assertEquals(State.DEMO_APPKEY, pref("app_key"));
        assertEquals(State.DEMO_MOBILE, pref("user_tel"));

        // Login is ended through its controller as the system would end a finishing activity; the
        // chat login is then awaited rather than asserted at once, since it may finish later.
        c.pause().stop().destroy();
        await(() -> ChatClient.getInstance().isLoggedInBefore());
        click(main, R.id.rb_main_check_04);
        assertTrue(((CompoundButton) main.findViewById(R.id.rb_main_check_04)).isChecked());
    }

    /**
     * An unknown WeChat id must lead to the binding screen with the id in Other_ID while Login
     * stays open; a QQ id already bound to the second user must log that user in and close Login.
     */
    @Test
    public void socialLoginBindsAnUnknownAccountAndLogsInABoundOne() {
        State.User second = server.state().userByMobile(State.SECOND_MOBILE);
        // Binds the QQ id on the server side for this test only; the finally block removes it
        // again.
        second.oauthIds.add("qq-bound-2");
        try {
            Login login = loginFromMineTab(launch()).get();
            ShareSDK.setTestAccount(Wechat.NAME, "wx-unbound-2", "微信同学", "http://127.0.0.1/wx.png");
            click(login, R.id.img_wx_login);
            awaitStarted();
            assertEquals("wx-unbound-2", next(LoginByOther.class).getIntent().getStringExtra("Other_ID"));
            assertFalse(login.isFinishing());

            ShareSDK.setTestAccount(QQ.NAME, "qq-bound-2", "QQ同学", "http://127.0.0.1/qq.png");
            click(login, R.id.img_qq_login);
            awaitStarted();
            next(MainActivity.class);
            assertTrue(login.isFinishing());
            assertEquals("2", pref("user_id"));
            assertEquals(second.appkey, pref("app_key"));
        } finally {
            second.oauthIds.remove("qq-bound-2");
        }
    }

    /**
     * Binding creates a new server user for the phone, with the social id, the typed password and
     * the WeChat nickname, then closes both the binding screen and Login.
     */
    @Test
    public void bindAPhoneWithAnSmsCodeAfterSocialLogin() {
        String phone = "13544440003";
        ActivityController<Login> c = loginFromMineTab(launch());
        ShareSDK.setTestAccount(Wechat.NAME, "wx-bind-3", "微信同学", "http://127.0.0.1/wx.png");
        click(c.get(), R.id.img_wx_login);
        awaitStarted();
        LoginByOther bind = next(LoginByOther.class);

        type(bind, R.id.edit_phone_logbyoth, phone);
        click(bind, R.id.btn_send_logbyoth);
        awaitToast("验证码已发送");
        // After the code is sent, the send button switches to a countdown label instead of
        // allowing a second send.
        assertEquals("60秒后继续", ((TextView) bind.findViewById(R.id.btn_send_logbyoth)).getText().toString());
        // server.lastCode supplies the code the test server issued for this phone, standing in for
        // reading an SMS.
        type(bind, R.id.edit_checknum_logbyoth, server.lastCode(phone));
        type(bind, R.id.edit_ps_logbyoth, "bind1234");
        click(bind, R.id.btn_submit_logbyoth);
        awaitToast("绑定成功");
        // The stored chat password must equal imPassword of the phone, which is how the test knows
        // the chat account was set up for the new user.
        await(() -> imPassword(phone).equals(pref("UserPsIM")));

        State.User u = server.state().userByMobile(phone);
        assertTrue(u.oauthIds.contains("wx-bind-3"));
        assertEquals("bind1234", u.password);
        assertEquals("微信同学", u.nickname);
        assertEquals(u.uid, pref("user_id"));
        assertEquals(u.appkey, pref("app_key"));
        assertTrue(bind.isFinishing());
        assertTrue(c.get().isFinishing());
        next(MainActivity.class);
    }

    /**
     * Registration from Login's title bar stores the referral code on the server user and logs the
     * new user in locally.
     */
    @Test
    public void registerWithAnSmsCodeFromLoginsTitleBar() {
        String phone = "13544440004";
        Login login = loginFromMineTab(launch()).get();
        clickText(login.getWindow().getDecorView(), "注册");
        Register reg = next(Register.class);

        type(reg, R.id.edit_phone_reg, phone);
        click(reg, R.id.btn_send_reg);
        awaitToast("验证码已发送");
        type(reg, R.id.edit_checknum_reg, server.lastCode(phone));
        type(reg, R.id.edit_ps_reg, "reg12345");
        type(reg, R.id.edit_recommended_reg, "INV001");
        click(reg, R.id.btn_submit_reg);
        awaitToast("注册成功");
        await(() -> imPassword(phone).equals(pref("UserPsIM")));

        State.User u = server.state().userByMobile(phone);
        assertEquals("reg12345", u.password);
        assertEquals("INV001", u.referral);
        assertEquals(u.uid, pref("user_id"));
        assertEquals(u.appkey, pref("app_key"));
        assertEquals(phone, pref("user_tel"));
        assertTrue(reg.isFinishing());
    }

    @Test
    public void resetAForgottenPasswordWithAnSmsCode() {
        State.User second = server.state().userByMobile(State.SECOND_MOBILE);
        try {
            Login login = loginFromMineTab(launch()).get();
            click(login, R.id.tv_forget_login);
            ReSetPs reset = next(ReSetPs.class);
            type(reset, R.id.edit_phone_resetps, State.SECOND_MOBILE);
            click(reset, R.id.btn_send_resetps);
            awaitToast("验证码已发送");
            type(reset, R.id.edit_checknum_resetps, server.lastCode(State.SECOND_MOBILE));
            type(reset, R.id.edit_ps01_resetps, "reset123");
            type(reset, R.id.edit_ps02_resetps, "reset123");
            click(reset, R.id.btn_submit_resetps);
            awaitToast("密码重置成功");
            assertTrue(reset.isFinishing());
            assertEquals("reset123", second.password);
        } finally {
            // Written back whether or not the assertions pass, so a failure cannot leave the
            // second user with a changed password in the shared State.
            second.password = State.DEMO_PASSWORD;
        }
    }

    /**
     * A successful change logs the user out (user_id "0") and opens Login with Login_Type "4" and
     * the phone filled in; the old password must then fail and the new one succeed.
     */
    @Test
    public void changeTheLoginPasswordThenTheOldOneNoLongerLogsIn() {
        State.User demo = server.state().userByMobile(State.DEMO_MOBILE);
        try {
            loggedInAsDemoWithTel();
            MySet set = settings(launch());
            click(set, R.id.lay_loginps_set);
            LoginChangePS change = next(LoginChangePS.class);
            type(change, R.id.edit_oldps_changps, State.DEMO_PASSWORD);
            type(change, R.id.edit_ps01_changps, "change12");
            type(change, R.id.edit_ps02_changps, "change12");
            click(change, R.id.btn_submit_changps);
            awaitToast("修改成功");
            assertEquals("change12", demo.password);
            assertEquals("0", pref("user_id"));
            assertTrue(change.isFinishing());

            Login login = next(Login.class);
            assertEquals("4", login.getIntent().getStringExtra("Login_Type"));
            assertEquals(State.DEMO_MOBILE, ((TextView) login.findViewById(R.id.edit_name_login)).getText().toString());
            type(login, R.id.edit_password_login, State.DEMO_PASSWORD);
            click(login, R.id.btn_login_login);
            awaitToast("密码错误");
            assertEquals("0", pref("user_id"));
            type(login, R.id.edit_password_login, "change12");
            click(login, R.id.btn_login_login);
            await(login::isFinishing);
            assertEquals("1", pref("user_id"));
        } finally {
            demo.password = State.DEMO_PASSWORD;
        }
    }

    /**
     * Logout empties user_id and app_key, ends the chat session and opens Login with Login_Type
     * "1".
     */
    @Test
    public void logoutClearsTheUserAndGatesTheMineTabAgain() {
        loggedInAsDemoWithTel();
        MainActivity main = launch();
        await(() -> ChatClient.getInstance().isLoggedInBefore());
        MySet set = settings(main);
        click(set, R.id.lay_exitlogin_set);
        Dialog d = shownDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("确定要退出登录吗？"));
        clickText(d.getWindow().getDecorView(), "确定");
        idle();
        assertEquals("", pref("user_id"));
        assertEquals("", pref("app_key"));
        assertFalse(ChatClient.getInstance().isLoggedInBefore());
        assertEquals("1", next(Login.class).getIntent().getStringExtra("Login_Type"));

        // loginFromMineTab asserts that tab 1 stays checked, and settings left tab 4 checked, so
        // tab 1 is selected first.
        click(main, R.id.rb_main_check_01);
        loginFromMineTab(main);
    }

    /**
     * Field checks run in order: both empty, a seven-digit phone, a two-character password, then a
     * wrong password that clears the field. Local checks are asserted right after the click, while
     * server answers are awaited.
     */
    @Test
    public void loginChecksItsFieldsAndAWrongPasswordShakesAndClears() {
        Login login = loginFromMineTab(launch()).get();
        click(login, R.id.btn_login_login);
        assertEquals("账号和密码不能为空!", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_name_login, "1380000");
        type(login, R.id.edit_password_login, "abc123");
        click(login, R.id.btn_login_login);
        assertEquals("请输入正确的手机号!", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_name_login, State.DEMO_MOBILE);
        type(login, R.id.edit_password_login, "ab");
        click(login, R.id.btn_login_login);
        assertEquals("密码格式不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_password_login, "wrong123");
        click(login, R.id.btn_login_login);
        awaitToast("密码错误");
        assertEquals("", ((TextView) login.findViewById(R.id.edit_password_login)).getText().toString());
        assertEquals("0", pref("user_id"));
        assertFalse(login.isFinishing());

        click(login, R.id.img_wx_login);
        awaitToast("登录失败");
        // A WeChat account with an empty openid must start no screen at all, which the null peek
        // below proves.
        ShareSDK.setTestAccount(Wechat.NAME, "", "微信同学", "");
        click(login, R.id.img_wx_login);
        assertNull("no openid: nothing happens", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        ShareSDK.setTestAccount(Wechat.NAME, "wx-check-1", "微信同学", "");
        click(login, R.id.img_wx_login);
        awaitStarted();
        LoginByOther bind = next(LoginByOther.class);
        type(bind, R.id.edit_phone_logbyoth, "13544440011");
        type(bind, R.id.edit_ps_logbyoth, "bind1234");
        click(bind, R.id.btn_submit_logbyoth);
        assertEquals("验证码不能为空!", ShadowToast.getTextOfLatestToast());
        // "000000" is typed as a code the server did not issue; no user may be created for the
        // phone.
        type(bind, R.id.edit_checknum_logbyoth, "000000");
        click(bind, R.id.btn_submit_logbyoth);
        awaitToast("验证码错误");
        assertNull(server.state().userByMobile("13544440011"));
    }

    /**
     * Covers the register and reset forms: no phone, a phone already registered (the button keeps
     * its send label, so no countdown starts), a wrong code, a phone not registered, and two
     * passwords that differ.
     */
    @Test
    public void smsFormsCheckThePhoneTheCodeAndThePasswords() {
        String phone = "13544440012";
        Login login = loginFromMineTab(launch()).get();
        clickText(login.getWindow().getDecorView(), "注册");
        Register reg = next(Register.class);
        click(reg, R.id.btn_send_reg);
        assertEquals("请先输入手机号", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.edit_phone_reg, State.DEMO_MOBILE);
        click(reg, R.id.btn_send_reg);
        awaitToast("该手机号已注册");
        assertEquals("发送验证码", ((TextView) reg.findViewById(R.id.btn_send_reg)).getText().toString());
        type(reg, R.id.edit_phone_reg, phone);
        type(reg, R.id.edit_checknum_reg, "000000");
        type(reg, R.id.edit_ps_reg, "reg12345");
        click(reg, R.id.btn_submit_reg);
        awaitToast("验证码错误");
        assertFalse(reg.isFinishing());
        assertNull(server.state().userByMobile(phone));
        // Register is finished by hand so that Login, under it, can be driven to the reset screen.
        reg.finish();

        click(login, R.id.tv_forget_login);
        ReSetPs reset = next(ReSetPs.class);
        type(reset, R.id.edit_phone_resetps, phone);
        click(reset, R.id.btn_send_resetps);
        awaitToast("该手机号未注册");
        type(reset, R.id.edit_checknum_resetps, "123456");
        type(reset, R.id.edit_ps01_resetps, "reset123");
        type(reset, R.id.edit_ps02_resetps, "reset124");
        click(reset, R.id.btn_submit_resetps);
        assertEquals("两次密码不一致，请重新输入!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * An empty old password and a repeated password that differs are refused before any request; a
     * wrong old password reaches the server, which keeps the demo password, and the user stays
     * logged in.
     */
    @Test
    public void changePasswordChecksTheOldAndTheRepeatedPassword() {
        loggedInAsDemoWithTel();
        click(settings(launch()), R.id.lay_loginps_set);
        LoginChangePS change = next(LoginChangePS.class);
        click(change, R.id.btn_submit_changps);
        assertEquals("旧密码不能为空", ShadowToast.getTextOfLatestToast());
        type(change, R.id.edit_oldps_changps, "wrong123");
        type(change, R.id.edit_ps01_changps, "change12");
        type(change, R.id.edit_ps02_changps, "change13");
        click(change, R.id.btn_submit_changps);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(change, R.id.edit_ps02_changps, "change12");
        click(change, R.id.btn_submit_changps);
        awaitToast("旧密码错误");
        assertEquals(State.DEMO_PASSWORD, server.state().userByMobile(State.DEMO_MOBILE).password);
        assertEquals("1", pref("user_id"));
        assertFalse(change.isFinishing());
    }
}
