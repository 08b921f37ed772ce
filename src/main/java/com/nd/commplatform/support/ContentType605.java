package com.nd.commplatform.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdProductInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.goods.NdGoodsListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 虚拟商店：一个分类的商品，点一件打开购买界面 604（参数 605："appId"、"cateId"、"feeType"、"packageId"）
 */
public class ContentType605 extends NdFrameInnerContent {

	private ListView listView;

	public ContentType605(Context context) {
		super(context);
	}

	/**
	 * All four values go into bundle 605. updateFrameInfo casts appId, feeType and packageId back
	 * to Integer, so each must be stored as shown.
	 */
	public static void open(Context context, int appId, String cateId, int feeType, int packageId) {
		ParamBundle bundle = new ParamBundle(605);
		bundle.putExtra("appId", appId);
		bundle.putExtra("cateId", cateId);
		bundle.putExtra("feeType", feeType);
		bundle.putExtra("packageId", packageId);
		BundleStore.startControlCenterAt(context, -1, 605, bundle);
	}

	@Override
	protected void initTitleInfo() {
		titleBarVisible = true;
		backButtonVisible = true;
		titleText = getContext().getString(ResourceIds.StringIds.shopTitle);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return listView = new ListView(getContext());
	}

	@Override
	protected void updateFrameInfo(boolean refresh, int preFrameId) {
		ParamBundle bundle = BundleStore.getItem(605);
		// Without the 605 bundle no category is known, so nothing is loaded.
		if (!refresh || bundle == null) {
			return;
		}
		// appId is kept final so the click handler can pass it to the purchase view.
		final int appId = (Integer) bundle.getExtra("appId");
		NdPagination pager = new NdPagination();
		// Only the first 100 products of the category are listed.
		pager.setPageSize(100);
		NdCallbackListener<NdPageList<NdProductInfo>> listener = new NdCallbackListener<NdPageList<NdProductInfo>>() {
			@Override
			public void callback(int code, NdPageList<NdProductInfo> page) {
				beginLoading(false);
				List<NdProductInfo> products = code == 0 && page != null && page.getList() != null
						? page.getList() : new ArrayList<NdProductInfo>();
				listView.setAdapter(new ArrayAdapter<NdProductInfo>(getContext(), 0, products) {
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						// A recycled row already carries its presenter in its tag. Only newly
						// inflated rows get a new GoodsItemPresenter.
						NdGoodsListItem item = (NdGoodsListItem) convertView;
						if (item == null) {
							item = (NdGoodsListItem) LayoutInflater.from(getContext()).inflate(
									ResourceIds.LayoutIds.goodsListItem, parent, false);
							item.setTag(new GoodsItemPresenter(item));
						}
						((GoodsItemPresenter) item.getTag()).bind(getItem(position), null);
						return item;
					}
				});
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// This list has no headers, so the position maps straight to a product.
						ProductPurchaseView.openPurchaseView(appId, (NdProductInfo) parent.getItemAtPosition(position), null);
					}
				});
			}
		};
		addCallbackListener(listener);
		beginLoading(true);
		// cateId is passed as a String. The other three are unboxed from the bundle and must be
		// present.
		ChannelManager.getInstance().queryProducts(appId, (String) bundle.getExtra("cateId"),
				(Integer) bundle.getExtra("feeType"), (Integer) bundle.getExtra("packageId"), pager, getContext(), listener);
	}
}
