/*
 * Shows video folders, one row per Luko_VideoItems, with the folder name and "<n> File(s)" built
 * from getFolder_itemsSize. There is no click handling, so the rows only display. Rows are
 * recycled through a ViewHolder stored in the view's tag.
 */
package com.dorvilix.shareall.filetransfer.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorvilix.shareall.filetransfer.share.R;
import com.dorvilix.shareall.filetransfer.share.model.Luko_VideoItems;

import java.util.ArrayList;
import java.util.List;

public class Luko_VideocoverAdapter extends BaseAdapter {
	Context context;
	List<Luko_VideoItems> videoFolders = new ArrayList<Luko_VideoItems>();

	public  Luko_VideocoverAdapter(Context mContext,  List<Luko_VideoItems> videoFolders) {
		this.context = mContext;
		this.videoFolders = videoFolders;

	}

	@Override
	public int getCount() {

        // If videoFolders is null, the exception from size() is caught and the list has no rows.
        int size = 0;
        try {
            size = videoFolders.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the folder item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		
		if (convertView == null) {

			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				convertView = mInflater.inflate(R.layout.luko_adapter_videofolder_item, null);

			viewHolder= new ViewHolder();

			viewHolder.name  = (TextView) convertView.findViewById(R.id.audio_name);
			viewHolder.size  = (TextView) convertView.findViewById(R.id.audio_size);
			convertView.setTag(viewHolder);

		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}

		Luko_VideoItems iData = videoFolders.get(position);

		viewHolder.name.setText(iData.getFolder_name());
		// For example, a folder with 12 items shows "12 File(s)".
		viewHolder.size.setText(iData.getFolder_itemsSize()+" File(s)");

		return convertView;
	}
	/**
	 * Shared across getView calls and reassigned at the start of each one, so it only holds the
	 * current row's holder.
	 */
	ViewHolder viewHolder;
	
	private class ViewHolder{
    CheckBox checkBox;
    TextView name;
    TextView size;
}

	
	private String getHumanReadableSize(long size) {


		if (size < 1024) {
			return String.format(this.context.getString(R.string.app_size_b), (double) size);
		} 

		if (size < Math.pow(1024, 2)) {
			// The cast to double keeps the fraction, so 1536 bytes gives 1.5 instead of 1.
			return String.format(this.context.getString(R.string.app_size_kib), (double) size / 1024);
		}

		 
		if (size < Math.pow(1024, 3)) {
			return String.format(this.context.getString(R.string.app_size_mib), size / Math.pow(1024, 2));
		}

		return String.format(this.context.getString(R.string.app_size_gib), size / Math.pow(1024, 3));
	}


}
