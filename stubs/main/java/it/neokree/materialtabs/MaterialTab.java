// Stand-in for the MaterialTabs library (it.neokree.materialtabs), written for this project.
// Only the members the app calls are here. A tab is an ImageView inside MaterialTabHost.
package it.neokree.materialtabs;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class MaterialTab {

    private static final float UNSELECTED_ALPHA = 0.5f;

    private final ImageView view;
    private MaterialTabListener listener;
    private int position;

    MaterialTab(final MaterialTabHost host) {
        view = new ImageView(host.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.onTabClicked(MaterialTab.this);
            }
        });
    }

    public MaterialTab setIcon(Drawable icon) {
        view.setImageDrawable(icon);
        return this;
    }

    public MaterialTab setTabListener(MaterialTabListener listener) {
        this.listener = listener;
        return this;
    }

    public int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    MaterialTabListener getTabListener() {
        return listener;
    }

    ImageView getView() {
        return view;
    }

    void setSelected(boolean selected) {
        view.setAlpha(selected ? 1f : UNSELECTED_ALPHA);
        view.setSelected(selected);
    }
}
