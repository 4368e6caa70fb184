/*
 * Mutable holder filled through setters in one of two shapes: a folder row (name, item count as
 * text, path) or a single video (name, size, path, selection flag, id, thumbnail). The two groups
 * are independent, so whichever group was not set stays null, zero or false. The fields are
 * package-private, so code outside this package can only write video_id and video_image, through
 * their setters, and has no getter to read them.
 */
package com.dorvilix.shareall.filetransfer.share.model;

import android.graphics.Bitmap;

/**
 * A video folder (name, item count, path) or one video (name, size, path, selection, id,
 * thumbnail).
 */
public class Luko_VideoItems {

	String folder_name;
	String folder_itemsSize;
	String folder_path;

	String video_name;
	long video_size;
	String video_icon_path;
	boolean isVideoSelected;
	long video_id;
	Bitmap video_image;

	public String getFolder_name() {
		return folder_name;
	}

	public void setFolder_name(String folder_name) {
		this.folder_name = folder_name;
	}

	public String getFolder_itemsSize() {
		return folder_itemsSize;
	}

	public void setFolder_itemsSize(String folder_itemsSize) {
		this.folder_itemsSize = folder_itemsSize;
	}

	public String getFolder_path() {
		return folder_path;
	}

	public void setFolder_path(String folder_path) {
		this.folder_path = folder_path;
	}

	public String getVideo_name() {
		return video_name;
	}

	public void setVideo_name(String video_name) {
		this.video_name = video_name;
	}

	public long getVideo_size() {
		return video_size;
	}

	public void setVideo_size(long video_size) {
		this.video_size = video_size;
	}

	public String getVideo_icon_path() {
		return video_icon_path;
	}

	public void setVideo_icon_path(String video_icon_path) {
		this.video_icon_path = video_icon_path;
	}

	public boolean getIsVideoSelected() {
		return isVideoSelected;
	}

	public void setIsVideoSelected(boolean isVideoSelected) {
		this.isVideoSelected = isVideoSelected;
	}

	public void setVideo_id(long video_id) {
		this.video_id = video_id;
	}

	public void setVideo_image(Bitmap video_image) {
		this.video_image = video_image;
	}
}
