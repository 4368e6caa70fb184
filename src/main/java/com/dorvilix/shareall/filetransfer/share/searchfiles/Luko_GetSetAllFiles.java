/*
 * Holds one entry of a file list: a photo path and icon, a type string meant to hold one of the t_
 * constants, a selection flag, and the path, size and name of a file. Every field is read and
 * written through plain getters and setters with no checks.
 */
package com.dorvilix.shareall.filetransfer.share.searchfiles;

import android.graphics.drawable.Drawable;

public class Luko_GetSetAllFiles {
	String photo_path;
	Drawable icon;
	/**
	 * These four type strings are static but not final, so any code can reassign them.
	 */
	public static String t_apps = "apps";
	public static String t_photo = "photo";
	public static String t_audio = "audio";
	public static String t_video = "video";
	public String getPhoto_path() {
		return photo_path;
	}

	public void setPhoto_path(String photo_path) {
		this.photo_path = photo_path;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	String type;

	public boolean isallfilesSelected() {
		return isallfilesSelected;
	}

	public void setIsallfilesSelected(boolean isallfilesSelected) {
		this.isallfilesSelected = isallfilesSelected;
	}

	public String getAllfiles_path() {
		return allfiles_path;
	}

	public void setAllfiles_path(String allfiles_path) {
		this.allfiles_path = allfiles_path;
	}

	public long getAllfiles_size() {
		return allfiles_size;
	}

	public void setAllfiles_size(long allfiles_size) {
		this.allfiles_size = allfiles_size;
	}

	public String getAllfiles_name() {
		return allfiles_name;
	}

	public void setAllfiles_name(String allfiles_name) {
		this.allfiles_name = allfiles_name;
	}

	/**
	 * Defaults to false, so a new entry starts unselected.
	 */
	boolean isallfilesSelected;

	String allfiles_path;
	/**
	 * Defaults to 0 until setAllfiles_size is called.
	 */
	long allfiles_size;
	String allfiles_name;

}
