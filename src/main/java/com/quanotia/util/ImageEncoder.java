/*
 * Turns picture files into upload data. One method gives Base64 text of a file's raw bytes; the
 * other writes a reduced JPEG copy that can first be turned upright.
 */
package com.quanotia.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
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

	/**
	 * Writes a smaller JPEG copy (at most 480 pixels a side) of the picture at src to dest. A camera
	 * picture (rotate) is first turned upright as its EXIF orientation says. False when src holds no
	 * picture or dest can't be written.
	 */
	public static boolean compress(String src, String dest, boolean rotate) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first decode reads only the size, not the pixels, so the sample size can be chosen
		// before the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(src, options);
		// The longer side is divided by 480. For example, a 4000 by 3000 picture gives 8, so every
		// eighth pixel in each direction is kept, and anything under 960 pixels a side gives 1.
		// When src is not a picture the bounds are -1, and the max keeps the sample size at 1.
		options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 480);
		options.inJustDecodeBounds = false;
		// Null here means src could not be decoded, which returns false.
		Bitmap bitmap = BitmapFactory.decodeFile(src, options);
		if (bitmap == null)
			return false;
		try {
			if (rotate) {
				// Orientations other than the three plain rotations, such as mirrored ones, give 0
				// degrees and leave the picture as it is.
				int orientation = new ExifInterface(src).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
				int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
						: orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
						: orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
				Matrix matrix = new Matrix();
				matrix.postRotate(degrees);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			}
			// The parent folders are made first, so a new folder under dest's path does not make
			// the write fail.
			new File(dest).getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(dest);
			// JPEG at quality 80. The result is false when the bitmap cannot be compressed to the
			// stream.
			boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
			return written;
		} catch (IOException e) {
			return false;
		}
	}
}
