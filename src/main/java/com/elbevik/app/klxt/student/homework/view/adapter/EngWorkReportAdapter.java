/*
 * Shows a report of submitted English homework as a sectioned list. Each chapter is a section
 * whose header shows the chapter name, and each of its questions is a row with the question name,
 * a score remark and a styled answer-type label. Adapter position 0 is reserved for a view from
 * the header list and the last position for one from the footer list. Every other position is
 * shifted down by one before it reaches the sectioned base class, so the base class works with
 * indices that exclude the extra top row. Tapping a question row reports the chapter index, the
 * question index and the question object to the registered listener.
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

public class EngWorkReportAdapter extends SectionedRecyclerViewAdapter<EngWorkReportAdapter.SubjectScoreHeaderViewHolder, EngWorkReportAdapter.SubjectScoreItemViewHolder, RecyclerView.ViewHolder> {
    public Context                               context;
    public List<SubmitEnglishWorkChapterInfo>    chapterInfoList;
    public LayoutInflater                        inflater;
    public OnEngReportAdapterItemClickListener   listener;

    /**
     * Views can be added to either list, but only the first entry of each is ever wrapped into a
     * holder, and getItemCount counts at most one of each.
     */
    public List<View> headerViews  = new ArrayList<>();
    public List<View> footerViews  = new ArrayList<>();
    /**
     * onCreateViewHolder compares the incoming type against these two values to route the extra
     * top and bottom rows to plain HeaderView holders; any other type goes to the base class.
     */
    public final  int headerViewType = 1000;
    public final  int footerViewType = 2000;

    public EngWorkReportAdapter(Context context, List<SubmitEnglishWorkChapterInfo> chapterInfoList) {
        this.context = context;
        this.chapterInfoList = chapterInfoList;
        this.inflater = LayoutInflater.from(context);
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
    }

    public void addFooterView(View view) {
        footerViews.add(view);
    }

    @Override
    public int getSectionCount() {
        // A null chapter list yields zero sections rather than failing.
        return chapterInfoList == null ? 0 : chapterInfoList.size();
    }

    @Override
    public int getItemCount() {
        // Counts at most one header and one footer, matching how positions are laid out.
        return super.getItemCount() + Math.min(headerViews.size(), 1) + Math.min(footerViews.size(), 1);
    }

    @Override
    public int getItemCountInSection(int section) {
        // The section size is the number of questions in that chapter.
        return chapterInfoList != null ? chapterInfoList.get(section).getQuestionList().size() : 0;
    }

    @Override
    public boolean hasFooter(int section) {
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 always maps to headerViewType and getItemCount()-1 to footerViewType; for
        // example position 5 is answered with the base class's type for its position 4.
        if (isHeaderViewPosition(position)) {
            return headerViewType;
        } else if (isLastPosition(position)) {
            return footerViewType;
        } else {
            return super.getItemViewType(position - 1);
        }
    }

    public final boolean isHeaderViewPosition(int position) {
        return position == 0;
    }

    public final boolean isLastPosition(int position) {
        // This depends on getItemCount, so adding the first header or footer view moves the last
        // position.
        return position == getItemCount() - 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows wrap views supplied from outside, so there is nothing to bind for
        // them.
        if (isHeaderViewPosition(position)) {
            return;
        }

        if (isLastPosition(position)) {
            return;
        }
        // The one-slot shift undoes the reserved top row so the base class binds with its own
        // index.
        super.onBindViewHolder(holder, position - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == headerViewType) {
            // The same View instance is wrapped every time a header holder is created.
            return new HeaderView(headerViews.get(0));
        }

        if (viewType == footerViewType) {
            // The footer reuses the HeaderView holder type because both are only plain wrappers
            // around a ready-made view.
            return new HeaderView(footerViews.get(0));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public SubjectScoreHeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        // Section headers and question rows each inflate their own layout, and neither is attached
        // to the parent on creation.
        return new SubjectScoreHeaderViewHolder(inflater.inflate(R.layout.homework_recycler_item_achievement_header, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public SubjectScoreItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new SubjectScoreItemViewHolder(inflater.inflate(R.layout.homework_recycler_item_achievement, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(SubjectScoreHeaderViewHolder holder, int section) {
        // The section index points straight into chapterInfoList to get the chapter name.
        SubmitEnglishWorkChapterInfo info = chapterInfoList.get(section);
        holder.titleView.setText(info.getChapterName());
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
    }

    @Override
    public void onBindItemViewHolder(SubjectScoreItemViewHolder holder, final int section, final int position) {
        if (this.chapterInfoList == null) return;
        SubmitEnglishWorkChapterInfo info = chapterInfoList.get(section);
        if (this.chapterInfoList == null) return;
        List<SubmitEnglishWorkQuestionInfo> questionInfoList = info.getQuestionList();
        // Here position is the index inside this chapter's question list, not the adapter
        // position.
        final SubmitEnglishWorkQuestionInfo item = questionInfoList.get(position);
        holder.titleView.setText(item.getQuestionName());
        holder.scoreView.setText(HomeworkScoreHelper.getScoreRemarkText(item.getTotalScore()));
        holder.typeView.setText(item.getTypeName());

        // READ_AFTER questions get one text colour and background pair, and every other type gets
        // the second pair; both branches set both properties, so a recycled holder never keeps the
        // previous row's styling.
        if (item.getAnswerModelType() == AnswerModelType.READ_AFTER.getValue()) {
            holder.typeView.setTextColor(ResourceUtils.getColor(context, R.color.common_color_ff9541));
            holder.typeView.setBackgroundResource(R.drawable.homework_bg_achievement_list_item_follow);
        } else {
            holder.typeView.setTextColor(ResourceUtils.getColor(context, R.color.common_color_49d1f2));
            holder.typeView.setBackgroundResource(R.drawable.homework_bg_achievement_list_item_read);
        }

        // The divider shows only under a chapter's last question; with 3 questions, position 2
        // gives size 3 == 2 + 1, so it is visible.
        if (questionInfoList.size() == position + 1) {
            holder.divideView.setVisibility(View.VISIBLE);
        } else {
            holder.divideView.setVisibility(View.GONE);
        }

        // The listener field is read when the click happens, so one set after binding still
        // receives it; section, position and item are captured at bind time.
        holder.subjectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(section, position, item);
                }
            }
        });
    }

    public void setOnItemClickListener(OnEngReportAdapterItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each holder looks up its child views once, in its constructor, so binding only sets content.
     */
    public static class SubjectScoreHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public SubjectScoreHeaderViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        public final void bindViews(View itemView) {
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }

    public static class SubjectScoreItemViewHolder extends RecyclerView.ViewHolder {
        public TextView     titleView;
        public TextView     typeView;
        public TextView     scoreView;
        public View         divideView;
        public LinearLayout subjectLayout;

        public SubjectScoreItemViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        public final void bindViews(View itemView) {
            titleView = itemView.findViewById(R.id.tv_item_title);
            typeView = itemView.findViewById(R.id.tv_item_type);
            scoreView = itemView.findViewById(R.id.tv_item_score);
            divideView = itemView.findViewById(R.id.view_divide);
            subjectLayout = itemView.findViewById(R.id.subject_layout);
        }
    }

    /**
     * Wraps an externally supplied header or footer view without any child lookups.
     */
    public static class HeaderView extends RecyclerView.ViewHolder {

        public HeaderView(View itemView) {
            super(itemView);
        }
    }

    /**
     * The two indices match the section and the within-section position used when the clicked row
     * was bound.
     */
    public interface OnEngReportAdapterItemClickListener {
        void onItemClick(int chapterIndex, int questionIndex, SubmitEnglishWorkQuestionInfo questionInfo);
    }
}
