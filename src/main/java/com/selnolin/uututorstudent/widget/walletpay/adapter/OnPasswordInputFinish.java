/*
 * Callback that receives the entered password as one string.
 */
package com.selnolin.uututorstudent.widget.walletpay.adapter;

public interface OnPasswordInputFinish {
    /**
     * 密码输入完毕会调用此方法
     *
     * @param password
     */
    public void inputFinish(String password);

}
