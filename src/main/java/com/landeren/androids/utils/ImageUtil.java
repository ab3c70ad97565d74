/*
 * Helpers for car pictures: they map a name to a ".jpg" in the external-storage cache folder,
 * check that the file decodes, rewrite picture URLs between original and thumbnail forms, and
 * decode Base64 text into a Bitmap.
 */
package com.landeren.androids.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageUtil {

    /**
     * Returns true only when the file exists and decodes to a bitmap, so a truncated or non-image
     * file counts as not downloaded. The whole image is decoded just for this check.
     */
    public static boolean checkImageIsDownLoad(String img) {
        File file = ImageUtil.getFileByName(img);
        if (file.exists()) {
            Bitmap bitmap = ImageUtil.getImageBitMapByFile(file);
            if (bitmap != null) {
                return true;
            }
        }
        return false;
    }

    // 根据图片名称组成文件地址返回file
    public static File getFileByName(String fileName) {
        File directory = Environment.getExternalStorageDirectory();
        File dir = new File(directory, Constant.CACHE);
        File file = new File(dir, fileName + ".jpg");// String准换为File:
        return file;
    }

    /**
     * Example: "h/original/a/b.jpg" gives base "b.jpg". "original" becomes "pics" and the base is
     * cut out, leaving "h/pics/a/", then "thumb_img/b.jpg" is appended. String.replace changes
     * every occurrence, not just the last one.
     */
    public static String toSmallImageUrl(String imgUrl) {
        int lastIndexOf = imgUrl.lastIndexOf("/") + 1;
        String baseUrl = imgUrl.substring(lastIndexOf);
        String onlySmallImagePath = imgUrl.replace("original", "pics").replace(baseUrl, "");
        String smallImgPath = onlySmallImagePath + "thumb_img/" + baseUrl;
        return smallImgPath;
    }

    /**
     * For each item's "data", strips the PIC host, turns "pics" into "original" and drops
     * "thumb_img/" and "big_img/". PIC+"/pics/a/thumb_img/b.jpg" becomes "/original/a/b.jpg", with
     * no host. A missing "data" throws NullPointerException.
     */
    public static ArrayList<HashMap<String, Object>> toOriginalImageUrl(ArrayList<HashMap<String, Object>> imgUrl) {
        ArrayList<HashMap<String, Object>> images = new ArrayList<HashMap<String, Object>>();
        for (int i=0;i<imgUrl.size();i++){
            HashMap<String, Object> imgItem = new HashMap<>();
            String originalImg = imgUrl.get(i).get("data").toString().replace(Constant.PIC, "").replace("pics","original").replace("thumb_img/", "").replace("big_img/", "");
            imgItem.put("data", originalImg);
            images.add(imgItem);
        }
        return images;
    }

    public static Bitmap getImageBitMapByFile(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public static Bitmap stringToBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            // Invalid Base64 throws IllegalArgumentException, which is caught below, and non-image
            // bytes make decodeByteArray return null; both cases end with null.
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
