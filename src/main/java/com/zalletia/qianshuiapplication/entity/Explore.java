package com.zalletia.qianshuiapplication.entity;

/**
 * A tile of the explore grid (getHomeList). type 1 is a large video tile, which carries two small
 * tiles (image1, image2) and a random layout (0 or 1).
 */
public class Explore {

    private long id;
    private int type;
    private String thumbnailUrl;
    private int random;
    private Explore image1;
    private Explore image2;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getRandom() {
        return random;
    }

    public void setRandom(int random) {
        this.random = random;
    }

    public Explore getImage1() {
        return image1;
    }

    public void setImage1(Explore image1) {
        this.image1 = image1;
    }

    public Explore getImage2() {
        return image2;
    }

    public void setImage2(Explore image2) {
        this.image2 = image2;
    }
}
