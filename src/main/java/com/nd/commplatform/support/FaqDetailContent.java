/*
 * Shows a single FAQ entry's question and answer. openFaqItem puts the item in a parameter bundle
 * under id 12002 and pushes frame 5006. On a refreshing updateFrameInfo, restoreFaqItem reads that
 * bundle and unregisters it, then the title and answer text views are filled from the item.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.widget.NdFrameInnerContent;

public class FaqDetailContent extends NdFrameInnerContent {

    private FaqItem faqItem;

    /**
     * A null item pushes the frame with a null bundle, so nothing is stored under 12002.
     */
    public static void openFaqItem(FaqItem item) {
        ParamBundle param = new ParamBundle(12002);
        if (item == null)
            param = null;
        else
            param.putExtra("FeedbackFAQItem", item);
        BundleStore.pushItem(5006, param);
    }

    /**
     * Unregistering after the read means each pushed item is used once; a later read with no new
     * push leaves faqItem as it was.
     */
    private void restoreFaqItem() {
        ParamBundle params = BundleStore.getItem(12002);
        if (params != null) {
            faqItem = (FaqItem) params.getExtra("FeedbackFAQItem");
            BundleStore.unregisterItem(12002);
        }

    }

    protected View createContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(ResourceIds.layout.frame_faq_item, 
                null, false);
    }

    protected void initTitleInfo() {
        titleBarVisible = true;
        backButtonVisible = true;
        titleText = this.getContext().getString(ResourceIds.string.title_reply);
        rightButtonVisible = false;
        rightButtonText = null;
        homeButtonVisible = false;
        scrollable = true;        
    }

    protected void initContentView(View view) {

    }

    protected void updateFrameInfo(boolean refresh, int preFrameId) {
        // Only a refresh reloads the item and texts; otherwise the texts already shown stay.
        if (refresh) {
            restoreFaqItem();
            ((TextView) this.findViewById(ResourceIds.id.tv_title))
                    .setText(faqItem.getQuestion());
            ((TextView) this.findViewById(ResourceIds.id.item_answer))
                    .setText(faqItem.getAnswer());
        }
    }

    public FaqDetailContent(Context context) {
        super(context);
    }

}
