/*
 * Category row whose single public title field is looked up by id after inflation; until
 * onFinishInflate runs, or if the layout lacks that id, the field is null.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.support.ResourceIds;

public class NdCategoryItem extends RelativeLayout {
	public TextView title;
	
	public NdCategoryItem( Context context ){
		super( context );
	}
	
	public NdCategoryItem( Context context, AttributeSet attrs ){
		super( context, attrs );
	}
	
	public NdCategoryItem( Context context, AttributeSet attrs,
			int defStyle ){
		super( context, attrs, defStyle );
	}
	
	private void bindViews(){
		title = (TextView)findViewById( ResourceIds.ViewIds.categoryItemTitle );
	}
	
	@Override
    protected void onFinishInflate(){
    	super.onFinishInflate();
    	
    	bindViews();
    }
}
