/*
 * Lets a user who arrived through a third-party sign-in bind a phone number and password to that
 * identity, then completes the login. The phone field drives two server calls. The first requests
 * a verification code and starts a one-second countdown on the send button. The second binds the
 * account, sending the code, the password and the third-party id taken from the launching intent.
 * Its doWork callback derives a chat password and creates a ChatClient account, and the account
 * callbacks reach handler as numbered messages; a response code of "2" in onFinally saves the
 * profile to preferences and opens MainActivity.
 */
package com.selnolin.uututorstudent.ui.login;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hyphenate.chat.ChatClient;
import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.base.BaseActivity;
import com.selnolin.uututorstudent.beans.LoginByOtherBean;
import com.selnolin.uututorstudent.nohttp.CallServer;
import com.selnolin.uututorstudent.nohttp.CustomHttpListener;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.share.Params;
import com.selnolin.uututorstudent.ui.MainActivity;
import com.selnolin.uututorstudent.utils.ActivityStack;
import com.selnolin.uututorstudent.utils.LUtils;
import com.selnolin.uututorstudent.utils.LgU;
import com.selnolin.uututorstudent.utils.PreferencesUtils;
import com.selnolin.uututorstudent.utils.jiami.MD5Utils;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

/**
 * 登录--绑定手机号
 */

public class LoginByOther extends BaseActivity {

    @BindView(R.id.edit_phone_logbyoth)
    EditText editPhoneLogbyoth;
    @BindView(R.id.edit_checknum_logbyoth)
    EditText editChecknumLogbyoth;
    @BindView(R.id.btn_send_logbyoth)
    Button btnSendLogbyoth;
    @BindView(R.id.edit_ps_logbyoth)
    EditText editPsLogbyoth;
    @BindView(R.id.btn_submit_logbyoth)
    Button btnSubmitLogbyoth;


    /**
     * Records the number a verification code was last sent to; it is set only when the code
     * request's doWork runs.
     */
    private String str_phone_copy = "";

