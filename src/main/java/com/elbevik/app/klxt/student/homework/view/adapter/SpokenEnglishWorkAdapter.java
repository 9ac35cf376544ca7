/*
 * Lists a homework's chapters as sections: each header shows a chapter name, and each item shows a
 * question's name, its score or a not-completed text, a type badge styled by answer mode, and a
 * divider under the chapter's last question. Sections have no footers. The base class sees only
 * positions inside its own range, because the header-view overrides here shift them first. Item
 * taps are reported through OnQuestionClickListener with the section, the index and the question.
 */
package com.elbevik.app.klxt.student.homework.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elbevik.app.klxt.student.common.base.SectionedRecyclerViewAdapter;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.SubmitEnglishWorkChapterInfo;
import com.elbevik.app.klxt.student.homework.model.SubmitEnglishWorkQuestionInfo;

import java.util.ArrayList;
import java.util.List;

import app.subject.AnswerModelType;

import app.ui.util.ResourceUtils;

import homework.grade.HomeworkScoreHelper;

/**
 * Sectioned list of chapters and their questions with one optional header view placed at adapter
 * position 0; when it is present, every other position is shifted by one before reaching the base class.
 */
public class SpokenEnglishWorkAdapter extends SectionedRecyclerViewAdapter<SpokenEnglishWorkAdapter.SubjectScoreHeaderViewHolder, SpokenEnglishWorkAdapter.SubjectScoreItemViewHolder, RecyclerView.ViewHolder> {

    public Context context;
    public LayoutInflater layoutInflater;

    /**
     * May be null, which yields zero sections; binding an item then returns early.
     */
    public List<SubmitEnglishWorkChapterInfo> chapterInfoList;
    /**
     * Read at tap time, so it can be set after rows are bound.
     */
    public OnQuestionClickListener onItemClickListener;

    /**
     * Only its emptiness and its first element are used to place and create the header.
     */
    public List<View> headerViews = new ArrayList<>();
    /**
     * Reserved view type for the header; it must differ from every type the base class returns.
     */
    public final int headerViewType = 1000;

    /**
     * Keeps the caller's list by reference, so changes to it appear after a notify call.
     */
    public SpokenEnglishWorkAdapter(Context context, List<SubmitEnglishWorkChapterInfo> workChapterInfoList) {
        this.context = context;
        this.chapterInfoList = workChapterInfoList;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Changes getItemCount and shifts every position, so the RecyclerView needs a notify after a
     * late call.
     */
    public void addHeaderView(View view) {
        this.headerViews.add(view);
    }

    @Override
    public SubjectScoreHeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return new SubjectScoreHeaderViewHolder(layoutInflater.inflate(R.layout.homework_recycler_item_achievement_header, parent, false));
    }

    @Override
    public SubjectScoreItemViewHolder onCreateItemViewHolder(final ViewGroup parent, int viewType) {
        return new SubjectScoreItemViewHolder(layoutInflater.inflate(R.layout.homework_recycler_item_achievement, parent, false));
    }

    /**
     * Paired with hasFooter returning false for every section.
     */
    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public boolean hasFooter(int section) {
        return false;
    }

