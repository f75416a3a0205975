/*
 * Checks the request-encryption helpers against fixed expected outputs: MD5 as lowercase hex, key
 * and IV made from a timestamp with the app key or secret, and DES-CBC output in base64.
 */
package com.selnolin.uututorstudent;

import static org.junit.Assert.assertEquals;

import com.selnolin.uututorstudent.utils.jiami.DESUtil;
import com.selnolin.uututorstudent.utils.jiami.JiaMiUtils;
import com.selnolin.uututorstudent.utils.jiami.MD5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The request encryption, against vectors computed with md5sum and openssl (des-cbc, base64). */
@RunWith(RobolectricTestRunner.class)
public class CryptoTest {

    @Test
    public void md5IsLowercaseHex() {
        assertEquals("5d8925676647adfcc9ab893add63e5de", MD5Utils.md5Password("hello", 1));
    }

    @Test
    public void keyAndIvComeFromTimestampAppkeyAndSecret() {
        assertEquals("788c7483", JiaMiUtils.getkey("1489372800", "testappkey0001"));
        assertEquals("D232F89A", JiaMiUtils.getiv("1489372800", "testappsecret0001"));
    }

    @Test
    public void desCbcWithTheIvGivesBase64WithoutBreaks() {
        // DESIV is static state that encode reads, so it is set before each call; the second value
        // is the IV that getiv produces in the test above.
        JiaMiUtils.DESIV = "C87F290B";
        assertEquals("7kQty0Qs0LI=", DESUtil.encode("fcba7af7", "12"));
        JiaMiUtils.DESIV = "D232F89A";
        assertEquals("LN6YZhJTICc=", DESUtil.encode("788c7483", "1"));
        assertEquals("zh8F9NSG/SzdiacCV250bQ==", DESUtil.encode("788c7483", "中文abc"));
    }
}
