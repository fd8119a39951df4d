package stubserver;

import static stubserver.HospitalServer.message;
import static stubserver.HospitalServer.ok;
import static stubserver.HospitalServer.on;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The server stand-in's endpoints for report sheets, on the reports of seed/sheet.json (dates as
 * days from today): inspections with items and ranges, exams with impression and description.
 * They are found by user, by ID card and advice number, and by ID card and card number after a
 * self-service query has been submitted.
 */
public class SheetRoutes {

	static JSONObject seed;
	public static final List<JSONObject> reports = new ArrayList<JSONObject>();
	/** "idCard/cardNumber" -> days of the last submitted self-service query. */
	public static final Map<String, Integer> submitted = new LinkedHashMap<String, Integer>();

	static void register() throws Exception {
		seed = HospitalServer.seed("sheet");
		for (int i = 0; i < seed.getJSONArray("reports").length(); i++) {
			JSONObject report = seed.getJSONArray("reports").getJSONObject(i);
			report.put("date", LocalDate.now().plusDays(report.getInt("date")).toString());
			reports.add(report);
		}
		// My reports: those of the user whose token is sent.
		on("GET", "/users/([^/]+)/sheets", r -> {
			JSONObject user = Store.user(r);
			if (user == null || !user.getString("name").equals(r.group(1))) {
				return message(616, "登录已过期，请重新登录");
			}
			JSONArray list = new JSONArray();
			for (JSONObject report : reports) {
				if (report.getString("userName").equals(r.group(1))) {
					list.put(row(report));
				}
			}
			return ok(list);
		});
		// One report, of the type asked; viewing it marks it read.
		on("GET", "/users/([^/]+)/sheets/([^/]+)", r -> {
			JSONObject report = null;
			for (JSONObject o : reports) {
				report = o.getString("id").equals(r.group(2)) ? o : report;
			}
			if (report == null || !report.getString("reportType").equals(r.header("reportType"))) {
				return message(650, "没有找到该报告单");
			}
			report.put("reviewed", true);
			JSONObject detail = new JSONObject(report.toString()).put("realName", patient(report.getString("idCard")).getString("realName"))
					.put("generateTime", report.getString("date")).put("userInspectionTime", report.getString("date"));
			detail.remove("idCard");
			detail.remove("docAdv");
			return ok(detail);
		});
		on("GET", "/hospitals/([^/]+)/searchSheet", r -> {
			JSONArray list = new JSONArray();
			for (JSONObject report : reports) {
				if (report.getString("idCard").equalsIgnoreCase(String.valueOf(r.header("idCard")))
						&& report.getString("docAdv").equals(r.header("docAdv")) && campus(report, r)) {
					list.put(row(report).put("reviewed", String.valueOf(report.getBoolean("reviewed"))));
				}
			}
			return list.length() == 0 ? message(650, "没有查到化验单") : ok(list);
		});
		on("GET", "/hospitals/([^/]+)/getInspectionReportStartTime", r -> ok(seed.getString("queryDays")));
		// Self-service query: the ID card and the card number of its type must belong together.
		on("POST", "/hospitals/([^/]+)/submitInspectionReport", r -> {
			JSONObject patient = patient(String.valueOf(r.header("userIdCardNum")));
			String card = patient == null ? null : patient.getJSONObject("cards").optString(String.valueOf(r.header("cardNumType")), null);
			if (card == null || !card.equalsIgnoreCase(String.valueOf(r.header("cardNumber")))) {
				return message(650, "身份证号与卡号不符");
			}
			if (!("," + seed.getString("queryDays") + ",").contains("," + r.header("queryTime") + ",")) {
				return message(650, "查询日期不正确");
			}
			submitted.put(patient.getString("idCard") + "/" + card, Integer.parseInt(r.header("queryTime")));
			return ok("");
		});
		// The reports of the last submitted query's days.
		on("GET", "/hospitals/([^/]+)/getInspectionReportList", r -> {
			JSONArray list = new JSONArray();
			JSONObject patient = patient(String.valueOf(r.header("userIdCardNum")));
			Integer days = patient == null ? null
					: submitted.get(patient.getString("idCard") + "/" + String.valueOf(r.header("medicalCardNumber")).toUpperCase());
			for (JSONObject report : reports) {
				if (days != null && report.getString("idCard").equals(patient.getString("idCard")) && campus(report, r)
						&& report.getString("date").compareTo(LocalDate.now().minusDays(days).toString()) >= 0) {
					list.put(row(report));
				}
			}
			return ok(list);
		});
		on("GET", "/additional/searchReportExplainByItem", r -> {
			String item = HospitalServer.decode(r.header("itemName"));
			if (item == null || item.trim().isEmpty()) {
				return message(650, "参数格式错误或不符合约定");
			}
			String explain = seed.getJSONObject("explains").optString(item.trim(), null);
			return explain == null ? message(638, "没有找到条目的解释") : ok(new JSONObject().put("explain", explain));
		});
	}

	/** A list row: {id, reportType, typeName, date}. */
	static JSONObject row(JSONObject report) throws Exception {
		return new JSONObject().put("id", report.getString("id")).put("reportType", report.getString("reportType"))
				.put("typeName", report.getString("typeName")).put("date", report.getString("date"));
	}

	static JSONObject patient(String idCard) throws Exception {
		JSONArray patients = seed.getJSONArray("patients");
		for (int i = 0; i < patients.length(); i++) {
			if (patients.getJSONObject(i).getString("idCard").equalsIgnoreCase(idCard)) {
				return patients.getJSONObject(i);
			}
		}
		return null;
	}

	static boolean campus(JSONObject report, HospitalServer.Request r) throws Exception {
		return report.getString("hospitalName").equals(HospitalServer.campus(r.group(1)));
	}
}
