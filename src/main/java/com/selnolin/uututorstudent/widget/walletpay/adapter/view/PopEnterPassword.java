/*
 * Builds its content in code: the payer's picture, the amount and an InputPwdView, inside a
 * full-width, wrap-height PopupWindow. The InputPwdView's close key dismisses the popup. Its
 * finishPwd callback goes through inputFinish, which dismisses the popup and then calls
 * DoOnFinishInput, an empty hook that a subclass fills in. The forget-password key does nothing
 * here.
 */
package com.selnolin.uututorstudent.widget.walletpay.adapter.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.widget.walletpay.adapter.OnPasswordInputFinish;
import com.selnolin.uututorstudent.widget.walletpayview.InputPwdView;

/**
 * Bottom popup asking for the pay password, with the payer's picture and the amount. Override
 * DoOnFinishInput to receive the six digits; the popup closes first.
 */
public class PopEnterPassword extends PopupWindow implements OnPasswordInputFinish {

    private final Activity activity;
    private final ImageView imgHead;
    private final TextView tvMoney;

    public PopEnterPassword(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        // 48 dp in pixels, used for both sides of the picture.
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        imgHead = new ImageView(activity);
        root.addView(imgHead, new LinearLayout.LayoutParams(size, size));
        tvMoney = new TextView(activity);
        tvMoney.setTextSize(20);
        root.addView(tvMoney);
        InputPwdView inputPwdView = new InputPwdView(activity);
        inputPwdView.setListener(new InputPwdView.InputPwdListener() {
            @Override
            public void hide() {
                dismiss();
            }

            @Override
            public void forgetPwd() {
            }

            @Override
            public void finishPwd(String pwd) {
                inputFinish(pwd);
            }
        });
        root.addView(inputPwdView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable, so the popup window can take focus and receive key input.
        setFocusable(true);
    }

    public void setMoney(String money) {
        tvMoney.setText(money);
    }

    public void setUserHead(String url) {
        // The same image stands in while the picture loads and when the load fails.
        Glide.with(activity).load(url).placeholder(R.mipmap.logo_wait).error(R.mipmap.logo_wait).into(imgHead);
    }

    @Override
    public void inputFinish(String password) {
        // Dismissing first means the popup is already gone when the subclass reacts, e.g. by
        // opening another screen.
        dismiss();
        DoOnFinishInput(password);
    }

    /**
     * Does nothing here; the digits reach only a subclass that overrides this.
     */
    public void DoOnFinishInput(String inputString) {
    }
}
