/*
 * Holds the fields of an update check result: a numeric id, a package URL, a version code kept as
 * a string, and a message.
 */
package com.zalletia.qianshuiapplication.entity;

public class CheckUpdateData {
    private long id;
    private String packUrl;
    private String verCode;
    private String message;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPackUrl() {
        return packUrl;
    }

    public void setPackUrl(String packUrl) {
        this.packUrl = packUrl;
    }

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Quotes the string fields and prints unset ones as null, which makes it usable for logging.
     */
    @Override
    public String toString() {
        return "CheckUpdateData{" +
                "id=" + id +
                ", packUrl='" + packUrl + '\'' +
                ", verCode='" + verCode + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
