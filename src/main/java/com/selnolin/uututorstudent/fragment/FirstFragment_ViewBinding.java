/*
 * Connects a FirstFragment to the views of its inflated layout. The constructor looks up ten views
 * by id, stores them in the fragment's fields and wires three of them to the fragment's onClick.
 * unbind later undoes all of it. The three clickable views are also kept in this object's own
 * fields, because unbind needs them to remove the listeners after the fragment's fields are
 * cleared. unbind is meant to run once, after the constructor, and a second call throws.
 */
package com.selnolin.uututorstudent.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.uututorstudent.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class FirstFragment_ViewBinding<T extends FirstFragment> implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind; unbind uses a null value here to
     * detect a repeated call.
     */
    protected T target;

    /**
     * Kept only so unbind can detach the listener from this view; the next two fields follow the
     * same pattern for the other clickable views.
     */
    private View view2131690010;

    private View view2131690015;

    private View view2131690014;

    @UiThread
    public FirstFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.rlvMain = Utils.findRequiredViewAsType(source, R.id.rlv_main, "field 'rlvMain'", LFRecyclerView.class);
        target.tvAdsFirst = Utils.findRequiredViewAsType(source, R.id.tv_ads_first, "field 'tvAdsFirst'", TextView.class);
        View view;
        // The untyped lookup comes first because the raw View is needed three times: for the typed
        // field, for the field below, and for attaching the listener.
        view = Utils.findRequiredView(source, R.id.lay_area_first, "field 'layAreaFirst' and method 'onClick'");
        target.layAreaFirst = Utils.castView(view, R.id.lay_area_first, "field 'layAreaFirst'", LinearLayout.class);
        view2131690010 = view;
        // The debouncing listener drops rapid repeat clicks, then passes the view to the
        // fragment's onClick, which tells the three views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.editSearchFirst = Utils.findRequiredViewAsType(source, R.id.edit_search_first, "field 'editSearchFirst'", EditText.class);
        view = Utils.findRequiredView(source, R.id.edit_msg_first, "field 'editMsgFirst' and method 'onClick'");
        target.editMsgFirst = Utils.castView(view, R.id.edit_msg_first, "field 'editMsgFirst'", ImageView.class);
        view2131690015 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layTitlebarFirst = Utils.findRequiredViewAsType(source, R.id.lay_titlebar_first, "field 'layTitlebarFirst'", LinearLayout.class);
        target.imgTagMainDown = Utils.findRequiredViewAsType(source, R.id.img_tag_main_down, "field 'imgTagMainDown'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lay_search_main_fg, "field 'laySearchMainFg' and method 'onClick'");
        target.laySearchMainFg = Utils.castView(view, R.id.lay_search_main_fg, "field 'laySearchMainFg'", LinearLayout.class);
        view2131690014 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTopLineFg01 = Utils.findRequiredViewAsType(source, R.id.tv_top_line_fg01, "field 'tvTopLineFg01'", TextView.class);
        target.tvBoomLineFg01 = Utils.findRequiredViewAsType(source, R.id.tv_boom_line_fg01, "field 'tvBoomLineFg01'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throwing instead of returning makes a double unbind fail loudly rather than pass
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields stops the fragment from holding views of a layout that is being torn
        // down.
        target.rlvMain = null;
        target.tvAdsFirst = null;
        target.layAreaFirst = null;
        target.editSearchFirst = null;
        target.editMsgFirst = null;
        target.layTitlebarFirst = null;
        target.imgTagMainDown = null;
        target.laySearchMainFg = null;
        target.tvTopLineFg01 = null;
        target.tvBoomLineFg01 = null;

        // Each listener captures target, so it is removed; otherwise the views would keep the
        // fragment reachable.
        view2131690010.setOnClickListener(null);
        view2131690010 = null;
        view2131690015.setOnClickListener(null);
        view2131690015 = null;
        view2131690014.setOnClickListener(null);
        view2131690014 = null;

        // Cleared last, so the check at the top of unbind rejects any later call.
        this.target = null;
    }
}
