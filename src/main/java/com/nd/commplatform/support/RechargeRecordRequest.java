package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdReChargingRecord;

import org.json.JSONObject;

/**
 * 获取充值记录（每页），可限定年月（命令 2214）
 */
public class RechargeRecordRequest extends PageRequest<NdReChargingRecord, NdPageList<NdReChargingRecord>> {

	/**
	 * month is "yyyyMM", or null for every month.
	 */
	public int request(int pageIndex, int pageSize, String month, Context context,
			NdCallbackListener<NdPageList<NdReChargingRecord>> listener) {
		// Built here from index and size, so callers pass plain numbers instead of an
		// NdPagination.
		NdPagination pagination = new NdPagination();
		pagination.setPageIndex(pageIndex);
		pagination.setPageSize(pageSize);
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("Month", month);
		// Sent to the pay server. Items arrive under "RechargeList".
		return sendPage(2214, ApiConstants.PAY_SERVER, "RechargeList", pagination, params, context, listener);
	}


	@Override
	protected NdReChargingRecord parseItem(JSONObject item) {
		NdReChargingRecord record = new NdReChargingRecord();
		record.setSerial(item.optString("Serial"));
		record.setTime(item.optString("Time"));
		record.setType(item.optString("Type"));
		// A missing or non-numeric Amount reads as 0.0.
		record.setBeanAmount(item.optDouble("Amount", 0));
		return record;
	}
}
