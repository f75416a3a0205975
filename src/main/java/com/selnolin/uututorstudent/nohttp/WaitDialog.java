/*
 * A spinner dialog shown during network requests; the constructor hides the title bar and stops
 * outside taps from closing it.
 */
package com.selnolin.uututorstudent.nohttp;

import android.content.Context;
import android.view.Window;

import dmax.dialog.SpotsDialog;

/**
 * 网络请求等待框
 */
public class WaitDialog extends SpotsDialog {

    public WaitDialog(Context context) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);  //没有标题
        setCanceledOnTouchOutside(false);
    }
}
