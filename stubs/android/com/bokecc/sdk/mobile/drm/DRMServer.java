/*
 * Stand-in for the video SDK's local DRM server, which is not served: the real one is a small
 * local server the SDK's player fetches its protected streams through. This one only holds a
 * local port open from start() to stop(), so the app can hand that port to the player.
 */
package com.bokecc.sdk.mobile.drm;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

public class DRMServer {

	private ServerSocket socket;

	/** Opens a free local port. */
	public void start() {
		try {
			// Nothing accepts here, so the port serves no stream, unlike the real server.
			socket = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
		} catch (IOException e) {
			socket = null;
		}
	}

	/** The port after start(), 0 when not started. */
	public int getPort() {
		return socket == null ? 0 : socket.getLocalPort();
	}

	public void stop() {
		try {
			if (socket != null)
				socket.close();
		} catch (IOException e) {
		}
		socket = null;
	}
}
