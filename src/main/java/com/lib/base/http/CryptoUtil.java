/*
 * Provides hex digests of strings and files, a sorted-key signature for request maps, and a
 * reversible XOR-plus-Base64 encoding. The XOR routines derive their repeating key from digestHex,
 * so encoding and decoding agree only when both derive the key from the same input string.
 */
package com.lib.base.http;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.lib.base.util.IoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CryptoUtil {

	private static final String logTag = "";

	public static String digestHex(String str) {
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("");
			digest.update(str.getBytes());
			byte messageDigest[] = digest.digest();

			StringBuilder hexString = new StringBuilder("");
			for (byte aMessageDigest : messageDigest) {
				// Java bytes are signed; adding 256 maps -1 to 255 so that it prints as "ff".
				int code = aMessageDigest;
				if (code < 0) {
					code += 256;
				}

				if (code < 16) {
					hexString.append("");
				}

				hexString.append(Integer.toHexString(code));
			}
			return hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String fileDigest(String localPath) {
		if (TextUtils.isEmpty(localPath)) {
			return null;
		}

		String value = null;
		File file = new File(localPath);
		// Returns null for an empty path, a directory or a missing file, and also when reading
		// fails, since value then stays null.
		if (!file.isFile() || !file.exists()) {
			return null;
		}

		MessageDigest digest;
		FileInputStream in = null;
		byte buffer[] = new byte[1024];
		int len;
		try {
			digest = MessageDigest.getInstance("");
			in = new FileInputStream(file);
			// Reads in 1024-byte chunks so that a large file is never loaded into memory at once.
			while ((len = in.read(buffer, 0, 1024)) != -1) {
				digest.update(buffer, 0, len);
			}
			value = toHex(digest.digest());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IoUtil.closeQuietly(in);
		}
		return value;
	}

	private static String toHex(byte[] buffer) {
		StringBuilder sb = new StringBuilder();
		for (byte aBuff : buffer) {
			int l = 0;
			// Each byte yields two characters: the loop runs twice, first for the high nibble and
			// then for the low one, so byte 0xA3 gives "a" then "3". The mask drops the sign bits
			// spread when a negative byte is promoted to int.
			int i = (aBuff >>> 4) & 0x0F;
			do {
				if (0 <= i && i <= 9) {
					//'0'-'9'
					sb.append((char) (('0' + i)));
				} else {
					//'a' - 'f'
					sb.append((char) (('a' + (i - 10))));
				}
				i = aBuff & 0x0F;
			} while (l++ < 1);
		}
		return sb.toString();
	}

	/**
	 * 对 Map 进行签名，返回 Map 是已经被添加签名，可以直接提交到服务器，其中签名
	 * 的key值为 zsSign
	 * 
	 * @param params
	 * @return 返回一个 map，这个 map 是被签过名后，可以直接传给服务器的
	 */
	public static Map<String, String> signParams(Map<String, String> params) {
		Set<String> set = params.keySet();
		List<String> list = new ArrayList<>(set);
		// Sorting the keys makes the signature independent of map order, so {b=2, a=1} is signed
		// as "a=1+b=2+". Any zsSign already in the map is included, and the given map is changed
		// in place, so it must be non-null and mutable.
		Collections.sort(list);
		StringBuilder builder = new StringBuilder();
		for (String key : list) {
			String value = params.get(key);
			builder.append(key);
			builder.append('=');
			builder.append(value);
			builder.append('+');
		}
		String paramsText = builder.append("").toString();
		String sign = CryptoUtil.digestHex(paramsText);
		Log.i(logTag, "sign:" + sign);
		params.put("zsSign", sign);
		return params;
	}

    public static String encodeXorNoWrap(String content) {
        String key = CryptoUtil.digestHex("");
        byte[] cipherBytes = content.getBytes();
        byte[] keyBytes = key.getBytes();
        int keyLen = keyBytes.length;
        int strLen = cipherBytes.length;
        byte[] newStr = new byte[cipherBytes.length];
        // Each byte is XORed with the key character at i mod key length, cycling the key over
        // longer content.
        for (int i = 0; i < strLen; i++) {
            int j = i % keyLen;
            byte temp = (byte) key.charAt(j);
            newStr[i] = (byte) (cipherBytes[i] ^ temp);
        }
        try {
            // NO_WRAP keeps the Base64 on one line, while encodeXor uses DEFAULT, which inserts
            // line breaks.
            return new String(Base64.encode(newStr,Base64.NO_WRAP), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }



	public static String encodeXor(String content) {
		String str = CryptoUtil.digestHex("");
		byte[] cipherBytes = content.getBytes();
		byte[] keyBytes = str.getBytes();
		int keyLen = keyBytes.length;
		int strLen = cipherBytes.length;
		byte newStr[] = new byte[cipherBytes.length];
		for (int i = 0; i < strLen; i++) {
			int j = i % keyLen;
			byte temp = (byte) str.charAt(j);
			newStr[i] = (byte) (cipherBytes[i] ^ temp);
		}
		try {
			return new String(Base64.encode(newStr, Base64.DEFAULT), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String decodeXor(String msg) {
		// Derives its key from the same literal that the encoders use, so it reverses their
		// output.
		return decodeXorWithKey(msg, "");
	}

	public static String decodeXorWithKey(String content, String key) {
		String str = CryptoUtil.digestHex(key);
		int strLen = str.length();
		// DEFAULT decoding accepts both wrapped and unwrapped Base64, so it reads the output of
		// either encoder.
		byte[] base64 = Base64.decode(content, Base64.DEFAULT);
		byte[] newStr = new byte[base64.length];
		for (int i = 0; i < base64.length; i++) {
			int j = i % strLen;
			byte temp = str.getBytes()[j];
			newStr[i] = (byte) (base64[i] ^ temp);
		}
		// Bytes are turned back into text with the platform charset, matching getBytes in the
		// encoders.
		return new String(newStr);
	}
}
