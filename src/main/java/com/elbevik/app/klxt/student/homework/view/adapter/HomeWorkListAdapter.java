/*
 * Shows a homework list in which each row is a swipe layout with a common top part and an optional
 * media block. The item's view type (1 images, 2 audio, 3 video) decides at creation which layout
 * is inflated into the row's ViewStub, and at bind time which media binder fills it. Binding first
 * fills the top part with date, type, time, description, submit count and score or redo state,
 * then the media part, then click handlers. The state value passed to the constructor chooses how
 * the score icon and the redo button behave. The row, media and swipe-menu clicks all go to one
 * OnClickItemListener, while a swipe manager tracks open rows by position.
 */
package com.elbevik.app.klxt.student.homework.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.elbevik.app.klxt.student.common.widget.MultiImageView;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.HomeWorkListInfo;
import com.elbevik.app.library.base.BaseRecyclerViewAdapter;
import com.elbevik.app.library.video.widget.StandardVideoPlayer;

import swipeimpl.SwipeManager;
import swipeimpl.SwipeManagerImpl;

import java.util.ArrayList;
import java.util.List;

import app.data.MediaUtils;

import app.video2.VideoPlayerHelper;
import app.video2.VideoPlayerHolder;

import emoji.UrlSpanHelper;

import swipeadapter.ItemSwipeListener;

import session.SessionManager;

public class HomeWorkListAdapter extends RecyclerSwipeAdapter<HomeWorkListAdapter.ViewHolder> implements ItemSwipeListener {

    public List<HomeWorkListInfo> dataList;
    public Context context;
    /**
     * The manager is built with this adapter and each row is registered with it at the end of
     * onBindViewHolder; the swipe-menu click closes items through it.
     */
    public SwipeManager itemManager = new SwipeManagerImpl(this);
    public OnClickItemListener listener;
    /**
     * bindStateView handles the values 0 to 3; value 2, and any value it does not list, leaves the
     * score image and redo button untouched.
     */
    public int state;
    /**
     * A single builder is shared by every video row and passed to VideoPlayerHelper on each video
     * bind.
     */
    public VideoPlayerHolder.VideoPlayerBuilder videoCallback;

    public HomeWorkListAdapter(Context mContext, List<HomeWorkListInfo> mdataList, int state) {
        this.context = mContext;
        this.dataList = mdataList;
        this.state = state;
        videoCallback = new VideoPlayerHolder.VideoPlayerBuilder();
    }

