package com.luck.picture.lib.entity;

/**
 * Stand-in for PictureSelector's LocalMedia: one picked image, kept as a file of the app.
 */
public class LocalMedia {

    private String compressPath;

    public LocalMedia(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
