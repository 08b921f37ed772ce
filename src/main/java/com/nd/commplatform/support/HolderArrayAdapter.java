/*
 * List adapter that reuses row views through a holder stored in each view's tag. Subclasses build
 * a holder from a newly inflated row and fill it for a position. getView calls createHolder only
 * for new rows and calls bindHolder for every row. The row count comes from setCount rather than
 * from the adapter's items.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

public abstract class HolderArrayAdapter<T> extends ArrayAdapter
{
	private Context context;
	
	private int layoutId;
	
	/**
	 * Starts at 0, so no rows show until setCount is called.
	 */
	private int count;
	
	private T holder;
	
	public HolderArrayAdapter(Context context, int layoutId) 
	{
		super(context, layoutId);
		this.context = context;
		this.layoutId = layoutId;
	}
	
	public abstract T createHolder(View convertView);
	
	public abstract void bindHolder(T holder, int position);

	public void setCount(int count)
	{
		this.count = count;
	}
	
	@Override
	public int getCount()
	{
		return this.count;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		if (convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(layoutId, null);
			
			holder = this.createHolder(convertView);
			
			convertView.setTag(holder);
		}
		else
		{
			// The tag is cast to T, so every recycled view handed back must have come from this
			// adapter.
			holder = (T) convertView.getTag();
		}
		
		this.bindHolder(holder, position);
		
		return convertView;
	}
}
