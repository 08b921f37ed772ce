package com.elvario.GoldenMiner2.platform91;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Engine;
import standin.GameHost;

/**
 * The engine's calls into PayService, through HelloCpp as the runner starts it, against the
 * platform server stand-in; Engine records what the engine receives back. The SDK keeps its state
 * in singletons for the life of the process, so one game is played through, a call at a time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { Engine.class, GameHost.Page.class }, instrumentedPackages = "com.elvario.GoldenMiner2.platform91")
public class HelloCppTest {

	private GameHost host;

	// Waits up to 10 s for at least this many callbacks, then requires exactly these, in this
	// order. An extra callback that arrives in time fails the check. Clearing the list lets the
	// next check start from empty.
	private void expect(String... callbacks) throws InterruptedException {
		host.waitFor(() -> Engine.received.size() >= callbacks.length, 10000);
		assertEquals(Arrays.asList(callbacks), Engine.received);
		Engine.received.clear();
	}

	@Test
	public void engineCalls() throws Exception {
		host = new GameHost().start();
		expect("canStartGame");

		// analytics: each pay id and role id sends its event, other ids none
		for (int id : new int[] { 1, 7, 2, 10, 8, 9, 11, 12, 13, 20, 14 }) {
			PayService.pay(id, false);
			host.settle(300);
			host.back();
			host.waitFor(() -> !Engine.received.isEmpty(), 5000);
			Engine.received.clear();
		}
		for (int role : new int[] { -1, 0, 5, 4, 3, 2, 1, 6 }) {
			PayService.openGameSelectedRoleId(role);
		}
		PayService.gameOverFailed();
		// The events are listed in the order of the calls above. An id or role that sends nothing
		// leaves no entry.
		assertEquals(Arrays.asList("011", "012", "013", "014", "015", "016", "017", "018", "019", "029",
				"004", "005", "006", "007", "008", "009", "010", "003"), MobclickAgent.events);

		// pay: the web cashier of an unpaid order ends in sendFail, of a paid one in the award
		PayService.pay(1, false);
		host.settle(1000);
		assertTrue(host.screen(), host.screen().contains("WebPayView"));
		// This order is still unpaid when the cashier returns, so the engine gets sendFail. Its
		// serial is kept for the check below.
		host.cashier();
		expect("sendFail");
		String serial = PayService.buyInfo.getSerial();
		PayService.pay(1, false);
		host.settle(1000);
		// The second order is marked paid on the server before the cashier returns, so the award
		// follows.
		host.server.store.markPaid(PayService.buyInfo.getSerial());
		host.cashier();
		expect("getPayAward 1", "sendSuccess");

		// check: the serial of the game's unpaid pay above is unpaid, then paid once marked
		PayService.checkTempPayId(serial);
		// The callback carries the serial and then 0 for unpaid or 1 for paid.
		expect("checkTempPayIdResult " + serial + " 0");
		host.server.store.markPaid(serial);
		PayService.checkTempPayId(serial);
		expect("checkTempPayIdResult " + serial + " 1");

		// bar: the floating toolbar shows over the game and hides
		PayService.openBar();
		host.settle(500);
		assertTrue(host.screen(), host.screen().contains("+ window"));
		PayService.hideBar();
		host.settle(500);
		assertTrue(host.screen(), !host.screen().contains("+ window"));

		// exit: the exit page, whose confirm ends the game
		PayService.exitGame();
		host.settle(500);
		assertTrue(host.screen(), host.screen().startsWith("dialog ExitPageLayout"));
		// Back on the exit page gives the confirm, as the callback shows.
		host.back();
		expect("sendOnConfirmExit");
		assertTrue(host.game.get().isFinishing());
	}
}
