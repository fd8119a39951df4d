package stubserver;

import static stubserver.HospitalServer.message;
import static stubserver.HospitalServer.ok;
import static stubserver.HospitalServer.on;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The server stand-in's endpoints for the account jobs (users, login, codes, profile, push options,
 * passwords) and the health card's report sheets of a day (SheetRoutes' reports).
 */
public class AccountRoutes {

	/** The SMS codes "sent", phone -> code (the gateway is outside; tests read them here). */
	public static final Map<String, String> codes = new HashMap<String, String>();

	/** Phones whose code was checked for a registration, and users whose code was checked for a new password. */
	static final Set<String> verifiedPhones = new HashSet<String>();
	static final Set<String> resettable = new HashSet<String>();

	static void register() throws Exception {
		on("POST", "/users/login", r -> {
			JSONObject body = new JSONObject(r.body);
			JSONObject user = find(body.optString("name"));
			if (user == null || !user.getString("password").equals(body.optString("password"))) {
				return message(680, "用户名或密码错误");
			}
			return token(user);
		});
		on("POST", "/users", r -> {
			JSONObject body = new JSONObject(r.body);
			String name = body.optString("name").trim();
			String phone = body.optString("phoneNum");
			if (name.isEmpty() || body.optString("password").length() < 6) {
				return message(680, "用户名不能为空，密码不能少于6位");
			}
			if (find(name) != null) {
				return message(680, "该用户名已被注册");
			}
			if (!verifiedPhones.remove(phone)) {
				return message(680, "请先验证手机号码");
			}
			JSONObject user = new JSONObject().put("name", name).put("password", body.getString("password"))
					.put("phone", phone).put("createTime", LocalDate.now().toString()).put("pushType", 5);
			Store.users.put(name, user);
			return token(user);
		});
		on("GET", "/vericodes/isRegister/([^/]+)", r -> !r.group(1).matches("1\\d{10}")
				? message(650, "参数格式错误或不符合约定")
				: ok(new JSONObject().put("isRegisterInfo", String.valueOf(byPhone(r.group(1)).length() > 0))));
		// Sends the code: the gateway is outside, so it is kept and logged.
		on("GET", "/vericodes/([^/]+)", r -> {
			if (!r.group(1).matches("1\\d{10}")) {
				return message(650, "参数格式错误或不符合约定");
			}
			String code = String.format("%06d", new Random().nextInt(1000000));
			codes.put(r.group(1), code);
			System.out.println("SMS to " + r.group(1) + ": 验证码 " + code);
			return ok("");
		});
		// Checks the code: with deviceType it logs in (the phone's first user), else it marks the phone for registration.
		on("POST", "/vericodes/([^/]+)", r -> {
			String phone = r.group(1);
			if (!codeMatches(phone, new JSONObject(r.body).optString("code"))) {
				return message(601, "验证码错误或已失效");
			}
			if (r.header("deviceType") == null) {
				verifiedPhones.add(phone);
				return ok(new JSONObject().put("phoneNum", phone));
			}
			JSONArray names = byPhone(phone);
			return names.length() == 0 ? message(601, "该手机号码未注册") : token(Store.users.get(names.getString(0)));
		});
		on("GET", "/hospitals/([^/]+)/getUsersByPhone", r -> {
			String phone = r.header("phoneNum");
			if (phone == null || !phone.matches("1\\d{10}")) {
				return message(650, "参数格式错误或不符合约定");
			}
			if (!codeMatches(phone, r.header("code"))) {
				return message(601, "验证码错误或已失效");
			}
			JSONArray names = byPhone(phone);
			if (names.length() == 0) {
				return message(601, "该手机号码未注册");
			}
			for (int i = 0; i < names.length(); i++) {
				resettable.add(names.getString(i));
			}
			return ok(new JSONObject().put("userNames", names));
		});
		on("POST", "/users/([^/]+)/changepasswordbycode", r -> {
			JSONObject user = find(r.group(1));
			String password = new JSONObject(r.body).optString("password");
			if (user == null) {
				return message(604, "用户不存在");
			}
			if (password.length() < 6) {
				return message(650, "密码不能少于6位");
			}
			if (!resettable.remove(user.getString("name"))) {
				return message(605, "请先验证手机号码");
			}
			user.put("password", password);
			return ok("");
		});
		on("GET", "/users/([^/]+)/barcodes", r -> {
			JSONObject user = owner(r);
			return user == null ? relogin() : new HospitalServer.Reply(200, barcode(user.optString("medicalId", user.getString("name"))));
		});
		on("GET", "/users/([^/]+)/getpnconfig", r -> {
			JSONObject user = owner(r);
			return user == null ? relogin() : ok(new JSONObject().put("pushType", user.optInt("pushType", 5)));
		});
		on("POST", "/users/([^/]+)/setpnconfig", r -> {
			JSONObject user = owner(r);
			if (user == null) {
				return relogin();
			}
			String type = String.valueOf(r.header("pushType"));
			if (!type.matches("-1|1|2|5|10")) {
				return message(650, "参数格式错误或不符合约定");
			}
			user.put("pushType", Integer.parseInt(type));
			return ok("");
		});
		on("POST", "/users/([^/]+)/logout", r -> owner(r) == null ? relogin() : ok(""));
		on("POST", "/users/([^/]+)/changepw", r -> {
			JSONObject user = owner(r);
			JSONObject body = new JSONObject(r.body);
			if (user == null) {
				return relogin();
			}
			if (!user.getString("password").equals(body.optString("oldPassword"))) {
				return message(606, "旧密码输入有误");
			}
			if (body.optString("password").length() < 6) {
				return message(650, "密码不能少于6位");
			}
			user.put("password", body.getString("password"));
			return token(user);
		});
		on("GET", "/users/([^/]+)/sheetswithdate", r -> {
			JSONObject user = owner(r);
			if (user == null) {
				return relogin();
			}
			JSONArray list = new JSONArray();
			for (JSONObject report : SheetRoutes.reports) {
				if (report.getString("userName").equals(user.getString("name"))
						&& report.getString("date").equals(r.header("date"))) {
					list.put(SheetRoutes.row(report));
				}
			}
			return ok(list);
		});
		// The profile: every field the app reads, JSON null where empty.
		on("GET", "/users/([^/]+)", r -> {
			JSONObject user = owner(r);
			if (user == null) {
				return relogin();
			}
			JSONObject reply = new JSONObject();
			String[][] fields = { { "name", "name" }, { "realName", "realName" }, { "createTime", "createTime" },
					{ "sex", "sex" }, { "birthday", "birthday" }, { "idCardNum", "idCardNum" },
					{ "healthCardNum", "healthCardNum" }, { "bankCardNum", "bankCardNum" }, { "mail", "email" },
					{ "phoneNum", "phone" }, { "medicalId", "medicalId" } };
			for (String[] field : fields) {
				reply.put(field[0], user.isNull(field[1]) ? JSONObject.NULL : user.get(field[1]));
			}
			return ok(reply);
		});
		// Profile edit: the real name and ID number of a user who holds a health card were checked by
		// the hospital and can't be changed.
		on("POST", "/users/([^/]+)", r -> {
			JSONObject user = owner(r);
			if (user == null) {
				return relogin();
			}
			JSONObject body = new JSONObject(r.body);
			if (!user.isNull("healthCardNum") && (!body.optString("realName").equals(user.optString("realName"))
					|| !body.optString("idCardNum").equals(user.optString("idCardNum")))) {
				return message(615, "已验证的信息无法修改");
			}
			String[][] fields = { { "realName", "realName" }, { "birthday", "birthday" }, { "sex", "sex" },
					{ "mail", "email" }, { "idCardNum", "idCardNum" } };
			for (String[] field : fields) {
				String value = body.optString(field[0]).trim();
				user.put(field[1], value.isEmpty() ? JSONObject.NULL : value);
			}
			return ok("");
		});
	}

