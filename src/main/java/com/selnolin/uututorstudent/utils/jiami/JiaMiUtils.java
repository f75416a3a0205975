/*
 * Derives an 8-character key and IV from a timestamp string by MD5-hashing it, mixing in an app
 * key or app secret, and hashing again; the two methods share no state.
 */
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
        String timeHash = MD5Utils.md5Password(time,1).substring(0, 8);
        String combined = timeHash.toUpperCase() + appkey;
        // substring(12, 20) needs a hash string of at least 20 characters, otherwise
        // StringIndexOutOfBoundsException is thrown.
        return MD5Utils.md5Password(combined,1).substring(12, 20).toLowerCase();
    }

    /**
     * IV向量=substr(md5(strtolower(substr(md5($timestamp),12,8))+$appsecret),24,8)，结果转大写
     */
    public static String getiv(String time, String appsecret) {
        String timeHash = MD5Utils.md5Password(time,1).substring(12, 20);
        String combined = timeHash.toLowerCase() + appsecret;
        // Unlike getkey, the slice comes from characters 24 to 31 and is uppercased.
        return MD5Utils.md5Password(combined,1).substring(24, 32).toUpperCase();
    }

}
