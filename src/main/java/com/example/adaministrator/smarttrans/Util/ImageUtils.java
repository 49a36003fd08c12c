/*
 * Loads an image file so that its longer side is at most maxSide. It does this in two passes: a
 * power-of-two subsample while decoding, then an exact rescale.
 */
package com.example.adaministrator.smarttrans.Util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片工具：按最长边读取缩小后的图片，避免大图占用过多内存。
 */
public class ImageUtils {

    public static Bitmap readBitmapFromFile(String path, int maxSide) {
        //先只读尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // Doubles sample while the halved side still reaches maxSide. For a 3000 px side and
        // maxSide 1000 it stops at 2, decoding about 1500 px, which the rescale below brings to
        // 1000. maxSide must be positive.
        while (longer / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        //再精确缩放到最长边不超过maxSide
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (Math.max(w, h) > maxSide) {
            float scale = (float) maxSide / Math.max(w, h);
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
            // createScaledBitmap may return the source itself, which must then not be recycled.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }
}
