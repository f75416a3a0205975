/*
 * Runs a wallet top-up screen. On creation it loads promotion text from the server into the rule
 * label, and hides the tag label when that text is empty. The user picks a payment channel, which
 * is held in pay_stype as "1" or "2", then enters an amount and presses pay. onClick checks the
 * amount, and getPayOrder posts a recharge order carrying an encrypted user id. The money and
 * order id in the reply go either to PayForZFB, which starts PayTool from the alipay package, or
 * to WXPayHttp after the order details are saved to preferences.
 */
package com.selnolin.uututorstudent.ui.fg04;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.alipay.PayTool;
import com.selnolin.uututorstudent.base.BaseActivity;
import com.selnolin.uututorstudent.beans.SetMessageBean;
import com.selnolin.uututorstudent.nohttp.CallServer;
import com.selnolin.uututorstudent.nohttp.CustomHttpListener;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.share.Params;
import com.selnolin.uututorstudent.share.eventmessage.MessageEvent;
import com.selnolin.uututorstudent.utils.LUtils;
import com.selnolin.uututorstudent.utils.PreferencesUtils;
import com.selnolin.uututorstudent.utils.jiami.DESUtil;
import com.selnolin.uututorstudent.utils.jiami.JiaMiUtils;
import com.selnolin.uututorstudent.wxpay.WXPayHttp;
import com.yolanda.nohttp.NoHttp;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WalletChongZhi extends BaseActivity {


    @BindView(R.id.edit_money_walletcz)
    EditText editMoneyWalletcz;
    @BindView(R.id.tv_rule_walletcz)
    TextView tvRuleWalletcz;
    @BindView(R.id.check_zfb_walletcz)
    ImageView checkZfbWalletcz;
    @BindView(R.id.lay_zfb_walletcz)
    LinearLayout layZfbWalletcz;
    @BindView(R.id.check_wx_walletcz)
    ImageView checkWxWalletcz;
    @BindView(R.id.lay_wx_walletcz)
    LinearLayout layWxWalletcz;
    @BindView(R.id.btn_pay_walletcz)
    Button btnPayWalletcz;
    @BindView(R.id.tv_tag_walletcz)
    TextView tvTagWalletcz;
    @BindView(R.id.activity_wallet_chong_zhi)
    LinearLayout activityWalletChongZhi;
     /**
      * Channel code: "1" means PayTool and "2" means WXPayHttp. It is sent as pay_type with the
      * order and picks the branch taken when the reply arrives; it starts as "1".
      */
     private String pay_stype = "1";
    /**
     * Order amount and order id read from the recharge reply. They must be non-empty and not "0"
     * before either payment channel is started.
     */
    private String str_order_money = "";
    private String str_order_num = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_chong_zhi);
        ButterKnife.bind(this);
        initView();
        // Runs after ButterKnife.bind, so the bound label fields already exist when the reply
        // handler writes to them.
        getdata();

    }

    private void initView() {
        init_title("钱包充值");


    }
    /**
     * Posts System.GetAppMessage and reads info.youhui from the parsed DataBean. The text goes
     * into tvRuleWalletcz, and an empty value hides tvTagWalletcz so no tag shows without rule
     * text.
     */
    private void getdata() {
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "System.GetAppMessage");
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<SetMessageBean.DataBean>(baseContext, true, SetMessageBean.DataBean.class) {
            @Override
            public void doWork(SetMessageBean.DataBean data, String code) {
               String str_detail= data.getInfo().getYouhui();
                tvRuleWalletcz.setText(str_detail);
                if (TextUtils.isEmpty(str_detail)){
                    tvTagWalletcz.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
            }
        }, true, true);
    }

    @Override
    @OnClick({R.id.lay_zfb_walletcz, R.id.lay_wx_walletcz, R.id.btn_pay_walletcz})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_zfb_walletcz:
                // Selecting a row only records the channel and redraws the check icons; no request
                // is sent until the pay button is pressed.
                pay_stype = "1";
                initCheck();
                break;
            case R.id.lay_wx_walletcz:
                pay_stype = "2";
                initCheck();
                break;
            case R.id.btn_pay_walletcz:
                // Appending "" turns the Editable into a String. Only an empty field or the exact
                // text "0" is refused, so inputs such as "00" or "0.00" pass this check.
                String str_money = editMoneyWalletcz.getText() + "";
                if (!TextUtils.isEmpty(str_money) && !str_money.equals("0")) {
                    getPayOrder(str_money);
                } else {
                    LUtils.showToask(baseContext,"充值金额不合法！");
                }
                break;
        }

    }

    /**
     * Builds a PlaceRechargeOrder request on the shared mRequest_GetData field, replacing any
     * earlier request object held there.
     */
    private void getPayOrder(String money) {
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "Order.PlaceRechargeOrder");
        //uid	加密后用户ID
        //appkey	算法密钥
        //appsecret	加密IV
        //money	充值金额
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        // The DES key and the IV are both derived from the same Params.S_TIME, combined with
        // APPKey and APP_Secret respectively. JiaMiUtils.DESIV is assigned before DESUtil.encode
        // runs, and the same S_TIME is sent as timestamp.
        String key = String.valueOf(Params.S_TIME);
        key = JiaMiUtils.getkey(key, Params.APPKey);
        String iv = String.valueOf(Params.S_TIME);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(iv, Params.APP_Secret);
        str_uid = DESUtil.encode(key, str_uid);
        mRequest_GetData.add("uid", str_uid);
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);
        mRequest_GetData.add("money", money);
        mRequest_GetData.add("pay_type", pay_stype);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<JSONObject>(baseContext, true, null) {
            @Override
            public void doWork(JSONObject data, String code) {
                try {
                     // Reads info.money and info.orderid. If parsing fails, the fields keep their
                     // previous values and the check below decides whether to continue.
                     JSONObject object = data.getJSONObject("info");
                     str_order_money = object.getString("money");
                     str_order_num = object.getString("orderid");
                } catch (Exception e) {

                }


                if (TextUtils.isEmpty(str_order_money) || TextUtils.isEmpty(str_order_num) || str_order_money.equals("0") || str_order_num.equals("0")) {
                    LUtils.showToask(baseContext,"订单信息异常,请重新获取！");
                    return;
                }
                if (pay_stype.equals("1")) {
                    PayForZFB(str_order_money, str_order_num);
                } else if (pay_stype.equals("2")) {
                    WXPayHttp.getInstance().setBody("钱包充值");
                    // Saves the order number, the money and style "3" under WXPay_* preference
                    // keys before WeixinPay is called with the same number and money.
                    PreferencesUtils.putString(baseContext, "WXPay_OrderNum", str_order_num);
                    PreferencesUtils.putString(baseContext, "WXPay_OrderMoney", str_order_money);
                    PreferencesUtils.putString(baseContext, "WXPay_OrderStyle", "3");   //wx_paystyle
                    WXPayHttp.getInstance().WeixinPay(baseContext, str_order_num, str_order_money);
                }
            }

            // Shows the server's msg unless the code is "1" and the request succeeded. A reply
            // without msg is caught and its stack trace printed.
            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
                try {
                    if (code.equals("1") && isSucceed) {

                    } else {
                        String str_msg = obj.getString("msg");
                        LUtils.showToask(baseContext,str_msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, true, true);

    }

    /**
     * Resets both icons to order_address, then marks the chosen one with order_address01. Any code
     * other than "2" marks the first row.
     */
    private void initCheck() {
        checkZfbWalletcz.setImageResource(R.mipmap.order_address);
        checkWxWalletcz.setImageResource(R.mipmap.order_address);
        switch (pay_stype) {
            case "1":
                checkZfbWalletcz.setImageResource(R.mipmap.order_address01);
                break;
            case "2":
                checkWxWalletcz.setImageResource(R.mipmap.order_address01);
                break;
            default:
                checkZfbWalletcz.setImageResource(R.mipmap.order_address01);
                break;
        }
    }

    /**
     * Removes commas from the amount first, so "1,000.00" becomes "1000.00". The title passed to
     * PayTool is the app name followed by "钱包充值".
     */
    public void PayForZFB(String str_order_money, String str_order_num) {
        String str_money_copy = str_order_money;
        try {
            str_money_copy = str_order_money.replaceAll(",", "");
        } catch (Exception e) {
            try {
                str_money_copy = "" + Double.parseDouble(str_money_copy);
            } catch (Exception e1) {
                LUtils.showToask(baseContext,"订单信息异常！请重新获取！");
                return;
            }
        }
        PayTool.getInstance().startPay(baseContext, new PayTool.PayCallback() {
            @Override
            public void doWork(String payResult) {
                // "9000" shows success, posts MessageEvent("UpData_WalletMoney", 100) and closes
                // the screen. "4000" and "6002" show failure and network messages, and any other
                // result shows nothing.
                if (payResult.equals("9000")) {
                    LUtils.showToask(baseContext,"恭喜您充值成功！");
                    EventBus.getDefault().post(new MessageEvent("UpData_WalletMoney", 100));
                    finish();
                } else if (payResult.equals("4000")) {
                    LUtils.showToask(baseContext,"支付失败！");

                } else if (payResult.equals("6002")) {
                    LUtils.showToask(baseContext,"网络连接出错！");

                }
            }
        }, getResources().getString(R.string.app_name) + "钱包充值", "body", str_money_copy, str_order_num);
    }

}
