/*
 * Runs the settings screen. It fetches the hotline, help text and about-us text from
 * System.GetAppMessage, shows the app version, and keeps a push-notification switch in step with
 * the UserISJPush preference and JPush. Row taps open the login-password screen, one of two
 * pay-password screens, web pages for help and about-us fed with the fetched strings, a confirmed
 * phone call to the hotline, or a logout confirmation. Logout removes the QQ and Wechat
 * authorizations, logs out of ChatClient, blanks the stored user data and the Params keys, clears
 * the JPush alias, and opens Login unless one is already in the stack. ChatClient results reach
 * the UI through a Handler using message codes.
 */
package com.selnolin.uututorstudent.ui.setting;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.flyco.animation.BounceEnter.BounceEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.hyphenate.chat.ChatClient;
import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.base.BaseActivity;
import com.selnolin.uututorstudent.base.BaseWeb;
import com.selnolin.uututorstudent.beans.SetMessageBean;
import com.selnolin.uututorstudent.nohttp.CallServer;
import com.selnolin.uututorstudent.nohttp.CustomHttpListener;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.share.Params;
import com.selnolin.uututorstudent.ui.login.Login;
import com.selnolin.uututorstudent.utils.ActivityStack;
import com.selnolin.uututorstudent.utils.LUtils;
import com.selnolin.uututorstudent.utils.LgU;
import com.selnolin.uututorstudent.utils.PreferencesUtils;
import com.selnolin.uututorstudent.widget.SwitchButton;
import com.yolanda.nohttp.NoHttp;

import hei.permission.PermissionActivity;

import java.util.Set;

import org.json.JSONObject;

/**
 * 设置页面
 */

public class MySet extends BaseActivity {

    @BindView(R.id.switch_isalarm_push)
    SwitchButton switchIsalarmPush;
    @BindView(R.id.tv_phonenum_set)
    TextView tvPhonenumSet;
    @BindView(R.id.lay_version_set)
    LinearLayout layVersionSet;
    @BindView(R.id.tv_version_set)
    TextView tvVersionSet;
    @BindView(R.id.lay_loginps_set)
    LinearLayout layLoginpsSet;
    @BindView(R.id.lay_payps_set)
    LinearLayout layPaypsSet;
    @BindView(R.id.lay_help_set)
    LinearLayout layHelpSet;
    @BindView(R.id.lay_aboutuu_set)
    LinearLayout layAboutuuSet;
    @BindView(R.id.lay_callkefu_set)
    LinearLayout layCallkefuSet;
    @BindView(R.id.lay_exitlogin_set)
    LinearLayout layExitloginSet;