    @Override
    public int getSwipeLayoutResourceId(int vt) {
        // Names the SwipeLayout id inside the row, the same id the ViewHolder looks up.
        return R.id.swipe;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes from the item itself, and an empty list gives 0, a type with no media
        // block.
        return dataList.size() > 0 ? dataList.get(position).getItemViewType() : 0;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final HomeWorkListInfo item = dataList.get(position);
        // Swipe gestures are disabled on every bind; the pull-out mode and click-to-close settings
        // still apply when the manager opens or closes the row.
        viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        viewHolder.swipeLayout.setClickToClose(true);
        viewHolder.swipeLayout.setSwipeEnabled(false);
        bindHeader(viewHolder, item, position);
        int itemViewType = item.getItemViewType();
        // These cases must match those in onCreateViewHolder, because the media fields are only
        // assigned for the type a holder was created with; other types bind the top part only.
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

        //item Click
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item, position);
                }
            }
        });
        // 做作业Click
        viewHolder.swipeMenuContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The clicked row and then all open rows are closed before the callback runs,
                    // and this happens only when a listener is set.
                    itemManager.closeItem(viewHolder.swipeLayout);
                    itemManager.closeAllItems();
                    listener.onDoWorkClick(item, position);
                }
            }
        });

        // Registering after the listeners are set ties this row's open or closed state in the
        // manager to the current position.
        itemManager.bindItemView(viewHolder.itemView, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type inflates the same row layout; the ViewStub is then filled once per holder,
        // since a ViewStub can only be inflated a single time.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homework_recycler_item_homework_list, parent, false);
        ViewHolder holder = new ViewHolder(view, viewType);
        switch (viewType) {
            case 1:
                holder.viewStub.setLayoutResource(R.layout.homework_list_item_trends_image);
                View imageView = holder.viewStub.inflate();
                holder.imageRootView = imageView.findViewById(R.id.ll_trends_image_root);
                holder.multiImageView = imageView.findViewById(R.id.miv_trends_pic);
                break;
            case 2:
                holder.viewStub.setLayoutResource(R.layout.homework_list_item_trends_audio);
                View audioView = holder.viewStub.inflate();
                holder.audioRootView = audioView.findViewById(R.id.ll_trends_audio_root);
                holder.audioButton = audioView.findViewById(R.id.ib_trends_audio_src);
                holder.audioLengthView = audioView.findViewById(R.id.tv_trends_audio_length);
                break;
            case 3:
                holder.viewStub.setLayoutResource(R.layout.homework_list_item_trends_video);
                View videoView = holder.viewStub.inflate();
                holder.videoRootView = videoView.findViewById(R.id.fl_trends_video_root);
                holder.videoPlayer = videoView.findViewById(R.id.video_item_player);
                break;
            default:
                break;
        }
        return holder;
    }


    /**
     * 列表顶部
     */
    public final void bindHeader(final ViewHolder viewHolder, final HomeWorkListInfo homeWorkList, final int position) {
        // The date label appears on the first row and wherever a row's day differs from the row
        // before it; for example, if rows 3 and 4 share the text before the first space of their
        // create date, row 4's label is hidden.
        if (position == 0) {
            viewHolder.dateView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dateView.setVisibility(isDifferentDate(homeWorkList, dataList.get(position - 1)) ? View.VISIBLE : View.GONE);
        }
        viewHolder.dateView.setText(homeWorkList.getDate());
        viewHolder.typeView.setBackgroundResource(homeWorkList.getTypeSrc());
        viewHolder.typeView.setText(homeWorkList.getTypeStr());
        viewHolder.timeView.setText(homeWorkList.getStateTime(context));
        UrlSpanHelper.setFaceText(viewHolder.descriptionView, "" + homeWorkList.getDescription());
        // The description view is hidden when the description is empty, after its text has been
        // set.
        viewHolder.descriptionView.setVisibility(TextUtils.isEmpty(homeWorkList.getDescription()) ? View.GONE : View.VISIBLE);
        bindSubmitInfo(homeWorkList, viewHolder);
        bindStateView(homeWorkList, viewHolder);
    }

    /**
     * 提交情况
     */
    public final void bindSubmitInfo(HomeWorkListInfo homeWorkList, ViewHolder viewHolder) {
        // The prefix "已交 " is three characters, so the submitted count starts at index 3; with 12
        // of 40 the text is "已交 12/40", and len 2 colours indices 3 to 5, the "12".
        String submitInfo = "已交 " + homeWorkList.getSubmitCount() + "/" + homeWorkList.getJoinUserCount();
        int len = String.valueOf(homeWorkList.getSubmitCount()).length();
        // The extra label is hidden on every bind, so it never shows in this list.
        viewHolder.extraView.setVisibility(View.GONE);
        MediaUtils.setColorSpanText(submitInfo, 3, 3 + len, "#42D297", viewHolder.submitCountView);
        MediaUtils.setColorSpanText(submitInfo, 3, 3 + len, "#42D297", viewHolder.submitCountView);
    }

    public final void bindStateView(HomeWorkListInfo homeWorkList, ViewHolder viewHolder) {
        // In state 0 both the score image and the redo button are hidden; in state 1 the score
        // icon shows only for items where isReadHomeWork, isSpokenEnglish or isKeHouWork is true.
        switch (state) {
            case 0:
                viewHolder.scoreImage.setVisibility(View.GONE);
                viewHolder.doWorkView.setVisibility(View.GONE);
                break;
            case 1:
                if (homeWorkList.isReadHomeWork() || homeWorkList.isSpokenEnglish() || homeWorkList.isKeHouWork()) {
                    //朗读作业,口语,课后作业（查看得分）
                    viewHolder.scoreImage.setImageResource(getScoreIcon(homeWorkList));
                    viewHolder.scoreImage.setVisibility(View.VISIBLE);
                    viewHolder.doWorkView.setVisibility(View.GONE);
                } else {
                    viewHolder.scoreImage.setVisibility(View.GONE);
                    viewHolder.doWorkView.setVisibility(View.GONE);
                }
                break;
            case 2:
                break;
            case 3:
                // In state 3, a student work state other than 0 or 3 shows the score icon unless
                // the item is electronic work; states 0 and 3 instead show the "去补做" button.
                if (homeWorkList.getStudentWorkState() != 0 && homeWorkList.getStudentWorkState() != 3) {
                    if (!homeWorkList.isElectronicWork()) {
                        viewHolder.scoreImage.setImageResource(getScoreIcon(homeWorkList));
                        viewHolder.scoreImage.setVisibility(View.VISIBLE);
                        viewHolder.doWorkView.setVisibility(View.GONE);
                    } else {
                        viewHolder.scoreImage.setVisibility(View.GONE);
                        viewHolder.doWorkView.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.scoreImage.setVisibility(View.GONE);
                    viewHolder.doWorkView.setVisibility(View.VISIBLE);
                    viewHolder.doWorkView.setText("去补做");
                }
                break;
        }
    }

    public final int getScoreIcon(HomeWorkListInfo homeWorkList) {
        // The lowest band is the default, so scores below 0 or above 100 fall back to the same
        // icon as 0 to 59.
        int icon = R.drawable.homework_cj_jy;
        int score = homeWorkList.getScore();
        // Bands are 0-59, 60-69, 70-84 and 85-100; for example, 72 falls in the third band and
        // gets homework_cj_lh.
        if (score >= 0 && score <= 59) {
            icon = R.drawable.homework_cj_jy;
        } else if (score >= 60 && score <= 69) {
            //合格
            icon = R.drawable.homework_cj_hg;
        } else if (score >= 70 && score <= 84) {
            icon = R.drawable.homework_cj_lh;
        } else if (score >= 85 && score <= 100) {
            icon = R.drawable.homework_cj_yx;
        }
        return icon;
    }

    /**
     * 是否为第一个日期
     */
    public final boolean isDifferentDate(HomeWorkListInfo homeWorkListInfo, HomeWorkListInfo lastHomeWorkListInfo) {
        // Only the text before the first space of each create date is compared; a create date with
        // no space makes indexOf return -1, and substring(0, -1) then throws
        // StringIndexOutOfBoundsException.
        String current = homeWorkListInfo.getCreateDate().substring(0, homeWorkListInfo.getCreateDate().indexOf(" "));
        String last = lastHomeWorkListInfo.getCreateDate().substring(0, lastHomeWorkListInfo.getCreateDate().indexOf(" "));
        return !current.equals(last);
    }

    /**
     * 音频
     */
    public final void bindAudio(final ViewHolder viewHolder, final HomeWorkListInfo item, final int position) {
        // The audio block shows only for items that have audio and are not reading homework, and
        // tapping the audio button reports an ordinary item click.
        if (item.hasAudio() && !item.isReadHomeWork()) {
            viewHolder.audioRootView.setVisibility(View.VISIBLE);
            // The length label is hidden when the audio length text is empty.
            viewHolder.audioLengthView.setVisibility(!TextUtils.isEmpty(item.getAudioLen()) ? View.VISIBLE : View.GONE);
            viewHolder.audioLengthView.setText(item.getAudioLen());
            viewHolder.audioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item, position);
                    }
                }
            });
        } else {
            viewHolder.audioRootView.setVisibility(View.GONE);
        }
    }

    /**
     * 图片
     */
    public final void bindImages(final ViewHolder viewHolder, final HomeWorkListInfo item, final int position) {
        if (item.hasImages()) {
            ArrayList<String> imgUrlList = item.getImageList();
            viewHolder.imageRootView.setVisibility(View.VISIBLE);
            // The full URL list and its size are passed together, so every image is shown.
            viewHolder.multiImageView.setList(imgUrlList, imgUrlList.size());
            // The tapped image index is ignored, so a tap on any image reports the same item
            // click.
            viewHolder.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int index) {
                    if (listener != null) {
                        listener.onItemClick(item, position);
                    }
                }
            });
        } else {
            viewHolder.imageRootView.setVisibility(View.GONE);
        }
    }

    /**
     * 视频
     */
    public final void bindVideo(final ViewHolder viewHolder, final HomeWorkListInfo item, final int position) {
        if (item.hasVideo()) {
            viewHolder.videoRootView.setVisibility(View.VISIBLE);
            //设置播放Url
            VideoPlayerHelper.getInstance().playVideo(SessionManager.getInstance().getContext(), videoCallback, viewHolder.videoPlayer, item.getVideoUrl(), item.getVideoUrl(), position, ViewHolder.VIEW_HOLDER_TAG);
        } else {
            viewHolder.videoRootView.setVisibility(View.GONE);
        }
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    /**
     * The constructor looks up only the views of the common row; the media fields stay null until
     * onCreateViewHolder fills them for types 1 to 3.
     */
    public static class ViewHolder extends BaseRecyclerViewAdapter.SparseArrayViewHolder {
        public static final String VIEW_HOLDER_TAG       = "HomeworkViewHolder";
        public View                 rootView;
        public TextView             dateView;
        public TextView             typeView;
        public TextView             timeView;
        public TextView             descriptionView;
        public TextView             extraView;
        public TextView             submitCountView;
        public ImageView            scoreImage;
        public TextView             doWorkView;
        public ViewStub             viewStub;
        public SwipeLayout          swipeLayout;
        public View                 swipeMenuLayout;
        public View                 swipeMenuContainer;//做作业点击区域

        public View                 imageRootView;
        public MultiImageView       multiImageView;

        public View                 audioRootView;
        public ImageButton          audioButton;
        public TextView             audioLengthView;

        public View                 videoRootView;
        public StandardVideoPlayer  videoPlayer;

        public ViewHolder(View itemView, int vt) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.swipe);
            swipeMenuLayout = itemView.findViewById(R.id.layout_swipe_menu);
            // Both swipe-menu fields point to the same view, and the redo click handler is set
            // through this one.
            swipeMenuContainer = itemView.findViewById(R.id.layout_swipe_menu);
            rootView = itemView.findViewById(R.id.layout_root);
            dateView = itemView.findViewById(R.id.tv_date);
            typeView = itemView.findViewById(R.id.tv_type);
            timeView = itemView.findViewById(R.id.tv_time);
            descriptionView = itemView.findViewById(R.id.tv_description);
            extraView = itemView.findViewById(R.id.tv_extra);
            submitCountView = itemView.findViewById(R.id.tv_submit_count);
            scoreImage = itemView.findViewById(R.id.iv_score);
            doWorkView = itemView.findViewById(R.id.tv_do_work);
            viewStub = itemView.findViewById(R.id.viewStub);
        }
    }

    /**
     * Both callbacks receive the item and the adapter position captured when the row was bound.
     */
    public interface OnClickItemListener {
        /**
         * 列表每个item点击
         */
        void onItemClick(HomeWorkListInfo item, int position);

        /**
         * 做作业、去补做
         */
        void onDoWorkClick(HomeWorkListInfo item, int position);
    }
}
