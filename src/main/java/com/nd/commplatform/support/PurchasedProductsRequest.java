package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdPurchasedProductInfo;

import org.json.JSONObject;

/**
 * 获取当前用户已购买的商品列表（每页）（命令 2204）
 */
public class PurchasedProductsRequest extends PageRequest<NdPurchasedProductInfo, NdPageList<NdPurchasedProductInfo>> {

	/**
	 * Only the app id filters the list. Items come under the same "ProductList" key as the shop
	 * list but are parsed as held products.
	 */
	public int request(int appId, NdPagination pagination, Context context,
			NdCallbackListener<NdPageList<NdPurchasedProductInfo>> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("AppId", String.valueOf(appId));
		return sendPage(2204, ApiConstants.SERVICE_DEFAULT, "ProductList", pagination, params, context, listener);
	}


	@Override
	protected NdPurchasedProductInfo parseItem(JSONObject item) {
		NdPurchasedProductInfo product = new NdPurchasedProductInfo();
		product.setProductId(item.optString("ProductId"));
		product.setProductName(item.optString("ProductName"));
		product.setFeeType(item.optInt("FeeType"));
		// The held count and period come from the item's own fields through parseAuth, the same
		// keys the ownership query reads.
		product.setProductAuthInfo(ProductOwnershipRequest.parseAuth(item));
		return product;
	}
}
