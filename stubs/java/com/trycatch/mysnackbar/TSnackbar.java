/**
 * Stand-in for TSnackbar (com.trycatch.mysnackbar), which no registry serves: a bar added at the
 * top of the given parent (index 0) with an optional icon, the text and an optional action; it
 * removes itself after the duration (0 = long, 2750 ms) or on dismiss(). A null parent shows
 * nothing.
 */
package com.trycatch.mysnackbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TSnackbar {

    private static final int LENGTH_LONG_MS = 2750;

    private final ViewGroup parent;
    private final LinearLayout bar;
    private final TextView tvText;
    private final int duration;
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    private TSnackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        if (parent == null) {
            bar = null;
            tvText = null;
            return;
        }
        Context context = parent.getContext();
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        bar.setBackgroundColor(0xFF323232);
        tvText = new TextView(context);
        tvText.setTextColor(Color.WHITE);
        tvText.setCompoundDrawablePadding(pad);
        tvText.setText(text);
        bar.addView(tvText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * The appearDirection argument is ignored, so the bar is always inserted as the parent's first
     * child; TSnackbar itself can show the bar from the top or the bottom.
     */
    public static TSnackbar make(View parent, CharSequence text, int duration, int appearDirection) {
        return new TSnackbar((ViewGroup) parent, text, duration);
    }

    public TSnackbar addIcon(int resId, int width, int height) {
        if (bar == null) return this;
        Drawable icon = ContextCompat.getDrawable(bar.getContext(), resId);
        icon.setBounds(0, 0, width, height);
        tvText.setCompoundDrawables(icon, null, null, null);
        return this;
    }

    public TSnackbar setAction(CharSequence text, final View.OnClickListener listener) {
        if (bar == null) return this;
        TextView action = new TextView(bar.getContext());
        action.setTextColor(Color.WHITE);
        action.setText(text);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dismiss();
            }
        });
        bar.addView(action);
        return this;
    }

    public TSnackbar setPromptThemBackground(Prompt prompt) {
        if (bar == null) return this;
        bar.setBackgroundColor(prompt.color);
        return this;
    }

    public void show() {
        if (bar == null) return;
        if (bar.getParent() == null) {
            parent.addView(bar, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        bar.removeCallbacks(hide);
        // Every duration of 0 or below gives 2750 ms here, including -1 and -2; TSnackbar, like
        // the support Snackbar, reads -1 as short and -2 as indefinite.
        bar.postDelayed(hide, duration > 0 ? duration : LENGTH_LONG_MS);
    }

    public void dismiss() {
        if (bar == null) return;
        bar.removeCallbacks(hide);
        if (bar.getParent() != null) parent.removeView(bar);
    }
}
