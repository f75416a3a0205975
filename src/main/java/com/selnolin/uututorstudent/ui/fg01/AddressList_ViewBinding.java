/*
 * Connects AddressList to its layout. The constructor finds the address list and the add button in
 * the source view, stores them in the activity's fields, and wires the button to
 * AddressList.onClick through ButterKnife's debouncing listener, which filters rapid repeat taps.
 * unbind clears those fields and the listener.
 */
package com.selnolin.uututorstudent.ui.fg01;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.uututorstudent.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class AddressList_ViewBinding<T extends AddressList> implements Unbinder {
    protected T target;

    private View btnAddAdslistView;

    @UiThread
    public AddressList_ViewBinding(final T target, View source) {
        this.target = target;

        target.rlvAdsList = Utils.findRequiredViewAsType(source, R.id.rlv_ads_list, "field 'rlvAdsList'", LFRecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_add_adslist, "field 'btnAddAdslist' and method 'onClick'");
        target.btnAddAdslist = Utils.castView(view, R.id.btn_add_adslist, "field 'btnAddAdslist'", Button.class);
        // The button view is kept separately so that unbind can detach its click listener.
        btnAddAdslistView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlvAdsList = null;
        target.btnAddAdslist = null;

        btnAddAdslistView.setOnClickListener(null);
        btnAddAdslistView = null;

        this.target = null;
    }
}
