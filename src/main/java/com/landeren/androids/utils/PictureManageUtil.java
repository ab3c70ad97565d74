package com.landeren.androids.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class PictureManageUtil {

    /**
     * Reads a picture file sampled down by powers of two toward 903x672, the size the other upload
     * paths scale to. Null if the file can't be decoded.
     */
    public static Bitmap getCompressBm(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= 903 || options.outHeight / (sample * 2) >= 672) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
