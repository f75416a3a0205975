/*
 * A booking form that sends one subscription request for a course. The course id comes from the
 * launching intent. Phone, name and grade are pre-filled from saved preferences, and the user can
 * edit them. On submit, the fields are checked in a fixed order, the first problem is shown as a
 * toast, and only input that passes every check reaches Up2S. Up2S sends the request with the user
 * id encrypted by a key and IV derived from the shared timestamp. A server code of "1" opens a
 * dialog that cannot be cancelled and whose button closes the screen; any other code shows the
 * server's message.
 */
package com.selnolin.uututorstudent.ui.fg01;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import com.selnolin.uututorstudent.share.Params;
import com.selnolin.uututorstudent.utils.LUtils;
import com.selnolin.uututorstudent.utils.LgU;
import com.selnolin.uututorstudent.utils.PreferencesUtils;
import com.selnolin.uututorstudent.utils.jiami.DESUtil;
import com.selnolin.uututorstudent.utils.jiami.JiaMiUtils;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

public class ClassYuYue extends BaseActivity {
    @BindView(R.id.edit_phone_clsyy)
    EditText editPhoneClsyy;
    @BindView(R.id.edit_name_clsyy)
    EditText editNameClsyy;
    @BindView(R.id.edit_class_clsyy)
    EditText editClassClsyy;
    @BindView(R.id.btn_submit_clsyy)
    Button btnSubmitClsyy;
    @BindView(R.id.activity_class_yu_yue)
    LinearLayout activityClassYuYue;

    /**
     * Defaults to "0" and is replaced by the intent's "Str_CID" extra; it is sent as "cid".
     */
    private String str_cid = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_yu_yue);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            // The intent's extras must be present here.
            str_cid = intent.getExtras().getString("Str_CID");
        }

        initView();
    }

    private void initView() {
        init_title("预约");

        // Whatever is stored under each key goes straight into the fields; the user can still edit
        // them before submitting.
        String str_phone = PreferencesUtils.getString(baseContext, "user_tel");
        editPhoneClsyy.setText(str_phone);

        String str_name = PreferencesUtils.getString(baseContext, "nickname");
        editNameClsyy.setText(str_name);

        String str_grade = PreferencesUtils.getString(baseContext, "UserGradeName");
        editClassClsyy.setText(str_grade);
    }

    @OnClick(R.id.btn_submit_clsyy)
    public void onClick() {
        String str_phone = editPhoneClsyy.getText().toString().trim();
        String str_name = editNameClsyy.getText().toString().trim();
        String str_class = editClassClsyy.getText().toString().trim();

        // The checks run in order and stop at the first failure. An empty phone gives "please fill
        // in your contact number", and a phone that LUtils.isMobileNumber rejects gives "please
        // enter a valid contact".
        if (TextUtils.isEmpty(str_phone)) {
            LUtils.showToask(baseContext, "请填写您的联系电话");
        } else if (!LUtils.isMobileNumber(str_phone)) {
            LUtils.showToask(baseContext, "请输入有效的联系方式");
        } else if (TextUtils.isEmpty(str_name)) {
            LUtils.showToask(baseContext, "请填写您的姓名");
        } else if (TextUtils.isEmpty(str_class)) {
            LUtils.showToask(baseContext, "请填写您的年级");
        } else {
            // The values here are already trimmed, so a name of only spaces was caught above as
            // empty.
            Up2S(str_phone, str_name, str_class);
        }
    }

    /**
     * Builds a POST to the base address with service "Course.Subscribe" and sends the form values
     * along with the signing parameters.
     */
    private void Up2S(String str_phone, String str_name, String str_class) {
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "Course.Subscribe");

        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        // The key comes from Params.S_TIME and the app key, and the IV from the same timestamp and
        // the app secret, so both must match the "timestamp" value sent below.
        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        // The IV is stored in JiaMiUtils' static field, shared state that is assigned before the
        // user id is encoded.
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);

        // Only the user id is encrypted; the other form fields go as plain text.
        mRequest_GetData.add("uid", DESUtil.encode(key, str_uid));
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);
        mRequest_GetData.add("cid", str_cid);
        mRequest_GetData.add("mobile", str_phone);
        mRequest_GetData.add("username", str_name);
        mRequest_GetData.add("class", str_class);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData,
                new CustomHttpListener<JSONObject>
                        (baseContext, true, null) {
                    @Override
                    public void doWork(JSONObject jsonObject, String code) {
                        // Logs the whole response body before the code check.
                        LgU.d("Zan  \n" + jsonObject.toString());

                        try {
                            // A missing "code" or "msg" key makes getString throw; the catch below
                            // prints it, and the user sees neither the dialog nor a toast.
                            String str_obj_code = jsonObject.getString("code");
                            String str_obj_msg = jsonObject.getString("msg");
                            // Success is the string "1"; any other code shows the server's "msg"
                            // text as a toast.
                            if (str_obj_code.equals("1")) {
                                //提示框
                                ShowDialog02();
                            } else {
                                LUtils.showToask(baseContext, str_obj_msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinally(JSONObject jsonObject, String code, boolean isSuccess) {
                        super.onFinally(jsonObject, code, isSuccess);
                    }
                }, true, true);
    }

    private void ShowDialog02() {
        View view = View.inflate(baseContext, R.layout.dialog_classyy, null);
        // The dialog's own content is replaced only after show(), as the comment below notes.
        final Dialog dialog = new AlertDialog.Builder(baseContext).create();
        Button btnDialog = (Button) view.findViewById(R.id.btn_dialogclsyy);
        btnDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then finishes the activity, so the dialog does not stay
                // attached to the closing screen.
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
        // With both calls, back and outside taps cannot close it, so the button is the only way
        // out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);//点击外部Dialog不可消失
        dialog.getWindow().setContentView(view);//自定义布局应该在这里添加，要在dialog.show()的后面
    }
}
