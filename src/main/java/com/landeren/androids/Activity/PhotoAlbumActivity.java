package com.landeren.androids.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.landeren.androids.R;
import com.landeren.androids.pojo.Album;
import com.landeren.androids.pojo.Item;
import com.landeren.androids.utils.ActivityManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 相册: the device's pictures grouped by folder. A folder opens PhotoActivity, whose upload service
 * sets this screen's result ("picsAdd") and closes it, found under the name "PhotoAlbumActivity".
 */
public class PhotoAlbumActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_album);
        setTitle("相册");
        ActivityManager.addActivity(this, "PhotoAlbumActivity");
        // LinkedHashMap keeps albums in the order of their first (newest) picture, so the album
        // holding the newest picture is listed first.
        LinkedHashMap<String, Album> albumMap = new LinkedHashMap<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the list empty instead of failing.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Columns are read by their place in the projection: 0 is _ID, 1 is DATA, 2 is
                // BUCKET_DISPLAY_NAME.
                String bucket = cursor.getString(2);
                if (!albumMap.containsKey(bucket)) {
                    albumMap.put(bucket, new Album(bucket));
                }
                albumMap.get(bucket).getBitList().add(new Item(cursor.getLong(0), cursor.getString(1)));
            }
            cursor.close();
        }
        final ArrayList<Album> albums = new ArrayList<>(albumMap.values());
        ArrayList<String> names = new ArrayList<>();
        for (Album album : albums) {
            // e.g. a bucket "Camera" with 12 pictures is labelled "Camera（12）" with full-width
            // brackets.
            names.add(album.getName() + "（" + album.getBitList().size() + "）");
        }
        ListView lv_album = (ListView) findViewById(R.id.lv_album);
        lv_album.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lv_album.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PhotoAlbumActivity.this, PhotoActivity.class);
                // The Album travels as an Intent extra, so it has to be Serializable or
                // Parcelable.
                intent.putExtra("album", albums.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The entry is removed only while it still points at this instance, so destroying an older
        // album screen does not unregister a newer one stored under the same name.
        if (ActivityManager.getActivity("PhotoAlbumActivity") == this) {
            ActivityManager.removeActivity("PhotoAlbumActivity");
        }
        super.onDestroy();
    }
}
