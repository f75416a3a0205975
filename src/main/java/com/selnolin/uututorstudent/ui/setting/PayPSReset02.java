/*
 * Screen for changing an existing payment password. The user enters the old password and the new
 * one twice, and the submit button is enabled only while all three trimmed fields are non-empty. A
 * tap on submit checks the fields in the order old, new, confirmation, stops at the first failure
 * with a toast, and requires both new entries to match. It then posts the old and new passwords to
 * User.ChangePayPwd through UpPayPS. A separate link opens PayPSReset03 for a forgotten password.
 * A response code of "1" stores IsSetPayPS as "1" and closes the screen.
 */
package com.selnolin.uututorstudent.ui.setting;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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

public class PayPSReset02 extends BaseActivity {

    @BindView(R.id.edit_old_paypsreset02)
    EditText editOldPaypsreset02;
    @BindView(R.id.edit_ps01_paypsreset02)
    EditText editPs01Paypsreset02;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.edit_ps02_paypsreset02)
    EditText editPs02Paypsreset02;
    @BindView(R.id.btn_submit_paypsreset02)
    Button btnSubmitPaypsreset02;
    @BindView(R.id.tv_forget_paypsreset02)
    TextView tvForgetPaypsreset02;  //忘记密码？

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_psreset02);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        init_title("修改支付密码");
        editOldPaypsreset02.addTextChangedListener(this);
        editPs01Paypsreset02.addTextChangedListener(this);
        editPs02Paypsreset02.addTextChangedListener(this);
        // Set after ButterKnife.bind in onCreate, because installing the click listener there
        // makes the button clickable; the forgot-password link is never toggled and stays
        // tappable.
        btnSubmitPaypsreset02.setClickable(false);
    }

    @Override
    @OnClick({R.id.btn_submit_paypsreset02, R.id.tv_forget_paypsreset02})
    public void onClick(View view) {
        // All three fields are read and trimmed for either click, though only the submit branch
        // uses them.
        String str_oldps = editOldPaypsreset02.getText().toString().trim();
        String str_ps01 = editPs01Paypsreset02.getText().toString().trim();
        String str_ps02 = editPs02Paypsreset02.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_submit_paypsreset02:
                // 提交
                if (TextUtils.isEmpty(str_oldps)) {
                    LUtils.showToask(baseContext, "请输入旧密码");
                } else {
                    // 判断旧密码是不是符合正确的格式
                    if (!LUtils.isPayPassword(str_oldps)) {
                        LUtils.showToask(baseContext, getResources().getString(R.string.str_ps_alarm));
                    } else {
                        if (TextUtils.isEmpty(str_ps01)) {
                            LUtils.showToask(baseContext, "请输入新密码");
                        } else {
                            if (!LUtils.isPayPassword(str_ps01)) {
                                LUtils.showToask(baseContext, getResources().getString(R.string.str_ps_alarm));
                            } else {
                                if (TextUtils.isEmpty(str_ps02)) {
                                    LUtils.showToask(baseContext, "请输入新密码");
                                } else {
                                    if (!LUtils.isPayPassword(str_ps02)) {
                                        LUtils.showToask(baseContext, getResources().getString(R.string.str_ps_alarm));
                                    } else {
                                        // Compared only after both entries pass the format check;
                                        // two valid but different entries stop here with a
                                        // mismatch toast and no request. Once they are equal,
                                        // str_ps01 alone is passed on.
                                        if (!TextUtils.equals(str_ps01, str_ps02)) {
                                            LUtils.showToask(baseContext, "两次密码不一样");
                                        } else {
                                            UpPayPS(str_oldps, str_ps01);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.tv_forget_paypsreset02:
                // 忘记密码
                startActivity(PayPSReset03.class);
                break;
        }
    }

    /**
     * 提交执行   更改支付密码
     *
     */
    private void UpPayPS(String str_oldps, String str_ps01) {
        //1.创建请求
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        //2.添加请求key-value
        mRequest_GetData.add("service", "User.ChangePayPwd");
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        // Same scheme as setting a password: the uid is DES-encoded with a key and IV derived from
        // Params.S_TIME, and that same value goes out as timestamp.
        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey); //加密Key
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key, str_uid)); //用户id  加密
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);
        // Both passwords go out as the trimmed strings that onClick validated.
        mRequest_GetData.add("opwd", str_oldps); //旧密码
        mRequest_GetData.add("npwd", str_ps01); //新密码
        //3.执行请求
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData,
                new CustomHttpListener<JSONObject>(baseContext, true, null) {
                    @Override
                    public void doWork(JSONObject obj, String code) {
                        try {
                            String str_obj_code = obj.getString("code");
                            String str_obj_msg = obj.getString("msg");
                            // On code "1" the preference flag is set and the activity finishes;
                            // the server msg is toasted either way.
                            if (str_obj_code.equals("1")) {
                                //成功  关闭页面
                                PreferencesUtils.putString(PayPSReset02.this.baseContext, "IsSetPayPS", "1");
                                PayPSReset02.this.finish();
                            }
                            LUtils.showToask(PayPSReset02.this.baseContext, str_obj_msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                        // Shows the msg again for a non-"1" code or a failed request; exceptions
                        // such as a null obj or code are caught and dropped without notice.
                        super.onFinally(obj, code, isSucceed);
                        try {
                            if (!code.equals("1") || !isSucceed) {
                                String str_obj_msg = obj.getString("msg");
                                LUtils.showToask(PayPSReset02.this.baseContext, str_obj_msg);
                            }
                        } catch (Exception e) {
                        }
                    }
                }, true, true);
    }

    /**
     * Shared watcher for all three fields. setBackground needs API 16, hence the JELLY_BEAN
     * annotation.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        super.onTextChanged(charSequence, i, i1, i2);
        String str_oldps = editOldPaypsreset02.getText().toString().trim();
        String str_ps01 = editPs01Paypsreset02.getText().toString().trim();
        String str_ps02 = editPs02Paypsreset02.getText().toString().trim();
        // Enables submit only when every field has non-blank text. Clearing any one of them, or
        // filling it with spaces, turns the button gray again.
        if (!TextUtils.isEmpty(str_oldps) && !TextUtils.isEmpty(str_ps01)
                && !TextUtils.isEmpty(str_ps02)) {
            btnSubmitPaypsreset02.setClickable(true);
            btnSubmitPaypsreset02.setBackground(getResources().getDrawable(R.drawable.bg_btn_blue));
        } else {
            btnSubmitPaypsreset02.setClickable(false);
            btnSubmitPaypsreset02.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray));
        }
    }
}
