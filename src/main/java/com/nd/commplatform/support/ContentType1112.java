package com.nd.commplatform.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdReChargingRecord;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 平台界面 1112：充值记录（不限年月，第一页）
 */
public class ContentType1112 extends NdFrameInnerContent {

	private LinearLayout column;

	public ContentType1112(Context context) {
		super(context);
	}

	public static void open(Context context) {
		BundleStore.startControlCenterAt(context, -1, 1112, null);
	}

	@Override
	protected void initTitleInfo() {
		titleBarVisible = true;
		backButtonVisible = true;
		scrollable = true;
		titleText = ScreenForm.str(getContext(), "recharge_records_title");
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		column = ScreenForm.column(getContext());
		return column;
	}

	@Override
	protected void updateFrameInfo(boolean refresh, int preFrameId) {
		// Only a refresh queries again, so an update without one keeps the rows already added.
		if (!refresh) {
			return;
		}
		// Always the first page of at most 50 records; later pages are never requested.
		NdPagination pager = new NdPagination();
		pager.setPageIndex(1);
		pager.setPageSize(50);
		NdCallbackListener<NdPageList<NdReChargingRecord>> listener = new NdCallbackListener<NdPageList<NdReChargingRecord>>() {
			@Override
			public void callback(int code, NdPageList<NdReChargingRecord> data) {
				setLoading(false);
				// Rows are added only when ScreenForm.records returns true for this code and page.
				if (ScreenForm.records(column, code, data)) {
					for (NdReChargingRecord r : data.getList()) {
						ScreenForm.text(column, ScreenForm.str(getContext(), "recharge_row", r.getTime(), r.getBeanAmount()));
					}
				}
			}
		};
		addCallbackListener(listener);
		setLoading(true);
		// -1 for both year and month leaves the records unrestricted, as the class note says.
		ChannelManager.getInstance().queryRechargeRecords(pager, -1, -1, getContext(), listener);
	}
}
