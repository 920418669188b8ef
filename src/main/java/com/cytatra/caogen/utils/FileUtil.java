/*
 * Creates a folder path under the external storage root plus an empty file inside it and returns
 * that File. An existing file is kept as it is, and an IOException is printed while the File is
 * still returned.
 */
package com.cytatra.caogen.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 在外部存储上建文件, e.g. createFile("/jft/images/", "123.jpg").
 */
public class FileUtil {

    public static File createFile(String dir, String name) {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        // mkdirs creates every missing level; for example, both jft and images for "/jft/images/".
        folder.mkdirs();
        File file = new File(folder, name);
        try {
            // createNewFile leaves an existing file untouched.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
