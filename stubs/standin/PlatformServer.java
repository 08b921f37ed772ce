package standin;


import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the platform's servers (user centre, pay, feedback, promotion and ad services), which
 * cannot be had here. An HTTP server on 127.0.0.1 (a free port) that reads the SDK's request packet
 * (RequestPacket: 64-byte header, body in the header's mode) and answers a reply packet
 * (ServerResponse: 32-byte header with the result code and body check, JSON body, in the same mode),
 * computed from the request and the Store. It dispatches on the header's command id, whatever the
 * URL path; only the ad family (AdRequest), whose ids 1-4 meet other commands' ids, is told apart by
 * its URL ending "type/8". A plain GET is answered with the file stored at its path (Store.files),
 * such as an update package. The SDK reaches it through debugUrl.xml (writeDebugUrls).
 */
public class PlatformServer {
	/** Result codes in the reply header. */
	public static final int OK = 0, BAD_PACKET = 1, SESSION_ENDED = 2, NO_ACCOUNT = 103, WRONG_PASSWORD = 104,
			ACCOUNT_EXISTS = 107, BAD_PARAM = 109, WRONG_PAY_PASSWORD = 3001, ALREADY_FRIEND = 11002, UNPAID = 4004,
			NO_ORDER = 19032;
	/** Hidden keys of LoginRequest / SessionRequest: the same opaque tokens the code sends and reads. */
	static final String T_NAME = "AA8C9A8DB19E929A", T_PASSWORD = "AF9E8C8C88908D9B", T_NICK = "B1969C94B19E929A",
			T_UIN = "AA9691", T_SESSION = "AC9A8C8C969091B69B", T_RESULT = "AD9A8C8A938BBC909B9A";
	private static final int AD = 100000; // table key offset of the ad family
	/** The promotion commands, which take a temporary token of 2001 (TempToken) in place of a session. */
	private static final List<Integer> TOKEN_OK = Arrays.asList(1002, 1003, 1004, 2221, 2222);
	private static final String[] URL_TAGS = { "ActUserCenterUrl", "ActPayUrl", "ActPayUrlTest", "ActRechargeUrl",
			"ActFPUrl", "ActMessageUrl", "ActWebRechargeUrl", "ActRankUrl", "ActShopUrl", "ActAnalystUrl",
			"ActVirtualPayUrl", "ActCustomVirtualPayUrl", "SoftwarePromotionUrl", "ActBBSUrl", "GcsdkAnalyticsUrl",
			"GcsdkUrl", "ActAppCenterUrl", "ActSecretSetUrl", "ActSecretFindUrl" };

	public final Store store = new Store();
	private final Map<Integer, Handler> handlers = new HashMap<Integer, Handler>();
	private final Set<Integer> needSession = new HashSet<Integer>();
	private HttpServer http;

	interface Handler {
		JSONObject handle(Req r) throws Exception;
	}

	/** One decoded request; account is the session's, or null. */
	static class Req {
		int cmd, appId;
		String sid;
		Store.Account account;
		JSONObject body;

		String str(String key) {
			return body.optString(key, null);
		}
	}

	static class Fail extends RuntimeException {
		final int code;
		final Object[] more;

		Fail(int code, String message, Object... more) {
			super(message);
			this.code = code;
			this.more = more;
		}
	}

	public PlatformServer() {
		register();
	}

	/** The dispatch table: one handler per command id; true = needs a live session (else code 2; TOKEN_OK's take a token). */
	private void register() {
		on(3, false, this::login);
		on(90, true, r -> json(T_UIN, r.account.uin, T_SESSION, r.sid, T_NAME, r.account.name));
		on(18, false, this::forgetUser);
		on(20, true, this::userList);
		on(6, true, this::bindPhone);
		on(96, true, this::sendCode);
		on(40, true, r -> json());
		on(97, false, r -> r.body); // the channel report, as received
		on(52, false, this::icon);
		on(54, false, this::newProducts);
		on(19, false, this::pageInfo);
		on(101, true, this::checkPayPassword);
		on(103, true, this::balance);
		on(105, true, this::payRecords);
		on(106, true, this::payForAnother);
		on(107, true, this::payForAnotherOrder);
		on(112, true, this::orderStatus);
		on(206, true, this::gateway);
		on(207, true, this::cardPay);
		on(463, false, this::feedbackMenu);
		on(464, false, this::faq);
		on(465, false, this::feedbackTypes);
		on(466, true, this::submitFeedback);
		on(467, true, this::feedbackList);
		on(468, true, this::feedbackDetail);
		on(469, true, this::evaluate);
		on(1002, true, this::target);
		on(1003, true, this::awards);
		on(1004, true, r -> json());
		on(AD + 1, false, this::adPage);
		on(AD + 2, false, this::adPage);
		on(AD + 3, false, this::adPage);
		on(AD + 4, true, this::messageInfo);
		ShopCommands.register(this);
		AccountCommands.register(this);
	}

	void on(int key, boolean session, Handler handler) {
		handlers.put(key, handler);
		if (session) {
			needSession.add(key);
		}
	}

	/** Starts on a free port of 127.0.0.1 and returns it. */
	public int start() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", ex -> {
			try {
				if ("GET".equals(ex.getRequestMethod())) {
					serveFile(ex);
					return;
				}
				byte[] in = ex.getRequestBody().readAllBytes();
				byte[] out = in.length < 64 ? null : answer(ex.getRequestURI().getPath(), in);
				ex.sendResponseHeaders(out == null ? 400 : 200, out == null ? -1 : out.length);
				if (out != null) {
					try (OutputStream os = ex.getResponseBody()) {
						os.write(out);
					}
				}
			} finally {
				ex.close();
			}
		});
		http.start();
		return port();
	}

	/**
	 * A plain GET answers the stored file at that path (Store.files), 404 when there is none. The
	 * web cashier (GET .../cashier?CooOrderSerial=S) answers the client links its page leads to,
	 * one a line: the pay result (1 only for an order a test marked paid), then back to the game.
	 */
	private void serveFile(HttpExchange ex) throws IOException {
		byte[] file;
		String path = ex.getRequestURI().getPath(), query = ex.getRequestURI().getQuery();
		synchronized (store) {
			file = store.files.get(path);
			if (path.endsWith("/cashier") && query != null && query.startsWith("CooOrderSerial=")) {
				String client = "http://127.0.0.1:" + port() + "/ndclient/";
				file = (client + "PayResultNotice?OrderSnUsed=1&result="
						+ (store.isPaid(query.substring(15)) ? 1 : 0) + "\n" + client + "BackToClient?OrderSnUsed=1")
						.getBytes(UTF_8);
			}
		}
		ex.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
		if (file != null) {
			try (OutputStream os = ex.getResponseBody()) {
				os.write(file);
			}
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/**
	 * Writes debugUrl.xml and versionupdate_debug.xml into the app's own files directory, where
	 * ChannelManager.loadDebugUrls and MessageManager.initDebugUrls read them: every URL becomes
	 * http://127.0.0.1:port/TAG/ . The SDK reads them only while external storage is mounted.
	 */
	public static File writeDebugUrls(int port) throws IOException {
		File dir = RuntimeEnvironment.getApplication().getFilesDir();
		dir.mkdirs();
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<urls>\n");
		for (String tag : URL_TAGS) {
			xml.append('<').append(tag).append(">http://127.0.0.1:").append(port).append('/').append(tag)
					.append("/</").append(tag).append(">\n");
		}
		Files.write(new File(dir, "debugUrl.xml").toPath(), xml.append("</urls>\n").toString().getBytes(UTF_8));
		Files.write(new File(dir, "versionupdate_debug.xml").toPath(),
				"<versionupdate_debug>true</versionupdate_debug>".getBytes(UTF_8));
		return dir;
	}

	byte[] answer(String path, byte[] in) {
		int mode = in[34], code = OK;
		JSONObject out;
		synchronized (store) {
			try {
				Req r = new Req();
				r.cmd = (short) (((in[35] & 0xff) << 8) | (in[36] & 0xff));
				r.appId = ByteBuffer.wrap(in, 42, 4).getInt();
				int end = 0;
				while (end < 32 && in[end] != 0) {
					end++;
				}
				r.sid = new String(in, 0, end, US_ASCII);
				r.account = store.sessions.get(r.sid);
				byte[] wire = Arrays.copyOfRange(in, 64, in.length);
				if (wire.length > 0 && !md5(wire).substring(in[37], in[37] + 4).equals(new String(in, 38, 4, US_ASCII))) {
					throw new Fail(BAD_PACKET, "body check failed");
				}
				byte[] plain = code(mode, Cipher.DECRYPT_MODE, wire);
				r.body = plain.length == 0 ? new JSONObject() : new JSONObject(new String(plain, UTF_8));
				int key = path.endsWith("/" + r.cmd + "/8") ? AD + r.cmd : r.cmd;
				Handler h = handlers.get(key);
				if (h == null) {
					throw new Fail(BAD_PACKET, "unknown command " + r.cmd);
				}
				if (needSession.contains(key) && r.account == null
						&& !(TOKEN_OK.contains(key) && store.tempTokens.contains(r.str("TempToken")))) {
					throw new Fail(SESSION_ENDED, "session ended");
				}
				out = h.handle(r);
			} catch (Fail f) {
				code = f.code;
				out = put(json("Result", f.getMessage()), f.more);
			} catch (Exception e) {
				code = BAD_PARAM;
				out = json("Result", String.valueOf(e));
			}
		}
		try {
			byte[] body = code(mode, Cipher.ENCRYPT_MODE, out.toString().getBytes(UTF_8));
			int o = new Random().nextInt(29);
			return ByteBuffer.allocate(32 + body.length).put((byte) mode).putShort((short) 1).putInt(code)
					.put((byte) o).put(md5(body).substring(o, o + 4).getBytes(US_ASCII)).position(32).put(body).array();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Mode 1 Base64, 2 AES, 3 AES over Base64; direction by cipherMode. */
	private static byte[] code(int mode, int cipherMode, byte[] b) throws Exception {
		boolean aes = mode == 2 || mode == 3, base64 = mode == 1 || mode == 3;
		if (b.length > 0 && cipherMode == Cipher.ENCRYPT_MODE && base64) {
			b = Base64.getEncoder().encode(b);
		}
		if (b.length > 0 && aes) {
			Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
			c.init(cipherMode, new SecretKeySpec("packetcipherkey0".getBytes(US_ASCII), "AES"));
			b = c.doFinal(b);
		}
		if (b.length > 0 && cipherMode == Cipher.DECRYPT_MODE && base64) {
			b = Base64.getMimeDecoder().decode(b);
		}
		return b;
	}

	static String md5(byte[] b) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte x : MessageDigest.getInstance("MD5").digest(b)) {
			hex.append(String.format("%02x", x & 0xff));
		}
		return hex.toString();
	}

	static JSONObject json(Object... keysAndValues) {
		return put(new JSONObject(), keysAndValues);
	}

	/** A null value leaves the key out. */
	static JSONObject put(JSONObject o, Object... kv) {
		try {
			for (int i = 0; i < kv.length; i += 2) {
				o.put((String) kv[i], kv[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return o;
	}

	private static String money(double d) {
		return String.format(Locale.ROOT, "%.2f", d);
	}

	/** The password may also match as its digest (an account a guest registered). */
	private JSONObject login(Req r) throws Exception {
		Store.Account a = store.accounts.get(r.str(T_NAME));
		if (a == null) {
			throw new Fail(NO_ACCOUNT, "no such account");
		}
		String password = r.str(T_PASSWORD);
		if (!Objects.equals(a.password, password)
				&& (password == null || !Objects.equals(a.password, md5(password.getBytes(UTF_8))))) {
			throw new Fail(WRONG_PASSWORD, "wrong password");
		}
		String sid = UUID.randomUUID().toString().replace("-", "");
		store.sessions.put(sid, a);
		return json(T_RESULT, "0", T_UIN, a.uin, T_NAME, a.name, T_NICK, a.nickName, T_SESSION, sid);
	}

	private JSONObject forgetUser(Req r) {
		String name = r.str("UserName");
		if (name != null && !name.isEmpty() && !store.accounts.containsKey(name)) {
			throw new Fail(NO_ACCOUNT, "no such account");
		}
		return json();
	}

	private JSONObject userList(Req r) {
		JSONArray list = new JSONArray();
		for (String uin : r.body.optString("UinList").split(",")) {
			if (uin.isEmpty()) {
				continue;
			}
			Store.Account a = store.byUin(uin);
			JSONObject u = json("Uin", uin);
			if (a != null && "1".equals(r.str("GetBaseInfo"))) {
				put(u, "NickName", a.nickName, "BornYear", a.bornYear, "BornMonth", a.bornMonth, "BornDay", a.bornDay,
						"Sex", a.sex, "Province", a.province, "City", a.city, "TrueName", a.trueName, "CheckSum", a.checkSum);
			}
			if (a != null && "1".equals(r.str("GetPoint"))) {
				put(u, "Point", a.point);
			}
			if (a != null && "1".equals(r.str("GetEmotion"))) {
				put(u, "Emotion", a.emotion);
			}
			list.put(u);
		}
		return json("UserList", list);
	}

	/** 6: binds the phone number to the session's account and tells the pay type. */
	private JSONObject bindPhone(Req r) {
		String phone = r.str("PhoneNum");
		if (phone == null || phone.isEmpty()) {
			throw new Fail(BAD_PARAM, "no phone number");
		}
		r.account.phone = phone;
		return json("CanPayType", String.valueOf(r.account.canPayType));
	}

	/**
	 * 96 and 2012: "sends" PhoneNum a new verification code, kept on the session's account for that
	 * number (2005 binds only on the last one); Value is how many codes the number has been sent.
	 */
	JSONObject sendCode(Req r) {
		String phone = r.str("PhoneNum");
		if (phone == null || phone.isEmpty()) {
			throw new Fail(BAD_PARAM, "no phone number");
		}
		List<String> codes = r.account.sentCodes.computeIfAbsent(phone, p -> new ArrayList<String>());
		codes.add(String.valueOf(100000 + new Random().nextInt(900000)));
		return json("Value", codes.size());
	}

	/** CheckSum of 32 f = no image; no IconData when the caller already holds this image. */
	private JSONObject icon(Req r) throws Exception {
		byte[] img = store.icons.get(Store.iconKey(r.body.optInt("IconType"), r.str("Id")));
		if (img == null) {
			return json("CheckSum", "ffffffffffffffffffffffffffffffff");
		}
		String sum = md5(img);
		return json("CheckSum", sum, "IconData", sum.equals(r.str("CheckSum")) ? null : Base64.getEncoder().encodeToString(img));
	}

	private JSONObject newProducts(Req r) {
		String last = r.str("LastTime");
		int n = 0;
		for (Store.Product p : store.products.values()) {
			if (last == null || (p.time != null && p.time.compareTo(last) > 0)) {
				n++;
			}
		}
		return json("ProductNum", json("CurrentTime", Store.now(), "NewProductNum", n));
	}

	private JSONObject pageInfo(Req r) {
		Store.Product p = store.products.get(r.str("InfoId"));
		if (p == null) {
			throw new Fail(BAD_PARAM, "no such product");
		}
		return json("AppInfo", p.desc, "DateTime", p.time);
	}

	private JSONObject checkPayPassword(Req r) {
		if (!Objects.equals(r.account.payPassword, r.str("PayPassword"))) {
			throw new Fail(WRONG_PAY_PASSWORD, "wrong pay password");
		}
		return json("NeedCheckPayPassword", "0");
	}

	private JSONObject balance(Req r) {
		String has = r.account.payPassword == null ? "0" : "1";
		return json("NeedCheckPayPassword", has, "HasPassword", has, "Balance", money(r.account.balance));
	}

	/** Paid orders of the session's account (of AppId, if given), page PageNo (from 1) of PageSize. */
	private JSONObject payRecords(Req r) {
		int appId = r.body.optInt("AppId"), page = Math.max(1, r.body.optInt("PageNo", 1));
		int size = Math.max(1, r.body.optInt("PageSize", 10));
		List<String> rows = new ArrayList<String>();
		for (Store.Order o : store.orders.values()) {
			if (o.uin.equals(r.account.uin) && (appId == 0 || o.appId == appId) && store.isPaid(o.serial)) {
				rows.add(o.serial + "," + store.appName + "," + o.time + "," + o.productName + "," + o.count + "," + o.amount);
			}
		}
		int from = Math.min(rows.size(), (page - 1) * size);
		return json("TotalCount", rows.size(), "Data", String.join(";", rows.subList(from, Math.min(rows.size(), from + size))));
	}

	private Store.Order newOrder(Req r, String serial, double amount) {
		Store.Order o = new Store.Order();
		o.serial = serial == null ? store.nextId() : serial;
		o.uin = r.account.uin;
		o.appId = r.appId;
		o.amount = amount;
		o.productName = "";
		o.time = Store.now();
		store.orders.put(o.serial, o);
		return o;
	}

	/** The order as the pay-for-another calls see it: the request's fields, OrderSerial, Status 1 paid / 0 not. */
	private JSONObject orderJson(Store.Order o) throws JSONException {
		return put(new JSONObject(o.info.toString()), "OrderSerial", o.serial, "Status", store.isPaid(o.serial) ? 1 : 0);
	}

	private JSONObject payForAnother(Req r) throws JSONException {
		Store.Order o = newOrder(r, null, 0);
		o.info = r.body;
		return orderJson(o);
	}

	private JSONObject payForAnotherOrder(Req r) throws JSONException {
		Store.Order o = store.orders.get(r.str("OrderSerial"));
		if (o == null) {
			throw new Fail(NO_ORDER, "no such order");
		}
		return orderJson(o);
	}

	/** Status 1 paid, 0 waiting, -1 no such order. */
	private JSONObject orderStatus(Req r) {
		JSONArray nos = r.body.optJSONArray("OrderNOs"), out = new JSONArray();
		for (int i = 0; nos != null && i < nos.length(); i++) {
			String no = nos.optString(i);
			out.put(json("OrderNo", no, "Status", store.isPaid(no) ? 1 : store.orders.containsKey(no) ? 0 : -1));
		}
		return json("OrderStatus", out);
	}

	private double fee(Req r) {
		double fee = r.body.optDouble("Fee", 0);
		if (!(fee > 0)) {
			throw new Fail(BAD_PARAM, "bad fee");
		}
		return fee;
	}

	/** A recharge through a gateway: records an unpaid order; Content is the pay page, Gateway the serial. */
	private JSONObject gateway(Req r) {
		Store.Order o = newOrder(r, null, fee(r));
		return json("Content", "http://127.0.0.1:" + port() + "/gateway/" + o.serial, "Gateway", o.serial);
	}

	/** A card recharge, recorded under the card number as its serial: unpaid (4004) until marked paid. */
	private JSONObject cardPay(Req r) {
		double fee = fee(r);
		String card = r.str("CardNo");
		if (card == null || r.str("CardPass") == null) {
			throw new Fail(BAD_PARAM, "no card");
		}
		if (!store.orders.containsKey(card)) {
			newOrder(r, card, fee);
		}
		if (!store.isPaid(card)) {
			throw new Fail(UNPAID, "card payment submitted, not paid");
		}
		return json();
	}

	private boolean upToDate(Req r) {
		return r.str("UpdateTime") != null && r.str("UpdateTime").equals(store.feedbackTime);
	}

	/** 463: the menus unless the caller's UpdateTime is current, and the latest reply to the caller's feedback. */
	private JSONObject feedbackMenu(Req r) {
		String latest = null;
		for (Store.Feedback f : store.feedbacks.values()) {
			for (String[] reply : f.replies) {
				if (r.account != null && f.uin.equals(r.account.uin) && (latest == null || reply[1].compareTo(latest) > 0)) {
					latest = reply[1];
				}
			}
		}
		JSONObject out = json("LatestReplyTime", latest);
		if (!upToDate(r)) {
			JSONArray list = new JSONArray();
			for (Store.Menu m : store.menus) {
				list.put(json("MenuName", m.name, "MenuValue", m.value, "MenuType", m.type));
			}
			put(out, "MenuList", list, "UpdateTime", store.feedbackTime);
		}
		return out;
	}

	private JSONObject faq(Req r) {
		if (upToDate(r)) {
			return json();
		}
		for (Store.Menu m : store.menus) {
			if (m.value != null && m.value.equals(r.str("MenuValue"))) {
				JSONArray list = new JSONArray();
				for (String[] f : m.faqs) {
					list.put(json("Title", f[0], "Content", f[1], "CreateTime", f[2]));
				}
				return json("FAQList", list, "UpdateTime", store.feedbackTime);
			}
		}
		throw new Fail(BAD_PARAM, "no such menu");
	}

	private JSONObject feedbackTypes(Req r) {
		if (upToDate(r)) {
			return json();
		}
		JSONArray list = new JSONArray();
		for (Map.Entry<String, String> t : store.feedbackTypes.entrySet()) {
			list.put(json("FeedbackTypeId", t.getKey(), "FeedbackTypeName", t.getValue()));
		}
		return json("FeedbackTypeList", list, "UpdateTime", store.feedbackTime);
	}

	private JSONObject submitFeedback(Req r) {
		String content = r.str("Content");
		if (content == null || content.isEmpty()) {
			throw new Fail(BAD_PARAM, "empty feedback");
		}
		Store.Feedback f = new Store.Feedback();
		f.id = store.nextId();
		f.uin = r.account.uin;
		f.typeId = r.str("FeedbackTypeId");
		f.content = content;
		f.time = Store.now();
		store.feedbacks.put(f.id, f);
		return json("FeedbackId", f.id);
	}

	private JSONObject feedbackList(Req r) {
		JSONArray list = new JSONArray();
		for (Store.Feedback f : store.feedbacks.values()) {
			if (f.uin.equals(r.account.uin)) {
				list.put(json("FeedbackId", f.id, "Content", f.content, "Status", f.status, "FeedbackTime", f.time));
			}
		}
		return json("FeedbackList", list);
	}

	private Store.Feedback ownFeedback(Req r) {
		Store.Feedback f = store.feedbacks.get(r.str("FeedbackId"));
		if (f == null || !f.uin.equals(r.account.uin)) {
			throw new Fail(BAD_PARAM, "no such feedback");
		}
		return f;
	}

	/** The question (ItemType 0), then the replies (ItemType 1). */
	private JSONObject feedbackDetail(Req r) {
		Store.Feedback f = ownFeedback(r);
		JSONArray items = new JSONArray().put(json("Content", f.content, "ItemType", 0, "FeedbackTime", f.time));
		for (String[] reply : f.replies) {
			items.put(json("Content", reply[0], "ItemType", 1, "FeedbackTime", reply[1]));
		}
		return json("FeedbackItem", items, "Status", f.status);
	}

	private JSONObject evaluate(Req r) {
		Store.Feedback f = ownFeedback(r);
		f.evaluate = r.body.optInt("Evaluate");
		f.note = r.str("Note");
		f.status = 2;
		return json();
	}

	/** Refuses a TargetAppId that the Store does not promote; 2222 checks with it too. */
	JSONObject target(Req r) {
		for (Store.Award a : store.awards) {
			if (a.appId == r.body.optInt("TargetAppId")) {
				return json();
			}
		}
		throw new Fail(BAD_PARAM, "no promotion for this app");
	}

	private JSONObject awards(Req r) {
		JSONArray notices = new JSONArray(), goods = new JSONArray();
		for (Store.Award a : store.awards) {
			notices.put(a.notice);
			goods.put(json("AppId", a.appId, "AppName", a.appName, "GoodsName", a.goodsName, "AwardCount", a.awardCount));
		}
		return json("Notices", notices, "AppGoodsList", goods);
	}

	/** Ad types 1-3: the stored page, or only its LastModified stamps when the caller sent the same ones. */
	private JSONObject adPage(Req r) throws JSONException {
		JSONObject page = store.adPages.get(r.cmd), stamps = new JSONObject();
		if (page == null) {
			return json();
		}
		boolean same = true;
		for (Iterator<String> it = page.keys(); it.hasNext();) {
			String k = it.next();
			if (k.endsWith("LastModified")) {
				stamps.put(k, page.get(k));
				same &= page.optString(k).equals(r.str(k));
			}
		}
		return same && stamps.length() > 0 ? stamps : page;
	}

	/** Ad type 4: the count and latest text of the messages sent to the session's account. */
	private JSONObject messageInfo(Req r) {
		int n = 0;
		String last = "";
		for (Store.Message m : store.messages) {
			if (r.account != null && r.account.uin.equals(m.toUin)) {
				n++;
				last = m.content;
			}
		}
		return json("MsgCount", n, "MsgSummary", last, "MsgId", n);
	}
}
