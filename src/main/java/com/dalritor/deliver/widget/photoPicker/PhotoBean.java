/*
 * Holds one album of the photo picker as three plain fields with getters and setters and no
 * checks.
 */
package com.dalritor.deliver.widget.photoPicker;

import java.util.List;

/**
 * 一个相册：文件夹名、封面图和其中所有图片的路径
 */
public class PhotoBean {
    private String folderName;
    private String defaultImage;
    /**
     * The list is stored and returned as the same object, so changes made through either reference
     * are shared; it is null until set.
     */
    private List<String> listUrl;

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getDefaultImage() {
        return defaultImage;
    }

    public void setDefaultImage(String defaultImage) {
        this.defaultImage = defaultImage;
    }

    public List<String> getListUrl() {
        return listUrl;
    }

    public void setListUrl(List<String> listUrl) {
        this.listUrl = listUrl;
    }
}
