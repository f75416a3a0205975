/*
 * Callback for connectivity changes: one method on connection, receiving its NetUtils.NetType, and
 * one on disconnection.
 */
package com.selnolin.uututorstudent.utils.network;

public interface NetChangeObserver {

    /**
     * 网络连接连接时调用
     */
    void onNetConnected(NetUtils.NetType type);

    /**
     * 当前没有网络连接
     */
    void onNetDisConnect();

}
