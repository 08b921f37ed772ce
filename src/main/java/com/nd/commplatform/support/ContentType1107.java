package com.nd.commplatform.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdPayRecord;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 1107：消费记录（本应用的已付订单，第一页）
 */
public class ContentType1107 extends NdFrameInnerContent {

	private LinearLayout column;

	public ContentType1107(Context context) {
		super(context);
	}

	public static void open(Context context) {
		BundleStore.startControlCenterAt(context, -1, 1107, null);
	}

	@Override
	protected void initTitleInfo() {
		titleBarVisible = true;
		backButtonVisible = true;
		// Records are plain text views in a column rather than a list, so the frame itself
		// scrolls.
		scrollable = true;
		titleText = ScreenForm.str(getContext(), "consume_records_title");
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		column = ScreenForm.column(getContext());
		return column;
	}

	@Override
	protected void updateFrameInfo(boolean refresh, int preFrameId) {
		if (!refresh) {
			return;
		}
		NdPagination pager = new NdPagination();
		// Page index starts at 1 here; only the first 50 records are loaded.
		pager.setPageIndex(1);
		pager.setPageSize(50);
		NdCallbackListener<NdPageList<NdPayRecord>> listener = new NdCallbackListener<NdPageList<NdPayRecord>>() {
			@Override
			public void callback(int code, NdPageList<NdPayRecord> data) {
				setLoading(false);
				// Rows are read from data only when records() returns true, so it must return
				// false for a failed or empty result.
				if (ScreenForm.records(column, code, data)) {
					for (NdPayRecord r : data.getList()) {
						ScreenForm.text(column, ScreenForm.str(getContext(), "consume_row", r.getTime(),
								r.getProductName(), r.getCount(), r.getPay91Bean()));
					}
				}
			}
		};
		addCallbackListener(listener);
		setLoading(true);
		ChannelManager.getInstance().queryPayRecords(pager, getContext(), listener);
	}
}
