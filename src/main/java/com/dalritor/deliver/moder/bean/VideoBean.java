/*
 * Serializable record for one video: ids, uploader details, media URLs, counters, status flags and
 * a ConstantBean classify list. Most fields are read-only; setters exist only for the alias name,
 * the focus, collect and fan fields and the three float size fields, so those are the values that
 * can change after parsing.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoBean implements Serializable {
    private String video_id;
    private String user_id;
    private String user_alias_name;
    private String logo_url;
    private String title;
    private String video_url;
    private String gif_url;
    private String img_url;
    private String download_url;
    private String resolution;
    private String industry_id;
    private String source_id;
    private String mobile_no;
    private String mobile_pwd;
    /**
     * play_num is a String while fans_num and download_num are ints, so numeric work on play
     * counts needs parsing first.
     */
    private String play_num;
    private int is_buy_phone;
    private int is_auth;
    private int vip_grade;
    private int focus_status;
    private int collect_status;
    private int is_collection;
    private int fans_num;
    private int download_num;
    /**
     * scal, videoWidth and videoHeight are independent floats; setting width or height does not
     * update scal, and nothing here keeps the three consistent.
     */
    private float scal;
    private float videoWidth;
    private float videoHeight;
    /**
     * Starts as an empty ArrayList, so objects made through the implicit no-argument constructor
     * return an empty list rather than null when no classify data is supplied.
     */
    private List<ConstantBean> classifyList = new ArrayList<>();

    public String getVideo_id() {
        return video_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_alias_name() {
        return user_alias_name;
    }

    public void setUser_alias_name(String user_alias_name) {
        this.user_alias_name = user_alias_name;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getGif_url() {
        return gif_url;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getDownload_url() {
        return download_url;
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

    public String getMobile_no() {
        return mobile_no;
    }

    public String getMobile_pwd() {
        return mobile_pwd;
    }

    public String getPlay_num() {
        return play_num;
    }

    public int getIs_buy_phone() {
        return is_buy_phone;
    }

    public int getIs_auth() {
        return is_auth;
    }

    public int getVip_grade() {
        return vip_grade;
    }

    public int getFocus_status() {
        return focus_status;
    }

    public void setFocus_status(int focus_status) {
        this.focus_status = focus_status;
    }

    public int getCollect_status() {
        return collect_status;
    }

    /**
     * collect_status and is_collection are separate fields with separate setters; updating one
     * leaves the other unchanged.
     */
    public void setCollect_status(int collect_status) {
        this.collect_status = collect_status;
    }

    public int getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(int is_collection) {
        this.is_collection = is_collection;
    }

    public int getFans_num() {
        return fans_num;
    }

    public void setFans_num(int fans_num) {
        this.fans_num = fans_num;
    }

    public int getDownload_num() {
        return download_num;
    }

    public float getScal() {
        return scal;
    }

    public void setScal(float scal) {
        this.scal = scal;
    }

    public float getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(float videoWidth) {
        this.videoWidth = videoWidth;
    }

    public float getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(float videoHeight) {
        this.videoHeight = videoHeight;
    }

    /**
     * Returns the field itself, so changes made through the returned list change this bean's
     * contents.
     */
    public List<ConstantBean> getClassifyList() {
        return classifyList;
    }
}
