package stubserver;

import static stubserver.HospitalServer.message;
import static stubserver.HospitalServer.ok;
import static stubserver.HospitalServer.on;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The server stand-in's endpoints for the vaccination reminder and intelligent triage, on
 * seed/triage.json: body parts -> symptoms -> diseases -> triage departments -> the campus's
 * departments of that name in AppointmentRoutes, where the booking is made.
 */
class TriageRoutes {

	static JSONObject seed;

	static void register() throws Exception {
		seed = HospitalServer.seed("triage");
		// Vaccination schedule of a child born on the given day (yyyy-MM-dd).
		on("GET", "/additional/([^/]+)/getAllVaccination", r -> ok(doses(LocalDate.parse(r.group(1)), null)));
		// The doses due next: all those of the first date from today on.
		on("GET", "/additional/([^/]+)/getRecentVaccinationInfo", r -> {
			JSONArray all = doses(LocalDate.parse(r.group(1)), null);
			String today = LocalDate.now().toString();
			String next = null;
			JSONArray due = new JSONArray();
			for (int i = 0; i < all.length(); i++) {
				String date = all.getJSONObject(i).getString("date");
				if (date.compareTo(today) >= 0 && (next == null || date.equals(next))) {
					next = date;
					due.put(all.getJSONObject(i));
				}
			}
			return ok(due);
		});
		// The doses of the vaccines whose name holds the keyword (no birth date: no dates).
		on("GET", "/additional/([^/]+)/getAllVaccinationByName", r -> ok(doses(null, r.group(1))));

		on("GET", "/intelligentTriage/searchFZStates/?", r -> ok(seed.getJSONArray("states")));
		on("GET", "/intelligentTriage/getFZBodyPartList/?", r -> {
			JSONArray parts = new JSONArray();
			for (int i = 0; i < seed.getJSONArray("bodyParts").length(); i++) {
				parts.put(new JSONObject().put("bodyParts", seed.getJSONArray("bodyParts").get(i)));
			}
			return ok(parts);
		});
		// Symptoms: state "2" searches their titles, otherwise their body part; a population
		// 男/女 keeps the symptoms of that sex and of both, and is passed on with each one.
		on("GET", "/intelligentTriage/searchFZXX/([^/]*)", r -> {
			String keyword = r.group(1);
			String population = HospitalServer.decode(r.header("populationType"));
			boolean bySex = "男".equals(population) || "女".equals(population);
			JSONArray found = new JSONArray();
			for (JSONObject s : items("symptoms")) {
				String field = "2".equals(r.header("state")) ? s.getString("symptomTitle") : s.getString("bodyParts");
				if (field.contains(keyword) && (!bySex || fits(s, population))) {
					found.put(new JSONObject().put("symptomId", s.get("symptomId")).put("symptomTitle", s.get("symptomTitle"))
							.put("bodyParts", s.get("bodyParts"))
							.put("populationType", bySex ? population : s.get("populationType")));
				}
			}
			return ok(new JSONObject().put("1", found));
		});
		// The triage departments of a symptom's diseases that fit the population.
		on("GET", "/intelligentTriage/getFZDiseaseDMNameList/?", r -> {
			String population = HospitalServer.decode(r.header("populationType"));
			JSONObject symptom = find("symptoms", "symptomId", r.header("symptomId"));
			if (symptom == null) {
				return message(404, "没有找到该症状");
			}
			Set<String> names = new LinkedHashSet<String>();
			for (int i = 0; i < symptom.getJSONArray("diseases").length(); i++) {
				JSONObject disease = find("diseases", "diseaseId", symptom.getJSONArray("diseases").getString(i));
				if (fits(disease, population)) {
					names.add(disease.getString("departmentName"));
				}
			}
			return ok(named(names));
		});
		// The campus's departments of that name (AppointmentRoutes' data): the clinic with its free
		// slots (mark "0") and, where it has experts, their free slots (mark "1"); none: id "0".
		on("GET", "/hospitals/([^/]+)/getFZFZDepartmentList/?", r -> {
			String name = HospitalServer.decode(r.header("departmentName"));
			String campus = HospitalServer.campus(r.header("hospitalName"));
			JSONArray list = new JSONArray();
			for (JSONObject d : AppointmentRoutes.departments) {
				if (d.getString("campus").equals(campus) && d.getString("name").equals(name)) {
					String id = d.getString("id");
					list.put(new JSONObject().put("departmentName", name).put("mark", "0").put("id", id)
							.put("count", String.valueOf(AppointmentRoutes.free(id, "", null, null).size())));
					int expertSlots = -1;
					for (JSONObject e : AppointmentRoutes.experts) {
						if (e.getString("departmentId").equals(id)) {
							expertSlots = Math.max(expertSlots, 0) + AppointmentRoutes.free(id, e.getString("id"), null, null).size();
						}
					}
					if (expertSlots >= 0) {
						list.put(new JSONObject().put("departmentName", name + "专家").put("mark", "1").put("id", id)
								.put("count", String.valueOf(expertSlots)));
					}
				}
			}
			if (list.length() == 0) {
				list.put(new JSONObject().put("departmentName", name).put("mark", "0").put("id", "0").put("count", "0"));
			}
			return ok(list);
		});
		on("GET", "/intelligentTriage/getAllFZDepartmentList/?", r -> {
			Set<String> names = new LinkedHashSet<String>();
			for (JSONObject d : items("diseases")) {
				names.add(d.getString("departmentName"));
			}
			return ok(named(names));
		});
		on("GET", "/intelligentTriage/getFZDiseaseListByDName/?", r -> ok(diseases("departmentName",
				HospitalServer.decode(r.header("departmentName")), true)));
		on("GET", "/intelligentTriage/searchFZDisease/([^/]*)", r -> ok(diseases("diseaseName", r.group(1), false)));
		on("GET", "/intelligentTriage/getFZDiseaseById/?", r -> {
			JSONObject disease = find("diseases", "diseaseId", r.header("diseaseId"));
			return disease == null ? message(404, "没有找到该疾病") : ok(disease);
		});
	}

