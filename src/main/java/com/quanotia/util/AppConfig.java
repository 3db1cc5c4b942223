package com.quanotia.util;

/**
 * 播放配置
 */
public final class AppConfig {

	/** 本地视频目录: the player's video file is this plus the ware's file name. */
	public static String videoPathPrefix = StorageUtil.getRootPath() + "/jsjp/video/";
}
