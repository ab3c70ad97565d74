/*
 * Binds a member's own car-sale listings to list rows and turns each row's buttons into server
 * calls: refresh the posting time, promote, pin to top, delete or edit. Network callbacks never
 * touch the UI directly; they park the reply text in a field or a message object and post a
 * numbered message to myHandler, which dispatches to refreshUI, refreshUI2, refreshUI3 or the
 * delete and error branches. Promotion is a two-step chain: tv_tuiguang2 stores tempCarSellId and
 * queries the server, refreshUI shows the reply and, on confirmation, sends the promotion request
 * whose reply reaches refreshUI2. The Context must be an Activity, and a FragmentActivity for the
 * pin-to-top popup, because getView's listeners cast it.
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
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landeren.androids.Activity.CarDetailActivity;
import com.landeren.androids.Activity.UpdateCarSellActivity;
import com.landeren.androids.Activity.ZDActivity;
import com.landeren.androids.R;
import com.landeren.androids.pojo.CarSellBasic;
import com.landeren.androids.pojo.CarType;
import com.landeren.androids.service.LanderenApplication;
import com.landeren.androids.utils.AlertDialogUtil;
import com.landeren.androids.utils.HttpRespon;
import com.landeren.androids.utils.HttpUtil;
import com.landeren.androids.utils.PopupWindowUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows are backed by the caller's own list reference, so a successful delete removes the entry
 * from that same list and the caller sees the change.
 */
