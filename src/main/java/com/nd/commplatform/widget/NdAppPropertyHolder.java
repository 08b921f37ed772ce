/*
 * Base click handler that fills one NdAppPropertyItem from icon and text resources supplied by a
 * subclass. When disabled, updateItem shows the icon greyed out, hides the arrow and removes the
 * click listener. When enabled, it shows them normally and listens, and each click is forwarded to
 * onItemClick.
 */
package com.nd.commplatform.widget;

import android.view.View;

import com.nd.commplatform.support.DrawableUtil;

public class NdAppPropertyHolder implements View.OnClickListener {
	
	protected String title;
	private NdAppPropertyItem item;
	
	protected int getIconRes(){
		return 0;
	}
	
	protected int getTextRes(){
		return 0;
	}
	
	protected void onItemClick(){
		
	}
	
	public void bindItem( NdAppPropertyItem item ){
		this.item = item;
	}
	
	public void setTitle( String title ){
		this.title = title;
	}
	
	public void updateItem( boolean enabled ){
		// Does nothing until bindItem has supplied a row.
		if( item == null ){
			return;
		}
		
		if( !enabled ){
			item.icon.setImageDrawable(
					DrawableUtil.toDisabledDrawable( item.getResources(
							).getDrawable( getIconRes() ) ) );
			item.text.setText( getTextRes() );
			item.arrow.setVisibility( View.INVISIBLE );
			item.setOnClickListener( null );
		} else {
			item.icon.setImageDrawable(
					item.getResources().
					getDrawable( getIconRes() ) );
			item.text.setText( getTextRes() );
			item.arrow.setVisibility( View.VISIBLE );
			item.setOnClickListener( this );
		}
	}

	@Override
	public void onClick( View v ){
		onItemClick();
	}

}
