package com.nd.commplatform.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdFriendUserInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.friend.NdFriendSectionPanel;
import com.nd.commplatform.internal.support.FriendInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 好友（标签 1）：按拼音首字母分组的好友列表，点一位好友进入其空间
 */
public class ContentType2 extends NdFrameInnerContent {

	private NdFriendSectionPanel panel;

	public ContentType2(Context context) {
		super(context);
	}

	public static void open(Context context) {
		// Opens the control center on tab 1 at screen 2.
		BundleStore.startControlCenterAt(context, 1, 2, null);
	}

	@Override
	protected void initTitleInfo() {
		titleBarVisible = true;
		titleText = getContext().getString(ResourceIds.StringIds.friendsTitle);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(ResourceIds.LayoutIds.friendPanel, null);
	}

	@Override
	protected void initContentView(View view) {
		panel = (NdFriendSectionPanel) view;
		panel.initAdapter();
		panel.setItemClickListener(new NdFriendSectionPanel.SectionItemClickListener() {
			@Override
			public void onItemClick(FriendInfo item) {
				// Pushes the friend's space onto the control center already open.
				ContentType202.open(item.getUin());
			}
		});
	}

	@Override
	protected void updateFrameInfo(boolean refresh, int preFrameId) {
		// Only a refresh reloads the list, so an update without one keeps the current items.
		if (!refresh) {
			return;
		}
		NdPagination pager = new NdPagination();
		// One page of at most 100 friends; the page index is left at NdPagination's default.
		pager.setPageSize(100);
		NdCallbackListener<NdPageList<NdFriendUserInfo>> listener = new NdCallbackListener<NdPageList<NdFriendUserInfo>>() {
			@Override
			public void callback(int code, NdPageList<NdFriendUserInfo> page) {
				beginLoading(false);
				// A failure, a null page or a null list gives zero items, so setItems always runs
				// and the panel is emptied instead of kept.
				int n = code == 0 && page != null && page.getList() != null ? page.getList().size() : 0;
				FriendInfo[] items = new FriendInfo[n];
				for (int i = 0; i < n; i++) {
					NdFriendUserInfo f = page.getList().get(i);
					items[i] = new FriendInfo(f.getBaseUserInfo().getUin(), f.getBaseUserInfo().getNickName(), null,
							f.getEmotion(), f.getBaseUserInfo().getCheckSum());
				}
				panel.setItems(items);
			}
		};
		addCallbackListener(listener);
		beginLoading(true);
		ChannelManager.getInstance().queryFriends(pager, getContext(), listener);
	}
}
