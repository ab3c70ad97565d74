/*
 * Shows the pictures of one Album as grid tiles, each a photo loaded from its local path plus a
 * select mark whose state mirrors the item's isSelect flag. Both views send their taps to the
 * PhotoActivity given at construction, so that activity must implement View.OnClickListener. The
 * tags written here carry each tile's position to it. The count and the items are read from the
 * album's live list on every call.
 */
package com.landeren.androids.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landeren.androids.Activity.PhotoActivity;
import com.landeren.androids.R;
import com.landeren.androids.pojo.Album;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The pictures of one album. A tap on a picture or on its mark goes to the activity's onClick,
 * which tells them by their tags "image_<index>" and "select_<index>".
 */
public class PicAdappter extends BaseAdapter {
    private PhotoActivity activity;
    private Album album;

    public PicAdappter(PhotoActivity activity, Album album) {
        this.activity = activity;
        this.album = album;
    }

    @Override
    public int getCount() {
        // Reads the album's list each time, so items added to it appear once the grid asks for its
        // count again.
        return album.getBitList().size();
    }

    @Override
    public Object getItem(int position) {
        return album.getBitList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.grid_item_photo, parent, false);
        }
        ImageView iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
        TextView tv_select = (TextView) convertView.findViewById(R.id.tv_select);
        // Tags are rewritten on every bind, so a recycled tile reports its current position. For
        // example, the tile at index 4 carries image_4 and select_4.
        iv_photo.setTag("image_" + position);
        tv_select.setTag("select_" + position);
        iv_photo.setOnClickListener(activity);
        tv_select.setOnClickListener(activity);
        // The selection lives in the album items, not in the view. After a tap flips an item's
        // flag, the grid must redraw to show the change.
        tv_select.setSelected(album.getBitList().get(position).isSelect());
        ImageLoader.getInstance().displayImage("file://" + album.getBitList().get(position).getPhotoPath(), iv_photo);
        return convertView;
    }
}
