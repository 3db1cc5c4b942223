/*
 * Part of the server stand-in: the endpoints of one area of the app.
 */
package stubserver;

final class HomeApi {

	static void register(StubServer server) {
	}
}
