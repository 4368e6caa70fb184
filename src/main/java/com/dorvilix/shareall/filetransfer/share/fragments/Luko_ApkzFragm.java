/*
 * Loads the installed apps on a background AsyncTask started in onCreate, wraps them in a
 * Luko_apkzAdapter and puts that adapter on the grid when the task finishes. A Select All button
 * switches between selecting and unselecting every item through the adapter, and isChecked
 * remembers which state is shown. After loading, apps_refresh marks the items whose path appears
 * in Luko_LoadAllGetData.list_path. The static lukoAppsFragment_obj lets code outside the class
 * reach the bound instance to run that refresh again.
 */
package com.dorvilix.shareall.filetransfer.share.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvilix.shareall.filetransfer.share.R;
import com.dorvilix.shareall.filetransfer.share.adapter.Luko_apkzAdapter;
import com.dorvilix.shareall.filetransfer.share.classes.Luko_InstallApkz;
import com.dorvilix.shareall.filetransfer.share.model.Luko_AppList;
import com.dorvilix.shareall.filetransfer.share.searchfiles.Luko_LoadAllGetData;

import java.util.ArrayList;
import java.util.List;

public class Luko_ApkzFragm extends Fragment{

    private static final String ARG_POSITION = "position";

    /**
     * Filled by LoadAllData.doInBackground; stays null until that succeeds.
     */
    List<Luko_AppList>lukoAppLists_array_obj;
    public static Luko_ApkzFragm lukoAppsFragment_obj;
    /**
     * Built off the main thread in doInBackground; stays null if loading throws, which
     * onPostExecute checks before using it.
     */
    public Luko_apkzAdapter lukoAppAdapter_obj;
    GridView gvApps;

    public static boolean app_onActivityShown = false;
    /**
     * Kept on the fragment instance rather than the view, so onActivityCreated can restore the
     * button icon and label after the view is rebuilt.
     */
    private boolean isChecked = false;
    Button btnSelectedAll;
    TextView tvSelected;


    ProgressBar pbApps;
    public Luko_ApkzFragm() {
    }

    public static Luko_ApkzFragm newInstance(int position) {
        Luko_ApkzFragm f = new Luko_ApkzFragm();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("iamin"," App");
        // Starts loading as soon as the fragment is created, independent of view creation; results
        // reach the grid in LoadAllData.onPostExecute on the main thread.
        new LoadAllData().execute();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("iamin"," App view");
        return inflater.inflate(R.layout.luko_fragment_apps, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        lukoAppsFragment_obj = this;
        app_onActivityShown = true;

        // Looked up in the activity's whole view hierarchy rather than in the inflated root, so
        // each id must resolve to this fragment's view.
        tvSelected = getActivity().findViewById(R.id.text_AppSelectAll);
        btnSelectedAll = getActivity().findViewById(R.id.checkbox_AppSelectAll);

        gvApps = getActivity().findViewById(R.id.gridview_appslist);


        if (isChecked) {
            btnSelectedAll.setBackgroundResource(R.drawable.cbchk_blue);
            tvSelected.setText("UnSelect All");
        } else {
            btnSelectedAll.setBackgroundResource(R.drawable.cbunchk_blue);
            tvSelected.setText("Select All");
        }

        // apps_createview means a load has already finished. When it built this fragment's adapter,
        // that adapter is reattached instead of waiting for onPostExecute.
        if(Luko_LoadAllGetData.apps_createview && lukoAppAdapter_obj != null) {
            gvApps.setAdapter(lukoAppAdapter_obj);
            btnSelectedAll.setVisibility(View.VISIBLE);
        }


        // Each tap flips isChecked, swaps icon and label, and asks the adapter to select or
        // unselect every item before notifyDataSetChanged redraws the grid.
        btnSelectedAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.i("iamin", " Audio clicked");
                if (isChecked) {
                    isChecked = false;
                    btnSelectedAll.setBackgroundResource(R.drawable.cbunchk_blue);
                    lukoAppAdapter_obj.unselectAll();
                    lukoAppAdapter_obj.notifyDataSetChanged();
                    tvSelected.setText("Select All");

                } else {
                    isChecked = true;

                    btnSelectedAll.setBackgroundResource(R.drawable.cbchk_blue);
                    lukoAppAdapter_obj.selectAll();
                    lukoAppAdapter_obj.notifyDataSetChanged();

                    tvSelected.setText("UnSelect All");
                }



            }
        });


    }

    /**
     * Clears every item, then marks each item whose getApp_path equals some entry of list_path;
     * with apps at paths A and B and list_path [B], only B ends selected. Needs the list, the
     * adapter and list_path to be non-null, which onPostExecute checks first.
     */
    public void apps_refresh(){

        // Clearing first means an app whose path was removed from list_path shows as unselected
        // again.
        for (int k = 0; k < lukoAppLists_array_obj.size(); k++) {
            lukoAppLists_array_obj.get(k).setIsAppSelected(false);

        }
        for (int i = 0; i < lukoAppLists_array_obj.size(); i++) {
            Log.i("iamini", " lukoAppLists_array_obj path = " + lukoAppLists_array_obj.get(i).getApp_path());
            for (int j = 0; j < Luko_LoadAllGetData.list_path.size(); j++) {
                Log.i("iamini", " lukoAppLists_array_obj path = " + Luko_LoadAllGetData.list_path.get(j));
                if (Luko_LoadAllGetData.list_path.get(j).equals(lukoAppLists_array_obj.get(i).getApp_path())) {
                    lukoAppLists_array_obj.get(i).setIsAppSelected(true);

                }
            }
        }
        lukoAppAdapter_obj.notifyDataSetChanged();


    }

    /**
     * Returns null until some instance has run onActivityCreated.
     */
    public static Luko_ApkzFragm getAppsFragment_obj(){
        return lukoAppsFragment_obj;
    }

    private class LoadAllData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Any exception leaves the list or adapter null; onPostExecute then skips apps_refresh
            // and does not make Select All visible.
            try {
                lukoAppLists_array_obj = new ArrayList<>(Luko_InstallApkz.GetInstalledAppList(getActivity()));
                lukoAppAdapter_obj = new Luko_apkzAdapter(getActivity(), lukoAppLists_array_obj);

            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Marks the load as finished for the reattach check in onActivityCreated.
            Luko_LoadAllGetData.apps_createview = true;

            gvApps.setAdapter(lukoAppAdapter_obj);


            if (Luko_LoadAllGetData.list_path != null && lukoAppAdapter_obj !=null){
                Log.i("iamins", " App Fragment aoos_refresh");
               apps_refresh();

            }else {
                Log.i("iamins", " App Fragment aoos_refresh = list = " +  Luko_LoadAllGetData.list_path + "  adapter = " +  lukoAppAdapter_obj);
            }


            if (lukoAppAdapter_obj != null) {
                btnSelectedAll.setVisibility(View.VISIBLE);
            }

        }
    }
}
