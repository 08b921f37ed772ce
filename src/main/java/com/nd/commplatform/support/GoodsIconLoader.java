package com.nd.commplatform.support;

/**
 * 商品图标的加载（IconType 6）
 */
public class GoodsIconLoader extends IconLoader {

	private static GoodsIconLoader instance;

	private GoodsIconLoader() {
		// Icon type 6 asks IconRequest for goods icons.
		super(6);
	}

	/**
	 * This is synchronized, so concurrent first calls still create only one loader.
	 */
	public static synchronized GoodsIconLoader getInstance() {
		if (instance == null) {
			instance = new GoodsIconLoader();
		}
		return instance;
	}
}
