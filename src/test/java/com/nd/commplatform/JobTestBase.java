package com.nd.commplatform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.support.ApiConstants;
import com.nd.commplatform.support.LoginAccountStore;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.PlatformServer;
import standin.Store;

/**
 * The public calls as a game makes them: the SDK set up with an app id and key, pointed at the
 * platform server stand-in, and a player logged in with a remembered account and password.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
	/**
	 * The account set up below lists this id among its apps, so the login accepts it.
	 */
	protected static final int APP_ID = 104112;
	protected final Context context = RuntimeEnvironment.getApplication();
	protected final NdCommplatform nd = NdCommplatform.getInstance();
	protected final PlatformServer server = new PlatformServer();
	protected final Store store = server.store;
	protected Store.Account me;

	@Before
	public void setUpPlatform() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// ChannelManager reads debugUrl.xml only once per process, so this test's port goes into
		// the addresses it read as well; the stand-in answers on any path.
		PlatformServer.writeDebugUrls(server.start());
		for (Field f : ApiConstants.class.getFields()) {
			if (!Modifier.isFinal(f.getModifiers())) {
				f.set(null, "http://127.0.0.1:" + server.port() + "/" + f.getName() + "/");
			}
		}
		NdAppInfo info = new NdAppInfo();
		info.setAppId(APP_ID);
		info.setAppKey("app-key");
		info.setCtx(context);
		// initial returns 0 on success; any other code fails the setup.
		assertEquals(0, nd.initial(NdCommplatform.SCREEN_ORIENTATION_PORTRAIT, info));
		me = store.addAccount("player", "secret", "Player");
		me.apps.add(APP_ID);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Runs the main looper's tasks one at a time until done (at most about 5 s), its clock going on
	 * while none is due (for what is posted with a delay), then what falls due in the next 100 ms.
	 */
	public static void await(BooleanSupplier done) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Each of the 2000 rounds either runs one due task, or sleeps 5 ms and moves the looper
		// clock 5 ms. await does not fail when time runs out; the callers assert afterwards.
		for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
			try {
				// Sleeping only while the looper is idle gives the server's replies on other
				// threads time to post. A busy looper runs its tasks without waiting.
				Thread.sleep(looper.isIdle() ? 5 : 0);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			if (looper.isIdle()) {
				looper.idleFor(Duration.ofMillis(5));
			} else {
				looper.runOneTask();
			}
		}
		// This also runs when the condition was true from the start, so work posted right after
		// the result settles.
		looper.idleFor(Duration.ofMillis(100));
	}

	/** Logs in as ndLogin does for a player whose account and password were remembered; the login listener's code. */
	protected Integer login(Store.Account a, String password) {
		// The remembered name, password and flag let ndLogin log in without showing the login
		// screen.
		LoginAccountStore.setAccountName(context, a.name);
		LoginAccountStore.setPassword(context, password);
		LoginAccountStore.setRemember(context, true);
		final Integer[] code = { null };
		nd.ndLogin(context, c -> code[0] = c);
		await(() -> code[0] != null);
		return code[0];
	}

	protected void login() {
		assertEquals(Integer.valueOf(NdErrorCode.ND_COM_PLATFORM_SUCCESS), login(me, "secret"));
	}

	protected static NdPagination page(int index, int size) {
		NdPagination p = new NdPagination();
		p.setPageIndex(index);
		p.setPageSize(size);
		return p;
	}

	/** The listener handed to a call: ok() waits for the result and checks its code is 0. */
	protected static class Result<T> extends NdCallbackListener<T> {
		/**
		 * The callback may come from another thread. value is written before the volatile code, so
		 * a reader that sees the code also sees the value.
		 */
		public volatile Integer code;
		public T value;

		@Override
		public void callback(int c, T t) {
			value = t;
			code = c;
		}

		public int code() {
			await(() -> code != null);
			// If the callback never came, code is still null and unboxing it throws a
			// NullPointerException.
			return code;
		}

		public T ok() {
			assertEquals(0, code());
			return value;
		}
	}
}
