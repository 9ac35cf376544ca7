/*
 * Builds the rows of a subject detail list: each row is one content category, with an icon chosen
 * by category id, a title, and a vertical stack of blocks, one for each of its app entries.
 * addContentViews picks a block builder by the entry's app name. Each builder inflates a layout,
 * marks the entry's position circle through setLocationBackground, sets the connector lines, adds
 * one tappable child per resource and registers a one-shot layout listener that stretches the left
 * line column to the block's height. Every tap is routed through the adapter's clickListener
 * field, which is read at tap time, so it may be set before or after binding.
 */
package com.elbevik.app.tbkt.view.adapter;

import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.elbevik.app.tbkt.R;
import com.elbevik.app.tbkt.model.AppContent;
import com.elbevik.app.tbkt.model.AppResourcesContent;
import com.elbevik.app.tbkt.model.KeWenContent;
import com.elbevik.app.tbkt.widget.DashVectLineView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import subject.Subject;

import app.data.ImageOptions;
import app.data.UserStore;

import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;
import app.ui.util.StringUtils;

import app.glide.util.GlideImageLoader;

/**
 * Binds KeWenContent categories to rows; modulePath, textId and subject are fixed at construction
 * and shape every block's path and position marker.
 */
public class SubjectDetailAdapter extends BaseQuickAdapter<KeWenContent, BaseViewHolder> {

    /**
     * Used to inflate every block and child view and to resolve drawables and colors.
     */
    public final Context context;
    public final String modulePath;
    /**
     * Compared with the second part of the stored position string to decide whether an entry gets
     * the location marker; must be non-null once a stored string exists.
     */
    public final String textId;
    /**
     * Selects which stored position string getResourceRootPath reads; any value other than the
     * Chinese or English subject name falls to the math one.
     */
    public final String subject;

    /**
     * May stay null; every click handler checks it through getClickListener before calling it, so
     * taps do nothing until a listener is set.
     */
    public SubjectDetailAdapter.ContentClickListener clickListener;

    /**
     * The data list may be null; the row layout is passed to the base adapter, which inflates it
     * for each row.
     */
    public SubjectDetailAdapter(Context context, @Nullable List<KeWenContent> data, String textId, String modulePath, String subject) {
        super(R.layout.tbkt_recycler_item_subject_detail, data);
        this.context = context;
        this.textId = textId;
        this.modulePath = modulePath;
        this.subject = subject;
    }

    @Override
    public void convert(BaseViewHolder helper, KeWenContent item) {
        // Category path for this row, e.g. modulePath "M" and category "Cat" give "M|Cat";
        // addContentViews extends it per entry.
        final String path = modulePath + "|" + item.getCategoryName();
        // Container for the entry blocks; the holder is reused across bindings, so addContentViews
        // clears it first.
        LinearLayout ll_content = helper.getView(R.id.ll_content);
        // Must be non-null, since addContentViews calls size() on it and would throw a
        // NullPointerException.
        final List<AppContent> appContents = item.getAppContents();
        // Only ids "1", "2" and "3" set an icon; any other id leaves img_icon with whatever image
        // it already had, which on a recycled holder is the previous row's icon.
        if ("1".equals(item.getCategoryId())) {
            helper.setImageResource(R.id.img_icon, R.drawable.tbkt_icon1);
        } else if ("2".equals(item.getCategoryId())) {
            helper.setImageResource(R.id.img_icon, R.drawable.tbkt_icon2);
        } else if ("3".equals(item.getCategoryId())) {
            helper.setImageResource(R.id.img_icon, R.drawable.tbkt_icon3);
        }
        addContentViews(path, appContents, ll_content);
        helper.setText(R.id.tv_title, item.getCategoryName());
    }

