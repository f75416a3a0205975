/*
 * Drives the password-reset screen: it asks the server to send an SMS verification code to a phone
 * number, runs a 60-second countdown on the send button, and then posts the phone, new password
 * and code to the server. Any edit to one of the four input fields re-checks whether the submit
 * button is enabled. Each button click is validated step by step before any request is made. The
 * countdown state lives in timer, handler_time and runnable, which are shared by the code-request
 * callback, the runnable itself and onDestroy, where pending ticks are cancelled.
 */
package com.selnolin.uututorstudent.ui.login;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.base.BaseActivity;
import com.selnolin.uututorstudent.nohttp.CallServer;
import com.selnolin.uututorstudent.nohttp.CustomHttpListener;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.utils.LUtils;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

/**
 * 重置密码页面
 */
public class ReSetPs extends BaseActivity {
    @BindView(R.id.edit_phone_resetps)
    EditText editPhoneResetps;
    @BindView(R.id.edit_checknum_resetps)
    EditText editChecknumResetps;
    @BindView(R.id.btn_send_resetps)
    Button btnSendResetps;
    @BindView(R.id.edit_ps01_resetps)
    EditText editPs01Resetps;
    @BindView(R.id.edit_ps02_resetps)
    EditText editPs02Resetps;
    @BindView(R.id.lay_location_resetps)
    LinearLayout layLocationResetps;
    @BindView(R.id.btn_submit_resetps)
    Button btnSubmitResetps;


