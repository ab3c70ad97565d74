/*
 * Turns a list of picked photos into uploaded image addresses on the IntentService worker thread.
 * Each photo is decoded, shrunk to fit within 903x672, Base64-encoded as PNG and posted together
 * with its index. Every response, good or bad, adds one entry to pics: either the server address
 * or the local path. The callback that brings pics up to the list size hands the list back as the
 * "picsAdd" result of PhotoAlbumActivity, then closes that activity and PhotoActivity. pics lives
 * on the service instance, and nothing here clears it.
 */
package com.landeren.androids.service;

import com.landeren.androids.utils.Constant;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.Base64;

import com.landeren.androids.pojo.Item;
import com.landeren.androids.utils.ActivityManager;
import com.landeren.androids.utils.AlertDialogUtil;
import com.landeren.androids.utils.HttpRespon;
import com.landeren.androids.utils.HttpUtil;
import com.landeren.androids.utils.ImageTools;
import com.landeren.androids.utils.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadImageService extends IntentService {
    private ArrayList<String> pics=new ArrayList<>();//上传后的图片地址(失败时为本地路径)
    public UploadImageService() {
        super("UploadImageService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(intent==null){
            return;
        }
        // A request with no intent or no "fileNames" list is ignored.
        ArrayList<Item> items=intent.getParcelableArrayListExtra("fileNames");
        if(items==null){
            return;
        }
        // Only lists of 1 to 10 photos are processed. A list of 11 or more, or an empty one,
        // produces no upload and no result.
        if(items.size()<11){
            for (int i =0;i<items.size();i++){
                Bitmap bitmap=BitmapFactory.decodeFile(items.get(i).getPhotoPath());
                if(bitmap==null){
                    // When the file itself cannot be decoded, this falls back to the MediaStore
                    // mini thumbnail for the photo's id. If that also gives null, the photo is
                    // skipped and produces no callback.
                    bitmap=MediaStore.Images.Thumbnails.getThumbnail(getContentResolver(), items.get(i).getPhotoID(), MediaStore.Images.Thumbnails.MINI_KIND, null);
                }
                if(bitmap!=null){
                    float smallX=0;
                    float smallY=0;
                    // 按比例缩放到 903x672 范围内
                    if(bitmap.getWidth()*672>bitmap.getHeight()*903){
                        // Cross-multiplying compares the two aspect ratios without dividing. For
                        // 1806x1000, 1806*672=1213632 is greater than 1000*903=903000, so the
                        // width limits the size and the target is 903 by 1000/(1806/903)=500.
                        smallX=903;
                        smallY=bitmap.getHeight()/(bitmap.getWidth()/903f);
                    }else{
                        // Otherwise the height limits the size. For 800x600, 537600 is not greater
                        // than 541800, so the target is 800/(600/672)=896 by 672.
                        smallX=bitmap.getWidth()/(bitmap.getHeight()/672f);
                        smallY=672;
                    }
                    // Only images larger than the box are zoomed. The 800x600 case above is sent
                    // at its own size, so smaller images are never enlarged.
                    if(bitmap.getHeight()>672||bitmap.getWidth()>903){

                        uploadPic(ImageTools.zoomBitmap(bitmap,(int)smallX,(int)smallY),String.valueOf(i),items.get(i).getPhotoPath(),items.size());
                    }else{
                        uploadPic(bitmap,String.valueOf(i),items.get(i).getPhotoPath(),items.size());
                    }
                    // The Base64 text is built before the request is issued, so releasing the
                    // pixels here does not affect the upload.
                    bitmap.recycle();
                }
            }
        }
    }
    /**
     * Bitmap 转成 Base64 字符串
     *
     * @param bitmap
     * @return
     */

    private String bitmaptoString(Bitmap bitmap){
        String string = null;
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 90 has no effect and the full-size image data
        // is sent.
        bitmap.compress(Bitmap.CompressFormat.PNG,90,bStream);
        byte[]bytes = bStream.toByteArray();
        // Base64.DEFAULT inserts line breaks into long output, so the encoded field contains
        // newlines.
        string = Base64.encodeToString(bytes,Base64.DEFAULT);
        return string;
    }

    private void uploadPic(Bitmap bitmap,String ordernum,final String filePath,final int size){
        try{
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("base64",bitmaptoString(bitmap));
            // ordernum is the photo's position in the picked list. The response must include an
            // ordernum key, but its value is never read, so pics fills in callback order rather
            // than picked order.
            map.put("ordernum",ordernum);
            map.put("token","UPLOAD_TOKEN_PLACEHOLDER");
            HttpUtil.getInstance().GetData(map,Constant.SAVA_PIC, new HttpRespon<String>(String.class) {
                @Override
                public void onError(final String error) {

                    // A failed request keeps the local path, so each callback still adds one entry
                    // and the count can reach size.
                    pics.add(filePath);
                    if(pics.size()==size){
                        Intent intent =new Intent ();
                        intent.putStringArrayListExtra("picsAdd", pics);
                        // setResult must come before finish for the result to reach the calling
                        // screen. Each activity is then removed from ActivityManager by name.
                        ActivityManager.getActivity("PhotoAlbumActivity").setResult(Activity.RESULT_OK, intent);
                        ActivityManager.getActivity("PhotoAlbumActivity").finish();
                        ActivityManager.removeActivity("PhotoAlbumActivity");
                        ActivityManager.getActivity("PhotoActivity").finish();
                        ActivityManager.removeActivity("PhotoActivity");
                    }
                }

                @Override
                public void onSuccess(final String content) {
                    try {
                        JSONObject object=new JSONObject(content);
                        String code=object.getString("code");
                        // A response without "ordernum" throws here and counts as a failed request,
                        // the same as a parse failure.
                        object.getString("ordernum");
                        // Any other code keeps the local path as a failed request does, so that
                        // picture still counts toward size.
                        if("ok".equals(code)){
                            String imgurl=object.getString("imgurl");
                            // The stored address joins Constant.PIC, a slash, and the small-image
                            // form of imgurl produced by ImageUtil.
                            pics.add(Constant.PIC + "/"+ ImageUtil.toSmallImageUrl(imgurl));
                            if(pics.size()==size){
                                Intent intent =new Intent ();
                                intent.putStringArrayListExtra("picsAdd", pics);
                                ActivityManager.getActivity("PhotoAlbumActivity").setResult(Activity.RESULT_OK, intent);
                                ActivityManager.getActivity("PhotoAlbumActivity").finish();
                                ActivityManager.removeActivity("PhotoAlbumActivity");
                                ActivityManager.getActivity("PhotoActivity").finish();
                                ActivityManager.removeActivity("PhotoActivity");
                            }
                        }else{
                            onError(code);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Parse failures, such as a missing code or imgurl key, also end in
                        // onError, which keeps the local path.
                        onError(e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            // An exception raised while encoding or issuing the request shows an alert instead and
            // adds nothing to pics for that photo.
            AlertDialogUtil.Alert(this,"提示","图片异常,请选用合格正常的图片!"+e.getMessage()).show();
        }
        // Runs on both paths. When onHandleIntent passed in the zoomed copy, this releases that
        // copy, and the caller releases the original.
        bitmap.recycle();

    }

}
