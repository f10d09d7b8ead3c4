/*
 * Encrypts a string with an RSA public key given as Base64 text and returns the ciphertext as
 * Base64. encrypt strips line breaks with formatString and decodes the key as X.509
 * SubjectPublicKeyInfo bytes. It then encrypts the UTF-8 bytes with PKCS#1 v1.5 padding and
 * returns an empty string if any step throws.
 */
package com.telsaren.wmyb.util.encrypt;

import com.google.gson.Gson;

import com.orhanobut.logger.Logger;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

public class SecretUtil {

    public static final String KEY_ALGORITHM = "RSA";
    /**
     * 加密算法RSA Cipher Flag
     */
    public static final String CIPHER_FLAG="RSA/None/PKCS1Padding";
    /**
     * RSA 密钥长度
     */
    public static final int RSA_KEY_SIZE = 1024;
    /**
     * 编码
     */
    public static final String UTF8="utf-8";

    public static Map<Integer, String> keyMap = new HashMap<>();

    /**
     * 公钥加密
     * @param data 加密的内容
     * @param publicKey 公钥
     */
    public static String encrypt(String data,String publicKey) {
        try {
            // Removes carriage returns and line feeds so a key copied as wrapped lines decodes as
            // one continuous Base64 string.
            publicKey = formatString(publicKey);
            Logger.d("格式化后的publicKey:");
            Logger.d(publicKey);
            byte[] encodedKey = org.apache.commons.codec.binary.Base64.decodeBase64(publicKey);
            Logger.d(new Gson().toJson(encodedKey));
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(encodedKey);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            PublicKey key = keyFactory.generatePublic(x509KeySpec);

            Cipher cipher = Cipher.getInstance(CIPHER_FLAG);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // With PKCS#1 padding and a 1024-bit key, the input can be at most 128 - 11 = 117
            // bytes; doFinal throws for longer data, and the method then returns "".
            String outStr =  org.apache.commons.codec.binary.Base64.encodeBase64String(cipher.doFinal(data.getBytes(UTF8)));
            Logger.d("最终返回的");
            Logger.d(outStr);
            return outStr;
        }catch (Exception e){
            Logger.d(e);
        }
        // Reached only after an exception, so callers get "" instead of an error and must check
        // for it.
        return "";

    }

    /**
     * Null passes through as null; for example, "ab\r\ncd" becomes "abcd".
     */
    public static String formatString(String str){
        if (str == null){
            return null;
        }
        str = str.replaceAll("\\r","");
        str = str.replaceAll("\\n","");
        return str;
    }
}
