package com.dorvilix.shareall.filetransfer.share;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import com.dorvilix.shareall.filetransfer.share.activities.Luko_Splash;
import com.dorvilix.shareall.filetransfer.share.stubs.MediaStoreStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The host's part of a run under Robolectric: sample media in the external storage, one
 * launcher app, the media store stand-in, and the start from the launcher activity.
 */
public class AppHost {

    public static final String APP_PATH = "/data/app/com.example.notes-1/base.apk";

    public static File storage(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    public static File write(String path, byte[] bytes) throws IOException {
        File file = storage(path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
        return file;
    }

    /** A small PNG photo at path. */
    public static File photo(String path) throws IOException {
        File file = storage(path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** A camera photo, a photo in another folder, a song and a video. */
    public static void putSampleMedia() throws IOException {
        photo("DCIM/Camera/IMG_0001.jpg");
        photo("Pictures/Holidays/beach.png");
        write("Music/song.mp3", new byte[2048]);
        write("Movies/clip.mp4", new byte[4096]);
    }

    /** One launcher app installed under /data/app. */
    public static void installLauncherApp() {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = "com.example.notes";
        app.sourceDir = APP_PATH;
        app.publicSourceDir = APP_PATH;
        app.nonLocalizedLabel = "Notes";
        PackageInfo info = new PackageInfo();
        info.packageName = app.packageName;
        info.applicationInfo = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);

        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = app.packageName;
        launcher.activityInfo.name = "com.example.notes.NotesActivity";
        launcher.activityInfo.applicationInfo = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
    }

    /** Runs the main looper, and lets the background threads work, until the condition holds. */
    public static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** Waits until the activity starts another, and returns its intent. */
    public static Intent waitForNextActivity(Activity activity) throws InterruptedException {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Everything in place, then the launch from Luko_Splash to the main screen. */
    public static Luko_MainActivity launch() throws Exception {
        putSampleMedia();
        installLauncherApp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaStoreStandIn.register();
        Luko_Splash splash = Robolectric.buildActivity(Luko_Splash.class).setup().get();
        Intent main = waitForNextActivity(splash);
        return Robolectric.buildActivity(Luko_MainActivity.class, main).setup().get();
    }
}
