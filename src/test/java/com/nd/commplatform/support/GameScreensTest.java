package com.nd.commplatform.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.KeyEvent;

import com.nd.commplatform.gc.activity.ForumActivity;
import com.nd.commplatform.service.NdDownloadService;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** The app centre, an app's user centre, achievements, leaderboards, sharing, the shop and the forum. */
public class GameScreensTest extends ScreenTestBase {

	@Before
	public void gamesBoardsAndGoods() {
		// Fishing (app 7) is added before Gold Miner (APP_ID), so it comes first unless an app is
		// asked for.
		for (int id : new int[] { 7, APP_ID }) {
			Store.Award a = new Store.Award();
			a.appId = id;
			a.appName = id == 7 ? "Fishing" : "Gold Miner";
			a.notice = "Play " + a.appName;
			store.awards.add(a);
		}
		Store.Board gold = new Store.Board();
		gold.id = "gold";
		gold.name = "GOLD";
		gold.scores.put(me.uin, 1500L);
		store.boards.put(gold.id, gold);
		Store.Achievement a = new Store.Achievement();
		a.id = "first-diamond";
		a.name = "First diamond";
		a.desc = "Dig up a diamond";
		store.achievements.put(a.id, a);
		Store.Product p = new Store.Product();
		p.id = "dynamite";
		p.name = "DYNAMITE";
		p.cateId = "c1";
		p.price = p.origPrice = 5;
		store.products.put(p.id, p);
		// Logs in after the store is filled, so the player's data is there from the first request.
		login();
	}

	@Test
	public void appCentreListsPromotedGamesTheAskedForFirst() throws Exception {
		open(4, () -> nd.ndEnterAppCenter(0, context));
		assertShows("精品推荐", "Fishing", "Gold Miner");
		assertTrue(shown().indexOf("Fishing") < shown().indexOf("Gold Miner"));
		shot(activity, "4-app-centre");
		activity.finish();
		open(4, () -> nd.ndEnterAppCenter(0, context, APP_ID));
		assertShows("Fishing", "Gold Miner");
		// With APP_ID asked for, its game, Gold Miner, moves ahead of Fishing.
		assertTrue(shown().indexOf("Gold Miner") < shown().indexOf("Fishing"));
		shot(activity, "4-app-centre-focused");
		activity.finish();
		// Once logged out, entering the platform still shows the app centre, screen 4.
		nd.ndLogout(0, context);
		open(4, () -> nd.ndEnterPlatform(0, context));
		assertShows("Fishing", "Gold Miner");
	}

	/** A game tapped in the app centre is downloaded by the service it starts; one no longer promoted is refused. */
	@Test
	public void appCentreTapDownloadsTheGame() throws Exception {
		// A single non-zero byte in a large file, so a download that drops or shifts data fails
		// the byte comparison.
		byte[] apk = new byte[300000];
		apk[12345] = 7;
		store.files.put("/promotion/7.apk", apk);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		open(4, () -> nd.ndEnterAppCenter(0, context));
		assertShows("Fishing", "Gold Miner");
		// Gold Miner stops being promoted after the list is shown, so tapping its row (3, header
		// rows counted) must be refused.
		store.awards.remove(1);
		ShadowToast.reset();
		clickRow(activity, 3);
		await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("no promotion for this app", ShadowToast.getTextOfLatestToast());
		// Cleared, so the service peeked next is the one the tap on Fishing starts.
		shadowOf(activity.getApplication()).clearStartedServices();
		clickRow(activity, 2);
		await(() -> shadowOf(activity.getApplication()).peekNextStartedService() != null);
		// The started service is not run by itself; it is built from the captured intent and given
		// one start command.
		Robolectric.buildService(NdDownloadService.class, shadowOf(activity.getApplication()).getNextStartedService())
				.create().startCommand(0, 1);
		File saved = new File(Environment.getExternalStorageDirectory(),
				"ndcommplatform/downappext/" + context.getPackageName() + "/app7_1.apk");
		await(saved::exists);
		assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
		String url = "http://127.0.0.1:" + server.port() + "/promotion/7.apk";
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The download's notification id is the hash code of its URL.
		assertNotNull(shadowOf(notifications).getNotification(url.hashCode()).contentIntent);
	}

	@Test
	public void appUserCentreAndTheAppsAchievements() throws Exception {
		open(105, () -> nd.ndEnterAppUserCenter(context, APP_ID));
		assertShows(String.valueOf(APP_ID));
		shot(activity, "105-app-user-centre");
		activity.finish();
		open(106, () -> nd.ndOpenAchievement(context, 0));
		// The two spaces and the line break are part of the expected row text.
		assertShows("First diamond  未解锁\nDig up a diamond");
		shot(activity, "106-achievements");
	}

	@Test
	public void leaderboardsAndABoardsRanks() throws Exception {
		open(108, () -> nd.ndOpenLeaderBoard(context, null, 0));
		assertShows("GOLD");
		shot(activity, "108-boards");
		clickRow(activity, 0);
		assertShowing(109);
		assertShows("1. Player  1500");
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Lets the clock run on, so the navigator's delayed return to the list takes place.
		await(() -> true);
		assertShowing(108);
		activity.finish();
		open(109, () -> nd.ndOpenLeaderBoard(context, "gold", 0));
		assertShows("1. Player  1500");
		shot(activity, "109-ranks");
	}

	@Test
	public void shareShowsTheTextAndPicture() throws Exception {
		Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.rgb(220, 160, 0));
		open(118, () -> nd.ndShareToThirdPlatform(context, "I dug 1500 gold", photo));
		assertShows("I dug 1500 gold");
		shot(activity, "118-share");
	}

	@Test
	public void shopListsGoodsAndATapOpensThePurchase() throws Exception {
		open(605, () -> nd.ndEnterVirtualShop("c1", 0, 0, context));
		assertShows("DYNAMITE");
		shot(activity, "605-shop");
		clickRow(activity, 0);
		await(() -> true);
		assertShowing(604);
		assertShows("DYNAMITE");
		shot(activity, "604-purchase");
	}

	@Test
	public void urlAndForumOpenTheForum() {
		Activity game = Robolectric.setupActivity(Activity.class);
		nd.ndEnterUrlView(game, "http://bbs/1");
		assertEquals("http://bbs/1", shadowOf(game).getNextStartedActivity().getStringExtra(ForumActivity.EXTRA_URL));
		nd.ndEnterAppBBS(game, 0);
		Intent bbs = shadowOf(game).getNextStartedActivity();
		assertEquals(ForumActivity.class.getName(), bbs.getComponent().getClassName());
		assertEquals(APP_ID, bbs.getIntExtra(ForumActivity.EXTRA_APP_ID, 0));
	}
}
