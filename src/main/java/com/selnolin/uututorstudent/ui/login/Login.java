/*
 * Drives the login screen: phone-and-password login posts User.Login to the server, while the two
 * image buttons authorize through ShareSDK and then post the third-party identity as
 * User.OauthLogin. The Login_Type extra read in onCreate is kept in str_type, and it decides
 * whether a forced-logout dialog appears on entry and where a successful login or a back press
 * leads. Third-party results arrive on the ShareSDK callback, are packed into a Message and pass
 * through handler before the server call is made. A successful login of either kind goes through
 * initInfo, which writes the user fields to preferences and the app key pair into Params.
 */
package com.selnolin.uututorstudent.ui.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.flyco.animation.BounceEnter.BounceEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.google.gson.Gson;
import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.base.BaseActivity;
import com.selnolin.uututorstudent.beans.LoginBeans;
import com.selnolin.uututorstudent.nohttp.CallServer;
import com.selnolin.uututorstudent.nohttp.CustomHttpListener;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.share.Params;
import com.selnolin.uututorstudent.share.eventmessage.MessageEvent;
import com.selnolin.uututorstudent.ui.MainActivity;
import com.selnolin.uututorstudent.utils.ActivityStack;
import com.selnolin.uututorstudent.utils.LUtils;
import com.selnolin.uututorstudent.utils.LgU;
import com.selnolin.uututorstudent.utils.PreferencesUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * baseContext, mRequest_GetData, the title bar views, init_title and the text-watcher callbacks
 * used here are not declared in this class, so they come from BaseActivity.
 */
public class Login extends BaseActivity {