    /**
     * Rebuilds the block stack of one category: each entry gets its model path, a cycling circle
     * icon and connector flags, and entries without resources are skipped.
     */
    public final void addContentViews(String path, List<AppContent> appContents, LinearLayout ll_content) {
        // Without this, rebinding a recycled row would append a second copy of the blocks below
        // the old ones.
        ll_content.removeAllViews();
        for (int i = 0; i < appContents.size(); i++) {
            AppContent appContent = appContents.get(i);
            // Each entry's model path is the category path followed by its own name only. For
            // example, "M|Cat|A" for the first and "M|Cat|B" for the second.
            appContent.setModelPath(path + "|" + appContent.getAppName());
            // Icons cycle with period six: i = 0 and i = 6 both use the first circle icon, and i =
            // 7 uses the second.
            int resId = getCircleIconRes(i % 6);
            boolean firstLine, twoLine;
            // The first entry hides the line above its circle; every later entry shows it.
            if (i == 0) {
                firstLine = false;
            } else {
                firstLine = true;
            }

            // The last entry drops the line below its circle; with a single entry both flags are
            // false. Both flags come from the index in the full list, so skipped entries still
            // count toward first and last.
            if (i == appContents.size() - 1) {
                twoLine = false;
            } else {
                twoLine = true;
            }
            // Entries with null or empty resources get no block, but their index has already
            // advanced the icon cycle. This check also keeps createShengziView from returning null
            // into addView.
            if (appContent.getResourcesContents() == null || appContent.getResourcesContents().size() == 0) {
                continue;
            }
            // Exact app-name matches choose the builder; two names share the character block, and
            // any unmatched name falls through to createSpecialView.
            if ("认识生字".equals(appContent.getAppName()) || "生字".equals(appContent.getAppName())) {
                ll_content.addView(createShengziView(appContent, resId, firstLine, twoLine));
            } else if ("动漫课文".equals(appContent.getAppName())) {
                ll_content.addView(createComicView(appContent, resId, firstLine, twoLine));
            } else if ("同步练习".equals(appContent.getAppName())) {
                ll_content.addView(createSyncPracticeView(appContent, resId, firstLine, twoLine));
            } else if ("口算训练".equals(appContent.getAppName())) {
                ll_content.addView(createCalculationView(appContent, resId, firstLine, twoLine));
            } else {
                ll_content.addView(createSpecialView(appContent, resId, firstLine, twoLine));
            }

        }
    }

