/*
 * Feeds a two-level expandable list whose groups are HotBrand entries from groupBrands. The
 * children of each group are the HotBrand entries stored in hashMap under that group's getId()
 * value. Group rows inflate list_item_series and show the group's name, cached with
 * BrandExtendableListViewAdapter.GroupViewHolder. Child rows inflate list_item_series2 and show
 * the child's name and id together with the parent group's id and name. Both row kinds reuse
 * recycled views through holders kept in view tags, and every bind reads the data afresh by
 * position.
 */
package com.landeren.androids.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landeren.androids.R;
import com.landeren.androids.pojo.HotBrand;

import java.util.ArrayList;
import java.util.HashMap;

public class SeriesExtendableListViewAdapter extends BaseExpandableListAdapter {

    /**
     * A null list yields zero groups, but the other methods index it without that check.
     */
    private ArrayList<HotBrand> groupBrands;
    /**
     * Keyed by group id; each group's id must map to a non-null list, or getChildrenCount,
     * getChild and getChildView throw NullPointerException.
     */
    private HashMap<String,ArrayList<HotBrand>> hashMap;
    public SeriesExtendableListViewAdapter(ArrayList<HotBrand> groupBrands, HashMap<String, ArrayList<HotBrand>> hashMap) {
        this.groupBrands=groupBrands;
        this.hashMap=hashMap;
    }
    @Override
    public int getGroupCount() {
        return groupBrands!=null?groupBrands.size():0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // If group 0 has id "12" and hashMap maps "12" to three entries, group 0 reports 3
        // children.
        return hashMap.get(groupBrands.get(groupPosition).getId()).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupBrands.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return hashMap.get(groupBrands.get(groupPosition).getId()).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, so ids repeat across groups.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The group holder type is the one declared in BrandExtendableListViewAdapter, so the cast
        // on recycled views expects that type in the tag.
        BrandExtendableListViewAdapter.GroupViewHolder gvh=null;
        if(convertView==null){
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_series, parent, false);
            gvh=new BrandExtendableListViewAdapter.GroupViewHolder();
            gvh.tv_char= (TextView) convertView.findViewById(R.id.tv_char);
            convertView.setTag(gvh);
        }else{
            gvh= (BrandExtendableListViewAdapter.GroupViewHolder) convertView.getTag();
        }
        // Rewritten on every call because a recycled group row shows the previous brand.
        gvh.tv_char.setText(groupBrands.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder cvh=null;
        if(convertView==null){
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_series2, parent, false);
            cvh=new ChildViewHolder();
            cvh.tv_brand_name= (TextView) convertView.findViewById(R.id.tv_brand_name);
            cvh.tv_series_id= (TextView) convertView.findViewById(R.id.tv_series_id);
            cvh.tv_changjia_id= (TextView) convertView.findViewById(R.id.tv_changjia_id);
            cvh.tv_changjia_name= (TextView) convertView.findViewById(R.id.tv_changjia_name);
            convertView.setTag(cvh);
        }else{
            cvh= (ChildViewHolder) convertView.getTag();
        }
        // The child entry is located by the parent's id and then by child position, the same path
        // getChild uses.
        cvh.tv_brand_name.setText(hashMap.get(groupBrands.get(groupPosition).getId()).get(childPosition).getName());
        cvh.tv_series_id.setText(hashMap.get(groupBrands.get(groupPosition).getId()).get(childPosition).getId());
        // The parent group's id and name are written into every child row as well, so each child
        // row holds both its own and its group's identity.
        cvh.tv_changjia_id.setText(groupBrands.get(groupPosition).getId());
        cvh.tv_changjia_name.setText(groupBrands.get(groupPosition).getName());
        return convertView;
    }



    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // All children report as selectable, so child clicks reach the list's listener.
        return true;
    }
    static class GroupViewHolder{
        TextView tv_char;
    }
    static class ChildViewHolder{
        ImageView iv_logo;
        TextView tv_brand_name;
        TextView tv_changjia_id;
        TextView tv_changjia_name;
        TextView tv_series_id;
    }
}
