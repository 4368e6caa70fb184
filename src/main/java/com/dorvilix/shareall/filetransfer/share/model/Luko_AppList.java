package com.dorvilix.shareall.filetransfer.share.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Holds one application entry: name, icon, package name, path, size and a selection flag.
 */
public class Luko_AppList {

    private String name; // name of the application
	  
    Drawable icon; // represent application icon in a drawable object

    
    String app_path; // represent application path
    String app_pkg; // represent application package name
    
    long app_size;
    boolean isAppSelected; // its use to select or deselect application
    
    /**
	 * method to get app_path. 
	 * @return String . app_path
	 */
    public String getApp_path() {
		return app_path;
	}

    /**
   	 * method to set app_path. 
   	 * @return void
   	 */
	public void setApp_path(String app_path) {
		this.app_path = app_path;
	}

	 /**
	   	 * method to get boolean isAppSelected. 
	   	 * @return boolean isAppSelected
	   	 */
	public boolean isAppSelected() {
		return isAppSelected;
	}

	 /**
	   	 * method to set boolean isAppSelected. 
	   	 * @return void
	   	 */
	public void setIsAppSelected(boolean isAppSelected) {
		this.isAppSelected = isAppSelected;
	}

	 /**
	   	 * method to get long app_size. 
	   	 * @return long app_size
	   	 */
	public long getApp_size() {
		return app_size;
	}

	 /**
	   	 * method to set long app_size. 
	   	 * @return void
	   	 */
	public void setApp_size(long app_size) {
		this.app_size = app_size;
	}

	/**
     * Constructer to set application name and icon.
     * @param name
     * @param icon
     */
    public Luko_AppList(String name, Drawable icon) {
        this.name = name;
        this.icon = icon;
    }

    /**
     * Constructer to set all variable data on their respective positon.
     * @param name :- appliction name
     * @param icon :- applicaion icon
     * @param app_pkg :- applicaiton package name
     * @param apk_size :- application size
     * @param isAppSelected :- Boolean representing either its select or not
     * @param app_path :- path to application location
     */
    public Luko_AppList(String name, Drawable icon, String app_pkg, long apk_size, boolean isAppSelected, String app_path) {
        this.name = name;
        this.icon = icon;
        this.app_pkg=app_pkg;
        // The apk_size argument is stored in app_size. lng_apk_size below is not touched by either
        // constructor.
        this.app_size=apk_size;
        this.isAppSelected=isAppSelected;
        this.app_path=app_path;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    /**
     * method to get app_pkg.
     * @return String app_pkg 
     */
    public String getApp_pkg() {
		return app_pkg;
	}

    /**
     * Neither constructor sets these fields, so they stay null or 0 unless assigned directly.
     */
    String dn;
    public String mTitle;
    public long mId;
    public long lng_apk_size;
    public Bitmap img;
	public String mData;       
    
}
