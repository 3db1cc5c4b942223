/*
 * Builds a device identifier string. When ANDROID_ID is present, the result is a name-based UUID
 * from its bytes, so the same id always gives the same UUID. When it is missing or empty, a random
 * UUID is returned, which differs on every call.
 */
package com.quanotia.device;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

final class DeviceUuid {

	/** A UUID derived from the device's Android id, or a random one where the device has none. */
	static String getUuid(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (androidId == null || androidId.length() == 0)
			return UUID.randomUUID().toString();
		return UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
	}
}
