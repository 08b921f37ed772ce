package com.nd.commplatform.support;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.nd.commplatform.JobTestBase;

import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
		ApiConstants.gcsdkUrl = "http://127.0.0.1:" + server.start() + "/GcsdkUrl/";
		server.store.adPages.put(ExitAdRequest.TYPE_CODE, new JSONObject(
				"{ADList:[{AdId:7,AdType:1,ItemRank:3},{AdId:8,AdType:1,ItemRank:0}],Rank:[{AdType:4,PageRank:1}]}"));
		JSONObject config = new JSONObject("{ADList:[]}");
		for (int id = 1; id <= 5; id++) {
			config.getJSONArray("ADList").put(new JSONObject("{AdType:2,ProjectType:2,ItemRank:1}").put("AdId", id));
		}
		server.store.adPages.put(ExitConfigRequest.TYPE_CODE, config);
		SdkInitializer.init(context);
		AdDataManager data = AdDataManager.getInstance(context);
		JobTestBase.await(() -> !data.getExitAds().isEmpty() && !data.getPauseAdsAll().isEmpty());
		server.stop();
		assertEquals(7, data.getFirstExitAd().getAdId());
		assertEquals(4, data.getFirstStartActivity().getAdType());
		List<ExitAdEntry> ranked = data.getPauseAdsRanked();
		HashSet<Integer> ids = new HashSet<Integer>();
		for (ExitAdEntry ad : ranked) {
			ids.add(ad.getAdId());
		}
		assertEquals(4, ids.size());
	}

	@Test
	public void aClickOnThePausePageIsRecorded() {
		AdStatistics.reportBannerClickOnPause(context, 42);
		StateRecord record = null;
		for (StateRecord r : AdDataManager.getInstance(context).getAnalytics()) {
			if (r.getState() == 42) {
				record = r;
			}
		}
		assertEquals(StatisticsReporter.ActionKind.CLICK.ordinal(), record.getRetryCount());
		assertEquals(StatisticsReporter.PageKind.PAUSE_PAGE.ordinal(), record.getWidth());
	}
}
