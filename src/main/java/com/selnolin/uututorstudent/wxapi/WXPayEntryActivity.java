/*
 * Receives the payment result from the WeChat SDK: onCreate and onNewIntent both pass the incoming
 * Intent to handleIntent, which calls back onResp. The order number, amount and kind are not read
 * from the response but from preferences under WXPay_ keys. Success either posts a wallet refresh
 * or opens PaySuccess; cancel and failure only show a toast. The screen shows nothing of its own
 * and finishes after every response.
 */
package com.selnolin.uututorstudent.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selnolin.uututorstudent.share.eventmessage.MessageEvent;
import com.selnolin.uututorstudent.ui.fg01.PaySuccess;
import com.selnolin.uututorstudent.utils.LUtils;
import com.selnolin.uututorstudent.utils.PreferencesUtils;
import com.selnolin.uututorstudent.wxpay.WXPayHttp;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果: WeChat starts this screen with its answer. WXPay_OrderStyle "1" (course order) and "2"
 * (existing order) go on to PaySuccess; "3" (wallet recharge) refreshes the wallet.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WXPayHttp.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent, so a later getIntent sees the newest result instead of the Intent that first
        // started this activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Each value defaults to "0" when its key is absent; any style other than "3", "0"
            // included, takes the PaySuccess path.
            String str_order_num = PreferencesUtils.getString(this, "WXPay_OrderNum", "0");
            String str_order_money = PreferencesUtils.getString(this, "WXPay_OrderMoney", "0");
            String str_order_style = PreferencesUtils.getString(this, "WXPay_OrderStyle", "0");
            if (str_order_style.equals("3")) {
                LUtils.showToask(this, "恭喜您充值成功！");
                // Posted on the default EventBus, for subscribers that reload the wallet balance.
                EventBus.getDefault().post(new MessageEvent("UpData_WalletMoney", 100));
            } else {
                Intent intent = new Intent(this, PaySuccess.class);
                intent.putExtra("Order_Num", str_order_num);
                intent.putExtra("Order_Money", str_order_money);
                intent.putExtra("Order_PayType", "2");
                startActivity(intent);
            }
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            LUtils.showToask(this, "支付已取消");
        } else {
            LUtils.showToask(this, "支付失败！");
        }
        // Finishes after every outcome: success, cancel or failure.
        finish();
    }
}
