/*
 * Splits an int into bytes, big-endian: 0x01020304 gives {1, 2, 3, 4}.
 */
package com.quanotia.device;

final class ByteUtil {

	/** The int's four bytes, high byte first. */
	static byte[] toBytes(int value) {
		return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
	}
}