    /**
     * Third-party account id from the "Other_ID" intent extra, sent as oauthid; submission is
     * refused while it is empty, null or "0".
     */
    private String str_other_id = "";
    /**
     * Chat password derived in BindPhone; handler saves it under "UserPsIM" only once the account
     * is created (message 1).
     */
    private String str_IMPS = "";
    //接收处理消息
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message codes: 1 means the chat account was created and saves the password; 2
            // carries error text and 3 progress text from account creation; the other codes either
            // log or toast msg.obj, which must be a String for the cast to succeed.
            switch (msg.what) {
                case 1:
                    //1:注册环信账号成功 存入环信密码
                    LgU.d("uuIM", "----------------------------------------------- \n客服账号注册成功");
                    // Saves str_IMPS as it is when the message is handled; BindPhone assigns it
                    // before creating the account, so this is the password just registered.
                    PreferencesUtils.putString(baseContext, "UserPsIM", str_IMPS);
                    break;

                case 2:
                    //2:注册环信账号时的提示
                    String str2 = (String) msg.obj;
                    LUtils.showToask(baseContext, "环信聊天系统提示： " + str2);
                    break;

                case 3:
                    //3:注册环信账号时的提示
                    String str3 = (String) msg.obj;
                    LUtils.showToask(baseContext, "环信聊天系统提示： " + str3);
                    break;

                case 4:
                    //4:登录成功
                    LgU.d("uuIM", "----------------------------------------------- \n聊天登录成功");
                    break;

                case 5:
                    //5:登录时的提示
                    String str5 = (String) msg.obj;
                    LUtils.showToask(baseContext, "环信聊天系统提示： " + str5);
                    break;

                case 6:
                    String str6 = (String) msg.obj;
                    LUtils.showToask(baseContext, "环信聊天系统提示： " + str6);
                    break;

                case 7:
                    //7:退出登录成功
                    LgU.d("uuIM", "----------------------------------------------- \n退出登录成功");
                    break;

                case 8:
                    //8:登录时的提示
                    String str8 = (String) msg.obj;
                    LUtils.showToask(baseContext, "环信聊天系统提示： " + str8);
                    break;

                case 9:
                    //9:登录时的提示
                    String str9 = (String) msg.obj;
                    LUtils.showToask(baseContext, "聊天系统提示： " + str9);
                    break;
            }
        }
    };
    /**
     * Seconds left before a new code may be requested; reset to 60 when it reaches zero, so the
     * next request starts a full minute.
     */
    private int timer = 60;
    private Handler handler_time = new Handler();
    /**
     * Each run decrements timer and reschedules itself until zero. Example: doWork shows "60秒后继续"
     * and posts the first run after 1 s; runs then show 59 down to 1; the run that reaches 0
     * restores the yellow background, re-enables the button and stops rescheduling, about 60 s
     * after the request.
     */
    private Runnable runnable = new Runnable() {

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void run() {
            --timer;
            if (timer == 0) {
                btnSendLogbyoth.setBackground(getResources().getDrawable(R.drawable.bg_btn_checknum_yellow));
                btnSendLogbyoth.setClickable(true);
                btnSendLogbyoth.setText("发送验证码");
                timer = 60;
            } else {
                btnSendLogbyoth.setBackground(getResources().getDrawable(R.drawable.bg_btn_checknum_gray));
                // This repost keeps the countdown going; onDestroy removes any pending run.
                handler_time.postDelayed(this, 1000);
                btnSendLogbyoth.setText(timer + "秒后继续");
                btnSendLogbyoth.setClickable(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_other);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            // Bundle.getString yields null for a missing "Other_ID" extra, and the submit check's
            // TextUtils.isEmpty treats null like empty.
            str_other_id = intent.getExtras().getString("Other_ID");
        }
        initView();
    }

    private void initView() {
        init_title("绑定手机号");

        editPhoneLogbyoth.addTextChangedListener(this);
        editChecknumLogbyoth.addTextChangedListener(this);
        editPsLogbyoth.addTextChangedListener(this);
        // Submit starts disabled; onTextChanged enables it once all three fields hold text.
        btnSubmitLogbyoth.setClickable(false);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @OnClick({R.id.btn_send_logbyoth, R.id.btn_submit_logbyoth})
    @Override
    public void onClick(View view) {
        // All three fields are read and trimmed on every click, whichever button fired, so
        // validation never sees surrounding spaces.
        String str_phone = editPhoneLogbyoth.getText().toString().trim();
        String str_checkNums = editChecknumLogbyoth.getText().toString().trim();
        String str_ps = editPsLogbyoth.getText().toString().trim();

        switch (view.getId()) {
            case R.id.btn_send_logbyoth:

                if (TextUtils.isEmpty(str_phone)) {
                    LUtils.showToask(baseContext, "请先输入手机号");
                    return;
                }
                if (!LUtils.isMobileNumber(str_phone)) {
                    LUtils.showToask(baseContext, "电话号码格式不正确！");
                    return;
                }

                // Only the phone number is checked before a code request; the other fields may
                // still be empty.
                getCheckNum(str_phone);
                break;
            case R.id.btn_submit_logbyoth:
                if (TextUtils.isEmpty(str_phone)) {
                    LUtils.showToask(baseContext, "请先输入手机号");
                    return;
                }
                if (!LUtils.isMobileNumber(str_phone)) {
                    LUtils.showToask(baseContext, "电话号码格式不正确！");
                    return;
                }
                if (TextUtils.isEmpty(str_checkNums)) {
                    LUtils.showToask(baseContext, "验证码不能为空!");
                    return;
                }
                if (TextUtils.isEmpty(str_ps)) {
                    LUtils.showToask(baseContext, "密码不能为空!");
                    return;
                }
                if (!LUtils.isPassword(str_ps)) {
                    LUtils.showToask(baseContext, getResources().getString(R.string.str_ps_alarm));
                    return;
                }
                // The third-party id is checked last, so input errors are reported before an
                // authorization problem.
                if (TextUtils.isEmpty(str_other_id) || str_other_id.equals("0")) {
                    LUtils.showToask(baseContext, "第三方登录获取失败，请重新授权!");
                    return;
                }

                BindPhone(str_phone, str_checkNums, str_ps);
                break;

        }
    }

    private void BindPhone(final String str_phone, String str_checkNums, String str_ps) {

        // Builds a POST to the shared base address; the operation is chosen by the "service"
        // parameter, not the URL.
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "User.BindMobile");
        mRequest_GetData.add("tel", str_phone);
        mRequest_GetData.add("password", str_ps);
        mRequest_GetData.add("code", str_checkNums);
        mRequest_GetData.add("oauthid", str_other_id);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<LoginByOtherBean.DataBean>(baseContext, true, LoginByOtherBean.DataBean.class) {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void doWork(LoginByOtherBean.DataBean bean, String code) {

                // Chat password: the last six characters of the phone number go through
                // MD5Utils.md5Password with mode 1 and are lower-cased. Example: for a number
                // ending in 123456, that digest of "123456" becomes the password, while the full
                // number becomes the chat user name.
                try {
                    //1.将手机号后6位通过MD5加密获得环信密码

                    String str_phoneim = str_phone.substring(str_phone.length() - 6, str_phone.length());

                    //将手机号后6位存至环信密码,转换为小写
                    str_IMPS = MD5Utils.md5Password(str_phoneim, 1).toLowerCase();
                    // str_IMPS is set before this call, so handler can save it when creation
                    // succeeds.
                    RegisterForIM(str_IMPS, str_phone);

                } catch (Exception e) {

                }
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isSucceed) {
                super.onFinally(jo, code, isSucceed);
                try {
                    // Any non-empty msg is shown whatever the outcome; a response without msg
                    // throws here and skips everything below, including the login.
                    String str_msg = jo.getString("msg");
                    if (!TextUtils.isEmpty(str_msg)) {
                        LUtils.showToask(baseContext, str_msg);
                    }

                    // Only response code "2" completes the login; the whole response is parsed
                    // into DataBean, and its info block supplies every value stored below.
                    if (code.equals("2")) {
                        Gson gson = new Gson();
                        LoginByOtherBean.DataBean dataBean = gson.fromJson(jo.toString(), LoginByOtherBean.DataBean.class);

                        PreferencesUtils.putString(baseContext, "user_id", dataBean.getInfo().getUid());
                        PreferencesUtils.putString(baseContext, "user_tel", dataBean.getInfo().getTel());
                        PreferencesUtils.putString(baseContext, "user_headimg", dataBean.getInfo().getImg());
                        PreferencesUtils.putString(baseContext, "nickname", dataBean.getInfo().getNickname());
                        PreferencesUtils.putString(baseContext, "user_level", dataBean.getInfo().getLevel());

                        // App key and secret go both into the Params statics for the running
                        // process and into preferences.
                        Params.APPKey = dataBean.getInfo().getAppkey();
                        Params.APP_Secret = dataBean.getInfo().getAppsecret();
                        PreferencesUtils.putString(baseContext, "app_key", dataBean.getInfo().getAppkey());
                        PreferencesUtils.putString(baseContext, "app_secret", dataBean.getInfo().getAppsecret());
                        PreferencesUtils.putString(baseContext, "total_money", dataBean.getInfo().getTotal_money());

                        // Closes any Login screen tracked by ActivityStack, then this one, before
                        // MainActivity opens.
                        if (ActivityStack.getScreenManager().isContainsActivity(Login.class)) {
                            ActivityStack.getScreenManager().popOneActivity(Login.class);
                        }
                        finish();
                        startActivity(MainActivity.class);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, true, true);
    }

    //注册环信聊天账号
    private void RegisterForIM(final String str_IMPS, final String str_phone) {
        // The phone number is the account name and str_IMPS the password; each callback becomes a
        // handler message (1 success, 2 error text, 3 progress text), so toasts and preference
        // writes happen in handleMessage rather than in the callback.
        ChatClient.getInstance().createAccount(str_phone, str_IMPS, new com.hyphenate.helpdesk.callback.Callback() {
            @Override
            public void onSuccess() {
                Message message = Message.obtain();
                message.what = 1;
                handler.sendMessage(message);
            }

            @Override
            public void onError(int code, String error) {
                Message m = Message.obtain();
                m.what = 2;
                m.obj = error;
                handler.sendMessage(m);
            }

            @Override
            public void onProgress(int i, String s) {
                Message m = Message.obtain();
                m.what = 3;
                m.obj = s;
                handler.sendMessage(m);
            }
        });
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void getCheckNum(final String str_phone) {

        // Fills the inherited mRequest_GetData02 with the code request parameters, sending type 3
        // together with the mobile number.
        mRequest_GetData02.add("service", "System.GetVerifyCode");
        mRequest_GetData02.add("type", 3);
        mRequest_GetData02.add("mobile", str_phone);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData02, new CustomHttpListener<JSONObject>(baseContext, true, null) {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void doWork(JSONObject jo, String code) {
                // The countdown starts from the current timer, which is 60 here, because the
                // button stays disabled while a countdown runs.
                str_phone_copy = str_phone;
                btnSendLogbyoth.setBackground(getResources().getDrawable(R.drawable.bg_btn_checknum_gray));
                btnSendLogbyoth.setText(timer + "秒后继续");
                btnSendLogbyoth.setClickable(false);
                // The first tick comes after one second; the runnable continues from there.
                handler_time.postDelayed(runnable, 1000);
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isSucceed) {
                super.onFinally(jo, code, isSucceed);
                try {
                    // As in BindPhone, any server message is shown, and a response without msg is
                    // only logged.
                    String str_msg = jo.getString("msg");
                    if (!TextUtils.isEmpty(str_msg)) {
                        LUtils.showToask(baseContext, str_msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, true, true);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        String str_phone = editPhoneLogbyoth.getText().toString().trim();
        String str_checkNums = editChecknumLogbyoth.getText().toString().trim();
        String str_ps = editPsLogbyoth.getText().toString().trim();

        if (!TextUtils.isEmpty(str_phone) && !TextUtils.isEmpty(str_checkNums) && !TextUtils.isEmpty(str_ps)) {
            btnSubmitLogbyoth.setClickable(true);
            btnSubmitLogbyoth.setBackground(getResources().getDrawable(R.drawable.bg_btn_blue));
        } else {
            btnSubmitLogbyoth.setClickable(false);
            btnSubmitLogbyoth.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray));
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick first stops the countdown from touching the button after the
        // screen is gone.
        handler_time.removeCallbacks(runnable);
        super.onDestroy();
    }
}
