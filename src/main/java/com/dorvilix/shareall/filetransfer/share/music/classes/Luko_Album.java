/*
 * Holds one album row as public, non-final fields that callers can also change directly. The
 * constructor sets all six. Getters exist only for the id, album name, artist name and cover, so
 * the song count and the year, which is kept as text, are read from the fields.
 */
package com.dorvilix.shareall.filetransfer.share.music.classes;

import android.graphics.Bitmap;

/**
 * Plain holder for one MediaStore album row and its cover art (null when it has none).
 */
public class Luko_Album {

	public long mAlbumId;
	public String mAlbumName;
	public String mArtistName;
	public int mSongsNumber;
	public String mYear;
	public Bitmap bitmap_audio;

	public Luko_Album(long mAlbumId, String mAlbumName, String mArtistName, int mSongsNumber, String mYear, Bitmap bitmap_audio) {
		this.mAlbumId = mAlbumId;
		this.mAlbumName = mAlbumName;
		this.mArtistName = mArtistName;
		this.mSongsNumber = mSongsNumber;
		this.mYear = mYear;
		this.bitmap_audio = bitmap_audio;
	}

	public long getmAlbumId() {
		return mAlbumId;
	}

	public String getmAlbumName() {
		return mAlbumName;
	}

	public String getmArtistName() {
		return mArtistName;
	}

	public Bitmap getBitmap_audio() {
		return bitmap_audio;
	}
}
