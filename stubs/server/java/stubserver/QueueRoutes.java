package stubserver;

import static stubserver.HospitalServer.message;
import static stubserver.HospitalServer.ok;
import static stubserver.HospitalServer.on;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The server stand-in's endpoints for queues (my queues, call numbers, alerts, balance); the
 * categories, departments and their search are AppointmentRoutes' (the same endpoints). Each
 * department's current number (seed/queue.json) goes on one number every minutesPerPatient
 * minutes after the server starts, and one more for each call; the waiting patients are the
 * seeded ones and today's bookings (Store.arranges) of that department past the current number.
 */
public class QueueRoutes {

	static JSONObject seed;
	static final long started = System.currentTimeMillis();
	/** "campus/departmentId" -> numbers called by hand. */
	static final Map<String, Integer> calls = new LinkedHashMap<String, Integer>();
	/** deviceToken -> {campus, departmentId, requiredNumber, interval, phoneType}. */
	public static final Map<String, JSONObject> subscriptions = new LinkedHashMap<String, JSONObject>();
	/** Users who have paid the queue service fee. */
	static final Set<String> paid = new HashSet<String>();

	static void register() throws Exception {
		seed = HospitalServer.seed("queue");
		for (int i = 0; i < seed.getJSONArray("paid").length(); i++) {
			paid.add(seed.getJSONArray("paid").getString(i));
		}
		// My queues: the user's bookings of today on this campus; the service is paid for once.
		on("GET", "/users/([^/]+)/orderqueues", r -> {
			JSONObject user = Store.users.get(r.group(1));
			if (user == null) {
				return message(616, "登录已过期，请重新登录");
			}
			if (!paid.contains(r.group(1))) {
				return user.getDouble("balance") >= seed.getDouble("fee")
						? message(630, "查看排队需支付" + seed.getDouble("fee") + "元，是否从余额中支付？")
						: message(631, "余额不足" + seed.getDouble("fee") + "元，请充值后再支付");
			}
			String campus = HospitalServer.campus(String.valueOf(r.header("hospitalName")));
			JSONArray list = new JSONArray();
			for (JSONObject arrange : Store.arranges) {
				JSONObject dept = department(campus, arrange.optString("departmentId"));
				if (arrange.getString("userName").equals(r.group(1)) && arrange.getInt("status") == 3 && dept != null
						&& campus.equals(HospitalServer.campus(arrange.getString("hospitalName")))
						&& arrange.getString("date").equals(LocalDate.now().toString())) {
					int current = current(campus, dept);
					int left = 0;
					boolean expert = !"普通门诊".equals(arrange.optString("departmentType"));
					for (JSONObject o : waiting(campus, dept, expert)) {
						left += o.getInt("number") < arrange.getInt("number") ? 1 : 0;
					}
					list.put(new JSONObject().put("department", arrange.getString("department"))
							.put("myOrder", arrange.getInt("number")).put("left", String.valueOf(left))
							.put("leftTime", String.valueOf(left * seed.getInt("minutesPerPatient")))
							.put("scheduleTime", arrange.getString("date") + " " + arrange.getString("scopePrompt"))
							.put("curOrder", String.valueOf(current)));
				}
			}
			return ok(list);
		});
		// The fee for the queue service, taken from the balance.
		on("POST", "/users/([^/]+)/reducebalance", r -> {
			JSONObject user = Store.users.get(r.group(1));
			if (user == null) {
				return message(616, "登录已过期，请重新登录");
			}
			double fee = seed.getDouble("fee");
			if (user.getDouble("balance") < fee) {
				return message(631, "余额不足" + fee + "元，请充值后再支付");
			}
			user.put("balance", user.getDouble("balance") - fee);
			paid.add(r.group(1));
			return ok("");
		});
		on("GET", "/hospitals/([^/]+)/departments/([^/]+)/(currentorder|expertorder)", r -> {
			String campus = HospitalServer.campus(r.group(1));
			JSONObject dept = department(campus, r.group(2));
			if (dept == null) {
				return message(650, "没有该科室");
			}
			JSONArray orders = new JSONArray();
			for (JSONObject o : waiting(campus, dept, r.group(3).equals("expertorder"))) {
				orders.put(o);
			}
			JSONObject subscription = subscriptions.get(String.valueOf(r.header("deviceToken")));
			boolean subscribed = subscription != null && subscription.getString("campus").equals(campus)
					&& subscription.getString("departmentId").equals(r.group(2));
			return ok(new JSONObject().put("department", dept.getString("name"))
					.put("updateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
					.put("hasSubsribed", subscribed).put("orders", orders));
		});
		// A call-number alert for one device: the server pushes when the current number nears requiredNumber.
		on("POST", "/hospitals/([^/]+)/departments/([^/]+)/subscribecurrentorder", r -> {
			String campus = HospitalServer.campus(r.group(1));
			JSONObject dept = department(campus, r.group(2));
			String token = r.header("deviceToken");
			String interval = String.valueOf(r.header("interval"));
			int number;
			try {
				number = Integer.parseInt(String.valueOf(r.header("requiredNumber")).trim());
			} catch (NumberFormatException e) {
				number = 0;
			}
			if (dept == null) {
				return message(650, "没有该科室");
			}
			if (token == null || token.isEmpty() || !interval.matches("1|2|5|10") || number < 1 || number > 500) {
				return message(650, "参数格式错误或不符合约定");
			}
			if (number <= current(campus, dept)) {
				return message(650, "第" + number + "号已经叫过");
			}
			subscriptions.put(token, new JSONObject().put("campus", campus).put("departmentId", r.group(2))
					.put("requiredNumber", number).put("interval", interval).put("phoneType", r.header("phoneType")));
			return ok("");
		});
		on("POST", "/hospitals/([^/]+)/departments/([^/]+)/unsubscribecurrentorder", r -> {
			JSONObject subscription = subscriptions.get(String.valueOf(r.header("deviceToken")));
			if (subscription == null || !subscription.getString("departmentId").equals(r.group(2))) {
				return message(650, "没有订阅该科室的叫号提醒");
			}
			subscriptions.remove(r.header("deviceToken"));
			return ok("");
		});
	}

	/** Calls the next number of a department (as the clinic's caller does). */
	public static synchronized void call(String campus, String departmentId) {
		calls.merge(campus + "/" + departmentId, 1, Integer::sum);
	}

	/** The number now being seen in a department. */
	public static int current(String campus, JSONObject dept) throws Exception {
		long minutes = (System.currentTimeMillis() - started) / 60000;
		return dept.getInt("current") + (int) (minutes / seed.getInt("minutesPerPatient"))
				+ calls.getOrDefault(campus + "/" + dept.getString("id"), 0);
	}

	/** The patients past the current number, normal or expert, by number: {returnVisit, name, scope, number, room}. */
	static java.util.List<JSONObject> waiting(String campus, JSONObject dept, boolean expert) throws Exception {
		java.util.List<JSONObject> list = new java.util.ArrayList<JSONObject>();
		JSONArray patients = dept.getJSONArray("patients");
		for (int i = 0; i < patients.length(); i++) {
			JSONObject p = patients.getJSONObject(i);
			if (p.getBoolean("expert") == expert) {
				list.add(new JSONObject().put("returnVisit", p.getString("returnVisit")).put("name", p.getString("name"))
						.put("scope", p.getString("scope")).put("number", p.getInt("number")));
			}
		}
		for (JSONObject a : Store.arranges) {
			if (a.optString("departmentId").equals(dept.getString("id")) && a.getInt("status") == 3
					&& campus.equals(HospitalServer.campus(a.getString("hospitalName")))
					&& a.getString("date").equals(LocalDate.now().toString())
					&& !"普通门诊".equals(a.optString("departmentType")) == expert) {
				JSONObject user = Store.users.get(a.getString("userName"));
				String name = user == null ? "" : user.optString("realName");
				list.add(new JSONObject().put("returnVisit", "false").put("name", name.isEmpty() ? "" : name.charAt(0) + "*")
						.put("scope", a.getString("scopePrompt")).put("number", a.getInt("number")));
			}
		}
		java.util.TreeMap<Integer, JSONObject> byNumber = new java.util.TreeMap<Integer, JSONObject>();
		for (JSONObject o : list) {
			if (o.getInt("number") > current(campus, dept)) {
				byNumber.put(o.getInt("number"), o.put("number", String.valueOf(o.getInt("number"))).put("room", dept.getString("room")));
			}
		}
		return new java.util.ArrayList<JSONObject>(byNumber.values());
	}

	/** A department of the appointment data on this campus, with its queue (seed/queue.json): {id, name, room, current, patients}. */
	static JSONObject department(String campus, String id) throws Exception {
		JSONObject d = AppointmentRoutes.department(id);
		if (d == null || !d.getString("campus").equals(campus) || !seed.getJSONObject("departments").has(id)) {
			return null;
		}
		return new JSONObject(seed.getJSONObject("departments").getJSONObject(id).toString()).put("id", id)
				.put("name", d.getString("name"));
	}
}
