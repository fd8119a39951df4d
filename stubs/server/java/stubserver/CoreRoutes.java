package stubserver;

import static stubserver.HospitalServer.message;
import static stubserver.HospitalServer.ok;
import static stubserver.HospitalServer.on;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The server stand-in's endpoints for the start, home, left menu, settings, about and FAQ (system,
 * photos, feedback, crash log, token check).
 */
public class CoreRoutes {

	/** The published Android release {version, minVersion, androidUrl}: older than minVersion must update. */
	public static JSONObject release;
	/** The home banner photos {photoName, photoAbsolutePath, color}; null while the photo store is down. */
	public static JSONArray photos;
	/** The feedback received {userName, content, contact, phoneType, phoneVersion}. */
	public static final List<JSONObject> feedbacks = Collections.synchronizedList(new ArrayList<JSONObject>());
	/** The crash logs received, as sent. */
	public static final List<String> crashLogs = Collections.synchronizedList(new ArrayList<String>());

	static void register() throws Exception {
		JSONObject seed = HospitalServer.seed("core");
		release = seed.getJSONObject("release");
		photos = seed.getJSONArray("photos");
		JSONArray floorMaps = seed.getJSONArray("floorMaps");
		JSONObject floorMapColors = seed.getJSONObject("floorMapColors");

		// The start's token check: a token of a known user is handed back as it is; the app itself
		// tells from its time whether it has expired.
		on("GET", "/users/token", r -> Store.user(r) == null ? message(403, "token错误")
				: ok(new JSONObject().put("token", r.header("token"))));

		// Version check: 640 when the app's version is current; number 2 forces the update.
		on("GET", "/system/versionCheckUpdate", r -> {
			String version = r.header("version");
			if (compare(version, release.getString("version")) >= 0) {
				return message(640, "当前已是最新版本");
			}
			return ok(new JSONObject().put("androidUrl", release.getString("androidUrl"))
					.put("version", release.getString("version"))
					.put("number", compare(version, release.getString("minVersion")) < 0 ? 2 : 1));
		});

		// The home's banner: the list, then each photo by its path.
		on("GET", "/hospitals/([^/]+)/getPhotoList", r -> {
			if (photos == null) {
				return message(500, "服务器内部异常");
			}
			JSONArray list = new JSONArray();
			for (int i = 0; i < photos.length(); i++) {
				JSONObject photo = photos.getJSONObject(i);
				list.put(new JSONObject().put("photoName", photo.getString("photoName"))
						.put("photoLength", banner(photo).length)
						.put("photoAbsolutePath", photo.getString("photoAbsolutePath")));
			}
			return ok(new JSONObject().put("photoList", list));
		});
		on("GET", "/hospitals/([^/]+)/getPhotoByUrl", r -> {
			for (int i = 0; photos != null && i < photos.length(); i++) {
				if (photos.getJSONObject(i).getString("photoAbsolutePath").equals(r.header("photoAbsolutePath"))) {
					return new HospitalServer.Reply(200, banner(photos.getJSONObject(i)));
				}
			}
			return message(650, "图片不存在");
		});

		// The floor maps of both campuses, fetched at start for the navigation screen.
		on("GET", "/hospitals/([^/]+)/getFloorNavigationMapList", r -> ok(floorMaps));
		on("GET", "/hospitals/([^/]+)/getFloorNavigationMap", r -> {
			String name = HospitalServer.decode(r.header("photoName"));
			if (name == null || !floorMapColors.has(name)) {
				return message(650, "图片不存在");
			}
			return new HospitalServer.Reply(200,
					HospitalServer.picture(480, 320, Integer.parseInt(floorMapColors.getString(name), 16)));
		});

		on("POST", "/users/([^/]+)/feedback", r -> {
			JSONObject user = Store.user(r);
			if (user == null || !user.getString("name").equals(r.group(1))) {
				return message(403, "token错误");
			}
			JSONObject feedback = new JSONObject(r.body);
			if (feedback.optString("content").trim().isEmpty()) {
				return message(400, "反馈内容不能为空");
			}
			feedbacks.add(feedback.put("userName", r.group(1)));
			return ok(new JSONObject().put("message", "反馈成功"));
		});

		on("POST", "/additional/crashLog", r -> {
			crashLogs.add(r.body);
			return ok(new JSONObject().put("message", "ok"));
		});
	}

	static byte[] banner(JSONObject photo) throws Exception {
		return HospitalServer.picture(320, 120, Integer.parseInt(photo.getString("color"), 16));
	}

	/** Compares dotted version numbers ("1.10" > "1.9"); a missing version is the oldest. */
	static int compare(String a, String b) {
		String[] x = a == null ? new String[0] : a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}
}
