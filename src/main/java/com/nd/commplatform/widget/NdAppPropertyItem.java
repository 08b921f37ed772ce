/*
 * Row layout with an icon, a text and an arrow image that NdAppPropertyHolder fills in and enables
 * or disables.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.support.ResourceIds;

public class NdAppPropertyItem extends RelativeLayout {
	public ImageView icon;
	public TextView text;
	public ImageView arrow;
	
	public NdAppPropertyItem( Context context ){
		super( context );
	}
	
	public NdAppPropertyItem( Context context, AttributeSet attrs ){
		super( context, attrs );
	}
	
	public NdAppPropertyItem( Context context, AttributeSet attrs,
			int defStyle ){
		super( context, attrs, defStyle );
	}
	
	private void bindViews(){
		// Looked up only after inflation; until then the holder's updateItem would find these
		// fields null.
		icon = (ImageView)findViewById( ResourceIds.ViewIds.propertyItemIcon );
		text = (TextView)findViewById( ResourceIds.ViewIds.propertyItemText );
		arrow = (ImageView)findViewById( ResourceIds.ViewIds.propertyItemArrow );
	}
	
	@Override
    protected void onFinishInflate(){
    	super.onFinishInflate();
    	
    	bindViews();
    }
}
