package com.nd.commplatform.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdErrorCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PlatformServer;
import standin.Store;

/**
 * The account login (ChannelManager's call to InitRequest.login) against the platform server
 * stand-in: a stored account and a wrong password.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private PlatformServer server = new PlatformServer();
	private Context context = RuntimeEnvironment.getApplication();
	private Store.Account account;
	private Integer code;

	@Before
	public void setUp() throws Exception {
		ApiConstants.userCenterUrl = "http://127.0.0.1:" + server.start() + "/ActUserCenterUrl/";
		AccountState.appId = 100;
		AccountState.appKey = "key";
		AccountState.reset();
		account = server.store.addAccount("alice", "secret", "Alice");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void login(String password) throws Exception {
		new InitRequest(true).login("alice", password, true, true, context, new NdCallbackListener() {
			@Override
			public void callback(int c, Object data) {
				code = c;
			}
		});
		for (int i = 0; i < 500 && code == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void storedAccountLogsIn() throws Exception {
		login("secret");
		assertEquals(Integer.valueOf(0), code);
		assertTrue(AccountState.loggedIn);
		assertEquals(account.uin, AccountState.uin);
		assertEquals("Alice", AccountState.nickName);
		assertEquals(account, server.store.sessions.get(AccountState.sessionId));
		assertEquals("alice", PrefStore2.getAccountName(context));
		assertEquals("secret", PrefStore2.getPassword(context));
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		login("wrong");
		assertEquals(Integer.valueOf(NdErrorCode.ND_COM_PLATFORM_ERROR_ACCOUNT_PASSWORD_ERROR), code);
		assertFalse(AccountState.loggedIn);
		assertTrue(server.store.sessions.isEmpty());
	}
}
