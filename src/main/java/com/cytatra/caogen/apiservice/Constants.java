/*
 * Static constants: a file URI prefix, request codes 1002 and 1003 for the image-pick and camera
 * results, and two download key names.
 */
package com.cytatra.caogen.apiservice;

public class Constants {

    public final static String SYS_IMAGE_FILE = "file://";

    public final static int REQUEST_CODE_PICK_IMAGE = 1002; // 选择本地图片

    public final static int REQUEST_CODE_CAPTURE_CAMEIA = 1003; // 拍照

    public static final String DOWNLOAD_FILE_PATH = "downloadFilePath";

    public static final String DOWNLOAD_ID = "downloadId";


}
