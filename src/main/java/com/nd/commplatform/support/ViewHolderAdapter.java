/*
 * Base list adapter that gives each row one of two layouts and keeps a view holder per layout.
 * Subclasses report each position's type through getViewType, 0 for the first layout and 1 for the
 * second. They build a holder from an inflated row in createHolder and fill it in bindHolder. The
 * row count comes only from setCount, not from ArrayAdapter's own list. getView reuses a recycled
 * row only when it carries a holder tagged under the layout id of the needed type.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

public abstract class ViewHolderAdapter<T> extends ArrayAdapter {
    private Context context;
    private int firstLayoutId;
    private int secondLayoutId;
    /**
     * Defaults to 0, so no rows are shown until setCount is called.
     */
    private int count;

    public ViewHolderAdapter(Context context, int firstId, int secondId) {
        // ArrayAdapter gets the first layout id, but its own item list is never filled; getCount
        // below supplies the row count.
        super(context, firstId);

        this.context = context;
        this.firstLayoutId = firstId;
        this.secondLayoutId = secondId;
    }

    /**
     * Must return 0 or 1 for real rows; any other value leaves holder null and returns convertView
     * unchanged.
     */
    public abstract int getViewType(int pos);

    public abstract T createHolder(View view);

    public abstract void bindHolder(T holder, int pos);

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Overrides ArrayAdapter's count so that the list asks for exactly setCount rows.
     */
    public int getCount() {
        return this.count;
    }

    private T wrapHolder(View view) {
        return createHolder(view);
    }

    private T inflateHolder(int itemViewType, int position, View convertView) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Object holder;
        if (itemViewType == 0) {
            convertView = inflater.inflate(firstLayoutId, null);
            holder = createHolder(convertView); 
            convertView.setTag(firstLayoutId, holder);
        } else if (itemViewType == 1) {
            convertView = inflater.inflate(secondLayoutId, null);
            holder = createHolder(convertView);
            convertView.setTag(secondLayoutId, holder);
        } else {
            holder = null;
        }

        return (T)holder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       
        T holder = null;

        // Example: position 4 of type 1 with a null convertView inflates the second layout and
        // stores its holder under secondLayoutId.
        int itemViewType = getViewType(position);

        // Each layout stores its holder as a tag keyed by its own layout id,
        // so a recycled view of the other type gets inflated again.
        if (itemViewType == 0 && convertView == null) {
            // The keyed setTag needs an application resource id as its key, which a layout id is,
            // so the two layout ids serve as separate tag slots.
            convertView = inflater.inflate(firstLayoutId, null);
            holder = createHolder(convertView);
            convertView.setTag(firstLayoutId, holder);
        } else if (itemViewType == 1 && convertView == null) {
            convertView = inflater.inflate(secondLayoutId, null);
            holder = createHolder(convertView);
            convertView.setTag(secondLayoutId, holder);
        } else if (itemViewType == 0) {
            holder = (T)convertView.getTag(firstLayoutId);
            if (holder == null) {
                convertView = inflater.inflate(firstLayoutId, null);
                holder = createHolder(convertView);
                convertView.setTag(firstLayoutId, holder);
            }
        } else if (itemViewType == 1) {
            holder = (T)convertView.getTag(secondLayoutId);
            if (holder == null) {
                convertView = inflater.inflate(secondLayoutId, null);
                holder = createHolder(convertView);
                convertView.setTag(secondLayoutId, holder);
            }
        }

        // Runs for every row, new or recycled, so bindHolder must set every field it shows.
        bindHolder(holder, position);

        // Returns the view that may have been freshly inflated, not the one passed in, so the list
        // shows the view whose holder was bound.
        return convertView;
    }
}
