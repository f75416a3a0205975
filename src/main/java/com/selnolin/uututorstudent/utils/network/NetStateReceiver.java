/*
 * Turns connectivity broadcasts into callbacks on observers kept in a static list shared by all
 * receiver instances. The network type is read once per broadcast. Every observer then gets either
 * onNetDisConnect or onNetConnected with that type.
 */
package com.selnolin.uututorstudent.utils.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络变化广播 (android.net.conn.CONNECTIVITY_CHANGE), 通知已注册的 NetChangeObserver
 */
public class NetStateReceiver extends BroadcastReceiver {

    private static final List<NetChangeObserver> observers = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        NetUtils.NetType type = NetUtils.getAPNType(context);
        // Iterating a copy lets an observer register or unregister from its callback. Callbacks
        // fire on every broadcast, even when the type has not changed.
        for (NetChangeObserver observer : new ArrayList<>(observers)) {
            if (type == NetUtils.NetType.NONE) {
                observer.onNetDisConnect();
            } else {
                observer.onNetConnected(type);
            }
        }
    }

    public static void registerObserver(NetChangeObserver observer) {
        // Null and already-registered observers are ignored, so each is notified once per
        // broadcast.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static void unregisterObserver(NetChangeObserver observer) {
        observers.remove(observer);
    }
}
