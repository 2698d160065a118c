/*
 * Creates the app's directories on external storage when it is mounted, and returns the directory,
 * or null when storage is not mounted.
 */
package com.landevel.util;

import android.os.Environment;

import java.io.File;

public class SDCardUtil {

    /*** 判断sd卡是否挂载成功 */
    public static boolean checkSDCardAvailable() {
        // Only the exact MEDIA_MOUNTED state counts; a read-only mount reports a different state
        // and gives false.
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * 创建文件夹
     */
    public static File createFilePath() {
        if (checkSDCardAvailable()) {
            // Resolves to the external root plus youqu/files; mkdirs also creates the youqu parent
            // if it is absent.
            File path = new File(Environment.getExternalStorageDirectory(),
                    Constants.Cache.CACHE_FILE_DIRECTORY);
            if (!path.exists())
                path.mkdirs();
            return path;
        }
        return null;
    }

    /**
     * 创建下载文件夹
     */
    public static File createUpdateAppPath() {
        if (checkSDCardAvailable()) {
            File path = new File(Environment.getExternalStorageDirectory(),
                    Constants.Cache.APP_UPDATE);
            if (!path.exists())
                path.mkdirs();
            return path;
        }
        return null;
    }
}
