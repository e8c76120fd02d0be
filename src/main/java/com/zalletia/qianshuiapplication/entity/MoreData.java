/*
 * Mutable settings item holding a resource id, mode and value strings, an on/off flag and two
 * float progress values.
 */
package com.zalletia.qianshuiapplication.entity;

public class MoreData {

    private int resourceId;
    private String mode;
    private String value;
    private boolean opt;
    private float progress;
    private float progressCount;

    public void setProgressCount(float progressCount) {
        this.progressCount = progressCount;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public float getProgressCount() {
        return progressCount;
    }

    /**
     * progressCount has both a float and an int setter. An int argument picks this overload and is
     * widened, so setProgressCount(3) stores 3.0f.
     */
    public void setProgressCount(int progressCount) {
        this.progressCount = progressCount;
    }

    public boolean isOpt() {
        return opt;
    }

    public void setOpt(boolean opt) {
        this.opt = opt;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