public class MemberSellCarAdapter extends BaseAdapter {
    Context context;
    private static final String TAG = "MemberSellCarAdapter";
    ArrayList<CarSellBasic> data;
    /**
     * Raw reply to the promotion-prompt query, written by the tv_tuiguang2 callback and parsed by
     * refreshUI when message 1 arrives.
     */
    private String returnString;
    /**
     * Raw reply to the confirmed promotion request sent from refreshUI, parsed by refreshUI2 on
     * message 2.
     */
    private String returnString2;
    /**
     * Raw reply to the send-time refresh request, parsed by refreshUI3 on message 0.
     */
    private String returnUpateString;
    /**
     * One value shared by all rows: the car_sell_id of the row whose tv_tuiguang2 was tapped last,
     * read only when the dialog in refreshUI is confirmed, so a second tap before confirming
     * replaces it.
     */
    private String tempCarSellId = "";
    public MemberSellCarAdapter(ArrayList<CarSellBasic> data, Context context) {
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
        ViewHolder viewHolder = null;
        // Child views are looked up only for a new row; recycled rows reuse the holder kept in the
        // tag, which is why every branch below both sets and clears listeners and backgrounds.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate
                    (R.layout.list_item_member_sell_car, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.iv_car_pic_1 = (ImageView) convertView.findViewById(R.id.iv_car_pic_1);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_car_money = (TextView) convertView.findViewById(R.id.tv_car_money);
            viewHolder.tv_car_check = (TextView) convertView.findViewById(R.id.tv_car_check);
             viewHolder.tv_car_send_time = (TextView) convertView.findViewById(R.id.tv_car_send_time);
            viewHolder.tv_del = (TextView) convertView.findViewById(R.id.tv_del);
            viewHolder.tv_set = (TextView) convertView.findViewById(R.id.tv_set);
            viewHolder.tv_tuiguang = (TextView) convertView.findViewById(R.id.tv_tuiguang);
            viewHolder.tv_tuiguang2 = (TextView) convertView.findViewById(R.id.tv_tuiguang2);
            viewHolder.tv_tuiguang3 = (TextView) convertView.findViewById(R.id.tv_tuiguang3);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Id and title are captured at bind time for the pin-to-top and detail listeners, while
        // other listeners reread data.get(position) when clicked.
        final String carSellId = data.get(position).getCarSellId().toString();
        final String carSellName = data.get(position).getCarMore();
        viewHolder.tv_title.setText(data.get(position).getCarMore());
        // Price is shown in units of ten thousand yuan, so a carMoney of 12.5 reads as ￥12.5万.
        viewHolder.tv_car_money.setText("￥" + data.get(position).getCarMoney() + "万");

        viewHolder.tv_car_check.setText(data.get(position).getCarCheck());
        viewHolder.tv_car_send_time.setText(data.get(position).getCarSendTime());

        ImageLoader.getInstance().displayImage(data.get(position).getCarPic1(), viewHolder.iv_car_pic_1);

        // Listings that failed review or are still under review get gray, inert promotion buttons;
        // the listeners must be cleared because a recycled view may still carry the ones set for
        // an approved row.
        if ("审核不通过".equals(data.get(position).getCarCheck() )  || "审核中".equals(data.get(position).getCarCheck() )) {

            viewHolder.tv_tuiguang.setBackgroundResource(R.drawable.r_o_gray);
            viewHolder.tv_tuiguang2.setBackgroundResource(R.drawable.r_o_gray);
            viewHolder .tv_tuiguang3.setBackgroundResource(R.drawable.r_o_gray);
            viewHolder.tv_tuiguang.setOnClickListener(null);
            viewHolder.tv_tuiguang2.setOnClickListener(null);
            viewHolder .tv_tuiguang3.setOnClickListener(null);
        }
        else {
            // Every other check value, approved or not, gets the normal background and fresh
            // listeners.
            viewHolder.tv_tuiguang.setBackgroundResource(R.drawable.r_o_normal);
            viewHolder.tv_tuiguang2.setBackgroundResource(R.drawable.r_o_normal);
            viewHolder .tv_tuiguang3.setBackgroundResource(R.drawable.r_o_normal);

            viewHolder.tv_tuiguang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming this dialog sends a refresh of the listing's send time; its text
                    // warns of a daily free quota per membership tier and a coin charge beyond it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("提示");
                    builder.setMessage("每天免费刷新次数：白银版4次、黄金版7次，钻石版10次，超出后每次扣3个车城币(车城币不足将提示刷新失败，请充值后再操作！)\r是否刷新此条卖车信息？");
                    builder.setNegativeButton("取消",null);
                    builder.setPositiveButton("确认刷新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("token", Constant.TOKEN);
                            // The member id comes from LanderenApplication.Userinfo with an empty
                            // default and is sent as car_send_id.
                            map.put("car_send_id", LanderenApplication.Userinfo.getString("member_id", ""));
                            map.put("car_sell_id", data.get(position).getCarSellId().toString());
                            map.put("delcar", "1");
                            HttpUtil.getInstance().GetData(map, Constant.UPDATE_CAR_SENDTIME, new HttpRespon<String>(String.class) {
                                @Override
                                public void onSuccess(String s) {
                                    returnUpateString = s;
                                    // The reply is parked in a field and handled as message 0, so
                                    // refreshUI3 parses it on the handler's thread.
                                    myHandler.sendEmptyMessage(0);
                                }

                                @Override
                                public void onError(String s) {
                                    // Every request in this adapter reports failure as message 4,
                                    // which shows one generic network-error alert.
                                    myHandler.sendEmptyMessage(4);
                                }
                            });
                        }
                    });
                    builder.create().show();


                }
            });

            viewHolder.tv_tuiguang2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the row's id for the later confirm step in refreshUI; this request
                    // itself asks only for the promotion prompt and carries no car id.
                    tempCarSellId = data.get(position).getCarSellId().toString();
                    HashMap<String,String> map = new HashMap<>();
                    map.put("token",Constant.TOKEN);
                    map.put("member_id", LanderenApplication.Userinfo.getString("member_id", ""));
                    map.put("vanum", "1");
                    map.put("typemode", "1");
                    HttpUtil.getInstance().GetData(map, Constant.TJNEW_WINDOWS, new HttpRespon<String>(String.class) {
                        @Override
                        public void onSuccess(String s) {
                            returnString = s;
                            myHandler.sendEmptyMessage(1);
                        }

                        @Override
                        public void onError(String s) {
                            myHandler.sendEmptyMessage(4);
                        }
                    });

                }
            });
            // 置顶
            viewHolder.tv_tuiguang3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pin-to-top first asks for a placement type; the three CarType entries (by
                    // region, by brand, by model) carry ids 1 to 3.
                    final ArrayList<CarType> carTypes = new ArrayList<>();
                    carTypes.clear();

                    CarType car1 = new CarType(1,"按地区");
                    CarType car2 = new CarType(2,"按品牌");
                    CarType car3 = new CarType(3,"按车型");
                    carTypes.add(car1);
                    carTypes.add(car2);
                    carTypes.add(car3);
                    final PopupWindowUtil popupWindowUtil = new PopupWindowUtil(carTypes);
                    // The cast requires the adapter's Context to be a FragmentActivity; any other
                    // Context throws ClassCastException here.
                    popupWindowUtil.ShowWindow2((FragmentActivity) context, "请选择置顶投放类型");
                    popupWindowUtil.lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                            popupWindowUtil.popupWindowCar.dismiss();
                            Intent intent = new Intent(context, ZDActivity.class);
                            // pos indexes carTypes, so tapping the first entry sends type "1"; the
                            // popup is dismissed before ZDActivity starts.
                            intent.putExtra("type", carTypes.get(pos).getCarTypeId().toString());
                            intent.putExtra("car_sell_id", carSellId);
                            intent.putExtra("car_sell_name", carSellName);
                            context.startActivity(intent);
                        }
                    });

                }
            });
        }


         // Only approved listings open the detail screen from the picture or title; all others
         // clear both listeners so a recycled approved row cannot keep its handlers.
         if ("审核通过".equals(data.get(position).getCarCheck())) {
            viewHolder.iv_car_pic_1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CarDetailActivity.class);
                    intent.putExtra("carsellid",carSellId);

                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

                }
            });

             viewHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     Intent intent = new Intent(context, CarDetailActivity.class);
                     intent.putExtra("carsellid",carSellId);

                     context.startActivity(intent);
                     ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                 }
             });
        }
        else
        {
            viewHolder.iv_car_pic_1.setOnClickListener(null);
            viewHolder.tv_title.setOnClickListener(null);
        }


        // Deletion is offered on every row regardless of review state.
        viewHolder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("提示");
                builder.setMessage("是否删除此条卖车信息？");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The item object, not its index, travels with the reply in message 3, so
                        // the handler removes that object even if positions shifted while the
                        // request was pending.
                        final CarSellBasic car = data.get(position);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("token", Constant.TOKEN);
                        map.put("car_send_id", LanderenApplication.Userinfo.getString("member_id", ""));
                        map.put("car_sell_id", car.getCarSellId().toString());
                        map.put("delcar", "1");
                        HttpUtil.getInstance().GetData(map, Constant.UPDATE_CAR_STATE, new HttpRespon<String>(String.class) {
                            @Override
                            public void onSuccess(String s) {
                                myHandler.obtainMessage(3, new Object[]{car, s}).sendToTarget();
                            }

                            @Override
                            public void onError(String s) {
                                myHandler.sendEmptyMessage(4);
                            }
                        });
                    }
                });
                builder.create().show();
            }
        });

        viewHolder.tv_set.setOnClickListener(new View.OnClickListener() {          //更改卖车信息
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UpdateCarSellActivity.class);
                // The edit screen gets the id read at click time rather than the bind-time
                // carSellId.
                intent.putExtra("car_sell_id", data.get(position).getCarSellId().toString());
                ((Activity) context).startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

            }
        });

        return convertView;
    }


    static class  ViewHolder{
        private ImageView iv_car_pic_1;
        private TextView tv_title;
        private TextView tv_car_money;
        private TextView  tv_car_check;
        private TextView  tv_car_send_time;
        private TextView  tv_del;
        private TextView  tv_set;
        private TextView  tv_tuiguang;
        private TextView  tv_tuiguang2;
        private TextView  tv_tuiguang3;
    }

    /**
     * Handles the send-time refresh reply: a non-empty msg is shown as an alert and code "ok"
     * redraws the rows; a reply lacking code or msg throws JSONException, which is only logged.
     */
    private void refreshUI3(){
        try {
            JSONObject root = new JSONObject(returnUpateString);
            String code = root.getString("code");
            String data = root.getString("msg");
            if (!"".equals(data)) {
                AlertDialogUtil.Alert(context, "提示", data).show();
            }
            if ("ok".equals(code)) {
                notifyDataSetChanged();
            } else if ("error".equals(code)) {

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same handling for the promotion result: the server's msg, if any, is shown and "ok" redraws
     * the rows.
     */
    private void refreshUI2(){
        try {
            JSONObject root = new JSONObject(returnString2);
            String code = root.getString("code");
            String data = root.getString("msg");
            if (!"".equals(data)) {
                AlertDialogUtil.Alert(context, "提示", data).show();
            }
            if ("ok".equals(code)) {
                notifyDataSetChanged();
            } else if ("error".equals(code)) {

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the promotion-prompt reply: a non-empty msg becomes a confirm dialog whose text
     * comes from the server, and only confirming sends the TJ_CAR request; an empty msg ends the
     * chain with nothing shown.
     */
    private void refreshUI() {
        try {
            JSONObject root = new JSONObject(returnString);
            String code = root.getString("code");
            String data = root.getString("msg");
            if (!"".equals(data)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("提示");
                builder.setMessage(data);
                builder.setNegativeButton("取消",null);
                builder.setPositiveButton("确认推广", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HashMap<String,String> map = new HashMap<>();
                        map.put("token",Constant.TOKEN);
                        map.put("car_send_id",LanderenApplication.Userinfo.getString("member_id",""));
                        // Read at confirm time, so it promotes whichever row's button was pressed
                        // last.
                        map.put("car_sell_id",tempCarSellId);
                        map.put("vanum","1");
                        map.put("typemode","1");
                        HttpUtil.getInstance().GetData(map, Constant.TJ_CAR, new HttpRespon<String>(String.class) {
                            @Override
                            public void onSuccess(String s) {
                                returnString2 = s;
                                myHandler.sendEmptyMessage(2);
                            }

                            @Override
                            public void onError(String s) {
                                myHandler.sendEmptyMessage(4);
                            }
                        });
                    }
                });
                builder.create().show();

            }
            if ("ok".equals(code)) {


            } else if ("error".equals(code)) {

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the adapter, and callbacks post here so dialogs and list changes happen there. Codes: 0
     * refresh reply, 1 promotion prompt, 2 promotion result, 3 delete result, 4 request failure.
     */
    Handler myHandler= new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: //刷新
                    refreshUI3();
                    break;

                case 1:
                    refreshUI();
                    break;

                case 2:            //推广
                    refreshUI2();
                    break;

                case 3:            //更新列表
                    // msg.obj is {CarSellBasic item, reply text}; the item is removed only when
                    // the reply's code is "ok", and a reply that is not JSON or lacks code leaves
                    // the list unchanged.
                    Object[] deleted = (Object[]) msg.obj;
                    try {
                        if ("ok".equals(new JSONObject((String) deleted[1]).getString("code"))) {
                            // remove(Object) drops the first element equal to the captured item;
                            // if it is already gone, the list stays as it was.
                            data.remove(deleted[0]);//删除数据,删除成功,刷新列表
                            notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 4:            //请求失败
                    AlertDialogUtil.Alert(context, "提示", "网络异常，请检查网络后重试").show();
                    break;
                default:
                    break;
            }
        }
    };
}
