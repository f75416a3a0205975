package com.tencent.mm.opensdk.modelbase;

/** Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), which no registry serves: a request to WeChat. */
public abstract class BaseReq {
}
