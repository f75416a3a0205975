/*
 * Shows the user's wallet balance, fetched from User.GetBaseUserInfo, and links to the recharge
 * and detail screens. The balance is loaded once on creation and again whenever an
 * UpData_WalletMoney event with type 100 arrives on the main thread. Each successful load also
 * saves the balance under the "total_money" preference.
 */
package com.selnolin.uututorstudent.ui.fg04;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.base.BaseActivity;
import com.selnolin.uututorstudent.beans.PersonInfoBean;
import com.selnolin.uututorstudent.nohttp.CallServer;
import com.selnolin.uututorstudent.nohttp.CustomHttpListener;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.share.Params;
import com.selnolin.uututorstudent.share.eventmessage.MessageEvent;
import com.selnolin.uututorstudent.utils.PreferencesUtils;
import com.selnolin.uututorstudent.utils.jiami.DESUtil;
import com.selnolin.uututorstudent.utils.jiami.JiaMiUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Function:我的钱包
 */
public class MyWallet extends BaseActivity {

    @BindView(R.id.tv_money_mwallet)
    TextView tvMoneyMwallet;
    @BindView(R.id.lay_chognzhi_wallet)
    LinearLayout layChognzhiWallet;
    @BindView(R.id.lay_detail_wallet)
    LinearLayout layDetailWallet;

    /**
     * Holds the last balance as text; it stays empty until the first successful response.
     */
    private String str_wallet_money = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        ButterKnife.bind(this);

        initView();
        getPerInfo();
    }

    private void initView() {
        init_title("钱包");
    }

    private void getPerInfo() {
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // A fixed cache key means one cached copy, which is read only when the network request
        // fails.
        mRequest_GetData.setCacheKey("User.GetBaseUserInfo");
        mRequest_GetData.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest_GetData.add("service", "User.GetBaseUserInfo");

        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key, str_uid));
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<PersonInfoBean.DataBean>(baseContext, true, PersonInfoBean.DataBean.class) {
            @Override
            public void doWork(PersonInfoBean.DataBean data, String code) {
                // The balance is turned into text by string concatenation, so it is shown exactly
                // as the server's value prints, with no formatting.
                str_wallet_money = "" + data.getInfo().getWallet();
                tvMoneyMwallet.setText(str_wallet_money);

                // The same text is stored under "total_money" so other screens can read the
                // balance without another request.
                PreferencesUtils.putString(baseContext, "total_money", str_wallet_money);
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);

            }
        }, true, true);
    }

    @OnClick({R.id.lay_chognzhi_wallet, R.id.lay_detail_wallet})
    @Override
    public void onClick(View view) {
        // Only the two ids bound by @OnClick reach this switch; any other view id is ignored.
        switch (view.getId()) {
            case R.id.lay_chognzhi_wallet: //充值
                startActivity(WalletChongZhi.class);
                break;
            case R.id.lay_detail_wallet: //明细
                startActivity(WalletDetail.class);
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent messageEvent) {
        String str_tag = messageEvent.name;
        int type = messageEvent.type;

        // Switching on a null String throws NullPointerException in Java, so a missing name
        // becomes "" and falls through every case.
        if (TextUtils.isEmpty(str_tag))
            str_tag = "";

        switch (str_tag) {
            case "UpData_WalletMoney": //刷新钱包余额
                // Only type 100 triggers a reload; the same tag with any other type is ignored.
                if (type == 100) {
                    getPerInfo();
                }
                break;
        }
    }
}
