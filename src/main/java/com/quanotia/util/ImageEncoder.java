package com.quanotia.util;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * 图片处理
 */
public final class ImageEncoder {

	/** The file's bytes as Base64 text. */
	public static String toBase64(String path) throws IOException {
		return Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
	}
}
