package com.nd.commplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nd.commplatform.entry.NdCateInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPayResultInfo;
import com.nd.commplatform.entry.NdProductInfo;
import com.nd.commplatform.entry.NdProductOwnershipInfo;
import com.nd.commplatform.entry.NdProductUseResult;
import com.nd.commplatform.entry.NdPurchasedProductInfo;
import com.nd.commplatform.entry.NdVirtualPayResult;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import standin.Store;

/** The shop, buying with the app's own currency, and pay results. */
public class ShopJobTest extends JobTestBase {

	@Before
	public void stockTheShop() {
		// Only category c1 is stored; clover points at c2, which has none.
		Store.Category tools = new Store.Category();
		tools.id = "c1";
		tools.name = "Tools";
		store.categories.add(tools);
		for (String id : new String[] { "dynamite", "clover" }) {
			Store.Product p = new Store.Product();
			p.id = id;
			p.name = id.toUpperCase();
			p.cateId = id.equals("dynamite") ? "c1" : "c2";
			p.price = p.origPrice = 5;
			store.products.put(id, p);
		}
		// The player holds 2 clovers before login.
		me.goods.put("clover", 2);
		login();
	}

	@Test
	public void categoriesGoodsAndHeldItems() {
		Result<List<NdCateInfo>> categories = new Result<List<NdCateInfo>>();
		nd.ndGetCategoryList(context, categories);
		assertEquals("Tools", categories.ok().get(0).getCateName());
		Result<NdPageList<NdProductInfo>> goods = new Result<NdPageList<NdProductInfo>>();
		// Filtering by c1 returns only dynamite.
		nd.ndGetCommodityList("c1", 0, 0, page(1, 10), context, goods);
		assertEquals(1, goods.ok().getList().size());
		assertEquals("DYNAMITE", goods.value.getList().get(0).getProductName());

		Result<NdPageList<NdPurchasedProductInfo>> mine = new Result<NdPageList<NdPurchasedProductInfo>>();
		nd.ndGetUserProductList(page(1, 10), context, mine);
		// One kind of goods held, clover.
		assertEquals(1, mine.ok().getTotalCount());
		Result<NdProductOwnershipInfo> owned = new Result<NdProductOwnershipInfo>();
		nd.ndGetUserProduct("clover", context, owned);
		assertTrue(owned.ok().hasOwnership());
		Result<NdProductUseResult> used = new Result<NdProductUseResult>();
		// Using all 2 clovers leaves a count of 0, not a removed entry.
		nd.ndUseHolding("clover", 2, "", context, used);
		assertTrue(used.ok().isSuccess());
		assertEquals(Integer.valueOf(0), me.goods.get("clover"));
	}

	@Test
	public void buyWithTheAppsCurrency() {
		store.customCurrency = true;
		me.virtualBalance = 20;
		Result<Double> balance = new Result<Double>();
		nd.ndGetVirtualBalance(context, balance);
		assertEquals(20, balance.ok(), 0.001);
		Result<NdVirtualPayResult> bought = new Result<NdVirtualPayResult>();
		// Buying 3 at 5 costs 15, leaving 5 of 20 and 3 dynamite held.
		assertEquals(0, nd.ndBuyCommodity("dynamite", "for level 3", 3, context, bought));
		assertEquals(0, bought.ok().getErrorCode());
		assertEquals(Integer.valueOf(3), me.goods.get("dynamite"));
		assertEquals(5, me.virtualBalance, 0.001);
		// Counts of 10001 and 0 are refused at once with -5.
		assertEquals(-5, nd.ndBuyCommodity("dynamite", "", 10001, context, new Result<NdVirtualPayResult>()));
		assertEquals(-5, nd.ndBuyCommodity("dynamite", "", 0, context, new Result<NdVirtualPayResult>()));
	}

	@Test
	public void payResultOfAnUnpaidThenPaidOrder() {
		Store.Order order = new Store.Order();
		order.serial = "order-1";
		order.uin = me.uin;
		order.productId = "dynamite";
		order.productName = "DYNAMITE";
		order.count = 1;
		store.orders.put(order.serial, order);
		// The same order is checked first unpaid, then after being marked paid. The goods name is
		// reported both times.
		for (boolean paid : new boolean[] { false, true }) {
			if (paid) {
				store.markPaid(order.serial);
			}
			Result<Boolean> success = new Result<Boolean>();
			nd.ndCheckPaySuccess(order.serial, context, success);
			assertEquals(paid, success.ok());
			Result<NdPayResultInfo> info = new Result<NdPayResultInfo>();
			nd.ndSearchPayResultInfo(order.serial, context, info);
			assertEquals(paid, info.ok().isSuccess());
			assertEquals("DYNAMITE", info.value.getGoodsName());
		}
	}
}
