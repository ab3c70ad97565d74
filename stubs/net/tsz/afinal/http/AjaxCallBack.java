package net.tsz.afinal.http;

/** Replacement for afinal's AjaxCallBack: told on the main thread of a reply or a failure. */
public abstract class AjaxCallBack<T> {
    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
