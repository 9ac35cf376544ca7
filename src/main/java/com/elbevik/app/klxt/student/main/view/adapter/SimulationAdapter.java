/*
 * Pages through a list of guide images in a ViewPager. Each page is inflated from one layout, its
 * image comes from the matching SimulationIitem, and a tap on the image reports the page view and
 * position to an optional GuideListener. instantiateItem returns the inflated view itself as the
 * page key, which is why isViewFromObject compares by identity and destroyItem casts the key back
 * to a View.
 */
package com.elbevik.app.klxt.student.main.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.elbevik.app.klxt.student.main.R;
import com.elbevik.app.klxt.student.main.model.SimulationIitem;

import java.util.List;

public class SimulationAdapter extends PagerAdapter {

    private final List<SimulationIitem> items;
    private final LayoutInflater inflater;

    // 定义一个监听器字段
    private GuideListener guideListener = null;

    // 设置监听器
    public void setGuideListener(GuideListener onGuideListener) {
        // The field is read only when a tap happens, so the listener can be replaced after pages
        // are already on screen.
        this.guideListener = onGuideListener;
    }

    /**
     * The list is used directly, not copied. Its size fixes getCount, and if it changes the
     * ViewPager must be told through notifyDataSetChanged.
     */
    public SimulationAdapter(Context context, List<SimulationIitem> views) {
        super();
        items = views;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // A fresh view is inflated for every instantiation. Pages are not reused: the pager
        // destroys pages that leave its offscreen window and later inflates them again.
        final View itemView = inflater.inflate(R.layout.pager_item_frame_simulation, null);
        ImageView iv_guide_icon = itemView.findViewById(R.id.iv_guide_icon);
        // getIcon must return a drawable resource id, since it goes straight to setImageResource.
        iv_guide_icon.setImageResource(items.get(position).getIcon());
        iv_guide_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured position is the one at inflation time. The same page view reports
                // the same position for its whole life.
                if (guideListener != null)
                    guideListener.onGuideClick(itemView,position);
            }
        });

        // The page must be added to the container here. ViewPager only records the returned key
        // and does not attach the view itself.
        container.addView(itemView);
        // 返回VIewItem填充数据
        return itemView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, Object object) {
        // The view and the key are the same object, so identity is the match rule.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // 将position位置上的页面移除ViewPager的管理
        container.removeView((View) object);
    }



    public interface GuideListener {
        void onGuideClick(View view, int position);
    }

}
