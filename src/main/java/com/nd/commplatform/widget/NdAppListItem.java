/*
 * List row layout whose public fields give direct access to the icon, title, rating bar and info
 * views. Each view is looked up by id once inflation has finished.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.support.ResourceIds;

public class NdAppListItem extends RelativeLayout {
	public ImageView icon;
	public TextView title;
	public RatingBar ratingBar;
	public TextView info;
	
	public NdAppListItem( Context context ){
		super( context );
	}
	
	public NdAppListItem( Context context, AttributeSet attrs ){
		super( context, attrs );
	}
	
	public NdAppListItem( Context context, AttributeSet attrs,
			int defStyle ){
		super( context, attrs, defStyle );
	}
	
	private void bindViews(){
		// The fields stay null until onFinishInflate runs, and a view id missing from the layout
		// leaves its field null.
		icon = (ImageView)findViewById( ResourceIds.ViewIds.appListItemIcon );
		title = (TextView)findViewById( ResourceIds.ViewIds.appListItemTitle );
		ratingBar = (RatingBar)findViewById( ResourceIds.ViewIds.appListItemRating );
		info = (TextView)findViewById( ResourceIds.ViewIds.appListItemInfo );
	}
	
	@Override
    protected void onFinishInflate(){
    	super.onFinishInflate();
    	
    	bindViews();
    }
	
	
}
