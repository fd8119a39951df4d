package stubserver;

import static stubserver.HospitalServer.message;
import static stubserver.HospitalServer.ok;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The server stand-in's endpoints for payment and the laboratory guide (seeded from seed/payment.json).
 * The Alipay side is a billing service: it keeps the trades it creates and answers unpaid, so its
 * Alipay never reports a freeze or a payment. Trade status: 0 冻结中, 1 冻结成功, -1 冻结失败, 2 支付中,
 * 3 支付成功, -3 支付失败, 4 解冻中, 5 解冻成功. Only tests set a trade frozen or paid, in {@link #trades}.
 */
public class PaymentRoutes {

	/** tradeId -> {tradeId, user, frozenFee, freezeType, status, createdTime, totalFee}, in creation order. */
	public static final Map<String, JSONObject> trades = new LinkedHashMap<String, JSONObject>();

	/** user name -> the hospital's fee items to settle, [{item, fee, createdTime}]. */
	static JSONObject charges;

	/** letter -> [{id, name, introduct, normalValue, clinicGuide, notice}] */
	static JSONObject laboratorys;

	static int lastTrade;

	static final String LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	static void register() throws Exception {
		JSONObject seed = HospitalServer.seed("payment");
		charges = seed.getJSONObject("charges");
		laboratorys = seed.getJSONObject("laboratorys");
		JSONArray seeded = seed.getJSONArray("trades");
		for (int i = 0; i < seeded.length(); i++) {
			trades.put(seeded.getJSONObject(i).getString("tradeId"), seeded.getJSONObject(i));
		}

		// A new freeze trade; the reply's url is the Alipay page that asks the user to freeze the amount.
		HospitalServer.on("POST", "/alipay/trade", r -> {
			Map<String, String> form = form(r.body);
			String user = userName(form.get("token"));
			String fee = form.get("frozenFee"), type = form.get("freezeType");
			if (user == null) {
				return message(403, "token错误");
			}
			if (!"1".equals(type) && !"2".equals(type) || !isAmount(fee) || Double.parseDouble(fee) <= 0) {
				return message(609, "非法参数");
			}
			Date now = new Date();
			JSONObject trade = new JSONObject().put("user", user).put("frozenFee", fee).put("freezeType", type)
					.put("status", "0").put("createdTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now))
					.put("totalFee", "0");
			synchronized (trades) {
				trade.put("tradeId", new SimpleDateFormat("yyyyMMddHHmmss").format(now) + String.format("%04d", ++lastTrade));
				trades.put(trade.getString("tradeId"), trade);
			}
			String page = "https://mapi.alipay.com/gateway.do?service=alipay.fund.auth.create.freeze.apply"
					+ "&out_order_no=" + trade.getString("tradeId") + "&amount=" + fee
					+ "&return_url=" + encode(form.get("returnUrl"));
			return ok(new JSONObject().put("tradeId", trade.getString("tradeId")).put("url", encode(page)));
		});

		// The trade's status as plain text. A trade still waiting on Alipay (0 冻结中, 2 支付中) is looked
		// up there: this Alipay has neither frozen nor paid anything, so it ends as -1 or -3.
		HospitalServer.on("GET", "/alipay/tradeStatus", r -> {
			String user = userName(r.header("token"));
			if (user == null) {
				return message(403, "token错误");
			}
			JSONObject trade = trade(r.header("tradeId"), user);
			if (trade == null && userTrades(user).isEmpty()) {
				return ok("5");	// no trade yet: nothing is frozen, as after 5 解冻成功
			}
			if (trade == null) {
				return message(604, "该tradeId不存在");
			}
			synchronized (trades) {
				String status = trade.getString("status");
				trade.put("status", status.equals("0") ? "-1" : status.equals("2") ? "-3" : status);
				return ok(trade.getString("status"));
			}
		});

		// The user's latest trade and the fee items to be paid out of its deposit.
		HospitalServer.on("GET", "/alipay/currTradeDetail", r -> {
			String user = userName(r.header("token"));
			if (user == null) {
				return message(403, "token错误");
			}
			JSONObject current = null;
			for (JSONObject trade : userTrades(user)) {
				current = trade;
			}
			if (current == null) {
				return message(604, "当前无交易");
			}
			JSONObject shown = new JSONObject().put("status", current.getString("status"))
					.put("frozenFee", current.getString("frozenFee"));
			return ok(new JSONObject().put("currTrade", shown).put("detail", items(user)));
		});

		// Pays the user's fee items out of a frozen deposit: asked of Alipay, which answers later (201).
		HospitalServer.on("POST", "/alipay/pay", r -> {
			Map<String, String> form = form(r.body);
			String user = userName(form.get("token"));
			if (user == null) {
				return message(403, "token错误");
			}
			JSONObject trade = trade(form.get("tradeId"), user);
			if (trade == null) {
				return message(604, "该tradeId不存在");
			}
			synchronized (trades) {
				if (!frozen(trade)) {
					return message(603, "非法请求，流程错误，不符服务器逻辑");
				}
				double total = 0;
				JSONArray items = items(user);
				for (int i = 0; i < items.length(); i++) {
					total += Double.parseDouble(items.getJSONObject(i).getString("fee"));
				}
				if (total > Double.parseDouble(trade.getString("frozenFee"))) {
					return message(602, "支付总金额大于冻结金额");
				}
				trade.put("status", "2").put("totalFee", String.valueOf(total));
			}
			return message(201, "请求成功，支付中");
		});

		// Releases a frozen deposit. A bad token is answered 500, as the app reads it.
		HospitalServer.on("POST", "/alipay/unfrozen", r -> {
			Map<String, String> form = form(r.body);
			String user = userName(form.get("token"));
			if (user == null) {
				return message(500, "token错误");
			}
			JSONObject trade = trade(form.get("tradeId"), user);
			if (trade == null) {
				return message(604, "该tradeId不存在");
			}
			synchronized (trades) {
				if (!frozen(trade)) {
					return message(607, "订单状态有误");
				}
				trade.put("status", "5");
			}
			return ok(new JSONObject());
		});

		// The user's trades, oldest first.
		HospitalServer.on("GET", "/alipay/tradePaied", r -> {
			String user = userName(r.header("token"));
			if (user == null) {
				return message(403, "token错误");
			}
			JSONArray list = new JSONArray();
			for (JSONObject trade : userTrades(user)) {
				list.put(new JSONObject().put("status", trade.getString("status"))
						.put("createdTime", trade.getString("createdTime"))
						.put("frozenFee", trade.getString("frozenFee")).put("totalFee", trade.getString("totalFee")));
			}
			return ok(list);
		});

		// The laboratory guide: every letter with its items' ids and names.
		HospitalServer.on("GET", "/additional/singlelaboratorys", r -> {
			JSONObject list = new JSONObject();
			for (char letter : LETTERS.toCharArray()) {
				JSONArray items = laboratorys.optJSONArray(String.valueOf(letter));
				JSONArray names = new JSONArray();
				for (int i = 0; items != null && i < items.length(); i++) {
					names.put(new JSONObject().put("id", items.getJSONObject(i).getInt("id"))
							.put("name", items.getJSONObject(i).getString("name")));
				}
				list.put(String.valueOf(letter), names);
			}
			return ok(list);
		});

		HospitalServer.on("GET", "/additional/singlelaboratorys/([^/]+)", r -> {
			for (java.util.Iterator<String> letters = laboratorys.keys(); letters.hasNext();) {
				JSONArray items = laboratorys.getJSONArray(letters.next());
				for (int i = 0; i < items.length(); i++) {
					JSONObject item = items.getJSONObject(i);
					if (String.valueOf(item.getInt("id")).equals(r.group(1))) {
						JSONObject shown = new JSONObject(item.toString());
						shown.remove("id");
						return ok(shown);
					}
				}
			}
			return message(659, "化验单信息不存在");
		});
	}

	/** Frozen, or still frozen after a failed payment. */
	static boolean frozen(JSONObject trade) {
		String status = trade.optString("status");
		return status.equals("1") || status.equals("-3");
	}

	static JSONArray items(String user) {
		JSONArray items = charges.optJSONArray(user);
		return items == null ? new JSONArray() : items;
	}

	static JSONObject trade(String tradeId, String user) {
		synchronized (trades) {
			JSONObject trade = tradeId == null ? null : trades.get(tradeId);
			return trade != null && trade.optString("user").equals(user) ? trade : null;
		}
	}

	static java.util.List<JSONObject> userTrades(String user) {
		java.util.List<JSONObject> list = new java.util.ArrayList<JSONObject>();
		synchronized (trades) {
			for (JSONObject trade : trades.values()) {
				if (trade.optString("user").equals(user)) {
					list.add(trade);
				}
			}
		}
		return list;
	}

	static boolean isAmount(String s) {
		return s != null && s.matches("\\d+(\\.\\d+)?");
	}

	/** The user a token names (Base64 "name:phone:millis"), if the user exists. */
	static String userName(String token) {
		if (token == null || token.isEmpty() || token.equals("null")) {
			return null;
		}
		try {
			String text = new String(Base64.getMimeDecoder().decode(token), StandardCharsets.UTF_8);
			String name = text.substring(0, text.indexOf(':'));
			return Store.users.containsKey(name) ? name : null;
		} catch (Exception e) {
			return null;
		}
	}

	/** An application/x-www-form-urlencoded body. */
	static Map<String, String> form(String body) {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(pair.substring(0, eq), HospitalServer.decode(pair.substring(eq + 1)));
			}
		}
		return form;
	}

	static String encode(String s) throws Exception {
		return URLEncoder.encode(s == null ? "" : s, "UTF-8");
	}
}
