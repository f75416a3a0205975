/*
 * Encrypts a string with DES in CBC mode under a caller key and a fixed IV, returning Base64
 * without line breaks.
 */
package com.selnolin.uututorstudent.utils.jiami;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES/CBC/PKCS5Padding 加密: key 与 IV (JiaMiUtils.DESIV) 都取 8 个 ASCII 字符, 结果为不换行的 Base64.
 */
public class DESUtil {

    /**
     * 加密 uid 等参数; 出错时返回 "".
     */
    public static String encode(String key, String data) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("US-ASCII"), "DES");
            IvParameterSpec ivSpec = new IvParameterSpec(JiaMiUtils.DESIV.getBytes("US-ASCII"));
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            // Null data encrypts as an empty string and still yields one 8-byte padding block,
            // which is 12 Base64 characters. A 10-byte UTF-8 input pads to 16 bytes and 24
            // characters. Any failure, such as a null key or an IV that is not 8 bytes, returns
            // "".
            byte[] out = cipher.doFinal((data == null ? "" : data).getBytes("UTF-8"));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
