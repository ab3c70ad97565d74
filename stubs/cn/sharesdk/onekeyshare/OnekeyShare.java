package cn.sharesdk.onekeyshare;

import android.content.Context;

/**
 * Stand-in for the one-click share screen of a share kit whose service can't be had here: it
 * takes what is to be shared and shows nothing, so sharing does nothing.
 */
public class OnekeyShare {
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setUrl(String url) {
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void show(Context context) {
    }
}
