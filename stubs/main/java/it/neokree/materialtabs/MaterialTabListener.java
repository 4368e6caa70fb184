// Stand-in for the MaterialTabs library (it.neokree.materialtabs), written for this project.
// Only the members the app calls are here.
package it.neokree.materialtabs;

public interface MaterialTabListener {

    void onTabSelected(MaterialTab tab);

    void onTabReselected(MaterialTab tab);

    void onTabUnselected(MaterialTab tab);
}
