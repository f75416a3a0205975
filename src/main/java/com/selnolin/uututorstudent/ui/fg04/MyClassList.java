/*
 * Hosts a three-tab screen (all, waiting for class, waiting to finish) whose pages are
 * FragmentClassList instances that differ only in the "Class_Type" argument, set to the tab
 * position 0, 1 or 2. Each time the activity resumes it posts an EventBus MessageEvent
 * "UpData_Class" carrying the current tab index.
 */
package com.selnolin.uututorstudent.ui.fg04;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.base.BaseActivity;
import com.selnolin.uututorstudent.share.eventmessage.MessageEvent;
import com.selnolin.uututorstudent.ui.fg04.frg.FragmentClassList;

import org.greenrobot.eventbus.EventBus;

public class MyClassList extends BaseActivity {

    @BindView(R.id.tab_classlist)
    TabLayout tabClasslist;
    @BindView(R.id.vp_classlist)
    ViewPager vpClasslist;

      private String[] mTitles = {
            "全部",
            "待上课",
            "待结课"
    };

    /**
     * Static, so one value is shared by every instance; onCreate sets it to true each time this
     * screen is created.
     */
    public static boolean isfrist = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class_list);
        ButterKnife.bind(this);
        initView();
        isfrist = true;
    }

    private void initView() {
        init_title("我的课程");

        // A limit of 3 covers all three pages, so the fragments next to the current one are not
        // destroyed while switching tabs.
        vpClasslist.setOffscreenPageLimit(3);
        vpClasslist.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {


            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when the fragment manager has no
                // fragment for that position yet.
                FragmentClassList frg = new FragmentClassList();
                Bundle bundle = new Bundle();
                bundle.putInt("Class_Type", position );
                frg.setArguments(bundle);
                return frg;

            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }

            @Override
            public int getCount() {
                return mTitles.length;
            }
        });
        // Tab labels come from getPageTitle, so mTitles and getCount must stay the same length.
        tabClasslist.setupWithViewPager(vpClasslist);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on the first resume after onCreate, so the event is posted even before any tab
        // change; index 0 is the "全部" tab.
        int index = vpClasslist.getCurrentItem();
        EventBus.getDefault().post(new MessageEvent("UpData_Class", index));
    }
}
