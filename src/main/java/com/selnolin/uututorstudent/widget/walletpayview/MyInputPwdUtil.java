/*
 * Owns one InputPwdView, created in the constructor, and a Dialog built on the first show and
 * reused afterwards. The view's listener is an internal relay: close and forget go straight to the
 * caller's listener, while finishPwd first dismisses the dialog. The relay reads the listener
 * field at each event, so setListener works before or after show. The builder's animation style is
 * read only when the dialog is first built.
 */
package com.selnolin.uututorstudent.widget.walletpayview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Shows an InputPwdView in a dialog at the bottom of the screen. The dialog closes itself when
 * the six digits are in, before the listener's finishPwd runs.
 */
public class MyInputPwdUtil {

    private final Context context;
    private final InputPwdView inputPwdView;
    /**
     * Handed out by getMyInputDialogBuilder; its style has to be set before the first show to take
     * effect.
     */
    private final MyInputDialogBuilder builder = new MyInputDialogBuilder();
    private Dialog dialog;
    private InputPwdView.InputPwdListener listener;

    public MyInputPwdUtil(Context context) {
        this.context = context;
        inputPwdView = new InputPwdView(context);
        inputPwdView.setListener(new InputPwdView.InputPwdListener() {
            @Override
            public void hide() {
                // The close key only forwards; the dialog stays up unless the caller's hide()
                // closes it, e.g. by calling this class's hide.
                if (listener != null) {
                    listener.hide();
                }
            }

            @Override
            public void forgetPwd() {
                if (listener != null) {
                    listener.forgetPwd();
                }
            }

            @Override
            public void finishPwd(String pwd) {
                MyInputPwdUtil.this.hide();
                if (listener != null) {
                    listener.finishPwd(pwd);
                }
            }
        });
    }

    public MyInputDialogBuilder getMyInputDialogBuilder() {
        return builder;
    }

    public void setListener(InputPwdView.InputPwdListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Built once; later shows reuse the same dialog and the same view.
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(inputPwdView);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // 0 means no style was set, so the window keeps its default animation.
            if (builder.animStyle != 0) {
                window.setWindowAnimations(builder.animStyle);
            }
        }
        // Drops digits left from an earlier show before the dialog appears.
        inputPwdView.clear();
        dialog.show();
    }

    public void hide() {
        // Does nothing before the first show or when the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Settings of the dialog; only the window animation is set by the app. */
    public static class MyInputDialogBuilder {
        private int animStyle;

        public MyInputDialogBuilder setAnimStyle(int animStyle) {
            this.animStyle = animStyle;
            return this;
        }
    }
}
