package com.nd.commplatform.internal.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.nd.commplatform.friend.FriendHeaderListView;
import com.nd.commplatform.support.PinyinHelper;
import com.nd.commplatform.support.ValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 按拼音首字母分组的列表适配器，带浮动分组头
 * <p>
 * Each item's key is the first pinyin initial of its formatted name (A-Z), or "#" for any other
 * first character; items sort by key ("#" last), then by the initials of the whole name. The
 * filter keeps the items whose name or initials hold the filter text.
 */
public class SectionListAdapter<T> extends BaseAdapter implements AbsListView.OnScrollListener,
		FriendHeaderListView.PinnedHeaderAdapter {

	public interface LoadListener<T> {
		public void onLoaded();
	}

	public interface Callback<T> {
		public View createItemView(LayoutInflater inflater);

		public FriendItemHolder createItemHolder(View itemView);

		public void onItemClick(FriendItemHolder holder);

		public void bindItem(Object view, T item, String key, boolean isLast);

		public void bindHeader(Object view, String text, int alpha);

		public void onEmptyChanged(boolean emptyList);

		public Object createHeaderHolder(View header);
	}

	private static final class Row<T> {
		T item;
		String name;
		String initials;
		String key;
	}

	private Context context;
	private Callback<T> callback;
	/**
	 * all holds every row, sorted. rows is the filtered list that positions index into. sections
	 * lists the keys of rows in order.
	 */
	private List<Row<T>> all = new ArrayList<Row<T>>();
	private List<Row<T>> rows = new ArrayList<Row<T>>();
	private String[] sections = new String[0];
	private String filter;
	private boolean notified;

	public SectionListAdapter(Context context) {
		this.context = context;
	}

	public void setCallback(Callback<T> callback) {
		this.callback = callback;
	}

	public void setItems(T[] items, ValueFormatter<T> formatter, LoadListener<T> listener) {
		all = new ArrayList<Row<T>>();
		if (items != null) {
			for (T item : items) {
				Row<T> row = new Row<T>();
				row.item = item;
				row.name = formatter.format(item);
				// A null name is treated as empty. Its initials are then empty, so its key is "#".
				if (row.name == null) {
					row.name = "";
				}
				row.initials = PinyinHelper.toInitialsUpper(context, row.name);
				// Initials "ZS" give key "Z". Initials starting with anything outside A-Z, such as
				// "9K", give "#".
				char first = row.initials.length() > 0 ? row.initials.charAt(0) : '#';
				row.key = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
				all.add(row);
			}
		}
		Row<T>[] sorted = all.toArray(new Row[all.size()]);
		Arrays.sort(sorted, new Comparator<Row<T>>() {
			@Override
			public int compare(Row<T> a, Row<T> b) {
				// "#" is mapped to "~", which compares after "Z", so the "#" group sorts last.
				// Arrays.sort on objects is stable, so equal initials keep their input order.
				int c = sortKey(a.key).compareTo(sortKey(b.key));
				return c != 0 ? c : a.initials.compareTo(b.initials);
			}
		});
		all = new ArrayList<Row<T>>(Arrays.asList(sorted));
		// The current filter text still applies to the new items.
		applyFilter();
		// setItems does not notify the list itself. isDataSetNotified stays false until
		// notifyDataSetChanged is called.
		notified = false;
		if (listener != null) {
			listener.onLoaded();
		}
		// setCallback must come before setItems, or this throws. Emptiness is judged on all items,
		// not the filtered rows.
		callback.onEmptyChanged(all.isEmpty());
	}

	private static String sortKey(String key) {
		return "#".equals(key) ? "~" : key;
	}

	public void setFilter(String filter) {
		this.filter = filter;
		applyFilter();
		notifyDataSetChanged();
	}

	private void applyFilter() {
		rows = new ArrayList<Row<T>>();
		List<String> keys = new ArrayList<String>();
		// Case-insensitive on the name. The initials are already upper case, so the filter "zs"
		// matches initials "ZS".
		String upper = filter == null ? "" : filter.toUpperCase();
		for (Row<T> row : all) {
			if (upper.length() == 0 || row.name.toUpperCase().contains(upper) || row.initials.contains(upper)) {
				rows.add(row);
				// Keys are gathered in first-seen order. Since rows are sorted, that is section
				// order with no duplicates.
				if (!keys.contains(row.key)) {
					keys.add(row.key);
				}
			}
		}
		sections = keys.toArray(new String[keys.size()]);
	}

	public boolean isDataSetNotified() {
		return notified;
	}

	@Override
	public void notifyDataSetChanged() {
		notified = true;
		super.notifyDataSetChanged();
	}

	public Object[] getSections() {
		return sections;
	}

	/** 该分组第一行的位置；分组无行时为 -1 */
	public int getPositionForSection(int section) {
		if (section < 0 || section >= sections.length) {
			return -1;
		}
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).key.equals(sections[section])) {
				return i;
			}
		}
		return -1;
	}

	public void recycle() {
		all = new ArrayList<Row<T>>();
		rows = new ArrayList<Row<T>>();
		sections = new String[0];
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions give null instead of throwing.
		return position >= 0 && position < rows.size() ? rows.get(position).item : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A holder and click listener are made only for new views. Recycled views keep their
		// holder, and its position is updated below.
		if (view == null) {
			view = callback.createItemView(LayoutInflater.from(context));
			final FriendItemHolder holder = callback.createItemHolder(view);
			view.setTag(holder);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callback.onItemClick(holder);
				}
			});
		}
		FriendItemHolder holder = (FriendItemHolder) view.getTag();
		holder.setPosition(position);
		Row<T> row = rows.get(position);
		// The key is passed only on a section's first row. The last row of a section gets isLast.
		boolean first = position == 0 || !rows.get(position - 1).key.equals(row.key);
		boolean last = position == rows.size() - 1 || !rows.get(position + 1).key.equals(row.key);
		callback.bindItem(holder, row.item, first ? row.key : null, last);
		return view;
	}

	@Override
	public int getHeaderState(int position) {
		if (position < 0 || position >= rows.size()) {
			return STATE_HIDDEN;
		}
		// Pushed up when the next row starts another section. The last row overall stays visible.
		if (position + 1 < rows.size() && !rows.get(position + 1).key.equals(rows.get(position).key)) {
			return STATE_PUSHED_UP;
		}
		return STATE_VISIBLE;
	}

	@Override
	public void setHeaderAlpha(View header, int position, int alpha) {
		Object holder = header.getTag();
		if (holder == null) {
			holder = callback.createHeaderHolder(header);
			header.setTag(holder);
		}
		// position must be inside rows, or get throws.
		callback.bindHeader(holder, rows.get(position).key, alpha);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (view instanceof FriendHeaderListView) {
			((FriendHeaderListView) view).configureHeader(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
