package com.dorvilix.shareall.filetransfer.share.images_handling;

/**
 * One photo of the camera folder and whether it is selected for sending.
 */
public class Luko_CamModel {

    String cam_img_path;
    boolean isCamSelected;

    public Luko_CamModel(String cam_img_path, boolean isCamSelected) {
        this.cam_img_path = cam_img_path;
        this.isCamSelected = isCamSelected;
    }

    public String getCam_img_path() {
        return cam_img_path;
    }

    public boolean getIsCamSelected() {
        return isCamSelected;
    }

    public void setIsCamSelected(boolean isCamSelected) {
        this.isCamSelected = isCamSelected;
    }
}
