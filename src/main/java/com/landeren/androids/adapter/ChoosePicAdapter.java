/*
 * Backs a picture grid in which each entry is either an image URL starting with "http" or a local
 * file path that still needs uploading. URL entries load through ImageLoader and open
 * PicViewActivity on tap. A tap on a local entry scales the file, uploads it as base64 and, on an
 * "ok" reply, swaps the path for the server's thumbnail URL. Per-row buttons move an entry up or
 * down through reorderItems or delete it, editing the shared list in place, while upload replies
 * reach the grid through myHandler, whose message 0 redraws and closes the shared loading toast.
 */
package com.landeren.androids.adapter;

import com.landeren.androids.utils.Constant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landeren.androids.Activity.PicViewActivity;
import com.landeren.androids.R;
import com.landeren.androids.ui.Loading;
import com.landeren.androids.utils.AlertDialogUtil;
import com.landeren.androids.utils.HttpRespon;
import com.landeren.androids.utils.HttpUtil;
import com.landeren.androids.utils.ImageTools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChoosePicAdapter extends BaseAdapter implements DragGridBaseAdapter {

    private static final String TAG = "ChoosePicAdapter";
    /**
     * List passed in by the caller and edited in place by move, delete and upload; notify replaces
     * the reference.
     */
    private ArrayList<String> data = null;
    private int mHidePosition = -1;
    private Context context;
    /**
     * Created on the first upload tap and reused by later taps; refreshUI and the failure branches
     * cancel it.
     */
    private Loading loading;

    /**
     * Bound to the looper of the thread that creates the adapter, so network callbacks hand grid
     * changes to it; message 0 is the only one handled.
     */
    protected Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    refreshUI();
                    break;
            }
        }

    };

    public ChoosePicAdapter(ArrayList<String> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //initView
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_pic, null);
        // The row is inflated anew on every call, ignoring convertView, so each listener below
        // captures the final position of its own row.
        ImageView iv_img = convertView.findViewById(R.id.iv_img);
        TextView tv_pre = convertView.findViewById(R.id.tv_pre);
        TextView tv_del = convertView.findViewById(R.id.tv_del);
        TextView tv_next = convertView.findViewById(R.id.tv_next);

        // Entries starting with "http" count as uploaded; any other entry is treated as a local
        // file path.
        if (data.get(position).startsWith("http")) {
            ImageLoader.getInstance().displayImage(data.get(position), iv_img);
            iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PicViewActivity.class);
                    intent.putExtra("picUrl", data.get(position));
                    context.startActivity(intent);
                }
            });
        } else {
            // Local entries show the upload-failed image until a tap uploads them.
            iv_img.setImageResource(R.drawable.upfail);
            iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //提示
                    if (loading != null) {
                        loading.showToastAlong();
                    } else if (loading == null) {
                        loading = new Loading(context, "图片上传中...");
                        loading.showToastAlong();
                    }
                    // Decoding returns null for a missing or undecodable file, which the else
                    // branch reports.
                    Bitmap bitmap = BitmapFactory.decodeFile(data.get(position));
                    if (bitmap != null) {
                        int oldWidth = bitmap.getWidth();
                        int oldHeight = bitmap.getHeight();
                        // Landscape images are scaled to width 903 and the rest, squares included,
                        // to height 672, keeping the aspect ratio: 1806x1000 gives scale 2 and
                        // 903x500, while 1000x1344 gives scale 2 and 500x672.
                        float width = 903;
                        float height = 672;
                        if (oldWidth > oldHeight) {
                            float scale = bitmap.getWidth() / width;
                            height = bitmap.getHeight() / scale;
                        } else {
                            float scale = bitmap.getHeight() / height;
                            width = bitmap.getWidth() / scale;
                        }
                        Bitmap newBitmap = ImageTools.zoomBitmap(bitmap, (int) width, (int) height);
                        bitmap.recycle();
                        // The position string goes to the server as ordernum; the reply finds
                        // the slot to overwrite by the file path.
                        uploadPic(newBitmap, "" + position, data.get(position));
                        // uploadPic has encoded the pixels to base64 before it returns, so the
                        // scaled copy can be freed here although the reply comes later.
                        newBitmap.recycle();
                    } else {
                        // No upload follows, so nothing else dismisses the loading toast.
                        loading.cancel();
                        AlertDialogUtil.Alert(context, "提示", "图片异常,请选用合格正常的图片!").show();
                    }
                }
            });
        }
        //如果是最前面一个，无须上移
        if (position == 0) {
            // The first row has nothing above it, so reorderItems is never asked to move to -1.
            tv_pre.setEnabled(false);
        }
        //如果是最后一个，无须下移
        if (position == data.size() - 1) {
            // The last row has nothing below it, so no move past the end is requested.
            tv_next.setEnabled(false);
        }

        tv_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reorderItems(position, position - 1);
                notifyDataSetChanged();
            }
        });

        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reorderItems(position, position + 1);
                notifyDataSetChanged();
            }
        });

        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes from the shared list; the redraw rebuilds rows, so later entries shift
                // down one position.
                data.remove(position);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * 拖拽排序
     *
     * @param oldPosition
     * @param newPosition
     */
    @Override
    public void reorderItems(int oldPosition, int newPosition) {
        // Moves the entry by adjacent swaps, so entries in between shift one place toward
        // oldPosition: [A,B,C,D] moved 0 to 2 becomes [B,A,C,D], then [B,C,A,D], and the final set
        // writes A where it already is. Equal positions leave the list unchanged; both must be
        // valid indexes.
        String temp = data.get(oldPosition);
        if (oldPosition < newPosition) {
            for (int i = oldPosition; i < newPosition; i++) {
                Collections.swap(data, i, i + 1);
            }
        } else if (oldPosition > newPosition) {
            for (int i = oldPosition; i > newPosition; i--) {
                Collections.swap(data, i, i - 1);
            }
        }
        data.set(newPosition, temp);
    }

    /**
     * Swaps in the caller's list itself, so later edits by this adapter change newList.
     */
    public void notify(ArrayList<String> newList) {
        this.data = newList;
        notifyDataSetChanged();
    }

    @Override
    public void setHideItem(int hidePosition) {
        this.mHidePosition = hidePosition;
        notifyDataSetChanged();
    }

    //图片转String：
    private String bitmaptoString(Bitmap bitmap) {
        // 将Bitmap转换成字符串
        String string = null;
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        // PNG is lossless; the quality value applies only to lossy formats.
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, bStream);
        byte[] bytes = bStream.toByteArray();
        // Base64.DEFAULT wraps the output with line breaks.
        string = Base64.encodeToString(bytes, Base64.DEFAULT);
        return string;
    }

    private String toSmallImageUrl(String originalUrl) {
        // Maps a full-size URL to its thumbnail: "x/original/a.jpg" takes the name "a.jpg",
        // becomes "x/pics/a.jpg", drops the name to give "x/pics/" and gains "thumb_img/a.jpg".
        String name = originalUrl.substring(originalUrl.lastIndexOf("/") + 1);
        String s = originalUrl.replace("original", "pics");
        String smallUrl = s.replace(name, "");
        String url = smallUrl + "thumb_img/" + name;
        return url;
    }

    /**
     * The reply arrives on the HTTP callback, and every reply path ends by sending message 0, so
     * the toast closes whatever the outcome.
     */
    private void uploadPic(Bitmap bitmap, String position, final String addressPic) {
        if (bitmap != null) {
            try {
                HashMap<String, String> map = new HashMap<String, String>();
                String base64 = bitmaptoString(bitmap);
                map.put("base64", base64);
                map.put("ordernum", position);
                map.put("token", Constant.TOKEN);
                HttpUtil.getInstance().GetData(map, Constant.SAVA_PIC, new HttpRespon<String>(String.class) {
                    @Override
                    public void onError(String error) {
                        // A failed request leaves the entry as a path and only redraws and closes
                        // the toast.
                        myHandler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onSuccess(String data1) {
                        try {
                            JSONObject jsonObject = new JSONObject(data1);
                            String code = jsonObject.getString("code");
                            String ordernum = jsonObject.getString("ordernum");
                            if ("ok".equals(code)) {
                                final String imgurl = jsonObject.getString("imgurl");
                                // The entry is found again by its file on the main thread, where
                                // the grid reads it: the user may have moved or deleted pictures
                                // since the upload was sent, so the position sent as ordernum may
                                // no longer be its slot. A deleted entry is left deleted.
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        int slot = data.indexOf(addressPic);
                                        if (slot >= 0) {
                                            data.set(slot, Constant.PIC + toSmallImageUrl(imgurl));
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Queued on myHandler after the posted update, so the redraw already sees
                        // the new URL; also sent when the code is not "ok" or the JSON cannot be
                        // read.
                        myHandler.sendEmptyMessage(0);
                    }
                });
            } catch (Exception e) {
                // Catches failures while encoding or starting the request. These are reported to
                // the user as a bad image, and the loading toast goes as no reply will come.
                loading.cancel();
                AlertDialogUtil.Alert(context, "提示", "图片异常,请选用合格正常的图片!" + e.getMessage()).show();
            }
        }
    }

    /**
     * Runs on myHandler's thread for message 0, redrawing the grid and closing the upload toast.
     */
    private void refreshUI() {
        notifyDataSetChanged();
        if (loading != null) {
            loading.cancel();
        }
    }
}
