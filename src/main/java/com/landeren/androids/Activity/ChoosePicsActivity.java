/*
 * Lets the user build a list of up to ten vehicle picture references, each picked in an in-app
 * album screen or taken with the system camera and then uploaded. The list arrives in the starting
 * intent under "pics" and is shown through the grid adapter. It grows in onActivityResult or in
 * the upload callbacks, and it goes back to the caller with result code 3 when the confirm view is
 * tapped. Camera shots are scaled, Base64-encoded as PNG and posted with the token. The HTTP
 * callbacks only append to the list and post a message, and the handler then refreshes the grid
 * and dismisses the loading indicator on the thread that created it.
 */
package com.landeren.androids.Activity;

import com.landeren.androids.utils.Constant;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.landeren.androids.R;
import com.landeren.androids.adapter.ChoosePicAdapter;
import com.landeren.androids.ui.Loading;
import com.landeren.androids.utils.AlertDialogUtil;
import com.landeren.androids.utils.HttpRespon;
import com.landeren.androids.utils.HttpUtil;
import com.landeren.androids.utils.ImageTools;
import com.landeren.androids.utils.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传车辆图片界面
 */
public class ChoosePicsActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Created in onCreate, so it is bound to that thread's Looper; upload callbacks post here so
     * that grid and loading updates run on that thread.
     */
    private MyHandler myHandler;
    private Button btn_add_pic;
    private Button btn_read_pic;
    private ImageView btn_back;
    private String returnString;
    /**
     * Replaced in onCreate by the "pics" extra of the starting intent, and the adapter is built
     * over this same list, so every add must be followed by notifyDataSetChanged before the grid
     * shows it.
     */
    private ArrayList<String> pics = new ArrayList<>();
    private GridView gv_pics;
    private ChoosePicAdapter choosePicAdapter;
    private TextView sure;

    /**
     * Content URI of the empty media entry created in showCamera; the camera writes the photo
     * there and onActivityResult reads it back for request code 100.
     */
    private Uri imgUri;

    /**
     * Created on the first camera result and reused for later uploads; both handler outcomes
     * cancel it.
     */
    private Loading loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        Log.v("my", "onCreate");
        setContentView(R.layout.activity_choose_pics);
        myHandler = new MyHandler(this);
        // Precondition: the starting intent must carry this list, because every later size check
        // and the adapter use it directly.
        pics = getIntent().getStringArrayListExtra("pics");
        btn_add_pic = (Button) findViewById(R.id.btn_add_pic);
        btn_read_pic = (Button) findViewById(R.id.btn_read_pic);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        sure = (TextView) findViewById(R.id.sure);
        gv_pics = (GridView) findViewById(R.id.gv_pics);

        // The adapter gets the same list object, not a copy, so additions here show up after a
        // data-set refresh.
        choosePicAdapter = new ChoosePicAdapter(pics, this);
        gv_pics.setAdapter(choosePicAdapter);
        gv_pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        btn_add_pic.setOnClickListener(this);
        btn_read_pic.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_pic:
                // Ten pictures is the cap; at ten the dialog is shown and neither the permission
                // flow nor the camera starts.
                if (pics.size() >= 10) {
                    AlertDialogUtil.Alert(ChoosePicsActivity.this, "提示", "图片不能超过10张").show();
                    return;
                }
                // From Android 6.0, storage is asked for first (request 1) and camera second
                // (request 200), and the camera opens directly only when both are already granted.
                // A storage grant comes back under code 1, which falls to the default branch of
                // onRequestPermissionsResult, so the user must tap again to reach the camera
                // check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int storagePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        int cameraPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 200);
                        } else {
                            showCamera();
                        }
                    }
                } else {
                    showCamera();
                }
                break;
            case R.id.btn_read_pic:
                // The album path needs only storage permission, and the ten-picture check runs
                // only after it is granted.
                if (ActivityCompat.checkSelfPermission(ChoosePicsActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ChoosePicsActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    if (pics.size() >= 10) {

                        AlertDialogUtil.Alert(ChoosePicsActivity.this, "提示", "图片不能超过10张").show();
                        return;
                    }
                    // Request code 1 routes the result to the album branch of onActivityResult,
                    // which expects a "picsAdd" string list in the returned intent.
                    Intent iAlbum = new Intent(ChoosePicsActivity.this, PhotoAlbumActivity.class);
                    startActivityForResult(iAlbum, 1);
                }
                break;
            case R.id.btn_back:
                ChoosePicsActivity.this.onBackPressed();
                break;
            case R.id.sure:
                // The list is returned with the custom result code 3 rather than RESULT_OK, so the
                // caller must test for 3; an empty list is refused with a dialog.
                if (pics.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("pics", pics);
                    setResult(3, intent);
                    ChoosePicsActivity.this.onBackPressed();
                } else {
                    AlertDialogUtil.Alert(ChoosePicsActivity.this, "提示", "你未选择图片").show();
                }
                break;
        }
    }

    //打开系统相机拍照
    private void showCamera() {

        //判断是否有SD卡

        if (Environment.getExternalStorageState().equals(

                Environment.MEDIA_MOUNTED)) {


            // An empty ContentValues row reserves a new media-store entry, and the camera writes
            // the photo to its URI through EXTRA_OUTPUT; the photo is later read from imgUri, not
            // from the result intent.
            ContentValues values = new ContentValues();

            imgUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            //跳转到系统的拍照界面
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
            // Request code 100 routes the result to the scaling and upload branch.
            startActivityForResult(intent, 100);

        } else {

            // Shown when external storage is not mounted; in that case no media entry is created
            // and imgUri keeps its previous value.
            Toast.makeText(this, "没有SD卡", Toast.LENGTH_LONG).show();

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 200://打开相机权限回调
                // An empty grantResults array, as for an interrupted request, counts as a denial
                // and shows the alert.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showCamera();
                } else {
                    AlertDialogUtil.Alert(ChoosePicsActivity.this, "提示",
                            "相机权限禁用了。必须通过权限验证,才能开启拍照功能。开启权限后，然后重新点拍照！").show();
                }
                break;
            default:
                // Every other code, including the storage request 1, goes to the default handling
                // with no follow-up action here.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // The sum must stay under 11, that is at most ten in total: with 8 held, adding 2
                // gives 10 and passes, while adding 3 gives 11 and drops the whole batch with a
                // toast, none of it added.
                if (pics.size() + data.getStringArrayListExtra("picsAdd").size() < 11) {
                    pics.addAll(data.getStringArrayListExtra("picsAdd"));
                    choosePicAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(ChoosePicsActivity.this, "您已选择超过10张图片，最多只可以10张哦，点击已选图片可删除",
                            Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 100) {
                ContentResolver resolver = getContentResolver();
                // 根据资源ID获取到Bitmap图像
                try {
                    // Reads the full photo from imgUri; an IOException is only logged, so no
                    // upload starts and no loading is shown.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(resolver, imgUri);
                    if (bitmap != null) {
                        int originWidth = bitmap.getWidth();
                        int originHeight = bitmap.getHeight();
                        float minWidth = 903f;
                        float minHeight = 672f;
                        float finalHeight = minHeight;
                        float finalWidth = minWidth;
                        // 横图宽度缩放到903，竖图高度缩放到672，保持比例
                        if (originWidth > originHeight) {
                            finalHeight = bitmap.getHeight() / (bitmap.getWidth() / minWidth);
                        } else {
                            finalWidth = bitmap.getWidth() / (bitmap.getHeight() / minHeight);
                        }
                        Bitmap newBitmap = ImageTools.zoomBitmap(bitmap, (int) finalWidth, (int) (finalHeight));
                        bitmap.recycle();
                        // The loading indicator is shown only while the activity is not finishing,
                        // and it is created with its "uploading" text on first use.
                        if (loading != null && !this.isFinishing()) {
                            loading.showToastAlong();
                        } else if (loading == null && !this.isFinishing()) {
                            loading = new Loading(ChoosePicsActivity.this, "图片上传中...");
                            loading.showToastAlong();
                        }
                        // "0" is sent as the ordernum. uploadPic1 encodes the bitmap before it
                        // returns, so recycling newBitmap on the next line happens after encoding.
                        uploadPic1(newBitmap, "0");
                        newBitmap.recycle();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Holds the activity only weakly, so messages that arrive after it is collected are dropped.
     * Message 0 means success and 1 means error.
     */
    class MyHandler extends Handler {
        WeakReference<ChoosePicsActivity> choosePicsActivityWeakReference;

        public MyHandler(ChoosePicsActivity choosePicsActivity) {
            choosePicsActivityWeakReference = new WeakReference<ChoosePicsActivity>(choosePicsActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            ChoosePicsActivity choosePicsActivity = choosePicsActivityWeakReference.get();
            if (choosePicsActivity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    choosePicsActivity.refreshUI();
                    break;
                case 1:
                    choosePicsActivity.refreshErrorUI();
                    break;
            }
        }
    }

    //成功刷新ui
    private void refreshUI() {
        // The grid is redrawn because the success callback may have appended a URL, and loading is
        // cancelled only while the activity is not finishing.
        choosePicAdapter.notifyDataSetChanged();
        if (loading != null && !this.isFinishing()) {
            loading.cancel();
        }
    }

    //加载出错刷新ui
    private void refreshErrorUI() {
        // The error path takes the same steps: uploadPic1 adds nothing on error, while uploadPic
        // adds the local filePath before posting.
        choosePicAdapter.notifyDataSetChanged();
        if (loading != null && !this.isFinishing()) {
            loading.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // finish runs first, and the transition override makes the screen slide out to the right.
        this.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        super.onBackPressed();
    }

    /**
     * Encodes the full bitmap as PNG, which is lossless and ignores the quality value 90.
     * Base64.DEFAULT inserts line breaks into the output.
     */
    private String bitmaptoString(Bitmap bitmap) {
        // 将Bitmap转换成字符串
        String string = null;
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, bStream);
        byte[] bytes = bStream.toByteArray();
        string = Base64.encodeToString(bytes, Base64.DEFAULT);
        return string;
    }

    //上传图片，成功后将图片地址加入列表
    private void uploadPic(Bitmap bitmap, String car_send_id, final String filePath) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("base64", bitmaptoString(bitmap));
            params.put("ordernum", car_send_id);
            params.put("token", Constant.TOKEN);
            HttpUtil.getInstance().GetData(params, Constant.SAVA_PIC,
                    new HttpRespon<String>(String.class) {
                        @Override
                        public void onSuccess(String s) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(s);
                                // The response must contain "code" and "ordernum"; a missing key
                                // throws JSONException, which is logged, and message 0 is still
                                // sent so the loading indicator closes.
                                String code = jsonObject.getString("code");
                                String ordernum = jsonObject.getString("ordernum");
                                if ("ok".equals(code)) {
                                    final String picUrl = jsonObject.getString("imgurl");
                                    // The stored entry is Constant.PIC, then "/", then the
                                    // small-image form of imgurl. A code other than "ok" adds
                                    // nothing but still posts the success message.
                                    pics.add(Constant.PIC + "/" + ImageUtil.toSmallImageUrl(picUrl));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            myHandler.sendEmptyMessage(0);
                        }

                        @Override
                        public void onError(String error) {
                            pics.add(filePath);
                            myHandler.sendEmptyMessage(1);
                        }
                    });
        } catch (Exception e) {
            // Exceptions raised while encoding or starting the request show this dialog with the
            // exception message appended.
            AlertDialogUtil.Alert(ChoosePicsActivity.this, "提示", "图片异常,请选用合格正常的图片!" + e.getMessage()).show();
        }
        bitmap.recycle();
    }

    //上传图片，成功后将图片地址加入列表
    private void uploadPic1(Bitmap bitmap, String car_send_id) {
        // A null bitmap sends no request and posts no handler message.
        if (bitmap != null) {
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("base64", bitmaptoString(bitmap));
                params.put("ordernum", car_send_id);
                params.put("token", Constant.TOKEN);
                HttpUtil.getInstance().GetData(params, Constant.SAVA_PIC,
                        new HttpRespon<String>(String.class) {
                            @Override
                            public void onSuccess(String s) {
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(s);
                                    String code = jsonObject.getString("code");
                                    String ordernum = jsonObject.getString("ordernum");
                                    if ("ok".equals(code)) {
                                        final String picUrl = jsonObject.getString("imgurl");
                                        pics.add(Constant.PIC + "/" + ImageUtil.toSmallImageUrl(picUrl));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                myHandler.sendEmptyMessage(0);
                            }

                            @Override
                            public void onError(String error) {
                                // On a network error nothing is added to the list; only the error
                                // message is posted.
                                myHandler.sendEmptyMessage(1);
                            }
                        });
            } catch (Exception e) {
                AlertDialogUtil.Alert(ChoosePicsActivity.this, "提示", "图片异常,请选用合格正常的图片!" + e.getMessage()).show();
            }
        }
    }

}
