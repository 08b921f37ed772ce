package standin;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the platform server's account, user, friend and message commands (ids 2000-2098 as
 * the SDK's request classes note them), computed from the Store; a command without a handler here
 * answers as an unknown command. Pages answer TotalCount and the entries of page PageNo (from 1)
 * of PageSize under "List".
 */
final class AccountCommands {

	private final Store store;

	private AccountCommands(Store store) {
		this.store = store;
	}

	static void register(PlatformServer server) {
		AccountCommands c = new AccountCommands(server.store);
		server.on(2000, true, c::logout);
		server.on(2001, false, c::tempToken);
		server.on(2002, false, c::deviceAccounts);
		server.on(2003, true, c::accountType);
		server.on(2005, true, c::bindPhone);
		server.on(2007, true, c::permission);
		server.on(2008, true, c::updateUser);
		server.on(2009, true, c::changePassword);
		server.on(2010, false, c::register);
		server.on(2012, true, server::sendCode);
		server.on(2030, true, c::searchFriends);
		server.on(2031, true, c::friendsInApp);
		server.on(2032, true, c::usersOfApp);
		server.on(2034, true, r -> PlatformServer.json("List", new JSONArray(c.friendRows(r.account))));
		server.on(2036, true, c::addFriend);
		server.on(2060, true, c::sendMessage);
		server.on(2064, true, c::userMessages);
		server.on(2068, true, c::newCounts);
		server.on(2083, false, c::appPromotion);
	}

	private JSONObject logout(PlatformServer.Req r) {
		store.sessions.remove(r.sid);
		return PlatformServer.json();
	}

	/** A new temporary token, kept in the Store: the promotion commands take it in place of a session. */
	private JSONObject tempToken(PlatformServer.Req r) {
		String token = UUID.randomUUID().toString().replace("-", "");
		store.tempTokens.add(token);
		return PlatformServer.json("TempToken", token);
	}

	/** Names of the accounts registered on the device DeviceId. */
	private JSONObject deviceAccounts(PlatformServer.Req r) {
		JSONArray names = new JSONArray();
		for (Store.Account a : store.accounts.values()) {
			if (a.device != null && a.device.equals(r.str("DeviceId"))) {
				names.put(a.name);
			}
		}
		return PlatformServer.json("List", names);
	}

	private JSONObject accountType(PlatformServer.Req r) {
		return PlatformServer.json("AutoLogin", r.account.autoLogin ? "1" : "0", "IsBound", r.account.phone != null ? "1" : "0");
	}

	/** Binds PhoneNum to the session's account on the last verification code sent to it (96, 2012). */
	private JSONObject bindPhone(PlatformServer.Req r) {
		String phone = r.str("PhoneNum"), code = r.str("VerifyCode");
		if (phone == null || phone.isEmpty() || code == null || code.isEmpty()) {
			throw new PlatformServer.Fail(PlatformServer.BAD_PARAM, "no phone number or code");
		}
		List<String> sent = r.account.sentCodes.get(phone);
		if (sent == null || !sent.get(sent.size() - 1).equals(code)) {
			throw new PlatformServer.Fail(PlatformServer.BAD_PARAM, "wrong verification code");
		}
		r.account.phone = phone;
		return PlatformServer.json("Value", phone);
	}

	/** The session's add-friend permission; a CanAddFriend other than "-1" (query) sets it first. */
	private JSONObject permission(PlatformServer.Req r) {
		String add = r.str("CanAddFriend");
		if (add != null && !add.equals("-1")) {
			r.account.canAddFriend = Integer.parseInt(add);
		}
		return PlatformServer.json("CanAddFriend", r.account.canAddFriend);
	}

	/** The session's account takes each field sent; a field left out stays as it was. */
	private JSONObject updateUser(PlatformServer.Req r) {
		Store.Account a = r.account;
		a.nickName = r.body.optString("NickName", a.nickName);
		a.trueName = r.body.optString("TrueName", a.trueName);
		a.sex = r.body.optString("Sex", a.sex);
		a.bornYear = r.body.optString("BornYear", a.bornYear);
		a.bornMonth = r.body.optString("BornMonth", a.bornMonth);
		a.bornDay = r.body.optString("BornDay", a.bornDay);
		a.province = r.body.optString("Province", a.province);
		a.city = r.body.optString("City", a.city);
		a.emotion = r.body.optString("Emotion", a.emotion);
		return PlatformServer.json();
	}

	/** The account Uin becomes the session's friend, unless it is unknown or a friend already. */
	private JSONObject addFriend(PlatformServer.Req r) {
		String uin = r.str("Uin");
		if (store.byUin(uin) == null) {
			throw new PlatformServer.Fail(PlatformServer.NO_ACCOUNT, "no such user");
		}
		if (r.account.friends.contains(uin)) {
			throw new PlatformServer.Fail(PlatformServer.ALREADY_FRIEND, "already your friend");
		}
		r.account.friends.add(uin);
		return PlatformServer.json();
	}

