// Stand-in for the MaterialTabs library (it.neokree.materialtabs), written for this project.
// Only the members the app calls are here: a horizontal row of icon tabs, the selected one
// drawn fully opaque and the others faded.
package it.neokree.materialtabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MaterialTabHost extends LinearLayout {

    private final List<MaterialTab> tabs = new ArrayList<MaterialTab>();
    private int selectedPosition;

    public MaterialTabHost(Context context) {
        this(context, null);
    }

    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public MaterialTab newTab() {
        return new MaterialTab(this);
    }

    public void addTab(MaterialTab tab) {
        tab.setPosition(tabs.size());
        tabs.add(tab);
        addView(tab.getView(), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        tab.setSelected(tab.getPosition() == selectedPosition);
    }

    // Marks the tab as selected without calling any listener.
    public void setSelectedNavigationItem(int position) {
        selectedPosition = position;
        for (MaterialTab tab : tabs) {
            tab.setSelected(tab.getPosition() == position);
        }
    }

    void onTabClicked(MaterialTab tab) {
        if (tab.getPosition() == selectedPosition) {
            if (tab.getTabListener() != null) {
                tab.getTabListener().onTabReselected(tab);
            }
            return;
        }
        MaterialTab old = selectedPosition >= 0 && selectedPosition < tabs.size()
                ? tabs.get(selectedPosition) : null;
        setSelectedNavigationItem(tab.getPosition());
        if (old != null && old.getTabListener() != null) {
            old.getTabListener().onTabUnselected(old);
        }
        if (tab.getTabListener() != null) {
            tab.getTabListener().onTabSelected(tab);
        }
    }
}
