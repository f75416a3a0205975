/**
 * Stand-in for FlycoDialog_Lib's MaterialDialog (com.flyco.dialog.widget), which no registry
 * serves: a plain Dialog built in code with an optional title, the content text and one or two
 * buttons (left to right). Button i calls the i-th OnBtnClickL, or dismisses when it has none.
 * The show/dismiss animations are held only.
 */
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.listener.OnBtnClickL;

public class MaterialDialog extends Dialog {

    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView[] btns = new TextView[2];
    private OnBtnClickL[] listeners = new OnBtnClickL[0];
    private BaseAnimatorSet showAnim;
    private BaseAnimatorSet dismissAnim;

    public MaterialDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float dp = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * dp);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(4 * dp);
        root.setBackground(bg);

        tvTitle = new TextView(context);
        tvTitle.setTextSize(18);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setPadding(0, 0, 0, pad / 2);
        tvTitle.setVisibility(View.GONE);
        root.addView(tvTitle);

        tvContent = new TextView(context);
        tvContent.setTextSize(15);
        tvContent.setTextColor(0xFF383838);
        root.addView(tvContent);

        LinearLayout btnRow = new LinearLayout(context);
        btnRow.setGravity(Gravity.END);
        btnRow.setPadding(0, pad / 2, 0, 0);
        for (int i = 0; i < btns.length; i++) {
            final int index = i;
            TextView b = new TextView(context);
            b.setTextSize(15);
            b.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBtn(index);
                }
            });
            btns[i] = b;
            btnRow.addView(b);
        }
        root.addView(btnRow);

        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void onBtn(int index) {
        if (index < listeners.length && listeners[index] != null) {
            listeners[index].onBtnClick();
        } else {
            dismiss();
        }
    }

    public MaterialDialog title(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog content(String content) {
        tvContent.setText(content);
        return this;
    }

    /**
     * Any num is accepted here and only two buttons exist, so a num of 3 or more shows both;
     * FlycoDialog's alert dialogs take 1 to 3 buttons and throw IllegalStateException outside that
     * range.
     */
    public MaterialDialog btnNum(int num) {
        for (int i = 0; i < btns.length; i++) {
            btns[i].setVisibility(i < num ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public MaterialDialog btnText(String... texts) {
        for (int i = 0; i < texts.length && i < btns.length; i++) {
            btns[i].setText(texts[i]);
        }
        return this;
    }

    public MaterialDialog btnTextColor(int... colors) {
        for (int i = 0; i < colors.length && i < btns.length; i++) {
            btns[i].setTextColor(colors[i]);
        }
        return this;
    }

    public MaterialDialog showAnim(BaseAnimatorSet anim) {
        showAnim = anim;
        return this;
    }

    public MaterialDialog dismissAnim(BaseAnimatorSet anim) {
        dismissAnim = anim;
        return this;
    }

    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.listeners = listeners;
    }
}
