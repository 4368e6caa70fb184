package com.dorvilix.shareall.filetransfer.share.model;

/**
 * class which hold information regarding audio items
 *
 */
public class Luko_AudioItems {
	
	/**
	 * These fields are package-private, so classes in this package can read them without the
	 * getters. Each starts as null, 0 or false until its setter runs.
	 */
	String audio_video_name; 
	long audio_video_size;
	/**
	 * The getter for this flag is named getIsAudioSelected.
	 */
	boolean isAudioSelected;
	String audio_video_icon_path; 
	
	/**
	 * method to get isAudioSelected. 
	 * @return boolean isAudioSelected
	 */
	public boolean getIsAudioSelected() {
		return isAudioSelected;
	}
	/**
	 * method to set isAudioSelected. 
	 * @return void
	 */
	public void setIsAudioSelected(boolean isAudioSelected) {
		this.isAudioSelected = isAudioSelected;
	}
	/**
	 * method to get audio_video_name. 
	 * @return String audio_video_name
	 */
	public String getAudio_video_name() {
		return audio_video_name;
	}
	/**
	 * method to set audio_video_name. 
	 * @return void
	 */
	public void setAudio_video_name(String audio_video_name) {
		this.audio_video_name = audio_video_name;
	}
	/**
	 * method to get audio_video_size. 
	 * @return long audio_video_size
	 */
	public long getAudio_video_size() {
		return audio_video_size;
	}
	/**
	 * method to set audio_video_size. 
	 * @return void
	 */
	public void setAudio_video_size(long audio_video_size) {
		this.audio_video_size = audio_video_size;
	}
	/**
	 * method to get audio_video_icon_path. 
	 * @return audio_video_icon_path
	 */
	public String getAudio_video_icon_path() {
		return audio_video_icon_path;
	}
	/**
	 * method to set audio_video_icon_path. 
	 * @return void
	 */
	public void setAudio_video_icon_path(String audio_video_icon_path) {
		this.audio_video_icon_path = audio_video_icon_path;
	}

}
