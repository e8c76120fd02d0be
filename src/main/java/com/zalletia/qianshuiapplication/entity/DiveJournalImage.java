package com.zalletia.qianshuiapplication.entity;

import java.io.File;

/**
 * A picture of a journal: a local file still to upload, or the URL of one already uploaded.
 */
public class DiveJournalImage {

    private File imageFile;
    private String imagePath;

    public DiveJournalImage(File imageFile) {
        this.imageFile = imageFile;
    }

    public DiveJournalImage(String imagePath) {
        this.imagePath = imagePath;
    }

    public File getImageFile() {
        return imageFile;
    }

    public String getImagePath() {
        return imagePath;
    }
}
