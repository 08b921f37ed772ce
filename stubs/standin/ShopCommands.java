package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import static standin.PlatformServer.json;

/**
 * Stand-in for the platform server's shop, pay, leaderboard, achievement, version and promotion
 * commands (2200-2222, the ids the SDK's request classes send), and the web cashier's order that
 * WebPayView posts (id -1), computed from the Store. Billing:
 * nothing here marks an order paid; a pay result answers unpaid (or no such order) unless a test's
 * own Store.markPaid call marked it, and a balance answers what the Store holds. Virtual pay spends
 * the app's own currency held in the Store.
 */
final class ShopCommands {
	/** The NdErrorCode values MessageManager tests; no converter sits on these replies' path. */
	static final int NO_BOARD = -19001, NO_ACHIEVEMENT = -19004;
	/** Pay result status of a paid order (3, 11 and 21 all mean paid); anything else is unpaid. */
	static final int PAID = 3, UNPAID = 0;
	/** Virtual pay ErrorCode: no such product, balance too low. */
	static final int NO_PRODUCT = 1, BALANCE_TOO_LOW = 11;

	private final PlatformServer server;
	private final Store store;

	private ShopCommands(PlatformServer server) {
		this.server = server;
		this.store = server.store;
	}

	static void register(PlatformServer server) {
		ShopCommands c = new ShopCommands(server);
		server.on(2200, false, c::categories);
		server.on(2201, false, c::productList);
		server.on(2202, false, c::productInfo);
		server.on(2203, true, c::ownership);
		server.on(2204, true, c::purchased);
		server.on(2205, true, c::useProduct);
		server.on(2206, true, r -> json("Code", r.str("Code"), "UserId", r.account.uin));
		server.on(2207, true, r -> json());
		server.on(2208, true, r -> json());
		server.on(2209, true, c::purchase);
		server.on(2210, true, c::virtualBalance);
		server.on(2211, true, c::virtualPay);
		server.on(2212, true, c::payResult);
		server.on(2213, true, c::purchaseOrder);
		server.on(-1, true, c::purchaseOrder);
		server.on(2214, true, c::rechargeRecords);
		server.on(2215, true, c::boards);
		server.on(2216, true, c::userRanks);
		server.on(2217, true, c::uploadRanks);
		server.on(2218, true, c::achievements);
		server.on(2219, true, c::unlock);
		server.on(2220, false, c::newVersion);
		server.on(2221, true, c::promotions);
		server.on(2222, true, c::promotionInfo);
	}

	/** The request's page (PageNo from 1, PageSize) of rows with TotalCount; all rows without PageNo. */
	private static JSONObject page(PlatformServer.Req r, String key, List<JSONObject> rows) {
		int from = 0, to = rows.size();
		if (r.body.has("PageNo")) {
			int size = Math.max(1, r.body.optInt("PageSize", 10));
			from = Math.min(rows.size(), (Math.max(1, r.body.optInt("PageNo")) - 1) * size);
			to = Math.min(rows.size(), from + size);
		}
		return json("TotalCount", rows.size(), key, new JSONArray(rows.subList(from, to)));
	}

	private static JSONObject productJson(Store.Product p) {
		return json("ProductId", p.id, "ProductName", p.name, "CateId", p.cateId, "Desc", p.desc,
				"OrignPrice", p.origPrice, "SalePrice", p.price, "FeeType", p.feeType);
	}

	private int held(PlatformServer.Req r, String productId) {
		Integer n = r.account.goods.get(productId);
		return n == null ? 0 : n;
	}

	private JSONObject categories(PlatformServer.Req r) {
		JSONArray list = new JSONArray();
		for (Store.Category c : store.categories) {
			list.put(json("CateId", c.id, "CateName", c.name));
		}
		return json("CateList", list);
	}

