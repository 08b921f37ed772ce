/*
 * Builds a horizontal toolbar row that holds a capped number of menu items followed by a trailing
 * "more" item, and sends taps on them to the account, forum, gift and settings screens. The
 * constructor creates four items and calls rebuildItems, then installs a listener that switches on
 * the tapped position. rebuildItems tears down the row and recreates it, wires each visible item's
 * tap to the shared itemClickListener by list index, and sums the item widths into itemsWidth.
 * setMenuLayoutMode and setItems change state and then rebuild, while badge counts are set per
 * index and summed over the whole list.
 */
package com.nd.commplatform.support;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.gc.activity.ForumActivity;
import com.nd.commplatform.gc.widget.NdToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal row of menu items followed by a fixed "more" item.
 * 
 */
public class MenuBar extends LinearLayout {
	/**
	 * These are list indices: they match the order in which the constructor adds the four items,
	 * and the click switch compares tapped positions against them.
	 */
	public static final int ITEM_ACCOUNT = 0;
	public static final int ITEM_FORUM = 1;
	public static final int ITEM_GIFT = 2;
	public static final int ITEM_SETTINGS = 3;
	/**
	 * Cap on items shown before "more": the narrow cap applies only when layoutMode is 2. With
	 * four items, either cap shows all four.
	 */
	private static final int MAX_VISIBLE_ITEMS_NARROW = 5;
	private static final int MAX_VISIBLE_ITEMS = 7;

	private LinearLayout itemRow;
	private OnItemClickListener itemClickListener;
	/**
	 * Pixel width of every visible item plus the "more" item, recomputed on each rebuild. With
	 * four items it is five times MenuItem's per-item width.
	 */
	private int itemsWidth;

	private NdToolBar toolBar;
	private int layoutMode;
	private List<MenuItem> items;
	private MenuItem accountItem;
	private MenuItem forumItem;
	private MenuItem giftItem;
	private MenuItem settingsItem;

	public MenuBar(NdToolBar _toolBar, int _layoutMode) {
		super(_toolBar.getContext());
		toolBar = _toolBar;
		layoutMode = _layoutMode;
		items = new ArrayList<MenuItem>(10);

		accountItem = new MenuItem(toolBar.getContext(),
				ResourceIds.DrawableIds.ICON_ACCOUNT,
				ResourceIds.StringIds.STRING_ACCOUNT);
		items.add(accountItem);

		forumItem = new MenuItem(toolBar.getContext(),
				ResourceIds.DrawableIds.ICON_FORUM,
				ResourceIds.StringIds.STRING_FORUM);
		items.add(forumItem);

		giftItem = new MenuItem(toolBar.getContext(),
				ResourceIds.DrawableIds.ICON_GIFT,
				ResourceIds.StringIds.STRING_GIFT);
		items.add(giftItem);

		settingsItem = new MenuItem(toolBar.getContext(),
				ResourceIds.DrawableIds.ICON_SETTINGS,
				ResourceIds.StringIds.STRING_SETTINGS);
		items.add(settingsItem);

		// The listener is set after this rebuild, which works because each item's click closure
		// reads itemClickListener when tapped, not when built.
		rebuildItems();

		setItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				switch(position) {
				case ITEM_ACCOUNT:
					// An account tap sends an ack request with a no-op callback, hides the bar,
					// opens account management and then writes null under the message-info key for
					// the current login.
					AdRequests.requestAck(getContext(), new NdCallbackListener() {
						
						public void onResult(int result, Void object) {
						}

						@Override
						public void callback(int result, Object object) {
							onResult(result, (Void)object);
						}});
					toolBar.hideButtonBar(false);
					MenuActions.openAccountManage(getContext());
					String loginId = NdCommplatform.getInstance().getLoginUin();
					// The key is the prefix plus the login id, or the bare prefix when getLoginUin
					// returns null.
					SdkPreferences.getInstance(getContext()).putString("pref_key_message_info_json_string" + (loginId == null ? "" : loginId), null);
					break;

				case ITEM_FORUM:
					toolBar.hideButtonBar(false);
					ForumActivity.startByUrl(getContext(), null);
					break;
				case ITEM_GIFT:
					toolBar.hideButtonBar(false);
					MenuActions.openVirtualShop(getContext());
					break;
				case ITEM_SETTINGS:
					toolBar.hideButtonBar(false);
					MenuActions.openUserSetting(getContext());
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Rebuilds from scratch on each call, so items gone from the list leave the row and the "more"
	 * item stays last.
	 */
	void rebuildItems() {
		removeAllViews();
		// The item views are reused, so they leave the old row before joining the new one.
		if (itemRow != null) {
			itemRow.removeAllViews();
		}
		
		itemRow = new LinearLayout(getContext());
		itemRow.setOrientation(LinearLayout.HORIZONTAL);
		
		// Only layoutMode 2 uses the narrow cap. Every other mode value gets the wider one.
		int maxVisibleCount = 
			(layoutMode == 2) ? MAX_VISIBLE_ITEMS_NARROW : MAX_VISIBLE_ITEMS;
		
		itemsWidth = 0;
		// Stops at the smaller of the list size and the cap. Items past the cap get no view, no
		// click wiring and no width.
		for (int position = 0; 
				(position < items.size() && position < maxVisibleCount); position++) {
			LayoutParams params = new LayoutParams(
					LayoutParams.WRAP_CONTENT, 
					LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, 0, 0);
			items.get(position).setPadding(0, 0, 0, 0);
			items.get(position).setLayoutParams(params);
			itemRow.addView(items.get(position));
			
			// The index is copied into a final local so each closure reports its own position.
			final int positionFinal = position;
			items.get(position).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onItemClick(positionFinal);
					}
				}
			});
			
			itemsWidth += items.get(position).getItemWidth();
		}
		
		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0, 0);
		// "more" is created anew on each rebuild and is never put into items, so it cannot carry a
		// badge and is not counted by getTotalBadgeCount.
		MenuItem moreItem = new MenuItem(getContext(),
				ResourceIds.DrawableIds.ICON_MORE, 
				ResourceIds.StringIds.STRING_MORE);
		moreItem.setPadding(0, 0, 0, 0);
		moreItem.setLayoutParams(params);
		moreItem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toolBar.hideButtonBar(false);
				MenuActions.openMoreMenu(getContext());					
			}
		});
		itemRow.addView(moreItem);
		itemsWidth += moreItem.getItemWidth();
		
		addView(itemRow);
	}

	void setMenuLayoutMode(int _layoutMode) {
		layoutMode = _layoutMode;
		rebuildItems();
	}
	
	/**
	 * Indices at or past the list size are ignored. A badge can be set on an item that is beyond
	 * the visible cap.
	 */
	public void setBadgeCount(int position, int count) {
		if (items != null && position < items.size()) {
			items.get(position).setBadgeCount(count);
		}
	}
	
	void setItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	void setItems(List<MenuItem> _items) {
		items = _items;
		rebuildItems();
	}

	public int getItemsWidth() {
		return itemsWidth;
	}
	
	/**
	 * Sums over every item in the list, including any that are hidden by the cap.
	 */
	public int getTotalBadgeCount() {
		int count = 0;
		if (items != null && items.size() > 0) {
			for (MenuItem item : items) {
				count += item.getBadgeCount();
			}
		}
		return count;
	}

	/**
	 * Only the item row is animated. itemRow is always set by the time the constructor returns.
	 */
	public void startAnimation(Animation _animation) {
		itemRow.startAnimation(_animation);
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

}
