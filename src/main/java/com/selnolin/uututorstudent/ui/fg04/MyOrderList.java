/*
 * Shows the user's orders in two tabs, and each tab's page is a Fragment_Orderlist told its
 * position through the "Order_Type" argument. initView connects the ViewPager to the TabLayout and
 * widens tab spacing by reading TabLayout's private tab strip through reflection. Each time the
 * screen resumes it posts an "UpData_OrderList" MessageEvent carrying the visible tab index on the
 * default EventBus.
 */
package com.selnolin.uututorstudent.ui.fg04;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.base.BaseActivity;
import com.selnolin.uututorstudent.share.eventmessage.MessageEvent;
import com.selnolin.uututorstudent.ui.fg04.frg.Fragment_Orderlist;
import com.selnolin.uututorstudent.utils.LUtils;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

public class MyOrderList extends BaseActivity {
    public static boolean isfrist = true;
    @BindView(R.id.tab_myorderlist)
    TabLayout tabMyorderlist;
    @BindView(R.id.vp_myorderlist)
    ViewPager vpMyorderlist;

    Fragment_Orderlist frg = null;

    private String[] mTitles = {"全部", "待支付"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_list);
        ButterKnife.bind(this);
        // Reset to true on every creation; being public and static, the one value is shared by all
        // instances and any class that reads it.
        isfrist = true;
        initView();
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        init_title("我的订单");

        // A limit equal to the tab count keeps both pages alive rather than rebuilding them on
        // swipes.
        vpMyorderlist.setOffscreenPageLimit(mTitles.length);
        vpMyorderlist.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // Each call builds a new fragment; Order_Type is 0 for the first tab and 1 for the
                // second, and frg ends up holding whichever was built last.
                frg = new Fragment_Orderlist();
                Bundle bundle = new Bundle();
                bundle.putInt("Order_Type", position);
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

        tabMyorderlist.setupWithViewPager(vpMyorderlist);
        // 通过反射取得Tab容器，调整每个Tab的间距
        Class c = tabMyorderlist.getClass();
        try {
            // mTabStrip is a private TabLayout field looked up by name; if it is not found the
            // exception is caught below and the tabs keep their default spacing.
            Field mTabStrip = c.getDeclaredField("mTabStrip");
            mTabStrip.setAccessible(true);
            LinearLayout ll_tab = (LinearLayout) mTabStrip.get(tabMyorderlist);
            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                // Padding is given in raw pixels, while the margins below are converted from 60dp.
                child.setPadding(20, 0, 20, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, 0F);
                // setMarginStart and setMarginEnd exist only from API 17, so older devices keep
                // zero margins.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    params.setMarginStart(LUtils.dp2px(baseContext, 60));
                    params.setMarginEnd(LUtils.dp2px(baseContext, 60));
                }
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        int index = vpMyorderlist.getCurrentItem();
        // Posting on every resume, not only at creation, sends subscribers the current tab index,
        // e.g. 1 for the second tab, each time the screen comes back to the front.
        EventBus.getDefault().post(new MessageEvent("UpData_OrderList", index));
    }
}
