/*
 * Hosts a five-page tab screen where the user picks files of several kinds, then sends them. The
 * chosen paths live in the static Luko_LoadAllGetData.list_path, along with navigation flags that
 * the fragments, the back handler and the search view all read and write. The send button turns
 * those paths into File objects and plays a progress-to-success animation. About five and a half
 * seconds after the tap it opens Luko_SenderActivity. The search view overlays a combined
 * all-files list, filtered by its adapter, with rows already ticked for paths chosen on the tabs;
 * closing it refreshes whichever tab list is showing.
 */
package com.dorvilix.shareall.filetransfer.share.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DimenRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvilix.shareall.filetransfer.share.R;
import com.dorvilix.shareall.filetransfer.share.adapter.Luko_LoadingAllAdapter;
import com.dorvilix.shareall.filetransfer.share.classes.Luko_MpFourItemsGet;
import com.dorvilix.shareall.filetransfer.share.fragments.Luko_ApkzFragm;
import com.dorvilix.shareall.filetransfer.share.fragments.Luko_FragmFilez;
import com.dorvilix.shareall.filetransfer.share.fragments.Luko_MpFourFragm;
import com.dorvilix.shareall.filetransfer.share.fragments.Luko_PhotosFragm;
import com.dorvilix.shareall.filetransfer.share.images_handling.Luko_FoldersImages;
import com.dorvilix.shareall.filetransfer.share.images_handling.Luko_GetCamPhoto;
import com.dorvilix.shareall.filetransfer.share.model.Luko_MediaItem;
import com.dorvilix.shareall.filetransfer.share.music.Luko_MusicActivity;
import com.dorvilix.shareall.filetransfer.share.searchfiles.Luko_LoadAllGetData;
import com.dd.morphingbutton.MorphingButton;
import com.dd.morphingbutton.impl.IndeterminateProgressButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import common.Moreapp.adapter.config.AppUtils;

import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabHost;
import it.neokree.materialtabs.MaterialTabListener;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The tab host drives the pager through onTabSelected, and the pager's page listener drives the
 * tab host back, so the two stay on the same index.
 */
