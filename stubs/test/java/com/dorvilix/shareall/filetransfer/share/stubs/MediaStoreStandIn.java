// Stands in for the device's media store (the "media" content provider) under Robolectric, which
// has none, with only what this app asks of it: images, audio media, audio albums, audio artists
// (and an artist's albums), an empty playlists table and video media, all answered from the files
// lying in Environment.getExternalStorageDirectory() when the query is made, plus album art URIs
// that have no art. It is used only by tests and a start class.
package com.dorvilix.shareall.filetransfer.share.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A content provider for the "media" authority backed by an in-memory SQLite database. Before
 * each query the media table is refilled by a recursive scan of the external storage, then the
 * caller's projection, selection, selectionArgs and sortOrder are run as SQL against the table or
 * view the URI names, so LIKE, = and ORDER BY behave as in the real media store.
 *
 * <p>The volume name in the URI is ignored. URIs this app never asks for give a null cursor. Ids
 * are stable for a path (files) or a folder (albums) for the life of the provider.
 *
 * <p>Files are classed by extension. Audio files have no tags here: album is the parent folder
 * name, artist is {@code <unknown>}, track is 0, minyear is null, is_music is 1 and the *_key
 * columns are the lower-cased names. Register it in each test with {@link #register()}.
 */
public class MediaStoreStandIn extends ContentProvider {

    /** The media store's authority. */
    public static final String AUTHORITY = "media";

    /** What the real store gives for an unknown artist. */
    public static final String UNKNOWN = "<unknown>";

    // The one artist every audio file has, so its id never changes.
    private static final long UNKNOWN_ARTIST_ID = 1;

    // Extensions per kind; a kind is the URI segment before "media" (images/audio/video).
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> AUDIO = Arrays.asList("mp3", "wav", "ogg", "flac", "m4a", "aac", "mid");
    private static final List<String> VIDEO = Arrays.asList("mp4", "mkv", "3gp", "webm");

    // <kind>/media, optionally followed by an item id.
    private static final Pattern MEDIA = Pattern.compile("(images|audio|video)/media(?:/(\\d+))?");
    // audio/artists/<id>/albums
    private static final Pattern ARTIST_ALBUMS = Pattern.compile("audio/artists/(\\d+)/albums");

    private SQLiteDatabase db;
    private final Map<String, Long> fileIds = new HashMap<>();
    private final Map<String, Long> albumIds = new HashMap<>();

    /**
     * Creates the stand-in, attaches it for the "media" authority and registers it with
     * Robolectric's content resolver. Call it in each test (or start class) before the app
     * queries the media store.
     */
    public static MediaStoreStandIn register() {
        return Robolectric.buildContentProvider(MediaStoreStandIn.class).create(AUTHORITY).get();
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, kind TEXT, _data TEXT,"
                + " _display_name TEXT, title TEXT, _size INTEGER, datetaken INTEGER,"
                + " bucket_display_name TEXT, album TEXT, album_id INTEGER, album_key TEXT,"
                + " artist TEXT, artist_id INTEGER, artist_key TEXT, title_key TEXT,"
                + " track INTEGER, is_music INTEGER)");
        // Only audio rows have an album and an artist, so these views count audio only.
        db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, album_key, artist,"
                + " artist_id, COUNT(*) AS numsongs, NULL AS minyear"
                + " FROM media WHERE album_id IS NOT NULL GROUP BY album_id");
        db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, artist_key,"
                + " COUNT(DISTINCT album_id) AS number_of_albums, COUNT(*) AS number_of_tracks"
                + " FROM media WHERE artist_id IS NOT NULL GROUP BY artist_id");
        // Nothing in storage makes playlists in this app's runs, so the table stays empty.
        db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY, name TEXT)");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        if (!AUTHORITY.equals(uri.getAuthority()) || segments.size() < 2) {
            return null;
        }
        // The path after the volume name, e.g. "images/media" or "audio/artists/1/albums".
        String path = TextUtils.join("/", segments.subList(1, segments.size()));
        String table;
        String where = null;
        List<String> args = new ArrayList<>();
        Matcher m;
        if ((m = MEDIA.matcher(path)).matches()) {
            table = "media";
            where = "kind = ?";
            args.add(m.group(1));
            if (m.group(2) != null) {
                where += " AND _id = ?";
                args.add(m.group(2));
            }
        } else if ((m = ARTIST_ALBUMS.matcher(path)).matches()) {
            table = "albums";
            where = "artist_id = ?";
            args.add(m.group(1));
        } else if (path.equals("audio/albums")) {
            table = "albums";
        } else if (path.equals("audio/artists")) {
            table = "artists";
        } else if (path.equals("audio/playlists")) {
            table = "playlists";
        } else {
            return null;
        }

        // The caller's selection is used as given, its arguments after the URI's own.
        if (!TextUtils.isEmpty(selection)) {
            where = (where == null ? "" : where + " AND ") + "(" + selection + ")";
            if (selectionArgs != null) {
                args.addAll(Arrays.asList(selectionArgs));
            }
        }
        rescan();
        Cursor c = db.query(table, projection, where, args.toArray(new String[0]), null, null,
                TextUtils.isEmpty(sortOrder) ? null : sortOrder);
        c.getCount(); // reads every row now, before a later rescan can change them
        return c;
    }

    /** Album art never exists here, and the app opens no other media URI. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        throw new FileNotFoundException("No file for " + uri);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("The media store stand-in is read-only: " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The media store stand-in is read-only: " + uri);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The media store stand-in is read-only: " + uri);
    }

    /** Refills the media table from what lies in external storage now. */
    private void rescan() {
        db.beginTransaction();
        try {
            db.delete("media", null, null);
            File root = Environment.getExternalStorageDirectory();
            if (root != null) {
                scan(root);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private void scan(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children); // the same order, so the same ids, on every run
        for (File f : children) {
            if (f.isDirectory()) {
                scan(f);
            } else {
                addFile(f);
            }
        }
    }

    private void addFile(File f) {
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        String kind = IMAGES.contains(ext) ? "images" : AUDIO.contains(ext) ? "audio"
                : VIDEO.contains(ext) ? "video" : null;
        if (kind == null) {
            return;
        }
        String title = dot > 0 ? name.substring(0, dot) : name;
        File folder = f.getParentFile();

        ContentValues v = new ContentValues();
        v.put("_id", idFor(fileIds, f.getAbsolutePath()));
        v.put("kind", kind);
        v.put("_data", f.getAbsolutePath());
        v.put("_display_name", name);
        v.put("title", title);
        v.put("_size", f.length());
        v.put("datetaken", f.lastModified());
        v.put("bucket_display_name", folder.getName());
        if (kind.equals("audio")) {
            v.put("album", folder.getName());
            v.put("album_id", idFor(albumIds, folder.getAbsolutePath()));
            v.put("album_key", folder.getName().toLowerCase(Locale.ROOT));
            v.put("artist", UNKNOWN);
            v.put("artist_id", UNKNOWN_ARTIST_ID);
            v.put("artist_key", UNKNOWN.toLowerCase(Locale.ROOT));
            v.put("title_key", title.toLowerCase(Locale.ROOT));
            v.put("track", 0);
            v.put("is_music", 1);
        }
        db.insert("media", null, v);
    }

    /** The id already given to key, or the next free one. */
    private static long idFor(Map<String, Long> ids, String key) {
        Long id = ids.get(key);
        if (id == null) {
            id = ids.size() + 1L;
            ids.put(key, id);
        }
        return id;
    }
}
