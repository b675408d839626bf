/*
 * Feeds a ViewPager with banner pages by reusing a fixed set of page views cyclically and loading
 * one image URL into each page's bannerImageView. The page count comes from the URL list, while
 * views are picked by position modulo the view count.
 */
package com.dortato.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dortato.R;

import java.util.List;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.util.misc.ImageUtil;
import org.belveto.framework.view.util.UI;

/**
 * 轮播图片的ViewPager适配器
 */
public final class PhotoPagerAdapter extends PagerAdapter {

    private List imageUrls;
    private List pageViews;
    private FinalBitmap bitmapLoader;
    /**
     * Raw position of the page most recently instantiated; it picks the URL before position is
     * reduced modulo the view count.
     */
    private int index;
    private Bitmap placeholderBitmap;

    public PhotoPagerAdapter(List urls, List views, Context context) {
        this.imageUrls = urls;
        this.pageViews = views;
        bitmapLoader = FinalBitmap.create(context);
        this.placeholderBitmap = ImageUtil.readBitmap(context, R.drawable.load_image_failed);
    }

    /**
     * 回收图片
     */
    public final void recycleBitmap() {
        if(placeholderBitmap != null && !placeholderBitmap.isRecycled()) {
            placeholderBitmap.recycle();
            placeholderBitmap = null;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
    }

    @Override
    public int getCount() {
        return imageUrls != null && imageUrls.size() > 0 ? imageUrls.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed, so notifyDataSetChanged
        // re-instantiates all pages.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        this.index = position;
        // Example: with 3 views, position 4 uses view 1 but URL 4. A page already holding that
        // view, found by its tag, is detached first, since a view can have only one parent.
        position %= pageViews.size();
        View oldView = ((ViewPager) container).findViewWithTag(position);
        if (oldView != null) {
            ((ViewPager) container).removeView(oldView);
        }
        View contentView = (View) pageViews.get(position);
        contentView.setTag(position);
        container.addView(contentView);
        ImageView imageView = (ImageView) UI.getView(contentView, R.id.bannerImageView);
        // placeholderBitmap serves as both the loading and the failure image.
        bitmapLoader.display(imageView,
                (String) imageUrls.get(index), placeholderBitmap, placeholderBitmap);
        return contentView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
