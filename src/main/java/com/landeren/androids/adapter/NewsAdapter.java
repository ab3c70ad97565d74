/*
 * Renders news items as rows of three text views: the id, the title and the time. getItem returns
 * the News object, and its id is its position.
 */
package com.landeren.androids.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landeren.androids.R;
import com.landeren.androids.pojo.News;

import java.util.ArrayList;

/**
 * A dealer's news list: title and date, with the id in a hidden view for the click.
 */
public class NewsAdapter extends BaseAdapter {
    /**
     * Only the reference is held, so after the caller changes the list, notifyDataSetChanged makes
     * the rows follow.
     */
    ArrayList<News> data;

    public NewsAdapter(ArrayList<News> data) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // All three views are rewritten on every bind, so a click handler reading tv_news_id from
        // a recycled row gets the id of the news that row shows now.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_news, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_news_id)).setText(data.get(position).getId());
        ((TextView) convertView.findViewById(R.id.tv_news_title)).setText(data.get(position).getTitle());
        ((TextView) convertView.findViewById(R.id.tv_news_time)).setText(data.get(position).getTime());
        return convertView;
    }
}
