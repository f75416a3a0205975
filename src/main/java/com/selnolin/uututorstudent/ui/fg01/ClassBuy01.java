/*
 * Shows a teacher's class offer from the launching intent's extras and lets the student pick how
 * many sessions to buy (1–60) and how many hours each session lasts (1–6), recomputing the total
 * hours and price after each pick. onCreate copies the extras into string fields, then initView
 * parses the unit price and fills the header views. Both picker methods write their result into
 * buy_counts or class_time and then call ReShowMoney, which keeps class_counts and class_allmoney
 * in step with them. The submit click passes every extra, plus the chosen counts, hours and total,
 * to ClassBuy02 as strings.
 */
package com.selnolin.uututorstudent.ui.fg01;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airsaid.pickerviewlibrary.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.base.BaseActivity;
import com.selnolin.uututorstudent.utils.LUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassBuy01 extends BaseActivity {
    @BindView(R.id.activity_class_buy)
    LinearLayout activityClassBuy;
    @BindView(R.id.img_head_clsbuy01)
    RoundedImageView imgHeadClsbuy01;
    @BindView(R.id.tv_teacherinfo_clsbuy01)
    TextView tvTeacherinfoClsbuy01;
    @BindView(R.id.tv_teachername_clsbuy01)
    TextView tvTeachernameClsbuy01;
    @BindView(R.id.tv_eachmoney_clsbuy01)
    TextView tvEachmoneyClsbuy01;
    @BindView(R.id.tv_buycounts_clsbuy01)
    TextView tvBuycountsClsbuy01;
    @BindView(R.id.lay_buycounts_clsbuy01)
    LinearLayout layBuycountsClsbuy01;
    @BindView(R.id.tv_clstime_clsbuy01)
    TextView tvClstimeClsbuy01;
    @BindView(R.id.lay_clstime_clsbuy01)
    LinearLayout layClstimeClsbuy01;
    @BindView(R.id.tv_clscounts_clsbuy01)
    TextView tvClscountsClsbuy01;
    @BindView(R.id.tv_clsmoney_clsbuy01)
    TextView tvClsmoneyClsbuy01;
    @BindView(R.id.lay_clsdetail_clsbuy01)
    LinearLayout layClsdetailClsbuy01;
    @BindView(R.id.btn_submit_clsbuy01)
    Button btnSubmitClsbuy01;
    /**
     * Built again each time a picker opens; the count picker and the hours picker share this one
     * field, so it holds whichever was opened last.
     */
    private OptionsPickerView<String> mOptionsPickerView;

    /**
     * Last picked labels, stored with their unit suffix attached, e.g. "5次".
     */
    private String str_counts = "";
    private String str_clstime = "";

    /**
     * Copied from the launching intent in onCreate and sent on unchanged to ClassBuy02 under the
     * same keys on submit.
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

    private double class_money = 0;    // 每次单价
    private double class_allmoney = 0; // 总价值
    /**
     * The defaults agree with each other: 4 sessions × 2 hours gives the starting 8, so the first
     * screen is consistent before either picker is used.
     */
    private double class_counts = 8;   // 总上课次数
    private int buy_counts = 4;       // 选择上课次数
    private double class_time = 2;     // 单次课时

    /**
     * One-entry list holding the avatar URL, passed to LUtils.ShowLargeImg with index 0 when the
     * avatar is tapped.
     */
    List<String> mlist_head = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_buy01);
        ButterKnife.bind(this);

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
        }

        // initView reads the fields filled just above, so it must run after them.
        initView();
    }

    private void initView() {
        init_title("购买");

        // The unit price comes from the StrMoney string, and the starting total is price × the
        // default 8, e.g. 50 gives 400.0.
        class_money = Double.parseDouble(str_money);    // 每次单价
        class_allmoney = class_money * class_counts;

        // Glide loads the avatar from the URL in the background and shows logo_wait if loading
        // fails.
        Glide.with(baseContext).load(str_user_img).asBitmap().error(R.mipmap.logo_wait)
                .into(imgHeadClsbuy01);

        // Clearing first keeps the list at exactly one entry if initView runs again.
        mlist_head.clear();
        mlist_head.add(str_user_img);
        imgHeadClsbuy01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LUtils.ShowLargeImg(baseContext, mlist_head, 0);
            }
        });

        // Maps the class-type codes "1", "2" and "3" to labels; any other code gives an empty
        // label, leaving only the spacing at the end of the info line.
        String str_classtypename = "";
        if (str_class_style.equals("1"))
            str_classtypename = "老师上门";
        else if (str_class_style.equals("2"))
            str_classtypename = "学生上门";
        else if (str_class_style.equals("3"))
            str_classtypename = "领帮校区";
        else
            str_classtypename = "";

        tvTeacherinfoClsbuy01.setText(str_gradename + "    " + str_subject + "    " + str_classtypename);
        tvEachmoneyClsbuy01.setText(str_money);
        tvTeachernameClsbuy01.setText(str_user_name);
        // Concatenating a double with "" prints it with a decimal part, e.g. 400.0 rather than
        // 400.
        tvClsmoneyClsbuy01.setText("" + class_allmoney);
        tvClscountsClsbuy01.setText("" + class_counts);
    }

    /**
     * Offers the 60 labels "1次" to "60次". On confirm, option1 is the zero-based index into list,
     * so index 4 gives "5次" and buy_counts 5.
     */
    public void selectOption_Counts() {
        mOptionsPickerView = new OptionsPickerView<String>(this);
        final ArrayList<String> list = new ArrayList<String>();
        for (int i = 1; i <= 60; i++) {
            list.add(i + "次");
        }

        mOptionsPickerView.setPicker(list);
        mOptionsPickerView.setTitle("购买次数");
        mOptionsPickerView.setTitleColor(getResources().getColor(R.color.text_666));
        mOptionsPickerView.setTitleSize(18);
        mOptionsPickerView.setCyclic(false);
        mOptionsPickerView.setCancelTextColor(getResources().getColor(R.color.text_666));
        mOptionsPickerView.setSubmitTextColor(getResources().getColor(R.color.base_blue));
        mOptionsPickerView.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                str_counts = list.get(option1);
                tvBuycountsClsbuy01.setText(str_counts);

                if (!TextUtils.isEmpty(str_counts)) {
                    // Replacing the suffix with a space and trimming leaves only the digits: "12次"
                    // becomes "12 " and then "12". If parsing fails, buy_counts becomes 0, and the
                    // submit check then refuses to continue.
                    String str_class_copy = str_counts.replace("次", " ");
                    try {
                        buy_counts = Integer.parseInt(str_class_copy.trim());     // 次
                    } catch (Exception e) {
                        buy_counts = 0;
                    }
                }

                // Runs on every confirm, so the totals always match the latest choice.
                ReShowMoney();
            }
        });
        mOptionsPickerView.show();
    }

    /**
     * Same flow as selectOption_Counts, but with six hour labels; index 2 gives "3小时" and sets
     * class_time to 3.0.
     */
    public void selectOption_ClsTime() {
        mOptionsPickerView = new OptionsPickerView<String>(this);
        final ArrayList<String> list = new ArrayList<String>();
        list.add("1小时");
        list.add("2小时");
        list.add("3小时");
        list.add("4小时");
        list.add("5小时");
        list.add("6小时");

        mOptionsPickerView.setPicker(list);
        mOptionsPickerView.setTitle("课程时长");
        mOptionsPickerView.setTitleColor(getResources().getColor(R.color.text_666));
        mOptionsPickerView.setTitleSize(18);
        mOptionsPickerView.setCyclic(false);
        mOptionsPickerView.setCancelTextColor(getResources().getColor(R.color.text_666));
        mOptionsPickerView.setSubmitTextColor(getResources().getColor(R.color.base_blue));
        mOptionsPickerView.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                str_clstime = list.get(option1);
                tvClstimeClsbuy01.setText(str_clstime);

                if (!TextUtils.isEmpty(str_clstime)) {
                    String str_class_copy = str_clstime.replace("小时", " ");
                    try {
                        class_time = Double.parseDouble(str_class_copy.trim());     // 小时
                    } catch (Exception e) {
                        class_time = 0;
                    }
                }
                ReShowMoney();
            }
        });
        mOptionsPickerView.show();
    }

    /**
     * Derives both totals from the current choices. For example, 10 sessions × 3.0 hours gives
     * 30.0 hours, and at a unit price of 50 that is 1500.0. The text views show the raw double
     * text.
     */
    private void ReShowMoney() {
        class_counts = buy_counts * class_time;
        tvClscountsClsbuy01.setText("" + class_counts);
        class_allmoney = class_money * class_counts;
        tvClsmoneyClsbuy01.setText("" + class_allmoney);
    }

    /**
     * The binding class routes clicks from the two picker rows and the submit button here, and the
     * switch tells them apart by view ID.
     */
    @OnClick({R.id.lay_buycounts_clsbuy01, R.id.lay_clstime_clsbuy01, R.id.btn_submit_clsbuy01})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_buycounts_clsbuy01:
                selectOption_Counts();
                break;

            case R.id.lay_clstime_clsbuy01:
                selectOption_ClsTime();
                break;

            case R.id.btn_submit_clsbuy01:
                // Only a zero left by a failed parse blocks submission. Because buy_counts and
                // class_time start at 4 and 2, pressing submit without opening either picker sends
                // those defaults.
                if (buy_counts == 0 || class_time == 0) {
                    LUtils.showToask(baseContext, "请选择购买次数和单次上课时长");
                } else {
                    Intent intent = new Intent(baseContext, ClassBuy02.class);
                    intent.putExtra("ClassType", str_class_style);
                    intent.putExtra("Subject", str_subject);
                    intent.putExtra("GradeID", str_gradeid);
                    intent.putExtra("GradeName", str_gradename);
                    intent.putExtra("ClassID", str_cid);
                    intent.putExtra("TeacherID", str_teacherid);
                    intent.putExtra("ImgUrl", str_user_img);
                    intent.putExtra("StrMoney", str_money);
                    intent.putExtra("StrTeacherName", str_user_name);

                    // The chosen values and the total are sent as strings, e.g. "5", "3.0" and
                    // "750.0".
                    intent.putExtra("BuyCounts", "" + buy_counts);
                    intent.putExtra("ClassTime", "" + class_time);
                    intent.putExtra("StrALLMoney", "" + class_allmoney);
                    startActivity(intent);
                }
                break;
        }
    }

}
