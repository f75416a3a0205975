/*
 * Lets the student pay for a class with a payment password, which ends the class on the server
 * through the "Order.UserEndTraining" service. onCreate reads the class id and amount from the
 * intent extras, shows the amount and sets up the password dialog. It then fetches the user's base
 * info to show and store the wallet balance. Tapping pay either prompts the user to set a payment
 * password or opens the password input. A finished password goes to EndClass, which posts the
 * class id and password and closes this screen on success. Both requests reuse the inherited
 * mRequest_GetData field and send the same encrypted uid and app credentials.
 */
package com.selnolin.uututorstudent.ui.fg04;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.animation.BounceEnter.BounceEnter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.base.BaseActivity;
import com.selnolin.uututorstudent.beans.PersonInfoBean;
import com.selnolin.uututorstudent.nohttp.CallServer;
import com.selnolin.uututorstudent.nohttp.CustomHttpListener;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.share.Params;
import com.selnolin.uututorstudent.ui.setting.PayPSReSet01;
import com.selnolin.uututorstudent.ui.setting.PayPSReset03;
import com.selnolin.uututorstudent.utils.ActivityStack;
import com.selnolin.uututorstudent.utils.LUtils;
import com.selnolin.uututorstudent.utils.PreferencesUtils;
import com.selnolin.uututorstudent.utils.jiami.DESUtil;
import com.selnolin.uututorstudent.utils.jiami.JiaMiUtils;
import com.selnolin.uututorstudent.widget.walletpay.adapter.view.PopEnterPassword;
import com.selnolin.uututorstudent.widget.walletpayview.InputPwdView;
import com.selnolin.uututorstudent.widget.walletpayview.MyInputPwdUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户端  支付
 */
public class PayForOrder extends BaseActivity {

    @BindView(R.id.tv_order_money_payorder)
    TextView tvOrderMoneyPayorder;
    @BindView(R.id.tv_wallet_money_payorder)
    TextView tvWalletMoneyPayorder;
    @BindView(R.id.lay_wallet_payorder)
    LinearLayout layWalletPayorder;
    @BindView(R.id.btn_pay_payorder)
    Button btnPayPayorder;

    /**
     * Class id and amount come from the "ClassID" and "ClassMoney" extras. The id is sent as "cid"
     * in EndClass, while the amount is only displayed.
     */
    private String str_Cid = "";
    private String str_money = "";

    /**
     * Wallet balance as text, filled by the user-info response and empty until that request
     * returns.
     */
    private String str_wallet_money = "";

