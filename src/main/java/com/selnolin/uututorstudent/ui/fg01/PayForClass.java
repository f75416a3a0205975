/*
 * Shows the class order total, loads the user's wallet balance, and lets the user pick wallet,
 * Alipay or WeChat Pay before placing the order on the server. onCreate reads the order details as
 * string extras. getPerInfo fills in the balance and sets isusewallet. onClick changes pay_stype
 * and, for the pay button, calls SubmitOrder. The PlaceOrder response supplies the order number
 * and total, which go to PayForZFB, to the WeChat helper, or straight to PaySuccess for the
 * wallet. Both requests reuse the same request field and the same uid encryption steps.
 */
package com.selnolin.uututorstudent.ui.fg01;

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
import com.selnolin.uututorstudent.utils.LUtils;
import com.selnolin.uututorstudent.utils.PreferencesUtils;
import com.selnolin.uututorstudent.utils.jiami.DESUtil;
import com.selnolin.uututorstudent.utils.jiami.JiaMiUtils;
import com.selnolin.uututorstudent.wxpay.WXPayHttp;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import org.json.JSONObject;

public class PayForClass extends BaseActivity {

    @BindView(R.id.tv_order_money_paycls)
    TextView tvOrderMoneyPaycls;
    @BindView(R.id.tv_wallet_money_paycls)
    TextView tvWalletMoneyPaycls;
    @BindView(R.id.lay_wallet_paycls)
    LinearLayout layWalletPaycls;
    @BindView(R.id.lay_zfb_paycls)
    LinearLayout layZfbPaycls;
    @BindView(R.id.lay_wx_paycls)
    LinearLayout layWxPaycls;
    @BindView(R.id.btn_pay_paycls)
    Button btnPayPaycls;
    @BindView(R.id.check_wallet_paycls)
    ImageView checkWalletPaycls;
    @BindView(R.id.check_zfb_paycls)
    ImageView checkZfbPaycls;
    @BindView(R.id.check_wx_paycls)
    ImageView checkWxPaycls;

    /**
     * Starts as "3", so paying without tapping any option uses the wallet; initCheck is not called
     * at startup, so the check icons keep their layout images until the first tap.
     */
    private String pay_stype = "3";//支付方式：1支付宝、2微信、3领帮钱包支付。
    /**
     * Order details are kept as the raw strings from the launching intent and sent to the server
     * unchanged; str_order_money and str_order_num are filled only from the PlaceOrder response.
     */
    private String str_class_style = "", str_subject = "", str_gradename = "", str_gradeid = "", str_buycounts = "", str_class_time = "", str_cid = ""
            , str_class_ads = "", str_class_buy_time = "", str_class_allmoney = "", str_money = "", str_order_money = "", str_order_num = "";
    private double d_wallet_money = 0.0;//用户的钱包余额。
    private String str_wallet_money = "";//钱包的金额

