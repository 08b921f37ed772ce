package com.nd.commplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nd.commplatform.entry.NdLoginStatus;
import com.nd.commplatform.entry.NdMyUserInfoDetail;
import com.nd.commplatform.support.AdRequests;
import com.nd.commplatform.support.BundleStore;
import com.nd.commplatform.support.ContentType1015;
import com.nd.commplatform.support.MessageInfoEntry;
import com.nd.commplatform.support.PendingResults;
import com.nd.commplatform.activity.SNSControlCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Login, the logged-in user, logout, and the listeners the game sets. */
public class AccountJobTest extends JobTestBase {

	@Test
	public void logInReadTheUserAndLogOut() {
		login();
		assertTrue(nd.isLogined());
		assertEquals(NdLoginStatus.AccountLogin, nd.ndGetLoginStatus());
		assertEquals(me.uin, nd.getLoginUin());
		assertEquals("Player", nd.getLoginNickName());
		// The server's session for the id the SDK holds belongs to the logged-in account.
		assertEquals(me, store.sessions.get(nd.getSessionId()));

		nd.ndLogout(NdCommplatform.LOGOUT_TO_RESET_AUTO_LOGIN_CONFIG, context);
		assertEquals(NdLoginStatus.NotLogin, nd.ndGetLoginStatus());
		assertNull(nd.getSessionId());
		// Logout clears the local state at once. The server session ends only later, which is why
		// this waits.
		await(() -> store.sessions.isEmpty());
		assertTrue(store.sessions.isEmpty());
	}

	@Test
	public void aSessionTheServerEndedClearsTheLogin() {
		login();
		// Clearing the sessions ends the login on the server without telling the SDK. The next
		// call gets code 2 and clears the local login.
		store.sessions.clear();
		Result<NdMyUserInfoDetail> detail = new Result<NdMyUserInfoDetail>();
		nd.ndGetMyInfoDetail(context, detail);
		assertEquals(2, detail.code());
		assertFalse(nd.isLogined());
		assertNull(nd.getSessionId());
	}

	@Test
	public void theGamesListenersHearTheirEvents() {
		// Each listener writes only its own slot.
		final int[] heard = new int[4];
		// Adding 100 makes a success code of 0 tell apart from a listener that was never called.
		nd.setOnSwitchAccountListener(code -> heard[0] = 100 + code);
		nd.setOnSessionInvalidListener(() -> heard[1]++);
		nd.setOnUserInfoChangeListener(flag -> heard[2] = flag);
		nd.setOnPlatformBackground(() -> heard[3]++);
		login();

		// the account screen switches to the remembered account
		BundleStore.switchAccountAndRefresh(new ContentType1015(context));
		await(() -> heard[0] != 0);
		assertEquals(100 + NdErrorCode.ND_COM_PLATFORM_SUCCESS, heard[0]);

		// the platform's screen closes after the player changed the portrait
		PendingResults.pendingUserInfo = NdMiscCallbackListener.OnUserInfoChangeListener.USER_ICON;
		Robolectric.buildActivity(SNSControlCenterActivity.class).setup().get().finish();
		assertEquals(NdMiscCallbackListener.OnUserInfoChangeListener.USER_ICON, heard[2]);
		assertEquals(1, heard[3]);

		// the toolbar's message poll finds the session ended
		store.sessions.clear();
		Result<MessageInfoEntry> poll = new Result<MessageInfoEntry>();
		AdRequests.requestMessageInfo(context, poll);
		assertEquals(2, poll.code());
		assertEquals(1, heard[1]);
	}
}
