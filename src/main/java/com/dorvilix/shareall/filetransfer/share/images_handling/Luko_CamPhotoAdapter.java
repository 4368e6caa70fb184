/*
 * Lays out sectioned photos as list rows: each section key gets a header row followed by rows of
 * numberOfCols image cells. getCount scans items and rebuilds three position indexes, and getView,
 * getItem and the position lookups read those indexes, so they only match items as of the last
 * getCount call. Each row's photos come from getItem as a slice of its section's list. Tapping a
 * photo flips its model's selection flag and updates shared static state: the selected path list,
 * the label showing its size, and the running total of file sizes.
 */
package com.dorvilix.shareall.filetransfer.share.images_handling;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvilix.shareall.filetransfer.share.R;
import com.dorvilix.shareall.filetransfer.share.activities.Luko_LoadingActivity;
import com.dorvilix.shareall.filetransfer.share.model.Luko_MediaItem;
import com.dorvilix.shareall.filetransfer.share.searchfiles.Luko_LoadAllGetData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Luko_CamPhotoAdapter extends ArrayAdapter<Map<String, List<Object>>> {

    Luko_MediaItem lukoMediaItem = new Luko_MediaItem();
    Context context;
    /**
     * Section maps as supplied; each key names a section and its list holds that section's photos,
     * read as Luko_CamModel in getView. Sections are walked map by map in list order, and within a
     * map in its key order.
     */
    List<Map<String, List<Object>>> items = new ArrayList<Map<String, List<Object>>>();
    /**
     * Optional key-to-title map; when null, headers show the raw section key.
     */
    Map<String, String> sectionHeaderTitles;
    /**
     * Row positions of section headers, kept as strings and matched in isHeaderPosition through
     * String.valueOf of the position.
     */
    List<String> headerPositions = new ArrayList<String>();
    /**
     * Per section key, the string "start,end" holding its header row and its last item row, both
     * inclusive, in the order getCount found them.
     */
    Map<String, String> itemTypePositionsMap = new LinkedHashMap<String, String>();
    /**
     * Per section key, the row position of its header; item row r of that section sits at offset +
     * 1 + r.
     */
    Map<String, Integer> offsetForItemTypeMap = new LinkedHashMap<String, Integer>();
    /**
     * Cells per row and the divisor in getCount, so it must be positive.
     */
    int numberOfCols;
    LayoutInflater layoutInflater;
    View.OnClickListener mItemClickListener;

    public Luko_CamPhotoAdapter(Context context, int textViewResourceId, List<Map<String, List<Object>>> items, int numberOfCols,
                                View.OnClickListener itemClickListener) {
        this(context, textViewResourceId, items, null, numberOfCols, itemClickListener);
    }

    public Luko_CamPhotoAdapter(Context context, int textViewResourceId, List<Map<String, List<Object>>> items,
                                Map<String, String> sectionHeaderTitles, int numberOfCols, View.OnClickListener itemClickListener) {

        super(context, textViewResourceId, items);
        this.context = context;
        this.items = items;
        this.numberOfCols = numberOfCols;
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mItemClickListener = itemClickListener;
        this.sectionHeaderTitles = sectionHeaderTitles;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = null;
        if (isHeaderPosition(position)) {
            rowView = layoutInflater.inflate(R.layout.luko_grid_header_view, null);

            TextView headerTextView = (TextView) rowView
                    .findViewById(R.id.headerText);
            headerTextView.setText(getHeaderForSection(getItemTypeAtPosition(position)));

        } else {
            LinearLayout row = (LinearLayout) layoutInflater.inflate(
                    R.layout.luko_row_item, null);
            rowView = row;
            final List<Object> itemList = getItem(position).get(
                    getItemTypeAtPosition(position));

            for (int i = 0; i < numberOfCols; i++) {

                final FrameLayout cell = (FrameLayout) layoutInflater.inflate(
                        R.layout.luko_grid_item, row, false);

                if (i < itemList.size()) {
                    final Luko_CamModel model = (Luko_CamModel) itemList.get(i);
                    if (cell != null) {

                        Log.i("iaming", " path == " + model.getCam_img_path());
                        ImageView ivImage = (ImageView) cell.findViewById(R.id.iv_pic);
                        final Button btnSlectedImages = (Button) cell.findViewById(R.id.btn_selected_camimages);

                        Glide.with(context).load(model.getCam_img_path()).asBitmap().into(ivImage);

                        // Selection lives on the model, so a rebuilt row shows it again from the
                        // flag.
                        if (model.getIsCamSelected()) {
                            btnSlectedImages.setVisibility(View.VISIBLE);
                        } else {
                            btnSlectedImages.setVisibility(View.GONE);
                        }

                        // Unselect removes the path and subtracts the file length; select adds
                        // both back. The label always shows the list size after the change, and
                        // File.length gives 0 for a missing file.
                        ivImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (model.getIsCamSelected()) {
                                    model.setIsCamSelected(false);
                                    btnSlectedImages.setVisibility(View.GONE);

                                    Luko_LoadAllGetData.list_path.remove(model.getCam_img_path());
                                    Luko_LoadingActivity.btnSelectedCount.setText("" + Luko_LoadAllGetData.list_path.size());
                                    Luko_MediaItem.setTotal_files_size(Luko_MediaItem.getTotal_files_size() - new File(model.getCam_img_path()).length());

                                } else {
                                    model.setIsCamSelected(true);
                                    btnSlectedImages.setVisibility(View.VISIBLE);

                                    Luko_LoadAllGetData.list_path.add(model.getCam_img_path());
                                    Luko_LoadingActivity.btnSelectedCount.setText("" + Luko_LoadAllGetData.list_path.size());
                                    Luko_MediaItem.setTotal_files_size(Luko_MediaItem.getTotal_files_size() + new File(model.getCam_img_path()).length());

                                }

                            }
                        });

                        // Tags record the row position and column index, so the shared listener
                        // passed to the constructor can locate the tapped photo.
                        cell.setTag(R.id.iv_pic, position);
                        cell.setTag(R.id.itemHeaderText, i);
                        cell.setOnClickListener(mItemClickListener);
                    }
                } else {
                    // Columns past the slice stay as INVISIBLE placeholders, which keep their
                    // layout space but have no click listener. With 3 columns and a one-photo last
                    // row, cells 1 and 2 land here.
                    if (cell != null) {
                        cell.setVisibility(View.INVISIBLE);
                        cell.setOnClickListener(null);
                    }
                }
                row.addView(cell);
            }
        }
        return rowView;
    }

    @Override
    public int getCount() {
        // Number of rows to display: one header row per non-empty section
        // plus the item rows, based on the number of columns we have.
        int count = 0;
        // All three indexes are rebuilt from scratch on each call, so a change to items shows in
        // the lookups only after getCount runs again.
        headerPositions.clear();
        offsetForItemTypeMap.clear();
        itemTypePositionsMap.clear();

        for (Map<String, List<Object>> sectionMap : items) {
            for (String key : sectionMap.keySet()) {

                List<Object> listForKey = sectionMap.get(key);

                int countForKey;// Determine the count for this key.
                // Rounds up: with 3 columns, 7 photos give 7 / 3 = 2 full rows plus one partial
                // row, so 3 rows, while 6 photos give exactly 2.
                if ((listForKey.size() % numberOfCols) == 0) {
                    countForKey = listForKey.size() / numberOfCols;
                } else {
                    countForKey = (listForKey.size() / numberOfCols) + 1;
                }
                // An empty section gets no header and no index entries, and adds nothing to count.
                // With 3 columns and sections A of 7 and B of 3, A gets header 0 and range "0,3"
                // and count reaches 4; B gets header 4 and range "4,5"; the total is 6.
                if (countForKey > 0) {
                    headerPositions.add(String.valueOf(count));
                    offsetForItemTypeMap.put(key, count);
                    itemTypePositionsMap.put(key, count + "," + (count + countForKey));
                    count++;
                }
                count += countForKey;
            }
        }

        return count;
    }

    @Override
    public Map<String, List<Object>> getItem(int position) {
        Map<String, List<Object>> sectionMap = null;
        if (!isHeaderPosition(position)) {
            String mapKey = getItemTypeAtPosition(position);
            List<Object> listItems = null;
            // Find the list for this item type.
            for (Map<String, List<Object>> itemMap : items) {
                if (itemMap.containsKey(mapKey)) {
                    listItems = itemMap.get(mapKey);
                    break;
                }
            }
            if (listItems != null) {
                // Determine the offset into the list.
                int offset = (position - getOffsetForItemType(mapKey) - 1)
                        * numberOfCols;
                // For section A of 7 photos, position 2 gives offset (2 - 0 - 1) * 3 = 3 and end
                // 6; position 3 gives offset 6, and since 9 is not below 7, end clamps to 7 and
                // the slice holds one photo.
                int endOffset = offset + numberOfCols < listItems.size() ? offset
                        + numberOfCols
                        : listItems.size();
                listItems = listItems.subList(offset, endOffset);
                sectionMap = new HashMap<String, List<Object>>();
                sectionMap.put(mapKey, listItems);
            }
        }
        return sectionMap;
    }

    /**
     * Returns the first section, in getCount's order, whose inclusive range holds the position, so
     * a header position maps to its own section; a position outside every range gives "Unknown".
     */
    public String getItemTypeAtPosition(int position) {
        Iterator<String> keyIterator = itemTypePositionsMap.keySet().iterator();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            String positions = itemTypePositionsMap.get(key);
            String[] positionPair = positions.split(",");
            int startPosition = Integer.valueOf(positionPair[0]);
            int endPosition = Integer.valueOf(positionPair[1]);
            if (position >= startPosition && position <= endPosition) {
                return key;
            }
        }
        return "Unknown";
    }

    /**
     * Expects a key recorded by the last getCount; for any other key get returns null and unboxing
     * it throws NullPointerException.
     */
    public int getOffsetForItemType(String itemType) {
        return offsetForItemTypeMap.get(itemType).intValue();
    }

    public boolean isHeaderPosition(int position) {
        return headerPositions.contains(String.valueOf(position));
    }

    /**
     * When a titles map is given, a key missing from it yields null as the header text.
     */
    private String getHeaderForSection(String section) {
        return sectionHeaderTitles != null ? sectionHeaderTitles.get(section)
                : section;
    }

}
