/*
 * Part of the server stand-in: the key hand-out (/apps/appAuthenticateAction.do,
 * /apps/authenticate/appAuthenticate.do). A visitor with a live session cookie keeps its session
 * and gets a fresh key; anyone else gets a new session and its cookie. The reply also carries the
 * banner entries (data/login.json) that the login screen shows.
 */
package stubserver;

import org.json.JSONObject;

final class Auth {

	static void authenticate(StubServer.Call call) throws Exception {
		if (call.session == null) {
			call.session = call.server.openSession(null);
			call.header("Set-Cookie", call.session.cookie());
		} else {
			call.session.key = call.server.newKey();
		}
		call.reply(new JSONObject().put("result", "1000")
				.put("internal", Crypto.encrypt(call.session.key, StubServer.APP_KEY))
				.put("banner", call.server.data("login").getJSONArray("banner")));
	}
}
