/*
 * Feeds a two-level expandable list whose groups are the strings in groupString and whose children
 * are the Region entries stored under each string in hashMap. Group order and count come only from
 * the array, and the map is consulted by key for child counts, child objects and child labels.
 * Group rows use list_item_brand and show the key; child rows use list_item_region and show the
 * region name. Both kinds of row reuse recycled views through holders kept in the view tags.
 */
package com.landeren.androids.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.landeren.androids.R;
import com.landeren.androids.pojo.Region;

import java.util.ArrayList;
import java.util.HashMap;

public class RegionExtendableListViewAdapter extends BaseExpandableListAdapter{

    /**
     * Every string in groupString must be a key here with a non-null list, or getChildrenCount and
     * getChild throw NullPointerException; map keys missing from the array are never shown.
     */
    private HashMap<String, ArrayList<Region>> hashMap;
    private String[] groupString;
    public RegionExtendableListViewAdapter(HashMap<String, ArrayList<Region>> hashMap, String[] groupString) {
        this.hashMap = hashMap;
        this.groupString = groupString;
    }

    @Override
    public int getGroupCount() {
        return groupString.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // With groupString {"A","B"} and "A" mapped to two regions, group 0 reports 2 children.
        return hashMap.get(groupString[groupPosition]).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupString[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return hashMap.get(groupString[groupPosition]).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart in each group, so the first child of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Since the ids are positions, they stay meaningful only while the array and the map's
        // lists keep their order.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder gvh=null;
        if(convertView==null){
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_brand, parent, false);
            gvh=new GroupViewHolder();
            gvh.tv_char= (TextView) convertView.findViewById(R.id.tv_char);
            convertView.setTag(gvh);
        }else{
            gvh= (GroupViewHolder) convertView.getTag();
        }
        // Set on every call because a recycled group row still carries the previous key.
        gvh.tv_char.setText(groupString[groupPosition]);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder cvh=null;
        if(convertView==null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_region, parent, false);
            cvh=new ChildViewHolder();
            cvh.tv_region_name= (TextView) convertView.findViewById(R.id.tv_region_name);
            convertView.setTag(cvh);
        }else{
            cvh= (ChildViewHolder) convertView.getTag();
        }
        // The child list is looked up by the group's key on each bind rather than cached in the
        // holder.
        cvh.tv_region_name.setText(hashMap.get(groupString[groupPosition]).get(childPosition).getRegionName());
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
        TextView tv_region_name;
    }
}
