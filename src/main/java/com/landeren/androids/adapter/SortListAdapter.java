/*
 * Shows a list of SortList names, one row each, and marks with a check image the row whose
 * position equals the sort id held in LanderenApplication.searchCodition. Rows reuse recycled
 * views through a ViewHolder kept in the view tag.
 */
package com.landeren.androids.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landeren.androids.R;
import com.landeren.androids.pojo.SortList;
import com.landeren.androids.service.LanderenApplication;

import java.util.ArrayList;

public class SortListAdapter extends BaseAdapter{
    /**
     * Set only by the constructor at the end of the class; a null list makes getCount throw.
     */
    private ArrayList<SortList> sortLists;
    @Override
    public int getCount() {
        return sortLists.size();
    }

    @Override
    public Object getItem(int position) {
        return sortLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, which is also what the check-mark test compares against.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh=null;
        if(convertView==null){
            convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sort,parent,false);
            vh=new ViewHolder();
            vh.tv_item=(TextView)convertView.findViewById(R.id.tv_item);
            vh.is_check=(ImageView)convertView.findViewById(R.id.is_check);
            convertView.setTag(vh);
        }else {
            vh=(ViewHolder)convertView.getTag();
        }
        vh.tv_item.setText(sortLists.get(position).getName());
        // The mark is decided on every call from LanderenApplication.searchCodition. After the sort
        // id changes, notifyDataSetChanged is needed to redraw it.
        if(LanderenApplication.searchCodition.getSortId().equals(position)){
            // Reached when getSortId() equals position; position is boxed to Integer for that
            // equals call, so the stored id must be an Integer of the same value, e.g. sort id 2
            // checks the third row.
            vh.is_check.setVisibility(View.VISIBLE);
        }else{
            // GONE rather than INVISIBLE, so unmarked rows leave no space for the image.
            vh.is_check.setVisibility(View.GONE);
        }
        return convertView;
    }
    static class ViewHolder{
        TextView tv_item;
        ImageView is_check;
    }
    public SortListAdapter(ArrayList<SortList> sortLists) {
        this.sortLists = sortLists;
    }
}
