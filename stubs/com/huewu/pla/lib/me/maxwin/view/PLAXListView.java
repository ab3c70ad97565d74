/*
 * Unlike the library's XListView, no header or footer view is drawn here. The refresh time is
 * stored but never shown, and a refresh or load-more fires only when the finger is lifted.
 */
package com.huewu.pla.lib.me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * Replacement for a two-column pull-to-refresh list: a grid of two columns that tells its
 * IXListViewListener to refresh when pulled down past its top and to load more when let go at
 * its end; the caller ends each with stopRefresh or stopLoadMore.
 */
public class PLAXListView extends GridView {
    private static final int PULL_DISTANCE = 120;
    private IXListViewListener listener;
    private boolean pullLoadEnable;
    private boolean pullRefreshEnable = true;
    private boolean refreshing;
    private boolean loading;
    private String refreshTime = "";
    private float downY = -1;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public PLAXListView(Context context) {
        this(context, null);
    }

    public PLAXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(2);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setRefreshTime(String time) {
        refreshTime = time;
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loading = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (getFirstVisiblePosition() == 0 && downY >= 0 && ev.getRawY() - downY > PULL_DISTANCE
                    && pullRefreshEnable && !refreshing && listener != null) {
                refreshing = true;
                listener.onRefresh();
            }
            downY = -1;
            if (getCount() > 0 && getLastVisiblePosition() == getCount() - 1 && pullLoadEnable && !loading
                    && !refreshing && listener != null) {
                loading = true;
                listener.onLoadMore();
            }
        }
        return super.onTouchEvent(ev);
    }
}
