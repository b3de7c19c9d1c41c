/*
 * encrypt turns text into UTF-8 bytes, enciphers them with a key rebuilt from
 * Data.Account.KEY_NAME on each call, and returns Base64 without line breaks. decrypt reverses
 * each of these steps.
 */
package com.seltelor.smartapps.cryptingUtil;

import android.util.Base64;

import com.seltelor.smartapps.Data;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric string encryption shared with the web service: AES/ECB/PKCS5Padding
 * keyed with the MD5 digest of Data.Account.KEY_NAME, ciphertext as Base64.
 */
public class CryptingUtil {

	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	private static SecretKeySpec getKey() throws Exception {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		// MD5 yields 16 bytes, so the key is a 128-bit AES key.
		return new SecretKeySpec(md5.digest(Data.Account.KEY_NAME.getBytes("UTF-8")), "AES");
	}

	/**
	 * A null plainText throws, and any cipher error is passed on to the caller.
	 */
	public static String encrypt(String plainText) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, getKey());
		return Base64.encodeToString(cipher.doFinal(plainText.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public static String decrypt(String cipherText) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, getKey());
		// The input must decode to whole cipher blocks with valid padding, or doFinal throws.
		return new String(cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP)), "UTF-8");
	}
}
