/*
 * Encrypts and decrypts template text with one fixed key and IV held as constants. Every call
 * builds a new Cipher through cipher(mode), so calls on the shared singleton never share a Cipher
 * object.
 */
package com.dorvatro.tianxin.biaoqianedit.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 模板文件(.slp)的加密解密：AES/CBC/PKCS5Padding，UTF-8 文本，结果为 Base64。
 */
public class AesUtil {

    /** 本应用的模板密钥与向量(16 字节) */
    private static final String KEY = "BiaoQianMuBanSlp";
    private static final String IV = "TianXinBiaoQian1";

    private static final AesUtil INSTANCE = new AesUtil();

    public static AesUtil getInstance() {
        return INSTANCE;
    }

    public String encrypt(String content) throws Exception {
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(content.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the output on one line with no newlines, and decrypt decodes with the same
        // flag.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public String decrypt(String content) throws Exception {
        // Base64 decoding runs before decryption. A wrong key, altered text or bad padding makes
        // doFinal throw, and the exception goes to the caller.
        byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(content, Base64.NO_WRAP));
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Both strings must encode to exactly 16 bytes in UTF-8, since AES-128 needs a 16-byte key
        // and CBC a 16-byte IV; any other length makes init throw.
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
