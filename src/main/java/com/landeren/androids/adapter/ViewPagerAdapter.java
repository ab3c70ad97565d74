/*
 * Makes a ViewPager scroll without end over a fixed list of ImageViews. It reports
 * Integer.MAX_VALUE pages and maps each page position back into the list with modulo. Views are
 * added to and removed from the stored viewPager itself.
 */
package com.landeren.androids.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

    private ArrayList<ImageView> images;
    private ViewPager viewPager;

    public ViewPagerAdapter(ArrayList<ImageView> images, ViewPager viewPager) {
        this.images = images;
        this.viewPager = viewPager;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 3 images, position 7 gives 7 % 3 = 1, the second image; an empty list makes the
        // modulo throw ArithmeticException.
        ImageView iv=images.get(position%images.size());
        viewPager.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Uses the same modulo as instantiateItem, so it removes the image that position was
        // mapped to.
        viewPager.removeView(images.get(position%images.size()));
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The page key returned by instantiateItem is the view itself, so identity comparison is
        // enough.
        return view==o;
    }

}
