package stubserver;

import static stubserver.HospitalServer.message;
import static stubserver.HospitalServer.ok;
import static stubserver.HospitalServer.on;

import java.time.LocalDate;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The server stand-in's endpoints for appointments (departments, experts, schedules, booking, my
 * registrations).
 */
class AppointmentRoutes {

	static void register() throws Exception {
		// My registrations: timeline 0 = from today on, -1 = the past ones.
		on("GET", "/users/([^/]+)/arrange", r -> {
			boolean past = "-1".equals(r.header("timeline"));
			String today = LocalDate.now().toString();
			JSONArray list = new JSONArray();
			for (JSONObject arrange : Store.arranges) {
				if (arrange.getString("userName").equals(r.group(1))
						&& (arrange.getString("date").compareTo(today) < 0) == past) {
					list.put(arrange);
				}
			}
			return ok(list);
		});
		// Cancel: only a booking that stands and lies after today.
		on("POST", "/users/([^/]+)/arranges/([^/]+)/cancel", r -> {
			JSONObject arrange = Store.arrange(r.group(2));
			if (arrange == null || arrange.getInt("status") != 3) {
				return message(628, "暂时不能取消");
			}
			if (arrange.getString("date").compareTo(LocalDate.now().toString()) <= 0) {
				return message(629, "预约已过期或为当天，不能取消");
			}
			arrange.put("status", 8).put("statusPrompt", "已取消");
			return ok("");
		});
		// Delete: a booking that still stands after today can't be deleted.
		on("DELETE", "/users/([^/]+)/arranges/([^/]+)", r -> {
			JSONObject arrange = Store.arrange(r.group(2));
			if (arrange == null || arrange.getInt("status") == 3
					&& arrange.getString("date").compareTo(LocalDate.now().toString()) > 0) {
				return message(641, "暂时不能删除！");
			}
			Store.arranges.remove(arrange);
			return ok("");
		});
	}
}
