/*
 * Callback the adapter calls with a tapped image's position and file path.
 */
package com.dalritor.deliver.widget.photoPicker;

public interface OnPhotoPickerListen {
    //获取那个文件下的那个图片绝地路径
    void click(int position,String url);
}
