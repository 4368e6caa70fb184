/*
 * Fragment that lets the user browse music as an album list, the songs of one album, or all songs,
 * and mark songs for sending. onCreate starts LoadAllData, which reads every song off the main
 * thread and builds the all-songs adapter in onPostExecute. onActivityCreated binds the views,
 * restores the list last shown from static flags in Luko_LoadAllGetData, loads albums on the main
 * thread and wires the click handlers. Selection is shared through Luko_LoadAllGetData.list_path:
 * each refresh method clears every song's flag and then sets it again where the song's path
 * appears in that list.
 */
package com.dorvilix.shareall.filetransfer.share.music;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvilix.shareall.filetransfer.share.R;
import com.dorvilix.shareall.filetransfer.share.fragments.Luko_MpFourFragm;
import com.dorvilix.shareall.filetransfer.share.music.adapter.Luko_AlbumrAdapter;
import com.dorvilix.shareall.filetransfer.share.music.adapter.Luko_ArtistAdapter;
import com.dorvilix.shareall.filetransfer.share.music.adapter.Luko_SongAdapter;
import com.dorvilix.shareall.filetransfer.share.music.adapter.Luko_SongAllAdapter;
import com.dorvilix.shareall.filetransfer.share.music.classes.Luko_Album;
import com.dorvilix.shareall.filetransfer.share.music.classes.Luko_Artist;
import com.dorvilix.shareall.filetransfer.share.music.classes.Luko_MusicLibrary;
import com.dorvilix.shareall.filetransfer.share.music.classes.Luko_Song;
import com.dorvilix.shareall.filetransfer.share.music.classes.Luko_SongAll;
import com.dorvilix.shareall.filetransfer.share.searchfiles.Luko_LoadAllGetData;

import java.util.ArrayList;

public class Luko_MusicActivity extends Fragment {
	Button btnSelectedAll;
	/**
	 * Set to the current instance in onActivityCreated, so other classes reach the fragment
	 * through getLukoMusicActivity_obj.
	 */
	public static Luko_MusicActivity lukoMusicActivity_obj;
	
	
	ArrayList<Luko_Artist> lukoArtist_arraylist;
	
	
	ArrayList<Luko_SongAll> songsall_arraylist;
	
	ArrayList<Luko_Song> songs_arraylist;
	
	Luko_MusicLibrary lukoMusicLibrary_obj;
	
	
	ArrayList<Luko_Album> albums_arraylist;
	public Luko_AlbumrAdapter lukoAlbumrAdapter_ob;
	Luko_ArtistAdapter lukoArtistAdapter_obj;
	public Luko_SongAdapter lukoSongAdapter_obj;
	public Luko_SongAllAdapter lukoSongAllAdapter_ob;
	
	/**
	 * State of the select-all toggle, applied only to the all-songs adapter; a new instance starts
	 * at false, so the label starts as "Select All".
	 */
	boolean isChecked=false;
	
	public ListView lvAlbum, lvArtist, lvplaylist, lvSongs;
	Button btnAlbum, btnAllSongs;
	
	TextView tvSelected;
	
