package com.quanotia.activity;

/**
 * 
 *         省信息
 *         <p>
 *         记录省名等信息
 *         </p>
 */
final class ProvinceInfo {

	/** 应用程序认证处理器 */
	AppAuthenticator owner;
	
	/** 省名称，从服务器获得 */
	String provinceName;
	
	/** 省名称首字母，从服务器获得 */
	String headChar;
	
	/** 省web地址，从服务器获得 */
	String address;
	
	/**
	 * Copied into AppAuthenticator.dept when this province is chosen.
	 */
	String dept;

	/**
	 * @param appAuthenticator
	 *            应用程序认证处理器
	 */
	ProvinceInfo(AppAuthenticator appAuthenticator) {

		owner = appAuthenticator;
		// Fields start as "" rather than null. This lets the blank fallback in ProvinceListHandler
		// call equals() and pass empty extras without throwing.
		this.address = "";
		this.provinceName = "";
		this.headChar = "";
		this.dept = "";
	}
}
