/*
 * Binds PayForOrder's four views from its layout and routes clicks on the wallet row and the pay
 * button to target.onClick. unbind clears those fields and listeners and may run only once per
 * binding.
 */
package com.selnolin.uututorstudent.ui.fg04;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.uututorstudent.R;

public class PayForOrder_ViewBinding<T extends PayForOrder> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach click listeners after the target's fields have been nulled.
     */
    private View layWalletPayorderView;
    private View btnPayPayorderView;

    @UiThread
    public PayForOrder_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvOrderMoneyPayorder = Utils.findRequiredViewAsType(source, R.id.tv_order_money_payorder, "field 'tvOrderMoneyPayorder'", TextView.class);
        target.tvWalletMoneyPayorder = Utils.findRequiredViewAsType(source, R.id.tv_wallet_money_payorder, "field 'tvWalletMoneyPayorder'", TextView.class);
        View view;
        // findRequiredView fails with the quoted field and method names if the layout lacks this
        // id, so a renamed id breaks at bind time.
        view = Utils.findRequiredView(source, R.id.lay_wallet_payorder, "field 'layWalletPayorder' and method 'onClick'");
        target.layWalletPayorder = Utils.castView(view, R.id.lay_wallet_payorder, "field 'layWalletPayorder'", LinearLayout.class);
        layWalletPayorderView = view;
        // The debouncing listener filters rapid repeat clicks, so a quick double tap does not run
        // onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pay_payorder, "field 'btnPayPayorder' and method 'onClick'");
        target.btnPayPayorder = Utils.castView(view, R.id.btn_pay_payorder, "field 'btnPayPayorder'", Button.class);
        btnPayPayorderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvOrderMoneyPayorder = null;
        target.tvWalletMoneyPayorder = null;
        target.layWalletPayorder = null;
        target.btnPayPayorder = null;

        layWalletPayorderView.setOnClickListener(null);
        layWalletPayorderView = null;
        btnPayPayorderView.setOnClickListener(null);
        btnPayPayorderView = null;

        this.target = null;
    }
}
