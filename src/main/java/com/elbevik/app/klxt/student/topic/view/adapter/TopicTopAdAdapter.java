/*
 * Pages a list of TopicAd entries in a ViewPager, inflating one image page per position. Both
 * image loading and click handling are left to the AdItemListener. Each page view is its own key
 * object, and getItemPosition makes every page be rebuilt after a data change.
 */
package com.elbevik.app.klxt.student.topic.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.elbevik.app.klxt.student.topic.R;
import com.elbevik.app.klxt.student.topic.model.TopicAd;

import java.util.List;

public class TopicTopAdAdapter extends PagerAdapter {

    public Activity activity;
    public List<TopicAd> adList;

    public AdItemListener itemClickListener;

    public TopicTopAdAdapter(Activity context, List<TopicAd> advInfoListList) {
        this.activity = context;
        this.adList = advInfoListList;
    }

    public void setItemClickListener(AdItemListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return adList == null ? 0 : adList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // The page is inflated with no parent, so its root layout params are not applied; it is
        // added below with MATCH_PARENT in both directions.
        View view = activity.getLayoutInflater().inflate(R.layout.topic_viewpager_item_image, null);
        // Any exception while binding, such as an out-of-range position, is caught, and the
        // inflated view is still returned.
        try {
            final TopicAd ad = adList.get(position);
            final ImageView imageView = view.findViewById(R.id.iv_ad);
            container.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // position and ad are captured per page, while the listener field is read on each tap.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onAdClick(position, ad);
                    }
                }
            });

            // The adapter loads no image itself: if no listener is set when a page is
            // instantiated, that page's image stays unbound until the page is rebuilt.
            if (itemClickListener != null) {
                itemClickListener.bindAdImage(position, ad.getTopicImage(), imageView);
            }

        } catch (Exception e) {
        }
        return view;
    }

    public interface AdItemListener {
        void onAdClick(int position, TopicAd ad);

        void bindAdImage(int position, String imageUrl, ImageView imageView);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE tells ViewPager that no page keeps its place, so notifyDataSetChanged
        // destroys and re-creates every page.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }
}
