/*
 * Part of the server stand-in: the key hand-out (/apps/appAuthenticateAction.do,
 * /apps/authenticate/appAuthenticate.do). A visitor with a live session cookie keeps its session
 * and gets a fresh key; anyone else gets a new session and its cookie. The reply also carries the
 * banner entries (data/login.json) that the login screen shows.
 */
package stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

final class Auth {

	static void authenticate(StubServer.Call call) throws Exception {
		if (call.session == null) {
			call.session = call.server.openSession(null);
			setCookie(call.exchange, call.session.cookie());
		} else {
			call.session.key = call.server.newKey();
		}
		call.reply(new JSONObject().put("result", "1000")
				.put("internal", Crypto.encrypt(call.session.key, StubServer.APP_KEY))
				.put("banner", call.server.data("login").getJSONArray("banner")));
	}

	/**
	 * The JDK's Headers would send the name as "Set-cookie"; the app's handlers match "Set-Cookie"
	 * exactly, as a real server sends it, so the name goes into the header map as it stands.
	 */
	@SuppressWarnings("unchecked")
	private static void setCookie(HttpExchange exchange, String cookie) throws Exception {
		Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		unsafeField.setAccessible(true);
		sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
		Map<String, List<String>> map = (Map<String, List<String>>) unsafe.getObject(exchange.getResponseHeaders(),
				unsafe.objectFieldOffset(Headers.class.getDeclaredField("map")));
		List<String> values = new ArrayList<String>();
		values.add(cookie);
		map.put("Set-Cookie", values);
	}
}
