package com.selnolin.uututorstudent.wxpay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付: sends a PayReq to WeChat. The answer comes back to wxapi.WXPayEntryActivity, which reads the
 * WXPay_* prefs the caller wrote. The prepay (unified order) step needs WeChat's server and the merchant
 * key, which do not exist here; the order number stands in for the prepay id.
 */
public class WXPayHttp {

    public static final String APP_ID = "YOUR_WX_APP_ID";

    private static WXPayHttp instance;
    /**
     * Static and initially empty. A setBody applies to every later payment until it is changed.
     */
    private static String str_body = "";

    public static synchronized WXPayHttp getInstance() {
        if (instance == null) {
            instance = new WXPayHttp();
        }
        return instance;
    }

    public static void setBody(String body) {
        str_body = body;
    }

    /**
     * @param params [0] out_trade_no (the server's order id), [1] amount (yuan)
     */
    public void WeixinPay(Context context, String... params) {
        PayReq req = new PayReq();
        req.appId = APP_ID;
        // params needs at least two entries; with fewer, an ArrayIndexOutOfBoundsException is
        // thrown.
        req.prepayId = params[0];
        // Body "课程" and amount "99" give extData "课程 99".
        req.extData = str_body + " " + params[1];
        WXAPIFactory.createWXAPI(context, APP_ID).sendReq(req);
    }
}