    /**
     * Starts true, so until the user-info response arrives the pay button lets a wallet payment
     * through; doWork then sets it from the balance-versus-cost comparison.
     */
    private boolean isusewallet = true;//是否能使用钱包支付


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_for_class);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            // Every value is read with getString, so a key the caller did not put in becomes null
            // rather than keeping the empty default.
            str_class_style = intent.getExtras().getString("ClassType");
            str_subject = intent.getExtras().getString("Subject");
            str_gradeid = intent.getExtras().getString("GradeID");

            str_buycounts = intent.getExtras().getString("BuyCounts");
            str_class_time = intent.getExtras().getString("ClassTime");
            str_cid = intent.getExtras().getString("ClassID");
            str_class_ads = intent.getExtras().getString("ClassAds");
            str_class_buy_time = intent.getExtras().getString("ClassBuyTime");
            str_class_allmoney = intent.getExtras().getString("StrALLMoney");
            str_money = intent.getExtras().getString("ClassSingleMoney");
            str_gradename = intent.getExtras().getString("GradeName");
        }

        // The title and order total are set from the extras at once, while the wallet balance
        // arrives later from getPerInfo's response.
        initView();
        getPerInfo();
    }

    private void initView() {
        init_title("支付");
        // Shows the total exactly as the caller formatted it, with the yuan sign in front; no
        // arithmetic is done on it here.
        tvOrderMoneyPaycls.setText("￥" + str_class_allmoney);
    }

    private void getPerInfo() {
        // The request is stored in a field not declared in this class, and SubmitOrder later
        // overwrites it; the service parameter selects the server operation.
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.setCacheKey("User.GetBaseUserInfo");
        // With this cache mode NoHttp tries the network first and, if that fails, reads the last
        // response cached under this key, so the last known balance can still be shown.
        mRequest_GetData.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest_GetData.add("service", "User.GetBaseUserInfo");

        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        // The DES key comes from the shared timestamp and app key, and the static IV from the same
        // timestamp and app secret; both are set before the uid is encoded.
        String keystr = JiaMiUtils.getkey("" + Params.S_TIME, Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv("" + Params.S_TIME, Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(keystr, str_uid));
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<PersonInfoBean.DataBean>
                (baseContext, true, PersonInfoBean.DataBean.class) {
            @Override
            public void doWork(PersonInfoBean.DataBean data, String code) {
                // The balance is displayed as received, before commas are removed for parsing.
                str_wallet_money = data.getInfo().getWallet() + "";
                tvWalletMoneyPaycls.setText(str_wallet_money);

                try {

                    // Strips thousands separators so parseDouble can read the value, e.g.
                    // "1,200.50" becomes 1200.5; any parse failure counts as a zero balance, which
                    // rules out wallet payment unless the cost is zero.
                    str_wallet_money = str_wallet_money.replaceAll(",", "");
                    d_wallet_money = Double .parseDouble(str_wallet_money) ;

                } catch (Exception e) {
                    d_wallet_money = 0.0;
                }
                //通过单个课程费用与购买数量，算出总费用.
                int i_buycounts = Integer.parseInt(str_buycounts);
                // Example: unit price "50" and count "3" give 150.0, so a balance of 1200.5 sets
                // isusewallet true and a balance of 100 sets it false. The comparison uses this
                // product, not the StrALLMoney total shown on screen.
                double d_singleclsmoney = Double.parseDouble(str_money);

                double minwallte_money = d_singleclsmoney * i_buycounts;
                if (d_wallet_money >= minwallte_money) {
                    isusewallet = true;
                } else {
                    isusewallet = false;
                }
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
            }
        }, true, false);
    }

    @Override
    @OnClick({R.id.lay_wallet_paycls, R.id.lay_zfb_paycls, R.id.lay_wx_paycls, R.id.btn_pay_paycls})
    public void onClick(View view) {
        // Option rows only record the choice and redraw the check marks; nothing is sent until the
        // pay button is tapped.
        switch (view.getId()) {
            case R.id.lay_wallet_paycls:
                pay_stype = "3";
                initCheck();
                break;
            case R.id.lay_zfb_paycls:
                pay_stype = "1";
                initCheck();
                break;
            case R.id.lay_wx_paycls:
                pay_stype = "2";
                initCheck();
                break;
            case R.id.btn_pay_paycls:
                // Wallet payment is blocked on the device when isusewallet is false; Alipay and
                // WeChat go to the server with no balance check.
                if (pay_stype.equals("3")) {
                    if (isusewallet) {
                        SubmitOrder();
                    } else {
                        LUtils.showToask(baseContext, "钱包余额不足，请选择其他支付方式！");
                    }
                } else {
                    SubmitOrder();
                }
                break;
        }
    }

    private void SubmitOrder() {
        // Same uid encryption and credential parameters as getPerInfo, but without a cache key, so
        // every order is placed over the network.
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "Order.PlaceOrder");

        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        String keystr = JiaMiUtils.getkey("" + Params.S_TIME, Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv("" + Params.S_TIME, Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(keystr, str_uid));
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);

        // "method" carries the ClassType extra; the remaining fields map one-to-one to the intent
        // extras read in onCreate.
        mRequest_GetData.add("method", str_class_style);
        mRequest_GetData.add("subject", str_subject);//科目
        mRequest_GetData.add("gid", str_gradeid);//年级
        mRequest_GetData.add("number", str_buycounts);//数量
        mRequest_GetData.add("duration", str_class_time);//时长
        mRequest_GetData.add("pay_type", pay_stype);//支付方式
        mRequest_GetData.add("courseid", str_cid);//课程ID
        mRequest_GetData.add("address", str_class_ads);//地址
        mRequest_GetData.add("schooltime", str_class_buy_time);//时间

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<OrderResultBean.DataBean>
                (baseContext, true, OrderResultBean.DataBean.class) {
            @Override
            public void doWork(OrderResultBean.DataBean data, String code) {
                // The server's total and order id drive everything that follows; if either is
                // empty or "0", nothing happens here: no payment starts and the screen stays open.
                str_order_money = data.getInfo().getTotal_price();
                str_order_num = data.getInfo().getOrderid();
                if (!TextUtils.isEmpty(str_order_money) && !TextUtils.isEmpty(str_order_num)
                        && !str_order_money.equals("0") && !str_order_num.equals("0")) {
                    if (pay_stype.equals("1")) {
                        PayForZFB(str_order_money, str_order_num);
                    }else if (pay_stype.equals("2")){
                        WXPayHttp.getInstance();
                        WXPayHttp.setBody("提交订单");
                        // Order number, total and style "1" are saved to preferences before the
                        // WeChat request starts, so they outlive this activity; WeixinPay gets the
                        // order number and total as a two-element array, number first.
                        PreferencesUtils.putString(baseContext, "WXPay_OrderNum",  str_order_num) ;
                        PreferencesUtils.putString(baseContext, "WXPay_OrderMoney", str_order_money) ;
                        PreferencesUtils.putString(baseContext, "WXPay_OrderStyle", "1") ;
                        WXPayHttp.getInstance().WeixinPay(baseContext, new String[]{str_order_num, str_order_money});
                    } else  {
                        // Only the wallet code reaches this branch in practice; there is no
                        // payment step on the device, so a valid order response goes straight to
                        // PaySuccess and this screen closes.
                        Intent intent = new Intent(baseContext, PaySuccess.class) ;
                        intent.putExtra("Order_Num", str_order_num) ;
                        intent.putExtra("Order_Money", str_order_money) ;
                        intent.putExtra("Order_PayType", pay_stype) ;
    					startActivity(intent);
    					finish();
                    }
                }
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
                try {
                    // Runs after every response: when the server code is not "1" or the request
                    // failed, the server's msg is shown as a toast, and any exception while
                    // reading it is caught and only printed.
                    if (!code.equals("1") || !isSucceed) {
                        String str_msg = obj.getString("msg");
                        LUtils.showToask(baseContext, str_msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false, true);
    }

    private void initCheck() {
        // Resets all three marks to the unselected image, then marks the one matching pay_stype;
        // an unknown code falls back to the wallet mark.
        checkWalletPaycls.setImageResource(R.mipmap.order_address);
        checkZfbPaycls.setImageResource(R.mipmap.order_address);
        checkWxPaycls.setImageResource(R.mipmap.order_address);
        switch (pay_stype) {
            case "1":
                checkZfbPaycls.setImageResource(R.mipmap.order_address01);
                break;
            case "2":
                checkWxPaycls.setImageResource(R.mipmap.order_address01);
                break;
            case "3":
                checkWalletPaycls.setImageResource(R.mipmap.order_address01);
                break;
            default:
                checkWalletPaycls.setImageResource(R.mipmap.order_address01);
                break;
        }
    }

    //支付宝支付
    public void PayForZFB(final String str_order_money, final String str_order_num) {

        // Removes commas from the total, e.g. "1,280.00" becomes "1280.00"; if that throws, the
        // original string is parsed as a number instead, and if that also fails a toast is shown
        // and no payment starts.
        String str_money_copy = str_order_money;
        try {
            str_money_copy = str_order_money.replaceAll(",", "");
        }catch (Exception  e){
            try {
                str_money_copy = Double .parseDouble(str_money_copy) + "";
            }catch (Exception e1){
                LUtils.showToask(baseContext, "订单信息异常！请重新获取！");
                return;
            }
        }

        // PayTool receives four strings in order: the title (grade name, a space, then subject),
        // the literal body "body", the comma-free amount, and the order number.
        PayTool.getInstance().startPay(baseContext, new PayTool.PayCallback() {
            @Override
            public void doWork(String payResult) {
                // "9000" opens PaySuccess with the original, unstripped total and closes this
                // screen; "4000" and "6002" show a failure or network-error toast; any other
                // result is ignored.
                if (payResult.equals("9000")) {
                    Intent intent = new Intent(baseContext, PaySuccess.class) ;
                    intent.putExtra("Order_Num", str_order_num) ;
                    intent.putExtra("Order_Money", str_order_money) ;
                    intent.putExtra("Order_PayType", pay_stype) ;
					startActivity(intent);
					finish();
                } else if (payResult.equals("4000")) {
                    LUtils.showToask(baseContext, "支付失败！");
                }  else if (payResult.equals("6002")) {
                    LUtils.showToask(baseContext, "网络连接出错！");
                }
            }
        }, new String[]{str_gradename + " " + str_subject, "body", str_money_copy, str_order_num});
    }
}