	/** A guest's registration: a new account Account whose password is kept as the digest Md5 sent. */
	private JSONObject register(PlatformServer.Req r) {
		String name = r.str("Account");
		if (name == null || name.isEmpty() || store.accounts.containsKey(name)) {
			throw new PlatformServer.Fail(PlatformServer.ACCOUNT_EXISTS, "account exists");
		}
		store.addAccount(name, r.str("Md5"), name);
		return PlatformServer.json();
	}

	/** The session's account gets the password UserKey. */
	private JSONObject changePassword(PlatformServer.Req r) {
		String key = r.str("UserKey");
		if (key == null || key.isEmpty()) {
			throw new PlatformServer.Fail(PlatformServer.BAD_PARAM, "no password");
		}
		r.account.password = key;
		return PlatformServer.json();
	}

	/**
	 * New messages: those recorded for the session's account (none is ever marked read); no system
	 * messages.
	 */
	private JSONObject newCounts(PlatformServer.Req r) {
		int count = 0;
		for (Store.Message m : store.messages) {
			if (r.account.uin.equals(m.toUin)) {
				count++;
			}
		}
		return PlatformServer.json("NewMsgCount", count, "NewSysMsgCount", 0);
	}

	/** The session's friends whose name or nick name holds Keyword ("" = all). */
	private JSONObject searchFriends(PlatformServer.Req r) {
		String keyword = r.str("Keyword") == null ? "" : r.str("Keyword");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Store.Account f : friends(r.account)) {
			if (f.name.contains(keyword) || (f.nickName != null && f.nickName.contains(keyword))) {
				rows.add(friend(f));
			}
		}
		return page(r, rows);
	}

	/** The session's friends who played the app GroupId. */
	private JSONObject friendsInApp(PlatformServer.Req r) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Store.Account f : friends(r.account)) {
			if (f.apps.contains(r.body.optInt("GroupId"))) {
				rows.add(friend(f));
			}
		}
		return page(r, rows);
	}

	/** The other accounts that played the app AppId. */
	private JSONObject usersOfApp(PlatformServer.Req r) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Store.Account a : store.accounts.values()) {
			if (a != r.account && a.apps.contains(r.body.optInt("AppId"))) {
				int age = 0;
				try {
					age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(a.bornYear);
				} catch (NumberFormatException e) {
					// no birth year: age 0
				}
				rows.add(PlatformServer.put(user(a), "Sex", a.sex, "Province", a.province, "City", a.city, "Age", age));
			}
		}
		return page(r, rows);
	}

	/** Records the message on the receiver ToUin; MsgId is the new message's id. */
	private JSONObject sendMessage(PlatformServer.Req r) {
		if (store.byUin(r.str("ToUin")) == null) {
			throw new PlatformServer.Fail(PlatformServer.NO_ACCOUNT, "no such user");
		}
		Store.Message m = new Store.Message();
		m.id = store.nextId();
		m.fromUin = r.account.uin;
		m.toUin = r.str("ToUin");
		m.content = r.str("Content");
		m.time = Store.now();
		store.messages.add(m);
		return PlatformServer.json("MsgId", m.id);
	}

	/** The messages recorded on the session's account, newest first. */
	private JSONObject userMessages(PlatformServer.Req r) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Store.Message m : store.messages) {
			if (m.toUin.equals(r.account.uin)) {
				rows.add(0, PlatformServer.json("MsgId", m.id, "FromUin", m.fromUin, "Content", m.content, "Time", m.time));
			}
		}
		return page(r, rows);
	}

	/** The promotion text of the app Type (ndGetAppPromotion), from the Store's awards; none without one. */
	private JSONObject appPromotion(PlatformServer.Req r) {
		for (Store.Award a : store.awards) {
			if (a.appId == r.body.optInt("Type")) {
				return PlatformServer.json("Value", a.notice);
			}
		}
		return PlatformServer.json();
	}

	private List<Store.Account> friends(Store.Account a) {
		List<Store.Account> list = new ArrayList<Store.Account>();
		for (String uin : a.friends) {
			Store.Account f = store.byUin(uin);
			if (f != null) {
				list.add(f);
			}
		}
		return list;
	}

	/** Uin, NickName, CheckSum and OnlineStatus (1 while the account has a session). */
	private JSONObject user(Store.Account a) {
		return PlatformServer.json("Uin", a.uin, "NickName", a.nickName, "CheckSum", a.checkSum, "OnlineStatus",
				store.sessions.containsValue(a) ? 1 : 0);
	}

	/** All the friends of an account (the whole friend list, command 2034). */
	private List<JSONObject> friendRows(Store.Account a) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Store.Account f : friends(a)) {
			rows.add(friend(f));
		}
		return rows;
	}

	private JSONObject friend(Store.Account a) {
		return PlatformServer.put(user(a), "Point", a.point, "Emotion", a.emotion);
	}

	private static JSONObject page(PlatformServer.Req r, List<JSONObject> rows) {
		int page = Math.max(1, r.body.optInt("PageNo", 1)), size = Math.max(1, r.body.optInt("PageSize", 10));
		int from = Math.min(rows.size(), (page - 1) * size);
		return PlatformServer.json("TotalCount", rows.size(), "List", new JSONArray(rows.subList(from, Math.min(rows.size(), from + size))));
	}
}
