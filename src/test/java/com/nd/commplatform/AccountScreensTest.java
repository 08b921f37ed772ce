package com.nd.commplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.commplatform.activity.SNSLoginActivity;
import com.nd.commplatform.entry.NdSetEnum;
import com.nd.commplatform.support.AccountState;
import com.nd.commplatform.support.LoginAccountStore;
import com.nd.commplatform.support.ScreenTestBase;

import org.junit.Test;

import standin.Store;

/** The login, account and settings screens the public calls open. */
public class AccountScreensTest extends ScreenTestBase {

	@Test
	public void ndLoginOpensTheLoginScreen() throws Exception {
		// The one-element array lets the lambda set the code. Null means the listener has not been
		// called yet.
		final Integer[] code = { null };
		nd.ndLogin(context, c -> code[0] = c);
		Activity login = started();
		assertTrue(login instanceof SNSLoginActivity);
		assertTrue(shown(login).contains("账号登录"));
		shot(login, "1004-login");
		type(login, 0, "player");
		// The wrong password comes first. The error shows, the listener is not called, and the
		// screen stays open for the second try.
		type(login, 1, "wrong");
		click(login, "登录");
		await(() -> shown(login).contains("wrong password"));
		assertTrue(shown(login).contains("wrong password"));
		type(login, 1, "secret");
		click(login, "登录");
		await(() -> code[0] != null);
		assertEquals(Integer.valueOf(0), code[0]);
		assertTrue(nd.isLogined());
		// A successful login closes the login screen.
		assertTrue(login.isFinishing());
	}

	@Test
	public void aWrongRememberedPasswordIsClearedAndTheLoginScreenOpens() throws Exception {
		// The account must list this app's id, as the base setup does for its own player, or the
		// login is refused.
		store.addAccount("miner_ana", "gold", "Ana").apps.add(APP_ID);
		LoginAccountStore.setAccountName(context, "miner_ana");
		LoginAccountStore.setPassword(context, "wrong");
		LoginAccountStore.setRemember(context, true);
		final Integer[] code = { null };
		nd.ndLogin(context, c -> code[0] = c);
		Activity login = started();
		assertTrue(shown(login).contains("账号登录"));
		// After the failed automatic login, the remembered password is already gone before the
		// player types anything.
		assertNull(LoginAccountStore.getPassword(context));
		type(login, 0, "miner_ana");
		type(login, 1, "gold");
		click(login, "登录");
		await(() -> code[0] != null);
		assertEquals(Integer.valueOf(0), code[0]);
	}

	@Test
	public void ndSetScreenOrientationTurnsThePlatform() throws Exception {
		// The orientation is set after initial, and only before the platform opens. The platform
		// activity still requests it.
		nd.ndSetScreenOrientation(NdCommplatform.SCREEN_ORIENTATION_LANDSCAPE);
		login();
		nd.ndEnterPlatform(0, context);
		assertEquals(NdCommplatform.SCREEN_ORIENTATION_LANDSCAPE, started().getRequestedOrientation());
	}

	@Test
	public void ndEnterAccountManageShowsTheAccount() throws Exception {
		login();
		final Integer[] code = { null };
		assertEquals(0, nd.ndEnterAccountManage(context, c -> code[0] = c));
		Activity manage = started();
		shot(manage, "1015-account");
		assertTrue(shown(manage).contains("Player（player）"));
		manage.finish();
		// Closing the account screen with no action reports the cancel code to the listener.
		assertEquals(Integer.valueOf(NdErrorCode.ND_COM_PLATFORM_ERROR_CANCEL), code[0]);
	}

	@Test
	public void ndGuestRegistRegistersTheGuest() throws Exception {
		// The guest flag is set directly, so the registration screen opens for a guest without a
		// guest login first.
		AccountState.guestLogin = true;
		final Integer[] code = { null };
		assertEquals(0, nd.ndGuestRegist(context, "Keep your gold", c -> code[0] = c));
		Activity regist = started();
		shot(regist, "1014-regist");
		assertTrue(shown(regist).contains("Keep your gold"));
		type(regist, 0, "miner");
		type(regist, 1, "gold");
		click(regist, "注册");
		await(() -> code[0] != null);
		assertEquals(Integer.valueOf(0), code[0]);
		// The new account logs in with the password typed at registration.
		assertEquals(Integer.valueOf(0), login(store.accounts.get("miner"), "gold"));
	}

	@Test
	public void ndEnterBindPhoneNumberBindsThePhone() throws Exception {
		login();
		assertEquals(0, nd.ndEnterBindPhoneNumber(0, "13800000000", context));
		Activity bind = started();
		shot(bind, "1008-bind-phone");
		click(bind, "获取验证码");
		// The server records the code it sent to that number. The test types that code into the
		// second field.
		await(() -> me.sentCodes.containsKey("13800000000"));
		type(bind, 1, me.sentCodes.get("13800000000").get(0));
		click(bind, "绑定");
		await(() -> me.phone != null);
		assertEquals("13800000000", me.phone);
	}

