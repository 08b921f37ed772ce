package com.nd.commplatform.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdReqPurchaseResultInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PlatformServer;
import standin.Store;

/**
 * An order placed through PurchaseRequest reads back unpaid through CountRequest until the
 * order is marked paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayResultTest {

	private PlatformServer server = new PlatformServer();

	@After
	public void tearDown() {
		server.stop();
	}

	private static <T> T await(final Object[] box) throws Exception {
		for (int i = 0; i < 500 && box[0] == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(0, box[0]);
		@SuppressWarnings("unchecked")
		T data = (T) box[1];
		return data;
	}

	private static <T> NdCallbackListener<T> into(final Object[] box) {
		return new NdCallbackListener<T>() {
			@Override
			public void callback(int code, T data) {
				box[1] = data;
				box[0] = code;
			}
		};
	}

	private int status(String serial) throws Exception {
		Object[] box = new Object[2];
		new CountRequest().request(serial, RuntimeEnvironment.getApplication(), PayResultTest.<QueryResult>into(box));
		QueryResult result = await(box);
		return result.getStatus();
	}

	@Test
	public void orderIsPaidOnlyOnceMarked() throws Exception {
		ApiConstants.payUrl = "http://127.0.0.1:" + server.start() + "/ActPayUrl/";
		Store.Product gold = new Store.Product();
		gold.id = "gold";
		gold.name = "Gold";
		gold.price = 2.5;
		server.store.products.put(gold.id, gold);
		server.store.sessions.put("sid-1", server.store.addAccount("u", "p", "U"));
		AccountState.loggedIn = true;
		AccountState.sessionId = "sid-1";

		Object[] box = new Object[2];
		new PurchaseRequest().request(1, "gold", 2, null, RuntimeEnvironment.getApplication(),
				PayResultTest.<NdReqPurchaseResultInfo>into(box));
		NdReqPurchaseResultInfo order = await(box);
		assertTrue(order.isCanBuy());

		int unpaid = status(order.getOrderSerial());
		assertTrue(unpaid != 3 && unpaid != 11 && unpaid != 21);
		server.store.markPaid(order.getOrderSerial());
		assertEquals(3, status(order.getOrderSerial()));
	}
}
