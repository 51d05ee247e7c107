/*
 * Holds the request codes passed when starting camera, video, file and image-picker screens. They
 * are matched again in onActivityResult, so every value here must stay distinct.
 */
package com.dalritor.deliver.pickerimage;

/**
 * 请求码
 */
public class RequestCode {


    public static final int TAKE_PHOTO = 99;
    public static final int TAKE_VIDEO = 88;//拍摄视频
    public static final int CAPTURE_VIDEO = 1;
    public static final int GET_LOCAL_VIDEO = 2;//获取本地视频
    public static final int GET_LOCAL_FILE = 3;//获取本地文件（apk）
    public static final int PICK_IMAGE = 4;//拍照图片和选择图片完毕后返回页面onActivityResult
    public static final int PICKER_IMAGE_PREVIEW = 5;//照片和相册批量预览
    public static final int PREVIEW_IMAGE_FROM_CAMERA = 6;//批量预览完毕后返回页面onActivityResult
    public static final int GET_LOCAL_IMAGE = 7;//获取本地图片

}
