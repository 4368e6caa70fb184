/*
 * Shows a full-screen splash with shimmering text and a spinner, then prepares storage and starts
 * loading media. onCreate creates the app's directory on external storage if it is missing. It
 * then calls getCamerFolder, which picks a DCIM subfolder name and writes it into the static
 * Luko_LoadAllGetData.CameraFolder. That field is set before the Luko_LoadAllGetData task is
 * created and executed.
 */
package com.dorvilix.shareall.filetransfer.share.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.dorvilix.shareall.filetransfer.share.R;
import com.dorvilix.shareall.filetransfer.share.searchfiles.Luko_LoadAllGetData;
import com.github.ybq.android.spinkit.SpinKitView;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import common.Moreapp.adapter.config.AppConstants;

import java.io.File;
import java.util.ArrayList;

public class Luko_Splash extends Activity {


    Context mcontext;

    ShimmerTextView tv;
    /**
     * Static, so the running shimmer animation can be reached from outside this activity.
     */
    public static Shimmer shimmer;
    ArrayList<String> filecheck = new ArrayList<>();


    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.luko_splash);
        mcontext = this;

        SpinKitView spinKitView = (SpinKitView) findViewById(R.id.spin_kit);

        // Any failure in the shimmer setup or directory creation is only logged, and onCreate
        // still goes on to the camera lookup and loading.
        try {
            tv = (ShimmerTextView) findViewById(R.id.shimmer_tv);
            shimmer = new Shimmer();
            shimmer.start(tv);


            File shareAllDir = new File(Environment.getExternalStorageDirectory(), AppConstants.mDirectoryName);
            if (!shareAllDir.exists()) {
                shareAllDir.mkdirs();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TEST", "splash err==>" + e.getLocalizedMessage());
        }


        //get camera Folder


        getCamerFolder();
        new Luko_LoadAllGetData(this, getContentResolver()).execute();


    }


    /**
     * Keeps "Camera" when DCIM is missing or unreadable, because listFiles then returns null, or
     * when DCIM holds no subdirectory. Otherwise it takes the first directory found. listFiles has
     * no fixed order, so with DCIM holding "100ANDRO" and "Camera", either name can be chosen.
     */
    public void getCamerFolder() {


        String CameraFolder = "Camera";
        File dcimDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString());
        File[] dcimFiles = dcimDir.listFiles();
        if (dcimFiles != null) {
            for (File CurFile : dcimFiles) {
                if (CurFile.isDirectory()) {
                    CameraFolder = CurFile.getName();
                    break;
                }
            }
        }

        Log.i("iaminp", " cam fold = " + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() +
                " CompleteCameraFolder = " + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/" + CameraFolder + " CameraFolder=  " + CameraFolder);

        Luko_LoadAllGetData.CameraFolder = CameraFolder;
    }


}
