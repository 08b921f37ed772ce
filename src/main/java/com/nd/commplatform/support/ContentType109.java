package com.nd.commplatform.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdRankPageList;
import com.nd.commplatform.entry.NdUserRankInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个排行榜的排名：名次、昵称、分数（参数 109："leaderBoardId"、"uin"）
 */
public class ContentType109 extends NdFrameInnerContent {

	private ListView listView;

	public ContentType109(Context context) {
		super(context);
	}

	/**
	 * Starts the platform at this screen; the overload without a Context pushes it with pushItem.
	 */
	public static void open(Context context, String leaderBoardId, String uin) {
		ParamBundle bundle = new ParamBundle(109);
		bundle.putExtra("leaderBoardId", leaderBoardId);
		bundle.putExtra("uin", uin);
		BundleStore.startControlCenterAt(context, -1, 109, bundle);
	}

	public static void open(String leaderBoardId, String uin) {
		ParamBundle bundle = new ParamBundle(109);
		bundle.putExtra("leaderBoardId", leaderBoardId);
		bundle.putExtra("uin", uin);
		BundleStore.pushItem(109, bundle);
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
		ParamBundle bundle = BundleStore.getItem(109);
		if (!refresh || bundle == null) {
			return;
		}
		NdPagination pager = new NdPagination();
		// Only one page of up to 100 ranks is requested.
		pager.setPageSize(100);
		NdCallbackListener<NdRankPageList<NdUserRankInfo>> listener = new NdCallbackListener<NdRankPageList<NdUserRankInfo>>() {
			@Override
			public void callback(int code, NdRankPageList<NdUserRankInfo> page) {
				beginLoading(false);
				List<String> rows = new ArrayList<String>();
				if (code == 0 && page != null && page.getList() != null) {
					for (NdUserRankInfo r : page.getList()) {
						// For example, rank 3, nick "nick" and score 1200 give "3. nick  1200".
						rows.add(r.getUserRank() + ". " + r.getNickName() + "  " + r.getScore());
					}
				}
				// A failed or empty result still sets an empty adapter, replacing earlier rows.
				listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, rows));
			}
		};
		addCallbackListener(listener);
		beginLoading(true);
		ChannelManager.getInstance().queryUserRanks(pager, (String) bundle.getExtra("leaderBoardId"), (String) bundle.getExtra("uin"), 0, 0,
				getContext(), listener);
	}
}
