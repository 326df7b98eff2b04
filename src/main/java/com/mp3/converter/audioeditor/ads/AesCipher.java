/*
 * Decrypts Base64 text with AES in ECB mode with PKCS5 padding, using the key string's bytes in
 * the platform default charset as the key. Any failure, such as a wrong key length or bad input,
 * is printed and yields an empty string, because the null result makes the String constructor
 * throw.
 */
package com.mp3.converter.audioeditor.ads;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    public static String decrypt(String code, String key) {
        byte[] decryptedText = null;
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            decryptedText= cipher.doFinal(Base64.decode(code,Base64.NO_WRAP));
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        try {
            return new String(decryptedText);
        } catch (Exception e) {
            return "";
        }
    }
}
