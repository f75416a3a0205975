package com.baidu.location;

/** Stand-in for the Baidu Location SDK 7.x (com.baidu.location), which no registry serves: the location listener. */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
