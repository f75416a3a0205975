/*
 * Screen for resetting the payment password. The send button starts a 60-second countdown through
 * handler_time and runnable, but only after the code request succeeds. The submit button stays
 * unclickable until all four fields hold non-blank text, and onTextChanged rechecks this on every
 * edit. onClick validates the phone for both buttons, then calls getCheckNum or, after further
 * checks, ForgetPayPS. ForgetPayPS finishes the activity only on code "1".
 */
package com.selnolin.uututorstudent.ui.setting;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.base.BaseActivity;
import com.selnolin.uututorstudent.nohttp.CallServer;
import com.selnolin.uututorstudent.nohttp.CustomHttpListener;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.share.Params;
import com.selnolin.uututorstudent.utils.LUtils;
import com.selnolin.uututorstudent.utils.PreferencesUtils;
import com.selnolin.uututorstudent.utils.jiami.DESUtil;
import com.selnolin.uututorstudent.utils.jiami.JiaMiUtils;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

/**
 * 忘记支付密码: phone + SMS code (System.GetVerifyCode type 2) + the new pay password twice,
 * posted to User.ForgetPayPwd with the user's encrypted uid.
 */
public class PayPSReset03 extends BaseActivity {

    @BindView(R.id.edit_phone_paypsreset03)
    EditText editPhonePaypsreset03;
    @BindView(R.id.edit_checknum_paypsreset03)
    EditText editChecknumPaypsreset03;
    @BindView(R.id.btn_send_paypsreset03)
    Button btnSendPaypsreset03;
    @BindView(R.id.edit_ps01_paypsreset03)
    EditText editPs01Paypsreset03;
    @BindView(R.id.edit_ps02_paypsreset03)
    EditText editPs02Paypsreset03;
    @BindView(R.id.btn_submit_paypsreset03)
    Button btnSubmitPaypsreset03;