    /**
     * Builds a block with one image per resource; tapping an image forwards that resource and its
     * entry to the click listener.
     */
    public final View createComicView(final AppContent appContent, int resId, boolean firstLine, boolean twoLine) {
        View view = LayoutInflater.from(context).inflate(R.layout.tbkt_item_dongmankewen, null);
        //设置位置
        setLocationBackground(appContent, view, resId);
        //设置竖线
        setDividerVisibility(firstLine, twoLine, view);

        //设置标题
        TextView tv_dongmankewen = (TextView) view.findViewById(R.id.tv_dongmankewen);
        // The display title falls back to the app name when the show name is empty; the same rule
        // is used in the other builders.
        tv_dongmankewen.setText(StringUtils.isEmpty(appContent.getShowName()) ? appContent.getAppName() : appContent.getShowName());
        LinearLayout ll_dongmankewen = (LinearLayout) view.findViewById(R.id.ll_dongmankewen);
        final LinearLayout ll_line_layout = (LinearLayout) view.findViewById(R.id.ll_line_layout);
        final LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);
        RequestOptions imageOptions;
        // Resources are non-empty here because addContentViews skips empty entries before calling
        // this builder.
        for (final AppResourcesContent resContent : appContent.getResourcesContents()) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.tbkt_item_dongmankewen_content, null);
            ImageView img_content = (ImageView) itemView.findViewById(R.id.img_content);
            img_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getClickListener(SubjectDetailAdapter.this) != null) {
                        getClickListener(SubjectDetailAdapter.this).onContentClick(resContent, view, appContent);
                    }
                }
            });
            // The default options are rebuilt for every item.
            imageOptions = ImageOptions.defaultOptions();
            // Each image is loaded from the resource's picture URL into its own ImageView.
            GlideImageLoader.loadWithOptions(context, resContent.getPicUrl(), img_content, imageOptions);
            ll_dongmankewen.addView(itemView);
        }

        //设置左侧导航位置高度
        ll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so it runs only once; setLayoutParams below
                // triggers another layout pass, which would otherwise call it again.
                ll.getViewTreeObserver().removeGlobalOnLayoutListener
                        (this);
                ViewGroup.LayoutParams lp =
                        ll_line_layout.getLayoutParams();
                // The height is read inside the layout callback because before the first layout
                // getHeight returns 0.
                lp.height = ll.getHeight();
                ll_line_layout.setLayoutParams(lp);
            }
        });
        return view;
    }

    /**
     * Shows the location marker instead of the cycle icon when the stored position string names
     * this entry and this text. The stored string holds a display name and a text id joined by
     * "&"; for example, with "生字&42" stored, textId "42" and display name "生字", the marker is
     * shown. An empty stored string always gives the cycle icon.
     */
    public final void setLocationBackground(AppContent appContent, View view, int resId) {
        ImageView img_location = (ImageView) view.findViewById(R.id.img_location);
        String appName = getResourceRootPath();
        if (StringUtils.isEmpty(appName)) {
            img_location.setBackground(ResourceUtils.getDrawable(context, resId));
        } else {
            // Index 1 is read below, so a non-empty stored string must split into at least two
            // parts.
            String[] result = StringUtils.splitToList(appName, "&").toArray(new String[0]);
            // Uses the same display name as the block titles, so the stored name must match the
            // show name when one is set.
            String showName = TextUtils.isEmpty(appContent.getShowName()) ? appContent.getAppName() : appContent.getShowName();
            if (textId.equals(result[1]) && showName.equals(result[0])) {
                img_location.setBackground(ResourceUtils.getDrawable(context, R.drawable.tbkt_location));

            } else {
                img_location.setBackground(ResourceUtils.getDrawable(context, resId));
            }
        }
    }

    /**
     * Builds a block from the first resource only, with each character of its title in a tappable
     * cell of a wrapping flex layout. It returns null for empty resources, although
     * addContentViews never reaches it in that case.
     */
    public final View createShengziView(final AppContent appContent,  int resId, boolean firstLine, boolean twoLine) {
        final List<AppResourcesContent> resourcesContents = appContent.getResourcesContents();
        if (resourcesContents == null || resourcesContents.size() == 0) {
            return null;
        }
        final AppResourcesContent resContent = resourcesContents.get(0);
        View view = LayoutInflater.from(context).inflate(R.layout.tbkt_item_shengzi, null);
        //设置位置
        setLocationBackground(appContent, view, resId);
        //设置竖线
        setDividerVisibility(firstLine, twoLine, view);

        TextView tv_shengzi = (TextView) view.findViewById(R.id.tv_shengzi);
        LinearLayout ll_line_layout = (LinearLayout) view.findViewById(R.id.ll_line_layout);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);
        // The block label comes from the resource's app field, not from the entry's show name.
        tv_shengzi.setText(resContent.getResourcesApp());
        final FlexboxLayout flexbox = (FlexboxLayout) view.findViewById(R.id.fbl_shengzi);
        String title = resContent.getTitle();
        // The title is split per char, so a character outside the Basic Multilingual Plane would
        // become two cells. For example, the title "大小" gives two cells, "大" and "小".
        for (int i = 0; i < title.length(); i++) {
            char c = title.charAt(i);
            View itemView = LayoutInflater.from(context).inflate(R.layout.tbkt_item_shengzi_content, null);
            TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_content.setText(String.valueOf(c));
            flexbox.addView(itemView);
            tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getClickListener(SubjectDetailAdapter.this) != null) {
                        try {
                            // The word parameter is added to the clone, so setLinkUrl is never
                            // called on resContent and repeated taps do not stack parameters on
                            // it.
                            AppResourcesContent temp = resContent.clone();
                            // Tapping "大" sends the link URL followed by "&word=%E5%A4%A7", the
                            // UTF-8 percent encoding of the tapped character.
                            temp.setLinkUrl(temp.getLinkUrl() + "&word=" + URLEncoder.encode(((TextView) view).getText().toString(), "UTF-8"));
                            getClickListener(SubjectDetailAdapter.this).onContentClick(temp, view, appContent);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        //设置左侧导航位置高度
        ll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ll.getViewTreeObserver().removeGlobalOnLayoutListener
                        (this);
                ViewGroup.LayoutParams lp =
                        ll_line_layout.getLayoutParams();
                lp.height = ll.getHeight();
                ll_line_layout.setLayoutParams(lp);
            }
        });
        return view;
    }

    /**
     * Builds a block with one row per resource, showing its title in a cycling color, a difficulty
     * badge, up to three stars and a pale rounded background that forwards taps.
     */
    public final View createSyncPracticeView(final AppContent appContent, int resId, boolean firstLine, boolean twoLine) {
        View view = LayoutInflater.from(context).inflate(R.layout.tbkt_item_tongbuketang, null);
        //设置位置
        setLocationBackground(appContent, view, resId);

        setDividerVisibility(firstLine, twoLine, view);
        //设置标题
        TextView tv_tongbuketang = (TextView) view.findViewById(R.id.tv_tongbuketang);
        tv_tongbuketang.setText(StringUtils.isEmpty(appContent.getShowName()) ? appContent.getAppName() : appContent.getShowName());
        LinearLayout ll_tongbuketang = (LinearLayout) view.findViewById(R.id.ll_tongbuketang);
        LinearLayout ll_line_layout = (LinearLayout) view.findViewById(R.id.ll_line_layout);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);
        List<AppResourcesContent> resourcesContents = appContent.getResourcesContents();

        for (int i = 0; i < resourcesContents.size(); i++) {
            final AppResourcesContent resContent = resourcesContents.get(i);
            View itemView = LayoutInflater.from(context).inflate(R.layout.tbkt_item_tongbuketang_content, null);
            TextView tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            tv_desc.setText(resContent.getTitle());
            // Colors cycle with period seven: i = 0 maps to index 0, which getColorPair sends to
            // its default green, i = 1 through 6 take the other pairs, and i = 7 returns to green.
            int[] array = getColorPair(i % 7);
            // array[0] is the text color and array[1] the paired background color.
            tv_desc.setTextColor(ResourceUtils.getColor(context, array[0]));

            ImageView iv_hard = (ImageView) itemView.findViewById(R.id.iv_hard);
            // Only difficulty 0, 1 and 2 set a badge; any other value leaves iv_hard without a
            // background.
            if (resContent.getGameHard() == 0) {
                iv_hard.setBackground(ContextCompat.getDrawable(context, R.drawable.difficulty1));
            } else if (resContent.getGameHard() == 1) {
                iv_hard.setBackground(ContextCompat.getDrawable(context, R.drawable.difficulty2));
            } else if (resContent.getGameHard() == 2) {
                iv_hard.setBackground(ContextCompat.getDrawable(context, R.drawable.difficulty3));
            }
            LinearLayout ll_content_desc = (LinearLayout) itemView.findViewById(R.id.ll_exercises);
            //创建背景
            Drawable sd = ClickUtils.createBackground(context, 0, DensityUtils.dp2px(context, 5), array[1], array[1]);
            ll_content_desc.setBackground(sd);
            // expandStr must hold an integer; a null or non-numeric value makes Integer.valueOf
            // throw a NumberFormatException and aborts the whole bind.
            int count = Integer.valueOf(resContent.getExpandStr());
            for (int j = 0; j < count; j++) {
                // Stars are capped at three: "5" runs the loop five times but adds three stars,
                // and zero or a negative count adds none.
                if (j < 3) {
                    LinearLayout ll_star_layout = (LinearLayout) itemView.findViewById(R.id.ll_star_layout);
                    View child = LayoutInflater.from(context).inflate(R.layout.tbkt_item_tongbuketang_content_star, null);
                    ll_star_layout.addView(child);
                }
            }
            ll_content_desc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getClickListener(SubjectDetailAdapter.this) != null) {

                        getClickListener(SubjectDetailAdapter.this).onContentClick(resContent, view, appContent);
                    }

                }
            });
            ll_tongbuketang.addView(itemView);
        }
        //设置左侧导航位置高度
        ll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ll.getViewTreeObserver().removeGlobalOnLayoutListener
                        (this);
                ViewGroup.LayoutParams lp =
                        ll_line_layout.getLayoutParams();
                lp.height = ll.getHeight();
                ll_line_layout.setLayoutParams(lp);
            }
        });
        return view;
    }

    /**
     * Builds a block with one row per resource: a green pill title that forwards taps, and the
     * resource's expandStr as plain text in a grey rounded area.
     */
    public final View createCalculationView(final AppContent appContent, int resId, boolean firstLine, boolean twoLine) {
        View view = LayoutInflater.from(context).inflate(R.layout.tbkt_item_kousuanxunlian, null);
        //设置位置
        setLocationBackground(appContent, view, resId);
        //设置竖线
        setDividerVisibility(firstLine, twoLine, view);

        TextView tv_kousuanxunlian = (TextView) view.findViewById(R.id.tv_kousuanxunlian);
        tv_kousuanxunlian.setText(StringUtils.isEmpty(appContent.getShowName()) ? appContent.getAppName() : appContent.getShowName());
        LinearLayout ll_kousuanxunlian = (LinearLayout) view.findViewById(R.id.ll_kousuanxunlian);
        LinearLayout ll_line_layout = (LinearLayout) view.findViewById(R.id.ll_line_layout);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);
        List<AppResourcesContent> resourcesContents = appContent.getResourcesContents();
        for (int i = 0; i < resourcesContents.size(); i++) {
            final AppResourcesContent resContent = resourcesContents.get(i);
            View itemView = LayoutInflater.from(context).inflate(R.layout.tbkt_item_kousuanxunlian_content, null);
            TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            LinearLayout ll_content_desc = (LinearLayout) itemView.findViewById(R.id.ll_content_desc);
            tv_title.setText(resContent.getTitle());
            // Only the title pill is clickable; the grey description area does not forward taps.
            tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getClickListener(SubjectDetailAdapter.this) != null) {
                        getClickListener(SubjectDetailAdapter.this).onContentClick(resContent, view, appContent);
                    }
                }
            });
            //创建背景
            Drawable sd = ClickUtils.createBackground(context, 0, DensityUtils.dp2px(context, 18),
                    R.color.tbkt_color_33cc89, R.color.tbkt_color_33cc89);
            tv_title.setBackground(sd);
            TextView tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            // Here expandStr is shown as text and is not parsed, unlike in the practice block.
            tv_desc.setText((resContent.getExpandStr()));
            //创建背景
            Drawable sd2 = ClickUtils.createBackground(context, 0, DensityUtils.dp2px(context, 13),
                    R.color.common_color_ebeef2, R.color.common_color_ebeef2);
            ll_content_desc.setBackground(sd2);

            ll_kousuanxunlian.addView(itemView);
        }

        //设置左侧导航位置高度
        ll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ll.getViewTreeObserver().removeGlobalOnLayoutListener
                        (this);
                ViewGroup.LayoutParams lp =
                        ll_line_layout.getLayoutParams();
                lp.height = ll.getHeight();
                ll_line_layout.setLayoutParams(lp);
            }
        });
        return view;
    }

    /**
     * Builds the fallback block: each resource title becomes a green pill in a wrapping flex
     * layout, and tapping a pill forwards that resource.
     */
    public final View createSpecialView(final AppContent appContent, int resId, boolean firstLine, boolean twoLine) {
        View view = LayoutInflater.from(context).inflate(R.layout.tbkt_item_special, null);
        //设置位置
        setLocationBackground(appContent, view, resId);
        //设置标题
        TextView tv_special = (TextView) view.findViewById(R.id.tv_special);
        tv_special.setText(StringUtils.isEmpty(appContent.getShowName()) ? appContent.getAppName() : appContent.getShowName());
        final FlexboxLayout fbl_special = (FlexboxLayout) view.findViewById(R.id.fbl_special);
        // The dividers are looked up by id on the whole block, so calling this after the title has
        // been set gives the same result as calling it first.
        setDividerVisibility(firstLine, twoLine, view);
        final LinearLayout ll_line_layout = (LinearLayout) view.findViewById(R.id.ll_line_layout);
        final LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);
        for (final AppResourcesContent resContent : appContent.getResourcesContents()) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.tbkt_item_special_content, null);
            TextView tv_special_content = (TextView) itemView.findViewById(R.id.tv_special_content);
            //创建背景
            Drawable sd = ClickUtils.createBackground(context, 0, DensityUtils.dp2px(context, 18),
                    R.color.tbkt_color_33cc89, R.color.tbkt_color_33cc89);
            tv_special_content.setBackground(sd);
            tv_special_content.setText(resContent.getTitle());
            fbl_special.addView(itemView);
            tv_special_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getClickListener(SubjectDetailAdapter.this) != null) {
                        getClickListener(SubjectDetailAdapter.this).onContentClick(resContent, view, appContent);
                    }
                }
            });
        }
        //设置左侧导航位置高度
        ll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ll.getViewTreeObserver().removeGlobalOnLayoutListener
                        (this);
                ViewGroup.LayoutParams lp =
                        ll_line_layout.getLayoutParams();
                lp.height = ll.getHeight();
                ll_line_layout.setLayoutParams(lp);
            }
        });
        return view;
    }

    /**
     * Returns text and background color resource ids for a cycle index: 1 through 6 pick fixed
     * pairs, and 0 or any other value gives the green default pair.
     */
    public final int[] getColorPair(int cycleIndex) {
        int[] array = new int[2];
        switch (cycleIndex) {
            case 1:
                array[0] = R.color.tbkt_color_0ABDEA;
                array[1] = R.color.tbkt_color_190ABDEA;
                break;
            case 2:
                array[0] = R.color.tbkt_color_469BFE;
                array[1] = R.color.tbkt_color_19469BFE;
                break;
            case 3:
                array[0] = R.color.tbkt_color_8080ff;
                array[1] = R.color.tbkt_color_198080ff;
                break;
            case 4:
                array[0] = R.color.tbkt_color_bc72cb;
                array[1] = R.color.tbkt_color_19bc72cb;
                break;
            case 5:
                array[0] = R.color.tbkt_color_ff7100;
                array[1] = R.color.tbkt_color_19ff7100;
                break;
            case 6:
                array[0] = R.color.tbkt_color_ffb600;
                array[1] = R.color.tbkt_color_19ffb600;
                break;
            default:
                array[0] = R.color.tbkt_color_33cc89;
                array[1] = R.color.tbkt_color_1933cc89;
                break;
        }
        return array;
    }

    /**
     * Shows or hides the connector lines around an entry's circle. A hidden upper line is
     * INVISIBLE, so it still takes its space; a hidden lower line is GONE, so it takes none.
     */
    public final void setDividerVisibility(boolean firstLine, boolean twoLine, View view) {
        DashVectLineView img_first_line = (DashVectLineView) view.findViewById(R.id.img_first_line);
        if (firstLine) {
            img_first_line.setVisibility(View.VISIBLE);
        } else {
            img_first_line.setVisibility(View.INVISIBLE);
        }
        DashVectLineView img_two_line = (DashVectLineView) view.findViewById(R.id.img_two_line);
        if (twoLine) {
            img_two_line.setVisibility(View.VISIBLE);
        } else {
            img_two_line.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the tapped resource (for character cells, a clone carrying the word parameter), the
     * tapped view and the entry that owns it.
     */
    public interface ContentClickListener {
        void onContentClick(AppResourcesContent resourcesContent, View view, AppContent appContent);
    }

    /**
     * May be called at any time, before or after rows are bound, since handlers read the field
     * only when a tap happens.
     */
    public void setClickListener(ContentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Returns null when no listener has been set; every caller checks for that before invoking it.
     */
    public static ContentClickListener getClickListener(SubjectDetailAdapter adapter) {
        return adapter.clickListener;
    }

    /**
     * Maps 1 through 5 to circle icons two to six; 0 and any value outside that range give the
     * first icon. addContentViews passes i % 6, so the index stays within 0 to 5.
     */
    public final int getCircleIconRes(int index) {
        int resId;
        switch (index){
            case 1:
                resId = R.drawable.tbkt_circle_icon2;
                break;
            case 2:
                resId = R.drawable.tbkt_circle_icon3;
                break;
            case 3:
                resId = R.drawable.tbkt_circle_icon4;
                break;
            case 4:
                resId = R.drawable.tbkt_circle_icon5;
                break;
            case 5:
                resId = R.drawable.tbkt_circle_icon6;
                break;
            default:
                resId = R.drawable.tbkt_circle_icon1;
                break;
        }
        return resId;
    }

    /**
     * Picks the stored position string for the adapter's subject; a null or unknown subject falls
     * through to the math string.
     */
    public final String getResourceRootPath() {
        if (Subject.CHINESE.getName().equals(subject)) {
            return UserStore.getChineseDetailsAppName();
        } else if (Subject.ENG.getName().equals(subject)) {
            return UserStore.getEnglishDetailsAppName();
        } else {
            return UserStore.getMathDetailsAppName();
        }
    }
}
