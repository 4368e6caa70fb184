/*
 * Holds the same fields as Luko_Song, but as a separate type built only by getAllSongs, with
 * duration -1 and the selection flag false. The two kinds of song list therefore can't be mixed.
 * Fields are public and also reachable through getters and setters, each of which touches only its
 * own field.
 */
package com.dorvilix.shareall.filetransfer.share.music.classes;

public class Luko_SongAll {

	public long mSongId;
	public String mSongName;
	public String mArtistName;
	public String mAlbumName;
	public int mDuration;
	/**
	 * Package-private, unlike the other fields, so code outside the package must go through
	 * isMusicSel and setIsMusicSel.
	 */
	boolean isMusicSel;
	public String song_path;
	
	 public boolean isMusicSel() {
		    return isMusicSel;
		  }
		  public void setIsMusicSel(boolean isMusicSel) {
		    this.isMusicSel = isMusicSel;
		  }

	public long getmSongId() {
		return mSongId;
	}

	public void setmSongId(long mSongId) {
		this.mSongId = mSongId;
	}

	public String getmSongName() {
		return mSongName;
	}

	public void setmSongName(String mSongName) {
		this.mSongName = mSongName;
	}

	public String getmArtistName() {
		return mArtistName;
	}

	public void setmArtistName(String mArtistName) {
		this.mArtistName = mArtistName;
	}

	public String getmAlbumName() {
		return mAlbumName;
	}

	public void setmAlbumName(String mAlbumName) {
		this.mAlbumName = mAlbumName;
	}

	public int getmDuration() {
		return mDuration;
	}

	public void setmDuration(int mDuration) {
		this.mDuration = mDuration;
	}

	public String getSong_path() {
		return song_path;
	}

	public void setSong_path(String song_path) {
		this.song_path = song_path;
	}

	public Luko_SongAll(long mSongId, String mSongName, String mArtistName,
			String mAlbumName, int mDuration,String song_path,boolean isMusicSel) {
		this.mSongId = mSongId;
		this.mSongName = mSongName;
		this.mArtistName = mArtistName;
		this.mAlbumName = mAlbumName;
		this.mDuration = mDuration;
		this.song_path=song_path;
		this.isMusicSel=isMusicSel;

	}

}
