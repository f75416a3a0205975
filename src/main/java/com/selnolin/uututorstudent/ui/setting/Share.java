/*
 * Screen for inviting friends. onCreate initializes ShareSDK with the app key and wires the single
 * button. Each tap builds a fresh OnekeyShare panel that carries the app name, the invitation link
 * and the logo image. The outcome comes back through a PlatformActionListener, which only shows a
 * toast for success, failure or cancel and records nothing else.
 */
package com.selnolin.uututorstudent.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.base.BaseActivity;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.utils.LUtils;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 邀请朋友: shares the invitation page through OnekeyShare.
 */
public class Share extends BaseActivity {

    private Button btnShareShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // The SDK is initialized here, before the button can be tapped, so showShare always runs
        // after initSDK.
        ShareSDK.initSDK(baseContext, HttpIp.ShareSDKAPPKey);
        initView();
    }

    private void initView() {
        init_title("邀请朋友");
        btnShareShare = (Button) findViewById(R.id.btn_share_share);
        btnShareShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShare();
            }
        });
    }

    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(getResources().getString(R.string.app_name));
        // The invitation URL is set as both the title link and the content link, so a platform
        // that uses either one opens the same page.
        oks.setTitleUrl(HttpIp.ShareURL_Invitation);
        oks.setText("邀请您一起使用" + getResources().getString(R.string.app_name));
        oks.setImageUrl(HttpIp.ShareURL_LogoImg);
        oks.setUrl(HttpIp.ShareURL_Invitation);
        // Each callback only toasts through LUtils.showToask, which ignores a null context and
        // uses the application context.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                LUtils.showToask(baseContext, "分享成功");
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                LUtils.showToask(baseContext, "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                LUtils.showToask(baseContext, "分享取消");
            }
        });
        oks.show(baseContext);
    }
}