	/** Products of CateId (all when empty) whose FeeType bits meet the request's (all when 0). */
	private JSONObject productList(PlatformServer.Req r) {
		String cateId = r.str("CateId");
		int feeType = r.body.optInt("FeeType");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Store.Product p : store.products.values()) {
			if ((cateId == null || cateId.isEmpty() || cateId.equals(p.cateId)) && (feeType == 0 || (p.feeType & feeType) != 0)) {
				rows.add(productJson(p));
			}
		}
		return page(r, "ProductList", rows);
	}

	private Store.Product product(PlatformServer.Req r) {
		Store.Product p = store.products.get(r.str("ProductId"));
		if (p == null) {
			throw new PlatformServer.Fail(PlatformServer.BAD_PARAM, "no such product");
		}
		return p;
	}

	private JSONObject productInfo(PlatformServer.Req r) {
		return productJson(product(r));
	}

	/** ErrorCode 1 no such product, 2 not held; RemainCnt is the count held. */
	private JSONObject ownership(PlatformServer.Req r) {
		String id = r.str("ProductId");
		Store.Product p = store.products.get(id);
		int n = held(r, id);
		int error = p == null ? 1 : n <= 0 ? 2 : 0;
		return json("ProductId", id, "CanUse", error == 0 ? "1" : "0", "FeeType", p == null ? 0 : p.feeType,
				"RemainCnt", n, "ErrorCode", error, "ErrorDesc", error == 1 ? "no such product" : error == 2 ? "not held" : "");
	}

	private JSONObject purchased(PlatformServer.Req r) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Map.Entry<String, Integer> g : r.account.goods.entrySet()) {
			Store.Product p = store.products.get(g.getKey());
			if (g.getValue() > 0) {
				rows.add(json("ProductId", g.getKey(), "ProductName", p == null ? "" : p.name,
						"FeeType", p == null ? 0 : p.feeType, "RemainCnt", g.getValue()));
			}
		}
		return page(r, "ProductList", rows);
	}

	/** Uses Count of the held goods: the held count goes down, unless fewer are held. */
	private JSONObject useProduct(PlatformServer.Req r) {
		String id = r.str("ProductId");
		int count = r.body.optInt("Count"), n = held(r, id);
		if (count < 1 || n < count) {
			return json("CanUse", "0", "ErrDesc", "not enough held", "RemainCnt", n);
		}
		r.account.goods.put(id, n - count);
		return json("CanUse", "1", "RemainCnt", n - count);
	}

	private Store.Order newOrder(PlatformServer.Req r, String serial, String productId, String name, int count, double amount) {
		Store.Order o = new Store.Order();
		o.serial = serial == null ? store.nextId() : serial;
		o.uin = r.account.uin;
		o.appId = r.appId;
		o.productId = productId;
		o.productName = name;
		o.count = count;
		o.amount = amount;
		o.payDesc = r.str("PayDescription");
		o.time = Store.now();
		store.orders.put(o.serial, o);
		return o;
	}

	/** Orders Count of a product: the order is recorded unpaid. */
	private JSONObject purchase(PlatformServer.Req r) {
		Store.Product p = store.products.get(r.str("ProductId"));
		int count = r.body.optInt("Count");
		if (p == null || count < 1) {
			return json("ErrCode", 1, "CanBuy", "0", "ErrDesc", p == null ? "no such product" : "bad count");
		}
		Store.Order o = newOrder(r, null, p.id, p.name, count, p.price * count);
		return json("ErrCode", 0, "CanBuy", "1", "OrderSerial", o.serial);
	}

	/** CurrencyType 1: the app's own currency (virtualBalance); else the platform currency (balance). */
	private JSONObject virtualBalance(PlatformServer.Req r) {
		return json("CurrencyType", store.customCurrency ? "1" : "0", "CurrencyName", store.currencyName,
				"CurrencyUnit", store.currencyUnit, "Balance", store.customCurrency ? r.account.virtualBalance : r.account.balance);
	}

	/** Spends the app's own currency: debits the price and adds the goods, or answers 11 when it is too low. */
	private JSONObject virtualPay(PlatformServer.Req r) {
		Store.Product p = store.products.get(r.str("ProductId"));
		int count = r.body.optInt("Count");
		if (p == null || count < 1) {
			return json("ErrorCode", NO_PRODUCT, "CanBuy", "0", "ErrDesc", p == null ? "no such product" : "bad count");
		}
		double total = p.price * count;
		if (r.account.virtualBalance < total) {
			return json("ErrorCode", BALANCE_TOO_LOW, "CanBuy", "0", "ErrDesc", "balance too low");
		}
		r.account.virtualBalance -= total;
		r.account.goods.put(p.id, held(r, p.id) + count);
		return json("ErrorCode", 0, "CanBuy", "1", "OrderSerial", store.nextId());
	}

	/** The pay result of OrderSerial: status 3 only for an order a test marked paid, else 0; no such order for an unknown serial. */
	private JSONObject payResult(PlatformServer.Req r) {
		Store.Order o = store.orders.get(r.str("OrderSerial"));
		if (o == null) {
			throw new PlatformServer.Fail(PlatformServer.NO_ORDER, "no such order");
		}
		return json("Status", store.isPaid(o.serial) ? PAID : UNPAID, "GoodsId", o.productId, "GoodsName", o.productName,
				"GoodsCount", o.count, "PayDescription", o.payDesc);
	}

	/** Records the game's order unpaid; answers the platform-currency balance held. */
	private JSONObject purchaseOrder(PlatformServer.Req r) {
		int count = r.body.optInt("Count", r.body.optInt("ProductCount"));
		newOrder(r, r.str("CooOrderSerial"), r.str("ProductId"), r.str("ProductName"), count,
				r.body.optDouble("ProductPrice", 0) * count);
		return json("Balance", r.account.balance);
	}

	/** Paid recharges (orders without a product) of the session's account, of Month (yyyyMM) if given. */
	private JSONObject rechargeRecords(PlatformServer.Req r) {
		String month = r.str("Month");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Store.Order o : store.orders.values()) {
			if (o.uin.equals(r.account.uin) && o.productId == null && store.isPaid(o.serial)
					&& (month == null || o.time.replace("-", "").startsWith(month))) {
				rows.add(json("Serial", o.serial, "Time", o.time, "Amount", o.amount));
			}
		}
		return page(r, "RechargeList", rows);
	}

	private JSONObject boards(PlatformServer.Req r) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Store.Board b : store.boards.values()) {
			rows.add(json("LeaderBoardId", b.id, "LeaderBoardName", b.name));
		}
		return page(r, "LeaderBoardList", rows);
	}

	private Store.Board board(String id) {
		Store.Board b = store.boards.get(id);
		if (b == null) {
			throw new PlatformServer.Fail(NO_BOARD, "no such leaderboard");
		}
		return b;
	}

	/** The board's scores, highest first, ranked from 1. */
	private JSONObject userRanks(PlatformServer.Req r) {
		List<Map.Entry<String, Long>> scores = new ArrayList<Map.Entry<String, Long>>(board(r.str("LeaderBoardId")).scores.entrySet());
		Collections.sort(scores, (a, b) -> Long.compare(b.getValue(), a.getValue()));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Map.Entry<String, Long> s : scores) {
			Store.Account a = store.byUin(s.getKey());
			rows.add(json("Uin", s.getKey(), "NickName", a == null ? "" : a.nickName, "Score", String.valueOf(s.getValue()),
					"UserRank", String.valueOf(rows.size() + 1)));
		}
		return page(r, "UserRankList", rows);
	}

	/** Records each score as the session account's on its board; a NO_BOARD reply names the boards the Store lacks (LeaderBoardIdList). */
	private JSONObject uploadRanks(PlatformServer.Req r) throws Exception {
		JSONArray list = new JSONArray(r.str("RankList")), unknown = new JSONArray();
		for (int i = 0; i < list.length(); i++) {
			JSONObject s = list.getJSONObject(i);
			Store.Board b = store.boards.get(s.optString("LeaderBoardId"));
			if (b == null) {
				unknown.put(s.optString("LeaderBoardId"));
			} else {
				b.scores.put(r.account.uin, s.optLong("Score"));
			}
		}
		if (unknown.length() > 0) {
			throw new PlatformServer.Fail(NO_BOARD, "no such leaderboard", "LeaderBoardIdList", unknown);
		}
		return json();
	}

	/** The achievements, unlocked or not by Uin (the session's account when not given). */
	private JSONObject achievements(PlatformServer.Req r) {
		String uin = r.str("Uin") == null ? r.account.uin : r.str("Uin");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Store.Achievement a : store.achievements.values()) {
			rows.add(json("AchievementId", a.id, "AchievementName", a.name, "Description", a.desc,
					"IsUnlock", a.unlockedBy.contains(uin) ? "1" : "0"));
		}
		return page(r, "AchievementList", rows);
	}

	/** Marks each achievement unlocked by the session's account; an unknown one marks none. */
	private JSONObject unlock(PlatformServer.Req r) throws Exception {
		JSONArray list = new JSONArray(r.str("AchievementList"));
		List<Store.Achievement> found = new ArrayList<Store.Achievement>();
		for (int i = 0; i < list.length(); i++) {
			Store.Achievement a = store.achievements.get(list.getJSONObject(i).optString("AchievementId"));
			if (a == null) {
				throw new PlatformServer.Fail(NO_ACHIEVEMENT, "no such achievement");
			}
			found.add(a);
		}
		for (Store.Achievement a : found) {
			a.unlockedBy.add(r.account.uin);
		}
		return json();
	}

	/** UpdateType 0 unless Store.version is newer than the sent VersionCode. */
	private JSONObject newVersion(PlatformServer.Req r) {
		Store.Version v = store.version;
		if (v == null || r.body.optInt("VersionCode") >= v.code) {
			return json("UpdateType", 0);
		}
		return json("UpdateType", v.updateType, "NewVersion", v.name, "SoftSize", v.size, "Notify", v.notify,
				"DownloadUrl", v.url);
	}

	private JSONObject promotions(PlatformServer.Req r) {
		JSONArray list = new JSONArray();
		for (Store.Award a : store.awards) {
			list.put(json("AppId", a.appId, "AppName", a.appName, "AwardName", a.goodsName, "AwardCount", a.awardCount,
					"Desc", a.notice));
		}
		return json("AppList", list);
	}

	/** The install data of an app the Store promotes: its package, named after its id, and that file's size. */
	private JSONObject promotionInfo(PlatformServer.Req r) {
		server.target(r);
		int appId = r.body.optInt("TargetAppId");
		byte[] apk = store.files.get("/promotion/" + appId + ".apk");
		return json("DownloadUrl", "http://127.0.0.1:" + server.port() + "/promotion/" + appId + ".apk",
				"PackageName", "app" + appId, "VersionCode", 1, "FileSize", apk == null ? 0 : apk.length);
	}
}
