/*
 * Lists the questions of one FAQ menu and opens the answer of the one tapped. openMenuItem stores
 * the menu value and name under bundle id 12001 and pushes frame 5005. initTitleInfo restores them
 * and takes the title from the name. A refreshing updateFrameInfo then calls loadMenu, which asks
 * ChannelManager for the FAQ list of menuValue. The callback keeps the result in menuData and sets
 * the adapter count. Rows and clicks both read menuData.getItems() by position, handing the tapped
 * FaqItem to FaqDetailContent.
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

public class FaqMenuContent extends NdFrameInnerContent {
    /**
     * Menu key and display name restored from the pushed bundle; menuValue is the key sent to
     * loadFaqList.
     */
    private String menuValue;
    private String menuName;
    /**
     * Last successful FAQ list; stays null until one arrives and is kept when a later query fails.
     */
    private FaqList menuData;
    private ListView listView;
    private HolderArrayAdapter adapter;
    private View emptyView;

    public class MenuItemHolder {
        public TextView titleView;
    }

    public static void openMenuItem(String menuValue, String menuName) {
        ParamBundle bundle = new ParamBundle(12001);
        // If either argument is null the frame is pushed with no bundle, so restoreMenuState finds
        // nothing and both fields keep their current values.
        if (menuValue == null || menuName == null)
            bundle = null;
        else {
            bundle.putExtra("MenuValue", menuValue);
            bundle.putExtra("MenuName", menuName);
        }
        BundleStore.pushItem(5005, bundle);
    }

    /**
     * Shows the loading state until the callback runs, and the callback is registered with
     * addCallbackListener before the query starts.
     */
    private void loadMenu() {
        beginLoading(true);

        NdCallbackListener queryCallback = new NdCallbackListener() {
            @Override
            public void callback(int code, Object data) {
                onResult(code, (FaqList) data);
            }

            public void onResult(int code, FaqList data) {
                beginLoading(false);

                if (code == 0) {
                    if (data != null) {
                        menuData = data;
                        // A list of 3 items gives a count of 3; a null item list gives 0, so no
                        // row binds against it.
                        adapter.setCount(menuData.getItems() == null ? 0
                                : menuData.getItems().size());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.showErrorToast(this, FaqMenuContent.this.getContext(), code);
                }

                // Also covers a failed first query: menuData is still null, so the empty view is
                // attached.
                if (menuData == null || menuData.getItems() == null || menuData.getItems().size() == 0) {
                    listView.setEmptyView(emptyView);
                }
            }
        };

        this.addCallbackListener(queryCallback);
        ChannelManager.getInstance().loadFaqList(getContext(), menuValue, queryCallback);
    }

    /**
     * Reads the bundle once and unregisters it, so the values belong to the push that opened this
     * frame.
     */
    private void restoreMenuState() {
        ParamBundle params = BundleStore.getItem(12001);
        if (params != null) {
            menuValue = (String) params.getExtra("MenuValue");
            menuName = (String) params.getExtra("MenuName");
            BundleStore.unregisterItem(12001);
        }
    }

    protected View createContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(ResourceIds.layout.frame_faq_menu,
                null, false);
    }

    protected void initTitleInfo() {
        // Must run before titleText is set, since the title is menuName taken from the bundle.
        restoreMenuState();

        titleBarVisible = true;
        backButtonVisible = true;
        titleText = this.menuName;
        rightButtonVisible = false;
        rightButtonText = null;
        rightButtonListener = null;
        homeButtonVisible = false;
        scrollable = false;
    }

    protected void initContentView(View view) {
        listView = (ListView) findViewById(ResourceIds.id.list_faq);
        this.emptyView = findViewById(ResourceIds.id.view_list_empty);

        adapter = new HolderArrayAdapter(
                super.getContext(),
                ResourceIds.layout.item_holder_feedback_menu) {

            @Override
            public Object createHolder(View view) {
                return buildHolder(view);
            }

            @Override
            public void bindHolder(Object holder, int pos) {
                bindItem((MenuItemHolder) holder, pos);
            }

            public void bindItem(MenuItemHolder holder, int pos) {
                // pos is bounded by the count set from the same list.
                FaqItem item = menuData.getItems().get(pos);
                holder.titleView.setText(item.getQuestion());
            }

            public MenuItemHolder buildHolder(View view) {
                MenuItemHolder holder = new MenuItemHolder();
                holder.titleView = (TextView) view.findViewById(ResourceIds.id.title);
                return holder;
            }
        };

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Passes the FaqItem object itself; FaqDetailContent stores it in a new bundle for
                // its own frame.
                FaqDetailContent.openFaqItem(menuData.getItems().get(pos));
            }

        });

    }

    protected void updateFrameInfo(boolean refresh, int preFrameId) {
        // A refresh reloads from ChannelManager; any other call only rebinds the rows from the
        // menuData already held.
        if (refresh)
            loadMenu();
        else
            adapter.notifyDataSetChanged();
    }

    public FaqMenuContent(Context context) {
        super(context);
    }

}
