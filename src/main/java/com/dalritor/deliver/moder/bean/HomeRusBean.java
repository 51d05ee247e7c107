/*
 * Collects four lists of string IDs. Each list is created as an empty ArrayList, so the getters
 * return a non-null list until a setter passes null. Getters hand back the stored list itself, so
 * callers can add IDs in place, and each setter keeps the caller's list rather than copying it.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeRusBean implements Serializable {
    private List<String> videoIdList = new ArrayList<>();
    private List<String> releaIdList = new ArrayList<>();
    private List<String> noFouseList = new ArrayList<>();//公司未关注的user_id

    private List<String> noCollectList = new ArrayList<>();

    public List<String> getNoFouseList() {
        return noFouseList;
    }

    public void setNoFouseList(List<String> noFouseList) {
        this.noFouseList = noFouseList;
    }

    public List<String> getNoCollectList() {
        return noCollectList;
    }

    public void setNoCollectList(List<String> noCollectList) {
        this.noCollectList = noCollectList;
    }

    public List<String> getVideoIdList() {
        return videoIdList;
    }

    public void setVideoIdList(List<String> videoIdList) {
        this.videoIdList = videoIdList;
    }

    public List<String> getReleaIdList() {
        return releaIdList;
    }

    public void setReleaIdList(List<String> releaIdList) {
        this.releaIdList = releaIdList;
    }
}
