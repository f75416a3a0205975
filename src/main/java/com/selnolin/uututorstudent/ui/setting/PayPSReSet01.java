/*
 * Screen for setting a payment password the first time. The user types one password, and the
 * submit button turns blue and clickable only while the trimmed text is non-empty. A tap checks
 * the text with LUtils.isPayPassword before posting it to the User.SetPayPwd service. The request
 * carries the uid DES-encoded with a key and IV, both derived from Params.S_TIME, which is also
 * sent as the timestamp. On a response code of "1" the flag IsSetPayPS is stored as "1" in
 * preferences and the screen closes; the server's msg is shown as a toast.
 */
package com.selnolin.uututorstudent.ui.setting;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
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
 *  设置支付密码
 */
public class PayPSReSet01 extends BaseActivity {

    @BindView(R.id.edit_payps_paypsreset)
    EditText editPaypsPaypsreset;
    @BindView(R.id.btn_submit_paypsreset)
    Button btnSubmitPaypsreset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_psre_set01);
        // Binding must come before initView: binding installs the click listener, and on Android
        // setting a click listener marks the view clickable, so initView then turns it back off.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        init_title("设置支付密码");
        // The activity itself is the watcher, so every edit reaches the onTextChanged override
        // below.
        editPaypsPaypsreset.addTextChangedListener(this);
        btnSubmitPaypsreset.setClickable(false);
    }

    @Override
    @OnClick(R.id.btn_submit_paypsreset)
    public void onClick(View view) {
        // Read and trimmed before the switch, so a field holding only spaces counts as empty and
        // the submitted password has no surrounding blanks.
        String str_pw = editPaypsPaypsreset.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_submit_paypsreset:
                //提交
                if (TextUtils.isEmpty(str_pw)) {
                    LUtils.showToask(baseContext, "请填写支付密码");
                } else {
                    //判断 是否 是正确的密码格式
                    if (!LUtils.isPayPassword(str_pw)) {
                        LUtils.showToask(baseContext, getResources().getString(R.string.str_ps_alarm));
                    } else {
                        //执行网络访问  设置支付密码
                        setPayPS(str_pw);
                    }
                }
                break;
        }
    }

    /**
     * Builds a POST to HttpIp.BaseIp in the inherited mRequest_GetData field and queues it with
     * CallServer; the result arrives later in the listener, not as a return value.
     */
    private void setPayPS(String str_pw) {
        //1.创建请求
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        //2.添加请求key-value
        mRequest_GetData.add("service", "User.SetPayPwd");
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        // Key and IV come from the same Params.S_TIME value that is later sent as timestamp; the
        // IV is written into the static JiaMiUtils.DESIV before the uid is encoded.
        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey); //加密Key
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key, str_uid)); //用户id  加密
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);
        mRequest_GetData.add("pwd", str_pw); //提交修改  支付密码
        //3.执行请求
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData,
                new CustomHttpListener<JSONObject>(baseContext, true, null) {
                    @Override
                    public void doWork(JSONObject obj, String code) {
                        try {
                            String str_obj_code = obj.getString("code");
                            String str_obj_msg = obj.getString("msg");
                            // Only the exact string "1" counts as success; any other code leaves
                            // the screen open, and the msg is toasted in both cases.
                            if (str_obj_code.equals("1")) {
                                //成功  关闭页面
                                PreferencesUtils.putString(PayPSReSet01.this.baseContext, "IsSetPayPS", "1");
                                PayPSReSet01.this.finish();
                            }
                            LUtils.showToask(PayPSReSet01.this.baseContext, str_obj_msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                        // After the base handling, a non-"1" code or a failed request shows the
                        // msg again. A null obj or code raises an exception that the empty catch
                        // swallows, so then nothing is shown.
                        super.onFinally(obj, code, isSucceed);
                        try {
                            if (!code.equals("1") || !isSucceed) {
                                String str_obj_msg = obj.getString("msg");
                                LUtils.showToask(PayPSReSet01.this.baseContext, str_obj_msg);
                            }
                        } catch (Exception e) {
                        }
                    }
                }, true, true);
    }

    /**
     * Runs on every edit. setBackground needs API 16, hence the JELLY_BEAN annotation. The button
     * follows only the trimmed text; for example, typing three spaces keeps it gray and
     * unclickable.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        super.onTextChanged(charSequence, i, i1, i2);
        String str_pw = editPaypsPaypsreset.getText().toString().trim();
        if (!TextUtils.isEmpty(str_pw)) {
            btnSubmitPaypsreset.setClickable(true);
            btnSubmitPaypsreset.setBackground(getResources().getDrawable(R.drawable.bg_btn_blue));
        } else {
            btnSubmitPaypsreset.setClickable(false);
            btnSubmitPaypsreset.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray));
        }
    }
}
