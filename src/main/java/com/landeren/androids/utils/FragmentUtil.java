/*
 * Swaps the fragment shown in a container of a FragmentActivity, either the default
 * R.id.main_frame or a caller-given id. It uses an open transition and records each change on the
 * back stack, so Back restores the previous fragment.
 */
package com.landeren.androids.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.landeren.androids.R;

public class FragmentUtil {
    /**
     * 显示片段的组件
     *
     * @param main
     * @param fragment
     */
    public static void GoToFragment(FragmentActivity main, Fragment fragment) {
        FragmentTransaction ft = main.getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(R.id.main_frame, fragment);
        ft.addToBackStack(null);
        // commit() only schedules the transaction to run later on the main thread. It throws
        // IllegalStateException if called after the activity has saved its state.
        ft.commit();
    }

    //根据指定容器切换fragment
    public static void GoToFragment(FragmentActivity main, Fragment fragment,int fid) {
        FragmentTransaction ft = main.getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(fid, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }
}
