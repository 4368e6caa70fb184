/*
 * Feeds a list of Luko_Album objects into rows inflated from the luko_adapter_album_item layout,
 * showing each album's name, artist name and bitmap. getView inflates a row only when there is
 * none to recycle and keeps its looked-up child views in the row's tag, so later binds skip
 * findViewById. The constructor keeps the caller's list by reference.
 */
package com.dorvilix.shareall.filetransfer.share.music.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilix.shareall.filetransfer.share.R;
import com.dorvilix.shareall.filetransfer.share.music.classes.Luko_Album;

import java.util.ArrayList;
import java.util.List;

public class Luko_AlbumrAdapter extends BaseAdapter {

    List<Luko_Album> albums = new ArrayList<>();
    Context context;
    /**
     * Shared across getView calls and reassigned at the start of each, so it only points at the
     * holder of the row bound last.
     */
    ViewHolder viewHolder;


    public Luko_AlbumrAdapter(Context context, List<Luko_Album> albums) {
        super();
        this.context = context;
        this.albums = albums;
    }

    @Override
    public int getCount() {
        int item;
        // A null album list makes size() throw; the catch turns that into a count of 0, so the
        // list shows empty.
        try {
            item = albums.size();
        } catch (Exception e) {
            item = 0;
            e.printStackTrace();
        }
        return item;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the album; albums.get(position) reaches the data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // No parent is passed to inflate, so the row's root gets no layout params generated
            // from a parent.
            convertView = layoutInflater.inflate(R.layout.luko_adapter_album_item, null);
            viewHolder = new ViewHolder();

            viewHolder.name = (TextView) convertView.findViewById(R.id.audio_namea);
            viewHolder.relAlbum = convertView.findViewById(R.id.rel_album_item);
            viewHolder.size = (TextView)convertView.findViewById(R.id.audio_sizea);
            viewHolder.ivIcon = (ImageView)convertView.findViewById(R.id.audio_icona);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Luko_Album iData = albums.get(position);

        Log.i("iamink","path =  "+iData.getmAlbumId());
        viewHolder.name.setText(iData.getmAlbumName());
        // Concatenating with an empty string shows a null artist name as the text "null".
        viewHolder.size.setText(""+iData.getmArtistName());
        viewHolder.ivIcon.setImageBitmap(iData.getBitmap_audio());

        return convertView;
    }


    private class ViewHolder {
        ImageView ivIcon;
        TextView name,size;
        CheckBox checkBox;
        RelativeLayout relAlbum;

    }
}
