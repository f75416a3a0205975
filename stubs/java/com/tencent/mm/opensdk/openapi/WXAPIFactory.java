package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat Open SDK's WXAPIFactory (com.tencent.mm.opensdk), which no registry serves and which
 * needs the WeChat app. There is no WeChat here: sendReq answers, as WeChat does, by starting the app's
 * {package}.wxapi.WXPayEntryActivity (on the main thread); handleIntent hands the answer to the handler.
 * The answer is errCode -2 (the user cancelled: unpaid) unless a test's own call to setTestPayResult chose
 * another (0 = paid).
 */
public class WXAPIFactory {

    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static int testPayResult = BaseResp.ErrCode.ERR_USER_CANCEL;

    /** Test hook: the errCode that WeChat answers pay requests with from now on. */
    public static synchronized void setTestPayResult(int errCode) {
        testPayResult = errCode;
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                final Intent intent = new Intent();
                intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                synchronized (WXAPIFactory.class) {
                    intent.putExtra(EXTRA_ERR_CODE, testPayResult);
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        context.startActivity(intent);
                    }
                });
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