    /**
     * The section index is used directly as the chapter index.
     */
    @Override
    public void onBindHeaderViewHolder(SubjectScoreHeaderViewHolder holder, int section) {
        SubmitEnglishWorkChapterInfo workChapterInfo = chapterInfoList.get(section);
        holder.titleView.setText(workChapterInfo.getChapterName());
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    /**
     * sec and pos arrive already shifted by onBindViewHolder: sec is the chapter index and pos is
     * the index within that chapter's question list.
     */
    @Override
    public void onBindItemViewHolder(SubjectScoreItemViewHolder holder, final int sec, final int pos) {
        if (null == chapterInfoList) {
            return;
        } else {
            SubmitEnglishWorkChapterInfo workChapterInfo = chapterInfoList.get(sec);
            if (null == workChapterInfo) {
                return;
            }

            final List<SubmitEnglishWorkQuestionInfo> workQuestionInfoList = workChapterInfo.getQuestionList();
            final SubmitEnglishWorkQuestionInfo workQuestionInfo = workQuestionInfoList.get(pos);

            //显示标题
            holder.titleView.setText(workQuestionInfo.getQuestionName());
            //显示成绩
            if (workQuestionInfo.getIsCompleted() == 1) {//已完成
                holder.scoreView.setText(HomeworkScoreHelper.getScoreRemarkText(workQuestionInfo.getTotalScore()));
                holder.scoreView.setTextColor(ResourceUtils.getColor(context, R.color.common_color_000000));
            } else {//未完成
                holder.scoreView.setText("\u65e0\u6210\u7ee9");
                holder.scoreView.setTextColor(ResourceUtils.getColor(context, R.color.common_color_cccccc));
            }

            //显示题型
            holder.typeView.setText(workQuestionInfo.getTypeName());
            // READ_AFTER questions get the orange follow-style badge; every other answer mode gets
            // the blue read-style badge.
            if (workQuestionInfo.getAnswerModelType() == AnswerModelType.READ_AFTER.getValue()) {
                holder.typeView.setTextColor(ResourceUtils.getColor(context, R.color.common_color_ff9541));
                holder.typeView.setBackgroundResource(R.drawable.homework_bg_achievement_list_item_follow);
            } else {
                holder.typeView.setTextColor(ResourceUtils.getColor(context, R.color.common_color_49d1f2));
                holder.typeView.setBackgroundResource(R.drawable.homework_bg_achievement_list_item_read);
            }

            //显示分割线
            if (workQuestionInfoList.size() == pos + 1) {
                holder.dividerView.setVisibility(View.VISIBLE);
            } else {
                holder.dividerView.setVisibility(View.GONE);
            }

            //Item点击
            holder.layoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onQuestionClick(sec, pos, workQuestionInfo);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCountInSection(int section) {
        // A null chapter list gives 0; otherwise the count is the size of the chapter's question
        // list.
        if (null == chapterInfoList) {
            return 0;
        } else {
            SubmitEnglishWorkChapterInfo workChapterInfo = chapterInfoList.get(section);
            List<SubmitEnglishWorkQuestionInfo> workQuestionInfoList = workChapterInfo.getQuestionList();
            return workQuestionInfoList.size();
        }
    }

    @Override
    public int getSectionCount() {
        return null == chapterInfoList ? 0 : chapterInfoList.size();
    }

    /**
     * With a header, adapter position 3 becomes base position 2; without one, positions pass
     * through unchanged.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the header view when one is added, which is already filled; later positions
        // are then moved down by one into the sectioned range.
        if (isHeaderViewPosition(position)) {
            return;
        }
        super.onBindViewHolder(holder, position - (headerViews.isEmpty() ? 0 : 1));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the first added view directly, with no inflation.
        if (viewType == headerViewType) {
            return new HeaderView(headerViews.get(0));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // The total is the base sections' rows plus one per added header view.
        return super.getItemCount() + headerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to the header type when one is added; other positions are then shifted
        // down by one so the base class sees its own positions.
        return isHeaderViewPosition(position) ? headerViewType : super.getItemViewType(position - (headerViews.isEmpty() ? 0 : 1));
    }

    public final boolean isHeaderViewPosition(int position) {
        // Without a header view, position 0 is an ordinary base position.
        return position == 0 && !headerViews.isEmpty();
    }

    public void setOnItemClickListener(OnQuestionClickListener onItemClickListner) {
        this.onItemClickListener = onItemClickListner;
    }

    /**
     * Wraps a caller-supplied view; onBindViewHolder skips it, so nothing is bound into it.
     */
    public static class HeaderView extends RecyclerView.ViewHolder {

        public HeaderView(View itemView) {
            super(itemView);
        }

    }

    /**
     * 部分视图中item ViewHolder
     */
    public static class SubjectScoreItemViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView typeView;
        public TextView scoreView;
        public View dividerView;
        public LinearLayout layoutView;


        public SubjectScoreItemViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        /**
         * Looks up the child views once per holder, so later binds reuse the found references.
         */
        public final void initViews(View itemView) {
            titleView = itemView.findViewById(R.id.tv_item_title);
            typeView = itemView.findViewById(R.id.tv_item_type);
            scoreView = itemView.findViewById(R.id.tv_item_score);
            dividerView = itemView.findViewById(R.id.view_divide);
            layoutView = itemView.findViewById(R.id.subject_layout);
        }
    }

    /**
     * 部分视图中Header ViewHolder
     */
    public static class SubjectScoreHeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public SubjectScoreHeaderViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        public final void initViews(View itemView) {
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * 部分视图中item点击
     */
    public interface OnQuestionClickListener {

        /**
         * sec is the chapter index, pos is the question's index within that chapter, and
         * workQuestionInfo is the bound question.
         */
        void onQuestionClick(int sec, int pos, SubmitEnglishWorkQuestionInfo workQuestionInfo);

    }
}