    /**
     * Seconds left on the send-button countdown. The count is reset to 60 each time it reaches
     * zero.
     */
    private int timer = 60;
    private Handler handler_time = new Handler();
    /**
     * One tick of the countdown, posted on handler_time. getCheckNum shows 60, and each tick then
     * decrements and shows 59 down to 1, reposting itself. The tick that reaches 0 restores the
     * yellow clickable button instead of reposting, so the button is restored 60 seconds after the
     * request succeeded.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            timer--;
            if (timer == 0) {
                btnSendPaypsreset03.setBackgroundResource(R.drawable.bg_btn_checknum_yellow);
                btnSendPaypsreset03.setClickable(true);
                btnSendPaypsreset03.setText("发送验证码");
                timer = 60;
            } else {
                btnSendPaypsreset03.setBackgroundResource(R.drawable.bg_btn_checknum_gray);
                handler_time.postDelayed(this, 1000);
                btnSendPaypsreset03.setText(timer + "秒后继续");
                btnSendPaypsreset03.setClickable(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_psreset03);
        // ButterKnife.bind must run before initView, because initView dereferences the bound
        // fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        init_title("忘记支付密码");
        // The activity itself is the TextWatcher for all four fields, so any edit runs
        // onTextChanged below.
        editPhonePaypsreset03.addTextChangedListener(this);
        editChecknumPaypsreset03.addTextChangedListener(this);
        editPs01Paypsreset03.addTextChangedListener(this);
        editPs02Paypsreset03.addTextChangedListener(this);
        // This must follow ButterKnife.bind, because setting the click listener makes the button
        // clickable. This line disables it again until onTextChanged enables it.
        btnSubmitPaypsreset03.setClickable(false);
    }

    @Override
    @OnClick({R.id.btn_send_paypsreset03, R.id.btn_submit_paypsreset03})
    public void onClick(View view) {
        String str_phone = editPhonePaypsreset03.getText().toString().trim();
        String str_checkNums = editChecknumPaypsreset03.getText().toString().trim();
        String str_ps01 = editPs01Paypsreset03.getText().toString().trim();
        String str_ps02 = editPs02Paypsreset03.getText().toString().trim();
        // The phone checks run first for both buttons, so an empty or malformed number blocks
        // submission even when the other fields are filled.
        if (TextUtils.isEmpty(str_phone)) {
            LUtils.showToask(baseContext, "请先输入手机号");
            return;
        }
        if (!LUtils.isMobileNumber(str_phone)) {
            LUtils.showToask(baseContext, "电话号码格式不正确！");
            return;
        }
        switch (view.getId()) {
            case R.id.btn_send_paypsreset03:
                getCheckNum(str_phone);
                break;
            case R.id.btn_submit_paypsreset03:
                // Checks stop at the first failure, in this order: code present, both passwords
                // present, the first password passing isPayPassword, then equality. Only the first
                // password is format-checked, because an equal second one is identical to it.
                if (TextUtils.isEmpty(str_checkNums)) {
                    LUtils.showToask(baseContext, "验证码不能为空!");
                } else if (TextUtils.isEmpty(str_ps01) || TextUtils.isEmpty(str_ps02)) {
                    LUtils.showToask(baseContext, "请输入新密码");
                } else if (!LUtils.isPayPassword(str_ps01)) {
                    LUtils.showToask(baseContext, getResources().getString(R.string.str_ps_alarm));
                } else if (!TextUtils.equals(str_ps01, str_ps02)) {
                    LUtils.showToask(baseContext, "两次密码不一样");
                } else {
                    ForgetPayPS(str_phone, str_checkNums, str_ps01);
                }
                break;
        }
    }

    private void getCheckNum(String str_phone) {
        mRequest_GetData02 = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData02.add("service", "System.GetVerifyCode");
        mRequest_GetData02.add("type", 2);
        mRequest_GetData02.add("mobile", str_phone);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData02,
                new CustomHttpListener<JSONObject>(baseContext, true, null) {
                    // The countdown starts only when the server accepts the code request. The
                    // button is greyed, labelled with the current timer value and made unclickable
                    // before the first tick is posted one second later.
                    @Override
                    public void doWork(JSONObject obj, String code) {
                        // code "0" is toasted by CustomHttpListener itself
                        btnSendPaypsreset03.setBackgroundResource(R.drawable.bg_btn_checknum_gray);
                        btnSendPaypsreset03.setText(timer + "秒后继续");
                        btnSendPaypsreset03.setClickable(false);
                        handler_time.postDelayed(runnable, 1000);
                        LUtils.showToask(baseContext, obj.optString("msg"));
                    }
                }, true, true);
    }

    /**
     * 提交  重置支付密码
     */
    private void ForgetPayPS(String str_phone, String str_code, String str_pwd) {
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "User.ForgetPayPwd");
        // The uid is read from preferences under user_id and DES-encoded with a key built from
        // Params.S_TIME and APPKey.
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey); //加密Key
        // DESIV is a static field on JiaMiUtils, so this value, derived from S_TIME and
        // APP_Secret, is shared by every caller. It is assigned before the uid is encoded.
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key, str_uid)); //用户id  加密
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);
        mRequest_GetData.add("mobile", str_phone);
        mRequest_GetData.add("code", str_code);
        mRequest_GetData.add("pwd", str_pwd); //新支付密码
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData,
                new CustomHttpListener<JSONObject>(baseContext, true, null) {
                    @Override
                    public void doWork(JSONObject obj, String code) {
                        LUtils.showToask(baseContext, obj.optString("msg"));
                        // Only code "1" records IsSetPayPS as "1" and closes the screen. Any other
                        // code leaves the user on the form after the toast.
                        if (code.equals("1")) {
                            PreferencesUtils.putString(baseContext, "IsSetPayPS", "1");
                            finish();
                        }
                    }
                }, true, true);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // trim() makes whitespace-only input count as empty, so a field holding only spaces keeps
        // the button grey and unclickable.
        boolean filled = !TextUtils.isEmpty(editPhonePaypsreset03.getText().toString().trim())
                && !TextUtils.isEmpty(editChecknumPaypsreset03.getText().toString().trim())
                && !TextUtils.isEmpty(editPs01Paypsreset03.getText().toString().trim())
                && !TextUtils.isEmpty(editPs02Paypsreset03.getText().toString().trim());
        btnSubmitPaypsreset03.setClickable(filled);
        btnSubmitPaypsreset03.setBackgroundResource(filled ? R.drawable.bg_btn_blue : R.drawable.bg_btn_gray);
    }

    @Override
    protected void onDestroy() {
        // Removing pending ticks stops the countdown from touching btnSendPaypsreset03 after the
        // activity is destroyed.
        handler_time.removeCallbacks(runnable);
        super.onDestroy();
    }
}
