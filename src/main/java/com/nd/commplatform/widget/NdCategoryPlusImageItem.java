/*
 * Category row with an icon as well as a title. Both public fields are found by id once inflation
 * finishes and stay null before that.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.support.ResourceIds;

public class NdCategoryPlusImageItem extends RelativeLayout {
	public TextView title;
	public ImageView icon;
	
	public NdCategoryPlusImageItem( Context context ){
		super( context );
	}
	
	public NdCategoryPlusImageItem( Context context, AttributeSet attrs ){
		super( context, attrs );
	}
	
	public NdCategoryPlusImageItem( Context context, AttributeSet attrs,
			int defStyle ){
		super( context, attrs, defStyle );
	}
	
	private void bindViews(){
		icon = (ImageView)findViewById( ResourceIds.ViewIds.categoryItemIcon );
		// The title uses the same view id as in NdCategoryItem.
		title = (TextView)findViewById( ResourceIds.ViewIds.categoryItemTitle );
	}
	
	@Override
    protected void onFinishInflate(){
    	super.onFinishInflate();
    	
    	bindViews();
    }
}
