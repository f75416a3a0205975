package com.selnolin.uututorstudent.utils.jiami;

public class JiaMiUtils {

    public static String iv;
    public static String key;
    public static String DESIV;

    public static long time;
    /**
     * 密钥k=substr(md5(strtoupper(substr(md5($timestamp),0,8))+$appkey),12,8)，结果转小写
     */
    public static String getkey(String time, String appkey) {
        final StringBuffer timeBuffer = new StringBuffer(MD5Utils.md5Password(time,1));
        String hh = timeBuffer.toString().substring(0, 8);
        String combined = hh.toUpperCase() + appkey;
        final StringBuffer buffer = new StringBuffer(MD5Utils.md5Password(combined,1));
        return buffer.toString().substring(12, 20).toLowerCase();
    }

    /**
     * IV向量=substr(md5(strtolower(substr(md5($timestamp),12,8))+$appsecret),24,8)，结果转大写
     */
    public static String getiv(String time, String appscreate) {
        final StringBuffer timeBuffer = new StringBuffer(MD5Utils.md5Password(time,1));
        String dd = timeBuffer.substring(12, 20);
        String combined = dd.toLowerCase() + appscreate;
        final StringBuffer buffer = new StringBuffer(MD5Utils.md5Password(combined,1));
        return buffer.substring(24, 32).toUpperCase();
    }

}
