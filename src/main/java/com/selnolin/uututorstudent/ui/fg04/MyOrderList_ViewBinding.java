/*
 * Binds a MyOrderList target's tab strip and view pager from an inflated view tree, and clears
 * both references again when unbind is called.
 */
package com.selnolin.uututorstudent.ui.fg04;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolin.uututorstudent.R;

/**
 * 我的订单列表 视图绑定
 */

public class MyOrderList_ViewBinding<T extends MyOrderList> implements Unbinder {
    protected T target;

    @UiThread
    public MyOrderList_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class, and the quoted field name appears in that error message.
        target.tabMyorderlist = Utils.findRequiredViewAsType(source, R.id.tab_myorderlist, "field 'tabMyorderlist'", TabLayout.class);
        target.vpMyorderlist = Utils.findRequiredViewAsType(source, R.id.vp_myorderlist, "field 'vpMyorderlist'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because the first call sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tabMyorderlist = null;
        target.vpMyorderlist = null;

        this.target = null;
    }
}
