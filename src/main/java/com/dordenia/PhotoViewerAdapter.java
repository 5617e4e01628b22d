/*
 * Feeds a ViewPager one ImageView page per URL in the list, creating pages only when the pager
 * asks for a position and removing them when it discards them. The page count follows the list
 * size at each call, and every page loads its image through Picasso with the held context.
 */
package com.dordenia;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One pager page per image URL, each loaded with Picasso.
 */
public class PhotoViewerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<String> images;

    /**
     * The third argument is passed by TeamDetailsActivity and not used.
     */
    public PhotoViewerAdapter(Context context, ArrayList<String> images, String position) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its ImageView itself, so an identity check matches page to
        // view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        Picasso.with(context).load(images.get(position)).fit().into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView done in instantiateItem for this page.
        container.removeView((View) object);
    }
}
