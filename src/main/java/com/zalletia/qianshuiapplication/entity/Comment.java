/*
 * A read-only holder for a post comment with getters only and no setters, so its values come from
 * outside this class. Replies nest as ReplyData, which carries content, date and avatar but no
 * name or id.
 */
package com.zalletia.qianshuiapplication.entity;

import java.util.List;

/**
 * A comment on a post (getReviewList) with its replies.
 */
public class Comment {

    private long id;
    private String nickname;
    private String headPhoto;
    private String content;
    private String sendDate;
    /**
     * Stays null unless set from outside; nothing here supplies an empty list.
     */
    private List<ReplyData> replyList;

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public String getContent() {
        return content;
    }

    public String getSendDate() {
        return sendDate;
    }

    public List<ReplyData> getReplyList() {
        return replyList;
    }

    public static class ReplyData {

        private String content;
        private String sendDate;
        private String headPhoto;

        public String getContent() {
            return content;
        }

        public String getSendDate() {
            return sendDate;
        }

        public String getHeadPhoto() {
            return headPhoto;
        }
    }
}
