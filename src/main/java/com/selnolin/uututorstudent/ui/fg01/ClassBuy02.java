/*
 * Shows a purchase-confirmation step: it reads teacher, subject, price, purchase count and class
 * length from the launching intent, displays them, and lists scheduled class times in a
 * RecyclerView. When an "UpDataClassList" event of type 100 arrives, the handler copies
 * Params.List_ClassTime into the row list and rebinds every row. Binding flags any row whose start
 * is closer than one class length to another row on the same date. The shared is_warning flag
 * gathers those clashes, and UpdataButton turns it into an enabled or greyed submit button. Submit
 * forwards every received extra to ClassBuy03.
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.adapter.BaseRecyclerAdapter;
import com.selnolin.uututorstudent.adapter.RecyclerViewHolder;
import com.selnolin.uututorstudent.base.BaseActivity;
import com.selnolin.uututorstudent.beans.SelectClassTimeBean;
import com.selnolin.uututorstudent.share.Params;
import com.selnolin.uututorstudent.share.eventmessage.MessageEvent;
import com.selnolin.uututorstudent.utils.ActivityStack;
import com.selnolin.uututorstudent.utils.LUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassBuy02 extends BaseActivity {

    @BindView(R.id.img_head_clsbuy02)
    RoundedImageView imgHeadClsbuy02;
    @BindView(R.id.tv_teacherinfo_clsbuy02)
    TextView tvTeacherinfoClsbuy02;
    @BindView(R.id.tv_teachername_clsbuy02)
    TextView tvTeachernameClsbuy02;
    @BindView(R.id.tv_eachmoney_clsbuy02)
    TextView tvEachmoneyClsbuy02;
    @BindView(R.id.tv_buycounts_clsbuy02)
    TextView tvBuycountsClsbuy02;
    @BindView(R.id.lay_buycounts_clsbuy02)
    LinearLayout layBuycountsClsbuy02;
    @BindView(R.id.tv_clstime_clsbuy02)
    TextView tvClstimeClsbuy02;
    @BindView(R.id.lay_clstime_clsbuy02)
    LinearLayout layClstimeClsbuy02;
    @BindView(R.id.lay_setclstime_clsbuy02)
    LinearLayout laySetclstimeClsbuy02;
    @BindView(R.id.lay_setclstime_out_clsbuy02)
    LinearLayout laySetclstimeOutClsbuy02;
    @BindView(R.id.btn_submit_clsbuy02)
    Button btnSubmitClsbuy02;
    @BindView(R.id.activity_class_buy)
    LinearLayout activityClassBuy;
    @BindView(R.id.rlv_classdate_clsbuy02)
    RecyclerView rlvClassdateClsbuy02;
    @BindView(R.id.lay_select_result_clsbuy02)
    LinearLayout laySelectResultClsbuy02;

    /**
     * Read from the launching intent in onCreate and passed on to ClassBuy03 when submit is
     * pressed.
     */
    private String str_cid = "";
    private String str_class_style = "";
    private String str_subject = "";
    private String str_gradeid = "";
    private String str_teacherid = "";
    private String str_user_img = "";
    private String str_money = "";
    private String str_gradename = "";
    private String str_user_name = "";


    private String str_class_allmoney = "";
    private String str_buycounts = "";
    private String str_class_time = "";
    /**
     * Length of one class, parsed from str_class_time; bindData treats two same-day starts closer
     * than this as a clash, so at 0 no pair of rows can clash.
     */
    private double d_class_time = 0;


    /**
     * Cleared and refilled in place, never reassigned, because this is the list handed to
     * MyAdapter and read directly by bindData.
     */
    private List<SelectClassTimeBean> mlist_clastime = new ArrayList<>();
    private MyAdapter myAdapter = null;
    public LinearLayoutManager linearLayoutManager;

    /**
     * Set true by bindData on a clash or a parse failure, reset to false before each full recheck
     * in onEventBus, and read by UpdataButton.
     */
    private boolean is_warning = false;


    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_buy02);
        // Binding must precede initView, which uses the bound views; ButterKnife's click listener
        // also marks the submit button clickable, so the setClickable(false) in initView has to
        // run after this.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            str_cid = intent.getExtras().getString("ClassID");
            str_class_style = intent.getExtras().getString("ClassType");
            str_subject = intent.getExtras().getString("Subject");
            str_gradeid = intent.getExtras().getString("GradeID");
            str_teacherid = intent.getExtras().getString("TeacherID");
            str_user_img = intent.getExtras().getString("ImgUrl");
            str_money = intent.getExtras().getString("StrMoney");
            str_gradename = intent.getExtras().getString("GradeName");
            str_user_name = intent.getExtras().getString("StrTeacherName");

            str_class_allmoney = intent.getExtras().getString("StrALLMoney");
            str_buycounts = intent.getExtras().getString("BuyCounts");
            str_class_time = intent.getExtras().getString("ClassTime");
        }

        Params.List_ClassTime.clear();

        initView();
    }

    /**
     * Single-entry list for the large-image viewer, opened at index 0 when the head image is
     * tapped.
     */
    List<String> mlist_head = new ArrayList<>();

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {

        // An empty or non-numeric class length leaves d_class_time at 0: "1.5" gives 1.5, but
        // "abc" gives 0.
        try {
            if (!TextUtils.isEmpty(str_class_time)) {
                d_class_time = Double.parseDouble(str_class_time);
            }

        } catch (Exception e) {
            d_class_time = 0;
        }


        init_title("购买");

        // Submit stays disabled until an UpDataClassList event of type 100 arrives.
        btnSubmitClsbuy02.setClickable(false);

        Glide.with(baseContext).load(str_user_img).asBitmap().error(R.mipmap.logo_wait).into(imgHeadClsbuy02);
        mlist_head.clear();
        mlist_head.add(str_user_img);

        imgHeadClsbuy02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LUtils.ShowLargeImg(baseContext, mlist_head, 0);
            }
        });


        String str_classtypename = "";
        // Class style codes "1", "2" and "3" map to display labels; any other code shows an empty
        // label.
        if (str_class_style.equals("1")) {
            str_classtypename = "老师上门";
        } else if (str_class_style.equals("2")) {
            str_classtypename = "学生上门";
        } else if (str_class_style.equals("3")) {
            str_classtypename = "领帮校区";
        }


        tvTeacherinfoClsbuy02.setText(str_gradename + "    " + str_subject + "    " + str_classtypename);
        tvTeachernameClsbuy02.setText(str_user_name);
        tvEachmoneyClsbuy02.setText(str_money);
        tvBuycountsClsbuy02.setText(str_buycounts + "次");
        tvClstimeClsbuy02.setText(str_class_time + "小时");


        if (Params.List_ClassTime.size() != 0) {
            mlist_clastime.clear();
            mlist_clastime.addAll(Params.List_ClassTime);
        }


        linearLayoutManager = new LinearLayoutManager(this);//创建布局管理
        rlvClassdateClsbuy02.setLayoutManager(linearLayoutManager);
        rlvClassdateClsbuy02.setItemAnimator(new DefaultItemAnimator());
        myAdapter = new MyAdapter(baseContext, mlist_clastime);
        rlvClassdateClsbuy02.setAdapter(myAdapter);
    }

    @Override
    @OnClick({R.id.lay_setclstime_clsbuy02, R.id.btn_submit_clsbuy02})
    public void onClick(View view) {

        Intent intent = null;

        // Only the two ids listed in @OnClick reach here; any other id leaves intent null, so
        // nothing starts.
        switch (view.getId()) {

            //选择课程时间
            case R.id.lay_setclstime_clsbuy02:
                // The time-selection screen receives the purchase count and class length.
                intent = new Intent(baseContext, SelectClassTime_Single.class);
                intent.putExtra("BuyCounts", str_buycounts);
                intent.putExtra("ClassTime", str_class_time);

                break;

            //提交订单
            case R.id.btn_submit_clsbuy02:

                // Forwards every value received from the launching intent, so the next step has
                // the full order.
                intent = new Intent(baseContext, ClassBuy03.class);

                intent.putExtra("ClassType", str_class_style);
                intent.putExtra("Subject", str_subject);
                intent.putExtra("GradeID", str_gradeid);
                intent.putExtra("GradeName", str_gradename);
                intent.putExtra("ClassID", str_cid);

                intent.putExtra("ImgUrl", str_user_img);
                intent.putExtra("StrMoney", str_money);
                intent.putExtra("StrTeacherName", str_user_name);
                intent.putExtra("TeacherID", str_teacherid);

                intent.putExtra("BuyCounts", str_buycounts);
                intent.putExtra("ClassTime", str_class_time);
                intent.putExtra("StrALLMoney", str_class_allmoney);


                break;
        }

        if (intent != null) {
            startActivity(intent);
        }

    }


    /**
     * Runs on the main thread because it touches views; only the UpDataClassList name with type
     * 100 does any work.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onEventBus(MessageEvent event) {
        String str_tag = event.name;
        int type = event.type;

        // Switching on a null String throws NullPointerException, so a missing name is mapped to
        // the empty case.
        if (TextUtils.isEmpty(str_tag)) {
            str_tag = "";
        }

        switch (str_tag) {


            case "UpDataClassList":

                if (type == 100) {

                    // Cleared before the recheck below; bindData sets it back to true if any row
                    // clashes, and each bindData call ends in UpdataButton, so the button shows
                    // the flag gathered over all rows.
                    is_warning = false;

                    btnSubmitClsbuy02.setClickable(true);
                    btnSubmitClsbuy02.setBackground(getResources().getDrawable(R.drawable.bg_btn_blue));

                    if (myAdapter != null) {

                        // An empty shared list keeps the previous rows and leaves the
                        // time-selection row visible.
                        if (Params.List_ClassTime.size() != 0) {
                            laySetclstimeClsbuy02.setVisibility(View.GONE);
                            laySelectResultClsbuy02.setVisibility(View.VISIBLE);
                            mlist_clastime.clear();
                            mlist_clastime.addAll(Params.List_ClassTime);
                        }

                        // The list binds only the rows on screen, so every row is checked here too.
                        for (int i = 0; i < mlist_clastime.size() && !isFinishing(); i++) {
                            // The loop stops once a failure inside bindData has called finish().
                            myAdapter.bindData(myAdapter.onCreateViewHolder(rlvClassdateClsbuy02, 0), i, mlist_clastime.get(i));
                        }
                        // Rebinds the rows actually on screen so their alarm icons match the
                        // recheck.
                        myAdapter.notifyDataSetChanged();
                    }
                }

                break;


            case "":
                break;

        }


    }


    /**
     * Grey and not clickable when any clash was seen, blue and clickable otherwise; setBackground
     * is why API 16 is required.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void UpdataButton() {
        if (is_warning) {
            btnSubmitClsbuy02.setClickable(false);
            btnSubmitClsbuy02.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray));
        } else {
            btnSubmitClsbuy02.setClickable(true);
            btnSubmitClsbuy02.setBackground(getResources().getDrawable(R.drawable.bg_btn_blue));
        }
    }


    /**
     * Binds each scheduled time to a row and shows an alarm icon on rows that clash with another.
     */
    public class MyAdapter extends BaseRecyclerAdapter<SelectClassTimeBean> {

        public MyAdapter(Context ctx, List<SelectClassTimeBean> list) {
            super(ctx, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_clatime_buy03;
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void bindData(RecyclerViewHolder holder, final int position, SelectClassTimeBean item) {
            holder.setText(R.id.tv_date_clsbuy03_item, item.getStr_date());
            holder.setText(R.id.tv_week_clsbuy03_item, item.getStr_week());
            holder.setText(R.id.tv_starttime_clsbuy03_item, item.getStr_starttime());
            holder.setText(R.id.tv_endtime_clsbuy03_item, item.getStr_endtime());
            // Row labels are 1-based, so position 0 shows as the first class.
            holder.setText(R.id.tv_index_clsbuy03_item, "第" + (position + 1) + "次");

            ImageView img_alarm = holder.getImageView(R.id.img_clsbuy03_alarm);

            // Compares this row against every other row. With a class length of 2, begin tags 9
            // and 10.5 on the same date differ by 1.5 < 2 and show the alarm, while 9 and 11
            // differ by exactly 2 and do not.
            for (int i = 0; i < mlist_clastime.size(); i++) {

                if (position != i) {

                    try {

                        //当前item的开始时间
                        String str_current_time = item.getStr_begin_tag();
                        //每个item的开始时间
                        String str_index_time = mlist_clastime.get(i).getStr_begin_tag();

                        //当前item的日期时间
                        String str_current_date = item.getStr_date();
                        //每个item的日期时间
                        String str_index_date = mlist_clastime.get(i).getStr_date();

                        double d_current_time = Double.parseDouble(str_current_time);
                        double d_index_time = Double.parseDouble(str_index_time);

                        if (str_current_date.equals(str_index_date)) {
                            if (Math.abs(d_current_time - d_index_time) < d_class_time) {
                                is_warning = true;
                                img_alarm.setVisibility(View.VISIBLE);
                                // Stopping at the first clash keeps the alarm visible; without the
                                // break, a later non-clashing row would hide it again. With only
                                // one row, no comparison runs and the alarm keeps its existing
                                // visibility.
                                break;
                            } else {
                                img_alarm.setVisibility(View.INVISIBLE);
                            }

                        } else {
                            img_alarm.setVisibility(View.INVISIBLE);
                        }


                    } catch (Exception e) {
                        // A non-numeric begin tag or a missing field disables submit, closes
                        // ClassBuy01 if it is on the activity stack, and finishes this screen.
                        is_warning = true;
                        LUtils.showToask(baseContext, "课程信息获取异常，请重新选择!");
                        if (ActivityStack.getScreenManager().isContainsActivity(ClassBuy01.class)) {
                            ActivityStack.getScreenManager().popOneActivity(ClassBuy01.class);
                        }
                        finish();
                        break;
                    }

                }
            }

            // Called once per bound row, so the button follows is_warning as it stands after this
            // row.
            UpdataButton();


            //更新课程日期操作
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(baseContext, SelectClassTime_More.class);
                    // Passes the zero-based row index together with the count and class length.
                    intent.putExtra("Index", position);
                    intent.putExtra("BuyCounts", str_buycounts);
                    intent.putExtra("ClassTime", str_class_time);
                    startActivity(intent);
                }
            });

        }
    }

    /**
     * Adds nothing to the base class teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