    /**
     * Built once in initView and shown by showPayDialog2, so initView must run before any pay
     * click.
     */
    private MyInputPwdUtil myInputPwdUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_for_order);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            str_Cid = intent.getExtras().getString("ClassID");
            str_money = intent.getExtras().getString("ClassMoney");
        }

        initView();


        // Runs after ButterKnife.bind and initView because its doWork writes into
        // tvWalletMoneyPayorder.
        getPerInfo();
    }

    private void initView() {
        init_title("支付");

        tvOrderMoneyPayorder.setText(str_money);

        myInputPwdUtil = new MyInputPwdUtil(this);
        myInputPwdUtil.getMyInputDialogBuilder().setAnimStyle(R.style.dialog_anim);
        // hide closes the dialog, forgetPwd opens PayPSReset03, and finishPwd passes the entered
        // password straight to EndClass.
        myInputPwdUtil.setListener(new InputPwdView.InputPwdListener() {
            @Override
            public void hide() {
                myInputPwdUtil.hide();
            }

            @Override
            public void forgetPwd() {
                startActivity(PayPSReset03.class);
            }

            @Override
            public void finishPwd(String pwd) {
                EndClass(pwd);
            }
        });
    }

    private void getPerInfo() {
        // With this cache key and mode a failed network call falls back to the last cached user
        // info, so the shown balance can be stale.
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.setCacheKey("User.GetBaseUserInfo");
        mRequest_GetData.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest_GetData.add("service", "User.GetBaseUserInfo");

        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        // The key and the static JiaMiUtils.DESIV both come from the same Params.S_TIME that is
        // sent as timestamp, and both are set before the uid is encoded.
        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key, str_uid));
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData,
                new CustomHttpListener<PersonInfoBean.DataBean>
                        (baseContext, true, PersonInfoBean.DataBean.class) {
                    @Override
                    public void doWork(PersonInfoBean.DataBean dataBean, String Msg) {
                        // The wallet value becomes text by string concatenation, then is shown and
                        // saved under "total_money".
                        str_wallet_money = dataBean.getInfo().getWallet() + "";

                        tvWalletMoneyPayorder.setText(str_wallet_money);

                        PreferencesUtils.putString(baseContext, "total_money", str_wallet_money);
                    }

                    @Override
                    public void onFinally(JSONObject jb, String Msg, boolean isSucceed) {
                        super.onFinally(jb, Msg, isSucceed);
                    }
                }, true, true);
    }

    @Override
    @OnClick({R.id.lay_wallet_payorder, R.id.btn_pay_payorder})
    public void onClick(View view) {
        // Only the pay button has a case; a tap on the wallet row reaches this switch and does
        // nothing.
        switch (view.getId()) {
            case R.id.btn_pay_payorder:
                // The flag is compared with the string "1"; any other stored value leads to the
                // set-password prompt instead of the password input.
                if (!PreferencesUtils.getString(baseContext, "IsSetPayPS").equals("1")) {
                    ShowSetPayPS();
                } else {
                    showPayDialog2();
                }
                break;
        }
    }

    private void ShowSetPayPS() {
        final MaterialDialog materialDialog = new MaterialDialog(baseContext);
        materialDialog.content("为了您的账号安全，请设置您的支付密码！")
                .title("温馨提示")
                .btnText("取消", "确定")
                .btnTextColor(getResources().getColor(R.color.black), getResources().getColor(R.color.base_blue))
                .showAnim(new BounceEnter())
                .show();
        // The left button only dismisses the dialog; the right one also opens PayPSReSet01.
        materialDialog.setOnBtnClickL(new OnBtnClickL() {
                                          @Override
                                          public void onBtnClick() {
                                              materialDialog.dismiss();
                                          }
                                      },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        materialDialog.dismiss();

                        startActivity(new Intent(baseContext, PayPSReSet01.class));
                    }
                });
    }

    /**
     * Pay btn dialog.
     */
    private void showPayDialog2() {

        myInputPwdUtil.show();
    }

    /**
     * Another password entry, a popup at the bottom of lay_total_payfororder that shows the amount
     * and the stored "user_headimg". Its finished input goes to EndClass too.
     */
    private void showPayDialog() {
        PopEnterPassword popEnterPassword = new PopEnterPassword(this) {
            @Override
            public void DoOnFinishInput(String inputString) {
                EndClass(inputString);
            }
        };
        popEnterPassword.showAtLocation(findViewById(R.id.lay_total_payfororder), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popEnterPassword.setMoney(str_money);
        popEnterPassword.setUserHead(PreferencesUtils.getString(baseContext, "user_headimg"));
    }

    //结束课程
    private void EndClass(String str_pw) {
        // Overwrites mRequest_GetData, which getPerInfo also uses, and unlike that request sets no
        // cache key or mode.
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "Order.UserEndTraining");

        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key, str_uid));
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);

        mRequest_GetData.add("cid", str_Cid);
        // The password is added as typed, next to the class id taken from the launching intent.
        mRequest_GetData.add("pwd", str_pw);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData,
                new CustomHttpListener<JSONObject>(baseContext, true, null) {
                    @Override
                    public void doWork(JSONObject jo, String Msg) {
                        try {
                            // On success MyClass is popped from the activity stack, with any
                            // exception ignored, and this screen finishes as well.
                            ActivityStack.getScreenManager().popOneActivity(MyClass.class);
                        }catch (Exception e) {

                        }
                        finish();
                    }

                    @Override
                    public void onFinally(JSONObject jb, String Msg, boolean isSucceed) {
                        // Shows the server's "msg" as a toast whether or not the call succeeded. A
                        // response without "msg" throws JSONException, which is only printed.
                        super.onFinally(jb, Msg, isSucceed);
                        try {
                            String str_msg = jb.getString("msg");
                            LUtils.showToask(baseContext, str_msg);
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                }, true, true);
    }
}
