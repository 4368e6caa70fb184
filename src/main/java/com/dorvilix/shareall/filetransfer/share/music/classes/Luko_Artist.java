/*
 * The constructor sets all four public, non-final fields. Getters cover only the id and name, so
 * the track and album counts are read from the fields.
 */
package com.dorvilix.shareall.filetransfer.share.music.classes;

/**
 * Plain holder for one MediaStore artist row.
 */
public class Luko_Artist {

	public long mArtistId;
	public String mArtistName;
	public int mTracksNumber;
	public int mAlbumsNumber;

	public Luko_Artist(long mArtistId, String mArtistName, int mTracksNumber, int mAlbumsNumber) {
		this.mArtistId = mArtistId;
		this.mArtistName = mArtistName;
		this.mTracksNumber = mTracksNumber;
		this.mAlbumsNumber = mAlbumsNumber;
	}

	public long getmArtistId() {
		return mArtistId;
	}

	public String getmArtistName() {
		return mArtistName;
	}
}