    @BindView(R.id.img_wx_login)
    ImageView imgWxLogin;
    @BindView(R.id.img_qq_login)
    ImageView imgQqLogin;
    @BindView(R.id.edit_name_login)
    EditText editNameLogin;
    @BindView(R.id.edit_password_login)
    EditText editPasswordLogin;
    @BindView(R.id.btn_login_login)
    Button btnLoginLogin;
    @BindView(R.id.tv_forget_login)
    TextView tvForgetLogin;
    @BindView(R.id.lay_shake_login)
    LinearLayout layShakeLogin;
    /**
     * Defaults to "0" until onCreate replaces it with the Login_Type extra; the values "1" to "4"
     * select the branches in initView, UserLogin and onBackPressed.
     */
    private String str_type = "0";
    private String str_IMPS = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView so the @BindView fields find their views, and it also
        // wires the @OnClick handler.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            // Whatever the caller put under Login_Type replaces the default before initView reads
            // it.
            str_type = intent.getExtras().getString("Login_Type");
        }

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each destruction of this screen posts an IM_Alarm event with value "1" on the default
        // EventBus, whatever the login outcome was.
        EventBus.getDefault().post(new MessageEvent("IM_Alarm","1"));
    }

    private void initView() {
        init_title("登录", "注册");
        // The button starts unclickable; onTextChanged enables it once both fields hold non-blank
        // text.
        btnLoginLogin.setClickable(false);
        mImgBaseBack.setImageResource(R.mipmap.login_close);
        mTvBaseRight.setTextColor(getResources().getColor(R.color.base_blue));
        mTvBaseRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(Register.class);
            }
        });

        // Both fields share one watcher, this activity, so onTextChanged re-checks both fields
        // whichever one changed.
        editNameLogin.addTextChangedListener(this);
        editPasswordLogin.addTextChangedListener(this);

        // Only mode "3" acts here, by showing the forced-logout dialog; the other values fall
        // through with no effect.
        switch (str_type) {
            case "1":
                break;
            case "2":
                break;
            case "3":
                showIMAlarm();
                break;
            case "4":
                break;
            default:
                break;
        }
    }

    /**
     * The ShareSDK callbacks check this value: "login" takes the login branches, and any other
     * value only logs share messages.
     */
    public static String type = "login";
    @Override
    @OnClick({R.id.btn_login_login, R.id.tv_forget_login, R.id.img_wx_login, R.id.img_qq_login})
    public void onClick(View view) {
        // Both fields are read and trimmed on every click, even for the views that ignore them;
        // input of only spaces trims to "" and counts as empty.
        String str_phone = editNameLogin.getText().toString().trim();
        String str_ps = editPasswordLogin.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_login_login:
                // UserLogin runs only after three checks pass in order: both fields non-empty,
                // LUtils.isMobileNumber on the phone, then LUtils.isPassword on the password; each
                // failure shows its own toast.
                if (TextUtils.isEmpty(str_phone) || TextUtils.isEmpty(str_ps)) {
                    LUtils.showToask(baseContext, "账号和密码不能为空!");
                } else {
                    if (!LUtils.isMobileNumber(str_phone)) {
                        LUtils.showToask(baseContext, "请输入正确的手机号!");
                        // break leaves the switch here, so the request is skipped.
                        break;
                    }

                    if (!LUtils.isPassword(str_ps)) {
                        LUtils.showToask(baseContext, getResources().getString(R.string.str_ps_alarm));
                        break;
                    }

                    UserLogin(str_phone, str_ps);
                }
                break;
            case R.id.tv_forget_login:
                startActivity(ReSetPs.class);
                break;
            case R.id.img_wx_login:
                loginByOther(Wechat.NAME);
                break;
            case R.id.img_qq_login:
                loginByOther(QQ.NAME);
                break;
            default:
                break;
        }
    }

    private void loginByOther(String name) {
        // The listener is registered before authorize, so both the authorization result and the
        // showUser(null) profile request report to mPlatformActionListener.
        Platform mPlatform = ShareSDK.getPlatform(name);
        mPlatform.setPlatformActionListener(mPlatformActionListener); // 设置分享事件回调
        mPlatform.authorize();
        mPlatform.showUser(null);
    }

    public PlatformActionListener mPlatformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            if (type.equals("login")) {
                Log.e("onComplete", "登录成功");

                // The id, name and icon are read from the platform's account store, which
                // authorization fills.
                Log.e("openid", platform.getDb().getUserId());
                Log.e("username", platform.getDb().getUserName());
                Log.e("userimg", platform.getDb().getUserIcon());

                String str_userid = platform.getDb().getUserId();
                String str_username = platform.getDb().getUserName();
                String str_userimg = platform.getDb().getUserIcon();

                // hand the third-party user info over to the main thread
                Message message = Message.obtain();
                // The what code 10086 is the only value handler acts on, so both sides must change
                // together.
                message.what = 10086;
                Bundle bundle = new Bundle();
                bundle.putString("UserID", str_userid);
                bundle.putString("UserName", str_username);
                bundle.putString("UserImg", str_userimg);
                message.setData(bundle);
                // handler was built with the no-argument constructor while the activity was
                // constructed, so it runs this message on that thread's looper.
                handler.sendMessage(message);
            } else {
                Log.e("onComplete", "成功");
            }

        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Log.e("onError", "" + throwable.toString());
            if (type.equals("login")) {
                Log.e("onError", "登录失败" + throwable.toString());
                LUtils.showToask(baseContext, "登录失败");
            } else {
                Log.e("onError", "分享失败" + throwable.toString());
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            if (type.equals("login")) {
                Log.e("onCancel", "登录取消");
            } else {
                Log.e("onCancel", "分享取消");
            }
        }
    };

    /**
     * Ignores every message whose what is not 10086.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10086) {
                Bundle bundle = msg.getData();
                String str_userid = bundle.getString("UserID");
                String str_username = bundle.getString("UserName");
                String str_userimg = bundle.getString("UserImg");


                // An empty user id skips the server call, so a third-party login without an id
                // ends with no further feedback.
                if (!TextUtils.isEmpty(str_userid)) {
                    SubmitInfo2S(str_userid, str_username, str_userimg);
                }
            }
        }
    };

    /**
     * Posts User.Login with type "1", the phone and the password to HttpIp.BaseIp, reusing the
     * inherited mRequest_GetData field, so each call replaces the request object the field held.
     */
    private void UserLogin(String str_phone, String str_ps) {
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "User.Login");
        mRequest_GetData.add("type", "1");
        mRequest_GetData.add("mobile", str_phone);
        mRequest_GetData.add("password", str_ps);

        // The listener is given LoginBeans.DataBean as the class to parse, and doWork receives
        // that parsed object; onFinally tests isSucceed and code itself, so it acts on failures
        // too.
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<LoginBeans.DataBean>(baseContext, true, LoginBeans.DataBean.class) {
            @Override
            public void doWork(LoginBeans.DataBean data, String code) {
                // Preferences and Params are filled before any navigation, so the next screen
                // already sees the new user.
                initInfo(data);

                // Only mode "1" opens MainActivity and pops the stack through ActivityStack; every
                // other value, listed or not, just reaches finish() and returns to the screen
                // underneath.
                switch (str_type) {
                    case "1":
                        startActivity(MainActivity.class);
                        ActivityStack.getScreenManager().popAllActivitys();
                        break;
                    case "2":
                        break;
                    case "3":
                        break;
                    case "4":
                        break;
                    case "0":
                        break;
                }

                finish();
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
                // A transport failure or any code other than "1" shakes the form and clears the
                // password. Example: code "0" with isSucceed true still counts as a failure.
                if (!isSucceed||!code.equals("1")) {
                    showAnmintion();
                }

                // The try covers obj.getString, which throws JSONException when msg is absent; the
                // toast is then skipped, but the shake has already run.
                try {
                    if (!code.equals("1")||!isSucceed){
                        String str_msg = obj.getString("msg");
                        LUtils.showToask(baseContext, str_msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, true, true);
    }

    /**
     * Writes eight fields under fixed preference keys and sets the static Params pair, so code
     * reading either source sees this user.
     */
    private void initInfo(LoginBeans.DataBean data) {
        PreferencesUtils.putString(baseContext, "user_id", data.getInfo().getUid());
        PreferencesUtils.putString(baseContext, "nickname", data.getInfo().getNickname());
        String str_img_url = data.getInfo().getImg();
        // An empty path or one that LUtils.isImg accepts is stored unchanged; otherwise
        // HttpIp.BaseImgIp is prefixed. Example: if isImg rejects "head/1.png", the stored value
        // is BaseImgIp followed by "head/1.png".
        if (!TextUtils.isEmpty(str_img_url) && !LUtils.isImg(str_img_url)) {
            str_img_url = HttpIp.BaseImgIp + str_img_url;
        }
        PreferencesUtils.putString(baseContext, "user_headimg", str_img_url);
        PreferencesUtils.putString(baseContext, "user_tel", data.getInfo().getTel());
        PreferencesUtils.putString(baseContext, "user_level", data.getInfo().getLevel());
        PreferencesUtils.putString(baseContext, "total_money", data.getInfo().getTotal_money());
        PreferencesUtils.putString(baseContext, "app_key", data.getInfo().getAppkey());
        PreferencesUtils.putString(baseContext, "app_secret", data.getInfo().getAppsecret());

        // These are the same values stored under app_key and app_secret, also kept in the static
        // Params fields for direct reads.
        Params.APPKey = data.getInfo().getAppkey();
        Params.APP_Secret = data.getInfo().getAppsecret();
    }

    /**
     * setBackground needs API 16, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        super.onTextChanged(charSequence, start, before, count);
        // Both fields are read instead of charSequence because the watcher is attached to both;
        // whitespace-only input counts as empty, as in onClick.
        String str_01 = editNameLogin.getText().toString().trim();
        String str_02 = editPasswordLogin.getText().toString().trim();
        if (!TextUtils.isEmpty(str_01) && !TextUtils.isEmpty(str_02)) {
            btnLoginLogin.setClickable(true);
            btnLoginLogin.setBackground(getResources().getDrawable(R.drawable.bg_btn_blue));
        } else {
            btnLoginLogin.setClickable(false);
            btnLoginLogin.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray));
        }
    }

    /**
     * Shakes the form container for 700 ms and clears only the password, keeping the phone number.
     */
    public void showAnmintion() {
        YoYo.with(Techniques.Shake).duration(700).playOn(layShakeLogin);
        editPasswordLogin.setText("");
    }

    /**
     * Posts User.OauthLogin with the third-party id, avatar URL and nickname; no class is given
     * for parsing, so doWork stays empty and onFinally handles the raw JSON.
     */
    private void SubmitInfo2S(final String str_userid, final String str_username, final String str_userimg) {
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "User.OauthLogin");
        mRequest_GetData.add("oauthid", str_userid);
        mRequest_GetData.add("headimg", str_userimg);
        mRequest_GetData.add("nickname", str_username);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<JSONObject>(baseContext, true, null) {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void doWork(JSONObject data, String code) {

            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
                try {
                    String str_msg = obj.getString("msg");
                    String str_code = obj.getString("code");

                    // An empty code is treated as "0", which shows the server msg.
                    if (TextUtils.isEmpty(str_code)) {
                        str_code = "0";
                    }

                    // Code "1" passes the third-party id to LoginByOther as Other_ID; "2" logs in
                    // directly; "0" and "3" only show msg; any other code does nothing.
                    switch (str_code) {
                        case "0":
                            LUtils.showToask(baseContext, str_msg);
                            break;
                        case "1":
                            Intent intent = new Intent(baseContext, LoginByOther.class);
                            intent.putExtra("Other_ID", str_userid);
                            startActivity(intent);
                            break;
                        case "2":
                            Gson gson = new Gson();
                            // The whole response is parsed as DataBean from its top level, not
                            // through the listener's own parsing as in UserLogin, then stored by
                            // initInfo like a password login.
                            LoginBeans.DataBean data_two = gson.fromJson(obj.toString(), LoginBeans.DataBean.class);
                            initInfo(data_two);
                            startActivity(MainActivity.class);
                            finish();
                            break;
                        case "3":
                            LUtils.showToask(baseContext, str_msg);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, true, true);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from Register or ReSetPs refills the phone field from
        // the stored user_tel and overwrites what was typed; setText fires the watcher, so the
        // button state is recomputed.
        String str_tel = PreferencesUtils.getString(baseContext, "user_tel");
        editNameLogin.setText(str_tel);
    }

    /**
     * Shown only for mode "3": a single-button MaterialDialog with bounce-in and slide-out
     * animations whose button only dismisses it.
     */
    private void showIMAlarm() {
        final MaterialDialog dialog = new MaterialDialog(Login.this);
        dialog.content("您的帐号在别的设备上登录，您被迫下线！")
                .title("温馨提示")
                .btnNum(1)
                .btnText("知道了")
                .btnTextColor(getResources().getColor(R.color.base_blue))
                .showAnim(new BounceEnter())
                .dismissAnim(new SlideBottomExit())
                .show();

        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }

        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Modes "1", "3" and "4" open MainActivity and pop the stack; "2" and any other value only
        // close this screen.
        switch (str_type) {
            case "1":
                startActivity(MainActivity.class);
                ActivityStack.getScreenManager().popAllActivitys();
                break;
            case "2":
                break;
            case "3":
                startActivity(MainActivity.class);
                ActivityStack.getScreenManager().popAllActivitys();
                break;
            case "4":
                startActivity(MainActivity.class);
                ActivityStack.getScreenManager().popAllActivitys();
                break;
        }
        finish();
    }

    /**
     * Codes 1, 4 and 7 only log a debug line under tag uuIM; 2, 3, 5, 6, 8 and 9 show a toast of
     * the String in msg.obj after a fixed prefix; other codes are ignored. Senders must put a
     * String in obj for the toast codes, or the cast fails.
     */
    Handler handlerim = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    LgU.d("uuIM", "-----------------------------------------------" + " \n客服账号注册成功");
                    break;
                case 2:
                    String str2 = (String) msg.obj;
                    LUtils.showToask(baseContext, "环信聊天系统提示： " + str2);
                    break;
                case 3:
                    String str3 = (String) msg.obj;
                    LUtils.showToask(baseContext, "环信聊天系统提示： " + str3);
                    break;
                case 4:
                    LgU.d("uuIM", "-----------------------------------------------" + " \n聊天登录成功");
                    break;
                case 5:
                    String str5 = (String) msg.obj;
                    LUtils.showToask(baseContext, "环信聊天系统提示： " + str5);
                    break;
                case 6:
                    String str6 = (String) msg.obj;
                    LUtils.showToask(baseContext, "环信聊天系统提示： " + str6);
                    break;
                case 7:
                    LgU.d("uuIM", "-----------------------------------------------" + " \n退出登录成功");
                    break;
                case 8:
                    String str8 = (String) msg.obj;
                    LUtils.showToask(baseContext, "环信聊天系统提示： " + str8);
                    break;
                case 9:
                    String str9 = (String) msg.obj;
                    LUtils.showToask(baseContext, "环信聊天系统提示： " + str9);
                    break;
            }
        }
    };

}
