/*
 * Shows homework notices in a RecyclerView with a swipe-out menu on each row. Rows are grouped
 * under a date header, and each gets an image, audio or video block chosen by its view type.
 * onCreateViewHolder inflates the common row and fills its ViewStub with the block for that type.
 * onBindViewHolder fills the shared fields, hands off to bindImages, bindAudio or bindVideo, and
 * then registers the row with swipeManager. Taps on the row, the images and the audio all go to
 * onItemClick, while the swipe menu closes open rows and calls onMenuClick.
 */
package com.elbevik.app.klxt.student.homework.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.elbevik.app.klxt.student.common.widget.MultiImageView;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.HomeWorkListInfo;
import com.elbevik.app.library.base.BaseRecyclerViewAdapter;
import com.elbevik.app.library.support.widget.CircleImageView;
import com.elbevik.app.library.video.widget.StandardVideoPlayer;

import swipeimpl.SwipeManager;
import swipeimpl.SwipeManagerImpl;

import swipeadapter.ItemSwipeListener;

import app.data.ImageOptions;
import app.glide.util.GlideImageLoader;
import app.video2.VideoPlayerHelper;
import app.video2.VideoPlayerHolder;

import emoji.UrlSpanHelper;

import session.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class WorkNoticeAdapter
        extends RecyclerSwipeAdapter<WorkNoticeAdapter.ViewHolder>
        implements ItemSwipeListener {
    public Context context;
    public List<HomeWorkListInfo> dataList;
    /**
     * Built once in the constructor and passed to every playVideo call, so all rows share it.
     */
    public VideoPlayerHolder.VideoPlayerBuilder videoManager;
    public OnItemClickListener itemClickListener;

    /**
     * The manager is built with this adapter. Each row is registered with it in onBindViewHolder
     * through bindItemView.
     */
    public SwipeManager swipeManager = new SwipeManagerImpl(this);

    public WorkNoticeAdapter(Context context, List<HomeWorkListInfo> dataList) {
        this.context = context;
        this.dataList = dataList;
        videoManager = new VideoPlayerHolder.VideoPlayerBuilder();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public int getItemCount() {
        return (dataList == null) ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (dataList.size() > 0) {
            HomeWorkListInfo workNotice = dataList.get(position);
            return workNotice.getItemViewType();
        }
        return 0;
    }

    /**
     * Compares the text before the first space of each createDate, which is the day part. Because
     * only neighbouring rows are compared, notices from one day appear under a single header only
     * when the list keeps them together.
     */
    public final boolean isDifferentDate(HomeWorkListInfo workNotice, HomeWorkListInfo workNotice_pre) {
        String date_cur = workNotice.getCreateDate().substring(0, workNotice.getCreateDate().indexOf(" "));
        String date_pre = workNotice_pre.getCreateDate().substring(0, workNotice_pre.getCreateDate().indexOf(" "));

        if (date_cur.equals(date_pre)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final HomeWorkListInfo item = dataList.get(position);

        //滑动菜单设置
        viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        viewHolder.swipeLayout.setClickToClose(true);
        viewHolder.swipeLayout.setSwipeEnabled(false);

        // The first row always shows its header. Later rows show it only when their createDate day
        // differs from the row above. The header text comes from getDate, while the decision uses
        // createDate.
        if (position == 0) {
            viewHolder.dateText.setVisibility(View.VISIBLE);
        } else {
            HomeWorkListInfo homeWorkListInfo = dataList.get(position - 1);
            viewHolder.dateText.setVisibility(isDifferentDate(item, homeWorkListInfo) ? View.VISIBLE : View.GONE);
        }
        viewHolder.dateText.setText(item.getDate());

        // Both branches set a background, so a recycled row never keeps the colour of its previous
        // item. Unread notices get the yellow one.
        if (item.isRead() == false) {
            viewHolder.layoutRoot.setBackgroundResource(R.drawable.homework_rect_corner_yellow);
        } else {
            viewHolder.layoutRoot.setBackgroundResource(R.drawable.homework_list_item_common_new_bg);
        }

        viewHolder.nameText.setText(item.getTrueName());

        // Drops the first five characters and everything from the last colon. A value shaped
        // yyyy-MM-dd HH:mm:ss becomes MM-dd HH:mm.
        String date = item.getBeginDate().substring(5, item.getBeginDate().lastIndexOf(":"));

        String time = date;

        // Notices not yet published get the scheduled-publish wording around the same date.
        // publishText shows its pending label only for them.
        if (item.isToPublishWork()) {
            time = "将于" + date + "发布";
        }

        viewHolder.timeText.setText(time);

        // The concatenation keeps null out of setLinkText, although a null description becomes the
        // text "null". The next line hides the view in that case, because TextUtils.isEmpty treats
        // null as empty.
        UrlSpanHelper.setLinkText(viewHolder.descriptionText, "" + item.getDescription(), null);
        viewHolder.descriptionText.setVisibility(TextUtils.isEmpty(item.getDescription()) ? View.GONE : View.VISIBLE);

        // Reads browsed over joined, so 3 of 40 gives "3/40" followed by the viewed suffix.
        String browseCount = item.getBrowseCount() + "/" + item.getJoinUserCount() + "已浏览";
        viewHolder.browseText.setText(browseCount);

        viewHolder.publishText.setVisibility(item.isToPublishWork() ? View.VISIBLE : View.GONE);

        viewHolder.publishText.setText("待发布");
        // The avatar is requested only for a non-empty URL.
        if (!TextUtils.isEmpty(item.getUserAvatar())) {
            GlideImageLoader.loadWithOptions(context, item.getUserAvatar(), viewHolder.headImage, ImageOptions.circleHeadCacheOptions());
        }

        // The item's own type matches the viewType this holder was created with, so the block
        // fields used here were filled in onCreateViewHolder. Other types touch no block fields,
        // which stay null for them.
        int itemViewType = item.getItemViewType();
        switch (itemViewType) {
            case 1:
                bindImages(viewHolder, item, position);
                break;
            case 2:
                bindAudio(viewHolder, item, position);
                break;
            case 3:
                bindVideo(viewHolder, item, position);
                break;
            default:
                break;
        }

        viewHolder.layoutRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // No null check here, so setItemClickListener has to be called before any row can
                // be tapped.
                itemClickListener.onItemClick(item, position);
            }
        });



        viewHolder.swipeMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Closes this row and then every other open row before reporting the menu tap.
                    swipeManager.closeItem(viewHolder.swipeLayout);
                    swipeManager.closeAllItems();
                itemClickListener.onMenuClick(item, position);
                }
            }
        });
        // Runs last, after the SwipeLayout is configured, so the manager tracks this row under its
        // current position.
        swipeManager.bindItemView(viewHolder.itemView, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All types share one row layout. A ViewStub can be inflated only once, so each holder
        // gets exactly one block, and RecyclerView reuses holders only for the same viewType.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.homework_recycler_item_homework_notice, parent, false);
        ViewHolder holder = new ViewHolder(itemView, viewType);

        switch (viewType) {
            case 1:
                holder.viewStub.setLayoutResource(R.layout.homework_list_item_trends_image);
                View image_Root = holder.viewStub.inflate();
                holder.imageRoot = image_Root.findViewById(R.id.ll_trends_image_root);
                holder.imageView = image_Root.findViewById(R.id.miv_trends_pic);
                break;
            case 2:
                holder.viewStub.setLayoutResource(R.layout.homework_list_item_trends_audio);
                View audio_Root = holder.viewStub.inflate();
                holder.audioRoot = audio_Root.findViewById(R.id.ll_trends_audio_root);
                holder.audioButton = audio_Root.findViewById(R.id.ib_trends_audio_src);
                holder.audioLength = audio_Root.findViewById(R.id.tv_trends_audio_length);
                break;
            // With no break, case 3 falls into default, whose break changes nothing.
            case 3:
                holder.viewStub.setLayoutResource(R.layout.homework_list_item_trends_video);
                View video_Root = holder.viewStub.inflate();
                holder.videoRoot = video_Root.findViewById(R.id.fl_trends_video_root);
                holder.videoPlayer = video_Root.findViewById(R.id.video_item_player);
            default:
                break;
        }

        return holder;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The block fields (imageRoot, audioRoot, videoRoot and their children) are filled by
     * onCreateViewHolder only for the matching type. The constructor looks up just the views
     * shared by every row.
     */
    public static class ViewHolder extends BaseRecyclerViewAdapter.SparseArrayViewHolder {
        public LinearLayout layoutRoot;
        public CircleImageView headImage;
        public TextView nameText;
        public TextView dateText, browseText;
        public TextView timeText;
        public TextView descriptionText;
        public TextView publishText;
        public View imageRoot, audioRoot, videoRoot;
        public MultiImageView imageView;
        public ImageButton audioButton;
        public TextView audioLength;
        public StandardVideoPlayer videoPlayer;
        public ViewStub viewStub;

        public SwipeLayout swipeLayout;
        public View swipeMenu;

        /**
         * Passed to playVideo along with the row position.
         */
        public static final String TAG = "WorkNoticeViewHolder";

        public ViewHolder(View view, int itemViewType) {
            super(view);
            layoutRoot = (LinearLayout) getView(R.id.layout_root);
            headImage = (CircleImageView) getView(R.id.iv_head);
            dateText = (TextView) getView(R.id.tv_date);
            nameText = (TextView) getView(R.id.tv_name);
            timeText = (TextView) getView(R.id.tv_time);
            descriptionText = (TextView) getView(R.id.tv_description);
            browseText = (TextView) getView(R.id.tv_browse);
            publishText = (TextView) getView(R.id.tv_to_publish);
            viewStub = (ViewStub) getView(R.id.viewStub);

            swipeLayout = (SwipeLayout) getView(R.id.swipe);
            swipeMenu = getView(R.id.layout_swipe_menu);
        }
    }

    /**
     * An audio tap reports onItemClick, the same as a row tap. The length label is hidden when
     * empty.
     */
    public final void bindAudio(final ViewHolder holder, final HomeWorkListInfo listInfo, final int position) {
        // When there is no audio the whole block is hidden. A reused holder therefore shows audio
        // only for items that have it.
        if (listInfo.hasAudio()) {
            holder.audioRoot.setVisibility(View.VISIBLE);

            holder.audioLength.setVisibility(!TextUtils.isEmpty(listInfo.getAudioLen()) ? View.VISIBLE : View.GONE);
            holder.audioLength.setText(listInfo.getAudioLen());
            holder.audioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(listInfo, position);
                    }
                }
            });
        } else {
            holder.audioRoot.setVisibility(View.GONE);
        }
    }

    public final void bindImages(final ViewHolder holder, final HomeWorkListInfo listInfo, final int position) {
        // The image count given to setList is the list's own size. A tap on any image reports the
        // row item, and the tapped index is not passed on.
        if (listInfo.hasImages()) {
            ArrayList<String> imageList = listInfo.getImageList();
            holder.imageRoot.setVisibility(View.VISIBLE);

            holder.imageView.setList(imageList, imageList.size());

            holder.imageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int index) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(listInfo, position);
                    }
                }
            });
        } else {
            holder.imageRoot.setVisibility(View.GONE);
        }
    }

    public final void bindVideo(final ViewHolder holder, final HomeWorkListInfo listInfo, int position) {

        if (listInfo.hasVideo()) {
            holder.videoRoot.setVisibility(View.VISIBLE);

            // Uses the session's context rather than the adapter's. The video URL fills two
            // argument slots, and the shared videoManager, the position and TAG go to the helper
            // as well.
            VideoPlayerHelper.getInstance().playVideo(SessionManager.getInstance().getContext(), videoManager, holder.videoPlayer,
                    listInfo.getVideoUrl(), listInfo.getVideoUrl(), position, ViewHolder.TAG);

        } else {
            // Without a video the block is hidden, and no playVideo call is made for the row.
            holder.videoRoot.setVisibility(View.GONE);
        }
    }

    /**
     * onItemClick fires for row, image and audio taps. onMenuClick fires only for the swipe menu.
     */
    public interface OnItemClickListener {
        void onItemClick(HomeWorkListInfo listInfo, int position);

        void onMenuClick(HomeWorkListInfo listInfo, int position);
    }
}
