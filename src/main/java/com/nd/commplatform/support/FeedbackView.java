package com.nd.commplatform.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 5002（反馈详情）：一条反馈及其回复，由 FeedbackViewContent.sendFeedbackId 打开
 */
public class FeedbackView extends NdFrameInnerContent {

	private LinearLayout column;

	public FeedbackView(Context context) {
		super(context);
	}

	@Override
	protected void initTitleInfo() {
		titleBarVisible = true;
		backButtonVisible = true;
		scrollable = true;
		titleText = ScreenForm.str(getContext(), "feedback_detail_title");
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		column = ScreenForm.column(getContext());
		return column;
	}

	@Override
	protected void updateFrameInfo(boolean refresh, int preFrameId) {
		// FeedbackViewContent.sendFeedbackId pushes this bundle under the same id 5002.
		ParamBundle bundle = BundleStore.getItem(5002);
		// Without a refresh or a pushed bundle nothing is requested, so the earlier content stays
		// on screen.
		if (!refresh || bundle == null) {
			return;
		}
		NdCallbackListener<FeedbackListData> listener = new NdCallbackListener<FeedbackListData>() {
			@Override
			public void callback(int code, FeedbackListData data) {
				setLoading(false);
				// Earlier rows and any earlier error text are cleared before the new result is
				// drawn.
				column.removeAllViews();
				if (code != 0 || data == null || data.getItems() == null) {
					ScreenForm.text(column, ScreenForm.str(getContext(), "request_error", code));
					return;
				}
				for (FeedbackReply reply : data.getItems()) {
					// Each reply is drawn as its time, then its content on the next line.
					ScreenForm.text(column, reply.getFeedbackTime() + "\n" + reply.getContent());
				}
			}
		};
		addCallbackListener(listener);
		setLoading(true);
		ChannelManager.getInstance().queryFeedbackDetail(getContext(), (String) bundle.getExtra("FeedbackId"), listener);
	}
}
