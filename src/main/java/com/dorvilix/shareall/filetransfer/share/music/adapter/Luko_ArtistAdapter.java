/*
 * Feeds a list of Luko_Artist objects into rows inflated from the luko_adapter_videofolder_item
 * layout, with the artist name in one text view and the artist id in parentheses in the other. A
 * new row has its views looked up once and stored in its tag. A recycled row gets them back from
 * that tag.
 */
package com.dorvilix.shareall.filetransfer.share.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorvilix.shareall.filetransfer.share.R;
import com.dorvilix.shareall.filetransfer.share.music.classes.Luko_Artist;

import java.util.ArrayList;
import java.util.List;

public class Luko_ArtistAdapter extends BaseAdapter {

    List<Luko_Artist> artists = new ArrayList<>();
    Context context;
    /**
     * Reassigned on each getView call, so it holds only the holder of the row bound last.
     */
    ViewHolder viewHolder;


    public Luko_ArtistAdapter(Context context, List<Luko_Artist> artists) {
        super();
        this.context = context;
        this.artists = artists;
    }

    @Override
    public int getCount() {
        int item;
        try {
            // If artists is null, size() throws and the catch reports 0 rows instead.
            item = artists.size();
        } catch (Exception e) {
            item = 0;
            e.printStackTrace();
        }
        return item;
    }

    @Override
    public Object getItem(int position) {
        // The position itself is returned as the item, not the artist.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.luko_adapter_videofolder_item, null);
            viewHolder = new ViewHolder();

            viewHolder.name = (TextView) convertView.findViewById(R.id.audio_name);
            viewHolder.size = (TextView)convertView.findViewById(R.id.audio_size);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Luko_Artist iData = artists.get(position);

        viewHolder.name.setText(iData.getmArtistName());
        // An id of 42, for example, is shown as "(42)".
        viewHolder.size.setText("("+iData.getmArtistId()+")");
        return convertView;
    }


    private class ViewHolder {
        TextView name,size;
        CheckBox checkBox;


    }
}