    /**
     * These stay empty until the getdata response arrives. A tap before then passes empty content
     * to BaseWeb, and the call row reports that the hotline is empty.
     */
    private String str_help = "";
    private String str_abouts = "";
    private String str_phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);

        // The version is computed once and cached in the static Params.APP_Version, so later
        // openings of this screen reuse it.
        if (TextUtils.isEmpty(Params.APP_Version)) {
            Params.APP_Version = LUtils.getVersion(baseContext);
        }
        initView();
        // initView runs before the request, so the switch and version appear without waiting on
        // the network.
        getdata();
    }

    private void getdata() {
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "System.GetAppMessage");

        // doWork receives the parsed DataBean. onFinally only calls the base class, so this screen
        // adds no handling of its own for a failed request, and the three strings then stay empty.
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<SetMessageBean.DataBean>(baseContext, true, SetMessageBean.DataBean.class) {
            @Override
            public void doWork(SetMessageBean.DataBean data, String code) {
                // All three values come from data.getInfo(). The hotline is shown at once, while
                // help and about-us are only kept for the row taps.
                str_phone = data.getInfo().getHotline();
                tvPhonenumSet.setText(str_phone);
                str_help = data.getInfo().getHelp();
                str_abouts = data.getInfo().getAboutus();
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
            }
        }, true, true);
    }

    private void initView() {
        init_title("设置");

        // UserISJPush defaults to "1". Only "-1" means off; any other stored value counts as on
        // and is rewritten as "1", so after this screen opens the preference holds just "1" or
        // "-1".
        String isgetmsg = PreferencesUtils.getString(baseContext, "UserISJPush", "1");
        if (isgetmsg.equals("-1")) {
            switchIsalarmPush.setChecked(false);
        } else {
            switchIsalarmPush.setChecked(true);

            if (!isgetmsg.equals("1")) {
                PreferencesUtils.putString(baseContext, "UserISJPush", "1");
            }
        }
        // The listener is attached after the initial setChecked, so restoring the stored state
        // never calls resumePush or stopPush.
        switchIsalarmPush.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The preference is written before JPush is resumed or stopped, so the next
                // opening of this screen shows the state the user chose.
                if (isChecked) {
                    PreferencesUtils.putString(baseContext, "UserISJPush", "1");
                    //恢复极光推送
                    JPushInterface.resumePush(baseContext);
                } else {
                    PreferencesUtils.putString(baseContext, "UserISJPush", "-1");
                    //停止极光推送
                    JPushInterface.stopPush(baseContext);
                }
            }
        });
        //版本号
        tvVersionSet.setText("V" + Params.APP_Version);
    }

    @Override
    @OnClick({R.id.lay_loginps_set, R.id.lay_payps_set, R.id.lay_help_set, R.id.lay_aboutuu_set, R.id.lay_callkefu_set, R.id.lay_exitlogin_set, R.id.lay_version_set})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_loginps_set:

                startActivity(LoginChangePS.class);
                break;
            case R.id.lay_payps_set:
                // IsSetPayPS "0", the value logout writes, opens PayPSReSet01; any other value
                // opens PayPSReset02.
                String ispayps = PreferencesUtils.getString(baseContext, "IsSetPayPS");
                if (ispayps.equals("0")) {
                    startActivity(PayPSReSet01.class);
                } else {
                    startActivity(PayPSReset02.class);
                }
                break;
            case R.id.lay_help_set:
                Intent intent_help = new Intent(baseContext, BaseWeb.class);
                // BaseWeb gets Type "1" for help and "2" for about-us, with the fetched content
                // under Count.
                intent_help.putExtra("Type", "1");
                intent_help.putExtra("Count", str_help);
                startActivity(intent_help);
                break;
            case R.id.lay_aboutuu_set:
                Intent intent_about = new Intent(baseContext, BaseWeb.class);
                intent_about.putExtra("Type", "2");
                intent_about.putExtra("Count", str_abouts);
                startActivity(intent_about);
                break;
            case R.id.lay_callkefu_set:
                //呼叫客服电话
                if (TextUtils.isEmpty(str_phone)) {
                    LUtils.showToask(baseContext, "客服电话为空！");
                } else {
                    checkPermission( new PermissionActivity.CheckPermListener(){
                        @Override
                        public void superPermission() {
                            CallKefu(str_phone);
                        }

                    },R.string.phone,Manifest.permission.CALL_PHONE );

                }
                break;
            case R.id.lay_exitlogin_set:
                exitlogin();
                break;
        }
    }

    /**
     * Builds a two-button confirmation. The first button (cancel) only dismisses the dialog; the
     * second dismisses it and runs the logout steps.
     */
    private void exitlogin() {
        final MaterialDialog materialDialog = new MaterialDialog(this);
        materialDialog.content("确定要退出登录吗？")
                .title("退出登录")
                .btnText("取消", "确定")
                .btnTextColor(getResources().getColor(R.color.black), getResources().getColor(R.color.base_blue))
                .showAnim(new BounceEnter())
                .show();
        materialDialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        materialDialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        materialDialog.dismiss();

                        // Third-party sign-ins and the ChatClient session are ended and local user
                        // data is cleared before Login is opened, so Login starts with user_id
                        // empty and the Params keys blank.
                        initShareSDK();
                        LoginOutIM();
                        retuserinfo();
                        // Sets the JPush alias to the empty string; the callback only logs the
                        // response code and alias.
                        JPushInterface.setAlias(baseContext, "", new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {
                                LgU.d("极光推送 responseCode " + i + " alias" + s);
                            }
                        });
                        ActivityStack.getScreenManager();
                        // Login is started with Login_Type "1" only if ActivityStack does not
                        // already hold a Login activity, which avoids a second copy. This screen
                        // itself is not finished here.
                        if (!ActivityStack.isContainsActivity(Login.class)) {
                            Intent intent = new Intent(baseContext,Login.class);
                            intent.putExtra("Login_Type","1");
                            startActivity(intent);
                        }

                    }
                });
    }

    /**
     * For each of the two platforms, removeAccount is called only when isAuthValid reports a live
     * authorization.
     */
    private void initShareSDK(){
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        if(qq.isAuthValid()){
            qq.removeAccount(true);
        }
        Platform wx = ShareSDK.getPlatform(Wechat.NAME);
        if(wx.isAuthValid()){
            wx.removeAccount(true);
        }
    }

    /**
     * Created as a field while the activity is built on the main thread, so messages sent from
     * ChatClient callbacks are handled on that thread, where toasts can be shown. LoginOutIM sends
     * 7 on success, 8 on error and 9 on progress, and puts the callback's text in obj for 8 and 9.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    LgU.d("uuIM", "----------------------------------------------- \n客服账号注册成功");
                    break;
                case 2:
                    String reg_ex_data = (String) msg.obj;
                    LUtils.showToask(baseContext, "环信聊天系统提示： " + reg_ex_data);
                    break;
                case 3:
                    String reg_ex_ps = (String) msg.obj;
                    LUtils.showToask(baseContext, "环信聊天系统提示： " + reg_ex_ps);
                    break;
                case 4:
                    LgU.d("uuIM", "----------------------------------------------- \n聊天登录成功");
                    break;
                case 5:
                    String ex_data = (String) msg.obj;
                    LUtils.showToask(baseContext, "环信聊天系统提示： " + ex_data);
                    break;
                case 6:
                    String ex_ps = (String) msg.obj;
                    LUtils.showToask(baseContext, "环信聊天系统提示： " + ex_ps);
                    break;
                case 7:
                    LgU.d("uuIM", "----------------------------------------------- \n退出登录成功");
                    break;
                case 8:
                    String lo_ex_data = (String) msg.obj;
                    LUtils.showToask(baseContext, "环信聊天系统提示： " + lo_ex_data);
                    break;
                case 9:
                    String lo_ex_ps = (String) msg.obj;
                    LUtils.showToask(baseContext, "聊天系统提示： " + lo_ex_ps);
                    break;
            }
        }
    };

    private void LoginOutIM() {
        // Each callback wraps its result in a Message for handler instead of touching the UI
        // directly.
        ChatClient.getInstance().logout(true, new com.hyphenate.helpdesk.callback.Callback() {
            @Override
            public void onSuccess() {
                Message message = Message.obtain();
                message.what = 7;
                handler.sendMessage(message);
            }

            @Override
            public void onError(int i, String s) {
                Message message = Message.obtain();
                message.what = 8;
                message.obj = s;
                handler.sendMessage(message);
            }

            @Override
            public void onProgress(int i, String s) {
                Message message = Message.obtain();
                message.what = 9;
                message.obj = s;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Blanks the stored profile and keys, resets IsSetPayPS to "0" so the pay-password row opens
     * PayPSReSet01 next time, and zeroes the three WXPay_Order entries. The static Params.APPKey
     * and APP_Secret are cleared too; otherwise they would keep the old values for later requests
     * such as UpNewPS. Here user_id becomes "", whereas a successful password change sets it to
     * "0".
     */
    private void retuserinfo() {
        PreferencesUtils.putString(baseContext, "user_id", "");
        PreferencesUtils.putString(baseContext, "nickname", "");
        PreferencesUtils.putString(baseContext, "user_headimg", "");
        PreferencesUtils.putString(baseContext, "user_level", "");
        PreferencesUtils.putString(baseContext, "total_money", "");
        PreferencesUtils.putString(baseContext, "app_key", "");
        PreferencesUtils.putString(baseContext, "app_secret", "");
        PreferencesUtils.putString(baseContext, "IsSetPayPS", "0");
        //微信支付
        PreferencesUtils.putString(baseContext, "WXPay_OrderNum", "0");
        PreferencesUtils.putString(baseContext, "WXPay_OrderMoney", "0");
        PreferencesUtils.putString(baseContext, "WXPay_OrderStyle", "0");
        Params.APPKey = "";
        Params.APP_Secret = "";
    }

    /**
     * A second confirmation comes before dialing, because ACTION_CALL with a tel: URI places the
     * call directly instead of opening the dialer. That is also why CALL_PHONE is requested first.
     */
    private void CallKefu(final String str_phone) {
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.content("是否拨打电话" + str_phone)
                .title("客服咨询")
                .btnText("取消", "确定")
                .btnTextColor(getResources().getColor(R.color.black), getResources().getColor(R.color.base_blue))
                .showAnim(new BounceEnter())
                .dismissAnim(new SlideBottomExit())
                .show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        // The number is used exactly as the server returned it; Uri.parse does not
                        // check it, and a malformed value reaches the call intent unchanged.
                        Intent phoneIntent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + str_phone));
                        //启动
                        startActivity(phoneIntent);
                    }
                });
    }

}
