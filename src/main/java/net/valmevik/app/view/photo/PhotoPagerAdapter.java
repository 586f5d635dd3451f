/*
 * Pager adapter that builds a new ImageView for each page the ViewPager asks for and starts a
 * Glide load of that page's URL into it. The view is removed when the pager lets go of the page.
 */
package net.valmevik.app.view.photo;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * One full-size image page per URL, loaded with Glide.
 */
public class PhotoPagerAdapter extends PagerAdapter {
    private final Context context;
    /**
     * The list is held by reference. After changing it, call notifyDataSetChanged so the pager
     * sees the new count.
     */
    private final ArrayList<String> urls;

    public PhotoPagerAdapter(Context context, ArrayList<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so a plain identity check
        // matches them.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // Scales the whole image to fit inside the page without cropping and keeps its aspect
        // ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Glide.with(context).load(urls.get(position)).into(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Views are not reused. A page scrolled back into range gets a new ImageView and a new
        // Glide load.
        container.removeView((View) object);
    }
}
