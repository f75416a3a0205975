/*
 * Shows one course's details, all taken from extras of the launching Intent, and offers phoning
 * the teacher and paying. onCreate copies the extras into string fields, then initView fills the
 * views and uses the Class_Status value to choose which blocks are visible. A tap on the phone
 * number goes through an empty check, a CALL_PHONE permission check and a confirmation dialog
 * before the call Intent starts. A tap on the status tag opens PayForOrder for some statuses.
 * BeginClass posts an "Order.BeginTraining" request for this course and restarts the tag animation
 * on success.
 */
package com.selnolin.uututorstudent.ui.fg04;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.animation.BounceEnter.BounceEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.makeramen.roundedimageview.RoundedImageView;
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

import hei.permission.PermissionActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyClass extends BaseActivity {

    @BindView(R.id.img_head_myclass)
    RoundedImageView imgHeadMyclass;
    @BindView(R.id.tv_username_myclass)
    TextView tvUsernameMyclass;
    @BindView(R.id.tv_schoolname_myclass)
    TextView tvSchoolnameMyclass;
    @BindView(R.id.tv_classlname_myclass)
    TextView tvClasslnameMyclass;
    @BindView(R.id.tv_time01_myclass)
    TextView tvTime01Myclass;
    @BindView(R.id.tv_time02_myclass)
    TextView tvTime02Myclass;
    @BindView(R.id.tv_time03_myclass)
    TextView tvTime03Myclass;
    @BindView(R.id.tv_ads_myclass)
    TextView tvAdsMyclass;
    @BindView(R.id.tv_classtime_myclass)
    TextView tvClasstimeMyclass;
    @BindView(R.id.tv_money_myclass)
    TextView tvMoneyMyclass;
    @BindView(R.id.img_classtag_myclass)
    ImageView imgClasstagMyclass;
    @BindView(R.id.tv_classtag_myclass)
    TextView tvClasstagMyclass;
    @BindView(R.id.lay_classinfo_myclass)
    LinearLayout layClassinfoMyclass;
    @BindView(R.id.lay_classtag_myclass)
    FrameLayout layClasstagMyclass;
    @BindView(R.id.lay_classtime_myclass)
    LinearLayout layClasstimeMyclass;
    @BindView(R.id.tv_classltype_myclass)
    TextView tvClassltypeMyclass;
    @BindView(R.id.lay_type02_detail)
    LinearLayout layType02Detail;

    private TextView tv_phone_myclass = null;
    /**
     * Course id from the "Class_ID" extra; sent to PayForOrder and to the BeginTraining request.
     */
    private String str_cid = "";
    /**
     * Status code from the "Class_Status" extra; it selects the layout in initView and whether a
     * tag tap opens the payment screen.
     */
    private String str_status = "";
    /**
     * Image path from the "Class_HeadImg" extra; initView may prefix it with HttpIp.BaseImgIp.
     */
    private String str_img = "";
    private String str_name = "";
    private String str_grade = "";
    private String str_subject = "";
    private String str_date = "";
    private String str_week = "";
    private String str_time_slot = "";
    private String str_ads = "";
    private String str_hour = "";
    private String str_money = "";
    private String str_tel = "";

    /**
     * One-item list holding the final head image URL, given to LUtils.ShowLargeImg when the head
     * image is tapped.
     */
    List<String> list_head = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class);
        // Binding comes before reading the extras and before initView, which writes to the bound
        // views.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            // Each field takes the extra of the same meaning; an extra that is absent gives null,
            // which later shows as "null" in the concatenated texts such as the hours and price.
            str_cid = intent.getExtras().getString("Class_ID");
            str_status = intent.getExtras().getString("Class_Status");
            str_img = intent.getExtras().getString("Class_HeadImg");
            str_name = intent.getExtras().getString("Class_Name");
            str_grade = intent.getExtras().getString("Class_Grade");
            str_subject = intent.getExtras().getString("Class_Subject");
            str_date = intent.getExtras().getString("Class_Date");
            str_week = intent.getExtras().getString("Class_Week");
            str_time_slot = intent.getExtras().getString("Class_TowTime");
            str_ads = intent.getExtras().getString("Class_Address");
            str_hour = intent.getExtras().getString("Class_Hour");
            str_money = intent.getExtras().getString("Class_Money");
            str_tel = intent.getExtras().getString("Class_Tel");
        }
        // Runs after the fields are filled, because every view is set from them.
        initView();
    }

    private void initView() {
        init_title("我的课程");
        tv_phone_myclass = (TextView) findViewById(R.id.tv_phone_myclass);
        // The tap listener reads str_tel again when tapped, so it checks the same value shown
        // here.
        tv_phone_myclass.setText(str_tel);
        tv_phone_myclass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null number only shows a toast; otherwise the call dialog opens only
                // after the CALL_PHONE permission check calls back superPermission.
                if (TextUtils.isEmpty(str_tel)) {
                    LUtils.showToask(baseContext, "电话号码为空！");
                } else {
                    checkPermission(new PermissionActivity.CheckPermListener() {
                        @Override
                        public void superPermission() {
                            CallTeacher(str_tel);
                        }
                    }, R.string.phone, Manifest.permission.CALL_PHONE);
                }
            }
        });

        // A non-empty path for which LUtils.isImg returns false gets HttpIp.BaseImgIp in front of
        // it; an empty path is left as is and Glide then shows logo_wait through error().
        if (!TextUtils.isEmpty(str_img) && !LUtils.isImg(str_img)) {
            str_img = HttpIp.BaseImgIp + str_img;
        }
        LgU.d(str_img);
        Glide.with(baseContext).load(str_img).asBitmap().error(R.mipmap.logo_wait).into(imgHeadMyclass);

        // Cleared first so the list holds exactly the current image URL.
        list_head.clear();
        list_head.add(str_img);
        imgHeadMyclass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LUtils.ShowLargeImg(baseContext, list_head, 0);
            }
        });

        tvUsernameMyclass.setText(str_name);
        tvSchoolnameMyclass.setText(str_grade);
        tvClasslnameMyclass.setText(str_subject);
        // Grade and subject joined with one space, e.g. "X" and "Y" give "X Y".
        tvClassltypeMyclass.setText(str_grade + " " + str_subject);
        tvTime01Myclass.setText(str_date);
        tvTime02Myclass.setText(str_week);
        tvTime03Myclass.setText(str_time_slot);
        tvAdsMyclass.setText(str_ads);
        // Units are added to the raw extras, e.g. hour "2" shows as "2小时" and money "100" as
        // "￥100".
        tvClasstimeMyclass.setText(str_hour + "小时");
        tvMoneyMyclass.setText("￥" + str_money);

        // Status "0" and "1" hide both the tag and info blocks; "2" shows both with the end icon,
        // orange label and spinning icon; "3" shows info only; any other value leaves the layout's
        // own visibility.
        switch (str_status) {
            case "0":
                layClasstagMyclass.setVisibility(View.GONE);
                layClassinfoMyclass.setVisibility(View.GONE);
                break;
            case "1":
                layClasstagMyclass.setVisibility(View.GONE);
                layClassinfoMyclass.setVisibility(View.GONE);
                break;
            case "2":
                layClasstagMyclass.setVisibility(View.VISIBLE);
                layClassinfoMyclass.setVisibility(View.VISIBLE);
                imgClasstagMyclass.setImageResource(R.mipmap.end);
                tvClasstagMyclass.setText("结束\n上课");
                tvClasstagMyclass.setTextColor(getResources().getColor(R.color.base_org));
                ShowAnim();
                break;
            case "3":
                layClassinfoMyclass.setVisibility(View.VISIBLE);
                layClasstagMyclass.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 拨打电话的dialog咨询用户是否拨打电话
     */
    private void CallTeacher(final String str_phone) {
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.content("是否拨打电话" + str_phone)
                .title("温馨提示")
                .btnText("取消", "确定")
                .btnTextColor(getResources().getColor(R.color.black), getResources().getColor(R.color.base_blue))
                .showAnim(new BounceEnter()).dismissAnim(new SlideBottomExit()).show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + str_phone));
                startActivity(phoneIntent);
            }
        });
    }

    /**
     * Clears any running animation on the tag icon first so repeated calls do not stack, then
     * attaches the rotate animation with a linear interpolator, giving a constant rotation speed.
     */
    private void ShowAnim() {
        //旋转动画效果
        imgClasstagMyclass.clearAnimation();
        // Loads the animation with the context returned by NoHttp.getContext(), not the activity.
        Animation operatingAnim = AnimationUtils.loadAnimation(NoHttp.getContext(), R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgClasstagMyclass.setAnimation(operatingAnim);
    }

    @Override
    @OnClick(R.id.lay_classtag_myclass)
    public void onClick(View view) {
        // Status "1" or "2" opens PayForOrder with the course id and price; initView hides the tag
        // block for "1", so in the shown layout the tap is reachable with "2" and with unlisted
        // statuses.
        switch (view.getId()) {
            case R.id.lay_classtag_myclass:
                //状态 0 不可点击，状态 1、2 前往支付
                if (!str_status.equals("0") && (str_status.equals("1") || str_status.equals("2"))) {
                    Intent intent = new Intent(baseContext, PayForOrder.class);
                    intent.putExtra("ClassID", str_cid);
                    intent.putExtra("ClassMoney", str_money);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Posts "Order.BeginTraining" for str_cid, with the same encrypted uid, timestamp, appkey and
     * appsecret fields as the other requests. On success the tag rotation restarts; a failure or a
     * code other than "1" shows the server's "msg" as a toast.
     */
    private void BeginClass() {
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "Order.BeginTraining");

        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key, str_uid));

        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);
        mRequest_GetData.add("cid", str_cid);

        // Passes null as the bean class, so doWork receives the JSONObject type.
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<JSONObject>(baseContext, true, null) {
            @Override
            public void doWork(JSONObject data, String code) {
                ShowAnim();
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
                try {
                    if (!code.equals("1") || !isSucceed) {
                        String str_msg = obj.getString("msg");
                        LUtils.showToask(baseContext, str_msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, true, true);
    }
}
