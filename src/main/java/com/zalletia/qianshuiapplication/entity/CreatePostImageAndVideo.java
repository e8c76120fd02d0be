package com.zalletia.qianshuiapplication.entity;

import java.util.List;

/**
 * The media of a post or journal, sent as JSON in the commonImages field:
 * {"images":[{"sourceUrl":"..."}]}, read back as topicImages[].sourceUrl.
 */
public class CreatePostImageAndVideo {

    private List<CreatePostImage> images;

    public void setImages(List<CreatePostImage> images) {
        this.images = images;
    }

    public static class CreatePostImage {

        private final String sourceUrl;

        public CreatePostImage(String url) {
            this.sourceUrl = url;
        }
    }
}
