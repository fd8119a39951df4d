package stubserver;

import static stubserver.HospitalServer.message;
import static stubserver.HospitalServer.ok;
import static stubserver.HospitalServer.on;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The server stand-in's endpoints for appointments (departments, experts, schedules, booking, my
 * registrations), on the data of seed/appointment.json. Triage may reuse the public data and book().
 */
public class AppointmentRoutes {

	/** campus -> hospital name shown on the slot page */
	public static final JSONObject hospitals;
	/** {id, campus, name} */
	public static final List<JSONObject> categories = new ArrayList<JSONObject>();
	/** {id, campus, category, name, description} */
	public static final List<JSONObject> departments = new ArrayList<JSONObject>();
	/** {id, name, title, departmentId, famous, speciality, description} */
	public static final List<JSONObject> experts = new ArrayList<JSONObject>();
	/**
	 * The slots ("paibans"): {id, departmentId, doctor (expert id, "" for the plain clinic), date, scope 0 上午 /
	 * 1 下午, number, timeRange, price, booked}. A booked slot is no longer offered.
	 */
	public static final List<JSONObject> slots = new ArrayList<JSONObject>();

	static {
		try {
			JSONObject seed = HospitalServer.seed("appointment");
			hospitals = seed.getJSONObject("hospitals");
			add(categories, seed.getJSONArray("categories"));
			add(departments, seed.getJSONArray("departments"));
			add(experts, seed.getJSONArray("experts"));
			JSONArray schedules = seed.getJSONArray("schedules");
			for (int i = 0; i < schedules.length(); i++) {
				JSONObject s = schedules.getJSONObject(i);
				for (int d = 0; d < s.getJSONArray("days").length(); d++) {
					for (int c = 0; c < s.getJSONArray("scopes").length(); c++) {
						int scope = s.getJSONArray("scopes").getInt(c);
						for (int n = 1; n <= s.getInt("numbers"); n++) {
							int minutes = (scope == 0 ? 8 * 60 : 13 * 60 + 30) + (n - 1) * 15;
							slots.add(new JSONObject().put("id", "p" + (slots.size() + 1))
									.put("departmentId", s.getString("departmentId")).put("doctor", s.getString("doctor"))
									.put("date", LocalDate.now().plusDays(s.getJSONArray("days").getInt(d)).toString())
									.put("scope", scope).put("number", n).put("price", s.getString("price"))
									.put("timeRange", String.format("%02d:%02d-%02d:%02d", minutes / 60, minutes % 60,
											(minutes + 15) / 60, (minutes + 15) % 60))
									.put("booked", s.optBoolean("full")));
						}
					}
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static void add(List<JSONObject> list, JSONArray items) throws Exception {
		for (int i = 0; i < items.length(); i++) {
			list.add(items.getJSONObject(i));
		}
	}

	private static JSONObject find(List<JSONObject> list, String id) {
		for (JSONObject o : list) {
			if (o.optString("id").equals(id)) {
				return o;
			}
		}
		return null;
	}

	public static JSONObject department(String id) {
		return find(departments, id);
	}

	public static JSONObject expert(String id) {
		return find(experts, id);
	}

	/** The department of this id on the campus the path segment names, or null. */
	static JSONObject department(String segment, String id) throws Exception {
		JSONObject d = department(id);
		return d != null && d.getString("campus").equals(HospitalServer.campus(segment)) ? d : null;
	}

	/** The free slots of a department (doctor null = any, "" = the plain clinic), date and scope null = any. */
	public static List<JSONObject> free(String departmentId, String doctor, String date, String scope) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject s : slots) {
			if (!s.getBoolean("booked") && s.getString("departmentId").equals(departmentId)
					&& (doctor == null || s.getString("doctor").equals(doctor))
					&& (date == null || s.getString("date").equals(date))
					&& (scope == null || String.valueOf(s.getInt("scope")).equals(scope))) {
				list.add(s);
			}
		}
		return list;
	}

	/** The half-days of a department's clinic or of one doctor: [{date, scope, status 预约/约满}], by date. */
	public static JSONArray schedules(String departmentId, String doctor) throws Exception {
		TreeMap<String, JSONObject> days = new TreeMap<String, JSONObject>();
		for (JSONObject s : slots) {
			if (s.getString("departmentId").equals(departmentId) && s.getString("doctor").equals(doctor)) {
				String key = s.getString("date") + s.getInt("scope");
				if (!days.containsKey(key)) {
					days.put(key, new JSONObject().put("date", s.getString("date")).put("scope", s.getInt("scope"))
							.put("status", "约满"));
				}
				if (!s.getBoolean("booked")) {
					days.get(key).put("status", "预约");
				}
			}
		}
		return new JSONArray(days.values());
	}

	/** An expert as the lists show him: {id, name, title, speciality, description, departmentId, prompt, schedules}. */
	static JSONObject expertRow(JSONObject e) throws Exception {
		return new JSONObject(e.toString()).put("prompt", String.valueOf(free(e.getString("departmentId"), e.getString("id"), null, null).size()))
				.put("schedules", schedules(e.getString("departmentId"), e.getString("id")));
	}

	/** A department row {id, name, prompt}: free plain slots ("无号" for none), or the count of (famous) experts. */
	static JSONObject departmentRow(JSONObject d, HospitalServer.Request r) throws Exception {
		int experts = 0;
		for (JSONObject e : AppointmentRoutes.experts) {
			if (e.getString("departmentId").equals(d.getString("id"))
					&& (!"true".equals(r.header("famousExpertPrompt")) || e.getBoolean("famous"))) {
				experts++;
			}
		}
		int free = free(d.getString("id"), "", null, null).size();
		String prompt = "true".equals(r.header("expertPrompt")) || "true".equals(r.header("famousExpertPrompt"))
				? String.valueOf(experts) : free == 0 ? "无号" : String.valueOf(free);
		return new JSONObject().put("id", d.getString("id")).put("name", d.getString("name")).put("prompt", prompt);
	}

	/** An expert of a department's date table: {expertId, expertName, title, speciality, departmentName, departmentId}. */
	static JSONObject expertInfo(JSONObject e) throws Exception {
		return new JSONObject().put("expertId", e.getString("id")).put("expertName", e.getString("name"))
				.put("title", e.getString("title")).put("speciality", e.getString("speciality"))
				.put("departmentName", department(e.getString("departmentId")).getString("name"))
				.put("departmentId", e.getString("departmentId"));
	}

	/** A doctor of the department-doctor pages: {expertName, doctorName, title, description, speciality, departmentName}. */
	static JSONObject doctorRow(JSONObject e) throws Exception {
		return new JSONObject().put("expertName", e.getString("name")).put("doctorName", e.getString("name"))
				.put("title", e.getString("title")).put("description", e.getString("description"))
				.put("speciality", e.getString("speciality"))
				.put("departmentName", department(e.getString("departmentId")).getString("name"));
	}

	/**
	 * Books a slot for a user: takes it and adds the booking to Store.arranges. Returns the booking, or a
	 * refusal: 616 no login, 621 no real name or ID card on the user's card, 646 slot gone or half-day already booked.
	 */
	public static Object book(JSONObject user, String departmentId, String doctor, JSONObject body) throws Exception {
		if (user == null) {
			return message(616, "请重新登录");
		}
		if (user.isNull("realName") || user.isNull("idCardNum") || user.getString("idCardNum").isEmpty()) {
			return message(621, "请先完善就诊卡的身份证信息");
		}
		JSONObject slot = find(slots, body.optString("schedule_id"));
		if (slot == null || slot.getBoolean("booked") || !slot.getString("departmentId").equals(departmentId)
				|| doctor != null && !slot.getString("doctor").equals(doctor)) {
			return message(646, "该号已被预约，请选择其他号");
		}
		JSONObject e = expert(slot.getString("doctor"));
		for (JSONObject a : Store.arranges) {
			if (a.getString("userName").equals(user.getString("name")) && a.getInt("status") == 3
					&& a.getString("doctorName").equals(e == null ? "" : e.getString("name"))
					&& a.getString("departmentId").equals(departmentId) && a.getString("date").equals(slot.getString("date"))
					&& a.getInt("scope") == slot.getInt("scope")) {
				return message(646, "您已预约过这个时段的号");
			}
		}
		slot.put("booked", true);
		JSONObject d = department(departmentId);
		JSONObject arrange = new JSONObject().put("id", "a" + slot.getString("id")).put("userName", user.getString("name"))
				.put("hospitalName", d.getString("campus")).put("date", slot.getString("date"))
				.put("scope", slot.getInt("scope")).put("scopePrompt", slot.getInt("scope") == 0 ? "上午" : "下午")
				.put("status", 3).put("statusPrompt", "预约成功").put("failedMsg", "")
				.put("department", d.getString("name")).put("departmentId", departmentId)
				.put("departmentType", e == null ? "普通门诊" : e.getBoolean("famous") ? "名医门诊" : "专家门诊")
				.put("type", e == null ? "普通号" : "专家号").put("doctorName", e == null ? "" : e.getString("name"))
				.put("number", slot.getInt("number"));
		Store.arranges.add(arrange);
		return arrange;
	}

	static void register() throws Exception {
		String h = "/hospitals/([^/]+)";
		on("GET", h + "/departments/categories", r -> {
			JSONArray list = new JSONArray();
			for (JSONObject c : categories) {
				if (c.getString("campus").equals(HospitalServer.campus(r.group(1)))) {
					list.put(new JSONObject().put("id", c.getString("id")).put("name", c.getString("name")));
				}
			}
			return ok(list);
		});
		// Sub-departments of a category; for the expert pages only those that have (famous) experts.
		on("GET", h + "/departments/", r -> {
			boolean expertPage = "true".equals(r.header("expertPrompt")) || "true".equals(r.header("famousExpertPrompt"));
			JSONArray list = new JSONArray();
			for (JSONObject d : departments) {
				JSONObject row = departmentRow(d, r);
				if (d.getString("category").equals(r.header("category"))
						&& d.getString("campus").equals(HospitalServer.campus(r.group(1)))
						&& (!expertPage || !row.getString("prompt").equals("0"))) {
					list.put(row);
				}
			}
			return ok(list);
		});
		on("GET", h + "/departments/searchdeptbykeyword/([^/]+)", r -> {
			JSONArray list = new JSONArray();
			for (JSONObject d : departments) {
				if (d.getString("campus").equals(HospitalServer.campus(r.group(1)))
						&& d.getString("name").contains(r.group(2))) {
					list.put(departmentRow(d, r));
				}
			}
			return ok(list);
		});
		on("GET", h + "/departments/([^/]+)", r -> {
			JSONObject d = department(r.group(1), r.group(2));
			if (d == null) {
				return message(650, "没有找到该科室");
			}
			return ok(new JSONObject().put("id", d.getString("id")).put("name", d.getString("name"))
					.put("description", d.getString("description")).put("schedules", schedules(d.getString("id"), "")));
		});
		// The free slots of a half-day, of the plain clinic or of one doctor.
		on("GET", h + "/departments/([^/]+)/paiban", r -> {
			JSONObject d = department(r.group(1), r.group(2));
			if (d == null) {
				return message(650, "没有找到该科室");
			}
			String doctor = r.header("doctor") == null ? "" : r.header("doctor");
			JSONObject user = Store.user(r);
			JSONArray paibans = new JSONArray();
			for (JSONObject s : free(d.getString("id"), doctor, r.header("date"), r.header("scope"))) {
				paibans.put(new JSONObject().put("id", s.getString("id")).put("number", s.getInt("number"))
						.put("date", s.getString("date")).put("timeRange", s.getString("timeRange"))
						.put("price", s.getString("price")).put("scope", s.getInt("scope")));
			}
			// The department screen reads targetName as the patient (empty while the card has no real
			// name, as for a user just registered), the expert screen as the expert.
			String target = !doctor.isEmpty() ? expert(doctor).getString("name") : user == null || user.isNull("realName") ? "" : user.getString("realName");
			return ok(new JSONObject().put("targetName", target)
					.put("department", d.getString("name")).put("hospital", hospitals.getString(d.getString("campus")))
					.put("name", doctor.isEmpty() ? "普通门诊" : expert(doctor).getString("name")).put("paibans", paibans));
		});
		on("POST", h + "/departments/([^/]+)/appoint", r -> {
			JSONObject d = department(r.group(1), r.group(2));
			Object booked = d == null ? message(646, "没有找到该科室")
					: book(Store.user(r), d.getString("id"), "", new JSONObject(r.body));
			return booked instanceof JSONObject ? ok(new JSONObject().put("code", ((JSONObject) booked).getString("id")))
					: (HospitalServer.Reply) booked;
		});
		on("POST", h + "/departments/([^/]+)/experts/([^/]+)/appoint", r -> {
			JSONObject d = department(r.group(1), r.group(2));
			Object booked = d == null ? message(646, "没有找到该科室")
					: book(Store.user(r), d.getString("id"), r.group(3), new JSONObject(r.body));
			return booked instanceof JSONObject ? ok(new JSONObject().put("code", ((JSONObject) booked).getString("id")))
					: (HospitalServer.Reply) booked;
		});
		// The dates on which the department's experts sit, with those who still have slots, morning and afternoon.
		on("GET", h + "/getAppointmentTimeByDepartmentId", r -> {
			TreeMap<String, JSONObject> days = new TreeMap<String, JSONObject>();
			for (JSONObject s : slots) {
				if (s.getString("departmentId").equals(r.header("depid")) && !s.getString("doctor").isEmpty()) {
					String date = s.getString("date");
					if (!days.containsKey(date)) {
						days.put(date, new JSONObject().put("date", date).put("amExpertInfo", new JSONArray())
								.put("pmExpertInfo", new JSONArray()));
					}
					JSONArray half = days.get(date).getJSONArray(s.getInt("scope") == 0 ? "amExpertInfo" : "pmExpertInfo");
					if (!s.getBoolean("booked") && !half.toString().contains("\"expertId\":\"" + s.getString("doctor") + "\"")) {
						half.put(expertInfo(expert(s.getString("doctor"))));
					}
				}
			}
			return ok(new JSONArray(days.values()));
		});
		on("GET", h + "/departments/([^/]+)/experts", r -> {
			JSONArray list = new JSONArray();
			for (JSONObject e : experts) {
				if (e.getString("departmentId").equals(r.group(2))) {
					list.put(expertRow(e));
				}
			}
			return ok(list);
		});
		on("GET", h + "/departments/([^/]+)/experts/([^/]+)", r -> {
			JSONObject e = expert(r.group(3));
			if (e == null || !e.getString("departmentId").equals(r.group(2))) {
				return message(650, "没有找到该医生");
			}
			return ok(expertRow(e));
		});
		on("GET", h + "/searchExpertBy/([^/]+)", r -> {
			JSONArray list = new JSONArray();
			for (JSONObject e : experts) {
				JSONObject d = department(e.getString("departmentId"));
				if (d.getString("campus").equals(HospitalServer.campus(r.group(1))) && e.getString("name").contains(r.group(2))) {
					list.put(new JSONObject().put("id", e.getString("id")).put("expertName", e.getString("name"))
							.put("departmentName", d.getString("name")).put("departmentId", d.getString("id")));
				}
			}
			return ok(list);
		});
		// Department-doctor pages: the campus comes in the hospitalName header.
		on("GET", h + "/getDepartmentDoctorList", r -> {
			JSONArray list = new JSONArray();
			for (JSONObject d : departments) {
				if (d.getString("campus").equals(HospitalServer.campus(r.header("hospitalName")))) {
					list.put(new JSONObject().put("id", d.getString("id")).put("name", d.getString("name"))
							.put("hospitalName", d.getString("campus")));
				}
			}
			return ok(list);
		});
		HospitalServer.Route doctorsOf = r -> {
			String id = r.header("deptId") != null ? r.header("deptId") : r.group(r.path.groupCount());
			JSONArray list = new JSONArray();
			for (JSONObject e : experts) {
				if (e.getString("departmentId").equals(id)) {
					list.put(doctorRow(e));
				}
			}
			return ok(list);
		};
		on("GET", h + "/getDoctorListByDeptId", doctorsOf);
		on("GET", "/doctors/departments/([^/]+)", doctorsOf);
		on("GET", "/doctors/search/([^/]+)", r -> {
			JSONArray list = new JSONArray();
			for (JSONObject e : experts) {
				if (department(e.getString("departmentId")).getString("campus").equals(HospitalServer.campus(r.header("hospitalName")))
						&& e.getString("name").contains(r.group(1))) {
					list.put(doctorRow(e));
				}
			}
			return ok(list);
		});
		// Photos, by expert id or by name: a picture of the expert's own colour.
		on("GET", h + "/departments/([^/]+)/experts/([^/]+)/photo", r -> photo(expert(r.group(3))));
		on("GET", "/additional/([^/]+)/photo", r -> {
			for (JSONObject e : experts) {
				if (e.getString("name").equals(r.group(1))) {
					return photo(e);
				}
			}
			return photo(null);
		});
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
		// Cancel: only a booking that stands and lies after today; its slot is offered again.
		on("POST", "/users/([^/]+)/arranges/([^/]+)/cancel", r -> {
			JSONObject arrange = Store.arrange(r.group(2));
			if (arrange == null || arrange.getInt("status") != 3) {
				return message(628, "暂时不能取消");
			}
			if (arrange.getString("date").compareTo(LocalDate.now().toString()) <= 0) {
				return message(629, "预约已过期或为当天，不能取消");
			}
			arrange.put("status", 8).put("statusPrompt", "已取消");
			JSONObject slot = find(slots, arrange.getString("id").substring(1));
			if (slot != null) {
				slot.put("booked", false);
			}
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

	static HospitalServer.Reply photo(JSONObject expert) throws Exception {
		if (expert == null) {
			return message(404, "没有照片");
		}
		return new HospitalServer.Reply(200, HospitalServer.picture(60, 80, 0x336699 + Math.abs(expert.getString("id").hashCode() % 97) * 0x010101));
	}
}
