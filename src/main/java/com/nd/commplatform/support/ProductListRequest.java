package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdProductInfo;

import org.json.JSONObject;

/**
 * 获取商品列表（每页）（命令 2201）
 */
public class ProductListRequest extends PageRequest<NdProductInfo, NdPageList<NdProductInfo>> {

	/**
	 * Filters by category, fee type and package. The page items arrive under "ProductList".
	 */
	public int request(int appId, String cateId, int feeType, int packageId, NdPagination pagination,
			Context context, NdCallbackListener<NdPageList<NdProductInfo>> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("AppId", String.valueOf(appId));
		params.add("CateId", cateId);
		params.add("FeeType", String.valueOf(feeType));
		params.add("PackageId", String.valueOf(packageId));
		return sendPage(2201, ApiConstants.SERVICE_DEFAULT, "ProductList", pagination, params, context, listener);
	}


	/**
	 * Uses ProductInfoRequest.parseProduct, so list entries and the single product reply are
	 * filled by one routine and carry the same fields.
	 */
	@Override
	protected NdProductInfo parseItem(JSONObject item) {
		return ProductInfoRequest.parseProduct(item);
	}
}
