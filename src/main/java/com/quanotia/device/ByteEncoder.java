/*
 * Hashes a byte array with MD5 and renders the digest as hexadecimal text.
 */
package com.quanotia.device;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class ByteEncoder {

	/** MD5 of the bytes as 32 lower-case hex characters. */
	static String encode(byte[] data) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data))
				hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this branch is not expected in practice.
			throw new IllegalStateException(e);
		}
	}
}
