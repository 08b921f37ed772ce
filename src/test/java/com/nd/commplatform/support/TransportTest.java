package com.nd.commplatform.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nd.commplatform.JobTestBase;
import com.nd.commplatform.NdCallbackListener;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PlatformServer;
import standin.Store;

/**
 * Balance requests through DownloadManager to the platform server stand-in, and to a peer whose
 * reply check is wrong or whose reply has no balance.
 */
@RunWith(RobolectricTestRunner.class)
public class TransportTest {

	private PlatformServer server = new PlatformServer();
	private Integer code;
	private Double balance;

	@Before
	public void setUp() throws Exception {
		ApiConstants.payUrl = "http://127.0.0.1:" + server.start() + "/ActPayUrl/";
		Store.Account account = new Store.Account();
		account.balance = 12.5;
		account.payPassword = "1234";
		// The same session id on the server and in AccountState, so the request is accepted as
		// logged in.
		server.store.sessions.put("sid-1", account);
		AccountState.loggedIn = true;
		AccountState.sessionId = "sid-1";
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void requestBalance() throws Exception {
		new BalanceRequest().requestBalance(RuntimeEnvironment.getApplication(), new NdCallbackListener<Double>() {
			@Override
			public void callback(int c, Double d) {
				code = c;
				balance = d;
			}
		});
		// The callback sets code; wait until it has been called.
		JobTestBase.await(() -> code != null);
	}

	@Test
	public void balanceReplyIsParsed() throws Exception {
		requestBalance();
		assertEquals(Integer.valueOf(0), code);
		assertEquals(12.5, balance, 0.001);
		// Set from the reply because the account has a pay password.
		assertTrue(AccountState.hasPassword);
	}

	/** A balance request to a peer that answers result code 0 with the body "{}" and this check. */
	private void requestBalanceFromPeer(String check) throws Exception {
		HttpServer peer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		peer.createContext("/", exchange -> {
			// A 32-byte head, zero except for the 4 check bytes at offset 8, then the 2-byte body.
			byte[] reply = new byte[32 + 2];
			// Copies 4 bytes, so check must be at least 4 bytes long.
			System.arraycopy(check.getBytes(), 0, reply, 8, 4);
			System.arraycopy("{}".getBytes(), 0, reply, 32, 2);
			exchange.sendResponseHeaders(200, reply.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
			out.close();
		});
		peer.start();
		// Points the request at the peer; the server started in setUp is still stopped in
		// tearDown.
		ApiConstants.payUrl = "http://127.0.0.1:" + peer.getAddress().getPort() + "/";
		try {
			requestBalance();
		} finally {
			peer.stop(0);
		}
	}

	@Test
	public void replyWithWrongCheckIsInvalid() throws Exception {
		requestBalanceFromPeer("zzzz"); // no md5 hex has a 'z'
		assertEquals(Integer.valueOf(-3), code);
	}

	@Test
	public void replyWithoutBalanceStillAnswers() throws Exception {
		requestBalanceFromPeer("9991"); // md5("{}") from offset 0
		assertEquals(Integer.valueOf(0), code);
		// The reply is still accepted with code 0, and with no balance in the body, null is passed
		// on.
		assertNull(balance);
	}
}
