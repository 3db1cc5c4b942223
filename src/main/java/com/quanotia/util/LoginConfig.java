/*
 * Keeps the login choice in static fields that every screen shares for the life of the process.
 */
package com.quanotia.util;

/**
 * 登录选项: the training type picked on the login screen (its code and name).
 */
public final class LoginConfig {

	public static String userType = "";

	public static String typeName = "";
}