	/** The user of this name, or else the first one of this phone number. */
	static JSONObject find(String nameOrPhone) throws Exception {
		JSONArray names = byPhone(nameOrPhone);
		return Store.users.containsKey(nameOrPhone) ? Store.users.get(nameOrPhone)
				: names.length() > 0 ? Store.users.get(names.getString(0)) : null;
	}

	static JSONArray byPhone(String phone) {
		JSONArray names = new JSONArray();
		for (JSONObject user : Store.users.values()) {
			if (phone.equals(user.optString("phone"))) {
				names.put(user.optString("name"));
			}
		}
		return names;
	}

	/** The user the path names (by name or phone), if the request's token is his. */
	static JSONObject owner(HospitalServer.Request r) {
		JSONObject user = Store.user(r);
		return user != null && (user.optString("name").equals(r.group(1)) || user.optString("phone").equals(r.group(1)))
				? user : null;
	}

	static HospitalServer.Reply relogin() {
		return message(616, "用户在其他设备上登录，请重新登录");
	}

	static HospitalServer.Reply token(JSONObject user) throws Exception {
		return ok(new JSONObject().put("token", Store.token(user.getString("name"), System.currentTimeMillis())));
	}

	/** A code is good once, for the phone it was sent to. */
	static boolean codeMatches(String phone, String code) {
		boolean good = code != null && code.equals(codes.get(phone));
		if (good) {
			codes.remove(phone);
		}
		return good;
	}

	/** The card's barcode: each character's 8 bits as wide (1) or narrow (0) black bars. */
	static byte[] barcode(String text) throws Exception {
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(text.length() * 40 + 20, 60,
				java.awt.image.BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < 60; y++) {
				int bit = x < 10 || x >= image.getWidth() - 10 ? -1 : (text.charAt((x - 10) / 40) >> (7 - (x - 10) % 40 / 5)) & 1;
				image.setRGB(x, y, bit >= 0 && (x - 10) % 5 < 2 + 2 * bit ? 0x000000 : 0xFFFFFF);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
