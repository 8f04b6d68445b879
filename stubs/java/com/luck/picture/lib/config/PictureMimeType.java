package com.luck.picture.lib.config;

/**
 * Stand-in for PictureSelector's PictureMimeType: only images are picked.
 */
public class PictureMimeType {

    public static int ofImage() {
        return 1;
    }
}
