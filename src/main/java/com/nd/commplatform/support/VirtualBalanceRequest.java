package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdVirtualCurrency;
import com.nd.commplatform.entry.NdVirtualCurrencyBalance;

import org.json.JSONObject;

/**
 * 查询应用所用虚拟币及其余额（命令 2210）
 */
public class VirtualBalanceRequest extends BaseRequest<NdVirtualCurrencyBalance> {

	public int request(Context context, NdCallbackListener<NdVirtualCurrencyBalance> listener) {
		return send(2210, ApiConstants.MODULE_BALANCE, 0, new ParamMap<String, String>(), context, listener);
	}

	/**
	 * CurrencyType "1" is the app's own (custom) currency; anything else is the platform currency.
	 */
	@Override
	protected NdVirtualCurrencyBalance parse(ServerResponse response) {
		JSONObject json = response.getJson();
		NdVirtualCurrency currency = new NdVirtualCurrency();
		// Any CurrencyType other than "1", including an absent one, is the platform currency.
		currency.setType("1".equals(json.optString("CurrencyType"))
				? NdVirtualCurrency.NdVirtualCurrencyType.CUSTOM
				: NdVirtualCurrency.NdVirtualCurrencyType.BEAN91);
		currency.setName(json.optString("CurrencyName"));
		currency.setUnit(json.optString("CurrencyUnit"));
		// An absent ratio gives 1, and an absent balance gives 0.
		currency.setRatio(json.optInt("CurrencyRatio", 1));
		NdVirtualCurrencyBalance balance = new NdVirtualCurrencyBalance();
		balance.setCurrency(currency);
		balance.setBalance(json.optDouble("Balance", 0));
		return balance;
	}
}