	 /**
     * The fragment argument representing the section number for a
     * fragment.
     */
    private static final String ARG_POSITION = "position";

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static Luko_MusicActivity newInstance(int position) {
        // The position is passed through the arguments bundle under ARG_POSITION rather than a
        // constructor, so the framework can recreate the fragment with it.
        Luko_MusicActivity  f = new Luko_MusicActivity();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }
	
/**
 * INITIALIZATION
 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUserVisibleHint(false);
		// The load starts before any view exists; onPostExecute writes to lvSongs, so it relies on
		// onActivityCreated having already bound that list.
		new LoadAllData().execute();
		
		Log.i("iamino", " Images Fragment OnCreat");
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		 return inflater.inflate(R.layout.luko_activity_music2,parent,false);
	}
	
	 @Override
	 public void onActivityCreated(Bundle savedInstanceState) {
		 super.onActivityCreated(savedInstanceState);
		
		 // Views are looked up in the whole activity rather than in the inflated fragment view, so
		 // these ids must be unique across the activity's layout.
		 lvAlbum = (ListView)getActivity().findViewById(R.id.lv_album);
		lvArtist = (ListView)getActivity().findViewById(R.id.lv_artist);
		lvSongs = (ListView)getActivity().findViewById(R.id.lv_songs);
		 lvplaylist = (ListView)getActivity().findViewById(R.id.lv_playlist);
		 
		
		 btnAllSongs = (Button)getActivity().findViewById(R.id.btn_allsong);
		 
		 btnAlbum = (Button) getActivity().findViewById(R.id.btn_album);
		 
		 //selected all
		 tvSelected = (TextView) getActivity().findViewById(R.id.text_SelectAllMus);
		btnSelectedAll = (Button) getActivity().findViewById(R.id.check_boxSelectAllMuc);
			
		
		 lukoMusicActivity_obj = this;
		 
		 // music_createview only becomes true after a background load has finished; from then on
		 // the last shown list is restored: all songs if music_isAllSong, one album's songs if
		 // music_isMusicAlbumOpen, otherwise the album list.
		 if(Luko_LoadAllGetData.music_createview){
			 if(Luko_LoadAllGetData.music_isAllSong){
				
				 hide_all();
					lvSongs.setVisibility(View.VISIBLE);
				 lvSongs.setAdapter(lukoSongAllAdapter_ob);
			 }
			 else if(Luko_LoadAllGetData.music_isMusicAlbumOpen){
				 Luko_LoadAllGetData.music_isMusicFragment=true;
				 hide_all();
					lvSongs.setVisibility(View.VISIBLE);
					 lvSongs.setAdapter(lukoSongAdapter_obj);
			 }
			 
			 else{hide_all();
				 lvAlbum.setVisibility(View.VISIBLE);
					 lvAlbum.setAdapter(lukoAlbumrAdapter_ob);}
			
		 }
		
		
		 
		// Clearing both flags makes the next restore in onActivityCreated fall through to the
		// album list.
		btnAlbum.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				
					Luko_LoadAllGetData.music_isMusicAlbumOpen=false;
					Luko_LoadAllGetData.music_isAllSong=false;
					ALBUM();
				}
			});
			// Setting music_isAllSong makes the next restore show all songs instead of albums.
			btnAllSongs.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					Luko_LoadAllGetData.music_isMusicAlbumOpen=false;
					Luko_LoadAllGetData.music_isAllSong=true;
					SONGS();
				}
			});

			
		 // Albums are read synchronously on the main thread, and their adapter is set on lvAlbum
		 // here even after the restore step above.
		 lukoMusicLibrary_obj = new Luko_MusicLibrary(getActivity().getContentResolver(),getActivity());
			albums_arraylist = new ArrayList<Luko_Album>(lukoMusicLibrary_obj.getAlbums(null));
			lukoAlbumrAdapter_ob = new Luko_AlbumrAdapter(getActivity(), albums_arraylist);
			lvAlbum.setAdapter(lukoAlbumrAdapter_ob);
			lvAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// These flags make a later restore reopen this album's song list rather than
					// the album list.
					Luko_LoadAllGetData.music_isMusicAlbumOpen=true;
					Luko_LoadAllGetData.music_isAllSong=false;
					Luko_LoadAllGetData.music_isMusicFragment=true;
					 songs_arraylist = new ArrayList<Luko_Song>(lukoMusicLibrary_obj.getAlbumSongs(albums_arraylist.get(position).getmAlbumId()));
				lukoSongAdapter_obj = new Luko_SongAdapter(getActivity(), songs_arraylist);
					lvSongs.setAdapter(lukoSongAdapter_obj);
					hide_all();
					lvSongs.setVisibility(View.VISIBLE);
					
					// Runs after the new adapter is set, since album_songs_refresh notifies
					// lukoSongAdapter_obj and reads songs_arraylist.
					album_songs_refresh();
					Log.i("iamink", "albums_arraylist.get(position).getmAlbumId()  = "+ albums_arraylist.get(position).getmAlbumId());
					
				}

				
			});
			
			//select all
		 if(isChecked){
				// The label follows isChecked, not the actual selection in list_path.
				btnSelectedAll.setBackgroundResource(R.drawable.cbchk_blue);
				tvSelected.setText("UnSelect All");
			}
			else{
				btnSelectedAll.setBackgroundResource(R.drawable.cbunchk_blue);
				tvSelected.setText("Select All");
			}
			
			btnSelectedAll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.i("iamin", " Audio clicked");
					
					// Toggles selection only in the all-songs adapter. That adapter is created in
					// onPostExecute, so a tap before the background load has finished does nothing.
					// The flags are first matched to list_path, as songs may have been picked in an
					// album or a search since the list was last shown.
					if(lukoSongAllAdapter_ob==null){return;}
					allsongs_refresh();
					if(isChecked){isChecked=false;
					btnSelectedAll.setBackgroundResource(R.drawable.cbunchk_blue);
					lukoSongAllAdapter_ob.unselectAll();
					lukoSongAllAdapter_ob.notifyDataSetChanged();
					tvSelected.setText("Select All");
					}		
					
					else{isChecked=true;
					btnSelectedAll.setBackgroundResource(R.drawable.cbchk_blue);
					lukoSongAllAdapter_ob.selectAll();
					lukoSongAllAdapter_ob.notifyDataSetChanged();
					tvSelected.setText("UnSelect All");
					}
				}
			});
			
			
	}
	 
	/**
	 * AsyncTask to load Audios in background.
	 *
	 */
	private class LoadAllData extends AsyncTask<Void, Void, Void>{

		// Taken in onPreExecute, on the main thread while the fragment is attached, because
		// getActivity() is null once the fragment is detached.
		Context context;

