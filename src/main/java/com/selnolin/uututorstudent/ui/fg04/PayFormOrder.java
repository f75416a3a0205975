/*
 * Shows an order's amount, lets the user pick one of three payment channels, and starts the
 * payment. onCreate reads the order number, amount, grade and subject from the intent, initView
 * parses the amount into pay_money, and getPerInfo loads the wallet balance and sets isusewallet
 * by comparing the two. Row clicks change pay_stype and redraw the check icons through initCheck.
 * The pay button checks the order data, then calls PayByWallet, PayForZFB or the WXPayHttp flow;
 * wallet and Alipay success both open PaySuccess and finish this screen.
 */
package com.selnolin.uututorstudent.ui.fg04;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.alipay.PayTool;
import com.selnolin.uututorstudent.base.BaseActivity;
import com.selnolin.uututorstudent.beans.OrderResultBean;
import com.selnolin.uututorstudent.beans.PersonInfoBean;
import com.selnolin.uututorstudent.nohttp.CallServer;
import com.selnolin.uututorstudent.nohttp.CustomHttpListener;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.share.Params;
import com.selnolin.uututorstudent.ui.fg01.PaySuccess;
import com.selnolin.uututorstudent.utils.LUtils;
import com.selnolin.uututorstudent.utils.PreferencesUtils;
import com.selnolin.uututorstudent.utils.jiami.DESUtil;
import com.selnolin.uututorstudent.utils.jiami.JiaMiUtils;
import com.selnolin.uututorstudent.wxpay.WXPayHttp;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import org.json.JSONObject;

/**
 * Description：现在订单支付界面
 */
public class PayFormOrder extends BaseActivity {
    @BindView(R.id.tv_order_money_payfromcls)
    TextView tvOrderMoneyPayfromcls;
    @BindView(R.id.tv_wallet_money_payfromcls)
    TextView tvWalletMoneyPayfromcls;
    @BindView(R.id.check_wallet_payfromcls)
    ImageView checkWalletPayfromcls;
    @BindView(R.id.lay_wallet_payfromcls)
    LinearLayout layWalletPayfromcls;
    @BindView(R.id.check_zfb_payfromcls)
    ImageView checkZfbPayfromcls;
    @BindView(R.id.lay_zfb_payfromcls)
    LinearLayout layZfbPayfromcls;
    @BindView(R.id.check_wx_payfromcls)
    ImageView checkWxPayfromcls;
    @BindView(R.id.lay_wx_payfromcls)
    LinearLayout layWxPayfromcls;
    @BindView(R.id.btn_pay_payfromcls)
    Button btnPayPayfromcls;
    @BindView(R.id.activity_pay_from_class)
    LinearLayout activityPayFromClass;

    private String str_ordernum = "";//订单号
    private String str_orderMoney = ""; //应支付的金额
    private String str_ordergrade = ""; //自动对应的订单年级
    private String str_ordersubject = ""; //自动对应的订单科目

    private double d_wallet_money = 0; //钱包余额
    double d_class_minmonty = 0;//最低报价
    /**
     * Balance text as the server returned it; getPerInfo shows it unchanged, then strips its
     * commas before parsing it into d_wallet_money.
     */
    private String str_wallet_money = "";
    private boolean isusewallet = true; //是否使用钱包，默认使用
    private double pay_money = 0; //应该支付的钱

