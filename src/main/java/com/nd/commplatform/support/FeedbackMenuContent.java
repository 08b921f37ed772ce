/*
 * Builds the top support menu and routes from it to forum pages, FAQ menus and the feedback list.
 * loadMenuList asks ChannelManager for a FeedbackMenuList, stores it in menuList and sets the
 * adapter count from its entries. Tapping an entry opens a forum page or an FAQ menu, depending on
 * the entry's type. The right title button saves the current list, opens the feedback list frame
 * and records an event. updateTitle changes that button's text and background depending on whether
 * the list reports new items. pendingRefresh is shared between the right-button listener and
 * updateFrameInfo, so the menu reloads when this frame is shown again.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.FeedbackMenuList;
import com.nd.commplatform.entry.MenuItemInfo;
import com.nd.commplatform.gc.activity.ForumActivity;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * Frame content for frame id 5004.
 */
public class FeedbackMenuContent extends NdFrameInnerContent implements View.OnClickListener {

    private View addButton;
    private FeedbackMenuList menuList;
    private ListView listView;
    private HolderArrayAdapter adapter;
    /**
     * Set by the right title button before leaving and cleared by updateFrameInfo once it has
     * started a reload.
     */
    private boolean pendingRefresh;

    public class MenuListHolder {
        public TextView titleView;
    }

    /**
     * Starts the control center at frame 5004 from any Context, while pushFeedbackMenu pushes the
     * same frame onto the current stack.
     */
    public static void openFeedbackMenu(Context context) {
        BundleStore.startControlCenterAt(context, -1, 5004, null);
    }

    public static void pushFeedbackMenu() {
        BundleStore.pushItem(5004, null);
    }   
    
    /**
     * With new items the right button gets the support text and logo and a toast is shown;
     * otherwise it goes back to the default text and logo. Both branches call refreshTitleBar so
     * the new rightButtonText appears.
     */
    private void updateTitle() {
        if (menuList != null && menuList.isHasNew()) {
            rightButtonText = this.getContext().getString(ResourceIds.string.title_support);
            this.getRightButton().setBackgroundResource(ResourceIds.drawable.logo_title_support);
            ToastUtil.showToast(this.getContext(), ResourceIds.string.have_replies);
            refreshTitleBar();
        } else {
            rightButtonText = this.getContext().getString(ResourceIds.string.supports_back);
            this.getRightButton().setBackgroundResource(ResourceIds.drawable.logo_title_common);
            refreshTitleBar();
        }
    }

    public FeedbackMenuContent(Context context) {
        super(context);
    }

    private void loadMenuList() {
        beginLoading(true);

        NdCallbackListener queryCallback = new NdCallbackListener() {
            @Override
            public void callback(int code, Object data) {
                onResult(code, (FeedbackMenuList) data);
            }

            public void onResult(int code, FeedbackMenuList data) {
                beginLoading(false);

                if (code == 0) {
                    if (data != null) {
                        menuList = data;
                        // A null menu list shows no rows.
                        adapter.setCount(menuList.getMenuList() == null ? 0
                                : menuList.getMenuList().size());
                        adapter.notifyDataSetChanged();

                        // The title is only updated after a successful non-null result; a failure
                        // leaves the right button as it was.
                        updateTitle();
                    }
                } else {
                    ToastUtil.showErrorToast(this, FeedbackMenuContent.this.getContext(), code);
                }
            }
        };

        // The callback is registered with the frame before the query, as FaqMenuContent does.
        this.addCallbackListener(queryCallback);
        ChannelManager.getInstance().queryFeedbackMenu(super.getContext(), queryCallback);
    }

    protected View createContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(ResourceIds.layout.frame_feedback_menu, null, false);        
    }

    protected void initTitleInfo() {
        titleBarVisible = true;
        backButtonVisible = true;
        titleText = this.getContext().getString(ResourceIds.string.support);
        
        rightButtonVisible = true;
        rightButtonText = this.getContext().getString(ResourceIds.string.supports_back);
        // pendingRefresh is set before leaving so that the next updateFrameInfo reloads even
        // without a refresh. The list is saved only when one has been loaded.
        rightButtonListener = new View.OnClickListener() {

            public void onClick(View v) {
                pendingRefresh = true;
                if (menuList != null) {
                    ChannelManager.getInstance().saveFeedbackMenu(getContext(), menuList);
                }
                
                ActivityController.openFeedbackList();
                // Records event 2 through EventRecorder each time the button is used.
                EventRecorder.record(getContext(), 2);
            }
        };
        
        homeButtonVisible = false;
        scrollable = false;
    }

    protected void initContentView(View view) {
        addButton = findViewById(ResourceIds.id.button_add);
        addButton.setOnClickListener(this);

        listView = (ListView) findViewById(ResourceIds.id.list_menu);

        adapter = new HolderArrayAdapter(
                super.getContext(),
                ResourceIds.layout.item_holder_feedback_menu) {

            @Override
            public Object createHolder(View view) {
                return buildHolder(view);
            }

            @Override
            public void bindHolder(Object holder, int pos) {
                bindItem((MenuListHolder) holder, pos);
            }

            public void bindItem(MenuListHolder holder, int pos) {
                // Rows read the same menuList.getMenuList() whose size set the adapter count, so
                // pos stays within it.
                MenuItemInfo item = menuList.getMenuList().get(pos);
                holder.titleView.setText(item.getMenuName());
            }

            public MenuListHolder buildHolder(View view) {
                MenuListHolder holder = new MenuListHolder();
                holder.titleView = (TextView) view.findViewById(ResourceIds.id.title);
                return holder;
            }

        };

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                MenuItemInfo item = menuList.getMenuList().get(pos);
                // Type 0 treats menuValue as a URL for ForumActivity; every other type opens an
                // FAQ menu keyed by menuValue and titled with menuName.
                if (item.getMenuType() == 0)
                    ForumActivity.startByUrl(getContext(), item.getMenuValue());
                else
                    FaqMenuContent.openMenuItem(item.getMenuValue(), item.getMenuName());
            }

        });
    }

    /**
     * Example: after the right button, pendingRefresh is true; coming back from 5007 with refresh
     * false runs the first block (load, clear flag) and then the second (save, load), so
     * loadMenuList is called twice.
     */
    protected void updateFrameInfo(boolean refresh, int preFrameId) {
        if (refresh || pendingRefresh) {
            loadMenuList();
            if (pendingRefresh)
                pendingRefresh = false;
        }
        // Returning from the feedback list frame (5007) reloads the menu.
        if (refresh == false && preFrameId == 5007) {
            if (menuList != null)
                ChannelManager.getInstance().saveFeedbackMenu(getContext(), menuList);
            loadMenuList();
        }
        // Rebinds the visible rows from the current menuList on every call, before any new result
        // has arrived.
        adapter.notifyDataSetChanged();
    }

    public void onClick(View v) {
        // Only the add button is handled; it opens customer service.
        if (v == addButton)
            CustomerServiceContent.openCustomerService();
    }
}
