/*
 * Lets the student pick a first class date from a scrolling list of month calendars and then a
 * start hour, and builds the full list of class sessions from that choice. onCreate reads the
 * purchased lesson count and the lesson length from the intent extras. initView fills the month
 * slots and the list of start hours. Tapping a date in MyAdapter stores a single DateBean and
 * opens the hour picker from showTimeSelect. The picker callback builds one SelectClassTimeBean
 * per purchased lesson, copies them into Params.List_ClassTime, posts an UpDataClassList event on
 * EventBus and closes the activity.
 */
package com.selnolin.uututorstudent.ui.fg01;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airsaid.pickerviewlibrary.OptionsPickerView;
import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.adapter.BaseRecyclerAdapter;
import com.selnolin.uututorstudent.adapter.RecyclerViewHolder;
import com.selnolin.uututorstudent.base.BaseActivity;
import com.selnolin.uututorstudent.beans.SelectClassTimeBean;
import com.selnolin.uututorstudent.share.Params;
import com.selnolin.uututorstudent.share.eventmessage.MessageEvent;
import com.selnolin.uututorstudent.utils.LUtils;
import com.selnolin.uututorstudent.utils.LgU;
import com.selnolin.uututorstudent.utils.TimeTest;
import com.selnolin.uututorstudent.widget.calendarview.CalendarScheduleView;
import com.selnolin.uututorstudent.widget.calendarview.DateBean;
import com.selnolin.uututorstudent.widget.calendarview.OnDateClick;
import com.selnolin.uututorstudent.widget.calendarview.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectClassTime_Single extends BaseActivity {
    @BindView(R.id.rlv_calendar_lfc)
    RecyclerView rlvCalendarLfc;
    LinearLayoutManager lm = null;

    private MyAdapter adapter = null;
    /**
     * One slot per displayed month. A slot stays null until bindData stores the
     * CalendarScheduleView bound at that position.
     */
    private List<CalendarScheduleView> mlist_monthview = new ArrayList<>();
    /**
     * Holds at most one date, because the click handler clears it before adding. The same list
     * object is handed to the clicked month view as its selectable dates.
     */
    private List<DateBean> mlist_clickdate = new ArrayList<>();  //用户当前点选的日期
    private OptionsPickerView<String> mOptionsPickerView;
    /**
     * Filled by the picker callback: first the chosen date, then buy_counts - 1 more sessions. The
     * whole list is then copied to Params.List_ClassTime.
     */
    private List<SelectClassTimeBean> mlist_clastime = new ArrayList<>();  //生成的上课时间列表

    //上课时间
    private int buy_counts = 0;
    /**
     * Lesson length in hours from the ClassTime extra. It may be fractional and is truncated
     * wherever hours are derived from it.
     */
    private double d_classtime = 0d;  //一节课的时间
    /**
     * Start-hour choices shown in the picker. Index 0 is 6:00, so a picker index plus 6 gives the
     * hour.
     */
    private ArrayList<String> mlist_classtime = new ArrayList<>();
    private String str_start_clstime = "";  //用户选取的上课开始时间

    private String str_buycounts = "";
    private String str_class_time = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_class_time);
        ButterKnife.bind(this);

        // Both extras must be numeric strings, because initView parses them with parseInt and
        // parseDouble, which throw on null or non-numeric text.
        Intent intent = getIntent();
        if (intent != null) {
            str_buycounts = intent.getExtras().getString("BuyCounts");
            str_class_time = intent.getExtras().getString("ClassTime");
        }

        initView();
    }

    private void initView() {
        init_title("选择上课时间");

        rlvCalendarLfc = (RecyclerView) findViewById(R.id.rlv_calendar_lfc);
        lm = new LinearLayoutManager(baseContext);
        rlvCalendarLfc.setLayoutManager(lm);

        // 36 slots make the list show 36 consecutive months starting with the current one. The
        // null entries are placeholders that are replaced during binding.
        for (int i = 0; i < 36; i++) {
            mlist_monthview.add(null);
        }

        adapter = new MyAdapter(baseContext, mlist_monthview);
        rlvCalendarLfc.setAdapter(adapter);
        rlvCalendarLfc.setItemAnimator(new DefaultItemAnimator());

        //上课时间有关
        buy_counts = Integer.parseInt(str_buycounts);
        d_classtime = Double.parseDouble(str_class_time);  //一节课的时间
        // Latest start hour that still lets a lesson end by 24:00. For example, ClassTime 2 gives
        // 22, so the picker offers 6:00 to 22:00 (17 choices); 1.5 gives (int)22.5 = 22.
        int end_classtime = (int) (24d - d_classtime);
        for (int i = 6; i <= end_classtime; i++) {
            mlist_classtime.add(i + ":00");
        }
    }

    public class MyAdapter extends BaseRecyclerAdapter<CalendarScheduleView> {

        public MyAdapter(Context ctx, List<CalendarScheduleView> list) {
            super(ctx, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_calendar2;
        }

        @Override
        public int getItemCount() {
            return mlist_monthview.size();
        }

        @Override
        protected void bindData(final RecyclerViewHolder holder, final int position, CalendarScheduleView item) {
            final CalendarScheduleView scheduleView = holder.getView(R.id.caledar_item);
            // Records the bound view so the click handler can reach every month bound so far and
            // clear its selection.
            mlist_monthview.set(position, scheduleView);
            // Today's year, month and day are read back from a yyyy-MM-dd string, which gives a
            // 1-based month, and passed to the view as its marked date.
            Calendar calendar = Calendar.getInstance();
            Date today = calendar.getTime();
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            String str_result01 = sf.format(today);
            Log.d("---lfc", str_result01);
            String strings01[] = str_result01.split("-");
            int year01 = Integer.parseInt(strings01[0]);
            int month01 = Integer.parseInt(strings01[1]);
            int day01 = Integer.parseInt(strings01[2]);
            DateBean dateBean = new DateBean(year01, month01, day01);  //设置当天为选中状态
            scheduleView.setM_dateBean(dateBean);
            // The month shown in this row is the current month shifted by position. For example,
            // position 13 is one year and one month ahead, and Calendar.add rolls the year over.
            Calendar calendar2 = Calendar.getInstance();
            calendar2.add(Calendar.MONTH, position);
            Date row_month = calendar2.getTime();
            String str_result = sf.format(row_month);
            Log.d("---lfc", str_result);
            String strings[] = str_result.split("-");
            int year = Integer.parseInt(strings[0]);
            int month = Integer.parseInt(strings[1]);
            scheduleView.SetCurrentDate(year, month);//设置要显示的年月，calendarview根据年月来画出这个月的日历
            scheduleView.SetCurrentCalendar(calendar2);//设置要显示的calendar
            scheduleView.postInvalidate();

            LgU.d("adapter 更新视图 " + position + "");

            scheduleView.setOnDateClick(new OnDateClick() {
                @Override
                public void onClick(int year, int month, int data) {
                    // Tap values below 1 or above 31 are not real days and are ignored.
                    if (data <= 0 || data >= 32) {
                        return;
                    }
                    final DateBean dateBean = new DateBean(year, month, data);
                    if (JudgeTimeIsPass(year, month, data))
                        LUtils.showToask(baseContext, "不能选择过去的日期");
                    else {
                        // Clears the selection on every stored month view. Slots that were never
                        // bound are still null, and the exception this raises is swallowed so the
                        // loop moves on to the next slot.
                        for (int i = 0; i < mlist_monthview.size(); i++) {
                            try {
                                List<DateBean> mlist_clickdate01 = new ArrayList<DateBean>();
                                mlist_monthview.get(i).setmSelectableDates_lfc(mlist_clickdate01);
                                mlist_monthview.get(i).postInvalidate();
                            } catch (Exception e) {

                            }
                        }
                        // Replaces the previous selection so only one date is held. The date is
                        // then shown on this month and all rows are rebound.
                        mlist_clickdate.clear();
                        mlist_clickdate.add(dateBean);
                        scheduleView.setmSelectableDates_lfc(mlist_clickdate);//设置哪些日期可以被点击，这个需要设置为当前月的
                        scheduleView.postInvalidate();
                        adapter.notifyDataSetChanged();

                        // Each valid tap opens the hour picker, whose callback reads the date from
                        // mlist_clickdate.
                        showTimeSelect();
                    }
                }

            });
            holder.setText(R.id.tv_month, year + "年" + month + "月");

        }
    }

    //判断日期是否早于当前日期 是:true   否:false
    private boolean JudgeTimeIsPass(int year, int month, int data) {

        // Both dates pass through the same Date(year, month, day) constructor with 1-based months,
        // so their relative order follows calendar order. Only a strictly earlier day returns
        // true. For example, day 5 against today's day 10 of the same month gives true, while
        // today itself gives false.
        Calendar c = Calendar.getInstance();
        int current_year = c.get(Calendar.YEAR);
        int current_month = c.get(Calendar.MONTH) + 1;
        int current_day = c.get(Calendar.DAY_OF_MONTH);

        Date date = new Date(year, month, data);
        Date current_date = new Date(current_year, current_month, current_day);
        long l_date_time = date.getTime();
        long l_currentdate_time = current_date.getTime();
        if (l_date_time > l_currentdate_time) {
            return false;
        } else if (l_date_time < l_currentdate_time) {
            return true;
        } else {
            return false;
        }
    }

    private void showTimeSelect() {
        // A new picker over the start-hour list is built on each call.
        mOptionsPickerView = new OptionsPickerView<String>(this);
        mOptionsPickerView.setPicker(mlist_classtime);//一级选择器
        mOptionsPickerView.setTitle("上课开始时间");
        mOptionsPickerView.setTitleColor(getResources().getColor(R.color.text_666));
        mOptionsPickerView.setTitleSize(18);
        //设置是否循环滚动
        mOptionsPickerView.setCyclic(false);
        mOptionsPickerView.setCancelTextColor(getResources().getColor(R.color.text_666));
        mOptionsPickerView.setSubmitTextColor(getResources().getColor(R.color.base_blue));
        mOptionsPickerView.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                // option1 indexes mlist_classtime directly.
                str_start_clstime = mlist_classtime.get(option1);  //开始上课时间
                SelectClassTimeBean tbean = new SelectClassTimeBean();
                String str_date = "";
                String str_week = "";
                if (mlist_clickdate.size() != 0) {
                    DateBean db = mlist_clickdate.get(0);
                    // Date parts are joined with dashes and no zero padding.
                    str_date = db.getYear() + "-" + db.getMonth() + "-" + db.getDay();  //上课日期

                    TimeUtils.getDayOfWeekInMonth(db.getYear(), db.getMonth(), db.getDay());
                    // Weekday label of the chosen date. The same label is copied to every later
                    // session.
                    str_week = TimeUtils.GetDayOfWeek(Integer.parseInt(db.getYear()), Integer.parseInt(db.getMonth()), Integer.parseInt(db.getDay()));
                    LgU.d(str_week);
                }
                tbean.setStr_date(str_date);
                tbean.setStr_week(str_week);
                tbean.setStr_starttime(str_start_clstime);
                // Begin tag is the start hour as text; for example, index 3 gives 9.
                tbean.setStr_begin_tag((option1 + 6) + "");
                String str_end = "";
                try {
                    String str_testend;
                    // End hour is the start hour plus the lesson length, truncated to int and
                    // capped at 24. For example, 20:00 with 1.5 hours gives (int)21.5 = 21, so
                    // 21:00.
                    str_testend = str_start_clstime.split(":")[0];
                    int i_end;
                    i_end = Integer.parseInt(str_testend);
                    i_end = (int) (i_end + d_classtime);
                    if (i_end > 24)
                        i_end = 24;
                    str_end = i_end + ":00";
                } catch (Exception e) {
                }
                // An empty end time means the start hour could not be parsed. finish() only
                // schedules the close, so the lines below still run.
                if (TextUtils.isEmpty(str_end)) {
                    LgU.d("结束时间计算异常退出");
                    finish();
                }
                tbean.setStr_endtime(str_end);
                mlist_clastime.add(tbean);
                // Adds buy_counts - 1 further sessions with the same start time, end time and
                // weekday. With buy_counts of 1 or less, only the first session is produced.
                for (int i = 1; i < buy_counts; i++) {
                    SelectClassTimeBean tbean2 = new SelectClassTimeBean();
                    tbean2.setStr_week(str_week);
                    String nowdate = TimeTest.getNowTime("yyyy-MM-dd");
                    // Days between the chosen date and today. This is passed with the loop index
                    // to TimeTest.getDay, and the result becomes this session's date.
                    String towdays_distance = TimeTest.getTwoDay(str_date, nowdate);  //距离今天
                    int dis_towdays = Integer.parseInt(towdays_distance);
                    LgU.d("dis_towdays " + dis_towdays);
                    String str_date_ymd = TimeTest.getDay(i, dis_towdays);
                    // Replaces the year, month and day characters so this date takes the
                    // dash-separated form used for the first session.
                    if (!TextUtils.isEmpty(str_date)) {  //有选中日期时，把年月日格式转换为横线分隔
                        str_date_ymd = str_date_ymd.replace("年", "-");
                        str_date_ymd = str_date_ymd.replace("月", "-");
                        str_date_ymd = str_date_ymd.replace("日", "");
                    }
                    tbean2.setStr_date(str_date_ymd);
                    tbean2.setStr_starttime(str_start_clstime);
                    tbean2.setStr_begin_tag((option1 + 6) + "");
                    tbean2.setStr_endtime(str_end);
                    mlist_clastime.add(tbean2);
                    LgU.d(i + "   " + str_date_ymd + "   " + str_start_clstime);
                }

                LgU.d(mlist_clastime.size()+"");
                // The shared list is replaced as a whole, then the event tells listeners to reload
                // it, and the activity closes.
                Params.List_ClassTime.clear();
                Params.List_ClassTime.addAll(mlist_clastime);
                EventBus.getDefault().post(new MessageEvent("UpDataClassList", 100));

                SelectClassTime_Single.this.finish();

            }
        });
        mOptionsPickerView.show();
    }
}