    private String pay_stype = "3";//支付方式，1支付宝，2微信，3钱包支付

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_form_order);
        ButterKnife.bind(this);

        // The four extras are read only when an intent is present; otherwise the fields keep their
        // empty defaults and the pay button rejects the order.
        Intent intent = getIntent();
        if (intent != null) {
            str_ordernum = intent.getExtras().getString("Order_Num");
            str_orderMoney = intent.getExtras().getString("Order_Money");

            str_ordergrade = intent.getExtras().getString("Order_Grade");
            str_ordersubject = intent.getExtras().getString("Order_Subject");
        }

        // initView runs first so pay_money is set before getPerInfo's response compares the
        // balance against it.
        initView();
        getPerInfo();
    }

    private void initView() {
        init_title("支付");
        // The amount is shown with a "￥" prefix exactly as received; pay_money stays 0 when the
        // amount is empty or the literal "0".
        tvOrderMoneyPayfromcls.setText("￥" + str_orderMoney);
        if (!TextUtils.isEmpty(str_orderMoney) && !str_orderMoney.equals("0")) {
            pay_money = Double.parseDouble(str_orderMoney);
        }
    }

    /**
     * The three row clicks only record the choice; nothing is paid until the pay button is
     * pressed.
     */
    @OnClick({R.id.lay_wallet_payfromcls, R.id.lay_zfb_payfromcls, R.id.lay_wx_payfromcls, R.id.btn_pay_payfromcls})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_wallet_payfromcls:
                pay_stype = "3";
                initCheck();
                break;
            case R.id.lay_zfb_payfromcls:
                pay_stype = "1";
                initCheck();
                break;
            case R.id.lay_wx_payfromcls:
                pay_stype = "2";
                initCheck();
                break;
            // Empty or "0" for either the amount or the order number is treated as bad order data,
            // whatever payment channel is selected.
            case R.id.btn_pay_payfromcls:
                if (TextUtils.isEmpty(str_orderMoney) || str_orderMoney.equals("0")
                        || TextUtils.isEmpty(str_ordernum) || str_ordernum.equals("0")) {
                    LUtils.showToask(baseContext, "订单信息异常，请重新获取！");
                } else {
                    if (pay_stype.equals("3")) {
                        // isusewallet is set only in getPerInfo's response, so before that
                        // response arrives it keeps its default true. With an amount of 120.5 and
                        // a balance of 80, it is false and this branch only shows the
                        // insufficient-balance toast.
                        if (isusewallet) {
                            PayByWallet();
                        } else {
                            LUtils.showToask(baseContext, "钱包余额不足，请选择其他支付方式！");
                        }
                    } else if (pay_stype.equals("1")) {
                        PayForZFB();
                    } else if (pay_stype.equals("2")) {
                        LUtils.showToask(baseContext, "微信支付");
                        // The order number, amount and style "2" are saved in preferences under
                        // the WXPay_ keys before WeixinPay is called with the order number and
                        // amount.
                        WXPayHttp.getInstance();
                        WXPayHttp.setBody("提交订单");
                        PreferencesUtils.putString(baseContext, "WXPay_OrderNum", str_ordernum);
                        PreferencesUtils.putString(baseContext, "WXPay_OrderMoney", str_orderMoney);
                        PreferencesUtils.putString(baseContext, "WXPay_OrderStyle", "2");
                        WXPayHttp.getInstance().WeixinPay(baseContext, new String[]{str_ordernum, str_orderMoney});
                    }
                }
                break;
        }
    }

    /**
     * 请求网络钱包支付
     */
    private void PayByWallet() {
        // Reassigns the same mRequest_GetData field that getPerInfo uses, so the request built
        // here replaces the earlier one.
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "Order.WalletPay");

        String s_uid = PreferencesUtils.getString(baseContext, "user_id");
        // The DES key comes from Params.S_TIME with APPKey and the shared static JiaMiUtils.DESIV
        // from S_TIME with APP_Secret; only the user id is sent encoded, while timestamp, appkey
        // and appsecret go as plain fields.
        String s_st = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);//加密秘钥
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);//加密向量
        mRequest_GetData.add("uid", DESUtil.encode(s_st, s_uid));//加密

        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);

        mRequest_GetData.add("orderid", str_ordernum);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<OrderResultBean.DataBean>(baseContext, true, OrderResultBean.DataBean.class) {
            @Override
            public void doWork(OrderResultBean.DataBean dataBean, String flag) {
                // PaySuccess receives the order id, total price and pay type read from the
                // server's reply, not the values this screen holds.
                Intent intent = new Intent(baseContext, PaySuccess.class);
                intent.putExtra("Order_Num", dataBean.getInfo().getOrderid());
                intent.putExtra("Order_Money", dataBean.getInfo().getTotal_price());
                intent.putExtra("Order_PayType", dataBean.getInfo().getPay_type());
                startActivity(intent);
                finish();
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isSucceed) {
                super.onFinally(jo, code, isSucceed);
                try {
                    // A toast with the reply's msg appears when the code is not "1" or the request
                    // did not succeed; any exception while reading msg is caught and printed.
                    if (!code.equals("1") || !isSucceed) {
                        String msg = jo.getString("msg");
                        LUtils.showToask(baseContext, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, true, true);
    }

    /**
     * 请求网络，得到我的个人信息和钱包信息
     */
    private void getPerInfo() {
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // With this cache key and mode, a failed network request falls back to the response stored
        // under User.GetBaseUserInfo.
        mRequest_GetData.setCacheKey("User.GetBaseUserInfo");
        mRequest_GetData.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest_GetData.add("service", "User.GetBaseUserInfo");

        // The user id is encoded with the same key and vector steps as in PayByWallet.
        String s_uid = PreferencesUtils.getString(baseContext, "user_id");
        String s_st = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);//加密秘钥
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);//加密向量
        mRequest_GetData.add("uid", DESUtil.encode(s_st, s_uid));//加密

        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<PersonInfoBean.DataBean>(baseContext, true, PersonInfoBean.DataBean.class) {
            @Override
            public void doWork(PersonInfoBean.DataBean dataBean, String flag) {
                str_wallet_money = dataBean.getInfo().getWallet() + "";
                tvWalletMoneyPayfromcls.setText(str_wallet_money);
                try {
                    // Commas are removed before parsing, so "1,200.00" becomes 1200.0; if parsing
                    // fails, the balance counts as 0.
                    str_wallet_money = str_wallet_money.replaceAll(",", "");
                    d_wallet_money = Double.parseDouble(str_wallet_money);
                } catch (Exception e) {
                    d_wallet_money = 0;
                }
                // The comparison is inclusive: a balance of 120.5 against an amount of 120.5
                // allows wallet payment. An order amount that stayed 0 makes any balance of zero
                // or more pass.
                if (d_wallet_money >= pay_money) {
                    isusewallet = true;
                } else {
                    isusewallet = false;
                }
            }

            @Override
            public void onFinally(JSONObject jo, String code, boolean isSucceed) {
                super.onFinally(jo, code, isSucceed);
            }
        }, true, false);
    }

    /**
     * 选择支付方式，只能单选，哪个被选中哪个就是支付方式
     */
    private void initCheck() {
        // All three icons are reset to the unselected image first, so exactly one shows as
        // selected after the switch.
        checkWalletPayfromcls.setImageResource(R.mipmap.order_address);
        checkZfbPayfromcls.setImageResource(R.mipmap.order_address);
        checkWxPayfromcls.setImageResource(R.mipmap.order_address);

        switch (pay_stype) {
            case "1":
                checkZfbPayfromcls.setImageResource(R.mipmap.order_address01);
                break;
            case "2":
                checkWxPayfromcls.setImageResource(R.mipmap.order_address01);
                break;
            case "3":
                checkWalletPayfromcls.setImageResource(R.mipmap.order_address01);
                break;
            // Any unknown pay_stype marks the wallet icon, matching the field's default "3".
            default:
                checkWalletPayfromcls.setImageResource(R.mipmap.order_address01);
                break;
        }
    }

    /**
     * 发起支付宝支付
     */
    public void PayForZFB() {
        String out_trade_no = str_ordernum; //订单ID（由商家自行制定）
        // The amount sent to Alipay has its commas removed, so "1,200.00" is sent as "1200.00";
        // the displayed str_orderMoney is not changed.
        String str_money_copy = str_orderMoney;
        try {
            str_money_copy = str_orderMoney.replaceAll(",", "");
        } catch (Exception e) {
            // This runs only when replaceAll throws, as when str_orderMoney is null; parsing that
            // same null also throws, so the method shows a toast and returns without paying.
            try {
                str_money_copy = "" + Double.parseDouble(str_money_copy);
            } catch (Exception ee) {
                LUtils.showToask(baseContext, "订单信息异常！请重新获取！");
                return;
            }
        }
        // The argument array is, in order: grade and subject joined by a space, the literal
        // "body", the cleaned amount and the order number.
        PayTool.getInstance().startPay(baseContext, new PayTool.PayCallback() {
            @Override
            public void doWork(String result) {
                // Only "9000" leads to PaySuccess, here carrying this screen's own order number,
                // amount and pay_stype "1". "4000" and "6002" show toasts, and any other result
                // code does nothing.
                if (result.equals("9000")) { //支付成功
                    Intent intent = new Intent(baseContext, PaySuccess.class);
                    intent.putExtra("Order_Num", str_ordernum);
                    intent.putExtra("Order_Money", str_orderMoney);
                    intent.putExtra("Order_PayType", pay_stype);
                    startActivity(intent);
                    finish();
                } else if (result.equals("4000")) {  //支付失败
                    LUtils.showToask(baseContext, "支付失败！");
                } else if (result.equals("6002")) {  //网络连接出错
                    LUtils.showToask(baseContext, "网络连接出错！");
                }
            }
        }, new String[]{str_ordergrade + " " + str_ordersubject, "body", str_money_copy, out_trade_no});
    }

}
