package com.nd.commplatform.support;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;

/**
 * 账号、设置、支付界面共用的简单表单：一列文字、输入框和按钮
 * <p>
 * The texts are string resources named nd_NAME, looked up by name as ResourceIds.init does.
 */
final class ScreenForm {

	private ScreenForm() {
	}

	/** 按名称取文字并格式化 */
	static String str(Context context, String name, Object... args) {
		// getIdentifier returns 0 when no string named nd_NAME exists, and getString then throws
		// Resources.NotFoundException.
		int id = context.getResources().getIdentifier("nd_" + name, "string", context.getPackageName());
		return context.getString(id, args);
	}

	/** 请求失败的提示：有服务器消息时用它，否则显示错误码 */
	static String error(Context context, NdCallbackListener<?> listener, int code) {
		// A server message takes precedence over the numeric code.
		return listener.getResult() != null ? listener.getResult() : str(context, "request_error", code);
	}

	/** 纵向一列 */
	static LinearLayout column(Context context) {
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		// Padding is 12dp turned into pixels, so a density of 2.0 gives 24px. The text padding
		// below is raw pixels and is not scaled.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		column.setPadding(padding, padding, padding, padding);
		return column;
	}

	static TextView text(LinearLayout column, CharSequence text) {
		TextView view = new TextView(column.getContext());
		view.setText(text);
		view.setPadding(0, 8, 0, 8);
		column.addView(view);
		return view;
	}

	/** 记录页的结果：失败时显示错误码，没有记录时注明；有记录时返回 true，由调用方逐条列出 */
	static boolean records(LinearLayout column, int code, NdPageList<?> data) {
		// Clears earlier content so reloading a page does not stack results.
		column.removeAllViews();
		if (code != 0) {
			text(column, str(column.getContext(), "request_error", code));
		} else if (data == null || data.getList() == null || data.getList().isEmpty()) {
			text(column, str(column.getContext(), "no_records"));
		} else {
			return true;
		}
		return false;
	}

	static EditText edit(LinearLayout column, String hint, boolean password) {
		EditText edit = new EditText(column.getContext());
		edit.setHint(hint);
		edit.setSingleLine(true);
		if (password) {
			// The password variation only takes effect combined with the text class.
			edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		column.addView(edit);
		return edit;
	}

	static Button button(LinearLayout column, String label, View.OnClickListener listener) {
		Button button = new Button(column.getContext());
		button.setText(label);
		button.setOnClickListener(listener);
		column.addView(button);
		return button;
	}
}
