package com.nd.commplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.gc.widget.NdToolBar;
import com.nd.commplatform.gc.widget.NdToolBarPlace;
import com.nd.commplatform.support.AdDataManager;
import com.nd.commplatform.support.ExitAdRequest;
import com.nd.commplatform.support.ExitConfigRequest;
import com.nd.commplatform.support.MenuBar;
import com.nd.commplatform.support.ResourceIds;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import standin.Store;

/** The start screen with its version check, the pause and exit pages and the floating toolbar. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageJobTest extends JobTestBase {
	/**
	 * Built and set up at field creation, so each test gets a fresh activity for ndInit and the
	 * pages to attach to.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * Stays null until ndInit's listener answers; the tests treat null as "init has not completed
	 * yet".
	 */
	private Integer flag;

	/** ndInit as the game calls it; returns the start screen. */
	private Dialog startInit() {
		NdAppInfo info = new NdAppInfo();
		info.setAppId(APP_ID);
		info.setAppKey("app-key");
		assertEquals(0, nd.ndInit(activity, info, new OnInitCompleteListener() {
			@Override
			protected void onComplete(int f) {
				flag = f;
			}
		}));
		return ShadowDialog.getLatestDialog();
	}

	/** Lets the start screen's time pass until the init result comes. */
	private int finishInit() {
		// Blocks until the listener has set the flag, then unboxes it.
		await(() -> flag != null);
		return flag;
	}

	@Test
	public void initShowsTheStartScreenThenCompletesNormally() throws Exception {
		Dialog start = startInit();
		// About 1 s of real time in 10 ms steps, idling the main looper after each so the version
		// check's background answer can be delivered.
		for (int i = 0; i < 100; i++) { // the version check's answer comes in; the start screen stays up
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		snap("start", Arrays.asList(start.getWindow().getDecorView()));
		assertTrue(start.isShowing());
		// The start screen, not the version check's answer, decides when init completes, so no
		// flag has come yet.
		assertNull(flag);
		assertEquals(OnInitCompleteListener.FLAG_NORMAL, finishInit());
		assertFalse(start.isShowing());
	}

	@Test
	public void aForcedUpdateClosesTheGame() throws Exception {
		store.version = new Store.Version();
		// A version code above the game's own, so the check finds an update; the test name and
		// FLAG_FORCE_CLOSE below tie updateType 1 to the forced path.
		store.version.code = 1000;
		store.version.updateType = 1;
		store.version.name = "2.0";
		store.version.size = 4096;
		store.version.url = "http://127.0.0.1:" + server.port() + "/game-2.0.apk";
		startInit();
		// The update dialog comes only after the version check answers in the background.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(update.isShowing());
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(OnInitCompleteListener.FLAG_FORCE_CLOSE, finishInit());
		assertTrue(activity.isFinishing());
		assertEquals(store.version.url, shadowOf(activity).getNextStartedService().getStringExtra("url"));
	}

	/** The ads the server has for the pause and exit pages, stored at init. */
	private void initWithAds() throws Exception {
		// Keys are the request type codes the pause and exit pages ask for. org.json accepts the
		// unquoted names and single-quoted strings.
		store.adPages.put(ExitAdRequest.TYPE_CODE, new JSONObject("{ADList:[{AdId:7,AdType:1,ItemRank:3,AdSummary:'Gold rush weekend'}]}"));
		store.adPages.put(ExitConfigRequest.TYPE_CODE, new JSONObject("{ADList:[{AdId:9,AdType:1,ItemRank:1,AdSummary:'More mining games'}]}"));
		startInit();
		finishInit();
		AdDataManager ads = AdDataManager.getInstance(context);
		// The ads are stored asynchronously after init completes; pause and exit read the stored
		// ones, so both must be present first.
		await(() -> ads.getDefaultPauseAd() != null && ads.getTopExitAd() != null);
	}

	@Test
	public void pauseShowsAStoredAdAndItsCloseCompletes() throws Exception {
		initWithAds();
		// An array, so the anonymous listener can set it.
		boolean[] done = { false };
		nd.ndPause(new NdPageCallbackListener.OnPauseCompleteListener(activity) {
			@Override
			public void onComplete() {
				done[0] = true;
			}
		});
		Dialog page = ShadowDialog.getLatestDialog();
		// The ad text is filled in after the dialog shows, so wait until it is non-empty before
		// the snapshot and the comparison.
		await(() -> ((TextView) page.findViewById(ResourceIds.ViewIds.AD_TEXT)).length() > 0);
		snap("pause", Arrays.asList(page.getWindow().getDecorView()));
		assertEquals("Gold rush weekend", ((TextView) page.findViewById(ResourceIds.ViewIds.AD_TEXT)).getText().toString());
		page.findViewById(ResourceIds.ViewIds.CLOSE_BUTTON).performClick();
		// No looper idle between the click and this check, so the close button must call
		// onComplete synchronously.
		assertTrue(done[0]);
		assertFalse(page.isShowing());
	}

	@Test
	public void exitShowsTheExitPageAndConfirmingCompletes() throws Exception {
		initWithAds();
		boolean[] done = { false };
		nd.ndExit(new NdPageCallbackListener.OnExitCompleteListener(activity) {
			@Override
			public void onComplete() {
				done[0] = true;
			}
		});
		Dialog page = ShadowDialog.getLatestDialog();
		TextView adText = (TextView) page.findViewById(ResourceIds.ViewIds.exit_ad_text);
		// Wait for the asynchronously filled ad text, as on the pause page.
		await(() -> adText.length() > 0);
		snap("exit", Arrays.asList(page.getWindow().getDecorView()));
		assertEquals("More mining games", adText.getText().toString());
		page.findViewById(ResourceIds.ViewIds.exit_action).performClick();
		assertTrue(done[0]);
		assertFalse(page.isShowing());
	}

	@Test
	public void toolbarShowsOpensItsMenuAndHides() throws Exception {
		// The toolbar's menu and message count need a logged-in session.
		login();
		NdToolBar bar = NdToolBar.create(activity, NdToolBarPlace.NdToolBarTopRight);
		bar.show();
		// show() adds the bar to the window manager, so it appears among the activity's windows.
		assertTrue(windows().contains(bar));
		pass(500); // slid to the edge
		tap(bar.getChildAt(0)); // the icon
		pass(300);
		MenuBar menu = null;
		// Keeps the last MenuBar found; if none is attached, menu stays null and the next line
		// throws.
		for (View w : windows()) {
			menu = w instanceof MenuBar ? (MenuBar) w : menu;
		}
		assertEquals(View.VISIBLE, menu.getVisibility());
		snap("toolbar", windows());
		tap(((ViewGroup) menu.getChildAt(0)).getChildAt(MenuBar.ITEM_SETTINGS)); // settings
		// Choosing a menu item hides the menu and starts the control-center activity on the
		// application, not on the activity.
		assertEquals(View.GONE, menu.getVisibility());
		assertEquals("com.nd.commplatform.activity.SNSControlCenterActivity",
				shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
		bar.hide();
		// hide() must detach the menu window as well as the bar.
		assertFalse(windows().contains(bar));
		assertFalse(windows().contains(menu));
	}

	@Test
	public void aBarRecycledWithItsMenuAndCountDueLeavesTheNextBarWorking() throws Exception {
		login();
		Store.Message hi = new Store.Message();
		hi.toUin = me.uin;
		hi.content = "hi";
		store.messages.add(hi);
		// A poller left by an earlier bar could answer the count in place of this bar's request.
		NdToolBar.clear(); // no poller of an earlier bar
		NdToolBar gone = NdToolBar.create(activity, NdToolBarPlace.NdToolBarTopRight);
		synchronized (store) { // the message count comes after the bar has gone
			gone.show();
			// pass(1300) runs 82 frames, 1312 ms, enough for the bar to show and the menu to open
			// before recycle.
			pass(1300); // the first showing opens the menu, to close by itself 3 s later
			gone.recycle();
		}
		// Lets the menu's 3 s self-close come due after the bar is recycled.
		pass(3000);
		await(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("msgCount=1"))); // came with no bar
		NdToolBar bar = NdToolBar.create(activity, NdToolBarPlace.NdToolBarTopRight);
		bar.show();
		pass(500);
		tap(bar.getChildAt(0)); // asks for the count, none having come yet
		// The badge is the second child of the icon group, whose first child is the icon.
		TextView badge = (TextView) ((ViewGroup) bar.getChildAt(0)).getChildAt(1);
		// The count is fetched on tap and arrives asynchronously.
		await(() -> "1".contentEquals(badge.getText()));
		assertEquals("1", badge.getText().toString());
		bar.recycle();
	}

	/** The activity's windows, its own first. */
	private List<View> windows() {
		return ((ShadowWindowManagerImpl) Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE))).getViews();
	}

	/** A finger's tap in the middle of a view, dispatched from its window's root. */
	private static void tap(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		// Runs the click handlers and anything they posted before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets time pass frame by frame, so animations run. */
	private static void pass(int ms) {
		for (int t = 0; t < ms; t += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	/** Draws the windows, each at its place, into target/NAME.png, the size of the first. */
	private static void snap(String name, List<View> windows) throws Exception {
		Bitmap b = Bitmap.createBitmap(windows.get(0).getWidth(), windows.get(0).getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		for (View w : windows) {
			WindowManager.LayoutParams p = (WindowManager.LayoutParams) w.getLayoutParams();
			c.save();
			c.translate(p.x, p.y);
			w.draw(c);
			c.restore();
		}
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
