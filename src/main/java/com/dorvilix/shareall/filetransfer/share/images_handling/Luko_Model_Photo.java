/*
 * Holds one photo entry: folder name and cover image path for folder rows, and an image path with
 * a selection flag for single photos.
 */
package com.dorvilix.shareall.filetransfer.share.images_handling;

public class Luko_Model_Photo {

    String floder_name;
    String images_path;
    String folder_pic;
    /**
     * Read and flipped by Luko_PhotoFilesAdapter taps; it starts false, so new entries are
     * unselected.
     */
    boolean isImageSel;

    public String getFolder_pic() {
        return folder_pic;
    }

    public void setFolder_pic(String folder_pic) {
        this.folder_pic = folder_pic;
    }

    public boolean getisImageSel() {
        return isImageSel;
    }

    public void setIsImageSel(boolean isImageSel) {
        this.isImageSel = isImageSel;
    }

    public String getImages_path() {
        return images_path;
    }

    public void setImages_path(String images_path) {
        this.images_path = images_path;
    }

    public String getFloder_name() {
        return floder_name;
    }

    public void setFloder_name(String floder_name) {
        this.floder_name = floder_name;
    }

}
