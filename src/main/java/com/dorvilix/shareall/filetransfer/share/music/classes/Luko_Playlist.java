/*
 * One media-store playlist, holding its id and display name as read by getPlaylists.
 */
package com.dorvilix.shareall.filetransfer.share.music.classes;

public class Luko_Playlist {

	public long mPlaylistId ;
	public String mPlaylistName;
	
	
	public Luko_Playlist(long mPlayListId, String mPlayListName) {
		this.mPlaylistId = mPlayListId;
		this.mPlaylistName = mPlayListName;
	
		
	}



}
