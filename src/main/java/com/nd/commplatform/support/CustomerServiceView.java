package com.nd.commplatform.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 5003（客服提问）：写下问题与联系电话并提交（FeedbackSubmitRequest），由
 * CustomerServiceContent 打开
 */
public class CustomerServiceView extends NdFrameInnerContent {

	private EditText questionEdit;
	private EditText phoneEdit;

	public CustomerServiceView(Context context) {
		super(context);
	}

	@Override
	protected void initTitleInfo() {
		titleBarVisible = true;
		backButtonVisible = true;
		titleText = ScreenForm.str(getContext(), "customer_service_title");
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		Context context = getContext();
		LinearLayout column = ScreenForm.column(context);
		questionEdit = ScreenForm.edit(column, ScreenForm.str(context, "question_hint"), false);
		// The question field takes several lines and shows at least four.
		questionEdit.setSingleLine(false);
		questionEdit.setMinLines(4);
		phoneEdit = ScreenForm.edit(column, ScreenForm.str(context, "phone_hint"), false);
		ScreenForm.button(column, ScreenForm.str(context, "submit"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		return column;
	}

	private void submit() {
		NdCallbackListener listener = new NdCallbackListener() {
			@Override
			public void callback(int code, Object data) {
				// Loading is cleared on every reply.
				setLoading(false);
				if (code == 0) {
					ToastUtil.show(getContext(), ScreenForm.str(getContext(), "done"));
					// On success the screen returns to the previous one.
					BundleStore.goBackItem(null);
				} else {
					// On failure the form keeps its text so it can be submitted again.
					ToastUtil.show(getContext(), ScreenForm.error(getContext(), this, code));
				}
			}
		};
		addCallbackListener(listener);
		setLoading(true);
		// The question is sent as typed and the phone is trimmed. Empty fields are not checked
		// here and are sent as empty strings.
		ChannelManager.getInstance().submitFeedback(getContext(), null, questionEdit.getText().toString(),
				ChannelManager.getInstance().getVersion(), phoneEdit.getText().toString().trim(), listener);
	}
}
