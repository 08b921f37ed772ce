/*
 * Purchase screen for a single product: it shows its name, prices, fee limits and description, and
 * lets the user choose a quantity and buy. openPurchaseView packs the product, app id and currency
 * into a ParamBundle in BundleStore; when the frame gains focus, updateFrameInfo reads and
 * unregisters that bundle, and refreshView fills the views. refreshView calls computeMaxCount,
 * which sets the shared maxCount, buyCount and limitMessageRes fields that onClick and
 * showLimitToast then rely on. Every click first re-parses the quantity box through
 * parseCountInput and clamps the result to 1..maxCount. Only the buy button with an in-range
 * quantity reaches submitPurchase, which disables the controls until MessageManager reports back.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.method.HideReturnsTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdErrorCode;
import com.nd.commplatform.entry.NdFeeInfo;
import com.nd.commplatform.entry.NdFeeInfoConsumer;
import com.nd.commplatform.entry.NdFeeInfoSubscribe;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.NdProductInfo;
import com.nd.commplatform.entry.NdVirtualCurrency;
import com.nd.commplatform.entry.NdVirtualCurrencyBalance;
import com.nd.commplatform.entry.NdVirtualPayResult;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.text.DecimalFormat;

/**
 * 商品购买界面<br>
 * “购买”页，以单个商品为实体，显示商品的基本信息，并提供操作接口。
 */
public class ProductPurchaseView extends NdFrameInnerContent implements View.OnClickListener {

    /**
     * Keys for the three extras that openPurchaseView stores and readArguments reads back; both
     * sides must use the same strings.
     */
    private static final String KEY_PRODUCT = "Product";
    private static final String KEY_APP_ID = "app";
    private static final String KEY_SPEC = "spec";
    
    /**
     * 可以打开界面的入口，由其他界面调用
     * @param appId 应用参数
     * @param product 要购买的商品信息
     * @param currency 商品的消费类型
     */
    public static void openPurchaseView(int appId, NdProductInfo product, NdVirtualCurrency currency) {
        ParamBundle params = new ParamBundle(7061);
        params.putExtra(KEY_PRODUCT, product);
        params.putExtra(KEY_APP_ID, appId);
        params.putExtra(KEY_SPEC, currency);
        
        // Opens view 604, which reads the bundle back under 7061.
        BundleStore.pushItem(604, params);
    }
    
    private ImageView iconView;
    
    private TextView nameText;
    private TextView originPriceText;
    private TextView salePriceText;
    private TextView subscribeCountText;
    private TextView subscribeTimeText;
    private TextView limitTimeText;

    private TextView buyLimitText;

    private TextView descText;
    private ProgressBar progressBar;
    private Button buyButton;
    private Button increaseButton;
    private Button decreaseButton;
    private EditText countEdit;
    private ViewGroup countContainer;
    
    private NdProductInfo product;
    private NdVirtualCurrency currency;
    
    /**
     * Upper bound for buyCount, recomputed by computeMaxCount; Integer.MAX_VALUE means no limit.
     */
    private int maxCount = 1;
    /**
     * Quantity currently chosen, kept in step with countEdit; 0 marks a product that cannot be
     * bought.
     */
    private int buyCount = 1;
    /**
     * String id for the limit toast, or 0 to use buyLimitReached with maxCount and the product's
     * unit.
     */
    private int limitMessageRes = 0;
    
    private int appId;

    public ProductPurchaseView(Context context) {
        super(context);
    }
    
