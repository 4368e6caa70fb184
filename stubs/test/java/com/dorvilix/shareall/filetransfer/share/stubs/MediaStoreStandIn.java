// Stands in for the device's media store (the "media" content provider) under Robolectric, which
// has none, with only what this app asks of it: images, audio media, audio albums, audio artists
// (and an artist's albums), playlists (and their members), video media and files, all answered
// from the files lying in Environment.getExternalStorageDirectory() when the query is made, plus
// album art URIs that have no art. It is used only by tests and a start class.
package com.dorvilix.shareall.filetransfer.share.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import org.robolectric.Robolectric;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * A content provider for the "media" authority backed by an in-memory SQLite database. Before
 * each query the tables are refilled by a recursive scan of the external storage, then the
 * caller's projection, selection, selectionArgs and sortOrder are run as SQL against the view for
 * the URI's table, so LIKE, = and ORDER BY behave as in the real media store.
 *
 * <p>The volume name in the URI (external, external_primary) is ignored; "internal" answers with
 * no rows. URIs for tables the real store has but this app never asks for (genres, thumbnails,
 * downloads...) give a null cursor. Ids are stable for a path for the life of the provider.
 *
 * <p>Values that have no tags to come from are plain and consistent: album is the parent folder
 * name (one album per folder), artist is {@code <unknown>}, track and duration are 0, year is
 * null, is_music is 1 for every audio file, and the *_key columns are the lower-cased names.
 * Playlists are the .m3u / .m3u8 files in storage, their members the audio files they list.
 *
 * <p>Register it in each test (Robolectric forgets providers between tests) with
 * {@link #register()}.
 */
public class MediaStoreStandIn extends ContentProvider {

    /** The media store's authority. */
    public static final String AUTHORITY = "media";

    /** What the real store gives for an unknown artist or album. */
    public static final String UNKNOWN = "<unknown>";

    static final int MEDIA_TYPE_NONE = 0;
    static final int MEDIA_TYPE_IMAGE = 1;
    static final int MEDIA_TYPE_AUDIO = 2;
    static final int MEDIA_TYPE_VIDEO = 3;
    static final int MEDIA_TYPE_PLAYLIST = 4;

    private static final Map<String, String> IMAGE_TYPES = new HashMap<>();
    private static final Map<String, String> AUDIO_TYPES = new HashMap<>();
    private static final Map<String, String> VIDEO_TYPES = new HashMap<>();
    private static final Map<String, String> PLAYLIST_TYPES = new HashMap<>();

    static {
        IMAGE_TYPES.put("jpg", "image/jpeg");
        IMAGE_TYPES.put("jpeg", "image/jpeg");
        IMAGE_TYPES.put("png", "image/png");
        IMAGE_TYPES.put("gif", "image/gif");
        IMAGE_TYPES.put("bmp", "image/x-ms-bmp");
        IMAGE_TYPES.put("webp", "image/webp");
        AUDIO_TYPES.put("mp3", "audio/mpeg");
        AUDIO_TYPES.put("wav", "audio/x-wav");
        AUDIO_TYPES.put("ogg", "audio/ogg");
        AUDIO_TYPES.put("flac", "audio/flac");
        AUDIO_TYPES.put("mid", "audio/midi");
        AUDIO_TYPES.put("xmf", "audio/midi");
        AUDIO_TYPES.put("aac", "audio/aac");
        AUDIO_TYPES.put("m4a", "audio/mp4");
        VIDEO_TYPES.put("mp4", "video/mp4");
        VIDEO_TYPES.put("mkv", "video/x-matroska");
        VIDEO_TYPES.put("3gp", "video/3gpp");
        VIDEO_TYPES.put("webm", "video/webm");
        PLAYLIST_TYPES.put("m3u", "audio/x-mpegurl");
        PLAYLIST_TYPES.put("m3u8", "audio/x-mpegurl");
    }

    /** The columns of the files table, in order; every media view offers all of them. */
    private static final String[][] FILE_COLUMNS = {
            {"_id", "INTEGER PRIMARY KEY"},
            {"_data", "TEXT"},
            {"_display_name", "TEXT"},
            {"title", "TEXT"},
            {"_size", "INTEGER"},
            {"mime_type", "TEXT"},
            {"media_type", "INTEGER"},
            {"date_added", "INTEGER"},
            {"date_modified", "INTEGER"},
            {"datetaken", "INTEGER"},
            {"bucket_id", "INTEGER"},
            {"bucket_display_name", "TEXT"},
            {"relative_path", "TEXT"},
            {"volume_name", "TEXT"},
            {"is_pending", "INTEGER"},
            {"is_trashed", "INTEGER"},
            {"is_favorite", "INTEGER"},
            {"width", "INTEGER"},
            {"height", "INTEGER"},
            {"orientation", "INTEGER"},
            {"description", "TEXT"},
            {"album", "TEXT"},
            {"album_id", "INTEGER"},
            {"album_key", "TEXT"},
            {"artist", "TEXT"},
            {"artist_id", "INTEGER"},
            {"artist_key", "TEXT"},
            {"album_artist", "TEXT"},
            {"composer", "TEXT"},
            {"title_key", "TEXT"},
            {"track", "INTEGER"},
            {"duration", "INTEGER"},
            {"year", "INTEGER"},
            {"bookmark", "INTEGER"},
            {"is_music", "INTEGER"},
            {"is_alarm", "INTEGER"},
            {"is_ringtone", "INTEGER"},
            {"is_notification", "INTEGER"},
            {"is_podcast", "INTEGER"},
            {"is_audiobook", "INTEGER"},
            {"is_recording", "INTEGER"},
    };

    private SQLiteDatabase db;

    // Ids handed out so far, kept across scans so a file (by path), an album (by folder) and an
    // artist (by name) keep their ids for the provider's life.
    private final Ids fileIds = new Ids();
    private final Ids albumIds = new Ids();
    private final Ids artistIds = new Ids();

    private static final class Ids {
        private final Map<String, Long> ids = new HashMap<>();
        private long next = 1;

        long idFor(String key) {
            Long id = ids.get(key);
            if (id == null) {
                id = next++;
                ids.put(key, id);
            }
            return id;
        }
    }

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
        StringBuilder sql = new StringBuilder("CREATE TABLE files (");
        StringBuilder columns = new StringBuilder();
        for (int i = 0; i < FILE_COLUMNS.length; i++) {
            if (i > 0) {
                sql.append(", ");
                columns.append(", ");
            }
            sql.append(FILE_COLUMNS[i][0]).append(' ').append(FILE_COLUMNS[i][1]);
            columns.append(FILE_COLUMNS[i][0]);
        }
        sql.append(")");
        db.execSQL(sql.toString());
        db.execSQL("CREATE TABLE playlist_members (_id INTEGER PRIMARY KEY, playlist_id INTEGER,"
                + " audio_id INTEGER, play_order INTEGER)");

        db.execSQL("CREATE VIEW file_view AS SELECT * FROM files");
        db.execSQL("CREATE VIEW images AS SELECT * FROM files WHERE media_type = " + MEDIA_TYPE_IMAGE);
        db.execSQL("CREATE VIEW audio AS SELECT * FROM files WHERE media_type = " + MEDIA_TYPE_AUDIO);
        db.execSQL("CREATE VIEW video AS SELECT * FROM files WHERE media_type = " + MEDIA_TYPE_VIDEO);
        db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album_id, album, album_key,"
                + " MIN(artist) AS artist, MIN(artist_id) AS artist_id, MIN(artist_key) AS artist_key,"
                + " COUNT(*) AS numsongs, MIN(year) AS minyear, MAX(year) AS maxyear,"
                + " NULL AS album_art"
                + " FROM audio GROUP BY album_id");
        // One row per (album, artist) pair, for content://media/<volume>/audio/artists/<id>/albums.
        db.execSQL("CREATE VIEW artist_albums AS SELECT al._id AS _id, al.album_id AS album_id,"
                + " al.album AS album, al.album_key AS album_key, x.artist AS artist,"
                + " x.artist_id AS artist_id, x.artist_key AS artist_key, al.numsongs AS numsongs,"
                + " x.n AS numsongs_by_artist, al.minyear AS minyear, al.maxyear AS maxyear,"
                + " al.album_art AS album_art"
                + " FROM albums al JOIN (SELECT album_id, artist_id, MIN(artist) AS artist,"
                + " MIN(artist_key) AS artist_key, COUNT(*) AS n FROM audio"
                + " GROUP BY album_id, artist_id) x ON x.album_id = al.album_id");
        db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, artist_key,"
                + " COUNT(DISTINCT album_id) AS number_of_albums, COUNT(*) AS number_of_tracks"
                + " FROM audio GROUP BY artist_id");
        db.execSQL("CREATE VIEW playlists AS SELECT _id, title AS name, _data, _display_name,"
                + " _size, mime_type, date_added, date_modified FROM files WHERE media_type = "
                + MEDIA_TYPE_PLAYLIST);
        // Member rows carry every audio column, with _id the member's own id as in the real store.
        StringBuilder members = new StringBuilder("CREATE VIEW playlist_members_view AS SELECT"
                + " m._id AS _id, m.playlist_id AS playlist_id, m.audio_id AS audio_id,"
                + " m.play_order AS play_order");
        for (String[] column : FILE_COLUMNS) {
            if (!column[0].equals("_id")) {
                members.append(", a.").append(column[0]).append(" AS ").append(column[0]);
            }
        }
        members.append(" FROM playlist_members m JOIN audio a ON a._id = m.audio_id");
        db.execSQL(members.toString());
        return true;
    }

    // ---------------------------------------------------------------------------------------
    // URI matching
    // ---------------------------------------------------------------------------------------

    /** What a URI names: a view, and a condition (with its arguments) that narrows it. */
    private static final class Target {
        final String view;
        final String condition;
        final String[] args;
        final String dirType;

        Target(String view, String condition, String[] args, String dirType) {
            this.view = view;
            this.condition = condition;
            this.args = args;
            this.dirType = dirType;
        }

        boolean isItem() {
            return dirType == null;
        }
    }

    /** Returns the target for the URI, or null when the real store would have no such table. */
    private static Target match(Uri uri) {
        if (uri == null || !AUTHORITY.equals(uri.getAuthority())) {
            return null;
        }
        List<String> s = uri.getPathSegments();
        if (s.size() < 2) {
            return null;
        }
        List<String> p = s.subList(1, s.size());
        int n = p.size();
        String a = p.get(0);
        String b = n > 1 ? p.get(1) : null;
        if (a.equals("file")) {
            return n == 1 ? dir("file_view", "vnd.android.cursor.dir/file") : n == 2 ? item("file_view", p.get(1)) : null;
        }
        if (a.equals("images") && "media".equals(b)) {
            return n == 2 ? dir("images", "vnd.android.cursor.dir/image") : n == 3 ? item("images", p.get(2)) : null;
        }
        if (a.equals("video") && "media".equals(b)) {
            return n == 2 ? dir("video", "vnd.android.cursor.dir/video") : n == 3 ? item("video", p.get(2)) : null;
        }
        if (!a.equals("audio") || b == null) {
            return null;
        }
        switch (b) {
            case "media":
                return n == 2 ? dir("audio", "vnd.android.cursor.dir/audio") : n == 3 ? item("audio", p.get(2)) : null;
            case "albums":
                return n == 2 ? dir("albums", "vnd.android.cursor.dir/albums") : n == 3 ? item("albums", p.get(2)) : null;
            case "artists":
                if (n == 2) {
                    return dir("artists", "vnd.android.cursor.dir/artists");
                }
                if (n == 3) {
                    return item("artists", p.get(2));
                }
                if (n == 4 && p.get(3).equals("albums") && isId(p.get(2))) {
                    return new Target("artist_albums", "artist_id = ?", new String[] {p.get(2)},
                            "vnd.android.cursor.dir/albums");
                }
                return null;
            case "playlists":
                if (n == 2) {
                    return dir("playlists", "vnd.android.cursor.dir/playlist");
                }
                if (n == 3) {
                    return item("playlists", p.get(2));
                }
                if (n >= 4 && n <= 5 && p.get(3).equals("members") && isId(p.get(2))) {
                    if (n == 4) {
                        return new Target("playlist_members_view", "playlist_id = ?",
                                new String[] {p.get(2)}, "vnd.android.cursor.dir/audio");
                    }
                    if (isId(p.get(4))) {
                        return new Target("playlist_members_view", "playlist_id = ? AND _id = ?",
                                new String[] {p.get(2), p.get(4)}, null);
                    }
                }
                return null;
            default:
                // albumart, genres and the rest are not tables this stand-in answers.
                return null;
        }
    }

    private static Target dir(String view, String type) {
        return new Target(view, null, new String[0], type);
    }

    private static Target item(String view, String id) {
        return isId(id) ? new Target(view, "_id = ?", new String[] {id}, null) : null;
    }

    private static boolean isId(String segment) {
        if (segment.isEmpty() || segment.length() > 18) {
            return false;
        }
        for (int i = 0; i < segment.length(); i++) {
            if (!Character.isDigit(segment.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isInternal(Uri uri) {
        List<String> s = uri.getPathSegments();
        return !s.isEmpty() && s.get(0).equals("internal");
    }

    // ---------------------------------------------------------------------------------------
    // Queries
    // ---------------------------------------------------------------------------------------

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        Target target = match(uri);
        if (target == null) {
            return null;
        }
        rescan();
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<>(Arrays.asList(target.args));
        if (target.condition != null) {
            where.append('(').append(target.condition).append(')');
        }
        if (isInternal(uri)) {
            // The internal volume (ringtones and the like) holds none of external storage's files.
            where.append(where.length() > 0 ? " AND " : "").append("(0)");
        }
        if (selection != null && !selection.trim().isEmpty()) {
            where.append(where.length() > 0 ? " AND " : "").append('(').append(selection).append(')');
            if (selectionArgs != null) {
                args.addAll(Arrays.asList(selectionArgs));
            }
        }
        Cursor c = db.query(target.view, projection, where.length() > 0 ? where.toString() : null,
                args.toArray(new String[0]), null, null,
                sortOrder == null || sortOrder.trim().isEmpty() ? null : sortOrder);
        try {
            // Copied out, so a later rescan cannot change rows under a cursor the caller still holds.
            MatrixCursor result = new MatrixCursor(c.getColumnNames(), Math.max(c.getCount(), 1));
            int columns = c.getColumnCount();
            while (c.moveToNext()) {
                Object[] row = new Object[columns];
                for (int i = 0; i < columns; i++) {
                    switch (c.getType(i)) {
                        case Cursor.FIELD_TYPE_INTEGER:
                            row[i] = c.getLong(i);
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            row[i] = c.getDouble(i);
                            break;
                        case Cursor.FIELD_TYPE_STRING:
                            row[i] = c.getString(i);
                            break;
                        case Cursor.FIELD_TYPE_BLOB:
                            row[i] = c.getBlob(i);
                            break;
                        default:
                            row[i] = null;
                    }
                }
                result.addRow(row);
            }
            if (getContext() != null) {
                result.setNotificationUri(getContext().getContentResolver(), uri);
            }
            return result;
        } finally {
            c.close();
        }
    }

    @Override
    public synchronized String getType(Uri uri) {
        Target target = match(uri);
        if (target == null) {
            return null;
        }
        if (!target.isItem()) {
            return target.dirType;
        }
        String path = pathOf(uri);
        if (path == null) {
            return null;
        }
        String mime = mimeTypeOf(extensionOf(new File(path).getName()));
        return mime != null ? mime : "application/octet-stream";
    }

    /**
     * Album art never exists here, so album art URIs throw FileNotFoundException, as the app's
     * callers expect. The app opens no other media URI, so nothing else is served either (under
     * Robolectric on JDK 17 a ParcelFileDescriptor also needs --add-opens java.base/java.io to be
     * closed).
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> s = uri.getPathSegments();
        if (s.size() >= 3 && s.get(1).equals("audio") && s.get(2).equals("albumart")) {
            throw new FileNotFoundException("No album art for " + uri);
        }
        throw new FileNotFoundException("The media store stand-in opens no files: " + uri);
    }

    /** The _data of the row a media item URI names, after a fresh scan, or null. */
    private String pathOf(Uri uri) {
        Target target = match(uri);
        if (target == null || !target.isItem() || isInternal(uri)) {
            return null;
        }
        rescan();
        Cursor c = db.query(target.view, new String[] {"_data"}, target.condition, target.args,
                null, null, null);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            c.close();
        }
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

    // ---------------------------------------------------------------------------------------
    // Scanning
    // ---------------------------------------------------------------------------------------

    /** Refills the tables from what lies in external storage now. Queries call it themselves. */
    public synchronized void rescan() {
        File root = Environment.getExternalStorageDirectory();
        List<File> found = new ArrayList<>();
        Set<File> nonMedia = new HashSet<>();
        if (root != null && root.isDirectory()) {
            walk(root, root, false, found, nonMedia, new HashSet<String>(), 0);
        }
        db.beginTransaction();
        try {
            db.delete("files", null, null);
            db.delete("playlist_members", null, null);
            Map<String, Long> audioByPath = new LinkedHashMap<>();
            List<Object[]> playlists = new ArrayList<>();
            for (File f : found) {
                String path = f.getAbsolutePath();
                String ext = extensionOf(f.getName());
                int mediaType = nonMedia.contains(f) ? MEDIA_TYPE_NONE : mediaTypeOf(ext);
                long id = fileIds.idFor(path);
                ContentValues v = describe(root, f, id, ext, mediaType);
                db.insert("files", null, v);
                if (mediaType == MEDIA_TYPE_AUDIO) {
                    audioByPath.put(path, id);
                } else if (mediaType == MEDIA_TYPE_PLAYLIST) {
                    playlists.add(new Object[] {id, f});
                }
            }
            long memberId = 1;
            for (Object[] playlist : playlists) {
                int order = 1;
                for (String entry : readPlaylist((File) playlist[1])) {
                    Long audioId = audioByPath.get(entry);
                    if (audioId == null) {
                        continue;
                    }
                    ContentValues m = new ContentValues();
                    m.put("_id", memberId++);
                    m.put("playlist_id", (Long) playlist[0]);
                    m.put("audio_id", audioId);
                    m.put("play_order", order++);
                    db.insert("playlist_members", null, m);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private void walk(File root, File dir, boolean hidden, List<File> found, Set<File> nonMedia,
            Set<String> seen, int depth) {
        if (depth > 64) {
            return;
        }
        try {
            if (!seen.add(dir.getCanonicalPath())) {
                return; // a link back to a folder already walked
            }
        } catch (IOException e) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        // The real scanner indexes files under hidden or .nomedia folders, but not as media.
        boolean noMedia = hidden || new File(dir, ".nomedia").exists();
        for (File child : children) {
            if (child.isDirectory()) {
                if (depth == 1 && dir.getName().equals("Android")
                        && (child.getName().equals("data") || child.getName().equals("obb"))) {
                    continue; // apps' private folders, which the media store does not scan
                }
                walk(root, child, noMedia || child.getName().startsWith("."), found, nonMedia,
                        seen, depth + 1);
            } else if (child.isFile()) {
                found.add(child);
                if (noMedia || child.getName().startsWith(".")) {
                    nonMedia.add(child);
                }
            }
        }
    }

    private ContentValues describe(File root, File f, long id, String ext, int mediaType) {
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        String title = dot > 0 ? name.substring(0, dot) : name;
        File parent = f.getParentFile();
        String parentName = parent == null ? "" : parent.getName();
        String parentPath = parent == null ? "" : parent.getAbsolutePath();
        long modified = f.lastModified();

        ContentValues v = new ContentValues();
        v.put("_id", id);
        v.put("_data", f.getAbsolutePath());
        v.put("_display_name", name);
        v.put("title", title);
        v.put("_size", f.length());
        v.put("mime_type", mimeTypeOf(ext));
        v.put("media_type", mediaType);
        v.put("date_added", modified / 1000);
        v.put("date_modified", modified / 1000);
        v.put("datetaken", modified);
        v.put("bucket_id", parentPath.toLowerCase(Locale.ROOT).hashCode());
        v.put("bucket_display_name", parentName);
        v.put("relative_path", relativePath(root, parent));
        v.put("volume_name", "external_primary");
        v.put("is_pending", 0);
        v.put("is_trashed", 0);
        v.put("is_favorite", 0);
        v.put("orientation", mediaType == MEDIA_TYPE_IMAGE ? Integer.valueOf(0) : null);
        boolean audio = mediaType == MEDIA_TYPE_AUDIO;
        v.put("is_music", audio ? 1 : 0);
        v.put("is_alarm", 0);
        v.put("is_ringtone", 0);
        v.put("is_notification", 0);
        v.put("is_podcast", 0);
        v.put("is_audiobook", 0);
        v.put("is_recording", 0);
        if (audio) {
            String album = parentName;
            v.put("album", album);
            v.put("album_id", albumIds.idFor(parentPath));
            v.put("album_key", album.toLowerCase(Locale.ROOT));
            v.put("artist", UNKNOWN);
            v.put("artist_id", artistIds.idFor(UNKNOWN));
            v.put("artist_key", UNKNOWN.toLowerCase(Locale.ROOT));
            v.put("title_key", title.toLowerCase(Locale.ROOT));
            v.put("track", 0);
            v.put("duration", 0);
        } else if (mediaType == MEDIA_TYPE_VIDEO) {
            v.put("duration", 0);
        }
        return v;
    }

    private static String relativePath(File root, File dir) {
        if (dir == null) {
            return "";
        }
        String r = root.getAbsolutePath();
        String d = dir.getAbsolutePath();
        if (d.equals(r)) {
            return "";
        }
        return d.startsWith(r + File.separator) ? d.substring(r.length() + 1) + "/" : d + "/";
    }

    /** The absolute paths an .m3u / .m3u8 file lists, relative entries taken from its folder. */
    private static List<String> readPlaylist(File playlist) {
        List<String> paths = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new FileReader(playlist))) {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("\uFEFF")) {
                    line = line.substring(1);
                }
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("file://")) {
                    line = Uri.parse(line).getPath();
                    if (line == null) {
                        continue;
                    }
                }
                line = line.replace('\\', '/');
                File f = line.startsWith("/") ? new File(line) : new File(playlist.getParentFile(), line);
                paths.add(f.toPath().normalize().toString());
            }
        } catch (IOException e) {
            // An unreadable playlist simply has no members.
        }
        return paths;
    }

    private static String extensionOf(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    private static int mediaTypeOf(String ext) {
        if (IMAGE_TYPES.containsKey(ext)) {
            return MEDIA_TYPE_IMAGE;
        }
        if (AUDIO_TYPES.containsKey(ext)) {
            return MEDIA_TYPE_AUDIO;
        }
        if (VIDEO_TYPES.containsKey(ext)) {
            return MEDIA_TYPE_VIDEO;
        }
        if (PLAYLIST_TYPES.containsKey(ext)) {
            return MEDIA_TYPE_PLAYLIST;
        }
        return MEDIA_TYPE_NONE;
    }

    private static String mimeTypeOf(String ext) {
        String mime = IMAGE_TYPES.get(ext);
        if (mime == null) {
            mime = AUDIO_TYPES.get(ext);
        }
        if (mime == null) {
            mime = VIDEO_TYPES.get(ext);
        }
        if (mime == null) {
            mime = PLAYLIST_TYPES.get(ext);
        }
        return mime;
    }
}
