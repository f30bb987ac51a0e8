/*
 * Encrypts and decrypts text with AES/CBC/PKCS5Padding, deriving both the 128-bit key and the IV
 * from a SHA-256 hash of a fixed prefix plus saltType. A value therefore decrypts only with the
 * saltType that encrypted it. encrypt turns the text into UTF-8 bytes, runs the cipher and encodes
 * the result as Base64, and decrypt reverses those steps; both return null instead of throwing.
 */
package com.lib.base.security;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 文本对称加解密：AES/CBC，密钥和向量由盐类型派生，密文以 Base64 文本表示。
 * decrypt(encrypt(x)) == x；context 可为空（服务端同样使用本方案）。
 */
public class SecJob {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String SALT_PREFIX = "com.lib.base.security.SecJob#";

    private SecJob() {
    }

    /**
     * @param context  可为空
     * @param text     明文
     * @param saltType 盐类型，决定密钥
     * @return Base64 密文；text 为空或失败时返回 null
     */
    public static String encrypt(Context context, String text, int saltType) {
        // Only null short-circuits here; "" still encrypts to one 16-byte padding block, which is
        // 24 Base64 characters.
        if (text == null) {
            return null;
        }
        try {
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE, saltType);
            byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @param context  可为空
     * @param text     Base64 密文
     * @param saltType 盐类型，需与加密时一致
     * @return 明文；text 为空或无法解密时返回 null
     */
    public static String decrypt(Context context, String text, int saltType) {
        if (text == null) {
            return null;
        }
        try {
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, saltType);
            // The MIME decoder together with trim() tolerates line breaks and surrounding
            // whitespace in stored ciphertext.
            byte[] in = Base64.getMimeDecoder().decode(text.trim());
            return new String(cipher.doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A new Cipher is built on every call, so callers on different threads never share cipher
     * state.
     */
    private static Cipher cipher(int mode, int saltType) throws Exception {
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        // Example: saltType 7 hashes the UTF-8 bytes of "com.lib.base.security.SecJob#7"; bytes
        // 0–15 of the 32-byte digest become the key and bytes 16–31 the IV, so the two never
        // overlap.
        byte[] digest = sha.digest((SALT_PREFIX + saltType).getBytes(StandardCharsets.UTF_8));
        byte[] key = new byte[16];
        byte[] iv = new byte[16];
        System.arraycopy(digest, 0, key, 0, 16);
        System.arraycopy(digest, 16, iv, 0, 16);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
