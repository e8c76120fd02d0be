/*
 * Settings for two dive modes: scuba limits (maximum depth, maximum time and ascent rate) and five
 * free-dive depth steps with a surface interval, plus image and video size values. Each setting is
 * an ItemData that pairs an on/off switch with an integer value. Every ItemData field starts as
 * its own instance, switched off with value 0, so the getters return non-null unless a setter is
 * passed null.
 */
package com.zalletia.qianshuiapplication.bean;

public class DiveModeSetting {

    public static final String DiveMode_SCUBA = "scuba";
    public static final String DiveMode_FREE = "free";
    /**
     * Nothing ties this to DiveMode_SCUBA or DiveMode_FREE. Compare it with equals, since the
     * values are Strings.
     */
    private String mode;//Dive mode
    private ItemData scubaMaxDepth = new ItemData();//max depth
    private ItemData scubaMaxTime = new ItemData();
    private ItemData scubaAscentRate = new ItemData();//ascent rate
    /**
     * Five separate free-dive depth slots, each switched and valued independently.
     */
    private ItemData freeDepth1 = new ItemData();
    private ItemData freeDepth2 = new ItemData();
    private ItemData freeDepth3 = new ItemData();
    private ItemData freeDepth4 = new ItemData();
    private ItemData freeDepth5 = new ItemData();
    private ItemData freeSurfaceInterval = new ItemData();

    /**
     * The fields are capitalized, but the accessors are still getImageSize and getVideoSize. Both
     * default to 0.
     */
    private int ImageSize = 0;
    private int VideoSize = 0;

    public int getImageSize() {
        return ImageSize;
    }

    public void setImageSize(int imageSize) {
        ImageSize = imageSize;
    }

    public int getVideoSize() {
        return VideoSize;
    }

    public void setVideoSize(int videoSize) {
        VideoSize = videoSize;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public ItemData getScubaMaxDepth() {
        return scubaMaxDepth;
    }

    public void setScubaMaxDepth(ItemData scubaMaxDepth) {
        this.scubaMaxDepth = scubaMaxDepth;
    }

    public ItemData getScubaMaxTime() {
        return scubaMaxTime;
    }

    public void setScubaMaxTime(ItemData scubaMaxTime) {
        this.scubaMaxTime = scubaMaxTime;
    }

    public ItemData getScubaAscentRate() {
        return scubaAscentRate;
    }

    public void setScubaAscentRate(ItemData scubaAscentRate) {
        this.scubaAscentRate = scubaAscentRate;
    }

    public ItemData getFreeDepth1() {
        return freeDepth1;
    }

    public void setFreeDepth1(ItemData freeDepth1) {
        this.freeDepth1 = freeDepth1;
    }

    public ItemData getFreeDepth2() {
        return freeDepth2;
    }

    public void setFreeDepth2(ItemData freeDepth2) {
        this.freeDepth2 = freeDepth2;
    }

    public ItemData getFreeDepth3() {
        return freeDepth3;
    }

    public void setFreeDepth3(ItemData freeDepth3) {
        this.freeDepth3 = freeDepth3;
    }

    public ItemData getFreeDepth4() {
        return freeDepth4;
    }

    public void setFreeDepth4(ItemData freeDepth4) {
        this.freeDepth4 = freeDepth4;
    }

    public ItemData getFreeDepth5() {
        return freeDepth5;
    }

    public void setFreeDepth5(ItemData freeDepth5) {
        this.freeDepth5 = freeDepth5;
    }

    public ItemData getFreeSurfaceInterval() {
        return freeSurfaceInterval;
    }

    public void setFreeSurfaceInterval(ItemData freeSurfaceInterval) {
        this.freeSurfaceInterval = freeSurfaceInterval;
    }

    /**
     * Non-static inner class: every instance holds a reference to its DiveModeSetting, and code
     * outside must create one as setting.new ItemData().
     */
    public class ItemData {
        /**
         * Package-private, so these fields can be read directly from this package as well as
         * through the accessors.
         */
        boolean onOff;
        int value;

        public boolean isOnOff() {
            return onOff;
        }

        public void setOnOff(boolean onOff) {
            this.onOff = onOff;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }


    }

}
