/*
 * Stand-in for the video DRM SDK's player, which is not served. The real one is a MediaPlayer
 * that resolves a video id of the SDK's account into a protected stream and plays it through the
 * local DRM server. This one is a plain MediaPlayer whose data source is the video id on the local
 * DRM server's port (http://127.0.0.1:<port>/<videoId>); the rest is MediaPlayer's own.
 */
package com.bokecc.sdk.mobile.play;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

public class DWMediaPlayer extends MediaPlayer {

	private int drmServerPort;

	/** The port of the local DRM server (DRMServer.getPort()). */
	public void setDRMServerPort(int port) {
		drmServerPort = port;
	}

	/** Sets the video of the account (userId, apiKey) to play; prepare()/prepareAsync() follow. */
	public void setVideoPlayInfo(String videoId, String userId, String apiKey, Context context) {
		try {
			// userId and apiKey are ignored here, unlike the real player, which resolves the
			// account's video with them.
			setDataSource(context, Uri.parse("http://127.0.0.1:" + drmServerPort + "/" + videoId));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
