/*
 * Encrypts a string with AES in CBC mode with PKCS7 padding, using a fixed key and IV built from
 * string constants, and returns the raw cipher bytes, which the report URL builder then
 * Base64-encodes.
 */
package com.alimm.ad.mobile.open.crypto;

import android.util.Log;

import com.alimm.ad.mobile.open.tools.ContextUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesEncryptor {
    /**
     * AES加密
     * 
     * @param text
     * @return 返回结果为加密后的字节数组
     */
    public static byte[] encrypt(String text) {        
        // Null, empty or whitespace-only text yields null rather than ciphertext, so callers must
        // handle a null result.
        if (ContextUtils.isEmpty(text)) {
            return null;
        }
        
        try {
            IvParameterSpec iv =
                    new IvParameterSpec("REPLACE_WITH_IV!".getBytes());
            SecretKeySpec secretKey =
                    new SecretKeySpec(
                            join(new String[] { "REPLACE_", "WITH_KEY" })
                                    .getBytes(), "AES");
            
            // The BC provider is requested by name; if it is not available, or any other step
            // fails, the exception is logged and null is returned.
            Cipher cipher =
                    Cipher.getInstance("AES/CBC/PKCS7Padding", "BC");
            
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            
            return cipher.doFinal(text.getBytes());
        }
        catch (Exception e) {
            Log.e("Wall.Utility", e.toString());
        }

        return null;
    }
    
    /**
     * 连接字符串数组
     * 
     * @param str
     * @return
     */
    private static String join(String[] str) {
        if (str == null || str.length <= 0) {
            return "";
        }
        
        StringBuilder builder = new StringBuilder();
        for (String s : str) {
            builder.append(s);
        }
        
        return builder.toString();
    }
}
