/*
 * Runs the sign-up screen, where the user enters a phone number, a verification code, a password
 * and an optional referral code. The send button checks the phone and calls System.GetVerifyCode;
 * once that request's doWork runs, runnable and handler_time count the button down from 60 while
 * it stays disabled. The submit button checks all fields and posts User.Reg. doWork then stores
 * uid, appkey and appsecret in Params and preferences and creates a helpdesk chat account. The
 * chat SDK's callbacks come back through handler as numbered messages, and onTextChanged makes
 * submit clickable only while phone, code and password are all non-empty.
 */
package com.selnolin.uututorstudent.ui.login;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.chat.ChatClient;
import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.base.BaseActivity;
import com.selnolin.uututorstudent.nohttp.CallServer;
import com.selnolin.uututorstudent.nohttp.CustomHttpListener;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.share.Params;
import com.selnolin.uututorstudent.utils.LUtils;
import com.selnolin.uututorstudent.utils.LgU;
import com.selnolin.uututorstudent.utils.PreferencesUtils;
import com.selnolin.uututorstudent.utils.jiami.MD5Utils;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONException;
import org.json.JSONObject;

public class Register extends BaseActivity {

    @BindView(R.id.edit_phone_reg)
    EditText editPhoneReg;
    @BindView(R.id.edit_checknum_reg)
    EditText editChecknumReg;
    @BindView(R.id.btn_send_reg)
    Button btnSendReg;
    @BindView(R.id.edit_ps_reg)
    EditText editPsReg;
    @BindView(R.id.edit_recommended_reg)
    EditText editRecommendedReg;
    @BindView(R.id.lay_location_reg)
    LinearLayout layLocationReg;
    @BindView(R.id.btn_submit_reg)
    Button btnSubmitReg;

    private String str_phone_copy = "";
    private String str_IMPS = "";

