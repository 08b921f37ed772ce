package com.nd.commplatform.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdUserMsgInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息（标签 2）：收到的消息数，及每条消息的发送者、内容和时间
 */
public class ContentType3 extends NdFrameInnerContent {

	private TextView countText;
	private ListView listView;

	public ContentType3(Context context) {
		super(context);
	}

	/**
	 * Opens the control center on tab 2 at screen 3. No parameter bundle is stored, so nothing
	 * else is passed.
	 */
	public static void open(Context context) {
		BundleStore.startControlCenterAt(context, 2, 3, null);
	}

	@Override
	protected void initTitleInfo() {
		titleBarVisible = true;
		titleText = getContext().getString(ResourceIds.StringIds.messagesTitle);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		countText = new TextView(getContext());
		countText.setPadding(24, 24, 24, 24);
		listView = new ListView(getContext());
		// The count header is not selectable and sits above every message row. The list rows
		// therefore start after it.
		listView.addHeaderView(countText, null, false);
		return listView;
	}

	@Override
	protected void updateFrameInfo(boolean refresh, int preFrameId) {
		// Only a refresh queries the server. Other updates keep the list already on screen.
		if (!refresh) {
			return;
		}
		NdCallbackListener<NdPageList<NdUserMsgInfo>> listener = new NdCallbackListener<NdPageList<NdUserMsgInfo>>() {
			@Override
			public void callback(int code, NdPageList<NdUserMsgInfo> page) {
				// Loading ends on every reply, whether it succeeded or failed.
				beginLoading(false);
				List<String> rows = new ArrayList<String>();
				if (code == 0 && page != null) {
					countText.setText(getContext().getString(ResourceIds.StringIds.messageCountFormat, page.getTotalCount()));
					for (NdUserMsgInfo m : page.getList()) {
						rows.add(m.getFromUin() + "  " + m.getTime() + "\n" + m.getContent());
					}
				}
				// The adapter is replaced even on failure, so the old rows disappear. The count
				// text keeps its last value.
				listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, rows));
			}
		};
		addCallbackListener(listener);
		beginLoading(true);
		// A new NdPagination asks for its default page. The header shows the total count, which
		// can be larger than the rows listed.
		ChannelManager.getInstance().queryUserMsgs(new NdPagination(), getContext(), listener);
	}
}
