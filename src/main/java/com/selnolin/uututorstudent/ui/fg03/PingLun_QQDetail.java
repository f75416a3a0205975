/*
 * Lets the user write a comment of up to 140 characters and post it to the "Index.CommentPublish"
 * service. The article id and the parent comment id come from the intent extras "ArticlID" and
 * "ParentID", and both default to "0" when there is no intent. The submit button rejects empty
 * text; otherwise UpPingLun2S sends the comment with an encoded user id and the app credentials.
 * The server's message is always shown as a toast, and a code of "1" also closes the screen.
 */
package com.selnolin.uututorstudent.ui.fg03;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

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
import com.selnolin.uututorstudent.widget.AnFQNumEditText;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;

public class PingLun_QQDetail extends BaseActivity {

    @BindView(R.id.edit_plqq)
    AnFQNumEditText editPlqq;
    @BindView(R.id.btn_submit_plqq)
    Button btnSubmitPlqq;

    private String str_parentid = "0";
    private String str_aid = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping_lun__qqdetail);
        ButterKnife.bind(this);

        //接收传参
        Intent intent = getIntent();
        if (intent != null) {
            str_parentid = intent.getExtras().getString("ParentID");
            str_aid = intent.getExtras().getString("ArticlID");
        }

        initView();
    }

    private void initView() {
        init_title("发评论");

        // Each setter returns the editor so the calls chain, and show() comes after them.
        editPlqq.setLength(140).setType("Percentage")
                .setLineColor("#99B6B6B6").setEtColor(R.color.base_text)
                .setEtTextSize(14).show();
    }

    @Override
    @OnClick(R.id.btn_submit_plqq)
    public void onClick(View view) {
        // The text is trimmed, so input made only of spaces counts as empty and no request is
        // sent.
        String str_content = editPlqq.getAFEdittextText().toString().trim();

        switch (view.getId()) {

            case R.id.btn_submit_plqq:
                if (TextUtils.isEmpty(str_content)) {
                    LUtils.showToask(baseContext, "请输入您的评论！");
                    return;
                }

                UpPingLun2S(str_content);
                break;
        }
    }

    private void UpPingLun2S(String str_content) {
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "Index.CommentPublish");
        // The user id stored under "user_id" is not sent as plain text; it is DES-encoded with a
        // key built from Params.S_TIME and APPKey.
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");

        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        // The shared static JiaMiUtils.DESIV is set here, before DESUtil.encode is called on the
        // next step.
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);

        mRequest_GetData.add("uid", DESUtil.encode(key, str_uid));
        // The same Params.S_TIME value that built the key and the IV is sent as the timestamp.
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);
        mRequest_GetData.add("aid", str_aid);
        mRequest_GetData.add("content", str_content);
        // The parentid field is "0" unless the caller passed a "ParentID" extra.
        mRequest_GetData.add("parentid", str_parentid);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData,
                new CustomHttpListener<JSONObject>(baseContext, true, null) {
                    @Override
                    public void doWork(JSONObject data, String code) {
                        LgU.d("Zan  \n" + data.toString());

                        try {
                            String str_obj_code = data.getString("code");
                            String str_obj_msg = data.getString("msg");

                            // Only code "1" closes the screen; on any other code the toast shows
                            // the message and the text stays in place for another try.
                            if (str_obj_code.equals("1")) {
                                LUtils.showToask(baseContext, str_obj_msg);
                                finish();

                            } else {
                                LUtils.showToask(baseContext, str_obj_msg);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }

                    @Override
                    public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                        super.onFinally(obj, code, isSucceed);

                    }
                }, true, true);
    }

}
