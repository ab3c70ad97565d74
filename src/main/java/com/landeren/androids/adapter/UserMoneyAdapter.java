/*
 * Binds a list of UserMoney records to rows showing a change description, a change time and an
 * amount. A row layout is inflated only when no recycled view is given, and its three text views
 * are cached in a ViewHolder kept as the row tag. The caller's list is held by reference, so edits
 * to it show only after the list widget redraws.
 */
package com.landeren.androids.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landeren.androids.R;
import com.landeren.androids.pojo.UserMoney;

import java.util.ArrayList;

public class UserMoneyAdapter extends BaseAdapter {

    private static final String TAG = "UserMoneyAdapter";
    /**
     * Same list object the constructor received, not a copy.
     */
    ArrayList<UserMoney> data;

    public UserMoneyAdapter(ArrayList<UserMoney> arrayList) {
        this.data = arrayList;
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
        // The id is the position, so it shifts when earlier items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh=null;
        if(convertView==null){
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_user_money, parent, false);
            vh=new ViewHolder();
            vh.tv_change_desc= (TextView) convertView.findViewById(R.id.tv_change_desc);
            vh.tv_change_time= (TextView) convertView.findViewById(R.id.tv_change_time);
            vh.tv_user_money= (TextView) convertView.findViewById(R.id.tv_user_money);
            convertView.setTag(vh);
        }else{
            vh= (ViewHolder) convertView.getTag();
        }

        // toString is called on each getter's result, so a null description, time or amount throws
        // NullPointerException during binding.
        vh.tv_change_desc.setText(data.get(position).getChangeDesc().toString());
        vh.tv_change_time.setText(data.get(position).getChangeTime().toString());
        // The amount is shown exactly in its string form, with no currency mark or number
        // formatting.
        vh.tv_user_money.setText(data.get(position).getUserMoney().toString());

        return convertView;
    }
    static class ViewHolder{
        private TextView tv_change_desc;
        private TextView tv_change_time;
        private TextView tv_user_money;
    }
}