    /**
     * Chat SDK callbacks post here, so toasts and the preference write run on the looper that
     * created this handler rather than inside the callback; within this file only RegisterForIM
     * sends messages, and only what codes 1 to 3.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    LgU.d("uuIM", "----------------------------------------------- \n" +
                            "客服账号注册成功");
                    // str_IMPS is assigned in doWork before createAccount is called, so by the
                    // time success (code 1) arrives it holds the chat password just used.
                    PreferencesUtils.putString(baseContext, "UserPsIM", str_IMPS);
                    break;
                case 2:
                    String debug2 = (String) msg.obj;
                    LUtils.showToask(baseContext, "环信聊天系统提示： " + debug2);
                    break;
                case 3:
                    String debug3 = (String) msg.obj;
                    LUtils.showToask(baseContext, "环信聊天系统提示： " + debug3);
                    break;
                case 4:
                    LgU.d("uuIM", "----------------------------------------------- \n" +
                            "聊天登录成功");
                    break;
                case 5:
                    String debug5 = (String) msg.obj;
                    LUtils.showToask(baseContext, "环信聊天系统提示： " + debug5);
                    break;
                case 6:
                    String debug6 = (String) msg.obj;
                    LUtils.showToask(baseContext, "环信聊天系统提示： " + debug6);
                    break;
                case 7:
                    LgU.d("uuIM", "----------------------------------------------- \n" +
                            "退出登录成功");
                    break;
                case 8:
                    String debug8 = (String) msg.obj;
                    LUtils.showToask(baseContext, "环信聊天系统提示： " + debug8);
                    break;
                case 9:
                    String debug9 = (String) msg.obj;
                    LUtils.showToask(baseContext, "聊天系统提示： " + debug9);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        initView();
    }

    /**
     * The activity itself is registered as the text watcher for the three required fields, and
     * submit stays unclickable until onTextChanged first sees all three filled.
     */
    private void initView() {
        init_title("注册");

        editPhoneReg.addTextChangedListener(this);
        editChecknumReg.addTextChangedListener(this);
        editPsReg.addTextChangedListener(this);

        btnSubmitReg.setClickable(false);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @OnClick({R.id.btn_send_reg, R.id.btn_submit_reg})
    public void onClick(View view) {
        // All four inputs are read and trimmed on every click; the referral code is never
        // validated and may be an empty string.
        String str_phone = editPhoneReg.getText().toString().trim();
        String str_checkNums = editChecknumReg.getText().toString().trim();
        String str_ps = editPsReg.getText().toString().trim();
        String str_recommendNum = editRecommendedReg.getText().toString().trim();

        switch (view.getId()) {
            // Requesting a code needs only a non-empty phone that passes LUtils.isMobileNumber.
            case R.id.btn_send_reg:
                if (TextUtils.isEmpty(str_phone)) {
                    LUtils.showToask(baseContext, "请先输入手机号");
                } else if (!LUtils.isMobileNumber(str_phone)) {
                    LUtils.showToask(baseContext, "电话号码格式不正确！");
                } else {
                    getCheckNum(str_phone);
                }
                break;

            // Checks run in order and only the first failure is shown, e.g. a valid phone with an
            // empty code gives the empty-code toast even if the password is also empty.
            case R.id.btn_submit_reg:
                if (TextUtils.isEmpty(str_phone)) {
                    LUtils.showToask(baseContext, "请先输入手机号");
                } else if (!LUtils.isMobileNumber(str_phone)) {
                    LUtils.showToask(baseContext, "电话号码格式不正确！");
                } else if (TextUtils.isEmpty(str_checkNums)) {
                    LUtils.showToask(baseContext, "验证码不能为空!");
                } else if (TextUtils.isEmpty(str_ps)) {
                    LUtils.showToask(baseContext, "密码不能为空!");
                } else if (!LUtils.isPassword(str_ps)) {
                    LUtils.showToask(baseContext, getResources().getString(R.string.str_ps_alarm));
                } else {
                    RegisterInfo(str_phone, str_checkNums, str_ps, str_recommendNum);
                }
                break;
        }
    }

    /**
     * Posts to HttpIp.BaseIp with service User.Reg and type 1; the referral code is always sent as
     * "code", even when empty.
     */
    private void RegisterInfo(final String str_phone, String str_checkNums, String str_ps, String str_recommendNum) {
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "User.Reg");
        mRequest_GetData.add("type", 1);
        mRequest_GetData.add("mobile", str_phone);
        mRequest_GetData.add("password", str_ps);
        mRequest_GetData.add("v_code", str_checkNums);
        mRequest_GetData.add("code", str_recommendNum);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData,
                new CustomHttpListener<JSONObject>(baseContext, true, null) {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void doWork(JSONObject data, String code) {
                        // Defaults stay empty if "info" or a key is missing: the JSONException is
                        // caught, values read before the failing key are kept, and all three are
                        // still written below.
                        String str_uid = "";
                        String appkey = "";
                        String appsecret = "";
                        try {
                            JSONObject jinfo = data.getJSONObject("info");
                            str_uid = jinfo.getString("uid");
                            appkey = jinfo.getString("appkey");
                            appsecret = jinfo.getString("appsecret");
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        // The keys go to the static Params for this process and to preferences
                        // under app_key, app_secret, user_id and user_tel so they persist.
                        Params.APPKey = appkey;
                        Params.APP_Secret = appsecret;
                        PreferencesUtils.putString(baseContext, "app_key", appkey);
                        PreferencesUtils.putString(baseContext, "app_secret", appsecret);
                        PreferencesUtils.putString(baseContext, "user_id", str_uid);
                        PreferencesUtils.putString(baseContext, "user_tel", str_phone);

                        // Chat account password: MD5 of the last six digits of the phone number
                        try {
                            // Chat password is the last six characters hashed and lowercased, e.g.
                            // 13800001234 gives substring(5, 11) = "001234"; any exception here,
                            // such as a number shorter than six characters, silently skips chat
                            // account creation.
                            String str_phoneim = str_phone.substring(str_phone.length() - 6, str_phone.length());
                            str_IMPS = MD5Utils.md5Password(str_phoneim, 1).toLowerCase();
                            RegisterForIM(str_IMPS, str_phone);
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                        super.onFinally(obj, code, isSucceed);
                        try {
                            String str_msg = obj.getString("msg");
                            if (!TextUtils.isEmpty(str_msg)) {
                                LUtils.showToask(baseContext, str_msg);
                            }

                            if (code.equals("1")) {
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, true, true);
    }

    /**
     * Creates the helpdesk account with the phone number as user name and the hashed digits as
     * password, forwarding success, error and progress as messages 1, 2 and 3 so the handler, not
     * the callback, does the UI work.
     */
    private void RegisterForIM(String str_IMPS, String str_phone) {
        ChatClient.getInstance().createAccount(str_phone, str_IMPS, new com.hyphenate.helpdesk.callback.Callback() {
            @Override
            public void onSuccess() {
                Message message = Message.obtain();
                message.what = 1;
                handler.sendMessage(message);
            }

            @Override
            public void onError(int code, String error) {
                Message message = Message.obtain();
                message.what = 2;
                message.obj = error;
                handler.sendMessage(message);
            }

            @Override
            public void onProgress(int progress, String status) {
                Message message = Message.obtain();
                message.what = 3;
                message.obj = status;
                handler.sendMessage(message);
            }
        });
    }

    // 倒计时
    private int timer = 60;
    /**
     * Drives the countdown: runnable posts itself here once a second, and onDestroy removes it.
     */
    private Handler handler_time = new Handler();

    /**
     * Each run decrements timer and reposts itself after 1000 ms while it is above zero. After the
     * 60th run, about a minute in, timer reaches 0, so the button is re-enabled, turns yellow
     * again and timer resets to 60 for the next request.
     */
    private Runnable runnable = new Runnable() {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void run() {
            timer--;
            if (timer == 0) {
                btnSendReg.setBackground(getResources().getDrawable(R.drawable.bg_btn_checknum_yellow));
                btnSendReg.setClickable(true);
                btnSendReg.setText("发送验证码");
                timer = 60;
            } else {
                btnSendReg.setBackground(getResources().getDrawable(R.drawable.bg_btn_checknum_gray));
                handler_time.postDelayed(this, 1000);
                btnSendReg.setText(timer + "秒后继续");
                btnSendReg.setClickable(false);
            }
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void getCheckNum(final String str_phone) {
        // mRequest_GetData02 is a request object inherited from BaseActivity; this method only
        // adds the service, type and mobile parameters before queuing it.
        mRequest_GetData02.add("service", "System.GetVerifyCode");
        mRequest_GetData02.add("type", 1);
        mRequest_GetData02.add("mobile", str_phone);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData02,
                new CustomHttpListener<JSONObject>(baseContext, true, null) {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void doWork(JSONObject data, String code) {
                        // Remembers which number the code was requested for.
                        str_phone_copy = str_phone;

                        // Shows 60 straight away and disables the button; the first tick runs one
                        // second later and shows 59.
                        btnSendReg.setBackground(getResources().getDrawable(R.drawable.bg_btn_checknum_gray));
                        btnSendReg.setText(timer + "秒后继续");
                        btnSendReg.setClickable(false);

                        handler_time.postDelayed(runnable, 1000);
                    }

                    @Override
                    public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                        // Shows the server's msg whatever the outcome, but unlike registration
                        // never closes the screen.
                        super.onFinally(obj, code, isSucceed);
                        try {
                            String str_msg = obj.getString("msg");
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

        String str_phone = editPhoneReg.getText().toString().trim();
        String str_checkNums = editChecknumReg.getText().toString().trim();
        String str_ps = editPsReg.getText().toString().trim();

        if (!TextUtils.isEmpty(str_phone) && !TextUtils.isEmpty(str_checkNums) && !TextUtils.isEmpty(str_ps)) {
            btnSubmitReg.setClickable(true);
            btnSubmitReg.setBackground(getResources().getDrawable(R.drawable.bg_btn_blue));
        } else {
            btnSubmitReg.setClickable(false);
            btnSubmitReg.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray));
        }
    }

    @Override
    protected void onDestroy() {
        // Removes any pending countdown tick so runnable cannot touch the button after the
        // activity is destroyed.
        handler_time.removeCallbacks(runnable);
        super.onDestroy();
    }
}
