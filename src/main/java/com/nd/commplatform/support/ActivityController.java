/*
 * Shows the user's feedback entries as a list, each row with a title, a detail and a status, and
 * reports the list to the rest of the support screens by id. initContentView builds the adapter
 * and wires row clicks and the add button. Every updateFrameInfo call then runs loadItems, which
 * shows the loading state, asks ChannelManager for the entries and, in its callback, stores them
 * in items and sets the adapter count. The adapter's bind step and the click listener both read
 * items by position, so items must hold the list whose size was last given to setCount.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

/**
 * Frame content for frame id 5007; it also listens for clicks on its own add button.
 */
public class ActivityController extends NdFrameInnerContent implements View.OnClickListener {
    private ListView listView;
    private HolderArrayAdapter adapter;
    private View emptyView;
    /**
     * Entries from the last successful query; null until the first one arrives, and kept as they
     * are when a later query fails.
     */
    private List<FeedbackInfo> items;
    private View addButton;

    /**
     * Caches the three text views of one row so that binding does not look them up again; filled
     * once per inflated row by buildHolder.
     */
    public class ItemHolder {
        public TextView titleView;
        public TextView detailView;
        public TextView statusView;
    }

    /**
     * Pushes frame 5007 with no parameters, the same id that FeedbackMenuContent.updateFrameInfo
     * compares against the previous frame.
     */
    public static void openFeedbackList() {
        BundleStore.pushItem(5007, null);
    }

    /**
     * Shows frame 5007 through showItem instead of pushing it, with no parameters.
     */
    public static void showFeedbackList() {
        BundleStore.showItem(5007, false, null);
    }

    /**
     * Maps status 0, 1 and 2 to their reply-status strings; any other value leaves text null.
     */
    private String getStatusText(int status) {
        String text = null;
        switch (status) {
        case 0:
            text = this.getContext().getString(ResourceIds.string.reply_status_deal);
            break;
        case 1:
            text = this.getContext().getString(ResourceIds.string.reply_status_close);
            break;
        case 2:
            text = this.getContext().getString(ResourceIds.string.reply_status_finish);
            break;
        }

        return text;
    }

    public ActivityController(Context context) {
        super(context);
    }

    /**
     * Any rows already shown stay until the callback replaces items.
     */
    private void loadItems() {
        beginLoading(true);
        NdCallbackListener queryCallback = new NdCallbackListener() {

            @Override
            public void callback(int code, Object data) {
                onResult(code, (List<FeedbackInfo>) data);
            }

            public void onResult(int code, List<FeedbackInfo> data) {
                beginLoading(false);               
                
                if (code == 0) {
                    if (data != null) {
                        items = data;
                        // The list is made visible only for a non-empty result; nothing here hides
                        // it again.
                        if (items != null && items.size() > 0) {
                            listView.setVisibility(View.VISIBLE);
                        }
                        // The adapter count comes from setCount, not from items, so it must be
                        // set before notifying, an empty list included.
                        adapter.setCount(items.size());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // On a failed query items keep their previous value, so the rows already shown
                    // remain.
                    ToastUtil.showErrorToast(this, ActivityController.this.getContext(), code);
                }
                
                // The empty view is attached when the list holds no items.
                if (items == null || items.size() == 0)
                    listView.setEmptyView(emptyView);
            }
        };

        // The result comes back through queryCallback; unlike the other menus, this callback is
        // not registered with addCallbackListener first.
        ChannelManager.getInstance().queryFeedbackList(super.getContext(), queryCallback);
    }

    @Override
    protected View createContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(ResourceIds.layout.frame_activity_controller, null,
                false);
    }

    @Override
    protected void initTitleInfo() {
        // Fixed title bar with a back button, no right or home button, and non-scrolling content.
        titleBarVisible = true;
        backButtonVisible = true;
        titleText = this.getContext().getString(ResourceIds.string.title_activity);
        rightButtonVisible = false;
        rightButtonText = null;
        rightButtonListener = null;
        homeButtonVisible = false;
        scrollable = false;
    }

    @Override
    protected void initContentView(View view) {
        // These lookups and the adapter must exist before loadItems runs, because its callback
        // uses listView, adapter and emptyView.
        this.emptyView = findViewById(ResourceIds.id.view_list_empty);
        addButton = findViewById(ResourceIds.id.button_add);
        addButton.setOnClickListener(this);
        listView = (ListView) findViewById(ResourceIds.id.list_feedback);
        LayoutInflater inflater = (LayoutInflater) super.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        adapter = new HolderArrayAdapter(
                super.getContext(),
                ResourceIds.layout.item_holder_feedback_activity) {

            @Override
            public Object createHolder(View view) {
                return buildHolder(view);
            }

            @Override
            public void bindHolder(Object holder, int pos) {
                bindItem((ItemHolder) holder, pos);
            }

            public void bindItem(ItemHolder holder, int pos) {
                // pos stays below the count that was set from items.size(), so get does not go
                // past the list.
                FeedbackInfo info = items.get(pos);
                holder.titleView.setText(info.getTitle());
                holder.detailView.setText(info.getDetail());

                holder.statusView.setText(getStatusText(info.getStatus()));
                // Only status 0 gets the not-finished colour; 1, 2 and any unknown status, whose
                // text is null, get the finished colour.
                if (info.getStatus() == 0)
                    holder.statusView.setTextColor(getResources().getColor(
                            ResourceIds.color.not_finished_txt_color));
                else
                    holder.statusView.setTextColor(getResources().getColor(
                            ResourceIds.color.finished_txt_color));
            }

            public ItemHolder buildHolder(View view) {
                ItemHolder holder = new ItemHolder();
                holder.titleView = (TextView) view.findViewById(ResourceIds.id.tv_title);
                holder.detailView = (TextView) view.findViewById(ResourceIds.id.tv_detail);
                holder.statusView = (TextView) view.findViewById(ResourceIds.id.tv_status);
                return holder;
            }
        };

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Hands the id of the clicked entry to FeedbackViewContent; the entry is read from
                // items by the same position as the row.
                FeedbackViewContent.sendFeedbackId(items.get(pos).getId());
            }

        });

    }

    @Override
    protected void updateFrameInfo(boolean refresh, int preFrameId) {
        // Reloads on every call, whatever refresh and preFrameId hold.
        loadItems();
    }

    public void onClick(View v) {
        // Only the add button is handled; other views passed here are ignored.
        if (v == addButton)
            CustomerServiceContent.openFromMyFeedback();
    }
}
