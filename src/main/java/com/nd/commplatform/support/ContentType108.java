package com.nd.commplatform.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdRankInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用的排行榜列表，点一个榜进入其排名（参数 108："uin"、"appId"）
 */
public class ContentType108 extends NdFrameInnerContent {

	private ListView listView;

	public ContentType108(Context context) {
		super(context);
	}

	public static void open(Context context, String uin, int appId) {
		ParamBundle bundle = new ParamBundle(108);
		bundle.putExtra("uin", uin);
		bundle.putExtra("appId", appId);
		BundleStore.startControlCenterAt(context, -1, 108, bundle);
	}

	@Override
	protected void initTitleInfo() {
		titleBarVisible = true;
		backButtonVisible = true;
		titleText = getContext().getString(ResourceIds.StringIds.leaderboardTitle);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return listView = new ListView(getContext());
	}

	@Override
	protected void updateFrameInfo(boolean refresh, int preFrameId) {
		// Final so the click listener can read "uin" after this method returns.
		final ParamBundle bundle = BundleStore.getItem(108);
		if (!refresh || bundle == null) {
			return;
		}
		NdCallbackListener<NdPageList<NdRankInfo>> listener = new NdCallbackListener<NdPageList<NdRankInfo>>() {
			@Override
			public void callback(int code, NdPageList<NdRankInfo> page) {
				beginLoading(false);
				// The list is final and in the same order as rows, so a click position indexes
				// straight into it.
				final List<NdRankInfo> boards = code == 0 && page != null && page.getList() != null
						? page.getList() : new ArrayList<NdRankInfo>();
				List<String> rows = new ArrayList<String>();
				for (NdRankInfo b : boards) {
					rows.add(b.getLeaderBoardName());
				}
				listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, rows));
				// Replaced on every load, so clicks always map to the boards of the latest result.
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						ContentType109.open(boards.get(position).getLeaderBoardId(), (String) bundle.getExtra("uin"));
					}
				});
			}
		};
		addCallbackListener(listener);
		beginLoading(true);
		// Only appId goes to the query; uin is passed on to the ranking screen when a board is
		// clicked.
		ChannelManager.getInstance().queryRanks((Integer) bundle.getExtra("appId"), getContext(), listener);
	}
}
