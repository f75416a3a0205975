package com.selnolin.uututorstudent.share;

import com.yolanda.nohttp.RequestMethod;

public class HttpIp {


    /**
     * Host root for image, logo and share-page paths; BaseIp adds the API path and ends in "?" so
     * the query string can be appended directly. The system property uututor.host points them at
     * another server (tests and the start use it).
     */
    public static final String BaseImgIp = System.getProperty("uututor.host", "https://www.eduservice.example");
    public static final String BaseIp = BaseImgIp + "/api/Public/yyjj/?";

    public static final String ShareSDKAPPKey = "YOUR_SHARESDK_APP_KEY";
    public static final String ShareURL_LogoImg = BaseImgIp + "/data/upload/logo.png";   // 分享图标
    public static final String ShareURL_QQ = BaseImgIp + "/index.php?g=portal&m=html5&a=download";
    public static final String ShareURL_Invitation = BaseImgIp + "/index.php?g=portal&m=html5&a=index";

    /**
     * Aliases so callers need not import RequestMethod.
     */
    public static final RequestMethod POST = RequestMethod.POST;
    public static final RequestMethod GET = RequestMethod.GET;

}
