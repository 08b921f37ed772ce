/*
 * Fills one goods list row (NdGoodsListItem) from a product: name, description, price text, a
 * default icon later replaced by a downloaded bitmap, and a status tag image. bind stores the
 * product and currency and writes the text fields; loadIcon then sets the tag from computeStatus
 * and starts an asynchronous icon request through ChannelManager. The listener for that request is
 * kept in iconCallback so the next bind or a reset destroys it first. When the listener fires, it
 * reads the product field and stores the returned checksum on that product.
 */
package com.nd.commplatform.support;

import android.graphics.Bitmap;
import android.text.method.HideReturnsTransformationMethod;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdFeeInfo;
import com.nd.commplatform.entry.NdFeeInfoConsumer;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.NdProductInfo;
import com.nd.commplatform.entry.NdVirtualCurrency;
import com.nd.commplatform.widget.goods.NdGoodsListItem;

import java.text.DecimalFormat;

public class GoodsItemPresenter extends BaseItemPresenter {
    
    /**
     * 无标记
     */
    private static final int STATE_NONE = 0;
    /**
     * 已售罄
     */
    private static final int STATE_SOLD_OUT = 1;
    /**
     * 限量
     */
    private static final int STATE_LIMITED = 2;
    /**
     * 限时段购买
     */
    private static final int STATE_PERIOD = 3;
    /**
     * 特价
     */
    private static final int STATE_DISCOUNT = 4;
    
    private NdProductInfo product;
    private NdVirtualCurrency currency;
    
    /**
     * Listener for the icon request in flight, or null; cancelIconLoad destroys it before the row
     * is rebound or cleared.
     */
    private NdCallbackListener<NdIcon> iconCallback;
    private NdGoodsListItem item;

    public GoodsItemPresenter(NdGoodsListItem item) {
        this.item = item;
    }
    
    /**
     * Stock count decides first: 0 gives SOLD_OUT, a positive count gives LIMITED, and a negative
     * count gives PERIOD only when time periods are listed. DISCOUNT is checked last, only when no
     * other state was chosen; for example, stock 5 with original 10.00 and sale 8.00 is LIMITED,
     * while the same prices with no fee info give DISCOUNT.
     */
    private int computeStatus(NdProductInfo product) {
        int state = STATE_NONE;
        NdFeeInfo feeInfo = product.getFeeInfo();
        if (feeInfo != null) {
            NdFeeInfoConsumer feeInfoConsumer = feeInfo.getFeeInfoConsumer();
            if (feeInfoConsumer != null) {
                int stockCount = feeInfoConsumer.getStockCount();
                if (stockCount == 0) {
                    // 库存为0表示已售罄
                    state = STATE_SOLD_OUT;
                }
                else if (stockCount > 0) {
                    state = STATE_LIMITED;
                }
                else {
                    String[] periods = feeInfoConsumer.getLimitTimePeriod();
                    if (periods != null && periods.length > 0) {
                        state = STATE_PERIOD;
                    }
                }
            }
        }
        // A price difference below 0.001 counts as no discount, and so does a sale price above the
        // original.
        if (state == STATE_NONE 
                && (product.getOrignPrice() - product.getSalePrice()) >= 0.001f) {
            state = STATE_DISCOUNT;
        }
        return state;
    }
    
    private void loadIcon() {
        // The default icon and an empty tag are set first, so a reused row does not keep the
        // previous product's images while the new icon loads.
        item.iconImage.setImageResource(ResourceIds.DrawableIds.goodsIconDefault);
        item.badgeImage.setImageBitmap(null);
        if (product != null) {
            String productId = product.getProductId();
            if (productId != null) {
                String uriChecksum = product.getCheckSum();
                if (uriChecksum == null) {
                    uriChecksum = "";
                }

                int state = computeStatus(product);
                switch (state) {
                case STATE_SOLD_OUT:
                    item.badgeImage.setImageResource(ResourceIds.DrawableIds.goodsTagSoldOut);
                    break;
                case STATE_LIMITED:
                    item.badgeImage.setImageResource(ResourceIds.DrawableIds.goodsTagLimited);
                    break;
                case STATE_PERIOD:
                    item.badgeImage.setImageResource(ResourceIds.DrawableIds.goodsTagPeriod);
                    break;
                case STATE_DISCOUNT:
                    item.badgeImage.setImageResource(ResourceIds.DrawableIds.goodsTagDiscount);
                    break;
                default:
                    item.badgeImage.setImageBitmap(null);
                    break;
                }
                
                // The listener is assigned to iconCallback in the same expression that starts the
                // request, so cancelIconLoad can reach it.
                ChannelManager.getInstance().getGoodsIcon(
                        productId,
                        uriChecksum,
                        1,
                        item.getContext(),
                        iconCallback = new NdCallbackListener<NdIcon>() {

                            @Override
                            public void callback(int opCode, NdIcon icon) {
                                if (icon != null) {
                                    Bitmap img = icon.getImg();
                                    // When no bitmap came back, or reset has cleared the product,
                                    // the default icon stays in place.
                                    if (img != null && product != null) {
                                        // The returned checksum is stored on the product, and
                                        // loadIcon sends it with the next icon request for that
                                        // product.
                                        product.setCheckSum(icon.getCheckSum());
                                        item.iconImage.setImageBitmap(img);
                                    }
                                }
                            }
                        }
                );
            }
        }
    }

    private void cancelIconLoad() {
        if (iconCallback != null) {
            iconCallback.destroy();
            iconCallback = null;
        }
    }
    
    /**
     * Unlike bind(null), which blanks the title, reset shows the goods-name placeholder.
     */
    public void reset() {
        cancelIconLoad();
        product = null;
        
        item.iconImage.setImageResource(ResourceIds.DrawableIds.goodsIconDefault);
        item.badgeImage.setImageBitmap(null);
        item.titleText.setText(ResourceIds.StringIds.goodsNamePlaceholder);
        item.priceText.setText("");
        item.subtitleText.setText("");
    }
    
    public void bind(NdProductInfo product, NdVirtualCurrency currency) {
        // The previous listener is destroyed before product changes, because the listener reads
        // this field when it fires.
        cancelIconLoad();
        this.product = product;
        this.currency = currency;
        if (this.product != null) {
            if (this.currency == null) {
                // With no currency, the sale price is formatted to two decimals and placed in the
                // priceFormat string; for example, 8 becomes "8.00".
                item.priceText.setText(
                        String.format(
                                item.getContext().getString(ResourceIds.StringIds.priceFormat),
                                new DecimalFormat("0.00").format(this.product.getSalePrice())
                        )
                );
            }
            else {
                // With a currency, the text is the two-decimal price followed directly by the
                // currency's unit and name, with no separators.
                StringBuilder strPrice = new StringBuilder();
                strPrice.append(new DecimalFormat("0.00").format(this.product.getSalePrice()));
                strPrice.append(this.currency.getUnit());
                strPrice.append(this.currency.getName());
                item.priceText.setText(strPrice.toString());
            }
            item.subtitleText.setText(this.product.getDesc());
            // HideReturnsTransformationMethod hides carriage-return characters in the description.
            item.subtitleText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            item.titleText.setText(this.product.getProductName());
            loadIcon();
        }
        else {
            // A null product blanks every field, including the title, and starts no icon load.
            item.iconImage.setImageResource(ResourceIds.DrawableIds.goodsIconDefault);
            item.badgeImage.setImageBitmap(null);
            item.titleText.setText("");
            item.priceText.setText("");
            item.subtitleText.setText("");
        }
    }

}
