/*
 * Shows the summary for a lesson purchase and passes the order on to payment. onCreate copies the
 * lesson details from the launching Intent into string fields. initView then fills the header,
 * price, count and total texts, copies the shared schedule Params.List_ClassTime into a local list
 * shown by MyAdapter, and for lesson types 1 and 2 calls getTeacherAds to fetch a default address.
 * The lesson address str_class_ads is set later, either by that request's callback or by
 * onEventBus. The pay button goes on to PayForClass only when both the address and the schedule
 * JSON built by GetSchoolTime are non-empty.
 */
package com.selnolin.uututorstudent.ui.fg01;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.adapter.BaseRecyclerAdapter;
import com.selnolin.uututorstudent.adapter.RecyclerViewHolder;
import com.selnolin.uututorstudent.base.BaseActivity;
import com.selnolin.uututorstudent.beans.ClassBuySchoolTimeBean;
import com.selnolin.uututorstudent.beans.SelectClassTimeBean;
import com.selnolin.uututorstudent.nohttp.CallServer;
import com.selnolin.uututorstudent.nohttp.CustomHttpListener;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.share.Params;
import com.selnolin.uututorstudent.share.eventmessage.MessageEvent;
import com.selnolin.uututorstudent.utils.LUtils;
import com.selnolin.uututorstudent.utils.PreferencesUtils;
import com.selnolin.uututorstudent.utils.jiami.DESUtil;
import com.selnolin.uututorstudent.utils.jiami.JiaMiUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ClassBuy03 extends BaseActivity {

    @BindView(R.id.img_head_clsbuy03)
    RoundedImageView imgHeadClsbuy03;
    @BindView(R.id.tv_teacherinfo_clsbuy03)
    TextView tvTeacherinfoClsbuy03;
    @BindView(R.id.tv_class_major_clsbuy03)
    TextView tvClassMajorClsbuy03;
    @BindView(R.id.tv_classtype_clsbuy03)
    TextView tvClasstypeClsbuy03;


    @BindView(R.id.tv_clsads_clsbuy03)
    TextView tvClsadsClsbuy03;
    @BindView(R.id.lay_clsads_clsbuy03)
    LinearLayout layClsadsClsbuy03;
    @BindView(R.id.rlv_classdate_clsbuy03)
    RecyclerView rlvClassdateClsbuy03;

    @BindView(R.id.tv_clsmoney_clsbuy03)
    TextView tvClsmoneyClsbuy03;
    @BindView(R.id.tv_cls_counts_time_clsbuy03)
    TextView tvClsCountsTimeClsbuy03;
    @BindView(R.id.tv_classtime_all_clsbuy03)
    TextView tvClasstimeAllClsbuy03;
    @BindView(R.id.btn_2pay_clsbuy03)
    Button btn2payClsbuy03;

    @BindView(R.id.tv_allmoney_clsbuy03)
    TextView tvAllmoneyClsbuy03;
    @BindView(R.id.img_adstag_clsbuy03)
    ImageView imgAdstagClsbuy03;

    /**
     * Created in initView over mlist_clastime, so the rows on screen and the schedule sent to
     * payment come from the same list.
     */
    private MyAdapter myAdapter = null;
    /**
     * 课程的ID
     */
    private String str_cid = "";
    /**
     * 课程的类型：1老师上门、2学生上门、3领帮校区
     */
    private String str_class_style = "";
    /**
     * 学科
     */
    private String str_subject = "";
    /**
     * 年级id
     */
    private String str_gradeid = "";
    /**
     * 老师id
     */
    private String str_teacherid = "";
    /**
     * header
     */
    private String str_user_img = "";
    /**
     * 每小时价格
     */
    private String str_money = "";
    /**
     * 年级名称
     */
    private String str_gradename = "";
    /**
     * 老师姓名
     */
    private String str_user_name = "";
    /**
     * 本次购买的总金额
     */
    private String str_class_allmoney = "";
    /**
     * 本次购买课程的次数
     */
    private String str_buycounts = "";
    /**
     * 每次课程的小时数
     */
    private String str_class_time = "";
    /**
     * 课表
     */
    private List<SelectClassTimeBean> mlist_clastime = new ArrayList<>();
    /**
     * 上课地点
     */
    private String str_class_ads = "";
    // 图片地址
    List<String> mlist_head = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_buy03);
        ButterKnife.bind(this);

        // When the Intent is null every field keeps its empty-string default.
        Intent intent = getIntent();
        if (intent != null) {
            str_cid = intent.getExtras().getString("ClassID");
            str_class_style = intent.getExtras().getString("ClassType");
            str_subject = intent.getExtras().getString("Subject");
            str_gradeid = intent.getExtras().getString("GradeID");
            str_user_img = intent.getExtras().getString("ImgUrl");
            str_teacherid = intent.getExtras().getString("TeacherID");
            str_money = intent.getExtras().getString("StrMoney");
            str_gradename = intent.getExtras().getString("GradeName");
            str_user_name = intent.getExtras().getString("StrTeacherName");
            str_class_allmoney = intent.getExtras().getString("StrALLMoney");
            str_buycounts = intent.getExtras().getString("BuyCounts");
            str_class_time = intent.getExtras().getString("ClassTime");
        }
        // initView has to run after the extras are copied, because it reads every one of these
        // fields.
        initView();
    }

    private void initView() {
        init_title("购买");
        // Glide loads the teacher's header URL as a bitmap and shows logo_wait if the load fails.
        Glide.with(baseContext).load(str_user_img).asBitmap().error(R.mipmap.logo_wait).into(imgHeadClsbuy03);
        //放大查看图片
        mlist_head.clear();
        // mlist_head is cleared and refilled so it holds only this one URL, which is passed to
        // ShowLargeImg with index 0.
        mlist_head.add(str_user_img);
        imgHeadClsbuy03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LUtils.ShowLargeImg(baseContext, mlist_head, 0);
            }
        });
        // 根据课程类型获取上课地点
        String str_classtypename = "";
        // Type 1 fetches the current user's default address, and type 2 hides the address tag icon
        // and fetches the teacher's address. Type 3 fetches nothing, so its str_class_ads stays
        // empty until onEventBus fills it. Any other value leaves the type label empty.
        if (str_class_style.equals("1")) {
            str_classtypename = "老师上门";
            getTeacherAds(1);
        } else if (str_class_style.equals("2")) {
            str_classtypename = "学生上门";
            imgAdstagClsbuy03.setVisibility(View.GONE);
            getTeacherAds(2);
        } else if (str_class_style.equals("3")) {
            str_classtypename = "领帮校区";
        }
        tvClasstypeClsbuy03.setText(str_classtypename);


        tvTeacherinfoClsbuy03.setText(str_subject + "    " + str_user_name);
        tvClassMajorClsbuy03.setText(str_gradename + " " + str_subject);
        tvClsmoneyClsbuy03.setText("￥" + str_money + "元/小时");
        tvClsCountsTimeClsbuy03.setText(str_buycounts + "次×" + str_class_time + "小时");
        // Parse errors are swallowed. Both values start at 0 and any unparsable input leaves a 0
        // factor, so the total shows 0.0. Example: BuyCounts 10 and ClassTime 1.5 give 10.0 × 1.5
        // = 15.0, shown as 15.0小时. A whole product such as 20 still prints as 20.0 because it is a
        // double.
        double d_buycounts = 0, d_class_time = 0;
        try {
            d_buycounts = Double.parseDouble(str_buycounts);
            d_class_time = Double.parseDouble(str_class_time);
        } catch (Exception e) {
        }

        tvClasstimeAllClsbuy03.setText(d_buycounts * d_class_time + "小时");
        // The total amount is shown exactly as passed in and is not recomputed from the price,
        // count and hours.
        tvAllmoneyClsbuy03.setText(str_class_allmoney);
        // The shared entries are added into the local list, so later changes to
        // Params.List_ClassTime do not reach this screen. When the shared list is empty, the local
        // list stays empty and the RecyclerView is hidden below.
        if (Params.List_ClassTime.size() != 0) {
            mlist_clastime.clear();
            mlist_clastime.addAll(Params.List_ClassTime);
        }
        linearLayoutManager = new LinearLayoutManager(this);
        rlvClassdateClsbuy03.setLayoutManager(linearLayoutManager);
        rlvClassdateClsbuy03.setItemAnimator(new DefaultItemAnimator());
        myAdapter = new MyAdapter(baseContext, mlist_clastime);
        rlvClassdateClsbuy03.setAdapter(myAdapter);

        if (mlist_clastime.size() == 0) {
            rlvClassdateClsbuy03.setVisibility(View.GONE);
        } else {
            rlvClassdateClsbuy03.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取默认地址：老师上门取当前用户的地址，学生上门取老师的地址
     */
    private void getTeacherAds(int type) {
        // Type 1 sends the logged-in user's id from preferences; any other type sends the teacher
        // id from the Intent.
        String str_uid = "";
        if (type == 1) {
            str_uid = PreferencesUtils.getString(baseContext, "user_id");
        } else {
            str_uid = str_teacherid;
        }
        // Posts to the common base address and names the service User.GetDefaultAddress. The uid
        // is DES-encoded with a key derived from Params.S_TIME and the app key, and the same
        // timestamp and app key are sent with it. The static JiaMiUtils.DESIV is assigned from the
        // timestamp and app secret before the encode call.
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "User.GetDefaultAddress");//用于调用的具体的接口名称
        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key, str_uid));          // ID
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);
        // doWork receives the parsed JSON response; onFinally only defers to the base class.
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<JSONObject>(baseContext, true, null) {
            @Override
            public void doWork(JSONObject obj, String code) {
                String str_obj_code, str_obj_msg;
                try {
                    str_obj_code = obj.getString("code");
                    str_obj_msg = obj.getString("msg");
                    // Code "1" means success. The address becomes areaname and xq_address, each
                    // trimmed and joined by one space, so " Area " and "Street 3" give "Area
                    // Street 3". Any other code shows msg as a toast. A missing key throws a
                    // JSONException, which is printed and leaves the address unchanged.
                    if (str_obj_code.equals("1")) {
                        JSONObject jsonObject = obj.getJSONObject("info");
                        String str_adsname = jsonObject.getString("areaname");//地址名
                        String str_adsdetail = jsonObject.getString("xq_address");//地址详情
                        String str_adsid = jsonObject.getString("id");//地址id
                        str_class_ads = str_adsname.trim() + " " + str_adsdetail.trim();
                        tvClsadsClsbuy03.setText(str_class_ads);
                    } else {
                        LUtils.showToask(baseContext, str_obj_msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean resultBoolean) {
                super.onFinally(obj, code, resultBoolean);


            }
        }, true, true);
    }


    @Override
    @OnClick({R.id.lay_clsads_clsbuy03, R.id.btn_2pay_clsbuy03})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_clsads_clsbuy03:
                // Type 1 opens AddressList with OpenStyle 1, and type 3 opens ClassBuyAdsForUU
                // with the teacher id. Type 2 does nothing, which leaves the fetched teacher
                // address in place.
                if (str_class_style.equals("1")) {
                    //老师上门
                    Intent intent = new Intent(baseContext, AddressList.class);
                    intent.putExtra("OpenStyle", "1");
                    startActivity(intent);
                } else if (str_class_style.equals("2")) {
                    //学生上门
                } else if (str_class_style.equals("3")) {
                    // 领帮校区
                    Intent it_tocampus = new Intent(baseContext, ClassBuyAdsForUU.class);
                    it_tocampus.putExtra("TeacherID", str_teacherid);
                    startActivity(it_tocampus);
                }
                break;
            // The address is checked first, so an empty str_class_ads stops with a toast before
            // any schedule JSON is built.
            case R.id.btn_2pay_clsbuy03:
                // 调转支付
                Intent intent = new Intent(baseContext, PayForClass.class);
                if (TextUtils.isEmpty(str_class_ads)) {
                    LUtils.showToask(baseContext, "请填写上课地点！");
                    return;
                }
                intent.putExtra("ClassType", str_class_style);
                intent.putExtra("Subject", str_subject);
                intent.putExtra("GradeName", str_gradename);
                intent.putExtra("GradeID", str_gradeid);
                intent.putExtra("BuyCounts", str_buycounts);
                intent.putExtra("ClassTime", str_class_time);
                intent.putExtra("ClassID", str_cid);
                intent.putExtra("ClassAds", str_class_ads);
                intent.putExtra("ClassSingleMoney", str_money);
                // 需要在这里获取出来课表
                String str_class_buy_time = GetSchoolTime();
                if (TextUtils.isEmpty(str_class_buy_time)) {
                    LUtils.showToask(baseContext, "课程信息异常，请重新获取！");
                    return;
                }
                intent.putExtra("ClassBuyTime", str_class_buy_time);
                intent.putExtra("StrALLMoney", str_class_allmoney);
                startActivity(intent);
                break;
        }
    }

    /**
     * Turns each schedule entry into a DataBean holding its date and a start-end time string, so
     * start 08:00 and end 10:00 give 08:00-10:00. The wrapper is then serialised with Gson.
     * Returns an empty string for an empty schedule or a serialisation error, and onClick treats
     * that as a failure.
     */
    private String GetSchoolTime() {
        ClassBuySchoolTimeBean classBuySchoolTimeBean = new ClassBuySchoolTimeBean();
        List<ClassBuySchoolTimeBean.DataBean> mlis_data = new ArrayList<>();
        if (mlist_clastime.size() == 0) {
            return "";
        }
        for (int i = 0; i < mlist_clastime.size(); i++) {
            ClassBuySchoolTimeBean.DataBean dataBean = new ClassBuySchoolTimeBean.DataBean();
            String str_date = mlist_clastime.get(i).getStr_date();
            String str_time = mlist_clastime.get(i).getStr_starttime() + "-" + mlist_clastime.get(i).getStr_endtime();
            dataBean.setDate(str_date);
            dataBean.setTime(str_time);
            mlis_data.add(dataBean);
        }
        classBuySchoolTimeBean.setData(mlis_data);
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            return gson.toJson(classBuySchoolTimeBean, ClassBuySchoolTimeBean.class);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEventBus(MessageEvent messageEvent) {
        // Runs on the main thread, as the Subscribe mode sets, so the TextView can be updated
        // directly. Only events named UpDataAddress with type 100 are handled, and their
        // password02 value replaces the lesson address and its label. A null name is turned into
        // an empty string first, because a switch on a null String throws.
        String str_tag = messageEvent.name;
        int type = messageEvent.type;
        String str_event_ads = messageEvent.password02;
        str_tag = TextUtils.isEmpty(str_tag) ? "" : str_tag;
        switch (str_tag) {
            case "UpDataAddress":
                if (type == 100) {
                    str_class_ads = str_event_ads;
                    tvClsadsClsbuy03.setText(str_class_ads);
                }
                break;
        }
    }

    /**
     * Binds each schedule entry's date, weekday, start time and end time into item_clatime_buy03.
     * It also blanks the index text and hides the more icon.
     */
    public class MyAdapter extends BaseRecyclerAdapter<SelectClassTimeBean> {

        public MyAdapter(Context ctx, List<SelectClassTimeBean> list) {
            super(ctx, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_clatime_buy03;
        }

        @Override
        protected void bindData(RecyclerViewHolder holder, int position, SelectClassTimeBean item) {
            holder.setText(R.id.tv_date_clsbuy03_item, item.getStr_date());
            holder.setText(R.id.tv_week_clsbuy03_item, item.getStr_week());
            holder.setText(R.id.tv_starttime_clsbuy03_item, item.getStr_starttime());
            holder.setText(R.id.tv_endtime_clsbuy03_item, item.getStr_endtime());
            holder.setText(R.id.tv_index_clsbuy03_item, "");
            holder.getImageView(R.id.img_clsbuy03_more).setVisibility(View.GONE);
        }
    }

    /**
     * Assigned in initView and used only as this screen's RecyclerView layout manager.
     */
    public LinearLayoutManager linearLayoutManager;
}
