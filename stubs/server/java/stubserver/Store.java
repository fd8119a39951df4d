package stubserver;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The server stand-in's shared state, in memory: the users and their bookings (seeded from
 * seed/users.json) and the tokens it hands out. A token is Base64 of "name:<issue>:<millis>", as the app reads it.
 */
public class Store {

	/** name -> {name, password, phone, realName, idCardNum, healthCardNum, medicalId, ...} */
	public static final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();

	/**
	 * The bookings ("arranges"), each {id, userName, hospitalName, date yyyy-MM-dd, scope 0 上午 / 1 下午,
	 * scopePrompt, status, statusPrompt, failedMsg, department, departmentId, departmentType, type,
	 * doctorName, number}. status 3 = 预约成功, 8 = 已取消; the seed gives dates as days from today.
	 */
	public static final List<JSONObject> arranges = new ArrayList<JSONObject>();

	static {
		try {
			JSONObject seed = HospitalServer.seed("users");
			JSONArray seeded = seed.getJSONArray("users");
			for (int i = 0; i < seeded.length(); i++) {
				JSONObject user = seeded.getJSONObject(i);
				users.put(user.getString("name"), user);
			}
			seeded = seed.getJSONArray("arranges");
			for (int i = 0; i < seeded.length(); i++) {
				JSONObject arrange = seeded.getJSONObject(i);
				arrange.put("date", LocalDate.now().plusDays(arrange.getInt("date")).toString());
				arranges.add(arrange);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The booking of this id, or null. */
	public static JSONObject arrange(String id) {
		for (JSONObject arrange : arranges) {
			if (arrange.optString("id").equals(id)) {
				return arrange;
			}
		}
		return null;
	}

	public static String token(String name, long millis) {
		String text = name + ":" + users.get(name).optString("phone") + ":" + millis;
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	/** The user whose token the request carries, or null for a missing or unknown token. */
	public static JSONObject user(HospitalServer.Request request) {
		String token = request.header("token");
		if (token == null || token.isEmpty()) {
			return null;
		}
		try {
			String text = new String(Base64.getMimeDecoder().decode(token), StandardCharsets.UTF_8);
			return users.get(text.substring(0, text.indexOf(':')));
		} catch (Exception e) {
			return null;
		}
	}
}
