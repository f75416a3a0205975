/*
 * Builds its whole layout in code as four stacked parts: the header row, the box row, the forget
 * link and a four-by-three keypad. Every keypad button shares one listener, which passes the
 * button's label to onKey. onKey edits the pwd buffer and mirrors its length into the boxes
 * through showBoxes. Once six characters are in, it empties the buffer and hands a copy to the
 * listener. The listener also gets the close and forget taps; with no listener set, those taps are
 * ignored and a full buffer stays full.
 */
package com.selnolin.uututorstudent.widget.walletpayview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pay-password entry: a close "×", the title, six boxes that show a dot per digit, "忘记密码？"
 * and a number pad (1-9, 0, 删除). The sixth digit hands the password to finishPwd.
 */
public class InputPwdView extends LinearLayout {

    public interface InputPwdListener {
        void hide();

        void forgetPwd();

        void finishPwd(String pwd);
    }

    /**
     * Both the number of boxes and the length that triggers finishPwd.
     */
    private static final int LENGTH = 6;

    private final TextView[] boxes = new TextView[LENGTH];
    /**
     * The digits typed so far; only its length is ever shown.
     */
    private final StringBuilder pwd = new StringBuilder();
    private InputPwdListener listener;
    private final float dp;

    public InputPwdView(Context context) {
        this(context, null);
    }

    public InputPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        TextView tvClose = text(context, "×", 24);
        tvClose.setPadding(dp(16), dp(8), dp(16), dp(8));
        tvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.hide();
                }
            }
        });
        top.addView(tvClose);
        TextView tvTitle = text(context, "请输入支付密码", 17);
        tvTitle.setGravity(Gravity.CENTER);
        top.addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // A fixed blank on the right to balance the close key on the left, so the weighted title
        // sits near the middle.
        top.addView(new View(context), new LayoutParams(dp(48), 1));
        addView(top);

        LinearLayout boxRow = new LinearLayout(context);
        boxRow.setPadding(dp(24), dp(16), dp(24), dp(8));
        GradientDrawable border = new GradientDrawable();
        // Half a dp but at least 1 px: at density 3.0, dp(1) is 3 and 3 / 2 gives 1.
        border.setStroke(Math.max(1, dp(1) / 2), Color.parseColor("#CCCCCC"));
        for (int i = 0; i < LENGTH; i++) {
            boxes[i] = text(context, "", 20);
            boxes[i].setGravity(Gravity.CENTER);
            // Each box gets its own drawable from the shared constant state instead of sharing one
            // instance.
            boxes[i].setBackground(border.getConstantState().newDrawable());
            boxRow.addView(boxes[i], new LayoutParams(0, dp(44), 1f));
        }
        addView(boxRow);

        TextView tvForget = text(context, "忘记密码？", 14);
        tvForget.setTextColor(Color.parseColor("#2B9AF3"));
        tvForget.setPadding(dp(24), dp(4), dp(24), dp(12));
        tvForget.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.forgetPwd();
                }
            }
        });
        LayoutParams lpForget = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpForget.gravity = Gravity.END;
        addView(tvForget, lpForget);

        // Filled row by row at index r * 3 + c, so the last row holds "", "0" and "删除"; the blank
        // label's button is disabled, leaving that cell inert.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
        OnClickListener keyClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is the key value itself, so onKey gets a digit or the delete label.
                onKey(((Button) v).getText().toString());
            }
        };
        for (int r = 0; r < 4; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int c = 0; c < 3; c++) {
                Button key = new Button(context);
                key.setText(keys[r * 3 + c]);
                key.setEnabled(!keys[r * 3 + c].isEmpty());
                key.setOnClickListener(keyClick);
                row.addView(key, new LayoutParams(0, dp(52), 1f));
            }
            addView(row);
        }
    }

    public void setListener(InputPwdListener listener) {
        this.listener = listener;
    }

    /** Empties the boxes. */
    void clear() {
        // MyInputPwdUtil calls this before each show to drop digits left over from an earlier
        // show.
        pwd.setLength(0);
        showBoxes();
    }

    private void onKey(String key) {
        // Delete on an empty buffer does nothing; digits past the sixth are dropped.
        if ("删除".equals(key)) {
            if (pwd.length() > 0) {
                pwd.deleteCharAt(pwd.length() - 1);
            }
        } else if (pwd.length() < LENGTH) {
            pwd.append(key);
        }
        showBoxes();
        if (pwd.length() == LENGTH && listener != null) {
            String str_pwd = pwd.toString();
            // The buffer is emptied before the callback, so the view is blank again whatever the
            // listener does next.
            clear();
            listener.finishPwd(str_pwd);
        }
    }

    private void showBoxes() {
        for (int i = 0; i < LENGTH; i++) {
            // Boxes 0 to length-1 show a dot: with three digits in, the first three are filled.
            boxes[i].setText(i < pwd.length() ? "●" : "");
        }
    }

    private TextView text(Context context, String s, int sp) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setTextColor(Color.parseColor("#333333"));
        return tv;
    }

    private int dp(int v) {
        // Truncates to whole pixels: 16 dp at density 1.5 gives 24 px.
        return (int) (v * dp);
    }
}
