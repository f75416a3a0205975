package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/** Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), which no registry serves: a pay request. */
public class PayReq extends BaseReq {
    public String appId;
    public String prepayId;
    public String extData;
}
