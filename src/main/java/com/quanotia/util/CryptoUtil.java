/*
 * Encrypts and decrypts text with Triple DES (ECB, PKCS5 padding), carrying the cipher bytes as
 * Base64 text. It also checks phone and email input with regular expressions.
 */
package com.quanotia.util;

import android.util.Base64;

import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密 (3DES, the 24-character key as its bytes, Base64 text) and the input checks of the forms.
 */
public final class CryptoUtil {

	private static Cipher cipher(int mode, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		// The key text's UTF-8 bytes are the key material, so they must have a length the DESede
		// cipher accepts, or init throws.
		cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "DESede"));
		return cipher;
	}

	public static String encrypt(String text, String key) throws Exception {
		byte[] data = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8"));
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static String decrypt(String text, String key) throws Exception {
		byte[] data = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.DEFAULT));
		return new String(data, "UTF-8");
	}

	/** 手机号码 */
	public static boolean isMobile(String text) {
		// The pattern must match the whole text: a 1, then a digit from 3 to 9, then nine digits,
		// eleven in all. For example, 13800000001 passes and a ten-digit number fails.
		return Pattern.matches("1[3-9]\\d{9}", text);
	}

	public static boolean isEmail(String text) {
		return Pattern.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+", text);
	}
}
