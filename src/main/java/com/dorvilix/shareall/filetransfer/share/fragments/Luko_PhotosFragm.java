/*
 * Shows the device's images in one of three views: a date-sectioned list of camera images, a grid
 * of image folders, and a grid of the images inside one chosen folder. Each image is marked as
 * selected when its path appears in the shared Luko_LoadAllGetData.list_path. onCreate starts
 * LoadAllData. Its onPreExecute builds the camera adapter first, its background step loads the
 * folder list, and its onPostExecute attaches the camera adapter and syncs selection.
 * onActivityCreated finds the views, restores the last view mode from static flags in
 * Luko_LoadAllGetData, wires the buttons and folder taps, and asks for storage permission. Those
 * static flags and the static instance reference are shared with other classes.
 */
package com.dorvilix.shareall.filetransfer.share.fragments;

import android.Manifest;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvilix.shareall.filetransfer.share.R;
import com.dorvilix.shareall.filetransfer.share.images_handling.Luko_CamModel;
import com.dorvilix.shareall.filetransfer.share.images_handling.Luko_CamPhotoAdapter;
import com.dorvilix.shareall.filetransfer.share.images_handling.Luko_FoldersImages;
import com.dorvilix.shareall.filetransfer.share.images_handling.Luko_GetCamPhoto;
import com.dorvilix.shareall.filetransfer.share.images_handling.Luko_GetFolderImages;
import com.dorvilix.shareall.filetransfer.share.images_handling.Luko_Model_Photo;
import com.dorvilix.shareall.filetransfer.share.images_handling.Luko_PhotoFilesAdapter;
import com.dorvilix.shareall.filetransfer.share.images_handling.Luko_PhotoFolderAdapter;
import com.dorvilix.shareall.filetransfer.share.searchfiles.Luko_LoadAllGetData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Luko_PhotosFragm extends Fragment {

    private static final String ARG_POSITION = "position";
    Luko_GetFolderImages lukoGetFolderImages_obj;
    public GridView gvFolder, gvFolderImages;
    ListView lvCameraImages;
    ArrayList<Luko_Model_Photo> lukoModel_photoArrayList;
    ArrayList<Luko_Model_Photo> folder_images_list;
    public Luko_PhotoFolderAdapter lukoPhotoFolderAdapter_obj;
    public Luko_PhotoFilesAdapter lukoPhotoFilesAdapter_obj;
    public Luko_CamPhotoAdapter genadapter;
    private ListView gridView;
    private boolean isChecked = false;
    /**
     * Camera sections in first-seen date order; each map holds a single date key mapped to that
     * date's Luko_CamModel objects.
     */
    List<Map<String, List<Object>>> items = new ArrayList<Map<String, List<Object>>>();
    public static boolean photo_onActivityShown = false;
    public static Luko_PhotosFragm imageFrament_obj;
    TextView tvSelected;
    Button btnCameraImages, btnFolders;
    int int_position;
    boolean boolean_folder;
    private static final int REQUEST_PERMISSIONS = 100;
    private static final int NUMBER_OF_COLS = 3;
    /**
     * Section header text for the camera adapter, keyed by date; each date maps to itself.
     */
    Map<String, String> sectionHeaderTitles = new HashMap<String, String>();
    /**
     * Reads two tags from the tapped view: the iv_pic tag as the row position and the
     * itemHeaderText tag as an index. It takes the adapter item at that position, selects its list
     * by the key from getItemTypeAtPosition, and indexes into that list to reach the model whose
     * path it shows.
     */
    View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Luko_CamModel lukoModel_camera;
            final int position = (int) view.getTag(R.id.iv_pic);

            lukoModel_camera = (Luko_CamModel) genadapter.getItem(position).get(genadapter.getItemTypeAtPosition(position))
                    .get((int) view.getTag(R.id.itemHeaderText));

            Toast.makeText(getActivity(), "" + lukoModel_camera.getCam_img_path(), Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * Stores the position in the arguments bundle so that it travels with the fragment when the
     * fragment is recreated.
     */
    public static Luko_PhotosFragm newInstance(int position) {

        Luko_PhotosFragm f = new Luko_PhotosFragm();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUserVisibleHint(false);
        // Starts the load here, before any view exists; onPostExecute later touches
        // lvCameraImages, which onActivityCreated assigns.
        new LoadAllData().execute();
        Log.i("iamino", " Images Fragment OnCreat");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.luko_images_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i("iamino", " Images Fragment OnActivity");
        // Published statically so other classes can reach this instance through
        // getimageFrament_obj.
        imageFrament_obj = this;
        // Views are looked up through the activity, not through this fragment's view, so the ids
        // must be present in the activity's hierarchy.
        gvFolder = (GridView) getActivity().findViewById(R.id.gv_folder);
        gvFolderImages = (GridView) getActivity().findViewById(R.id.gv_folder_images);
        lvCameraImages = (ListView) getActivity().findViewById(R.id.lv_camera_images);
        btnCameraImages = (Button) getActivity().findViewById(R.id.btn_camera);
        btnFolders = (Button) getActivity().findViewById(R.id.btn_folder);

        // photo_createview only becomes true after the first load finishes, so this branch
        // restores a previous mode. Camera mode wins over folder files, which wins over the folder
        // grid. Before that first load, nothing is shown here.
        if (Luko_LoadAllGetData.photo_createview) {
            if (Luko_LoadAllGetData.photo_isCamera) {

                hide_all_lv();
                lvCameraImages.setVisibility(View.VISIBLE);
                lvCameraImages.setAdapter(genadapter);

            } else if (Luko_LoadAllGetData.isPhotoFilesOpen) {
                hide_all_lv();
                gvFolderImages.setVisibility(View.VISIBLE);
                gvFolderImages.setAdapter(lukoPhotoFilesAdapter_obj);
            } else {
                hide_all_lv();
                gvFolder.setVisibility(View.VISIBLE);
                gvFolder.setAdapter(lukoPhotoFolderAdapter_obj);
            }
        }


        // Index i is used against lukoModel_photoArrayList, which matches the grid because
        // folder_adapter builds the grid's adapter from that same list. all_images_adapter must
        // run before photo_files_refresh, because the refresh walks folder_images_list and
        // notifies the adapter that all_images_adapter creates.
        gvFolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Luko_LoadAllGetData.isPhotoFilesOpen = true;
                Luko_LoadAllGetData.isImageFragment = true;
                all_images_adapter(lukoModel_photoArrayList.get(i).getFloder_name());
                gvFolder.setVisibility(View.GONE);
                lvCameraImages.setVisibility(View.GONE);
                gvFolderImages.setVisibility(View.VISIBLE);

                photo_files_refresh();
            }
        });
        // Clears both mode flags so that a later restore falls through to the folder grid.
        btnFolders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Luko_LoadAllGetData.photo_isCamera = false;
                Luko_LoadAllGetData.isPhotoFilesOpen = false;
                folder_adapter();
            }
        });

        // Leaves isPhotoFilesOpen untouched, but a restore checks photo_isCamera first, so camera
        // mode still wins.
        btnCameraImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Luko_LoadAllGetData.photo_isCamera = true;
                gvFolder.setVisibility(View.GONE);
                lvCameraImages.setVisibility(View.VISIBLE);
                gvFolderImages.setVisibility(View.GONE);
                Camera_Refersh();
                lvCameraImages.setAdapter(genadapter);
            }

        });

        // A request is made only when both permissions are denied, and only if the rationale check
        // is false for at least one of them. If either permission is already granted, only a log
        // line is written.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_PERMISSIONS);
            }
        } else {
            Log.e("Else", "Else");
        }

    }

    /**
     * Builds a new adapter from lukoModel_photoArrayList, which doInBackground fills.
     */
    public void folder_adapter() {
        lukoPhotoFolderAdapter_obj = new Luko_PhotoFolderAdapter(getActivity(), lukoModel_photoArrayList);
        gvFolder.setAdapter(lukoPhotoFolderAdapter_obj);
        lvCameraImages.setVisibility(View.GONE);
        gvFolderImages.setVisibility(View.GONE);
        gvFolder.setVisibility(View.VISIBLE);
    }

    /**
     * Expects Luko_GetCamPhoto.arrayList_images and arrayList_date to be parallel, with index i
     * giving an image and its date. For example, dates [A, B, A] produce items [{A: [img0, img2]},
     * {B: [img1]}]. isSel becomes the starting selection flag of every model. items is not cleared
     * here, so each call appends its sections to whatever items already holds.
     */
    public void camera_adapter(boolean isSel) {

        List<String> seenDates = new ArrayList<>();

        // Group the camera images into one section per date
        for (int i = 0; i < Luko_GetCamPhoto.arrayList_images.size(); i++) {

            Log.i("iaminso", "Luko_GetCamPhoto.al_images.size() = " + Luko_GetCamPhoto.arrayList_images.size() + "  !temp.comtain for   item.title = = " + Luko_GetCamPhoto.arrayList_date.get(i));
            // seenDates records dates that already have a section, so each date gets exactly one
            // section; the inner scan makes this quadratic in the image count.
            if (!seenDates.contains(Luko_GetCamPhoto.arrayList_date.get(i))) {

                Map<String, List<Object>> map = new HashMap<String, List<Object>>();
                List<Object> sectionImages = new ArrayList<Object>();
                seenDates.add(Luko_GetCamPhoto.arrayList_date.get(i));
                sectionHeaderTitles.put(Luko_GetCamPhoto.arrayList_date.get(i), Luko_GetCamPhoto.arrayList_date.get(i));
                for (int j = 0; j < Luko_GetCamPhoto.arrayList_images.size(); j++) {
                    if (Luko_GetCamPhoto.arrayList_date.get(i).equals(Luko_GetCamPhoto.arrayList_date.get(j))) {
                        Log.i("iaminso", "!temp.comtain for   item.title = = " + Luko_GetCamPhoto.arrayList_date.get(i));
                        sectionImages.add(new Luko_CamModel(Luko_GetCamPhoto.arrayList_images.get(j),isSel));
                    }
                }
                map.put(Luko_GetCamPhoto.arrayList_date.get(i), sectionImages);
                items.add(map);
            }

        }
        // Three columns per row; taps go to mItemClickListener.
        genadapter = new Luko_CamPhotoAdapter(getActivity(), R.layout.luko_list_item, items, sectionHeaderTitles, NUMBER_OF_COLS, mItemClickListener);


    }

    /**
     * Copies the folder's images into folder_images_list, which photo_files_refresh later reads
     * and updates.
     */
    public void all_images_adapter(String folder_name) {
        folder_images_list = new ArrayList<Luko_Model_Photo>(Luko_GetFolderImages.photo_folder_path(getActivity(), folder_name));
        lukoPhotoFilesAdapter_obj = new Luko_PhotoFilesAdapter(getActivity(), folder_images_list);
        gvFolderImages.setAdapter(lukoPhotoFilesAdapter_obj);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);
        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                for (int i = 0; i < grantResult.length; i++) {
                    if (grantResult.length <= 0 || grantResult[i] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getActivity(), "The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    /**
     * Runs two passes: the first clears every flag, and the second sets a flag only where the
     * model's path equals an entry in list_path. Clearing first means images dropped from
     * list_path elsewhere lose their mark. For example, with list_path = ["/a.jpg"], only the
     * model whose path is /a.jpg ends up selected. The cost is models times paths, and genadapter
     * must already exist.
     */
    public void Camera_Refersh() {

        for (Map<String, List<Object>> item : items) {
            Set<String> set = item.keySet();
            for (String key : set) {
                List<Object> l = item.get(key);
                for (int i = 0; i < l.size(); i++) {
                    ((Luko_CamModel) l.get(i)).setIsCamSelected(false);
                }
            }
        }

        for (Map<String, List<Object>> item : items) {
            Set<String> set = item.keySet();      // extracts all keys
            for (String key : set) {
                List<Object> l = item.get(key);
                for (int i = 0; i < l.size(); i++) {
                    Luko_CamModel lukoModel_camera = (Luko_CamModel) l.get(i);
                    for (int j = 0; j < Luko_LoadAllGetData.list_path.size(); j++) {
                        if (lukoModel_camera.getCam_img_path().equals(Luko_LoadAllGetData.list_path.get(j))) {
                            lukoModel_camera.setIsCamSelected(true);

                        }
                    }
                    Log.i("iamink", " lukoModel_camera.setIsCamSelected = " + lukoModel_camera.getIsCamSelected() + " Path " + lukoModel_camera.getCam_img_path());
                }
            }
        }
        genadapter.notifyDataSetChanged();
    }

    /**
     * Uses the same clear-then-mark pass as Camera_Refersh, but over the current folder's images.
     * It needs all_images_adapter to have run first.
     */
    public void photo_files_refresh() {
        for (int j = 0; j < folder_images_list.size(); j++) {
            folder_images_list.get(j).setIsImageSel(false);
        }

        for (int i = 0; i < folder_images_list.size(); i++) {
            Log.i("iamini", " lukoAppLists_array_obj path = " + folder_images_list.get(i).getImages_path());
            for (int j = 0; j < Luko_LoadAllGetData.list_path.size(); j++) {
                Log.i("iamini", " lukoAppLists_array_obj path = " + Luko_LoadAllGetData.list_path.get(j));
                if ((Luko_LoadAllGetData.list_path.get(j)).equals(folder_images_list.get(i).getImages_path())) {
                    folder_images_list.get(i).setIsImageSel(true);
                }
            }
        }
        lukoPhotoFilesAdapter_obj.notifyDataSetChanged();
    }

    /**
     * onPreExecute runs on the main thread before doInBackground, so the camera grouping is done
     * there and genadapter exists by the time onPostExecute runs.
     */
    private class LoadAllData extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            camera_adapter(false);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.i("iaminc", " image do in backgound");
            // Runs off the main thread and calls getActivity from it.
            lukoModel_photoArrayList = new ArrayList<>(Luko_FoldersImages.allimages_path(getActivity()));
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Marks the first load as done so that later onActivityCreated calls restore the saved
            // mode.
            Luko_LoadAllGetData.photo_createview = true;
            lvCameraImages.setAdapter(genadapter);
            Camera_Refersh();
        }
    }

    /**
     * Returns the instance recorded in onActivityCreated, or null before that method has run.
     */
    public static Luko_PhotosFragm getimageFrament_obj() {
        return imageFrament_obj;
    }

    public void hide_all_lv() {
        lvCameraImages.setVisibility(View.GONE);
        gvFolder.setVisibility(View.GONE);
        gvFolderImages.setVisibility(View.GONE);
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);

        if (isVisibleToUser) {
            Luko_MpFourFragm.getVideoFragment_obj().isVideoFragment = false;
            Luko_LoadAllGetData.isImageFragment = true;
            Luko_LoadAllGetData.music_isMusicFragment = false;
        }
    }
}
