package stubserver;

import static stubserver.HospitalServer.decode;
import static stubserver.HospitalServer.message;
import static stubserver.HospitalServer.ok;
import static stubserver.HospitalServer.on;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The server stand-in's endpoints for consultation, clinic guides, prices, health articles, disease and drug
 * library, on the data of seed/consult.json.
 */
public class ConsultRoutes {

	/** Rows of one price page. */
	public static final int PAGE_SIZE = 10;
	/** subject -> [{title, color}]: each guide is a picture of that colour */
	public static final JSONObject guides;
	/** {drugName, dosageForm, packingSize, price, producer} */
	public static final List<JSONObject> drugs = new ArrayList<JSONObject>();
	/** {itemName, itemUnit, price} */
	public static final List<JSONObject> services = new ArrayList<JSONObject>();
	/** subject -> [{title, time, comefrom, content, thumbnailAddress, photoAddress}], newest first; a test may publish one */
	public static final JSONObject articles;
	/** photo name -> colour RRGGBB */
	public static final JSONObject photos;
	/** {id, letter, name, description, symptom_description, test, cure, prevention} */
	public static final List<JSONObject> diseases = new ArrayList<JSONObject>();
	/** {id, letter, chinesename, effects, pharmacology, interaction, chemicals, sideeffect, contrindiction, storage, precautions} */
	public static final List<JSONObject> medications = new ArrayList<JSONObject>();

	static {
		try {
			JSONObject seed = HospitalServer.seed("consult");
			guides = seed.getJSONObject("guides");
			articles = seed.getJSONObject("articles");
			photos = seed.getJSONObject("photos");
			add(drugs, seed.getJSONArray("drugs"));
			add(services, seed.getJSONArray("services"));
			add(diseases, seed.getJSONArray("diseases"));
			add(medications, seed.getJSONArray("medications"));
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	private static void add(List<JSONObject> list, JSONArray items) throws Exception {
		for (int i = 0; i < items.length(); i++) {
			list.add(items.getJSONObject(i));
		}
	}

	/** The drugs (typeNumber 1) or the services (-1); null for any other value. */
	private static List<JSONObject> prices(String typeNumber) {
		return "1".equals(typeNumber) ? drugs : "-1".equals(typeNumber) ? services : null;
	}

	private static JSONObject find(List<JSONObject> list, String id) {
		for (JSONObject o : list) {
			if (String.valueOf(o.optInt("id")).equals(id)) {
				return o;
			}
		}
		return null;
	}

	/** {"#": [...], "A": [...], ... "Z": [...]}, every letter present, each entry {id, name}. */
	private static JSONObject byLetter(List<JSONObject> list, String nameKey) throws Exception {
		JSONObject reply = new JSONObject().put("#", new JSONArray());
		for (char c = 'A'; c <= 'Z'; c++) {
			reply.put(String.valueOf(c), new JSONArray());
		}
		for (JSONObject o : list) {
			String letter = reply.has(o.getString("letter")) ? o.getString("letter") : "#";
			reply.getJSONArray(letter).put(new JSONObject().put("id", o.getInt("id")).put("name", o.getString(nameKey)));
		}
		return reply;
	}

	static void register() throws Exception {
		// The titles of one subject's guides.
		on("GET", "/hospitals/clinic/getSeeInstructionsTitleBy", r -> {
			String subject = decode(r.header("classification"));
			if (subject == null || subject.isEmpty()) {
				return message(650, "参数格式错误或不符合约定");
			}
			JSONArray titles = new JSONArray();
			JSONArray list = guides.optJSONArray(subject);
			for (int i = 0; list != null && i < list.length(); i++) {
				titles.put(list.getJSONObject(i).getString("title"));
			}
			return ok(titles);
		});
		// One guide, a picture.
		on("GET", "/hospitals/clinic/getSeeInstructionsBy", r -> {
			JSONArray list = guides.optJSONArray(String.valueOf(decode(r.header("classification"))));
			String title = decode(r.header("title"));
			for (int i = 0; list != null && i < list.length(); i++) {
				if (list.getJSONObject(i).getString("title").equals(title)) {
					return new HospitalServer.Reply(200,
							HospitalServer.picture(320, 480, Integer.parseInt(list.getJSONObject(i).getString("color"), 16)));
				}
			}
			return message(404, "没有找到该指南");
		});
		// The number of pages of drugs or services, as bare text.
		on("GET", "/hospitals/clinic/getPriceInquiryTheTotalNumber", r -> {
			List<JSONObject> list = prices(r.header("typeNumber"));
			if (list == null) {
				return message(650, "参数格式错误或不符合约定");
			}
			return ok((list.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		});
		// One page (numbered from 1); past the last page an empty array.
		on("GET", "/hospitals/clinic/getPagingQueryByTypeNumber", r -> {
			List<JSONObject> list = prices(r.header("typeNumber"));
			int number;
			try {
				number = Integer.parseInt(r.header("number"));
			} catch (NumberFormatException e) {
				number = 0;
			}
			if (list == null || number < 1) {
				return message(650, "参数格式错误或不符合约定");
			}
			JSONArray page = new JSONArray();
			for (int i = (number - 1) * PAGE_SIZE; i < Math.min(number * PAGE_SIZE, list.size()); i++) {
				page.put(list.get(i));
			}
			return ok(page);
		});
		// Drugs or services whose name holds the keyword.
		on("GET", "/hospitals/clinic/searchDrugOrServiceByKeyword", r -> {
			List<JSONObject> list = prices(r.header("typeNumber"));
			String keyword = decode(r.header("Keyword"));
			if (list == null || keyword == null) {
				return message(650, "参数格式错误或不符合约定");
			}
			JSONArray found = new JSONArray();
			for (JSONObject o : list) {
				if (o.optString(list == drugs ? "drugName" : "itemName").contains(keyword.trim())) {
					found.put(o);
				}
			}
			return ok(found);
		});
		// The articles of one subject.
		on("GET", "/health/([^/]+)/healthinformations", r -> {
			JSONArray list = articles.optJSONArray(r.group(1));
			return ok(list == null ? new JSONArray() : list);
		});
		on("GET", "/health/photos/([^/]+)", r -> {
			String colour = photos.optString(r.group(1), null);
			if (colour == null) {
				return message(404, "没有找到图片");
			}
			return new HospitalServer.Reply(200, HospitalServer.picture(200, 150, Integer.parseInt(colour, 16)));
		});
		// The disease and drug libraries: the list by letter, then one entry.
		on("GET", "/additional/diseases", r -> ok(byLetter(diseases, "name")));
		on("GET", "/additional/medications", r -> ok(byLetter(medications, "chinesename")));
		on("GET", "/additional/diseases/([^/]+)", r -> {
			JSONObject d = find(diseases, r.group(1));
			if (d == null) {
				return message(655, "疾病信息不存在");
			}
			JSONObject reply = new JSONObject(d.toString());
			reply.remove("id");
			reply.remove("letter");
			return ok(reply);
		});
		on("GET", "/additional/medications/([^/]+)", r -> {
			JSONObject m = find(medications, r.group(1));
			if (m == null) {
				return message(653, "药物信息不存在");
			}
			JSONObject reply = new JSONObject(m.toString());
			reply.remove("id");
			reply.remove("letter");
			return ok(new JSONArray().put(reply));
		});
	}
}
