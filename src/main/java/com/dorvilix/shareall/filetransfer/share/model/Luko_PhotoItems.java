package com.dorvilix.shareall.filetransfer.share.model;

/**
 * class which holding information regarding photos
 *
 */
public class Luko_PhotoItems {
	
	/**
	 * Plain holder. Fields are package-private and start null or false until their setters run.
	 */
	String photo_string;
	boolean isPhotoSelected;
	String img_date;
	
	/**
	 * method to get img_date. 
	 * @return String img_date
	 */
	public String getImg_date() {
		return img_date;
	}
	
	/**
	 * method to set img_date. 
	 * @return void
	 */
	public void setImg_date(String img_date) {
		this.img_date = img_date;
	}
	
	/**
	 * method to get isPhotoSelected. 
	 * @return boolean isPhotoSelected
	 */
	public boolean getIsPhotoSelected() {
		return isPhotoSelected;
	}
	
	/**
	 * method to set isPhotoSelected. 
	 * @return void
	 */
	public void setIsPhotoSelected(boolean isPhotoSelected) {
		this.isPhotoSelected = isPhotoSelected;
	}
	
	/**
	 * method to get photo_string. 
	 * @return String photo_string
	 */
	public String getPhoto_string() {
		return photo_string;
	}
	
	/**
	 * method to set photo_string. 
	 * @return void
	 */
	public void setPhoto_string(String photo_string) {
		this.photo_string = photo_string;
	}

}
