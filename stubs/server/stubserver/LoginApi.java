/*
 * Part of the server stand-in: region and login (data/login.json, data/users.json). The province
 * list with each province's address (built from this server's own address, so it points back
 * here), the cities of a province's dept, the enterprise lists, and the login, which refuses a
 * wrong user, password or training type with its own text, and a computer-only user with "50".
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

final class LoginApi {

	static void register(StubServer server) {
		JSONObject login = server.data("login");
		server.secure("/app/provinceEducationList.do", false, call -> {
			JSONArray provinces = new JSONArray();
			JSONArray all = login.getJSONArray("provinces");
			for (int i = 0; i < all.length(); i++) {
				JSONObject p = all.getJSONObject(i);
				provinces.put(new JSONObject().put("provinceName", p.getString("provinceName"))
						.put("headch", p.getString("headch")).put("dept", p.getString("dept"))
						.put("address", server.url().replace("/jpv2", p.getString("path") + "/jpv2")));
			}
			return provinces;
		});
		StubServer.Endpoint cities = call -> {
			JSONArray list = login.getJSONObject("cities").optJSONArray(call.params.optString("dept"));
			return list == null ? new JSONArray() : list;
		};
		server.secure("/app/cityList.do", false, cities);
		server.secure("/app/cityEducationList.do", false, cities);
		server.secure("/app/enterpriseList.do", false, call -> login.getJSONArray("enterprises"));
		server.secure("/app/getSafeEducation.do", false, call -> login.getJSONArray("safeEducation"));
		server.secure("/app/personLogin.do", false, call -> {
			JSONObject user = null;
			JSONArray users = server.data("users").getJSONArray("users");
			for (int i = 0; i < users.length(); i++) {
				JSONObject u = users.getJSONObject(i);
				if (u.getString("loginName").equals(call.params.optString("userName"))
						&& u.getString("area").equals(call.params.optString("area")))
					user = u;
			}
			if (user == null)
				throw new StubServer.Refused("该地区没有此用户");
			if (!user.getString("pwd").equals(call.params.optString("pwd")))
				throw new StubServer.Refused("密码错误，请重新输入");
			String type = call.params.optString("type");
			if (!type.equals("") && !type.equals(user.getString("type")))
				throw new StubServer.Refused("培训类型不符，请重新选择");
			if (user.optBoolean("pcOnly"))
				throw new StubServer.Refused("50");
			call.session.user = user;
			return new JSONObject().put("userName", user.getString("userName"))
					.put("userIcon", user.getString("userIcon")).put("userId", user.getString("userId"));
		});
	}
}
