/*
 * Hex-encoded MD5, optionally applied repeatedly.
 */
package com.selnolin.uututorstudent.utils.jiami;

import java.security.MessageDigest;

/**
 * MD5 摘要, 32 位小写十六进制.
 */
public class MD5Utils {

    /**
     * @param text  原文
     * @param times 摘要次数 (调用处都传 1, 即一次普通 MD5)
     */
    public static String md5Password(String text, int times) {
        String result = text;
        // A times value below 1 still hashes once. Each further round hashes the previous
        // 32-character hex string, not the raw digest bytes.
        for (int i = 0; i < Math.max(times, 1); i++) {
            result = md5(result);
        }
        return result;
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff and using %02x gives two lowercase digits per byte, so 16
                // digest bytes become 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Null text fails inside the try, so it surfaces as this IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
