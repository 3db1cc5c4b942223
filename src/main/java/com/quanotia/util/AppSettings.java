/*
 * Holds build-wide settings as mutable static fields. Other code reads them, and tests reset them
 * between runs.
 */
package com.quanotia.util;

/**
 * 应用配置: the build's training line (appType/examType "cx" 机动车, "cy" 传媒, "nt", "aq"), its name,
 * the region build ("YN" goes straight to Yunnan's cities) and the statistics channel.
 */
public final class AppSettings {

	public static String appType = "cx";

	public static String examType = "cx";

	public static String studyTypeName = "机动车驾驶人";

	public static String regionCode = "";

	public static String channel = "jsjp";
}
