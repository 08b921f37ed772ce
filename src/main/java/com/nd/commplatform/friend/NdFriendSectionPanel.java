/*
 * Lists friends in sections, with a pinned section header, a section switcher for jumping between
 * sections and a blank view for an empty list. onFinishInflate finds the three child views.
 * initAdapter must be called next: it wires a SectionListAdapter into the list, the header and the
 * switcher, and setItems and setFilterText need that adapter. setItems hands the friends to the
 * adapter. When loading ends, the adapter calls back so the switcher's sections and the blank hint
 * are refreshed and the state listener is told.
 */
package com.nd.commplatform.friend;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.internal.support.FriendInfo;
import com.nd.commplatform.internal.support.FriendItemHolder;
import com.nd.commplatform.internal.support.ItemAccessor;
import com.nd.commplatform.support.ResourceIds;
import com.nd.commplatform.internal.support.SectionListAdapter;
import com.nd.commplatform.support.ValueFormatter;
import com.nd.commplatform.widget.NdFriendSectionListItem;
import com.nd.commplatform.widget.NdListBlankView;

public class NdFriendSectionPanel extends RelativeLayout {
	
	public interface SectionItemClickListener {
		public void onItemClick(FriendInfo item);
	}
	
	public interface SectionStateListener {
		public void onLoadStarted();
		
		public void onLoadFinished();
	}
	
	private FriendHeaderListView listView;
	private FriendSectionSwitcher sectionSwitcher;
	private NdListBlankView blankView;
	
	private SectionItemClickListener itemClickListener;
	private SectionStateListener stateListener;
	
	private SectionListAdapter<FriendInfo> adapter;

    public NdFriendSectionPanel(Context context) {
        super(context);
    }