	@Test
	public void ndEnterUserSettingShowsTheUser() throws Exception {
		login();
		assertEquals(0, nd.ndEnterUserSetting(0, context));
		Activity more = started();
		shot(more, "5-more");
		assertTrue(shown(more).contains("Player（" + me.uin + "）"));
	}

	@Test
	public void personalInfoShowsTheAreaNamesAndSavesWhatIsTyped() throws Exception {
		// The stored codes must come out as the area names asserted below.
		me.province = "44";
		me.city = "4403";
		me.bornYear = "1990";
		login();
		assertEquals(0, nd.ndEnterSetting(NdSetEnum.SET_PERSON_INFO, context));
		Activity info = started();
		// The area names load after the screen opens, so the assertion waits for them.
		await(() -> shown(info).contains("深圳"));
		shot(info, "1108-person-info");
		assertTrue(shown(info).contains("地区：广东 深圳"));
		type(info, 0, "Goldie");
		click(info, "保存");
		await(() -> "Goldie".equals(me.nickName));
		assertEquals("Goldie", me.nickName);
	}

	@Test
	public void passwordManagementChangesThePassword() throws Exception {
		login();
		assertEquals(0, nd.ndEnterSetting(NdSetEnum.PASS_MANAGE, context));
		Activity password = started();
		shot(password, "1102-password");
		// The new password is typed into both fields, and they must match.
		type(password, 0, "nugget");
		type(password, 1, "nugget");
		click(password, "保存");
		await(() -> "nugget".equals(me.password));
		assertEquals("nugget", me.password);
	}

	@Test
	public void permissionsShowAndSetWhoMayAddMe() throws Exception {
		// The stored 2 must show as the checked option asserted below. Choosing 需要验证 saves 1.
		me.canAddFriend = 2;
		login();
		assertEquals(0, nd.ndEnterSetting(NdSetEnum.SET_PERMISSIONS, context));
		Activity permissions = started();
		// Nothing is checked until the setting has loaded.
		await(() -> find(permissions, RadioGroup.class, 0).getCheckedRadioButtonId() != -1);
		shot(permissions, "1110-permissions");
		assertEquals("不允许任何人加我为好友", ((RadioButton) permissions.findViewById(
				find(permissions, RadioGroup.class, 0).getCheckedRadioButtonId())).getText());
		click(permissions, "需要验证");
		click(permissions, "保存");
		await(() -> me.canAddFriend == 1);
		assertEquals(1, me.canAddFriend);
	}

	@Test
	public void ndUserFeedbackAsksAndShowsTheReply() throws Exception {
		Store.Menu menu = new Store.Menu();
		menu.name = "Lost gold";
		store.menus.add(menu);
		login();
		assertEquals(0, nd.ndUserFeedback(context));
		Activity feedback;
		synchronized (store) { // the menu's answer comes after the player has left it to ask
			feedback = started();
			click(feedback, "我要提问");
		}
		type(feedback, 0, "Where is my gold?");
		shot(feedback, "5003-customer-service");
		click(feedback, "提交");
		await(() -> shown(feedback).contains("我的反馈"));
		// The store holds only this one feedback, so the first value is the one just asked.
		Store.Feedback asked = store.feedbacks.values().iterator().next();
		assertEquals("Where is my gold?", asked.content);
		// The reply is added on the server side. The screen only sees it when the list loads
		// again.
		asked.replies.add(new String[] { "It is in the mine.", Store.now() });

		click(feedback, "我的反馈");
		await(() -> shown(feedback).contains("Where is my gold?"));
		clickRow(feedback, 0);
		await(() -> shown(feedback).contains("It is in the mine."));
		shot(feedback, "5002-feedback");
		assertTrue(shown(feedback).contains("It is in the mine."));

		synchronized (store) { // a list that comes back empty after it had rows shows none
			store.feedbacks.clear();
		}
		// The first back returns from the reply to the list. The list reloads and now comes back
		// empty.
		back(feedback);
		await(() -> !shown(feedback).contains("Where is my gold?"));
		assertFalse(shown(feedback).contains("Where is my gold?"));
		back(feedback);
		await(() -> shown(feedback).contains("Lost gold"));
		synchronized (store) {
			store.menus.clear();
		}
		// With the menus cleared, opening my feedback and going back reloads an empty menu list.
		click(feedback, "我的反馈");
		back(feedback);
		await(() -> !shown(feedback).contains("Lost gold"));
		assertTrue(shown(feedback).contains("客服中心"));
		assertFalse(shown(feedback).contains("Lost gold"));
	}

	/**
	 * Only a key-down event is sent. await with a condition that is already true just runs 100 ms
	 * of the main looper.
	 */
	private static void back(Activity a) {
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		await(() -> true);
	}
}
