package com.nd.commplatform.service;

import static com.nd.commplatform.JobTestBase.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.support.AccountState;
import com.nd.commplatform.support.ApiConstants;
import com.nd.commplatform.support.ChannelManager;
import com.nd.commplatform.support.MessageManager;
import com.nd.commplatform.support.ResourceIds;
import com.nd.commplatform.versionupdate.ND2VersionUpdateService;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import standin.PlatformServer;
import standin.Store;

/**
 * The background pieces the jobs start, against the platform server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

	private final PlatformServer server = new PlatformServer();
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * About 300 KB, large enough to come in several reads, so progress notifications can appear.
	 */
	private final byte[] apk = new byte[300000];
	private String base;
	private Store.Account account;

	@Before
	public void setUp() throws Exception {
		base = "http://127.0.0.1:" + server.start();
		// The update service saves under external storage, which must be reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// One non-zero byte, so a zero-filled file of the right length would not pass
		// assertArrayEquals.
		apk[12345] = 7;
		server.store.files.put("/files/game.apk", apk);
		ApiConstants.userCenterUrl = base + "/ActUserCenterUrl/";
		account = server.store.addAccount("bob", "pw", "Bob");
		server.store.sessions.put("sid-1", account);
		// Marks the SDK logged in with the session stored on the line above, so the services'
		// requests carry a valid session.
		AccountState.loggedIn = true;
		AccountState.sessionId = "sid-1";
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/** An optional update the player accepts downloads the package, with progress and completion notifications. */
	@Test
	public void acceptedUpdateDownloadsPackage() throws Exception {
		server.store.version = new Store.Version();
		server.store.version.code = 2;
		// An optional update, unlike the forced one in the page tests; the player must accept it
		// before anything downloads.
		server.store.version.updateType = 2;
		server.store.version.name = "2.0";
		server.store.version.size = apk.length;
		server.store.version.url = base + "/files/game.apk";
		Activity activity = Robolectric.setupActivity(Activity.class);
		ResourceIds.init(activity);
		MessageManager.getInstance().checkVersionUpdate(activity, null);
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The update service is not run by Robolectric on its own; it is built from the intent the
		// accept button sent.
		Robolectric.buildService(ND2VersionUpdateService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		// one event at a time, so that a progress notification the next event replaces is seen
		boolean progressShown = false;
		// At most 5000 steps of 1 ms, ending when the done icon shows. Icon 0 stands for no
		// notification yet.
		for (int i = 0, icon = 0; i < 5000 && icon != android.R.drawable.stat_sys_download_done; i++) {
			Thread.sleep(1);
			shadowOf(Looper.getMainLooper()).runOneTask();
			icon = notifications().size() == 0 ? 0 : notifications().getAllNotifications().get(0).icon;
			progressShown |= icon == android.R.drawable.stat_sys_download;
		}
		assertTrue(progressShown);
		assertEquals(android.R.drawable.stat_sys_download_done, notifications().getAllNotifications().get(0).icon);
		// Saved as <package>_<version name>.apk, here with "_2.0" from the version name.
		File saved = new File(Environment.getExternalStorageDirectory(), "ndcommplatform/update/" + app.getPackageName() + "_2.0.apk");
		assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
	}

	/** A package whose length the server does not say shows, while it comes, how much has come. */
	@Test
	public void downloadOfUnsaidSizeShowsTheBytesSoFar() throws Exception {
		// Loopback, port 0 for any free port.
		HttpServer chunked = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		chunked.createContext("/", ex -> {
			// A length of 0 makes the JDK server send the body chunked, with no Content-Length, so
			// the size is unknown to the client.
			ex.sendResponseHeaders(200, 0);
			ex.getResponseBody().write(apk);
			ex.close();
		});
		chunked.start();
		String url = "http://127.0.0.1:" + chunked.getAddress().getPort() + "/game.apk";
		NdDownloadService.startDownload(app, "game.apk", url, 0, null, "Game");
		Robolectric.buildService(NdDownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		int tipId = app.getResources().getIdentifier("nd3_progress_tip", "id", app.getPackageName());
		String tip = "";
		for (int i = 0; i < 5000 && tip.isEmpty(); i++) {
			Thread.sleep(1);
			shadowOf(Looper.getMainLooper()).runOneTask();
			// The service is expected to post the notification under the URL's hash code.
			Notification n = notifications().getNotification(url.hashCode());
			tip = n == null ? "" : ((TextView) n.contentView.apply(app, null).findViewById(tipId)).getText().toString();
		}
		chunked.stop(0);
		// "已下载" (downloaded) starts the tip once the size is unknown. The assertion message shows
		// the actual text.
		assertTrue(tip, tip.startsWith("已下载"));
	}

	/** Logged in, the message service polls the stand-in and shows the new-message count. */
	@Test
	public void messageServiceShowsNewMessageCount() throws Exception {
		Store.Message m = new Store.Message();
		m.toUin = account.uin;
		server.store.messages.add(m);
		// The same message added twice counts as two new messages.
		server.store.messages.add(m);
		ServiceController<NdNewMessageNotification> service = Robolectric.buildService(NdNewMessageNotification.class).create();
		await(() -> !notifications().getAllNotifications().isEmpty());
		Notification n = notifications().getAllNotifications().get(0);
		// Two new messages and no system messages.
		assertEquals("您有2条新消息，0条系统消息", shadowOf(n).getContentText());
		// Stops the service so its polling ends with the test.
		service.destroy();
	}

	/** An SMS from +86 13800138000 carrying the awaited text binds that number to the account. */
	@Test
	public void incomingSmsBindsSenderNumber() throws Exception {
		account.canPayType = 3;
		final Object[] result = new Object[2];
		// Only an SMS carrying the awaited text "9527" binds its sender.
		ChannelManager.getInstance().registerSmsReceiver("BIND", "9527", app, new NdCallbackListener<Integer>() {
			public void callback(int code, Integer payType) {
				result[0] = code;
				result[1] = payType;
			}
		});
		app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus",
				new Object[] { deliverPdu("8613800138000", "9527") }));
		await(() -> result[0] != null);
		// The international sender is stored without its country code 86.
		assertEquals("13800138000", account.phone);
		assertArrayEquals(new Object[] { 0, 3 }, result);
	}

	/** A GSM SMS-DELIVER from an international number with a UCS-2 body. */
	private static byte[] deliverPdu(String from, String body) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		// Bytes: SMSC length 0 (the device default), first octet 4 (SMS-DELIVER), the count of
		// digits in the sender, and type 0x91 (international, ISDN numbering).
		pdu.write(new byte[] { 0, 4, (byte) from.length(), (byte) 0x91 }, 0, 4);
		for (int i = 0; i < from.length(); i += 2) {
			// Digits go in as swapped semi-octets, low nibble first, with an odd last digit padded
			// with F. A 13-digit number takes 7 bytes, the last one 0xF0.
			pdu.write((i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xf) << 4 | (from.charAt(i) - '0'));
		}
		// UCS-2 body. "9527" becomes 8 bytes.
		byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
		// Protocol id 0, data coding 8 (UCS-2), a seven-byte timestamp, then the body length. For
		// UCS-2 it counts bytes, not characters.
		pdu.write(new byte[] { 0, 8, 0x21, 0x10, 0x10, 0, 0, 0, 0, (byte) text.length }, 0, 10);
		pdu.write(text, 0, text.length);
		return pdu.toByteArray();
	}
}
