/*
 * Shows one article fetched by the TopListID extra. The title and modified time go into text
 * views, and the article body is rendered as HTML in a WebView. onCreate binds the views and sets
 * up the WebView in initView, then starts the request in GetData. The request's success callback
 * passes the parsed DataBean to ShowView, and onDestroy tears the WebView down before the activity
 * is destroyed.
 */
package com.selnolin.uututorstudent.ui.fg01;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.base.BaseActivity;
import com.selnolin.uututorstudent.beans.UUTopDetail_Bean;
import com.selnolin.uututorstudent.nohttp.CallServer;
import com.selnolin.uututorstudent.nohttp.CustomHttpListener;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.utils.LgU;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import org.json.JSONObject;

public class UUTopDetail extends BaseActivity {

    @BindView(R.id.tv_title_utopdetail)
    TextView tvTitleUtopdetail;
    @BindView(R.id.tv_date_utopdetail)
    TextView tvDateUtopdetail;
    @BindView(R.id.web_utopdetail)
    WebView webUtopdetail;

    /**
     * Article id sent with the request and used in its cache key. It stays "0" when there is no
     * intent.
     */
    private String str_id = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uutop_detail);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            str_id = intent.getExtras().getString("TopListID");
        }

        initView();
        GetData();
    }

    private void GetData() {
        // The request is posted to the base address with the service name as a parameter. The
        // cache key includes the id, so each article is cached separately.
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.setCacheKey("Article.Detail" + str_id);
        // The network is tried first, and the cached response for this key is read only when the
        // network request fails.
        mRequest_GetData.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest_GetData.add("service", "Article.Detail");
        mRequest_GetData.add("id", str_id);
        // The listener parses the response into UUTopDetail_Bean.DataBean and hands it to doWork,
        // which renders it.
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<UUTopDetail_Bean.DataBean>(baseContext, true, UUTopDetail_Bean.DataBean.class) {
            @Override
            public void doWork(UUTopDetail_Bean.DataBean data, String code) {
                ShowView(data);
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
            }
        }, true, true);
    }

    private void ShowView(UUTopDetail_Bean.DataBean data) {
        tvTitleUtopdetail.setText(data.getInfo().getTitle());
        tvDateUtopdetail.setText(data.getInfo().getModified());
        // The body HTML is placed inside a fixed template whose CSS narrows text to 90% width and
        // sets images to 350px wide. The heading and time divs stay empty because those values are
        // shown in the text views.
        String str_data = data.getInfo().getContent();
        String str = "<!doctype html><html>\n" +
                "<meta charset=\"utf-8\"><style type=\"text/css\">body{padding:0; margin:0;}\n" +
                ".view_h1{ width:90%;display:block; overflow:hidden;  font-size:1em; color:#333; padding:1em 0; line-height:1.0em; }\n" +
                ".view_time{ width:90%; display:block; overflow:hidden; font-size:0.8em; color:#999;}\n" +
                ".con{width:90%; margin:0 auto; color:#fff; color:#333; padding:0.5em 0; overflow:hidden; display:block; font-size:0.92em; line-height:1.8em;}\n" +
                ".con h1,h2,h3,h4,h5,h6{ font-size:1em;}\n" +
                " .con img{width:350px;margin:0 auto; text-align:center;}\n" +
                "</style>\n" +
                "<body style=\"padding:0; margin:0; \"><div class=\"view_h1\"></div><div class=\"view_time\"></div><div class=\"con\">" + str_data + "</div></body></html>";
        // Using the base address as the base URL lets relative links and images in the body
        // resolve against the server.
        webUtopdetail.loadDataWithBaseURL(HttpIp.BaseIp,
                str,
                "text/html",
                "utf-8",
                "");
    }

    private void initView() {
        init_title("详情");

        webUtopdetail.getSettings().setLoadWithOverviewMode(true);  //自适应屏幕
        WebSettings settings = webUtopdetail.getSettings();
        // JavaScript and DOM storage are enabled for scripts inside the article body.
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);// 设置显示缩放按钮
        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(false);// 隐藏原生的缩放控件
        // Links clicked in the page are loaded in this same WebView.
        webUtopdetail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webUtopdetail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }

        });
    }


    @Override
    protected void onDestroy() {
        // Child views are removed and the WebView is destroyed before super.onDestroy. Failures
        // are only logged, so destruction continues.
        try {
            if (webUtopdetail != null) {
                webUtopdetail.removeAllViews();
                webUtopdetail.destroy();
            }
        } catch (Exception e) {
            LgU.e(e.toString());
        }
        super.onDestroy();
    }
}
