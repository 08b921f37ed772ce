package com.nd.commplatform.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdFriendUserInfo;
import com.nd.commplatform.entry.NdMsgContent;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请好友：邀请语在上，点一位好友把邀请语发给他（参数 3008："message"、"appId"）
 */
public class ContentType3008 extends NdFrameInnerContent {

	private ListView listView;
	private TextView messageText;

	public ContentType3008(Context context) {
		super(context);
	}

	/**
	 * Stores its values in the bundle keyed 3008 and opens with -1 instead of a tab number.
	 * updateFrameInfo reads the message back from that bundle.
	 */
	public static void open(Context context, String message, int appId) {
		ParamBundle bundle = new ParamBundle(3008);
		bundle.putExtra("message", message);
		bundle.putExtra("appId", appId);
		BundleStore.startControlCenterAt(context, -1, 3008, bundle);
	}

	@Override
	protected void initTitleInfo() {
		titleBarVisible = true;
		backButtonVisible = true;
		titleText = getContext().getString(ResourceIds.StringIds.inviteTitle);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		listView = new ListView(getContext());
		messageText = new TextView(getContext());
		messageText.setPadding(24, 24, 24, 24);
		// The message header comes before every friend row, so click positions are offset by the
		// header count.
		listView.addHeaderView(messageText, null, false);
		return listView;
	}

	@Override
	protected void updateFrameInfo(boolean refresh, int preFrameId) {
		final ParamBundle bundle = BundleStore.getItem(3008);
		// Without the 3008 bundle there is no message to send, so no friends are loaded.
		if (!refresh || bundle == null) {
			return;
		}
		messageText.setText((String) bundle.getExtra("message"));
		NdPagination pager = new NdPagination();
		// Only the first 100 friends are listed. No later page is ever requested.
		pager.setPageSize(100);
		NdCallbackListener<NdPageList<NdFriendUserInfo>> listener = new NdCallbackListener<NdPageList<NdFriendUserInfo>>() {
			@Override
			public void callback(int code, NdPageList<NdFriendUserInfo> page) {
				beginLoading(false);
				// A failed or empty reply becomes an empty list. friends and rows then still match
				// index for index.
				final List<NdFriendUserInfo> friends = code == 0 && page != null && page.getList() != null
						? page.getList() : new ArrayList<NdFriendUserInfo>();
				final List<String> rows = new ArrayList<String>();
				for (NdFriendUserInfo f : friends) {
					rows.add(f.getBaseUserInfo().getNickName());
				}
				final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
						android.R.layout.simple_list_item_1, rows);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Subtracting the header makes row index both friends and rows. For
						// example, position 1 with one header is friend 0.
						final int row = position - listView.getHeaderViewsCount();
						NdMsgContent msg = new NdMsgContent();
						msg.setContent((String) bundle.getExtra("message"));
						NdCallbackListener<String> sent = new NdCallbackListener<String>() {
							@Override
							public void callback(int code, String msgId) {
								if (code == 0) {
									// Each successful send appends the sent label again. Sending
									// to the same friend twice shows it twice.
									rows.set(row, rows.get(row) + "  " + getContext().getString(ResourceIds.StringIds.sent));
									adapter.notifyDataSetChanged();
								}
							}
						};
						addCallbackListener(sent);
						ChannelManager.getInstance().sendMessageContent(friends.get(row).getBaseUserInfo().getUin(), msg,
								getContext(), sent);
					}
				});
			}
		};
		addCallbackListener(listener);
		beginLoading(true);
		ChannelManager.getInstance().queryFriends(pager, getContext(), listener);
	}
}
