package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elvario.GoldenMiner2.platform91.HelloCpp;
import com.elvario.GoldenMiner2.platform91.PayService;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.support.LoginAccountStore;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Stand-in for the host that starts and runs the app (Android on a device), under Robolectric:
 * starts the platform server stand-in with a player account, points the SDK at it through
 * debugUrl.xml, starts HelloCpp, launches the activities the app starts, runs the main looper while
 * the engine waits, and tells which screen is showing. Used by GameRunner and the game's tests.
 */
public class GameHost {

	public static final String PLAYER = "player", PASSWORD = "123456";

	/**
	 * One server for the process: the SDK reads debugUrl.xml once per process, so a later game
	 * started in the same process still reaches this server.
	 */
	public static final PlatformServer server = new PlatformServer();
	private static int port;
	public ActivityController<HelloCpp> game;
	private Activity top;
	private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

	/** Starts the server with a player whose login the device remembers, then the game. */
	public GameHost start() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		if (port == 0) {
			port = server.start();
		}
		PlatformServer.writeDebugUrls(port);
		server.store.addAccount(PLAYER, PASSWORD, "Player");
		Context context = RuntimeEnvironment.getApplication();
		LoginAccountStore.setAccountName(context, PLAYER);
		LoginAccountStore.setPassword(context, PASSWORD);
		LoginAccountStore.setRemember(context, true);
		game = Robolectric.buildActivity(HelloCpp.class).setup();
		started.add(game);
		top = game.get();
		// HelloCpp logs the player in once the engine may start.
		waitFor(() -> Engine.received.contains("canStartGame") && NdCommplatform.getInstance().isLogined(), 20000);
		return this;
	}

	/**
	 * Runs the main looper (advancing its clock) until the condition holds or the time is up,
	 * starting the activities the app asks for on the way.
	 */
	public boolean waitFor(BooleanSupplier done, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			launchStarted();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return true;
	}

	/** Lets pending work settle for a while (network replies, delayed messages). */
	public void settle(long millis) throws InterruptedException {
		waitFor(() -> false, millis);
	}

	private void launchStarted() {
		// Android starts each requested activity itself. Robolectric only records the start, so
		// this launches at most one queued start per looper step, and any others wait for the next
		// step.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null || intent.getComponent() == null) {
			return;
		}
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
			started.add(controller);
			top = controller.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Robolectric's WebView sends nothing: this one keeps what the page was last posted, for cashier(). */
	@Implements(WebView.class)
	public static class Page extends ShadowWebView {
		private String postedUrl;
		private byte[] posted;

		/**
		 * Android's WebView would load the URL with this POST body. This one only keeps both, so
		 * nothing is sent until cashier() posts them itself.
		 */
		@Implementation
		protected void postUrl(String url, byte[] postData) {
			postedUrl = url;
			posted = postData;
		}
	}

	/**
	 * Stands in for the web cashier page that WebPayView shows (Robolectric renders no web page):
	 * posts the order the pay view posted to the URL it posted to, as a browser would, then asks
	 * the server's cashier where the page leads for the pay in flight and follows each link
	 * through the pay view's WebViewClient, as the page would. False when no cashier page shows.
	 */
	public boolean cashier() throws Exception {
		WebView web = find(top.getWindow().getDecorView(), WebView.class);
		if (web == null) {
			return false;
		}
		Page page = Shadow.extract(web);
		HttpURLConnection post = (HttpURLConnection) new URL(page.postedUrl).openConnection();
		post.setDoOutput(true);
		post.getOutputStream().write(page.posted);
		post.getResponseCode();
		URL url = new URL("http://127.0.0.1:" + server.port() + "/cashier?CooOrderSerial="
				+ PayService.buyInfo.getSerial());
		try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"))) {
			for (String link; (link = in.readLine()) != null;) {
				shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
			}
		}
		settle(1000);
		return true;
	}

	/** The player presses back on the showing dialog, else on the top activity. */
	public void back() throws InterruptedException {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			dialog.onBackPressed();
		} else {
			top.onBackPressed();
		}
		settle(1000);
	}

	private static <V extends View> V find(View view, Class<V> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			V found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * What shows: the showing dialog's content, else the top activity (with the platform screen
	 * it hosts), and the windows added over the game (the floating toolbar).
	 */
	public String screen() {
		StringBuilder text = new StringBuilder();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			ViewGroup content = dialog.getWindow().getDecorView().findViewById(android.R.id.content);
			text.append("dialog ").append(name(content.getChildAt(0)));
		} else {
			Activity activity = top.isFinishing() ? game.get() : top;
			text.append("activity ").append(name(activity));
			contents(activity.getWindow().getDecorView(), text);
		}
		ShadowWindowManagerImpl windows = Shadow.extract(game.get().getWindowManager());
		for (View view : windows.getViews()) {
			if (view != view.getRootView() || !"DecorView".equals(name(view)))
				text.append(" + window ").append(name(view));
		}
		return text.toString();
	}

	/** The platform screens in the view tree (a wrapper, then the screen it holds). */
	private static void contents(View view, StringBuilder text) {
		if (view instanceof NdFrameInnerContent) {
			text.append(" showing ").append(name(view));
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			contents(((ViewGroup) view).getChildAt(i), text);
		}
	}

	/** The class's simple name, or its superclass's for an anonymous class. */
	private static String name(Object o) {
		Class<?> type = o.getClass();
		while (type.isAnonymousClass()) {
			type = type.getSuperclass();
		}
		return type.getSimpleName();
	}

	/** Closes the activities it started, newest first, as the system would when the game ends. */
	public void stop() {
		for (int i = started.size() - 1; i >= 0; i--) {
			if (!started.get(i).get().isDestroyed()) {
				started.get(i).pause().stop().destroy();
			}
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/** Draws the showing dialog or activity into a PNG file. */
	public File screenshot(File file) throws Exception {
		Dialog dialog = ShadowDialog.getLatestDialog();
		View view = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
				: (top.isFinishing() ? game.get() : top).getWindow().getDecorView();
		int width = view.getWidth() > 0 ? view.getWidth() : 800, height = view.getHeight() > 0 ? view.getHeight() : 480;
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

}
