package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdFeeInfo;
import com.nd.commplatform.entry.NdProductInfo;

import org.json.JSONObject;

/**
 * 获取单个商品的信息（命令 2202）
 */
public class ProductInfoRequest extends BaseRequest<NdProductInfo> {

	public int request(String productId, Context context, NdCallbackListener<NdProductInfo> listener) {
		ParamMap<String, String> params = new ParamMap<String, String>();
		params.add("ProductId", productId);
		return send(2202, ApiConstants.SERVICE_DEFAULT, 0, params, context, listener);
	}

	@Override
	protected NdProductInfo parse(ServerResponse response) {
		// The whole reply body is one product.
		return parseProduct(response.getJson());
	}

	/**
	 * One product as the product list and the product info replies carry it.
	 */
	static NdProductInfo parseProduct(JSONObject item) {
		NdProductInfo product = new NdProductInfo();
		// These key spellings must match the reply exactly. Missing text fields read as empty
		// strings, except CheckSum, which reads as null.
		product.setProductId(item.optString("ProductId"));
		product.setProductName(item.optString("ProductName"));
		product.setCateId(item.optString("CateId"));
		product.setDesc(item.optString("Desc"));
		// Missing prices read as 0.
		product.setOrignPrice(item.optDouble("OrignPrice", 0));
		product.setSalePrice(item.optDouble("SalePrice", 0));
		product.setCheckSum(item.optString("CheckSum", null));
		product.setUnit(item.optString("Unit"));
		NdFeeInfo feeInfo = new NdFeeInfo();
		// A missing FeeType falls back to FEE_TYPE_NONE, not to 0.
		feeInfo.setFeeType(item.optInt("FeeType", NdFeeInfo.FEE_TYPE_NONE));
		product.setFeeInfo(feeInfo);
		return product;
	}
}
