package com.baidu.location;

/**
 * Stand-in for the Baidu Location SDK 7.x (com.baidu.location), which no registry serves: location options.
 * They are accepted and ignored (the stand-in reports one set location, see LocationClient).
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setIsNeedAddress(boolean needAddress) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }
}