public class Luko_LoadingActivity extends AppCompatActivity implements MaterialTabListener {
    /**
     * Set in onCreate; initAds and its ad callback use it to ask whether banners should show.
     */
    private Context mContext;
    /**
     * Holds one File per selected path as of the last send tap; the send handler clears it before
     * each rebuild, so repeated taps do not pile up entries.
     */
    public List<File> mAllfilesList = new ArrayList<File>();
    /**
     * Points at the most recently created instance; it is assigned before the pager adapter is
     * set, so fragments the pager creates can already reach it.
     */
    public static Luko_LoadingActivity lukoAllItemsActivity_ob;
    MaterialTabHost tabHost;
    ListView lvAllData;
    /**
     * Assigned only in onCreateOptionsMenu; onBackPressed uses it only on the search-open branch.
     */
    SearchView searchView;
    /**
     * Screen size in pixels from the default display, taken in onCreate. The progress bar uses the
     * full width and one two-hundredth of the height, e.g. 1920 / 200 = 9 px thick.
     */
    public int heightScreen = 0, widthScreen = 0;
    Luko_MediaItem lukoMediaItem;
    RelativeLayout relMenu;
    /**
     * Static so other classes can change its text; the search close listener writes the number of
     * selected paths into it.
     */
    public static Button btnSelectedCount;
    Luko_LoadingAllAdapter lukoAllDataAdapter_obj;
    private ViewPager pager;
    RelativeLayout mAdLayout;
    /**
     * Static; set true inside the delayed send runnable just before the sender screen starts, and
     * not set back to false anywhere in this class.
     */
    public static boolean isSendMode = false;
    /**
     * Bound to the main looper and used only for the delayed send, so onDestroy can cancel that
     * send without touching anything else.
     */
    private final Handler sendHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.luko_activity_all_items);
        mContext = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        lukoAllItemsActivity_ob = this;
        // The click handler attached below is empty, so this button only displays the selected
        // count.
        btnSelectedCount = (Button) findViewById(R.id.fab);

        btnSelectedCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        lukoMediaItem = new Luko_MediaItem();

        // Resets the static "inner list open" flags, so back handling starts at the top level of
        // every tab even if an earlier visit left them true.
        Luko_LoadAllGetData.isVideoFilesOpen = false;
        Luko_LoadAllGetData.isPhotoFilesOpen = false;
        Luko_LoadAllGetData.music_isMusicAlbumOpen = false;

        // The search close listener refreshes the music and photo lists only while these are true;
        // clearing them skips those refreshes until something sets them again.
        Luko_LoadAllGetData.music_createview = false;
        Luko_LoadAllGetData.photo_createview = false;

        // The selection counter starts at zero, matching the emptied size total below.
        lukoMediaItem.setSelectCount(0);
        // The size total is static too: a new selection starts from nothing, as list_path does.
        Luko_MediaItem.setTotal_files_size(0);

        lvAllData = (ListView) findViewById(R.id.lv_alldata);

        // The adapter exists only when the shared data object exists; the search listeners below
        // check for it.
        if (Luko_LoadAllGetData.getLoadAllGetData_obj() != null) {
            lukoAllDataAdapter_obj = new Luko_LoadingAllAdapter(Luko_LoadingActivity.this, Luko_LoadAllGetData.getLoadAllGetData_obj().arrayList_allfiles);
            lvAllData.setAdapter(lukoAllDataAdapter_obj);
        }
        pager = (ViewPager) findViewById(R.id.pager);
        relMenu = (RelativeLayout) findViewById(R.id.rel_menu);

        // Supplies five fragments; getIcon must use the same index order, or tab icons will not
        // match their pages.
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);

        tabHost = (MaterialTabHost) this.findViewById(R.id.tabHost);

        // Both callbacks set the tab. onPageScrolled fires during a drag with the position of the
        // page at the left, so the highlighted tab moves before the page settles.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabHost.setSelectedNavigationItem(position);
            }

            @Override
            public void onPageSelected(int position) {
                tabHost.setSelectedNavigationItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // One tab per page, with icon and page chosen by the same index; each tab reports clicks
        // back to this activity.
        for (int i = 0; i < adapter.getCount(); i++) {
            tabHost.addTab(tabHost.newTab()
                    .setIcon(getIcon(i))
                    .setTabListener(this));
        }

        // This button is the send action; its click runs the whole send sequence.
        final IndeterminateProgressButton btnMorph1 = (IndeterminateProgressButton) findViewById(R.id.btnMorph1);
        btnMorph1.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        btnMorph1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMorphButton1Clicked(btnMorph1);
            }
        });

        // Display.getSize gives the usable size in pixels, read once here; a later rotation does
        // not update these fields.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        widthScreen = size.x;
        heightScreen = size.y;
        // Runs last, after the layout and its views exist.
        initAds();
    }

    /**
     * A banner is requested only when AppUtils says so, and the check repeats when the ad loads,
     * so the layout is shown only if the answer is still yes at that moment. Any exception is
     * printed and the screen carries on without the ad setup.
     */
    private void initAds() {
        mAdLayout = (RelativeLayout) findViewById(R.id.addlayout);
        try {
            if (AppUtils.isBannerAdsNeedToShow(mContext)) {
                AdView mAdView = (AdView) findViewById(R.id.madView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (AppUtils.isBannerAdsNeedToShow(mContext)) {
                            mAdLayout.setVisibility(View.VISIBLE);
                        } else {
                            mAdLayout.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                mAdLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTabSelected(MaterialTab materialTab) {
        // Moves the pager to the clicked tab; the page listener then sets the same tab index
        // again.
        pager.setCurrentItem(materialTab.getPosition());
    }

    @Override
    public void onTabReselected(MaterialTab materialTab) {
    }

    @Override
    public void onTabUnselected(MaterialTab materialTab) {
    }

    /**
     * FragmentPagerAdapter keeps each created fragment in the fragment manager and calls getItem
     * only for a position that has no fragment yet.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        /**
         * Must match the cases in getItem and getIcon; a count above five would make getItem
         * return null for the extra positions.
         */
        int mNumOfTabs = 5;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = Luko_MpFourFragm.newInstance(position);
                    break;
                case 1:
                    fragment = Luko_PhotosFragm.newInstance(position);
                    break;

                case 2:
                    // Despite the name, this class is used here as a Fragment obtained from
                    // newInstance, like the other pages.
                    fragment = Luko_MusicActivity.newInstance(position);
                    break;
                case 3:
                    fragment = Luko_ApkzFragm.newInstance(position);
                    break;
                case 4:
                    fragment = Luko_FragmFilez.newInstance(position);
                    break;
                default:
                    fragment = null;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }

    /**
     * Index order matches getItem; a position outside zero to four returns null, and the tab then
     * has no icon.
     */
    private Drawable getIcon(int position) {
        Drawable drawable = null;
        switch (position) {
            case 0:
                drawable = ContextCompat.getDrawable(getBaseContext(), R.drawable.video_tabs_icon);
                break;
            case 1:
                drawable = ContextCompat.getDrawable(getBaseContext(), R.drawable.pic_tabs_icon);
                break;
            case 2:
                drawable = ContextCompat.getDrawable(getBaseContext(), R.drawable.audio_tabs_icon);
                break;
            case 3:
                drawable = ContextCompat.getDrawable(getBaseContext(), R.drawable.apk_tabs_icon);
                break;
            case 4:
                drawable = ContextCompat.getDrawable(getBaseContext(), R.drawable.file_tabs_icon);
                break;
        }
        return drawable;
    }

    @Override
    protected void onDestroy() {
        // A send still waiting out its delay is dropped with the screen, e.g. after back.
        sendHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result straight to the superclass and handles nothing itself.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Checks run in a fixed order. An open search is closed first; then, if no tab reports an
     * inner list, the selection is emptied and the screen exits. Otherwise one inner list steps
     * back to its folder or album list and the screen stays.
     */
    @Override
    public void onBackPressed() {
        // Cleared on every back press, whichever branch runs next.
        Luko_GetCamPhoto.camera_boolean_folder = false;
        if (Luko_LoadAllGetData.isSearched_open) {
            if (!searchView.isIconified()) {
                searchView.setIconified(true);
            }
            Luko_LoadAllGetData.isSearched_open = false;
        } else if ((!Luko_MpFourFragm.getVideoFragment_obj().isVideoFragment) && (!Luko_LoadAllGetData.isImageFragment) && (!Luko_LoadAllGetData.music_isMusicFragment)) {
            // Emptying the selection before leaving keeps picked paths from carrying into the next
            // visit.
            empty_paths();

            Log.i("iaminc", " onback || else");

            super.onBackPressed();
        } else {
            Log.i("iaminc", " onback || = " + Luko_MpFourFragm.getVideoFragment_obj().isVideoFragment + " || = " + Luko_LoadAllGetData.isImageFragment + " || = " + Luko_LoadAllGetData.music_isMusicFragment);
            // Each branch swaps a file list back to its parent list and clears both of its flags,
            // so the next back press can reach the exit branch.
            if (Luko_MpFourFragm.getVideoFragment_obj().isVideoFragment && Luko_LoadAllGetData.isVideoFilesOpen) {
                Log.i("iaminc", " Luko_LoadAllGetData.isVideoFilesOpen true ");
                Luko_MpFourFragm.getVideoFragment_obj().lvVideoFiles.setVisibility(View.GONE);
                Luko_MpFourFragm.getVideoFragment_obj().lvVideoFolder.setVisibility(View.VISIBLE);
                Luko_LoadAllGetData.isVideoFilesOpen = false;
                Luko_MpFourFragm.getVideoFragment_obj().isVideoFragment = false;
            } else if (Luko_LoadAllGetData.isPhotoFilesOpen && Luko_LoadAllGetData.isImageFragment) {
                Log.i("iaminc", " Luko_LoadAllGetData.isPhotoFilesOpen true ");
                Luko_PhotosFragm.getimageFrament_obj().gvFolderImages.setVisibility(View.GONE);
                Luko_PhotosFragm.getimageFrament_obj().gvFolder.setVisibility(View.VISIBLE);
                // The folder grid gets its folder adapter set again when it becomes visible.
                Luko_PhotosFragm.getimageFrament_obj().gvFolder.setAdapter(Luko_PhotosFragm.getimageFrament_obj().lukoPhotoFolderAdapter_obj);
                Luko_LoadAllGetData.isPhotoFilesOpen = false;
                Luko_LoadAllGetData.isImageFragment = false;
            } else if (Luko_LoadAllGetData.music_isMusicAlbumOpen && Luko_LoadAllGetData.music_isMusicFragment) {
                Log.i("iaminc", " Luko_LoadAllGetData.music_isMusicAlbumOpen true ");
                Luko_MusicActivity.getLukoMusicActivity_obj().lvSongs.setVisibility(View.GONE);
                Luko_MusicActivity.getLukoMusicActivity_obj().lvAlbum.setVisibility(View.VISIBLE);
                Luko_LoadAllGetData.music_isMusicAlbumOpen = false;
                Luko_LoadAllGetData.music_isMusicFragment = false;
            } else {
                Log.i("iaminc", " Luko_LoadAllGetData.music_isMusicAlbumOpen else ");
                empty_paths();
                super.onBackPressed();
            }
        }
    }

    /**
     * Rebuilds the File list from the selected paths and shows a toast if it is empty. If
     * Luko_MpFourItemsGet.isSendingAgain is set, it only finishes. Otherwise the success morph
     * comes at 4000 ms and the sender screen opens at 5500 ms, so the green state shows for about
     * 1.5 s. Exceptions are printed and the screen stays put.
     */
    private void onMorphButton1Clicked(final IndeterminateProgressButton btnMorph) {
        try {
            mAllfilesList.clear();
            SendData();
            if (mAllfilesList.isEmpty()) {
                Toast.makeText(this, "No file is selected", Toast.LENGTH_SHORT).show();
            } else {
                if (Luko_MpFourItemsGet.isSendingAgain) {
                    finish();
                } else {
                    Luko_GetCamPhoto.camera_boolean_folder = false;
                    Log.i("pasdx", "" + mAllfilesList);
                    simulateProgress1(btnMorph);
                    Toast.makeText(this, "Please wait...", Toast.LENGTH_SHORT).show();
                    // Safe to empty the shared paths here, because the File list was already built
                    // from them above.
                    empty_paths();
                    sendHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The intent carries only the "user" extra; the File list stays in
                            // this activity's field.
                            Intent i = new Intent(getBaseContext(), Luko_SenderActivity.class);
                            isSendMode = true;
                            i.putExtra("user", "sender");
                            Log.i("iamin", "" + mAllfilesList);
                            startActivity(i);
                            // Finishing removes this screen from the back stack, so back from the
                            // sender screen does not return here.
                            finish();
                        }
                    }, 5500);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Morphs the button into a thin full-width bar that cycles through four colours, blocks
     * touches, and after 4000 ms morphs it to the success state and unblocks it. The timer uses a
     * new Handler on the calling thread's looper, not sendHandler, so onDestroy does not cancel
     * it.
     */
    private void simulateProgress1(@NonNull final IndeterminateProgressButton button) {
        int color1 = ContextCompat.getColor(getBaseContext(), R.color.holo_blue_bright);
        int color2 = ContextCompat.getColor(getBaseContext(), R.color.holo_green_light);
        int color3 = ContextCompat.getColor(getBaseContext(), R.color.holo_orange_light);
        int color4 = ContextCompat.getColor(getBaseContext(), R.color.holo_red_light);
        int color = ContextCompat.getColor(getBaseContext(), R.color.mb_gray);

        int cornerRadius = dimen(R.dimen.mb_corner_radius_4);
        int width = widthScreen;
        int height = heightScreen / 200;

        int duration = integer(R.integer.mb_animation);

        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    morphToSuccess(button);
                    button.unblockTouch();
                }
            }, 4000);

            button.blockTouch(); // prevent user from clicking during the progress animation

            button.morphToProgress(color, cornerRadius, width, height, duration, color1, color2, color3, color4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the bar's width and height so the button does not change size, turning it green with a
     * done icon.
     */
    private void morphToSuccess(final IndeterminateProgressButton btnMorph) {
        try {
            MorphingButton.Params circle = MorphingButton.Params.create()
                    .duration(integer(R.integer.mb_animation))
                    .width(widthScreen)
                    .height(heightScreen / 200)
                    .color(ContextCompat.getColor(getBaseContext(), R.color.mb_green))
                    .colorPressed(ContextCompat.getColor(getBaseContext(), R.color.mb_green_dark))
                    .icon(R.drawable.ic_done);
            btnMorph.morph(circle);
            // The background is set to green again after the morph.
            btnMorph.setBackgroundColor(getResources().getColor(R.color.mb_green));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getDimension returns pixels as a float; the cast drops the fraction, e.g. 4.5 becomes 4.
     */
    public int dimen(@DimenRes int resId) {
        return (int) getResources().getDimension(resId);
    }

    public int integer(@IntegerRes int resId) {
        return getResources().getInteger(resId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // The only place searchView is assigned, so it stays null until the options menu is
        // created.
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Assumes current activity is the searchable activity
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        try {
            //For changing the Cursor
            EditText etSearch = (EditText) searchView.findViewById(R.id.search_src_text);
            // Clears TextView's private cursor drawable resource by reflection. If the field is
            // missing, the exception skips the white text colour too, since both are in the same
            // try.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(etSearch, 0);
            etSearch.setTextColor(ContextCompat.getColor(this, R.color.white));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both callbacks filter the all-files adapter, if there is one, and return true so
        // SearchView treats the query as handled. Only a text change makes the all-files list
        // visible.
        SearchView.OnQueryTextListener textChangeListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                Log.d("TEST", "on text chnge text: " + newText);
                if (lukoAllDataAdapter_obj != null) {
                    lukoAllDataAdapter_obj.getFilter(newText);
                }
                lvAllData.setVisibility(View.VISIBLE);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                if (lukoAllDataAdapter_obj != null) {
                    lukoAllDataAdapter_obj.getFilter(query);
                }
                System.out.println("TEST on query submit: " + query);
                return true;
            }
        };

        // Clears the search flag, shows the selected count, and refreshes each tab list that is
        // active, so selections made while searching show there. It then hides the all-files list
        // and restores the menu. Returning false lets SearchView go on with its default close.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                Log.i("TEST", " close searchview");
                Luko_LoadAllGetData.isSearched_open = false;
                // Reads the size before the null checks below, so list_path must be non-null when
                // the search closes.
                btnSelectedCount.setText("" + Luko_LoadAllGetData.list_path.size());
                if (Luko_LoadAllGetData.apps_createview) {
                    if (Luko_LoadAllGetData.list_path != null) {
                        if (Luko_ApkzFragm.getAppsFragment_obj().lukoAppAdapter_obj != null) {
                            Log.i("TEST", " close searchview  Luko_LoadAllGetData.list_path!=null  Luko_LoadAllGetData.apps_createview");
                            Luko_ApkzFragm.getAppsFragment_obj().apps_refresh();
                        }
                    }
                }
                if (Luko_LoadAllGetData.music_createview) {
                    if (Luko_LoadAllGetData.list_path != null) {
                        Log.i("TEST", " close searchview  Luko_LoadAllGetData.list_path!=null  Luko_LoadAllGetData.photo_createview");
                        // All songs takes precedence over an open album; if neither matches,
                        // nothing in music is refreshed.
                        if (Luko_LoadAllGetData.music_isAllSong && Luko_MusicActivity.getLukoMusicActivity_obj().lukoSongAllAdapter_ob != null) {
                            Luko_MusicActivity.getLukoMusicActivity_obj().allsongs_refresh();
                        } else if (Luko_LoadAllGetData.music_isMusicAlbumOpen && Luko_MusicActivity.getLukoMusicActivity_obj().lukoSongAdapter_obj != null) {
                            Luko_MusicActivity.getLukoMusicActivity_obj().album_songs_refresh();
                        }
                    }
                }
                if (Luko_LoadAllGetData.photo_createview) {
                    if (Luko_LoadAllGetData.list_path != null) {
                        Log.i("TEST", " close searchview  Luko_LoadAllGetData.list_path!=null  Luko_LoadAllGetData.photo_createview");
                        // The camera view takes precedence over an open folder of photos.
                        if (Luko_LoadAllGetData.photo_isCamera && Luko_PhotosFragm.getimageFrament_obj().genadapter != null) {
                            Luko_PhotosFragm.getimageFrament_obj().Camera_Refersh();
                        } else if (Luko_LoadAllGetData.isPhotoFilesOpen && Luko_PhotosFragm.getimageFrament_obj().gvFolderImages != null) {
                            Luko_PhotosFragm.getimageFrament_obj().photo_files_refresh();
                        }
                    }
                }
                // Video uses its "files open" flag here rather than a create-view flag.
                if (Luko_LoadAllGetData.isVideoFilesOpen) {
                    if (Luko_LoadAllGetData.list_path != null) {
                        if (Luko_MpFourFragm.getVideoFragment_obj().lukoVideoFilesAdapter_obj != null) {

                            Log.i("TEST", " close searchview  Luko_LoadAllGetData.list_path!=null  Luko_LoadAllGetData.isVideoFilesOpen");
                            Luko_MpFourFragm.getVideoFragment_obj().video_refresh();
                        }
                    }
                }
                lvAllData.setVisibility(View.GONE);
                relMenu.setVisibility(View.VISIBLE);
                return false;
            }
        });

        // Runs when the search icon is tapped. The open flag is set even on the "List Empty" path,
        // so a later back press still takes the search branch.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TEST", "setOnSearchClickListener");

                Luko_LoadAllGetData.isSearched_open = true;

                if (Luko_LoadAllGetData.list_path == null || lukoAllDataAdapter_obj == null) {
                    Toast.makeText(Luko_LoadingActivity.this, "List Empty", Toast.LENGTH_SHORT).show();
                } else {
                    // Ticks rows for paths already chosen on the tabs before the list is redrawn.
                    markSelectedInAllFiles();
                    lukoAllDataAdapter_obj.notifyDataSetChanged();
                    relMenu.setVisibility(View.GONE);
                    Log.i("TEST", " open searchview");
                }
            }
        });

        searchView.setOnQueryTextListener(textChangeListener);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * First unticks every entry, then compares each entry's path with every selected path by
     * string equality. For example, with three entries and one selected path equal to the second
     * entry's, only the second ends up ticked. Needs the shared data object and list_path to be
     * non-null.
     */
    public void markSelectedInAllFiles() {
        for (int k = 0; k < Luko_LoadAllGetData.getLoadAllGetData_obj().arrayList_allfiles.size(); k++) {
            Luko_LoadAllGetData.getLoadAllGetData_obj().arrayList_allfiles.get(k).setIsallfilesSelected(false);
        }
        for (int i = 0; i < Luko_LoadAllGetData.getLoadAllGetData_obj().arrayList_allfiles.size(); i++) {
            Log.i("iamini", " liststorage path = " + Luko_LoadAllGetData.getLoadAllGetData_obj().arrayList_allfiles.get(i).getAllfiles_path());

            for (int j = 0; j < Luko_LoadAllGetData.list_path.size(); j++) {
                Log.i("iamini", " listpath path = " + Luko_LoadAllGetData.list_path.get(j));
                if (Luko_LoadAllGetData.list_path.get(j).equals(Luko_LoadAllGetData.getLoadAllGetData_obj().arrayList_allfiles.get(i).getAllfiles_path())) {
                    Luko_LoadAllGetData.getLoadAllGetData_obj().arrayList_allfiles.get(i).setIsallfilesSelected(true);
                }
            }
        }
    }

    /**
     * Appends without clearing, so the caller must clear first. A null list_path adds nothing, and
     * a path listed twice gives two File objects.
     */
    public void SendData() {
        if (Luko_LoadAllGetData.list_path != null) {
            for (int i = 0; i < Luko_LoadAllGetData.list_path.size(); i++) {
                mAllfilesList.add(new File(Luko_LoadAllGetData.list_path.get(i)));
                Log.i("iamins", " Luko_LoadAllGetData.list_path.get(i) = " + Luko_LoadAllGetData.list_path.get(i));
            }
        }
    }

    /**
     * Needs list_path to be non-null; it ends empty after the final clear(). The camera and
     * all-songs flags return to true, their defaults, which the search close listener checks when
     * choosing what to refresh.
     */
    public void empty_paths() {
        for (int i = 0; i < Luko_LoadAllGetData.list_path.size(); i++) {
            Luko_LoadAllGetData.list_path.remove(i);
        }
        Luko_FoldersImages.boolean_folder = false;
        Luko_LoadAllGetData.photo_isCamera = true;
        Luko_LoadAllGetData.music_isAllSong = true;
        Luko_LoadAllGetData.list_path.clear();
    }
}
