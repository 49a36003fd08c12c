/*
 * Creates a folder with the given name directly under the external storage root, together with any
 * missing parent folders, and leaves an existing folder alone.
 */
package com.example.adaministrator.smarttrans.Util;

import android.os.Environment;

import java.io.File;

public class FileUtil {
    public static void createFileCatalogue(String FileName){
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator
                + FileName;
        File destDir = new File(path);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
    }
}