		@Override
		protected Void doInBackground(Void... params) {
			
			// Runs off the main thread, so it uses the context taken in onPreExecute.
			lukoMusicLibrary_obj = new Luko_MusicLibrary(context.getContentResolver(), context);
			songsall_arraylist = new ArrayList<Luko_SongAll>(lukoMusicLibrary_obj.getAllSongs());
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Luko_LoadAllGetData.music_createview=true;
			// Built from songsall_arraylist, which doInBackground filled before this callback runs
			// on the main thread.
			lukoSongAllAdapter_ob = new Luko_SongAllAdapter(getActivity(), songsall_arraylist);
			// An album opened during the load keeps its songs in lvSongs.
			if(!Luko_LoadAllGetData.music_isMusicAlbumOpen){
			lvSongs.setAdapter(lukoSongAllAdapter_ob);}
			// Marks the freshly loaded songs that are already in list_path, so earlier selections
			// show as checked.
			allsongs_refresh();
		}
		
		@Override
		protected void onPreExecute() {
			// Runs on the main thread before doInBackground, so the application context is
			// available to the background step.
			context = getActivity().getApplicationContext();
		}
		
	}
	
	public void ALBUM(){
		hide_all();
		
		lvAlbum.setVisibility(View.VISIBLE);
		
	}
	public void ARTIST(){
		hide_all();
		lvArtist.setVisibility(View.VISIBLE);
		
	}
	public void showSongs(){
		hide_all();
		lvSongs.setVisibility(View.VISIBLE);
		
	}
	public void SONGS(){
		// Before the background load finishes this sets a null adapter, which leaves lvSongs empty
		// until onPostExecute sets the real one.
		lvSongs.setAdapter(lukoSongAllAdapter_ob);
		
		hide_all();
		lvSongs.setVisibility(View.VISIBLE);
		// Before the background load has finished there is no list to refresh yet.
		if(lukoSongAllAdapter_ob!=null){
		allsongs_refresh();}
	}
	
	/**
	 * Each show method calls this first, so only the list made visible afterwards is shown.
	 */
	public void hide_all(){
		lvAlbum.setVisibility(View.GONE);
		lvArtist.setVisibility(View.GONE);
		lvSongs.setVisibility(View.GONE);
		lvplaylist.setVisibility(View.GONE);
		
	}
	
	/**
	 * Needs songs_arraylist and lukoSongAdapter_obj from an album click. Example: list_path holds
	 * paths A and C and the album has A and B, so A ends selected and B unselected. Every song is
	 * compared with every path, so work grows with songs times paths.
	 */
	public void album_songs_refresh(){
		
		for (int k = 0; k < songs_arraylist.size(); k++) {// UN-SELCT ALL SONGS						
			songs_arraylist.get(k).setIsMusicSel(false);
								
		}						
			

		for (int i = 0; i < songs_arraylist.size(); i++) {
			Log.i("iamini", " appLists_array_obj path = "+ songs_arraylist.get(i).getSong_path());
									
			//Select the songs whose path is in the selected path list.
			for (int j = 0; j < Luko_LoadAllGetData.list_path.size(); j++) {
				Log.i("iamini", " appLists_array_obj path = " + Luko_LoadAllGetData.list_path.get(j));
				if (Luko_LoadAllGetData.list_path.get(j).equals(
									songs_arraylist.get(i).getSong_path())) {
					songs_arraylist.get(i).setIsMusicSel(true);
							}
						}
			}
			lukoSongAdapter_obj.notifyDataSetChanged();
		}
	
	/**
	 * Same two-pass matching as album_songs_refresh, over all songs; it notifies
	 * lukoSongAllAdapter_ob, so callers check that the adapter exists first.
	 */
	public void allsongs_refresh(){
		
		// The first pass clears every flag, so a song removed from list_path elsewhere no longer
		// shows as selected.
		for (int k = 0; k < songsall_arraylist.size(); k++) {// UN-SELCT ALL SONGS						
				songsall_arraylist.get(k).setIsMusicSel(false);
								
			}						
			

		for (int i = 0; i < songsall_arraylist.size(); i++) {
			Log.i("iamini", " appLists_array_obj path = "+ songsall_arraylist.get(i).getSong_path());
									
			//Select the songs whose path is in the selected path list.
			for (int j = 0; j < Luko_LoadAllGetData.list_path.size(); j++) {
				Log.i("iamini", " appLists_array_obj path = " + Luko_LoadAllGetData.list_path.get(j));
				if (Luko_LoadAllGetData.list_path.get(j).equals(
									songsall_arraylist.get(i).getSong_path())) {
					songsall_arraylist.get(i).setIsMusicSel(true);
							}
						}
			}
			lukoSongAllAdapter_ob.notifyDataSetChanged();

		}
	
	public static Luko_MusicActivity getLukoMusicActivity_obj() {
			return lukoMusicActivity_obj;
		}
	
	/**
	 * Called with true when this page becomes the visible one, which switches the shared flags so
	 * that the music fragment, not video or images, is marked current.
	 */
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		
		if(menuVisible){
			Luko_MpFourFragm.getVideoFragment_obj().isVideoFragment = false;
			Luko_LoadAllGetData.isImageFragment = false;
			Luko_LoadAllGetData.music_isMusicFragment = true;
			
		}
	}
}
