/*
 * Drives the app under Robolectric from its launch through the main screen and into the history
 * screen, checking what each screen shows and which activity each button starts. The first test
 * reads the file catalogue that the launch leaves in the shared Luko_LoadAllGetData singleton. It
 * then clicks send, receive and history in turn, taking each click's intent from the main
 * activity's shadow. The history tests first write files into the ShareAll folder of the test
 * storage, then build Luko_HistoryActivity and wait for its list to get an adapter before laying
 * it out, because a ListView only creates rows on layout.
 */
package com.dorvilix.shareall.filetransfer.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvilix.shareall.filetransfer.share.activities.Luko_HistoryActivity;
import com.dorvilix.shareall.filetransfer.share.activities.Luko_LoadingActivity;
import com.dorvilix.shareall.filetransfer.share.connections.Luko_ReceiverActivity;
import com.dorvilix.shareall.filetransfer.share.searchfiles.Luko_GetSetAllFiles;
import com.dorvilix.shareall.filetransfer.share.searchfiles.Luko_LoadAllGetData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashLoadsEverythingAndTheMainScreenOpensEachScreen() throws Exception {
        // The catalogue assertions below read the shared singleton, so they hold only if this
        // launch has filled it.
        Luko_MainActivity main = AppHost.launch();

        Set<String> loaded = new HashSet<>();
        // Keys are "type:name" so that one set lookup checks both the category and the name,
        // whatever the loading order and even if an entry appears twice.
        for (Luko_GetSetAllFiles file : Luko_LoadAllGetData.getLoadAllGetData_obj().arrayList_allfiles) {
            loaded.add(file.getType() + ":" + file.getAllfiles_name());
        }
        // The set's text is the failure message, so a missing entry shows every key that did load.
        assertTrue(loaded.toString(), loaded.contains(Luko_GetSetAllFiles.t_apps + ":Notes"));
        assertTrue(loaded.toString(), loaded.contains(Luko_GetSetAllFiles.t_audio + ":song"));
        assertTrue(loaded.toString(), loaded.contains(Luko_GetSetAllFiles.t_video + ":clip.mp4"));
        assertTrue(loaded.toString(), loaded.contains(Luko_GetSetAllFiles.t_photo + ":IMG_0001.jpg"));
        assertTrue(loaded.toString(), loaded.contains(Luko_GetSetAllFiles.t_photo + ":beach.png"));
        // Only the JPEG under DCIM/Camera is expected as a camera picture; beach.png is a photo
        // too, but the next assertion requires exactly one camera entry.
        assertEquals(AppHost.storage("DCIM/Camera/IMG_0001.jpg").getPath(),
                Luko_LoadAllGetData.getLoadAllGetData_obj().lukoModel_cameras_arraylist.get(0).getCam_img_path());
        assertEquals(1, Luko_LoadAllGetData.getLoadAllGetData_obj().lukoModel_cameras_arraylist.size());

        // getNextStartedActivity pops the most recent started intent, so each click is checked
        // against its own intent and not an earlier one.
        main.findViewById(R.id.btn_send).performClick();
        assertEquals(Luko_LoadingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The flag is set to true first, so the assertion after the click proves the receive
        // button clears it rather than finding it false already.
        Luko_LoadingActivity.isSendMode = true;
        main.findViewById(R.id.btn_receive).performClick();
        assertEquals(Luko_ReceiverActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(Luko_LoadingActivity.isSendMode);

        main.findViewById(R.id.btn_history).performClick();
        assertEquals(Luko_HistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void historyListsTheReceivedFilesWithNameAndSize() throws Exception {
        // The sizes give distinct formatted texts: 2048 bytes shows as "2.0 KiB" and 100 bytes as
        // "100 B", as asserted below.
        AppHost.write("ShareAll/song.mp3", new byte[2048]);
        AppHost.write("ShareAll/voice.ogg", new byte[100]);
        // Three files are written but the count below expects two rows, and this file is expected
        // to be gone from the folder afterwards.
        AppHost.write("ShareAll/zHelo", new byte[10]);

        final Luko_HistoryActivity history = Robolectric.buildActivity(Luko_HistoryActivity.class).setup().get();
        final ListView list = history.findViewById(R.id.lvReceivefileitem);
        // The adapter is set some time after setup, so the test waits for it instead of reading
        // the list at once.
        AppHost.waitUntil(() -> list.getAdapter() != null);
        // Without measure and layout getChildCount stays 0 and the row set would be empty; 480 by
        // 800 leaves room for both rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        Set<String> rows = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row becomes one key of name and formatted size, for example "song.mp3 2.0 KiB".
            rows.add(((TextView) row.findViewById(R.id.item_name)).getText() + " " + ((TextView) row.findViewById(R.id.app_pkgsize)).getText());
        }
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(rows.toString(), rows.contains("song.mp3 2.0 KiB"));
        assertTrue(rows.toString(), rows.contains("voice.ogg 100 B"));
        assertEquals(View.GONE, history.findViewById(R.id.no_history_found).getVisibility());
        assertFalse(AppHost.storage("ShareAll/zHelo").exists());
    }

    @Test
    public void historyShowsDatesInAnyTimeZoneAndOpensAnApk() throws Exception {
        // Only one file is written, so the row at index 0 is the apk.
        File apk = AppHost.write("ShareAll/notes.apk", new byte[500]);
        TimeZone zone = TimeZone.getDefault();
        // A non-default zone makes the date check fail if the row is not formatted in the default
        // zone; finally restores the earlier zone so later tests keep it.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            final Luko_HistoryActivity history = Robolectric.buildActivity(Luko_HistoryActivity.class).setup().get();
            final ListView list = history.findViewById(R.id.lvReceivefileitem);
            AppHost.waitUntil(() -> list.getAdapter() != null);
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            // The expected text is built with the same pattern in the zone just set, so it matches
            // only when the row uses that zone too.
            assertEquals(new SimpleDateFormat("MMM dd,yyyy  hh:mm a").format(new Date(apk.lastModified())),
                    ((TextView) list.getChildAt(0).findViewById(R.id.app_pkgdnt)).getText().toString());

            // Clicking the apk's row is expected to start a VIEW intent with the package-archive
            // type and a file Uri for the stored apk.
            list.performItemClick(list.getChildAt(0), 0, 0);
            Intent open = shadowOf(history).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("application/vnd.android.package-archive", open.getType());
            assertEquals(Uri.fromFile(apk), open.getData());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void historyOfAnEmptyFolderSaysSo() throws Exception {
        // mkdirs leaves the folder existing but empty, which is the case this test covers.
        AppHost.storage("ShareAll").mkdirs();
        final Luko_HistoryActivity history = Robolectric.buildActivity(Luko_HistoryActivity.class).setup().get();
        final View noHistory = history.findViewById(R.id.no_history_found);
        // The test waits on the empty message turning visible instead of on an adapter, then
        // checks that the list itself is hidden.
        AppHost.waitUntil(() -> noHistory.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, history.findViewById(R.id.lvReceivefileitem).getVisibility());
    }
}
