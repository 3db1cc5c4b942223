/*
 * Opens one file per instance, named after the current day and in append mode. Each message is
 * written as one flushed line, stamped with the time of day.
 */
package com.quanotia.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 客户端日志: appends timed lines to jsjp/log/<day>.txt under the storage root.
 */
public final class LogWriter {

	private final FileWriter writer;

	public LogWriter() throws IOException {
		File dir = new File(StorageUtil.getRootPath() + "/jsjp/log");
		// Construction fails when the folder neither exists nor can be made.
		if (!dir.isDirectory() && !dir.mkdirs())
			throw new IOException("cannot create " + dir);
		writer = new FileWriter(new File(dir, new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".txt"), true);
	}

	public void write(String msg) throws IOException {
		writer.write(new SimpleDateFormat("HH:mm:ss ").format(new Date()) + msg + "\n");
		// Flushed after every line, so written text reaches the file even when close is never
		// called.
		writer.flush();
	}

	public void close() throws IOException {
		writer.close();
	}
}
