/*
 * Binds a member's own wanted-car requests to list rows, showing title, review and state text,
 * send time and a price range, with edit and delete actions per row. Edit opens
 * UpdateQiuGouActivity for the row's car_buy_id; delete asks for confirmation, posts
 * DELETE_CARINFO, and the reply travels with the item in message 0 to myHandler, which removes the
 * item and redraws only when the reply's code is "ok".
 */
package com.landeren.androids.adapter;

import com.landeren.androids.utils.Constant;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landeren.androids.Activity.UpdateQiuGouActivity;
import com.landeren.androids.R;
import com.landeren.androids.pojo.QiuGouCar;
import com.landeren.androids.service.LanderenApplication;
import com.landeren.androids.utils.HttpRespon;
import com.landeren.androids.utils.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

public class MyQiuGouCarAdapter extends BaseAdapter {
    private Context context;
    private static final String TAG = "MyQiuGouCarAdapter";
    private String returnString;
    ArrayList<QiuGouCar> data;
    /**
     * Runs on the looper of the thread that creates the adapter and handles only message 0, whose
     * obj is {QiuGouCar item, reply text}; every other code is ignored.
     */
    Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Object[] deleted = (Object[]) msg.obj;
                    try {
                        // A reply that is not JSON or lacks code throws JSONException, which is
                        // logged and leaves the list unchanged; remove(Object) drops the first
                        // equal element from the caller's own list.
                        if ("ok".equals(new JSONObject((String) deleted[1]).getString("code"))) {
                            data.remove(deleted[0]);
                            notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    public MyQiuGouCarAdapter(ArrayList<QiuGouCar> data, Context context) {
        this.context = context;
        this.data = data;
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
        ViewHolder viewHolder = null;
        // Child views are found once per new row and cached in the tag; recycled rows reuse them
        // and get fresh listeners on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate
                    (R.layout.list_item_my_qiugoucar, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_car_check = (TextView) convertView.findViewById(R.id.tv_car_check);
            viewHolder.tv_car_state = (TextView) convertView.findViewById(R.id.tv_car_state);
            viewHolder.tv_car_send_time = (TextView) convertView.findViewById(R.id.tv_car_send_time);
            viewHolder.tv_car_money = (TextView) convertView.findViewById(R.id.tv_car_money);
            viewHolder.tv_update = (TextView) convertView.findViewById(R.id.tv_update);

            viewHolder.tv_del = (TextView) convertView.findViewById(R.id.tv_del);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_title.setText(data.get(position).getCarBuyTitle());
        viewHolder.tv_car_check.setText(data.get(position).getCarCheck());
        viewHolder.tv_car_state.setText(data.get(position).getCarState());
        viewHolder.tv_car_send_time.setText(data.get(position).getCarSendTime());
        // Price range in ten-thousand-yuan units: a minimum of 5 and a maximum of 8 show as ￥5-8万.
        viewHolder.tv_car_money.setText("￥" + data.get(position).getCarMinMoney() + "-"+data.get(position).getCarMaxMoney()+"万");


        viewHolder.tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,UpdateQiuGouActivity.class);
                // The id is read at click time from the row's current position.
                intent.putExtra("car_buy_id",data.get(position).getCarBuyId());
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
        viewHolder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("提示");
                builder.setMessage("是否删除此条卖车信息？");
                builder.setNegativeButton("取消",null);
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Captures the item itself at confirm time so the handler removes that
                        // object even if positions shift before the reply arrives.
                        final QiuGouCar car = data.get(position);
                        HashMap<String,String> map = new HashMap<String, String>();
                        map.put("token", Constant.TOKEN);
                        map.put("member_id", LanderenApplication.Userinfo.getString("member_id", ""));
                        map.put("car_buy_id",car.getCarBuyId());
                        HttpUtil.getInstance().GetData(map, Constant.DELETE_CARINFO, new HttpRespon<String>(String.class) {
                            @Override
                            public void onSuccess(String s) {
                                returnString = s;
                                myHandler.obtainMessage(0, new Object[]{car, s}).sendToTarget();
                            }

                            @Override
                            public void onError(String s) {

                            }
                        });
                    }
                });
                builder.create().show();
            }
        });
        return convertView;

    }

    /**
     * Cached child views for one row, stored as the row view's tag.
     */
    static class  ViewHolder{

        private TextView tv_title;
        private TextView tv_car_money;
        private TextView  tv_car_check;
        private TextView  tv_car_state;
        private TextView  tv_del;
        private TextView  tv_update;
        private TextView  tv_car_send_time;



    }
}
