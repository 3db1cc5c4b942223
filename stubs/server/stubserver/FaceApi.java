/*
 * Part of the server stand-in: the face check. /app/faceVerify.do judges the uploaded photo by
 * what it is: it must decode as an image, of a size the app's camera crop gives, not blank (its
 * brightness must vary), and the user must have a face on file (registerFaceImage in users.json).
 * Every check is kept in data/face.json's "checks".
 */
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.json.JSONObject;

final class FaceApi {

	static void register(StubServer server) {
		server.secure("/app/faceVerify.do", true, call -> {
			JSONObject face = server.data("face");
			JSONObject rules = face.getJSONObject("rules");
			String error = null;
			BufferedImage image = null;
			try {
				image = ImageIO.read(new ByteArrayInputStream(
						Base64.getMimeDecoder().decode(call.params.optString("imageBase64Str"))));
			} catch (Exception e) {
			}
			if (call.user().optString("registerFaceImage").trim().length() <= 1)
				error = "您还未录入人脸，请先录入人脸";
			else if (image == null)
				error = "照片无法识别，请重新拍照";
			else if (Math.min(image.getWidth(), image.getHeight()) < rules.getInt("minSide")
					|| Math.max(image.getWidth(), image.getHeight()) > rules.getInt("maxSide"))
				error = "照片尺寸不对，请重新拍照";
			else if (contrast(image) < rules.getInt("minContrast"))
				error = "未检测到人脸，请对准取景框重新拍照";
			JSONObject check = new JSONObject().put("userId", call.user().getString("userId"))
					.put("width", image == null ? 0 : image.getWidth())
					.put("height", image == null ? 0 : image.getHeight())
					.put("passed", error == null);
			face.getJSONArray("checks").put(check);
			if (error != null)
				return new JSONObject().put("code", "01").put("errorMessage", error);
			return new JSONObject().put("code", "00");
		});
	}

	/** The standard deviation of the pixels' brightness (0-255): near 0 for a blank or covered shot. */
	private static double contrast(BufferedImage image) {
		double sum = 0, squares = 0;
		int n = image.getWidth() * image.getHeight();
		for (int y = 0; y < image.getHeight(); y++)
			for (int x = 0; x < image.getWidth(); x++) {
				int rgb = image.getRGB(x, y);
				double l = 0.299 * (rgb >> 16 & 0xff) + 0.587 * (rgb >> 8 & 0xff) + 0.114 * (rgb & 0xff);
				sum += l;
				squares += l * l;
			}
		double mean = sum / n;
		return Math.sqrt(Math.max(0, squares / n - mean * mean));
	}
}
