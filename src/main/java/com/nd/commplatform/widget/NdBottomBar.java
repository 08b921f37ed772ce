/*
 * Bottom tab bar of five tabs built from one inflated layout. Each tab's clickable view is tagged
 * with its index, and a click goes to selectTab. selectTab sets the old tab's icon to its normal
 * image and the new tab's icon to its selected image from TAB_ICON_RES, tells the switch listener,
 * and records the current tab. Tab 2 carries an updates badge and tab 3 a new-app badge. While tab
 * 3 is current and its badge is visible, a delayed message hides that badge after three seconds
 * and tells the visibility listener.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.support.ResourceIds;

public class NdBottomBar extends LinearLayout implements View.OnClickListener {
	public interface OnSwitchInnerContentListener{
		public void onSwitch( int from, int to );
	}
	
	public interface OnNewAppVisibility{
		void onVisibilityChanged( boolean visible );
	}
	
	private TextView updatesBadge;
	private TextView newAppBadge;

	private OnSwitchInnerContentListener switchListener;
	private OnNewAppVisibility newAppVisibilityListener;

	// [tab][0]: normal icon, [tab][1]: selected icon
	private static int[][] TAB_ICON_RES = new int[ 5 ][ 2 ];

	static {
		TAB_ICON_RES[ 0 ][ 0 ] = ResourceIds.DrawableIds.bottomTab0Normal;
		TAB_ICON_RES[ 0 ][ 1 ] = ResourceIds.DrawableIds.bottomTab0Selected;

		TAB_ICON_RES[ 1 ][ 0 ] = ResourceIds.DrawableIds.bottomTab1Normal;
		TAB_ICON_RES[ 1 ][ 1 ] = ResourceIds.DrawableIds.bottomTab1Selected;
		
		TAB_ICON_RES[ 2 ][ 0 ] = ResourceIds.DrawableIds.bottomTab2Normal;
		TAB_ICON_RES[ 2 ][ 1 ] = ResourceIds.DrawableIds.bottomTab2Selected;

		TAB_ICON_RES[ 3 ][ 0 ] = ResourceIds.DrawableIds.bottomTab3Normal;
		TAB_ICON_RES[ 3 ][ 1 ] = ResourceIds.DrawableIds.bottomTab3Selected;
		
		TAB_ICON_RES[ 4 ][ 0 ] = ResourceIds.DrawableIds.bottomTab4Normal;
		TAB_ICON_RES[ 4 ][ 1 ] = ResourceIds.DrawableIds.bottomTab4Selected;
	}
	
	private int getTabIconRes( int index, boolean selected ){
		// Callers pass only indexes in 0..4, since currentTab is set only within that range.
		return TAB_ICON_RES[ index ][ selected ? 1 : 0 ];
	}
	
	public NdBottomBar( Context context ){
		super( context );
		initTabs();
	}
	
	public NdBottomBar( Context context, AttributeSet attrs ){
		super( context, attrs );
		initTabs();
	}
	
	private void bindTabView( int iconId, int index, int labelId ){
		// The icon's parent is the clickable tab, so the tag and the listener go on it rather than
		// on the image.
		View tab = (View)((ImageView)findViewById( iconId
				)).getParent();
		
		tab.setTag( Integer.valueOf( index ) );
		tab.setOnClickListener( this );
	}

	private void bindUpdatesTab( int tabId, int index, int labelId ){
		RelativeLayout layout = (RelativeLayout)findViewById( tabId
				);
		
		layout.setTag( Integer.valueOf( index ) );
		layout.setOnClickListener( this );
		// The badge is looked up inside the tab layout, so setBadgeCount changes nothing until
		// this has run.
		updatesBadge = (TextView)layout.findViewById( ResourceIds.ViewIds.updatesBadge );
	}

	private void bindNewAppTab( int tabId, int index, int labelId ){
		RelativeLayout layout = (RelativeLayout)findViewById( tabId );

		layout.setTag( Integer.valueOf( index ) );
		layout.setOnClickListener( this );
		newAppBadge = (TextView)layout.findViewById( ResourceIds.ViewIds.newAppBadge );
	}

	/**
	 * -1 means no tab is selected yet, so the first selection has no old icon to reset.
	 */
	private int currentTab = -1;

	private static final int HIDE_DELAY_MS = 3000;
	private static final int MSG_HIDE_NEW_TIP = 100;

	/**
	 * Created without a looper, so it binds to the thread that builds the view, normally the UI
	 * thread.
	 */
	private Handler hideHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
				case MSG_HIDE_NEW_TIP:
					newAppBadge.setVisibility(View.INVISIBLE);
					if(newAppVisibilityListener!=null){
						newAppVisibilityListener.onVisibilityChanged(false);
					}
					break;
			}
		}
	};

	private void selectTab( int tag, boolean notify ){
		// Selecting the current tab again does nothing, including no listener call.
		if( currentTab != tag ){
			LinearLayout tabs = (LinearLayout)findViewById(
					ResourceIds.ViewIds.bottomBarTabs );
			int childCount = tabs.getChildCount();

			// Tabs 2 and 3 keep their icon deeper inside a layout that also holds a badge, so it
			// is found by id; other tabs have the icon as their first child.
			if( currentTab != -1 && currentTab < childCount ){
				ImageView oldIcon;
				if(2 == currentTab) {
					oldIcon = (ImageView)tabs.getChildAt(currentTab).findViewById(ResourceIds.ViewIds.bottomTab2Icon);
					
				} else if (3 == currentTab) {
					oldIcon = (ImageView) tabs.getChildAt(currentTab).findViewById(ResourceIds.ViewIds.bottomTab3Icon);
				} else {
					ViewGroup oldLayout = (ViewGroup)tabs.getChildAt(currentTab);
					oldIcon = (ImageView)oldLayout.getChildAt( 0 );
					
				}
				oldIcon.setImageResource( getTabIconRes(
						currentTab, false ) );
			}

			// Tags outside 0..4 are ignored and leave currentTab unchanged; a tag beyond the
			// inflated child count still becomes current, with no icon change.
			if( tag >= 0 && tag < 5 ){
				if( tag < childCount ){
					ImageView icon;
					if(2 == tag) {
						icon = (ImageView)tabs.getChildAt(tag).findViewById(ResourceIds.ViewIds.bottomTab2Icon);
					
					} else if (3 == tag) {
						icon = (ImageView) tabs.getChildAt(tag).findViewById(ResourceIds.ViewIds.bottomTab3Icon);
					} else {
						ViewGroup newLayout = (ViewGroup)tabs.getChildAt(tag);
						icon = (ImageView)newLayout.getChildAt( 0 );	
					}
					icon.setImageResource( getTabIconRes( tag, true ) );
				}
				if( switchListener != null && notify ) {
					// The listener sees the old index before currentTab is updated; on the first
					// selection, from is -1.
					switchListener.onSwitch( currentTab, tag );
				}

				currentTab = tag;

				// Selecting tab 3 while its badge shows starts the three-second hide timer.
				scheduleHideNewTip();
			}
		}
	}

	private void initTabs(){
		this.setOrientation( HORIZONTAL );

		LayoutInflater inflater = (LayoutInflater)
				getContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE );

		View view = inflater.inflate( 
				ResourceIds.LayoutIds.bottomBar, null );
		// The whole bar layout is a single child of this LinearLayout, and the tab views are found
		// inside it with findViewById.
		addView( view, new LayoutParams( 
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT ) );

		bindTabView( ResourceIds.ViewIds.bottomTab0Icon, 0, 
				ResourceIds.StringIds.bottomTab0Label );
		bindTabView( ResourceIds.ViewIds.bottomTab1Icon, 1, 
				ResourceIds.StringIds.bottomTab1Label );
		bindUpdatesTab( ResourceIds.ViewIds.bottomTab2, 2, 
				ResourceIds.StringIds.bottomTab2Label );
		bindNewAppTab( ResourceIds.ViewIds.bottomTab3, 3, 
				ResourceIds.StringIds.bottomTab3Label );
		bindTabView( ResourceIds.ViewIds.bottomTab4Icon, 4, 
				ResourceIds.StringIds.bottomTab4Label );
	}
	
	private void scheduleHideNewTip(){
		// Each qualifying call queues another hide message without removing earlier ones, so the
		// earliest pending one hides the badge.
		if(currentTab ==3 &&
		   newAppBadge.getVisibility() == View.VISIBLE){
			hideHandler.sendEmptyMessageDelayed(MSG_HIDE_NEW_TIP, HIDE_DELAY_MS);
		}
	}

	public void selectTabSilently( int tag ){
		selectTab( tag, false );
	}
	
	private int updatesCount = 0;
	private int newAppCount = 0;
	
	/**
	 * Tab 2's badge shows the sum of both counts: for example, 2 updates and 3 new apps display 5,
	 * and a total of 0 or less hides it. The counts are stored only when the badge view exists.
	 */
	public void setBadgeCount( int updatesCount, int newAppCount ){
		if( this.updatesBadge != null ){
			this.updatesCount = updatesCount;
			this.newAppCount = newAppCount;
			int count = this.updatesCount + this.newAppCount;
			
		    if( count <= 0 ) {
		    	updatesBadge.setVisibility( View.INVISIBLE );
		    } else {
		    	updatesBadge.setText( String.valueOf( count ) );
		    	updatesBadge.setVisibility( View.VISIBLE );
		    }
		}
	}
	
	/**
	 * Returns a new array of the updates count and the new-app count on each call.
	 */
	public int[] getBadgeCounts(){
		return new int[] {
			updatesCount, newAppCount
		};
	}
	
	/**
	 * Keeps newAppCount, so the updates badge then shows only the new-app count.
	 */
	public void clearUpdatesBadge() {
		setBadgeCount(0, newAppCount);
	}

	public void setNewAppCount(int newAppCount) {
		if ( newAppBadge != null ) {
			// Showing the badge notifies the listener with true, but hiding it through a zero
			// count does not notify false.
			if ( newAppCount <= 0 ) {
				newAppBadge.setVisibility(View.INVISIBLE);
			} else {
				newAppBadge.setText(String.valueOf( newAppCount ));
				newAppBadge.setVisibility(View.VISIBLE);
				if(newAppVisibilityListener!=null){
					newAppVisibilityListener.onVisibilityChanged(true);
				}
			}
			// If tab 3 is already current, a badge that has just appeared starts its hide timer at
			// once.
			scheduleHideNewTip();
		}
	}

	public void refreshBadges() {
		setBadgeCount( updatesCount, newAppCount );
	}

	public void clearNewAppBadge(){
		setNewAppCount(0);
	}

	public void cancelHideNewTip(){
		// Drops any pending hide, so a visible new-app badge stays until another call hides it.
		hideHandler.removeMessages( MSG_HIDE_NEW_TIP );
	}

	
	/**
	 * 监听器设置。
	 * @param listener
	 */
	public void setSwitchListener( OnSwitchInnerContentListener listener ) {
		//监听页面切换，onSwitch( int from, int to );
		this.switchListener = listener;
	}

	/**
	 * 监听器设置
	 * @param listener
	 */
	public void setNewAppVisibilityListener( OnNewAppVisibility listener ) {
		this.newAppVisibilityListener = listener;
	}
	@Override
	public void onClick( View v ){
		Integer index = (Integer)v.getTag();
		if( index != null ){
			// Views without an Integer tag are ignored; tab clicks always notify the switch
			// listener.
			selectTab( index.intValue(), true );
		}
	}
}