    /**
     * Set to the number a verification code was requested for when that request's doWork callback
     * runs.
     */
    private String str_phone_copy = "";
    /**
     * Seconds left on the resend countdown. It starts at 60 and is set back to 60 when it reaches
     * zero, so the next request counts down again.
     */
    private int timer = 60;
    private Handler handler_time = new Handler();
    /**
     * One countdown tick. Each run decrements timer, then either re-posts itself one second later
     * with a gray, unclickable button, or, at zero, restores the yellow clickable button. Trace:
     * doWork shows 60 and posts the first tick, which shows 59; after 59 more ticks timer hits 0
     * and the button reverts, about 60 seconds in all.
     */
    private Runnable runnable = new Runnable() {
        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void run() {
            timer--;
            if (timer == 0) {
                btnSendResetps.setBackground(getResources().getDrawable(R.drawable.bg_btn_checknum_yellow));
                btnSendResetps.setClickable(true);
                btnSendResetps.setText("发送验证码");
                timer = 60;
            } else {
                btnSendResetps.setBackground(getResources().getDrawable(R.drawable.bg_btn_checknum_gray));
                handler_time.postDelayed(this, 1000);
                btnSendResetps.setText(timer + "秒后继续");
                btnSendResetps.setClickable(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_set_ps);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        init_title("找回密码");
        // The activity itself is the text listener for all four fields, so onTextChanged below
        // runs on every edit of any of them.
        editPhoneResetps.addTextChangedListener(this);
        editChecknumResetps.addTextChangedListener(this);
        editPs01Resetps.addTextChangedListener(this);
        editPs02Resetps.addTextChangedListener(this);
        // Submit starts disabled because all fields start empty; onTextChanged enables it once
        // each field has text.
        btnSubmitResetps.setClickable(false);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @OnClick({R.id.btn_send_resetps, R.id.btn_submit_resetps})
    @Override
    public void onClick(View view) {
        // All four fields are read and trimmed up front, so input made only of spaces counts as
        // empty in every check below.
        String str_phone = editPhoneResetps.getText().toString().trim();
        String str_checkNums = editChecknumResetps.getText().toString().trim();
        String str_ps01 = editPs01Resetps.getText().toString().trim();
        String str_ps02 = editPs02Resetps.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_send_resetps:
                if (TextUtils.isEmpty(str_phone)) {
                    LUtils.showToask(baseContext, "请先输入手机号");
                } else {
                    if (LUtils.isMobileNumber(str_phone)) {
                        getCheckNum(str_phone);
                    } else {
                        LUtils.showToask(baseContext, "电话号码格式不正确！");
                    }
                }
                break;
            // Checks run in a fixed order and stop at the first failure with a toast: phone
            // present, phone format, code present, both passwords present, passwords equal,
            // password rule. For example, a valid phone, code 1234 and passwords abc123 and abc124
            // stop at the mismatch toast, and no request is sent.
            case R.id.btn_submit_resetps:
                if (TextUtils.isEmpty(str_phone)) {
                    LUtils.showToask(baseContext, "请先输入手机号");
                } else {
                    if (LUtils.isMobileNumber(str_phone)) {
                        if (TextUtils.isEmpty(str_checkNums)) {
                            LUtils.showToask(baseContext, "验证码不能为空!");
                        } else {
                            if (!TextUtils.isEmpty(str_ps01) && !TextUtils.isEmpty(str_ps02)) {
                                if (!str_ps01.equals(str_ps02)) {
                                    LUtils.showToask(baseContext, "两次密码不一致，请重新输入!");
                                } else {
                                    if (LUtils.isPassword(str_ps01)) {
                                        ReSetPS(str_phone, str_ps01, str_checkNums);
                                    } else {
                                        LUtils.showToask(baseContext, getResources().getString(R.string.str_ps_alarm));
                                    }
                                }
                            } else {
                                LUtils.showToask(baseContext, "密码不能为空!");
                            }
                        }
                    } else {
                        LUtils.showToask(baseContext, "电话号码格式不正确！");
                    }
                }
                break;
        }
    }

    private void ReSetPS(String str_phone, String str_ps01, String str_checkNums) {
        // Builds a POST to the base address with service User.FindPwd. Here type is sent as 1,
        // while the code request below sends type 4.
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "User.FindPwd");
        mRequest_GetData.add("mobile", str_phone);
        mRequest_GetData.add("password", str_ps01);
        mRequest_GetData.add("type", 1);
        mRequest_GetData.add("code", str_checkNums);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<JSONObject>(baseContext, true, null) {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void doWork(JSONObject object, String desc) {

            }

            @Override
            public void onFinally(JSONObject object, String desc, boolean isSuccess) {
                super.onFinally(object, desc, isSuccess);
                try {
                    String str_msg = object.getString("msg");
                    if (!TextUtils.isEmpty(str_msg)) {
                        LUtils.showToask(baseContext, str_msg);
                    }
                    if (desc.equals("1")) {
                        finish();
                    }
                } catch (Exception e) {
                }
            }
        }, true, true);
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        String str_phone = editPhoneResetps.getText().toString().trim();
        String str_checkNums = editChecknumResetps.getText().toString().trim();
        String str_ps01 = editPs01Resetps.getText().toString().trim();
        String str_ps02 = editPs02Resetps.getText().toString().trim();
        // Submit becomes clickable with the blue background only when all four trimmed fields are
        // non-empty; otherwise it is gray and unclickable. This only gates the button: the full
        // checks still run in onClick.
        if (!TextUtils.isEmpty(str_phone) && !TextUtils.isEmpty(str_checkNums) && !TextUtils.isEmpty(str_ps01) && !TextUtils.isEmpty(str_ps02)) {
            btnSubmitResetps.setClickable(true);
            btnSubmitResetps.setBackground(getResources().getDrawable(R.drawable.bg_btn_blue));
        } else {
            btnSubmitResetps.setClickable(false);
            btnSubmitResetps.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void getCheckNum(final String str_phone) {
        mRequest_GetData02.add("service", "System.GetVerifyCode");
        mRequest_GetData02.add("type", 4);
        mRequest_GetData02.add("mobile", str_phone);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData02, new CustomHttpListener<JSONObject>(baseContext, true, null) {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void doWork(JSONObject object, String desc) {
                // Starts the countdown. The button shows the current timer value at once, and the
                // first tick is posted one second later.
                str_phone_copy = str_phone;
                btnSendResetps.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray));
                btnSendResetps.setText(timer + "秒后继续");
                btnSendResetps.setClickable(false);
                handler_time.postDelayed(runnable, 1000);
            }

            @Override
            public void onFinally(JSONObject object, String desc, boolean isSuccess) {
                super.onFinally(object, desc, isSuccess);
                try {
                    String str_msg = object.getString("msg");
                    if (!TextUtils.isEmpty(str_msg)) {
                        LUtils.showToask(baseContext, str_msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, true, true);
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending countdown tick so the runnable does not touch the button after the
        // activity is destroyed.
        handler_time.removeCallbacks(runnable);
        super.onDestroy();
    }
}
