package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Stand-in for the data held by the platform's servers (accounts, friends, shop, orders,
 * leaderboards, feedback, promotions, ads, versions, files to download), kept in memory for
 * PlatformServer. The runner or a test fills it; PlatformServer reads and changes it. Nothing here
 * marks an order paid except a test's own call to markPaid.
 */
public class Store {
	public static class Account {
		public String name, password, uin, nickName, payPassword, phone;
		public String sex = "0", bornYear, bornMonth, bornDay, province, city, trueName, point = "0", emotion, checkSum;
		public double balance;
		public double virtualBalance;                                              // in the app's own currency
		public int canPayType;
		public int canAddFriend;                                                   // 0 anyone, 1 after verifying, 2 nobody
		public String device;                                                     // device it was registered on
		public boolean autoLogin;                                                  // its account type allows auto login
		public final Set<Integer> apps = new HashSet<Integer>();                  // ids of the apps it played
		public final List<String> friends = new ArrayList<String>();               // uins
		public final Map<String, Integer> goods = new LinkedHashMap<String, Integer>(); // owned product id -> count
		public final Map<String, List<String>> sentCodes = new HashMap<String, List<String>>(); // phone number -> verification codes sent to it, the last one good
	}

	public static class Category { public String id, name; }

	public static class Product { public String id, cateId, name, desc, time; public double price, origPrice; public int feeType; }

	public static class Order {
		public String serial, uin, productId, productName, time, payDesc;
		public int appId, count;
		public double amount;
		public JSONObject info = new JSONObject(); // fields of a pay-for-another request, as sent
	}

	public static class Board { public String id, name; public final Map<String, Long> scores = new LinkedHashMap<String, Long>(); }

	public static class Achievement { public String id, name, desc; public final Set<String> unlockedBy = new HashSet<String>(); }

	/** A feedback menu entry with its FAQ items ({title, content, createTime}). */
	public static class Menu { public String name, value; public int type; public final List<String[]> faqs = new ArrayList<String[]>(); }

	/** A user's feedback; status 0 open, 1 closed, 2 finished. Replies are {content, time}. */
	public static class Feedback {
		public String id, uin, typeId, content, time, note;
		public int status, evaluate;
		public final List<String[]> replies = new ArrayList<String[]>();
	}

	public static class Award { public int appId, awardCount; public String notice, appName, goodsName; }

	public static class Message { public String id, fromUin, toUin, content, time; }

	public static class Version { public int code, updateType; public String name, url, notify; public long size; }

	public final Map<String, Account> accounts = new LinkedHashMap<String, Account>(); // by login name
	public final Map<String, Account> sessions = new HashMap<String, Account>();       // by session id
	public final Set<String> tempTokens = new HashSet<String>();                       // issued by 2001, taken by the promotion commands in place of a session
	public final List<Category> categories = new ArrayList<Category>();
	public final Map<String, Product> products = new LinkedHashMap<String, Product>();
	public final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	public final Map<String, Board> boards = new LinkedHashMap<String, Board>();
	public final Map<String, Achievement> achievements = new LinkedHashMap<String, Achievement>();
	public final List<Menu> menus = new ArrayList<Menu>();
	public final Map<String, String> feedbackTypes = new LinkedHashMap<String, String>(); // id -> name
	public String feedbackTime;                                                           // UpdateTime of menus, FAQs and types
	public final Map<String, Feedback> feedbacks = new LinkedHashMap<String, Feedback>();
	public final List<Award> awards = new ArrayList<Award>();
	public final List<Message> messages = new ArrayList<Message>();
	public final Map<String, byte[]> icons = new HashMap<String, byte[]>();             // by iconKey(type, id)
	public final Map<Integer, JSONObject> adPages = new HashMap<Integer, JSONObject>();  // ad type 1..3 -> page as sent
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();              // by URL path, served to GET
	public Version version;
	public boolean customCurrency;                                                    // the app sells for its own currency, not the platform currency
	public String currencyName = "", currencyUnit = "";
	public String appName = "";
	private final Set<String> paid = new HashSet<String>();
	private long lastId = 100000;

	public synchronized String nextId() {
		return String.valueOf(++lastId);
	}

	public Account addAccount(String name, String password, String nickName) {
		Account a = new Account();
		a.name = name;
		a.password = password;
		a.nickName = nickName;
		a.uin = nextId();
		accounts.put(name, a);
		return a;
	}

	public Account byUin(String uin) {
		for (Account a : accounts.values()) {
			if (a.uin.equals(uin)) {
				return a;
			}
		}
		return null;
	}

	public static String iconKey(int type, String id) {
		return type + ":" + id;
	}

	/** Only a test calls this; until then every order and payment stays unpaid. */
	public synchronized void markPaid(String serial) {
		paid.add(serial);
	}

	public synchronized boolean isPaid(String serial) {
		return paid.contains(serial);
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
	}
}