    public ProductPurchaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(ResourceIds.LayoutIds.productPurchase, null);
    }
    
    @Override
    protected void initTitleInfo() {
        Context context = getContext();
        // Inherited flags: only the title bar and its back button are turned on.
        titleBarVisible = true;
        backButtonVisible = true;
        titleText = context.getString(ResourceIds.StringIds.purchaseTitle);
        rightButtonVisible = false;
        homeButtonVisible = false;
        bottomBarVisible = false;
    }
    
    @Override
    protected void initContentView(View rootView) {
        iconView = (ImageView) findViewById(ResourceIds.ViewIds.productIcon);
        countContainer = (ViewGroup) findViewById(ResourceIds.ViewIds.countContainer);
        increaseButton = (Button) findViewById(ResourceIds.ViewIds.increaseButton);
        increaseButton.setOnClickListener(this);
        decreaseButton = (Button) findViewById(ResourceIds.ViewIds.decreaseButton);
        decreaseButton.setOnClickListener(this);
        countEdit = (EditText) findViewById(ResourceIds.ViewIds.countEdit);
        
        nameText = (TextView) findViewById(ResourceIds.ViewIds.productName);
        originPriceText = (TextView) findViewById(ResourceIds.ViewIds.originPrice);
        salePriceText = (TextView) findViewById(ResourceIds.ViewIds.salePrice);
        buyButton = (Button) findViewById(ResourceIds.ViewIds.buyButton);
        buyButton.setOnClickListener(this);
        
        subscribeTimeText = (TextView) findViewById(ResourceIds.ViewIds.subscribeTime);
        subscribeCountText = (TextView) findViewById(ResourceIds.ViewIds.subscribeCount);
        limitTimeText = (TextView) findViewById(ResourceIds.ViewIds.limitTime);
        buyLimitText = (TextView) findViewById(ResourceIds.ViewIds.buyLimit);

        descText = (TextView) findViewById(ResourceIds.ViewIds.productDesc);
        progressBar = (ProgressBar) findViewById(ResourceIds.ViewIds.progressBar);
    }
    
    @Override
    protected void updateFrameInfo(boolean gaining, int activityCode) {
        // Each time the screen gains focus it resets StateFlag and reloads the arguments; when no
        // bundle is found, product keeps its previous value.
        if (gaining) {
            StateFlag.reset();

            readArguments();
            if (product != null) {
                refreshView();
            }
        }
        else {
            // When focus is lost and StateFlag is set, BundleStore.finishAll runs once and the
            // flag is cleared again.
            if (StateFlag.isSet()) {
                BundleStore.finishAll();
                StateFlag.reset();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.ViewIds.increaseButton) {
            // parseCountInput returns true when the box holds no valid number; buyCount is then
            // already maxCount, and only the box is rewritten.
            if (!parseCountInput()) {
                // Below the limit the count rises by one; at or above it the count is pinned to
                // maxCount with the limit toast, so a typed 12 with maxCount 10 becomes 10.
                if (buyCount < maxCount) {
                    buyCount++;
                    countEdit.setText(String.valueOf(buyCount));
                }
                else {
                    buyCount = maxCount;
                    showLimitToast();
                    countEdit.setText(String.valueOf(buyCount));
                }
            }
            else {
                countEdit.setText(String.valueOf(buyCount));
            }
        }
        else if (id == ResourceIds.ViewIds.decreaseButton) {
            if (!parseCountInput()) {
                // A typed count over the limit is still clamped: 15 with maxCount 10 drops to 14,
                // then back to 10 with the limit toast.
                if (buyCount > 1) {
                    buyCount--;
                    if (buyCount > maxCount) {
                        buyCount = maxCount;
                        showLimitToast();
                    }
                    countEdit.setText(String.valueOf(buyCount));
                }
                else {
                    // At 1 or below, including an empty box parsed as 0, the count resets to 1
                    // with a toast naming the product's unit.
                    ToastUtil.showToast(getContext(), getContext().getString(ResourceIds.StringIds.buyAtLeastOne, product.getUnit()));
                    buyCount = 1;
                    countEdit.setText(String.valueOf(buyCount));
                }
            }
            else {
                countEdit.setText(String.valueOf(buyCount));
            }
        }
        else if (id == ResourceIds.ViewIds.buyButton) {
            if (!parseCountInput()) {
                // Same checks as the count buttons, but only a count within 1..maxCount submits;
                // otherwise the box is corrected and a toast is shown.
                if (buyCount <= 0) {
                    buyCount = 1;
                    countEdit.setText(String.valueOf(buyCount));
                    ToastUtil.showToast(getContext(), getContext().getString(ResourceIds.StringIds.buyAtLeastOne, product.getUnit()));
                }
                else if (buyCount > maxCount) {
                    buyCount = maxCount;
                    countEdit.setText(String.valueOf(buyCount));
                    showLimitToast();
                }
                else {
                    countEdit.setText(String.valueOf(buyCount));
                    // 发起购买
                    submitPurchase();
                }
            }
            else {
                countEdit.setText(String.valueOf(buyCount));
            }
        }
    }
    
    /**
     * 刷新界面显示
     */
    private void refreshView() {
        // The icon request is started first, so it runs while the text fields are being filled.
        loadProductIcon();
        
        nameText.setText(product.getProductName());
        // Both prices use two decimals; with no currency they go through priceFormat, and with one
        // the currency's unit and name are appended directly.
        if (currency == null) {
            originPriceText.setText(String.format(
                    getContext().getString(ResourceIds.StringIds.priceFormat),
                    new DecimalFormat("0.00").format(product.getOrignPrice())
            ));
            salePriceText.setText(String.format(
                    getContext().getString(ResourceIds.StringIds.priceFormat),
                    new DecimalFormat("0.00").format(product.getSalePrice())
            ));
        }
        else {
            StringBuilder strPrice = new StringBuilder();
            strPrice.append(new DecimalFormat("0.00").format(product.getOrignPrice()));
            strPrice.append(currency.getUnit());
            strPrice.append(currency.getName());
            originPriceText.setText(strPrice.toString());
            strPrice.delete(0, strPrice.length());
            strPrice.append(new DecimalFormat("0.00").format(product.getSalePrice()));
            strPrice.append(currency.getUnit());
            strPrice.append(currency.getName());
            salePriceText.setText(strPrice.toString());
        }

        // This local shadows the field; computeMaxCount has already stored the same value in
        // this.maxCount and reset buyCount and the box.
        int maxCount = computeMaxCount();
        // A value of 0 or less means nothing can be bought, so the quantity controls and the buy
        // button both disappear; exactly 1 hides only the quantity controls and fixes the box at
        // 1.
        if (maxCount <= 0) {
            countContainer.setVisibility(View.GONE);
            buyButton.setVisibility(View.GONE);
        }
        else if (maxCount == 1) {
            countEdit.setText(String.valueOf(maxCount));
            countContainer.setVisibility(View.GONE);
        }
        
        NdFeeInfo feeInfo = product.getFeeInfo();
        if (feeInfo != null) {
            NdFeeInfoConsumer feeInfoConsumer = feeInfo.getFeeInfoConsumer();
            if (feeInfoConsumer != null) {
                int buyLimit = feeInfoConsumer.getBuyLimitPerUser();
                // Only a finite per-user limit is shown; with BuyLimitPerUser_Infinity the text
                // stays empty and its row is hidden below.
                if (buyLimit != NdFeeInfoConsumer.BuyLimitPerUser_Infinity) {
                    buyLimitText.setText(String.format(
                            getContext().getString(ResourceIds.StringIds.buyLimitFormat),
                            buyLimit,
                            product.getUnit()
                    ));
                }
                String[] buyTimes = feeInfoConsumer.getLimitTimePeriod();
                StringBuilder str = new StringBuilder();
                // Joins the periods with commas and no spaces, so ["A","B"] becomes "A,B"; an
                // empty array leaves the text empty and its row is hidden below.
                for (String time : buyTimes) {
                    if (str.length() == 0) {
                        str.append(String.format("%s", time));
                    }
                    else {
                        str.append(String.format(",%s", time));
                    }
                }
                limitTimeText.setText(str.toString());
            }
            
            NdFeeInfoSubscribe feeInfoSubscribe = feeInfo.getFeeInfoSubscribe();
            if (feeInfoSubscribe != null) {
                int subscribeLimit = feeInfoSubscribe.getAuthCntPerGoods();
                // A negative count per goods is shown as the unlimited string instead of a number.
                if(subscribeLimit < 0) {
                    subscribeCountText.setText(String.format(
                            getContext().getString(ResourceIds.StringIds.subscribeCountFormat),
                            getContext().getString(ResourceIds.StringIds.unlimited)
                    ));
                } else {
                    subscribeCountText.setText(String.format(
                            getContext().getString(ResourceIds.StringIds.subscribeCountFormat),
                            String.valueOf(subscribeLimit)
                    ));
                }
                int timeLong = feeInfoSubscribe.getTimeLong();
                subscribeTimeText.setText(String.format(
                        getContext().getString(ResourceIds.StringIds.subscribeTimeFormat),
                        timeLong
                ));
            }
            
            // feeType is a bit set, so the subscribe and consumable rows can both be shown. Each
            // block hides the parent row of any field left blank, and hides all of its rows when
            // its bit is clear.
            int feeType = product.getFeeInfo().getFeeType();
            // 订阅类计费
            if ((feeType & NdFeeInfo.FEE_TYPE_SUBSCRIBE) != 0) {
                if (subscribeCountText.getText().toString().trim().equals("")) {
                    ((ViewGroup) subscribeCountText.getParent()).setVisibility(View.GONE);
                }
                if (subscribeTimeText.getText().toString().trim().equals("")) {
                    ((ViewGroup) subscribeTimeText.getParent()).setVisibility(View.GONE);
                }
            }
            else {
                ((ViewGroup) subscribeCountText.getParent()).setVisibility(View.GONE);
                ((ViewGroup) subscribeTimeText.getParent()).setVisibility(View.GONE);
            }
            // 消费类计费
            if ((feeType & NdFeeInfo.FEE_TYPE_CONSUMABLE) != 0) {
                if (limitTimeText.getText().toString().trim().equals("")) {
                    ((ViewGroup) limitTimeText.getParent()).setVisibility(View.GONE);
                }
                if (buyLimitText.getText().toString().trim().equals("")) {
                    ((ViewGroup) buyLimitText.getParent()).setVisibility(View.GONE);
                }
            }
            else {
                ((ViewGroup)limitTimeText.getParent()).setVisibility(View.GONE);
                ((ViewGroup)buyLimitText.getParent()).setVisibility(View.GONE);
            }
        }
        else {
            ((ViewGroup) subscribeCountText.getParent()).setVisibility(View.GONE);
            ((ViewGroup) subscribeTimeText.getParent()).setVisibility(View.GONE);
            ((ViewGroup) limitTimeText.getParent()).setVisibility(View.GONE);
            ((ViewGroup) buyLimitText.getParent()).setVisibility(View.GONE);
        }
        descText.setText(product.getDesc());
        descText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }
    
    /**
     * 根据限制条件计算最大可购数量
     * @return 最大可购数量
     */
    private int computeMaxCount() {
        // Missing fee info or consumer info sets maxCount to 1 and leaves buyCount and the box
        // untouched.
        NdFeeInfo feeInfo = product.getFeeInfo();
        if (feeInfo == null) {
            maxCount = 1;
            return maxCount;
        }
        
        NdFeeInfoConsumer feeInfoConsumer = feeInfo.getFeeInfoConsumer();
        if (feeInfoConsumer == null) {
            maxCount = 1;
            return maxCount;
        }
        
        double price = product.getSalePrice();
        // 价格极低时不限制购买数量
        if (price - 0.01f < 0.001f) {
            limitMessageRes = ResourceIds.StringIds.buyCountLimitHint;
            maxCount = Integer.MAX_VALUE;
        }
        else {
            // 按总价上限计算最大数量
            maxCount = (int) (1000000 / price);
            if (maxCount < 0) {
                maxCount = 1;
            }
            limitMessageRes = ResourceIds.StringIds.buyAmountLimitHint;
        }
        
        // A finite per-user limit replaces the computed cap outright, even when it is larger, and
        // clears limitMessageRes so the toast quotes that limit.
        int limitCount = feeInfoConsumer.getBuyLimitPerUser();
        if (limitCount != NdFeeInfoConsumer.BuyLimitPerUser_Infinity) {
            maxCount = limitCount;
            limitMessageRes = 0;
        }
        
        // A limit of 0 or less sets buyCount to 0, and refreshView reads the returned 0 as not
        // purchasable.
        if (maxCount <= 0) {
            buyCount = 0;
            countEdit.setText(String.valueOf(buyCount));
            return 0;
        }
        
        buyCount = 1;
        countEdit.setText(String.valueOf(buyCount));
        return maxCount;
    }
    
    /**
     * 启动商品图标加载任务
     */
    private void loadProductIcon() {
        // The returned checksum is stored on the product, so the next icon request for it sends
        // that checksum.
        String productId = product.getProductId();
        String uriChecksum = product.getCheckSum();
        ChannelManager.getInstance().getGoodsIcon(
                productId,
                uriChecksum,
                2,
                super.getContext(),
                new NdCallbackListener<NdIcon>() {

                    @Override
                    public void callback(int opCode, NdIcon icon) {
                        if (icon != null) {
                            Bitmap img = icon.getImg();
                            if (img != null && product != null) {
                                product.setCheckSum(icon.getCheckSum());
                                iconView.setImageBitmap(img);
                            }
                        }
                    }
                });
    }
    
    /**
     * 从启动参数包裹中获取参数
     */
    private void readArguments() {
        // The bundle is unregistered whether or not it was found, so each pushed bundle is read at
        // most once.
        ParamBundle params = BundleStore.getItem(7061);
        if (params != null) {
            product = (NdProductInfo) params.getExtra(KEY_PRODUCT);
            appId = (Integer) params.getExtra(KEY_APP_ID);
            currency = (NdVirtualCurrency) params.getExtra(KEY_SPEC);
        }
        
        BundleStore.unregisterItem(7061);
    }
    
    /**
     * 提交购买
     */
    private void submitPurchase() {
        if (product == null) {
            return;
        }
        if (buyCount <= 0) {
            ToastUtil.showToast(getContext(), ResourceIds.StringIds.buyCountInvalid);
        }
        else {
            // The reply re-enables the controls whether or not it succeeded; failures return
            // early, and only an exit from recharge asks VirtualCurrencyManager to refresh the
            // balance.
            NdCallbackListener<NdVirtualPayResult> callback = new NdCallbackListener<NdVirtualPayResult>() {

                @Override
                public void callback(int opCode, NdVirtualPayResult payResult) {
                    progressBar.setVisibility(View.GONE);
                    enableControls();
                    if (opCode != 0 || payResult == null) {
                        if (opCode == NdErrorCode.ND_COM_PLATFORM_ERROR_EXIT_FROM_RECHARGE) {
                            VirtualCurrencyManager.getInstance().requestBalance(getContext(), null, false);
                        }
                        return;
                    }
                    // On success, the cached balance of a CUSTOM currency is lowered locally by
                    // sale price times quantity; for example, 2.50 × 4 lowers it by 10.00.
                    if (payResult.getErrorCode() == 0) {
                        NdVirtualCurrencyBalance balance = VirtualCurrencyManager.getInstance().getBalanceInfo();
                        if (balance != null) {
                            // 仅更新自定义消费类型的余额
                            if (balance.getCurrency().getType() == NdVirtualCurrency.NdVirtualCurrencyType.CUSTOM) {
                                // The controls are disabled while the request runs, so buyCount
                                // still holds the purchased quantity here.
                                balance.setBalance(balance.getBalance() - product.getSalePrice() * buyCount);
                            }
                        }
                    }
                }

            };
            
            addCallbackListener(callback);

            progressBar.setVisibility(View.VISIBLE);
            // Controls stay disabled until the callback runs, so no second purchase or quantity
            // change can start mid-request.
            disableControls();
            MessageManager.getInstance().buyNow(604, product, buyCount, getContext(), callback);
        }
    }
    
    /**
     * 启用控件
     */
    private void enableControls() {
        increaseButton.setEnabled(true);
        decreaseButton.setEnabled(true);
        countEdit.setEnabled(true);
        buyButton.setEnabled(true);
    }
    
    /**
     * 禁用控件
     */
    private void disableControls() {
        increaseButton.setEnabled(false);
        decreaseButton.setEnabled(false);
        countEdit.setEnabled(false);
        buyButton.setEnabled(false);
    }
    
    private void showLimitToast() {
        // limitMessageRes is 0 when a per-user limit applies, so the toast quotes maxCount and the
        // unit; otherwise it shows the price-based hint chosen in computeMaxCount.
        if (limitMessageRes == 0) {
            ToastUtil.showToast(
                    getContext(),
                    getContext().getString(
                            ResourceIds.StringIds.buyLimitReached,
                            maxCount,
                            product.getUnit()
                    )
            );
        }
        else {
            ToastUtil.showToast(getContext(), getContext().getString(limitMessageRes));
        }
    }
    
    /**
     * 解析输入框中的数字
     * @return 解析出现异常返回true，否则返回false表示解析成功
     */
    private boolean parseCountInput() {
        // Blank input becomes 0 and counts as success, leaving callers to reject it; text that is
        // not a number, or is outside the int range, sets buyCount to maxCount and reports
        // failure.
        try {
            String str = countEdit.getEditableText().toString().trim();
            if (str.length() == 0) {
                buyCount = 0;
            }
            else {
                buyCount = Integer.parseInt(str);
            }
            return false;
        }
        catch (Exception e) {
            buyCount = maxCount;
            return true;
        }
    }

}
