package com.tencent.mm.opensdk.modelbase;

/** Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), which no registry serves: WeChat's answer. */
public class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
}
