/*
 * Reads the device's external media store and turns its rows into lists of artist, album, playlist
 * and song objects. Each public getter pairs with a private make...Cursor method that fixes the
 * projection, selection and sort order. The getter walks the cursor from the first row, builds one
 * object per row by column position, closes the cursor and returns the list. The list is empty
 * when the query gives no cursor or no rows. getAlbums also calls getAudioPic for every album row,
 * so album lists carry cover bitmaps and cost one extra content read per album.
 */
package com.dorvilix.shareall.filetransfer.share.music.classes;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Luko_MusicLibrary {

	/**
	 * Used for every query; getAudioPic goes through the context's own resolver instead.
	 */
	ContentResolver resolver;
	/**
	 * Kept only for getAudioPic.
	 */
	Context context;

	public Luko_MusicLibrary(ContentResolver resolver, Context c) {
		super();
		this.resolver = resolver;
		this.context = c;

	}

	/*
	 * Artist Methods
	 */
	private final Cursor makeArtistCursor() {
		// Column order matters, because getArtists reads these columns by index 0 to 3.
		final String[] projection = new String[] { MediaStore.Audio.Artists._ID,
				MediaStore.Audio.Artists.ARTIST,
				MediaStore.Audio.Artists.NUMBER_OF_ALBUMS,
				MediaStore.Audio.Artists.NUMBER_OF_TRACKS };
		// A null selection returns every artist, sorted by the artist key column.
		return resolver.query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
				projection, null, null,
				MediaStore.Audio.Artists.ARTIST_KEY);
	}

	public ArrayList<Luko_Artist> getArtists() {
		ArrayList<Luko_Artist> mArtistsList = new ArrayList<Luko_Artist>();
		Cursor mCursor = makeArtistCursor();

		// moveToFirst returns false on an empty result, so the null case and the empty case both
		// reach the else branch and yield an empty list.
		if (mCursor != null && mCursor.moveToFirst()) {

			do {

				// Column 3 (track count) is passed before column 2 (album count), so the
				// constructor's third argument gets tracks and its fourth gets albums.
				mArtistsList.add(new Luko_Artist(mCursor.getLong(0), mCursor
						.getString(1), mCursor.getInt(3), mCursor.getInt(2)));

			} while (mCursor.moveToNext());
			if (mCursor != null) {
				mCursor.close();
			}
		} else {
			if (mCursor != null) {
				mCursor.close();
			}

		}

		return mArtistsList;

	}

	/*
	 * Album Methods
	 */

	private final Cursor makeAlbumCursor() {
		final String[] projection = new String[] { MediaStore.Audio.Albums._ID,
				MediaStore.Audio.Albums.ALBUM,
				MediaStore.Audio.Albums.ARTIST,
				MediaStore.Audio.Albums.NUMBER_OF_SONGS,
				MediaStore.Audio.Albums.FIRST_YEAR };
		return resolver.query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
				projection, null, null,
				MediaStore.Audio.Albums.ALBUM_KEY);
	}

	private final Cursor makeArtistAlbumCursor(Long artistId) {
		final String[] projection = new String[] { MediaStore.Audio.Albums._ID,
				MediaStore.Audio.Albums.ALBUM,
				MediaStore.Audio.Albums.ARTIST,
				MediaStore.Audio.Albums.NUMBER_OF_SONGS,
				MediaStore.Audio.Albums.FIRST_YEAR };
		// Artists.Albums.getContentUri limits the query to one artist's albums on the external
		// volume; artistId must be non-null because longValue is called on it.
		return resolver.query(MediaStore.Audio.Artists.Albums.getContentUri(
				MediaStore.VOLUME_EXTERNAL, artistId.longValue()), projection, null, null,
				MediaStore.Audio.Albums.ALBUM_KEY);
	}

	/**
	 * A null id lists every album and a non-null id lists only that artist's albums. Both cursors
	 * share one projection, so the row reading below serves both.
	 */
	public ArrayList<Luko_Album> getAlbums(Long id) {
		ArrayList<Luko_Album> mLukoAlbumList = new ArrayList<Luko_Album>();
		Cursor mCursor;
		long album_id;

		if (id != null) {
			mCursor = makeArtistAlbumCursor(id);
		} else {
			mCursor = makeAlbumCursor();
		}
		if (mCursor != null && mCursor.moveToFirst()) {

			do {

				album_id = mCursor.getLong(0);
				// FIRST_YEAR is read as a string, and the album id is kept so the cover is looked
				// up by the same id.
				mLukoAlbumList.add(new Luko_Album(album_id, mCursor.getString(1),
						mCursor.getString(2), mCursor.getInt(3), mCursor
								.getString(4), getAudioPic(album_id)));

			} while (mCursor.moveToNext());
			if (mCursor != null) {
				mCursor.close();
			}
		} else {
			if (mCursor != null) {
				mCursor.close();
			}
		}

		return mLukoAlbumList;

	}

	/*
	 * Playlist Methods
	 */
	private final Cursor makePlaylistCursor() {
		final String[] projection = new String[] {
				MediaStore.Audio.Playlists._ID,
				MediaStore.Audio.Playlists.NAME };
		// Playlists are sorted by the name column itself.
		return resolver.query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
				projection, null, null,
				MediaStore.Audio.Playlists.NAME);
	}

	public ArrayList<Luko_Playlist> getPlaylists() {
		ArrayList<Luko_Playlist> mLukoPlaylistList = new ArrayList<Luko_Playlist>();
		Cursor mCursor = makePlaylistCursor();
		if (mCursor != null && mCursor.moveToFirst()) {
			do {
				mLukoPlaylistList.add(new Luko_Playlist(mCursor.getLong(0),
						mCursor.getString(1)));
			} while (mCursor.moveToNext());
			if (mCursor != null) {
				mCursor.close();
			}
		} else {
			if (mCursor != null) {
				mCursor.close();
			}

		}

		return mLukoPlaylistList;
	}

	/*
	 * Songs Methods
	 */

	private final Cursor makeArtistSongCursor(Long id) {
		final StringBuilder mSelection = new StringBuilder();
		// The selection keeps only rows flagged as music that have a non-empty title.
		mSelection.append(MediaStore.Audio.Media.IS_MUSIC + "=1");
		mSelection.append(" AND " + MediaStore.Audio.Media.TITLE + " != ''");
		// The id is appended as text, so id 42 gives "... AND artist_id=42"; no selection
		// arguments are passed.
		mSelection.append(" AND " + MediaStore.Audio.Media.ARTIST_ID + "=" + id);

		final String[] projection = new String[] { MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.DATA
		};
		return resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				projection, mSelection.toString(), null,
				MediaStore.Audio.Media.TITLE_KEY);
	}

	public ArrayList<Luko_Song> getArtistSongs(Long id) {
		ArrayList<Luko_Song> mLukoSongList = new ArrayList<Luko_Song>();
		Cursor mCursor = makeArtistSongCursor(id);
		if (mCursor != null && mCursor.moveToFirst()) {
			do {
				// Duration is always -1 and the selection flag false here; the path is looked up
				// by column name, although it is the fifth column of the projection.
				mLukoSongList.add(new Luko_Song(mCursor.getLong(0), mCursor
						.getString(1), mCursor.getString(2), mCursor
						.getString(3), -1,
						mCursor.getString(mCursor
								.getColumnIndex(MediaStore.Audio.Media.DATA)),
						false));
			} while (mCursor.moveToNext());
			if (mCursor != null) {
				mCursor.close();
			}
		} else {
			if (mCursor != null) {
				mCursor.close();
			}

		}

		return mLukoSongList;

	}

	private final Cursor makeAlbumSongCursor(Long id) {
		final StringBuilder mSelection = new StringBuilder();
		mSelection.append(MediaStore.Audio.Media.IS_MUSIC + "=1");
		mSelection.append(" AND " + MediaStore.Audio.Media.TITLE + " != ''");
		mSelection.append(" AND " + MediaStore.Audio.Media.ALBUM_ID + "=" + id);
		final String[] projection = new String[] { MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.DATA };
		// Album tracks sort by track number, then by title key among equal track numbers.
		return resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				projection, mSelection.toString(), null,
				MediaStore.Audio.Media.TRACK + ", " + MediaStore.Audio.Media.TITLE_KEY);
	}

	public ArrayList<Luko_Song> getAlbumSongs(Long id) {
		ArrayList<Luko_Song> mLukoSongList = new ArrayList<Luko_Song>();
		Cursor mCursor = makeAlbumSongCursor(id);
		if (mCursor != null && mCursor.moveToFirst()) {
			do {
				mLukoSongList.add(new Luko_Song(mCursor.getLong(0), mCursor
						.getString(1), mCursor.getString(2), mCursor
						.getString(3), -1,
						mCursor.getString(mCursor
								.getColumnIndex(MediaStore.Audio.Media.DATA)),
						false));
			} while (mCursor.moveToNext());
			if (mCursor != null) {
				mCursor.close();
			}
		} else {
			if (mCursor != null) {
				mCursor.close();
			}

		}

		return mLukoSongList;

	}

	/**
	 * This query has no selection, unlike the artist and album ones, so every audio row comes back
	 * as a Luko_SongAll, including non-music entries and empty titles.
	 */
	public ArrayList<Luko_SongAll> getAllSongs() {
		ArrayList<Luko_SongAll> mSongList = new ArrayList<Luko_SongAll>();

		Cursor mCursor;
		final String[] projection = new String[] { MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.DATA };
		mCursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				projection, null, null,
				MediaStore.Audio.Media.TRACK + ", " + MediaStore.Audio.Media.TITLE_KEY);

		if (mCursor != null && mCursor.moveToFirst()) {
			do {
				mSongList.add(new Luko_SongAll(mCursor.getLong(0),
						mCursor.getString(1), mCursor.getString(2), mCursor
								.getString(3), -1, mCursor
								.getString(mCursor
										.getColumnIndex(MediaStore.Audio.Media.DATA)),
						false));
			} while (mCursor.moveToNext());
			if (mCursor != null) {
				mCursor.close();
			}
		} else {
			if (mCursor != null) {
				mCursor.close();
			}
		}

		return mSongList;

	}

	/**
	 * Opens the album-art entry for albumId under the media provider's albumart URI and decodes
	 * it. If the entry can't be opened, the IOException is caught and null is returned, and
	 * decodeStream also returns null for data it can't decode. The try-with-resources closes the
	 * stream in both cases.
	 */
	public Bitmap getAudioPic(long albumId) {        
        Bitmap bitmap = null;
        try (InputStream in = context.getContentResolver().openInputStream(ContentUris.withAppendedId( Uri.parse("content://media/external/audio/albumart"), albumId)))
        {   
            bitmap = BitmapFactory.decodeStream(in);    
        } catch (IOException e) {
            e.printStackTrace();
        }   
        return bitmap; 
    }

}
