/*
 * A ListView with a text header for pull-to-refresh and a text footer for loading more. The header
 * is added at construction and the footer on the first setAdapter. Two flags, refreshing and
 * loading, each block the other from starting and are cleared only by stopRefresh and
 * stopLoadMore. Touch handling only watches the gesture and always passes it on to the ListView
 * for normal scrolling.
 */
package com.landeren.androids.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that refreshes when pulled down past its top and loads the next page from its footer,
 * telling its IXListViewListener; the caller ends each with stopRefresh or stopLoadMore once its
 * reply has come, and until then the list starts neither again.
 */
public class XListView extends ListView {
    /**
     * Raw pixel distances: a pull of more than 60 shows the header, more than 120 arms a refresh
     * on release.
     */
    private static final int PULL_DISTANCE = 120;
    private IXListViewListener listener;
    private final TextView header;
    private final TextView footer;
    private boolean pullLoadEnable;
    private boolean pullRefreshEnable = true;
    private boolean refreshing;
    private boolean loading;
    private String refreshTime = "";
    /**
     * -1 means no down event has been seen for the current gesture.
     */
    private float downY = -1;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = makeLabel(context);
        header.setVisibility(GONE);
        footer = makeLabel(context);
        // A tap on the footer goes through the same checks as reaching the end of the list.
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Not selectable, so taps on the header never reach an item click listener.
        addHeaderView(wrap(header), null, false);
    }

    /** A list keeps room for a gone header or footer itself, so each label is hidden inside a holder. */
    private View wrap(TextView label) {
        LinearLayout holder = new LinearLayout(getContext());
        holder.addView(label, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return holder;
    }

    private TextView makeLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setPadding(0, 30, 0, 30);
        return label;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added only once, before the adapter is set, so setting a new adapter does
        // not stack a second footer.
        if (getFooterViewsCount() == 0) {
            addFooterView(wrap(footer), null, false);
        }
        super.setAdapter(adapter);
        // Applies a pullLoadEnable set before the footer existed, and resets the footer's label.
        setPullLoadEnable(pullLoadEnable);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
        footer.setText("查看更多");
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setRefreshTime(String time) {
        refreshTime = time;
    }

    public void stopRefresh() {
        refreshing = false;
        // Hides the header, which touch handling leaves shown while refreshing is true.
        header.setVisibility(GONE);
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText("查看更多");
    }

    private void startLoadMore() {
        // Loading needs loading enabled, no load or refresh already running, and a listener to
        // tell.
        if (pullLoadEnable && !loading && !refreshing && listener != null) {
            loading = true;
            footer.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only at the top of the list: down at 300 and now at 380 is 80 > 60, so it shows
                // "下拉刷新" plus the refresh time; at 430 it is 130 > 120, so it shows "松开刷新数据".
                if (getFirstVisiblePosition() == 0 && downY >= 0 && ev.getRawY() - downY > PULL_DISTANCE / 2) {
                    header.setVisibility(VISIBLE);
                    header.setText(ev.getRawY() - downY > PULL_DISTANCE ? "松开刷新数据" : "下拉刷新 " + refreshTime);
                }
                break;
            // Any action other than down and move, such as up or cancel, ends the pull.
            default:
                // A refresh starts only if the release is more than 120 px below the down point
                // and no load is running, so a long pull on a loading list does nothing.
                if (getFirstVisiblePosition() == 0 && downY >= 0 && ev.getRawY() - downY > PULL_DISTANCE
                        && pullRefreshEnable && !refreshing && !loading && listener != null) {
                    refreshing = true;
                    header.setText("正在刷新...");
                    listener.onRefresh();
                } else if (!refreshing) {
                    header.setVisibility(GONE);
                }
                // Reset so that move events arriving without a new down cannot show the header.
                downY = -1;
                // The count includes the header and the footer, so this means the footer row is on
                // screen; startLoadMore refuses while a refresh just started here is running.
                if (getLastVisiblePosition() == getCount() - 1) {
                    startLoadMore();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
