/**
 * Stand-in for FlycoDialog_Lib's OnBtnClickL (com.flyco.dialog.listener), which no registry serves.
 */
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
