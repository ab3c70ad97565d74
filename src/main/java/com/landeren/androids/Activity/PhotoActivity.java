/*
 * Lets the user pick photos from an Album passed in the album extra, shows them in a grid through
 * PicAdappter and sends the picked items to UploadImageService. Selection is kept in three places
 * that move together: each Item's select flag, the fileNamesList of picked items and the chooseNum
 * counter shown in the header. onCreate seeds the list and counter from items already flagged,
 * onClick toggles one item at a time using the grid views' tags, and the finish button starts the
 * upload while a Loading indicator is shown.
 */
package com.landeren.androids.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.landeren.androids.R;
import com.landeren.androids.adapter.PicAdappter;
import com.landeren.androids.pojo.Album;
import com.landeren.androids.pojo.Item;
import com.landeren.androids.service.UploadImageService;
import com.landeren.androids.ui.Loading;
import com.landeren.androids.utils.ActivityManager;

import java.util.ArrayList;

public class PhotoActivity extends AppCompatActivity implements View.OnClickListener {

    private GridView gv;
    private Album album;
    private TextView tv;
    private PicAdappter adapter;
    private Button finishBtn;
    /**
     * Equals fileNamesList.size() as long as every change goes through onCreate or onClick.
     */
    private int chooseNum=0;
    private ArrayList<Item> fileNamesList= new ArrayList<Item>();
    private Loading loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_photo);
        ActivityManager.addActivity(this,"PhotoActivity");

        tv  = (TextView)findViewById(R.id.photo_album_chooseNum);
        finishBtn = (Button) findViewById(R.id.finishBtn);
        finishBtn.setEnabled(true);
        // The intent must carry extras holding album; a missing extras bundle makes this line
        // throw.
        album = (Album)getIntent().getExtras().get("album");
        // Items that are already flagged start in the list, so three flagged items make the header
        // read 选中3个.
        for(int i=0;i<album.getBitList().size();i++){
            if(album.getBitList().get(i).isSelect()){
                fileNamesList.add(album.getBitList().get(i));
                chooseNum+=1;
            }
        }
        gv = (GridView)findViewById(R.id.photo_gridview);
        adapter = new PicAdappter(this,album);
        gv.setAdapter(adapter);
        tv.setText("选中"+chooseNum+"个");
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so that repeated taps do not start the service again.
                finishBtn.setEnabled(false);
                // An existing Loading is reused; none is shown once the activity is finishing, but
                // the upload still starts.
                if(loading != null && !PhotoActivity.this.isFinishing()){
                    loading.showToastAlong();
                }else if(loading == null && !PhotoActivity.this.isFinishing()){
                    loading = new Loading(PhotoActivity.this,"图片上传中...");
                    loading.showToastAlong();
                }
                Intent uploadImage = new Intent();
                uploadImage.setClass(PhotoActivity.this, UploadImageService.class);
                // The ArrayList goes in as a Serializable extra, so each Item in it must be
                // serializable.
                uploadImage.putExtra("fileNames",fileNamesList);
                PhotoActivity.this.startService(uploadImage);
            }
        });
    }
    public void back(View v){
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps the loading indicator from outliving the activity.
        if(loading !=null){
            loading.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if(v.getTag()!=null){
            // A tag beginning with select carries the index after seven characters, so a tag such
            // as select_4 toggles item 4; other tags drop six characters instead. Both branches
            // flip the item's flag, add it to or remove it from fileNamesList, move chooseNum by
            // one and redraw the grid; a remainder that is not an integer throws
            // NumberFormatException.
            if(v.getTag().toString().startsWith("select")){
                String tag = v.getTag().toString().substring(7);
                if(album.getBitList().get(Integer.parseInt(tag)).isSelect()){
                    fileNamesList.remove(album.getBitList().get(Integer.parseInt(tag)));
                    album.getBitList().get(Integer.parseInt(tag)).setSelect(false);
                    chooseNum-=1;
                }else{
                    fileNamesList.add(album.getBitList().get(Integer.parseInt(tag)));
                    album.getBitList().get(Integer.parseInt(tag)).setSelect(true);
                    chooseNum+=1;
                }
                tv.setText("选中"+chooseNum+"个");
                PhotoActivity.this.adapter.notifyDataSetChanged();
            }else{
                String tag = v.getTag().toString().substring(6);
                if(album.getBitList().get(Integer.parseInt(tag)).isSelect()){
                    fileNamesList.remove(album.getBitList().get(Integer.parseInt(tag)));
                    album.getBitList().get(Integer.parseInt(tag)).setSelect(false);
                    chooseNum-=1;
                }else{
                    fileNamesList.add(album.getBitList().get(Integer.parseInt(tag)));
                    album.getBitList().get(Integer.parseInt(tag)).setSelect(true);
                    chooseNum+=1;
                }
                tv.setText("选中"+chooseNum+"个");
                PhotoActivity.this.adapter.notifyDataSetChanged();
            }
        }
    }
}
