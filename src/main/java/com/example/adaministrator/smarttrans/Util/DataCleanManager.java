/*
 * Both public methods work on the internal cache directory first and add the external one only
 * when getExternalCacheDir is non-null, since it returns null while external storage is
 * unavailable. getTotalCacheSize sums file lengths recursively and formats the total;
 * clearAllCache empties both directories but keeps the directories themselves.
 */
package com.example.adaministrator.smarttrans.Util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存管理：统计并清除内部缓存目录和外部缓存目录。
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) {
            size += getFolderSize(external);
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) {
            deleteContents(external);
        }
    }

    private static long getFolderSize(File file) throws Exception {
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null for a non-directory or on an I/O error, and such a folder counts
        // as zero bytes.
        if (files == null) {
            return 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    //只删目录里的内容，保留目录本身
    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Subdirectories are emptied first because File.delete cannot remove a non-empty
            // directory.
            if (f.isDirectory()) {
                deleteContents(f);
            }
            f.delete();
        }
    }

    //字节数转为可读文本，如 0.0Byte、12KB、1.5MB
    private static String getFormatSize(double size) {
        double kb = size / 1024;
        // Below 1024 bytes the raw double is printed, so 512 bytes reads "512.0Byte"; 1536 bytes
        // gives kb 1.5 and "1.5KB".
        if (kb < 1) {
            return size + "Byte";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return format(kb) + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return format(mb) + "MB";
        }
        return format(gb) + "GB";
    }

    private static String format(double value) {
        // Example: 10.0 rounds to 10.00, stripTrailingZeros makes it 1E+1, and toPlainString
        // prints "10"; 1.456 becomes "1.46".
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
