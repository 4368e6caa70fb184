/*
 * Robolectric tests that drive the file picker, Luko_LoadingActivity, tab by tab over the sample
 * media and launcher app that AppHost installs. They check what each tap adds to the shared static
 * selection Luko_LoadAllGetData.list_path, the count shown on the fab view, and the running total
 * from Luko_MediaItem.getTotal_files_size. Every test starts from openThePicker, which resets the
 * selection, launches through the splash and opens a fresh picker. Lists that load off the main
 * thread are awaited with AppHost.waitUntil before their rows are built through the adapter and
 * tapped. Positions 1 to 4 in the tab strip are photos, music, apps and files; the video lists
 * show before any tab is clicked.
 */
package com.dorvilix.shareall.filetransfer.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dorvilix.shareall.filetransfer.share.activities.Luko_LoadingActivity;
import com.dorvilix.shareall.filetransfer.share.activities.Luko_SenderActivity;
import com.dorvilix.shareall.filetransfer.share.activities.Luko_Splash;
import com.dorvilix.shareall.filetransfer.share.adapter.Luko_apkzAdapter;
import com.dorvilix.shareall.filetransfer.share.images_handling.Luko_CamModel;
import com.dorvilix.shareall.filetransfer.share.images_handling.Luko_CamPhotoAdapter;
import com.dorvilix.shareall.filetransfer.share.model.Luko_MediaItem;
import com.dorvilix.shareall.filetransfer.share.music.Luko_MusicActivity;
import com.dorvilix.shareall.filetransfer.share.music.classes.Luko_MusicLibrary;
import com.dorvilix.shareall.filetransfer.share.searchfiles.Luko_LoadAllGetData;
import com.dorvilix.shareall.filetransfer.share.stubs.MediaStoreStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChooseFilesTest {

    /**
     * Some tests replace this with a rebuilt picker, and the helpers below always read whichever
     * one is current.
     */
    Luko_LoadingActivity picker;

    @Before
    public void openThePicker() throws Exception {
        // The app's statics outlive an activity, and every test runs in one process.
        Luko_LoadAllGetData.list_path.clear();
        Luko_LoadAllGetData.isSearched_open = false;
        // AppHost.launch writes the sample media, installs the launcher app, grants the storage
        // permissions, registers MediaStoreStandIn and passes the splash into the main screen
        // before the picker is built.
        AppHost.launch();
        picker = Robolectric.buildActivity(Luko_LoadingActivity.class).setup().get();
        // Runs the work posted to the main thread, so the video folder list is bound before the
        // first test counts its rows without waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Absolute path of a file under the external storage root, the form the selection holds, e.g.
     * Movies/clip.mp4 becomes the root's path plus /Movies/clip.mp4.
     */
    private String path(String storagePath) {
        return AppHost.storage(storagePath).getPath();
    }

    /**
     * Clicks the tab's view by its index in the tab strip, then idles the main looper so the
     * switch runs. Loads that a tab starts on other threads still need waitUntil.
     */
    private void tab(int position) {
        ((android.view.ViewGroup) picker.findViewById(R.id.tabHost)).getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view of the given id in the row at position, as the adapter binds it. */
    private void tapInRow(AbsListView list, int position, int id) {
        // A fresh row is built with no convertView, so the click reaches the listener the adapter
        // attaches while binding, not the list's own item-click listener.
        list.getAdapter().getView(position, null, list).findViewById(id).performClick();
    }

    /**
     * Checks both the adapter class and the visibility, so a list that is loaded but hidden, or
     * visible but still holding another adapter, does not pass.
     */
    private void waitForAdapter(final int listId, final Class<?> type) throws InterruptedException {
        AppHost.waitUntil(() -> {
            ListAdapter adapter = ((AbsListView) picker.findViewById(listId)).getAdapter();
            return type.isInstance(adapter) && picker.findViewById(listId).getVisibility() == View.VISIBLE;
        });
    }

    /**
     * The fab's text is the selection count as the app shows it, e.g. "1" after one pick.
     */
    private String counter() {
        return ((TextView) picker.findViewById(R.id.fab)).getText().toString();
    }

    /**
     * One sample video gives one folder row. Opening it and tapping the video row selects the
     * video's path and sets the count to 1. Back then returns from the file list to the folder
     * list.
     */
    @Test
    public void videoTabOpensAFolderAndSelectsAVideoThenBackLeavesTheFolder() throws Exception {
        AbsListView folders = picker.findViewById(R.id.lv_video_folder);
        assertEquals(1, folders.getAdapter().getCount());
        folders.performItemClick(null, 0, 0);
        waitForAdapter(R.id.lv_video_files, com.dorvilix.shareall.filetransfer.share.adapter.Luko_VideoItemsadapter.class);

        tapInRow((AbsListView) picker.findViewById(R.id.lv_video_files), 0, R.id.rel_videos);
        assertEquals(Collections.singletonList(path("Movies/clip.mp4")), Luko_LoadAllGetData.list_path);
        assertEquals("1", counter());

        picker.onBackPressed();
        assertEquals(View.VISIBLE, folders.getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.lv_video_files).getVisibility());
    }

    @Test
    public void videoTabAndTheLoaderCopeWithAStorageThatCannotBeListed() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // Moves the storage directory aside and puts an empty file in its place, so File.listFiles
        // on the root returns null. Both calls must succeed, or the test fails here before any
        // loading.
        assertTrue(root.renameTo(new File(root.getPath() + "-gone")) && root.createNewFile());
        // The splash is run again so it loads over the altered storage. Only the activity it
        // starts is awaited, and that activity is not built.
        AppHost.waitForNextActivity(Robolectric.buildActivity(Luko_Splash.class).setup().get());
        picker = Robolectric.buildActivity(Luko_LoadingActivity.class).setup().get();
        // Both the video folders and, after the tab switch, the camera photos are expected to come
        // back as present but empty adapters.
        assertEquals(0, ((AbsListView) picker.findViewById(R.id.lv_video_folder)).getAdapter().getCount());
        tab(1);
        waitForAdapter(R.id.lv_camera_images, Luko_CamPhotoAdapter.class);
        assertEquals(0, ((AbsListView) picker.findViewById(R.id.lv_camera_images)).getAdapter().getCount());
    }

    @Test
    public void photoTabShowsCameraPhotosByDayAndAFoldersImages() throws Exception {
        // One camera photo gives two rows: the day header at index 0 and a row of photos at index
        // 1, which is where the tap lands.
        tab(1);
        waitForAdapter(R.id.lv_camera_images, com.dorvilix.shareall.filetransfer.share.images_handling.Luko_CamPhotoAdapter.class);
        AbsListView camera = picker.findViewById(R.id.lv_camera_images);
        assertEquals(2, camera.getAdapter().getCount());
        // The assertion needs DATE_TAKEN for the sample photo to match its file's last-modified
        // time, formatted the way Luko_GetCamPhoto formats days.
        String day = new java.text.SimpleDateFormat("dd MMM yyyy", java.util.Locale.getDefault())
                .format(new java.util.Date(AppHost.storage("DCIM/Camera/IMG_0001.jpg").lastModified()));
        assertEquals(day, ((TextView) camera.getAdapter().getView(0, null, camera).findViewById(R.id.headerText)).getText());
        tapInRow(camera, 1, R.id.iv_pic);
        assertEquals(Collections.singletonList(path("DCIM/Camera/IMG_0001.jpg")), Luko_LoadAllGetData.list_path);

        // The folder button switches to the folder grid. The grid's order is not pinned here, so
        // the Holidays cell is found by its label.
        picker.findViewById(R.id.btn_folder).performClick();
        AbsListView folders = picker.findViewById(R.id.gv_folder);
        int holidays = -1;
        for (int i = 0; i < folders.getAdapter().getCount(); i++) {
            View cell = folders.getAdapter().getView(i, null, folders);
            if ("Holidays".contentEquals(((TextView) cell.findViewById(R.id.tv_folder)).getText())) {
                holidays = i;
            }
        }
        folders.performItemClick(null, holidays, 0);
        AbsListView images = picker.findViewById(R.id.gv_folder_images);
        // Holidays holds only beach.png. Tapping it appends after the camera photo, so the
        // selection keeps tap order and the count reads 2.
        assertEquals(1, images.getAdapter().getCount());
        tapInRow(images, 0, R.id.iv_image);
        assertEquals(Arrays.asList(path("DCIM/Camera/IMG_0001.jpg"), path("Pictures/Holidays/beach.png")), Luko_LoadAllGetData.list_path);
        assertEquals("2", counter());
    }

    @Test
    public void photoTabCameraRowsFollowTheDaysAsTheyChange() throws Exception {
        tab(1);
        waitForAdapter(R.id.lv_camera_images, Luko_CamPhotoAdapter.class);
        Luko_CamPhotoAdapter days = (Luko_CamPhotoAdapter) ((AbsListView) picker.findViewById(R.id.lv_camera_images)).getAdapter();
        // Four copies of one model, enough to span two rows of a day.
        List<Object> four = new ArrayList<>(Collections.nCopies(4, new Luko_CamModel(path("DCIM/Camera/IMG_0001.jpg"), false)));
        // add appends a day after the camera day and insert puts one before it, so the count must
        // follow changes at both ends.
        days.add(Collections.singletonMap("01 Jan 2020", Collections.singletonList(four.get(0))));
        days.insert(Collections.singletonMap("31 Dec 2099", four), 0);
        // 31 Dec 2099: header and two rows; the camera day and 01 Jan 2020: a header and a row each.
        assertEquals(7, days.getCount());
        // Trace of the seven rows: 0 is the 2099 header, 1 holds three photos, 2 holds the fourth,
        // 3 and 4 are the camera day, and 5 and 6 are 01 Jan 2020. Row 2 therefore has one photo.
        assertEquals(1, days.getItem(2).get("31 Dec 2099").size());
    }

    /**
     * Select all picks the one song. The album button shows the album list, and opening the first
     * album lists its single song under the name "song". Back returns to the album list and hides
     * the songs, and the music fragment's static handle is still set.
     */
    @Test
    public void musicTabSelectsAllSongsAndListsAnAlbumsSongs() throws Exception {
        tab(2);
        waitForAdapter(R.id.lv_songs, com.dorvilix.shareall.filetransfer.share.music.adapter.Luko_SongAllAdapter.class);
        picker.findViewById(R.id.check_boxSelectAllMuc).performClick();
        assertEquals(Collections.singletonList(path("Music/song.mp3")), Luko_LoadAllGetData.list_path);
        assertEquals("1", counter());

        picker.findViewById(R.id.btn_album).performClick();
        AbsListView albums = picker.findViewById(R.id.lv_album);
        assertEquals(View.VISIBLE, albums.getVisibility());
        albums.performItemClick(null, 0, 0);
        AbsListView songs = picker.findViewById(R.id.lv_songs);
        assertEquals(View.VISIBLE, songs.getVisibility());
        assertEquals(1, songs.getAdapter().getCount());
        assertEquals("song", ((TextView) songs.getAdapter().getView(0, null, songs).findViewById(R.id.audio_namesa)).getText());

        picker.onBackPressed();
        assertEquals(View.VISIBLE, albums.getVisibility());
        assertEquals(View.GONE, songs.getVisibility());
        assertTrue(Luko_MusicActivity.getLukoMusicActivity_obj() != null);
    }

    @Test
    public void musicSelectAllKeepsTheTotalSizeAndAddsNoSongTwice() throws Exception {
        tab(2);
        waitForAdapter(R.id.lv_songs, com.dorvilix.shareall.filetransfer.share.music.adapter.Luko_SongAllAdapter.class);
        AbsListView songs = picker.findViewById(R.id.lv_songs);
        View selectAll = picker.findViewById(R.id.check_boxSelectAllMuc);
        // Trace with the 2048-byte song: select all adds 2048, and a row tap takes the total back
        // to start. A second tap and another select-all click end back at start.
        long start = Luko_MediaItem.getTotal_files_size();
        selectAll.performClick();
        assertEquals(start + 2048, Luko_MediaItem.getTotal_files_size());
        tapInRow(songs, 0, R.id.rel_music);
        assertEquals(start, Luko_MediaItem.getTotal_files_size());
        tapInRow(songs, 0, R.id.rel_music);
        selectAll.performClick();
        assertEquals(start, Luko_MediaItem.getTotal_files_size());

        // The same song is then tapped in the album's list. After back, select all must leave one
        // copy of the path and count its 2048 bytes once.
        picker.findViewById(R.id.btn_album).performClick();
        ((AbsListView) picker.findViewById(R.id.lv_album)).performItemClick(null, 0, 0);
        tapInRow(songs, 0, R.id.rel_musica);
        picker.onBackPressed();
        selectAll.performClick();
        assertEquals(Collections.singletonList(path("Music/song.mp3")), Luko_LoadAllGetData.list_path);
        assertEquals(start + 2048, Luko_MediaItem.getTotal_files_size());
    }

    /**
     * Builds the library directly on the picker's resolver. The sample song carries no artist, so
     * the all-songs list and the album's song list must both report MediaStoreStandIn.UNKNOWN.
     */
    @Test
    public void musicLibraryGivesEachSongItsArtist() {
        Luko_MusicLibrary library = new Luko_MusicLibrary(picker.getContentResolver(), picker);
        assertEquals(MediaStoreStandIn.UNKNOWN, library.getAllSongs().get(0).getmArtistName());
        long album = library.getAlbums(null).get(0).getmAlbumId();
        assertEquals(MediaStoreStandIn.UNKNOWN, library.getAlbumSongs(album).get(0).getmArtistName());
    }

    /**
     * Runs of AsyncTask work are collected instead of executed, so the music tab opens with its
     * song load still pending. Select all and the all-songs button are tapped at that point and
     * must select nothing. The fragment is then removed and the collected load run afterwards; the
     * test passes if nothing throws.
     */
    @Test
    public void musicTapsBeforeTheSongLoadAndALoadOutlivingTheTabDoNotCrash() throws Exception {
        List<Runnable> load = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(load::add);
        tab(2);
        picker.findViewById(R.id.check_boxSelectAllMuc).performClick();
        picker.findViewById(R.id.btn_allsong).performClick();
        assertTrue(Luko_LoadAllGetData.list_path.isEmpty());

        picker.getSupportFragmentManager().beginTransaction().remove(Luko_MusicActivity.getLukoMusicActivity_obj()).commitNow();
        for (Runnable task : load) {
            task.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A tap on the one app's cell adds APP_PATH and a second tap takes it out. With a video
     * already selected, select all appends the app after it, and a second click removes only the
     * app, leaving a count of 1.
     */
    @Test
    public void appTabSelectsAnAppAndSelectsAndUnselectsAll() throws Exception {
        tab(3);
        AppHost.waitUntil(() -> picker.findViewById(R.id.checkbox_AppSelectAll).getVisibility() == View.VISIBLE);
        AbsListView apps = picker.findViewById(R.id.gridview_appslist);
        assertEquals(1, apps.getAdapter().getCount());
        tapInRow(apps, 0, R.id.rel_items);
        assertEquals(Collections.singletonList(AppHost.APP_PATH), Luko_LoadAllGetData.list_path);
        tapInRow(apps, 0, R.id.rel_items);
        assertTrue(Luko_LoadAllGetData.list_path.isEmpty());

        Luko_LoadAllGetData.list_path.add(path("Movies/clip.mp4"));
        picker.findViewById(R.id.checkbox_AppSelectAll).performClick();
        assertEquals(Arrays.asList(path("Movies/clip.mp4"), AppHost.APP_PATH), Luko_LoadAllGetData.list_path);
        assertEquals("2", counter());
        picker.findViewById(R.id.checkbox_AppSelectAll).performClick();
        assertEquals(Collections.singletonList(path("Movies/clip.mp4")), Luko_LoadAllGetData.list_path);
        assertEquals("1", counter());
    }

    @Test
    public void appTabTotalSizeFollowsSelectAllAndTaps() throws Exception {
        tab(3);
        View selectAll = picker.findViewById(R.id.checkbox_AppSelectAll);
        AppHost.waitUntil(() -> selectAll.getVisibility() == View.VISIBLE);
        Luko_apkzAdapter.listStorage.get(0).setApp_size(2048); // the host's app has no APK to measure
        // Same trace as for music: select all adds the 2048 set above, a tap returns to before,
        // and a second tap plus select all end at before.
        long before = Luko_MediaItem.getTotal_files_size();
        AbsListView apps = picker.findViewById(R.id.gridview_appslist);
        selectAll.performClick();
        assertEquals(before + 2048, Luko_MediaItem.getTotal_files_size());
        tapInRow(apps, 0, R.id.rel_items);
        assertEquals(before, Luko_MediaItem.getTotal_files_size());
        tapInRow(apps, 0, R.id.rel_items);
        selectAll.performClick();
        assertEquals(before, Luko_MediaItem.getTotal_files_size());
    }

    @Test
    public void appTabOffersNoSelectAllWhenTheAppsCannotBeListed() throws Exception {
        // A launcher entry that comes without its package's details, so the app list cannot load.
        ResolveInfo entry = new ResolveInfo();
        entry.activityInfo = new ActivityInfo();
        entry.activityInfo.packageName = "com.example.gone";
        entry.activityInfo.name = "com.example.gone.Main";
        entry.activityInfo.applicationInfo = new ApplicationInfo();
        shadowOf(picker.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), entry);
        // Cleared first, so the wait below passes only once this tab's load has set it again.
        Luko_LoadAllGetData.apps_createview = false;
        tab(3);
        AppHost.waitUntil(() -> Luko_LoadAllGetData.apps_createview);
        // With the app list failing to load, the select-all box is expected to stay hidden.
        assertEquals(View.GONE, picker.findViewById(R.id.checkbox_AppSelectAll).getVisibility());
    }

    @Test
    public void fileTabAddsAPickedFileToTheSelection() throws Exception {
        // A 300-byte file under Download. Its file URI, returned by the chooser, must resolve to
        // the same absolute path in the selection.
        File picked = AppHost.write("Download/report.pdf", new byte[300]);
        tab(4);
        picker.findViewById(R.id.liner_storage).performClick();
        // The storage option starts an ACTION_GET_CONTENT chooser. receiveResult then hands the
        // pick back as if the user chose it.
        Intent chooser = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(Collections.singletonList(picked.getPath()), Luko_LoadAllGetData.list_path);
        assertEquals("1", counter());
    }

    @Test
    public void fileTabSaysSoWhenAPickGivesNoPath() throws Exception {
        tab(4);
        picker.findViewById(R.id.liner_storage).performClick();
        Intent chooser = shadowOf(picker).getNextStartedActivity();
        // The media store has no row for this item, so it gives no path.
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/999")));
        // Expects a toast and no change to the selection.
        assertEquals("This file could not be added", ShadowToast.getTextOfLatestToast());
        assertTrue(Luko_LoadAllGetData.list_path.isEmpty());
    }

    /**
     * Expands the toolbar's search action by clicking its search button, as a user would.
     */
    private SearchView openSearch() {
        Toolbar toolbar = picker.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        search.findViewById(R.id.search_button).performClick();
        return search;
    }

    /**
     * Matching ignores case, so "CLIP" finds clip.mp4. Clearing and closing the search hides the
     * results but keeps the pick made from them, so the count reads 1.
     */
    @Test
    public void searchFiltersByNameAndSelectsAResult() throws Exception {
        SearchView search = openSearch();
        AbsListView results = picker.findViewById(R.id.lv_alldata);
        search.setQuery("CLIP", false);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(1, results.getAdapter().getCount());
        tapInRow(results, 0, R.id.rel_allitems);
        assertEquals(Collections.singletonList(path("Movies/clip.mp4")), Luko_LoadAllGetData.list_path);

        search.setQuery("", false);
        search.findViewById(R.id.search_close_btn).performClick();
        assertEquals(View.GONE, results.getVisibility());
        assertEquals("1", counter());
    }

    @Test
    public void searchWithNoLoadedDataSaysTheListIsEmpty() throws Exception {
        // As when the app comes back in the picker without passing the splash.
        Luko_LoadAllGetData.lukoLoadAllGetData_obj = null;
        // The picker is rebuilt after the shared loader is nulled. Opening search must toast "List
        // Empty", and a submit, a clear and a close must all run without it.
        picker = Robolectric.buildActivity(Luko_LoadingActivity.class).setup().get();
        SearchView search = openSearch();
        assertEquals("List Empty", ShadowToast.getTextOfLatestToast());
        search.setQuery("clip", true);
        search.setQuery("", false);
        search.findViewById(R.id.search_close_btn).performClick();
        assertEquals(View.GONE, picker.findViewById(R.id.lv_alldata).getVisibility());
    }

    /**
     * Select all raises the static total. A newly created picker must start the total again from
     * 0.
     */
    @Test
    public void aPickerOpenedAgainStartsFromNoSelectedSize() throws Exception {
        tab(2);
        waitForAdapter(R.id.lv_songs, com.dorvilix.shareall.filetransfer.share.music.adapter.Luko_SongAllAdapter.class);
        picker.findViewById(R.id.check_boxSelectAllMuc).performClick();
        picker.onBackPressed();
        Robolectric.buildActivity(Luko_LoadingActivity.class).setup();
        assertEquals(0, Luko_MediaItem.getTotal_files_size());
    }

    /**
     * btnMorph1 is the send control. With list_path empty it only shows a toast and starts no
     * activity.
     */
    @Test
    public void sendWithNothingSelectedSaysSo() {
        picker.findViewById(R.id.btnMorph1).performClick();
        assertEquals("No file is selected", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(picker).getNextStartedActivity());
    }

    @Test
    public void sendOpensTheSenderWithTheSelectedFiles() throws Exception {
        Luko_LoadAllGetData.list_path.add(path("Music/song.mp3"));
        picker.findViewById(R.id.btnMorph1).performClick();
        // The sender starts only after a delay: nothing has started at 5000 ms, and it has started
        // by 5600 ms. Then isSendMode is set and mAllfilesList holds the selected path as a File.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(null, shadowOf(picker).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent sender = shadowOf(picker).getNextStartedActivity();
        assertEquals(Luko_SenderActivity.class.getName(), sender.getComponent().getClassName());
        assertTrue(Luko_LoadingActivity.isSendMode);
        assertEquals(Collections.singletonList(new File(path("Music/song.mp3"))), picker.mAllfilesList);
    }

    /**
     * A video is selected first, then a song is tapped on and off. Only the song's path goes, and
     * the count is back to 1.
     */
    @Test
    public void unselectingRemovesExactlyThePathItAdded() throws Exception {
        tab(2);
        waitForAdapter(R.id.lv_songs, com.dorvilix.shareall.filetransfer.share.music.adapter.Luko_SongAllAdapter.class);
        Luko_LoadAllGetData.list_path.add(path("Movies/clip.mp4"));
        AbsListView songs = picker.findViewById(R.id.lv_songs);
        tapInRow(songs, 0, R.id.rel_music);
        tapInRow(songs, 0, R.id.rel_music);
        assertEquals(Collections.singletonList(path("Movies/clip.mp4")), Luko_LoadAllGetData.list_path);
        assertEquals("1", counter());
    }

    /**
     * Searching narrows the shared arrayList_allfiles itself, and "beach" leaves one item. An
     * empty query must bring the adapter back to the full count taken before the search.
     */
    @Test
    public void anEmptySearchRestoresEveryItem() throws Exception {
        int all = Luko_LoadAllGetData.getLoadAllGetData_obj().arrayList_allfiles.size();
        SearchView search = openSearch();
        search.setQuery("beach", false);
        assertEquals(1, Luko_LoadAllGetData.getLoadAllGetData_obj().arrayList_allfiles.size());
        search.setQuery("", false);
        assertEquals(all, ((AbsListView) picker.findViewById(R.id.lv_alldata)).getAdapter().getCount());
    }
}
