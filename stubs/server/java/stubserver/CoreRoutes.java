package stubserver;

import static stubserver.HospitalServer.message;
import static stubserver.HospitalServer.ok;
import static stubserver.HospitalServer.on;

import org.json.JSONObject;

/**
 * The server stand-in's endpoints for the start, home, left menu, settings, about and FAQ (system,
 * photos, feedback, crash log, token check).
 */
class CoreRoutes {

	static void register() throws Exception {
		// The start's token check: a token of a known user is handed back as it is; the app itself
		// tells from its time whether it has expired.
		on("GET", "/users/token", r -> Store.user(r) == null ? message(403, "token错误")
				: ok(new JSONObject().put("token", r.header("token"))));
	}
}
