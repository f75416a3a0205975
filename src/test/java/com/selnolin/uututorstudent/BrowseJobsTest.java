package com.selnolin.uututorstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnolin.uututorstudent.fragment.SecondFragment;
import com.selnolin.uututorstudent.testing.AppTest;
import com.selnolin.uututorstudent.ui.MainActivity;
import com.selnolin.uututorstudent.ui.fg01.ClassList;
import com.selnolin.uututorstudent.ui.fg01.SelectArea;
import com.selnolin.uututorstudent.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Issue 6: home entrances, class lists and details, articles, study files, messages, sharing (J19-J23, J30-J34, tab 2). */
public class BrowseJobsTest extends AppTest {

    /** Taps the shown row or button that holds text: the nearest view, from the text up, that has a click listener. */
    private static void tap(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no view shows \"" + text + "\" in " + texts(root), v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    private static View findText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = findText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p != null && p.isShowing());
        return p.getContentView();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void j19_pickAnAreaUpdatesTheHomeLabel() {
        MainActivity main = launch();
        click(main, R.id.lay_area_first);
        SelectArea area = next(SelectArea.class);
        await(() -> texts(area).contains("金水区"));
        assertTrue(texts(area).containsAll(List.of("郑州", "二七区", "惠济区")));
        assertFalse("campuses are not districts", texts(area).contains("领帮金水校区"));
        tap(area.findViewById(R.id.rlv_area_select), "金水区");
        assertTrue(area.isFinishing());
        assertEquals("金水区", ((TextView) main.findViewById(R.id.tv_ads_first)).getText().toString());
        assertEquals("金水区", PreferencesUtils.getString(main, "UserAreaName"));
    }

    @Test
    public void j20_classListOfASubjectWithItsFilters() {
        MainActivity main = launch();
        await(() -> texts(main).contains("数学"));
        tap(main.findViewById(R.id.rlv_main), "数学");
        ClassList list = next(ClassList.class);
        await(() -> texts(list).contains("高中数学冲刺"));
        assertTrue(texts(list).containsAll(List.of("数学", "初中数学提高班", "王老师")));
        assertFalse(texts(list).contains("小学英语启蒙"));

        click(list, R.id.lay_class_clslist);                   // 年级: grade groups of 数学
        await(() -> texts(popup()).contains("高一"));
        assertTrue(texts(popup()).containsAll(List.of("小学", "初中", "高中")));
        tap(popup(), "高一");
        await(() -> !texts(list).contains("初中数学提高班"));
        assertTrue(texts(list).contains("高中数学冲刺"));

        click(list, R.id.lay_area_clslist);                    // 地区: 领帮校区 opens the campuses
        await(() -> texts(popup()).contains("二七区"));
        tap(popup(), "领帮校区");
        await(() -> texts(popup()).contains("领帮二七校区"));
        tap(popup(), "领帮二七校区");
        await(() -> texts(list).contains("暂无课程"));

        click(list, R.id.lay_area_clslist);
        await(() -> texts(popup()).contains("不限"));
        tap(popup(), "不限");
        await(() -> texts(list).contains("高中数学冲刺"));
        click(list, R.id.lay_area_clslist);                    // reopens after 不限
        tap(popup(), "不限");

        click(list, R.id.lay_classtime_clslist);               // 时间: 周二 has no 数学 class
        tap(popup(), "周二");
        await(() -> texts(list).contains("暂无课程"));
        assertEquals("暂无数据", toast());
        click(list, R.id.lay_classtime_clslist);
        tap(popup(), "周三");
        await(() -> texts(list).contains("高中数学冲刺"));

        ((me.leefeng.lfrecyclerview.LFRecyclerView) list.findViewById(R.id.rlv_classlist)).loadMore();
        await(() -> "没有更多数据了".equals(toast()));        // page 2 is empty: the list stays
        assertTrue(texts(list).contains("高中数学冲刺"));

        click(list, R.id.lay_money_clslist);                   // 价格: the row shows from 170
        tap(popup(), "100-200元");
        await(() -> texts(list).contains("高中数学冲刺"));
        click(list, R.id.lay_money_clslist);
        tap(popup(), "100元以下");
        await(() -> texts(list).contains("暂无课程"));

        list.mTvBaseTitle.performClick();                      // title: another subject
        idle();
        await(() -> texts(popup()).contains("英语"));
        tap(popup(), "英语");
        assertEquals("英语", list.mTvBaseTitle.getText().toString());
    }

    @Test
    public void tab2_opensFromTheBottomBar() {
        MainActivity main = launch();
        click(main, R.id.rb_main_check_02);
        SecondFragment second = (SecondFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SecondFragment).findFirst().orElse(null);
        assertNotNull(second);
        assertTrue(second.isVisible());
        assertTrue(texts(second.getView()).contains("暂无内容"));
    }
}
