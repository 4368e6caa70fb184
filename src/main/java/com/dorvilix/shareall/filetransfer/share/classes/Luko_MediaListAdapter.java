/*
 * Backs a ListView with Luko_MediaItem rows, each showing mTitle in the platform's one-line
 * layout. The list passed in is stored as is, not copied, so add and the caller's list grow
 * together.
 */
package com.dorvilix.shareall.filetransfer.share.classes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvilix.shareall.filetransfer.share.model.Luko_MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Media items shown by title, one row each. A null list starts empty.
 */
public class Luko_MediaListAdapter extends BaseAdapter {

	Context mContext;
	List<Luko_MediaItem> mItems;

	public Luko_MediaListAdapter(Context context, List<Luko_MediaItem> items, boolean isSender) {
		mContext = context;
		mItems = items == null ? new ArrayList<Luko_MediaItem>() : items;
	}

	public void add(Luko_MediaItem item) {
		mItems.add(item);
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when no recycled view is given. The root of
			// simple_list_item_1 is a TextView, which the cast below relies on.
			convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(mItems.get(position).mTitle);
		return convertView;
	}
}
