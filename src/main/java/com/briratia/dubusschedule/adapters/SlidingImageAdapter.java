/*
 * Supplies the slider's pages, building one ImageView per drawable resource ID in the list,
 * cropped to fill the page. Each page view is added to the container when created and removed when
 * destroyed, and the view doubles as the page's key.
 */
package com.briratia.dubusschedule.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows one drawable a page in the home screen's slider.
 */
public class SlidingImageAdapter extends PagerAdapter {
    private Context context;
    /**
     * Drawable resource IDs in page order. The page count is the list's size.
     */
    private ArrayList<Integer> imageList;

    public SlidingImageAdapter(Context context, ArrayList<Integer> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(imageList.get(position));
        // ViewPager expects the adapter to add the page view itself, and the returned view becomes
        // the key handed back to destroyItem and isViewFromObject.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because the key is the page view itself.
        return view == object;
    }
}
