/*
 * Lets the student pick a new date and start hour for one entry of the shared
 * Params.List_ClassTime schedule, using a scrolling list of month calendars. onCreate reads the
 * entry index, purchase count and lesson length from the launching Intent, and initView splits the
 * existing entries' dates into the edited entry's date and the other entries' dates so each month
 * view can mark them. Tapping a non-past day moves the single "clicked" date there and opens an
 * hour picker. Confirming an hour builds a new SelectClassTimeBean, writes it back at the same
 * index, posts an EventBus message and closes the screen.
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

public class SelectClassTime_More extends BaseActivity {

    @BindView(R.id.rlv_calendar_more_lfc)
    RecyclerView rlvCalendarMoreLfc;

    LinearLayoutManager lm=null;
    private MyAdapter adapter=null;
    /**
     * One slot per calendar row; starts as nulls and is filled with the real view when the adapter
     * binds that row, so unbound rows stay null.
     */
    private List<CalendarScheduleView> mlist_monthview = new ArrayList<>();

    /**
     * Date of the entry being edited, shared with the month views as their highlighted date; it
     * holds at most one date.
     */
    private List<DateBean> mlist_clickdate = new ArrayList<>();
    /**
     * Dates of every other schedule entry, shown as already taken.
     */
    private List<DateBean> mlist_Selectdate = new ArrayList<>();

    private OptionsPickerView<String> mOptionsPickerView;

    /**
     * Position in Params.List_ClassTime being edited; -1 means no Index extra was read, and then
     * no dates are collected.
     */
    private int i_index=-1;

    private String str_buycounts="";
    private String str_class_time="";

    private int buy_counts=0;
    /**
     * Lesson length in hours; it may be fractional, and it bounds both the hour list and the
     * computed end time.
     */
    private double d_classtime=0;

    /**
     * Start-hour labels offered by the picker, beginning at "6:00".
     */
    private ArrayList<String> mlist_classtime=new ArrayList<>();
    private String str_start_clstime="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_class_time__more);
        ButterKnife.bind(this);

        // All three extras are read from getExtras(), so the launching Intent must carry a Bundle.
        Intent intent=getIntent();
        if(intent!=null){
            i_index=intent.getExtras().getInt("Index");
            str_buycounts=intent.getExtras().getString("BuyCounts");
            str_class_time=intent.getExtras().getString("ClassTime");
        }

        initView();
    }

    private void initView(){

        init_title("选择上课时间");

        lm= new LinearLayoutManager(baseContext);
        rlvCalendarMoreLfc.setLayoutManager(lm);

        // 36 rows give 36 consecutive months starting with the current one; the nulls are only
        // placeholders until each row is bound.
        for(int i=0;i<36;i++){
            mlist_monthview.add(null);
        }
        adapter=new MyAdapter(baseContext,mlist_monthview);
        rlvCalendarMoreLfc.setAdapter(adapter);
        rlvCalendarMoreLfc.setItemAnimator(new DefaultItemAnimator());

        // Each entry whose date string is "year-month-day" is sorted by its position: the edited
        // one becomes the clicked date and the rest become taken dates.
        for(int i=0;i<Params.List_ClassTime.size();i++){
            SelectClassTimeBean selectClassTimeBean= Params.List_ClassTime.get(i);
            String str_date=selectClassTimeBean.getStr_date();

            int current_year=0;
            int current_month=0;
            int current_day=0;
            // If parsing fails, the fields already parsed keep their values and the rest stay 0,
            // and the DateBean is still built from them.
            if(!TextUtils.isEmpty(str_date)){
                try{
                    String[] strings01=str_date.split("-");
                    current_year=Integer.parseInt(strings01[0]);
                    current_month=Integer.parseInt(strings01[1]);
                    current_day=Integer.parseInt(strings01[2]);
                }catch (Exception ex){

                }

                DateBean dateBean=new DateBean(current_year+"",current_month+"",current_day+"");

                if(i_index!=-1){
                    if(i_index==i){
                        mlist_clickdate.add(dateBean);
                    }else{
                        mlist_Selectdate.add(dateBean);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();

        // Both extras must be numeric strings, or parsing throws here.
        buy_counts=Integer.parseInt(str_buycounts);
        d_classtime=Double.parseDouble(str_class_time);
        // The last start hour is cut off so a lesson fits before midnight, e.g. ClassTime "2"
        // gives 22, so the list runs "6:00" to "22:00" (17 items), and "1.5" gives (int)22.5 = 22.
        int end_classtime=(int)(24-d_classtime);
        for(int  j=6;j<=end_classtime;j++){
            mlist_classtime.add(j+":00");
        }

    }


    /**
     * Returns true only when the given date is strictly before today; today and later return
     * false.
     */
    private boolean JudgeTimeIsPass(int year,int month,int data){
        Calendar c = Calendar.getInstance();
        int current_year=c.get(Calendar.YEAR);
        int current_month=c.get(Calendar.MONTH)+1;
        int current_day=c.get(Calendar.DAY_OF_MONTH);
        // Both dates go through the same deprecated Date(int,int,int) constructor, so its year and
        // month offsets apply equally and only their relative order is compared.
        Date date=new Date(year,month,data);
        Date current_date=new Date(current_year,current_month,current_day);
        long l_date_time=date.getTime();
        long l_currentdate_time=current_date.getTime();
        if(l_date_time>l_currentdate_time){
            //是未来时间
            return false;
        }else if(l_date_time<l_currentdate_time){
            //是过去时间
            return true;
        }else {
            //是现在时间
            return  false;
        }
    }


    /**
     * Binds each row to a CalendarScheduleView showing the month that lies `position` months after
     * the current one.
     */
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
            // Counts the placeholder list itself, so the row count is fixed at 36.
            return mlist_monthview.size();
        }

        @Override
        protected void bindData(RecyclerViewHolder holder, final int position, CalendarScheduleView item) {

            // Stores the live view so the click handler can later reach every bound month and
            // clear it.
            final CalendarScheduleView finalScheduleView = (CalendarScheduleView) holder.getView(R.id.caledar_item);
            mlist_monthview.set(position, finalScheduleView);

            Calendar calendar = Calendar.getInstance();
            Date today = calendar.getTime();
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            String str_result01 = sf.format(today);
            Log.d("---lfc", str_result01);
            String[] strings01 = str_result01.split("-");
            int year01 = Integer.parseInt(strings01[0]);
            int month01 = Integer.parseInt(strings01[1]);
            int day01=Integer.parseInt(strings01[2]);
            // Today's date is handed to the view on every bind.
            DateBean dateBean=new DateBean(year01,month01,day01);
            finalScheduleView.setM_dateBean(dateBean);


            // For example, at position 2 in November this yields January of the next year; the
            // formatted string supplies year and month as 1-based numbers.
            Calendar calendar2 = Calendar.getInstance();
            calendar2.add(Calendar.MONTH, position);
            Date row_month = calendar2.getTime();
            String str_result = sf.format(row_month);
            Log.d("---lfc", str_result);
            String[] strings = str_result.split("-");
            int year = Integer.parseInt(strings[0]);
            int month = Integer.parseInt(strings[1]);
            finalScheduleView.SetCurrentDate(year, month);
            finalScheduleView.SetCurrentCalendar(calendar2);

            // The lists are passed only when they are non-empty, so a view keeps whatever dates it
            // already had otherwise.
            if(mlist_Selectdate.size()!=0){
                finalScheduleView.setmSelectedDates_lfc(mlist_Selectdate);
            }
            if(mlist_clickdate.size()!=0){
                finalScheduleView.setmSelectableDates_lfc(mlist_clickdate);
            }

            finalScheduleView.postInvalidate();
            LgU.d("adapter 更新视图 " + position + "");

            finalScheduleView.setOnDateClick(new OnDateClick() {
                @Override
                public void onClick(int year,int month,int data) {
                    // Only day values from 1 to 31 are treated as real days; other values are
                    // ignored.
                    if (data > 0 && data < 32) {
                        DateBean dateBean=new DateBean(year,month,data);

                        boolean b_date_cb=JudgeTimeIsPass(year,month,data);
                        if(b_date_cb){
                            LUtils.showToask(baseContext,"不能选择过去的日期");
                        }else{

                            // Clears the highlighted date in every month view; rows never bound
                            // are still null, and the exception this raises is caught so the loop
                            // continues.
                            for(int i=0;i<mlist_monthview.size();i++){
                                try{
                                    List<DateBean> mlist_clickdate01=new ArrayList<>();
                                    mlist_monthview.get(i).setmSelectableDates_lfc(mlist_clickdate01);
                                    mlist_monthview.get(i).postInvalidate();
                                }catch (Exception ex){

                                }
                            }

                            // The list is emptied and refilled rather than replaced, keeping
                            // exactly one clicked date.
                            mlist_clickdate.clear();
                            mlist_clickdate.add(dateBean);
                            finalScheduleView.setmSelectableDates_lfc(mlist_clickdate);
                            finalScheduleView.postInvalidate();
                            adapter.notifyDataSetChanged();
                            showTimeSelect();

                        }
                    }
                }

            });
            // Row header in the form year年month月.
            holder.setText(R.id.tv_month, year+"年"+month+"月");
        }
    }



    /**
     * Builds a new picker on each call over mlist_classtime; confirming writes the result and
     * closes the activity.
     */
    private void showTimeSelect() {
        //条件选择器
        mOptionsPickerView = new OptionsPickerView<>(SelectClassTime_More.this);
        mOptionsPickerView.setPicker(mlist_classtime);
        mOptionsPickerView.setTitle("上课开始时间");
        mOptionsPickerView.setTitleColor(getResources().getColor(R.color.text_666));
        mOptionsPickerView.setTitleSize(18);
        mOptionsPickerView.setCyclic(false);
        mOptionsPickerView.setCancelTextColor(getResources().getColor(R.color.text_666));
        mOptionsPickerView.setSubmitTextColor(getResources().getColor(R.color.base_blue));
        //监听确定选择按钮
        mOptionsPickerView.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                // option1 indexes mlist_classtime, so index 0 is "6:00".
                str_start_clstime=mlist_classtime.get(option1);
                SelectClassTimeBean tbean=new SelectClassTimeBean();

                String str_date="";
                String str_week="";
                // The date comes from the single clicked date; with none, date and weekday stay
                // empty strings.
                if(mlist_clickdate.size()!=0){
                    DateBean db=mlist_clickdate.get(0);
                    str_date=db.getYear()+"-"+db.getMonth()+"-"+db.getDay();
                    TimeUtils.getDayOfWeekInMonth(db.getYear(),db.getMonth(),db.getDay());
                    str_week=TimeUtils.GetDayOfWeek(Integer.parseInt(db.getYear()),Integer.parseInt(db.getMonth()),Integer.parseInt(db.getDay()));
                    LgU.d(str_week);
                }

                tbean.setStr_date(str_date);
                tbean.setStr_week(str_week);
                tbean.setStr_starttime(str_start_clstime);
                // Because the list starts at 6 and steps by one hour, option1 + 6 equals the start
                // hour, e.g. option 3 gives "9".
                tbean.setStr_begin_tag((option1+6)+"");

                String str_end="";
                try {
                    String str_testend=str_start_clstime.split(":")[0];
                    int i_end=Integer.parseInt(str_testend);
                    // The end hour truncates start plus length, e.g. 20 + 1.5 = 21.5 gives
                    // "21:00", and it is capped at 24.
                    i_end=(int) (i_end+d_classtime);
                    if(i_end>24){
                        i_end=24;
                    }
                    str_end=i_end+":00";
                }catch (Exception ex){

                }

                if(TextUtils.isEmpty(str_end)){
                    LgU.d("结束时间计算异常退出");
                    finish();
                }

                tbean.setStr_endtime(str_end);

                // Overwrites the entry at the index received in onCreate.
                Params.List_ClassTime.set(i_index,tbean);
                // Notifies subscribers that the class list changed, using the code 100, before the
                // screen closes.
                EventBus.getDefault().post(new MessageEvent("UpDataClassList", 100));
                finish();
            }
        });
        mOptionsPickerView.show();
    }

}
