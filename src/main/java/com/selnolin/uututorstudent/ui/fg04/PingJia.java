/*
 * Lets the user rate something with a star bar and a text note, then posts both to the server.
 * onCreate reads the target ID from the launching intent and initView starts the star bar at five,
 * keeping rat_count in step with it. Tapping submit trims the text: empty text only shows a toast,
 * otherwise Up2SPingJia sends the encrypted user ID, timestamp, app credentials, ID, text and
 * level. A server code of "1" shows the server's message and closes the screen, while any other
 * code shows the message and keeps the screen open.
 */
package com.selnolin.uututorstudent.ui.fg04;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hedgehog.ratingbar.RatingBar;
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

// 评价
public class PingJia extends BaseActivity {

    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.edit_content_pingjia)
    EditText editContentPingjia;
    @BindView(R.id.btn_submit_pingjia)
    Button btnSubmitPingjia;

    /**
     * Starts at 5 to match setStar(5.0f) in initView, so a user who never touches the stars
     * submits level 5.
     */
    private int rat_count = 5;      // 评价星级
    /**
     * Overwritten from the "PingLunID" extra in onCreate; the "0" default is kept only when there
     * is no intent.
     */
    private String str_rid = "0";   // 评论ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping_jia);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            str_rid = intent.getExtras().getString("PingLunID");
        }

        initView();
    }

    private void initView() {
        init_title("评价");

        ratingbar.setStar(5.0f);
        ratingbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The cast drops the fraction, so a reported rating of 3.5 is sent as level 3.
                rat_count = (int) RatingCount;
            }
        });
    }

    @OnClick(R.id.btn_submit_pingjia)
    @Override
    public void onClick(View view) {
        // Trimming makes whitespace-only input count as empty, so it is rejected with the toast
        // below.
        String str_content = editContentPingjia.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_submit_pingjia:
                if (TextUtils.isEmpty(str_content)) {
                    LUtils.showToask(baseContext, "请填写您的评价内容！");
                } else {
                    Up2SPingJia(str_content);
                }
                break;
        }
    }

    // 提交评价数据
    private void Up2SPingJia(String str_content) {
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "Order.AddComment");
        final String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        // The key is derived from the shared timestamp and the app key, and the uid below is
        // encoded with it.
        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        // Assigns the static JiaMiUtils.DESIV from the same timestamp and the app secret just
        // before the uid is encoded, so this order of steps is kept.
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key, str_uid));// 加密
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);
        mRequest_GetData.add("rid", str_rid);
        mRequest_GetData.add("content", str_content);
        mRequest_GetData.add("level", rat_count);

        // The null class argument leaves the reply unmapped, so doWork receives the raw
        // JSONObject.
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<JSONObject>(baseContext, true, null) {
            @Override
            public void doWork(JSONObject data, String code) {
                try {
                    // getString throws when "code" or "msg" is missing; the catch below only
                    // prints the trace, so no toast appears and the screen stays open.
                    String str_obj_code = data.getString("code");
                    String str_obj_msg = data.getString("msg");

                    if (str_obj_code.equals("1")) {
                        LUtils.showToask(baseContext, str_obj_msg);
                        finish();
                    } else {
                        LUtils.showToask(baseContext, str_obj_msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
            }
        }, true, true);
    }
}
