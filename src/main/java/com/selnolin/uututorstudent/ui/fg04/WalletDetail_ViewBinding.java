/*
 * Connects WalletDetail's annotated fields to views in the given layout and sends taps on the two
 * tab layouts to its onClick. The constructor finds each view by id, casting it to the field's
 * type, and assigns it to the target. unbind reverses this once, nulling every field and detaching
 * both click listeners.
 */
package com.selnolin.uututorstudent.ui.fg04;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.uututorstudent.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class WalletDetail_ViewBinding<T extends WalletDetail> implements Unbinder {
    protected T target;

    /**
     * Holds the two tab layouts that got click listeners, so unbind can detach them.
     */
    private View view2131689977;

    private View view2131689974;

    @UiThread
    public WalletDetail_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvChongzhiWaldea = Utils.findRequiredViewAsType(source, R.id.tv_chongzhi_waldea, "field 'tvChongzhiWaldea'", TextView.class);
        target.tvLine02ChongzhiWaldea = Utils.findRequiredViewAsType(source, R.id.tv_line02_chongzhi_waldea, "field 'tvLine02ChongzhiWaldea'", TextView.class);
        target.tvXiaofeiWaldea = Utils.findRequiredViewAsType(source, R.id.tv_xiaofei_waldea, "field 'tvXiaofeiWaldea'", TextView.class);
        target.tvLine02XiaofeiWaldea = Utils.findRequiredViewAsType(source, R.id.tv_line02_xiaofei_waldea, "field 'tvLine02XiaofeiWaldea'", TextView.class);
        // This layout is both a field and a click source, so it is looked up once, cast for the
        // field and then given the listener.
        view = Utils.findRequiredView(source, R.id.lay_xiaofie_waldea, "field 'layXiaofieWaldea' and method 'onClick'");
        target.layXiaofieWaldea = Utils.castView(view, R.id.lay_xiaofie_waldea, "field 'layXiaofieWaldea'", LinearLayout.class);
        view2131689977 = view;
        // The debouncing listener ignores taps that come right after one already being handled,
        // then calls target.onClick with the tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlvChognzhiWaldea = Utils.findRequiredViewAsType(source, R.id.rlv_chognzhi_waldea, "field 'rlvChognzhiWaldea'", LFRecyclerView.class);
        target.rlvXiaofeiWaldea = Utils.findRequiredViewAsType(source, R.id.rlv_xiaofei_waldea, "field 'rlvXiaofeiWaldea'", LFRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.lay_chongzhi_waldea, "field 'layChongzhiWaldea' and method 'onClick'");
        target.layChongzhiWaldea = Utils.castView(view, R.id.lay_chongzhi_waldea, "field 'layChongzhiWaldea'", LinearLayout.class);
        view2131689974 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", ImageView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.layTotalEmpty = Utils.findRequiredViewAsType(source, R.id.lay_total_empty, "field 'layTotalEmpty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws, so unbind may run only once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvChongzhiWaldea = null;
        target.tvLine02ChongzhiWaldea = null;
        target.tvXiaofeiWaldea = null;
        target.tvLine02XiaofeiWaldea = null;
        target.layXiaofieWaldea = null;
        target.rlvChognzhiWaldea = null;
        target.rlvXiaofeiWaldea = null;
        target.layChongzhiWaldea = null;
        target.imgEmpty = null;
        target.tvEmpty = null;
        target.layTotalEmpty = null;

        // Removing the listeners drops the anonymous classes' hold on the activity before the
        // references are cleared.
        view2131689977.setOnClickListener(null);
        view2131689977 = null;
        view2131689974.setOnClickListener(null);
        view2131689974 = null;

        this.target = null;
    }
}
