package com.nd.commplatform.support;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Environment;

import com.nd.commplatform.JobTestBase;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Vector;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import standin.PlatformServer;

/**
 * The ad data behind the start, pause and exit pages: fetched at init from the platform server
 * stand-in, picked by rank, and the statistics the pages report.
 */
@RunWith(RobolectricTestRunner.class)
public class AdDataTest {

	private Context context = RuntimeEnvironment.getApplication();

	@Test
	public void initStoresTheServersAdsAndPicksByRank() throws Exception {
		PlatformServer server = new PlatformServer();
		// The SDK's ad requests go to this server's port; it is set before init, which fetches the
		// ads.
		ApiConstants.gcsdkUrl = "http://127.0.0.1:" + server.start() + "/GcsdkUrl/";
		// Ad 7 has the higher ItemRank (3 against 0) and is the one expected as the default pause
		// ad; the one Rank entry, AdType 4, is the expected first pause rank.
		server.store.adPages.put(ExitAdRequest.TYPE_CODE, new JSONObject(
				"{ADList:[{AdId:7,AdType:1,ItemRank:3},{AdId:8,AdType:1,ItemRank:0}],Rank:[{AdType:4,PageRank:1}]}"));
		JSONObject config = new JSONObject("{ADList:[]}");
		// Five ads of equal ItemRank 1 with ids 1 to 5; the ranked list below is expected to hold
		// four distinct ids of them.
		for (int id = 1; id <= 5; id++) {
			config.getJSONArray("ADList").put(new JSONObject("{AdType:2,ProjectType:2,ItemRank:1}").put("AdId", id));
		}
		server.store.adPages.put(ExitConfigRequest.TYPE_CODE, config);
		SdkInitializer.init(context);
		AdDataManager data = AdDataManager.getInstance(context);
		// Init fetches in the background, so wait until both lists are filled before stopping the
		// server.
		JobTestBase.await(() -> !data.getPauseAds().isEmpty() && !data.getExitAdsAll().isEmpty());
		server.stop();
		assertEquals(7, data.getDefaultPauseAd().getAdId());
		assertEquals(4, data.getFirstPauseRank().getAdType());
		List<ExitAdEntry> ranked = data.getExitAdsRanked();
		// A set, so an ad listed twice in the ranked list lowers the count below 4.
		HashSet<Integer> ids = new HashSet<Integer>();
		for (ExitAdEntry ad : ranked) {
			ids.add(ad.getAdId());
		}
		assertEquals(4, ids.size());
	}

	@Test
	public void aClickOnThePausePageIsRecorded() {
		AdStatistics.reportBannerClickOnPause(context, 42);
		AnalyticsRecord record = null;
		for (AnalyticsRecord r : AdDataManager.getInstance(context).getAnalytics()) {
			// Without a break, the last record for ad 42 is kept; if none was recorded, record
			// stays null and the assertions throw.
			if (r.getAdId() == 42) {
				record = r;
			}
		}
		assertEquals(StatisticsReporter.ActionKind.CLICK.ordinal(), record.getAction());
		assertEquals(StatisticsReporter.PageKind.PAUSE_PAGE.ordinal(), record.getPage());
	}

	/** The first provider of a process whose database cannot be opened is still made; a later one opens it. */
	@Test
	public void aDatabaseThatCannotOpenStillMakesTheProvider() throws Exception {
		Field database = DbContentProvider.class.getDeclaredField("database");
		database.setAccessible(true);
		// no database open yet, as before a process's first provider
		database.set(null, null);
		File path = context.getDatabasePath("gamecentersdk.db");
		path.delete();
		// A directory at the database path, so that opening the database fails.
		path.mkdirs();
		new AnalyticsProvider(context);
		// Removed again, so the next provider can open the database.
		path.delete();
		// every table again, for the tests after
		new AdDataManager(context);
	}

	/** An ad image whose download breaks off is reported failed, and not then as saved. */
	@Test
	public void anImageCutOffIsReportedFailedOnly() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ServerSocket server = new ServerSocket(0);
		new Thread(() -> {
			try (Socket s = server.accept()) {
				// Reads the request up to the blank line that ends its headers before answering.
				new Scanner(s.getInputStream()).findWithinHorizon("\r\n\r\n", 0);
				// One 5-byte chunk and no closing zero-size chunk, then the output is shut: the
				// body breaks off.
				s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n5\r\nimage\r\n".getBytes());
				s.shutdownOutput();
			} catch (IOException e) {
			}
		}).start();
		List<Boolean> results = new Vector<Boolean>();
		ImageLoader.getInstance().enqueue("http://127.0.0.1:" + server.getLocalPort() + "/ad.png", PageCache.PageType.Exit, (url, ok) -> results.add(ok));
		// the loader's one worker reports this bad address after the first download
		ImageLoader.getInstance().enqueue("", PageCache.PageType.Exit, (url, ok) -> results.add(ok));
		JobTestBase.await(() -> results.size() >= 2);
		server.close();
		// Only the first two results are checked; the cut-off download must give false, not true.
		assertEquals(Arrays.asList(false, false), results.subList(0, 2));
	}
}
