package com.landeren.androids.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landeren.androids.R;
import com.landeren.androids.pojo.HotBrand;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Brands grouped by letter: each group is a string of groupString, its children the brands stored
 * under it in hashMap, each with its logo and name.
 */
public class BrandExtendableListViewAdapter extends BaseExpandableListAdapter {

    /**
     * Every string in groupString must be a key here. A letter with no entry makes
     * getChildrenCount, getChild and getChildView throw NullPointerException.
     */
    private HashMap<String, ArrayList<HotBrand>> hashMap;
    /**
     * Its order is the display order, e.g. {"A","B"} shows A's brands first.
     */
    private String[] groupString;

    public BrandExtendableListViewAdapter(HashMap<String, ArrayList<HotBrand>> hashMap, String[] groupString) {
        this.hashMap = hashMap;
        this.groupString = groupString;
    }

    @Override
    public int getGroupCount() {
        return groupString.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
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
        // Ids are plain positions, so child ids repeat across groups: the first child of every
        // group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder gvh;
        // A null convertView is a new row: it is inflated, its views are found once and kept in
        // the tag, and recycled rows reuse that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_brand, parent, false);
            gvh = new GroupViewHolder();
            gvh.tv_char = (TextView) convertView.findViewById(R.id.tv_char);
            convertView.setTag(gvh);
        } else {
            gvh = (GroupViewHolder) convertView.getTag();
        }
        gvh.tv_char.setText(groupString[groupPosition]);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder cvh;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_brand2, parent, false);
            cvh = new ChildViewHolder();
            cvh.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            cvh.tv_brand_name = (TextView) convertView.findViewById(R.id.tv_brand_name);
            convertView.setTag(cvh);
        } else {
            cvh = (ChildViewHolder) convertView.getTag();
        }
        // The brand is fetched from the map directly, with the same lookup as getChild.
        HotBrand brand = hashMap.get(groupString[groupPosition]).get(childPosition);
        cvh.tv_brand_name.setText(brand.getName());
        // ImageLoader loads the logo into the reused ImageView, replacing the earlier request made
        // for that view.
        ImageLoader.getInstance().displayImage(brand.getImgUrl(), cvh.iv_logo);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for the list's child-click listener to fire.
        return true;
    }

    static class GroupViewHolder {
        TextView tv_char;
    }

    static class ChildViewHolder {
        ImageView iv_logo;
        TextView tv_brand_name;
    }
}