	/** The schedule's doses, dated from a birth day, or those whose name holds a keyword. */
	static JSONArray doses(LocalDate birthday, String keyword) throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject v : items("vaccines")) {
			if (keyword == null || v.getString("vaccineName").contains(keyword)) {
				list.put(new JSONObject().put("vaccineName", v.get("vaccineName")).put("times", v.get("times"))
						.put("age", v.get("age"))
						.put("date", birthday == null ? "" : birthday.plusMonths(v.getInt("months")).toString()));
			}
		}
		return list;
	}

	/** {diseaseName, diseaseId} of the diseases whose field equals (or holds) the value. */
	static JSONArray diseases(String field, String value, boolean equal) throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject d : items("diseases")) {
			if (equal ? d.getString(field).equals(value) : d.getString(field).contains(value)) {
				list.put(new JSONObject().put("diseaseName", d.get("diseaseName")).put("diseaseId", d.get("diseaseId")));
			}
		}
		return list;
	}

	/** [{departmentName}] of the names. */
	static JSONArray named(Set<String> names) throws Exception {
		JSONArray list = new JSONArray();
		for (String name : names) {
			list.put(new JSONObject().put("departmentName", name));
		}
		return list;
	}

	static boolean fits(JSONObject item, String population) {
		String own = item.optString("populationType");
		return own.equals("通用") || own.equals(population) || !"男".equals(population) && !"女".equals(population);
	}

	static JSONObject find(String list, String key, String value) throws Exception {
		for (JSONObject o : items(list)) {
			if (o.getString(key).equals(value)) {
				return o;
			}
		}
		return null;
	}

	/** The objects of a seed list. */
	static List<JSONObject> items(String list) throws Exception {
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (int i = 0; i < seed.getJSONArray(list).length(); i++) {
			items.add(seed.getJSONArray(list).getJSONObject(i));
		}
		return items;
	}
}
