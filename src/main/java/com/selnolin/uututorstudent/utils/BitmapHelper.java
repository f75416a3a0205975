/*
 * Loads a local image file scaled down by a power-of-two sample size. It then re-encodes the image
 * as JPEG at falling quality until it fits a size budget, and returns the decoded result.
 */
package com.selnolin.uututorstudent.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 本地图片压缩
 */
public class BitmapHelper {

    /**
     * 按 reqWidth x reqHeight 采样读取, 再降低质量直到不超过 maxSizeKB; 不是文件时返回 null
     */
    public static Bitmap getImage(String srcPath, int reqWidth, int reqHeight, int maxSizeKB) {
        if (srcPath == null || !new File(srcPath).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // Doubles the sample while halving once more still meets both requested sides. For
        // 4000x3000 with req 1000x750, the sample goes to 2, then to 4 (1000x750), then stops
        // because 500 < 1000.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality falls in steps of 10 and stops at 10 even if the output is still too large.
        // Integer KB division lets the output exceed maxSizeKB by up to 1023 bytes.
        while (out.size() / 1024 > maxSizeKB && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
    }
}
