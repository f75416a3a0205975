/*
 * Web page screen built on BaseActivity. Its launching intent carries a "Type" extra that picks a
 * mode and a "Count" extra that holds the content. Type "3" loads Count as a URL. Types "1", "2"
 * and "4" treat Count as an HTML fragment, which setData wraps in a styled page before loading it.
 * WebView is set up with JavaScript, DOM storage and pinch zoom, and it is destroyed before the
 * base teardown.
 */
package com.selnolin.uututorstudent.base;

import com.selnolin.uututorstudent.share.HttpIp;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.utils.LgU;

public class BaseWeb extends BaseActivity {
    @BindView(R.id.web_base)
    WebView webBase;
    @BindView(R.id.img_logo_web)
    ImageView imgLogoWeb;
    private String str_type = "";
    private String str_count = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through BaseActivity's override, so the layout is nested in the base container
        // before ButterKnife binds the two views.
        setContentView(R.layout.activity_base_web);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            // The intent must carry extras. A missing "Type" leaves str_type null, and the switch
            // on a null String throws NullPointerException.
            str_type = intent.getExtras().getString("Type");
            str_count = intent.getExtras().getString("Count");
        }

        initView();

    }

    private void initView() {
        //将图片调整到适合webview的大小
        webBase.getSettings().setLoadWithOverviewMode(true);
        WebSettings settings = webBase.getSettings();
        // 设置与Js交互的权限
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);// 设置支持缩放
        //开启DOM storage API 功能
        settings.setDomStorageEnabled(true);
        // Pinch zoom stays enabled through setBuiltInZoomControls, but the on-screen zoom buttons
        // are hidden.
        settings.setDisplayZoomControls(false);
        webBase.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        webBase.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // Titles by mode: "1" is help center, "2" is about us, "3" is details, and "4" sets no
        // title. Each mode hides the logo. Any other type loads nothing.
        switch (str_type) {
            case "1":
                init_title("帮助中心");
                imgLogoWeb.setVisibility(View.GONE);
                setData();
                break;
            case "2":
                init_title("关于我们");
                imgLogoWeb.setVisibility(View.GONE);
                setData();
                break;
            case "3":
                init_title("详情");
                imgLogoWeb.setVisibility(View.GONE);
                webBase.loadUrl(str_count);
                break;
            case "4":
                setData();
                imgLogoWeb.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }

    private void setData() {
        // Wraps str_count in a div with class con. Its CSS caps images at 100% of the page width
        // and removes the body margin.
        String html = "<!doctype html><html>\n" +
                "<meta charset=\"utf-8\"><style type=\"text/css\">body{padding:0; margin:0;}\n" +
                ".view_h1{ width:90%;display:block; overflow:hidden;  font-size:1em; color:#333; padding:1em 0; line-height:1.0em; }\n" +
                ".view_time{ width:90%; display:block; overflow:hidden; font-size:0.8em; color:#999;}\n" +
                ".con{width:90 %; margin:0 auto; color:#fff; color:#333; padding:0.5em 0; overflow:hidden; display:block; font-size:0.92em; line-height:1.8em;}\n" +
                ".con h1,h2,h3,h4,h5,h6{ font-size:1em;}\n" +
                " .con  img{width: auto; max-width: 100%;height: auto;margin:0 auto;}\n" +
                "</style>\n" +
                "<body style=\"padding:0; margin:0; \"><div class=\"con\">" + str_count + "</div></body></html>";
        // The BaseIp base URL lets relative links and images in the fragment resolve against the
        // server. The empty string is passed as the history URL.
        webBase.loadDataWithBaseURL(HttpIp.BaseIp, html, "text/html", "utf-8", "");
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before super.onDestroy; any exception is logged, so the base
        // class teardown still runs.
        try {
            if (webBase != null) {
                webBase.removeAllViews();
                webBase.destroy();
            }
        } catch (Exception e) {
            LgU.e(e.toString());
        }
        super.onDestroy();

    }
}