    public NdFriendSectionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NdFriendSectionPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * The callback supplies item and header views to the adapter, binds data into them and reports
     * clicks and emptiness. The same adapter also becomes the list's scroll listener further down.
     */
    public void initAdapter() {
		adapter = new SectionListAdapter<FriendInfo>(super.getContext());
		adapter.setCallback(new SectionListAdapter.Callback<FriendInfo>() {

			@Override
			public View createItemView(LayoutInflater inflater) {
				return (NdFriendSectionListItem)inflater.inflate(
					ResourceIds.LayoutIds.friend_section_list_item, null); 
			}

			@Override
			public FriendItemHolder createItemHolder(View itemView) {
				return new FriendItemHolder((NdFriendSectionListItem) itemView,
					new ItemAccessor<FriendInfo>() {
						@Override
						public String getCheckSum() {
							return item.getCheckSum();
						}
						
						@Override
						public void setCheckSum(String checkSum) {
							item.setCheckSum(checkSum);
						}
						
						public String getEmotion() {
							return item.getEmotion();
						}

						@Override
						public String getDisplayName() {
							// The remark name is shown when it is non-empty; otherwise the nick
							// name is used.
							String remarkName = item.getRemarkName();
							return remarkName==null || remarkName.equals("") 
								? item.getNickName() : remarkName;
						}

						@Override
						public String getUin() {
							return item.getUin();
						}

						@Override
						public CharSequence getDescription() {
							// The mood text is used as the row's description line.
							return getEmotion();
						}
				});
			}

			@Override
			public void onItemClick(FriendItemHolder holder) {
				if (itemClickListener != null) {
					int position = holder.getPosition();
					FriendInfo item = (FriendInfo)adapter.getItem(position);
					if (item != null) {
						itemClickListener.onItemClick(item);
					}
				}
			}

			@Override
			public void bindItem(Object viewObj, FriendInfo item, String key, boolean isLast) {
				FriendItemHolder viewholder = (FriendItemHolder)viewObj;
				viewholder.bind(item, isLast, key);
			}

			@Override
			public void bindHeader(Object viewObj, String text, int alpha) {
				ViewHolder viewholder = (ViewHolder)viewObj;
				viewholder.title.setText(text);
				viewholder.background.mutate().setAlpha(alpha);
				if (alpha == 255) {
					viewholder.title.setTextColor(viewholder.textColors);
				}
				else {
					int defaultColor = viewholder.textColors.getDefaultColor();
					viewholder.title.setTextColor(Color.argb(
							alpha, 
							Color.red(defaultColor),
							Color.green(defaultColor),
							Color.blue(defaultColor)));
				}
			}

			@Override
			public void onEmptyChanged(boolean emptyList) {
				if (emptyList) {
					if (listView.getEmptyView() != null) {
						blankView.setHint(ResourceIds.StringIds.friend_list_empty_hint);
					}
					sectionSwitcher.setVisibility(View.INVISIBLE);
				} else {
					if (listView.getEmptyView() != null) {
						blankView.setHint(ResourceIds.StringIds.friend_list_blank_hint);
					}
					sectionSwitcher.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public Object createHeaderHolder(View header) {
				ViewHolder holder = new ViewHolder();					
				holder.title = (TextView) header
						.findViewById(ResourceIds.ViewIds.section_header_title);
				holder.textColors = holder.title.getTextColors();
				holder.background = header.getBackground();
				return holder;
			}

		});
		listView.setAdapter(adapter);
		// The header is inflated against the list for its layout parameters but is not attached;
		// the list measures and draws it itself.
		listView.setPinnedHeader(((LayoutInflater)super.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(ResourceIds.LayoutIds.friend_section_header, 
				listView, false));
		listView.setOnScrollListener(adapter);
		
		sectionSwitcher.setOnSectionSelectedListener(new FriendSectionSwitcher.OnSectionSelectedListener() {
			@Override
			public void onSectionSelected(int sectionIndex) {
				if (adapter != null && listView != null) {
					int position = adapter.getPositionForSection(sectionIndex); 
					if (position >= 0) {
						listView.setSelectionFromTop(position, 0);
					}
				}
			}
		});
    }
    
    public void setItemClickListener(SectionItemClickListener itemClickListener) {
    	this.itemClickListener = itemClickListener;
    }
    
    public void setStateListener(SectionStateListener stateListener) {
		this.stateListener = stateListener;
	}
    
    /**
     * Needs initAdapter to have run first.
     */
    public void setFilterText(String filterText) {
    	adapter.setFilter(filterText);
    }
    
    /**
     * Needs initAdapter to have run first. The state listener gets onLoadStarted before loading
     * and onLoadFinished from the load callback.
     */
    public void setItems(FriendInfo[] items) {
    	if (stateListener != null) {
    		stateListener.onLoadStarted();
    	}
    	blankView.setState(0);
    	adapter.setItems(items, new ValueFormatter<FriendInfo>() {
					@Override
					public String format(FriendInfo value) {
						// Name the adapter formats each friend by. Unlike the display name above,
						// a remark name made only of spaces counts as empty here, so the nick name
						// is used.
						String name = value.getRemarkName();
						return (name == null || name.trim().equals("")) ? 
								value.getNickName() : name;
					}
				}, 
				new SectionListAdapter.LoadListener<FriendInfo>() {
					@Override
					public void onLoaded() {
						sectionSwitcher.setSections((String[]) adapter.getSections());
						// The adapter is told to refresh only when it has not already been
						// notified.
						if (!adapter.isDataSetNotified()) {
							adapter.notifyDataSetChanged();
						}
						if (listView.getEmptyView() != null) {
							blankView.setHint(ResourceIds.StringIds.friend_list_blank_hint);
						}
						if (stateListener != null) {
							stateListener.onLoadFinished();
						}
					}
				});
    }

    /**
     * Does nothing before initAdapter has created the adapter.
     */
    public void recycle() {
    	if (adapter != null) {
    		adapter.recycle();
    	}
    }

    @Override
    protected void onFinishInflate() {
    	super.onFinishInflate();

		listView = (FriendHeaderListView) findViewById(ResourceIds.ViewIds.friend_header_list);
		sectionSwitcher = (FriendSectionSwitcher) findViewById(ResourceIds.ViewIds.friend_section_switcher);
		blankView = (NdListBlankView) findViewById(ResourceIds.ViewIds.friend_list_blank);
		blankView.setState(0);
		// As the list's empty view, the blank view is shown by the list whenever the adapter has
		// no rows.
		listView.setEmptyView(blankView);
    }
    
    /**
     * Holds the header's title, background and original text colors, so bindHeader can fade them
     * and restore the colors at full alpha.
     */
    static final class ViewHolder {
		public TextView title;
		public Drawable background;
		public ColorStateList textColors; 

		private ViewHolder() {}
	}
}
