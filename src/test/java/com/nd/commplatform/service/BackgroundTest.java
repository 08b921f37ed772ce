package com.nd.commplatform.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.nd.commplatform.support.ApkDownloadTask;
import com.nd.commplatform.support.DownloadEvents;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import standin.PlatformServer;

/**
 * The background pieces the jobs start, against the platform server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

	private final PlatformServer server = new PlatformServer();
	private final Application app = RuntimeEnvironment.getApplication();
	private final byte[] apk = new byte[300000];
	private String base;

	@Before
	public void setUp() throws Exception {
		base = "http://127.0.0.1:" + server.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		apk[12345] = 7;
		server.store.files.put("/files/game.apk", apk);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/** An app download through NdDownloadService lands in the download directory, with notifications. */
	@Test
	public void apkDownloadServiceSavesFileAndNotifies() throws Exception {
		final StringBuilder events = new StringBuilder();
		String url = base + "/files/game.apk";
		new ApkDownloadTask(url, "game.apk", apk.length, "Game").startDownload(app, new DownloadEvents() {
			public void onStart() { events.append('s'); }
			public void onStatus(int state) { events.append('e'); }
			public void onProgress(long downloadSize, long fileSize) { events.append('p'); }
			public void onFinish() { events.append('f'); }
		});
		Robolectric.buildService(NdDownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		await(() -> events.indexOf("f") >= 0);
		assertTrue(events.toString(), events.toString().matches("sp+f"));
		File saved = new File(Environment.getExternalStorageDirectory(), "ndcommplatform/downappext/" + app.getPackageName() + "/game.apk");
		assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
		assertNotNull(notifications().getNotification(url.hashCode()).contentIntent);
	}
}
