/*
 * Adds a status-bar-height View at the top of the window's DecorView, hidden until
 * setStatusBarTintEnabled(true) shows it.
 */
package com.selnolin.uututorstudent.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 透明状态栏下的状态栏着色: 在 DecorView 顶部放一个状态栏高度的 View
 */
public class SystemBarTintManager {

    private final View mStatusBarTintView;

    public SystemBarTintManager(Activity activity) {
        ViewGroup decorViewGroup = (ViewGroup) activity.getWindow().getDecorView();
        mStatusBarTintView = new View(activity);
        int height = 0;
        // The height comes from the platform dimen status_bar_height; if that resource is not
        // found, the view stays 0 px tall.
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            height = activity.getResources().getDimensionPixelSize(resId);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, height);
        params.gravity = Gravity.TOP;
        mStatusBarTintView.setLayoutParams(params);
        mStatusBarTintView.setVisibility(View.GONE);
        // Added as the DecorView's last child, so it is drawn above the content. The TOP gravity
        // takes effect because DecorView is a FrameLayout.
        decorViewGroup.addView(mStatusBarTintView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}
