/*
 * Part of the server stand-in: the endpoints of one area of the app.
 */
package stubserver;

final class FaceApi {

	static void register(StubServer server) {
	}
}
