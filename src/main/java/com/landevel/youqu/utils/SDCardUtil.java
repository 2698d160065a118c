/*
 * Finds or creates two app folders, iyouqu/files and iyouqu/app, under the external storage root.
 * Each creator first checks that external storage is mounted and returns null if it is not.
 */
package com.landevel.youqu.utils;

import android.os.Environment;

import java.io.File;

public class SDCardUtil {


    /**
     * 检查SDCard是否可用
     */
    public static boolean checkSDCardAvailable() {
        // Only the exact MEDIA_MOUNTED state counts; read-only mounts and every other state give
        // false.
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * 创建APP的文件目录
     */
    public static File createFilePath() {
        File fileDir = null;
        if (checkSDCardAvailable()) {
            // For example, with a storage root of /sdcard this gives /sdcard/iyouqu/files.
            fileDir = new File(android.os.Environment.getExternalStorageDirectory(), "iyouqu/files");
            //判断文件是否存在，不存在则创建该目录
            if (!fileDir.exists()) {
                // The result of mkdirs is not checked, so the File is returned even if creating it
                // failed.
                fileDir.mkdirs();
            }
        }
        // Null whenever storage is not mounted, so callers must check before use.
        return fileDir;
    }

    /**
     * 创建存储下载的app安装包的目录
     */
    public static File createUpdateAppPath() {
        File fileDir = null;
        if (checkSDCardAvailable()) {
            // Same steps as createFilePath but under iyouqu/app.
            fileDir = new File(android.os.Environment.getExternalStorageDirectory(), "iyouqu/app");
            //判断文件是否存在，不存在则创建该目录
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
        }
        // Null when storage is not mounted; otherwise a File that may still not exist if mkdirs
        // failed.
        return fileDir;
    }





}
