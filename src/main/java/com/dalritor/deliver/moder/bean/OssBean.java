/*
 * Holds upload details. The constructor sets title, image url, comment, resolution, industry id
 * and source id; a video url is set later; access key id, key secret and security token fields are
 * read through getters.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;

public class OssBean implements Serializable {
    private String title;
    private String img_url;
    private String comment;
    private String resolution;
    private String industry_id;
    private String source_id;
    private String video_url;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    /**
     * The constructor leaves video_url and the three key and token fields null; those three have
     * no setters, so only reflection or deserialization fills them.
     */
    public OssBean(String title, String img_url, String comment, String resolution, String industry_id, String source_id) {
        this.title = title;
        this.img_url = img_url;
        this.comment = comment;
        this.resolution = resolution;
        this.industry_id = industry_id;
        this.source_id = source_id;
    }

    public String getTitle() {
        return title;
    }

    public String getResolution() {
        return resolution;
    }

    public String getIndustry_id() {
        return industry_id;
    }

    public String getSource_id() {
        return source_id;
    }

    /**
     * video_url can be written but has no getter here, and img_url and comment have no getters
     * either.
     */
    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
