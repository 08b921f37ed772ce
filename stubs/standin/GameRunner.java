package standin;

import com.elvario.GoldenMiner2.platform91.PayService;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Stand-in for the host that starts and runs the app (a device launching the game): starts the
 * game (HelloCpp) under Robolectric with the platform server and engine stand-ins, then
 * reads one engine call per line from standard input and prints what the engine receives back,
 * the analytics events and the screen that shows. Started by the README's command through JUnit.
 *
 * Calls: pay ID, moregames, bar 1|0, exit, resume, check SERIAL, words ID, role ID, gameover;
 * and what the player does on the platform's screens: cashier (completes the web cashier page
 * that a pay opens), back; also screen, png FILE (draws the screen) and quit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { Engine.class, GameHost.Page.class }, instrumentedPackages = "com.elvario.GoldenMiner2.platform91")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameRunner {

	private int seenCalls, seenEvents;

	@Test
	public void run() throws Exception {
		GameHost host = new GameHost().start();
		report(host);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] word = line.trim().split("\\s+");
			System.out.println("> " + line.trim());
			switch (word[0]) {
			case "pay":
				PayService.pay(Integer.parseInt(word[1]), false);
				break;
			case "moregames":
				PayService.getMoreGames();
				break;
			case "bar":
				if ("1".equals(word[1])) {
					PayService.openBar();
				} else {
					PayService.hideBar();
				}
				break;
			case "exit":
				PayService.exitGame();
				break;
			case "resume":
				// The player leaves the game and comes back; then the engine asks for the pause page.
				host.game.pause().stop().restart().start().resume();
				PayService.resumeFromBackGround();
				break;
			case "check":
				PayService.checkTempPayId(word[1]);
				break;
			case "words":
				PayService.setWords(Integer.parseInt(word[1]));
				break;
			case "role":
				PayService.openGameSelectedRoleId(Integer.parseInt(word[1]));
				break;
			case "gameover":
				PayService.gameOverFailed();
				break;
			case "cashier":
				if (!host.cashier()) {
					System.out.println("no cashier page showing");
					continue;
				}
				break;
			case "back":
				host.back();
				break;
			case "screen":
				break;
			case "png":
				System.out.println("png: " + host.screenshot(new File(word[1])).getAbsolutePath());
				break;
			case "quit":
				return;
			default:
				System.out.println("unknown call: " + word[0]);
				continue;
			}
			host.settle(3000);
			report(host);
		}
	}

	private void report(GameHost host) {
		for (; seenCalls < Engine.received.size(); seenCalls++) {
			System.out.println("engine: " + Engine.received.get(seenCalls));
		}
		for (; seenEvents < MobclickAgent.events.size(); seenEvents++) {
			System.out.println("analytics: " + MobclickAgent.events.get(seenEvents));
		}
		System.out.println("screen: " + host.screen());
	}
}
