package com.nd.commplatform.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nd.commplatform.NdCallbackListener;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * One balance request through DownloadManager to a local HTTP peer speaking the packet protocol.
 */
@RunWith(RobolectricTestRunner.class)
public class TransportTest {

	private HttpServer server;
	private byte[] requestHeader;
	private boolean wrongCheck;
	private Integer code;
	private Double balance;

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream request = new ByteArrayOutputStream();
			in.transferTo(request);
			requestHeader = request.toByteArray();
			byte[] reply = reply("{\"Balance\":\"12.50\",\"HasPassword\":\"0\"}", wrongCheck);
			exchange.sendResponseHeaders(200, reply.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
			out.close();
		});
		server.start();
		ApiConstants.payUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/pay";
		AccountState.loggedIn = true;
		AccountState.sessionId = "sid-1";
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/** Reply: plain body, version 1, result code 0, check = md5hex(body)[5..9]. */
	private static byte[] reply(String json, boolean wrongCheck) throws java.io.IOException {
		byte[] body = json.getBytes("UTF-8");
		String md5;
		try {
			md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(body)));
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new java.io.IOException(e);
		}
		byte[] packet = new byte[32 + body.length];
		packet[2] = 1;
		packet[7] = 5;
		System.arraycopy((wrongCheck ? "zzzz" : md5.substring(5, 9)).getBytes(), 0, packet, 8, 4);
		System.arraycopy(body, 0, packet, 32, body.length);
		return packet;
	}

	private void requestBalance() throws Exception {
		new BalanceRequest().requestBalance(RuntimeEnvironment.getApplication(), new NdCallbackListener<Double>() {
			@Override
			public void callback(int c, Double d) {
				code = c;
				balance = d;
			}
		});
		for (int i = 0; i < 500 && code == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void balanceReplyIsParsed() throws Exception {
		requestBalance();
		assertEquals(Integer.valueOf(0), code);
		assertEquals(12.5, balance, 0.001);
		assertTrue(!AccountState.hasPassword);
		// header: session id, then the command id 103 at bytes 35..36
		assertEquals("sid-1", new String(requestHeader, 0, 5, "US-ASCII"));
		assertEquals(103, ((requestHeader[35] & 0xFF) << 8) | (requestHeader[36] & 0xFF));
	}

	@Test
	public void replyWithWrongCheckIsInvalid() throws Exception {
		wrongCheck = true;
		requestBalance();
		assertEquals(Integer.valueOf(-3), code);
	}
}
