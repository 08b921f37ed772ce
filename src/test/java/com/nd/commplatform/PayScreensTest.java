package com.nd.commplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdVirtualPayResult;
import com.nd.commplatform.support.ScreenTestBase;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Store;

/** The pay screens: what the pay listener receives when the order is paid, unpaid or cancelled. */
public class PayScreensTest extends ScreenTestBase {
	/**
	 * A one-slot array, so the pay lambdas can set it; null means no answer yet.
	 */
	private final Integer[] code = { null };

	@Before
	public void logIn() {
		// Set before login, so the logged-in account starts with a balance of 100.
		me.balance = 100;
		login();
	}

	private NdBuyInfo order(String serial) {
		NdBuyInfo info = new NdBuyInfo();
		info.setSerial(serial);
		info.setProductId("dynamite");
		info.setProductName("Dynamite");
		// Price 5 times count 2 makes an order of 10, below the balance of 100.
		info.setProductPrice(5);
		info.setCount(2);
		return info;
	}

	/** Starts ndOperatorsPay and shows its pay screen (1202, the balance being enough). */
	private Activity pay(String serial) throws Exception {
		assertEquals(0, nd.ndOperatorsPay(order(serial), context, c -> code[0] = c));
		Activity pay = started();
		// "订单号：" is the order-number label. The serial shown proves the screen belongs to this
		// order.
		assertTrue(shown(pay).contains("订单号：" + serial));
		return pay;
	}

	@Test
	public void anUnpaidOrderEndsSubmitted() throws Exception {
		Activity pay = pay("order-unpaid");
		shot(pay, "1202-pay");
		// The order is never marked paid, so confirming can only report the request as submitted.
		click(pay, "确认支付");
		await(() -> code[0] != null);
		assertEquals(Integer.valueOf(NdErrorCode.ND_COM_PLATFORM_ERROR_PAY_REQUEST_SUBMITTED), code[0]);
	}

	@Test
	public void backCancelsThePay() throws Exception {
		Activity pay = pay("order-cancelled");
		pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		await(() -> code[0] != null);
		assertEquals(Integer.valueOf(NdErrorCode.ND_COM_PLATFORM_ERROR_PAY_CANCEL), code[0]);
	}

	@Test
	public void ndUniPayForCoinPaysFromTheBalance() throws Exception {
		// ndUniPayForCoin takes no listener argument; its answer comes through this static
		// pay-process listener.
		NdMiscCallbackListener.setOnPayProcessListener(c -> code[0] = c);
		assertEquals(0, nd.ndUniPayForCoin("coin-order", 30, "Gold bag", context));
		Activity pay = started();
		// The balance is filled in after the screen starts, so wait before the snapshot.
		await(() -> shown(pay).contains("余额：100.00"));
		shot(pay, "1122-pay-for-coin");
		// Amounts are shown with two decimals: 30 due, 100 held.
		assertTrue(shown(pay).contains("需支付：30.00\n余额：100.00"));
		// Marked paid before confirming, so the check after confirming reports success.
		store.markPaid("coin-order");
		click(pay, "确认支付");
		await(() -> code[0] != null);
		assertEquals(Integer.valueOf(NdErrorCode.ND_COM_PLATFORM_SUCCESS), code[0]);
	}

	@Test
	public void ndUniPayLeftWithBackIsCancelledAndItsOrderCheckedLater() throws Exception {
		assertEquals(0, nd.ndUniPay(order("web-order"), context, c -> code[0] = c));
		Activity pay = started();
		shot(pay, "1123-web-pay");
		pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		await(() -> code[0] != null);
		assertEquals(Integer.valueOf(NdErrorCode.ND_COM_PLATFORM_ERROR_PAY_CANCEL), code[0]);

		// An unpaid order under the cancelled serial, for the omissive-order check to find and
		// deliver.
		Store.Order unpaid = new Store.Order();
		unpaid.serial = "web-order";
		unpaid.uin = me.uin;
		store.orders.put(unpaid.serial, unpaid);
		boolean[] delivered = { false };
		nd.setOmissiveOrderCallbackListener(new NdOmissiveOrderCallbackListener(context) {
			@Override
			public void deliveryGoods(Context c, List<NdBuyInfo> buyInfos) {
				delivered[0] = true;
				destroy(); // the game is done with the deal: its unpaid order is not checked again
			}
		});
		// Advances the main looper 30 s so the periodic order check comes due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		await(() -> delivered[0]);
		assertTrue(delivered[0]);
	}

	private void stockDynamite() {
		Store.Product p = new Store.Product();
		p.id = "dynamite";
		p.name = "Dynamite";
		// Price and original price are equal, so there is no discount.
		p.price = p.origPrice = 5;
		store.products.put(p.id, p);
	}

	@Test
	public void ndBuyCommodityInThePlatformsCurrencyAnswersTheGame() throws Exception {
		stockDynamite();
		Result<NdVirtualPayResult> bought = new Result<NdVirtualPayResult>();
		assertEquals(0, nd.ndBuyCommodity("dynamite", "", 1, context, bought));
		// Not marked paid, so confirming ends with the request submitted.
		click(started(), "确认支付");
		await(() -> bought.code != null);
		assertEquals(Integer.valueOf(NdErrorCode.ND_COM_PLATFORM_ERROR_PAY_REQUEST_SUBMITTED), bought.code);
	}

	@Test
	public void ndBuyCommodityShortOfTheGamesCurrencyOffersItsRecharge() throws Exception {
		store.customCurrency = true;
		store.currencyName = "Gold";
		// A balance of 2 is short of the price of 5, so a recharge offer dialog comes instead of
		// the pay screen.
		me.virtualBalance = 2;
		stockDynamite();
		assertEquals(0, nd.ndBuyCommodity("dynamite", "", 1, context, new Result<NdVirtualPayResult>()));
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity recharge = started();
		await(() -> shown(recharge).contains("余额"));
		shot(recharge, "1121-game-recharge");
		// "充值Gold" shows the store's currency name on the recharge screen.
		assertTrue(shown(recharge).contains("充值Gold"));
		assertTrue(shown(recharge).contains("余额：2.00"));
	}
}
