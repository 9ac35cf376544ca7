/*
 * Shows a list of chapters, each with a title row followed by its questions. One or more extra
 * views can be put above the first chapter. Adapter positions below the number of extra views
 * belong to those views, and every later position is shifted down by that number before it is
 * handed to the sectioned base class. Each question row shows its name, score text and type, and
 * reports taps to an optional listener along with its section, its index within the section and
 * its question object.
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

public class AchievementCheckAdapter extends SectionedRecyclerViewAdapter<AchievementCheckAdapter.SubjectScoreHeaderViewHolder, AchievementCheckAdapter.SubjectScoreItemViewHolder, RecyclerView.ViewHolder> {

    /**
     * The literal 1000 in getItemViewType and onCreateViewHolder has the same value: header view i
     * has view type 1000 + i. Keep them equal and above the view types the base class returns.
     */
    public final int headerViewType = 1000;
    /**
     * Each entry is one section. A non-null list must hold chapters whose question lists are
     * non-null, because the item count reads the size of each chapter's question list.
     */
    public List<SubmitEnglishWorkChapterInfo> chapterList;
    public Context context;
    public LayoutInflater inflater;
    public AchievementItemClickListener itemClickListener;
    /**
     * These views are built outside the adapter and shown as-is at the top of the list, in the
     * order they were added.
     */
    public List<View> headerViews = new ArrayList<>();

    public AchievementCheckAdapter(Context context, List<SubmitEnglishWorkChapterInfo> workChapterInfoList) {
        this.context = context;
        chapterList = workChapterInfoList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getSectionCount() {
        return chapterList == null ? 0 : chapterList.size();
    }

    @Override
    public int getItemCountInSection(int section) {
        // When chapterList is non-null, the chapter at this index must exist and its question list
        // must be non-null.
        return chapterList == null ? 0 : chapterList.get(section).getQuestionList().size();
    }

    @Override
    public void onBindHeaderViewHolder(SubjectScoreHeaderViewHolder holder, int section) {
        SubmitEnglishWorkChapterInfo chapterInfo = chapterList.get(section);
        // A section header only shows the chapter name; nothing else on it is bound.
        holder.title.setText(chapterInfo.getChapterName());

    }

    @Override
    public void onBindItemViewHolder(final SubjectScoreItemViewHolder holder, final int section, final int
            position) {
        // These early returns leave a recycled holder showing whatever it was last bound to.
        if (chapterList == null) {
            return;
        }
        SubmitEnglishWorkChapterInfo chapterInfo = chapterList.get(section);

        if (chapterInfo == null) {
            return;
        }

        List<SubmitEnglishWorkQuestionInfo> questionList = chapterInfo.getQuestionList();

        final SubmitEnglishWorkQuestionInfo question = questionList.get(position);
        holder.title.setText(question.getQuestionName());
        holder.score.setText(HomeworkScoreHelper.getScoreRemarkText(question.getTotalScore()));
        holder.type.setText(question.getTypeName());
        // The divider is shown only under the last question of a section. For a section with 3
        // questions, only position 2 gets it.
        if (questionList.size() - 1 == position) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        // Questions of the READ_AFTER answer model get one text color and background. Every other
        // model shares a second style.
        if (question.getAnswerModelType() == AnswerModelType.READ_AFTER.getValue()) {
            holder.type.setTextColor(ResourceUtils.getColor(context, R.color.common_color_ff9541));
            holder.type.setBackgroundResource(R.drawable.homework_bg_achievement_list_item_follow);
        } else {
            holder.type.setTextColor(ResourceUtils.getColor(context, R.color.common_color_49d1f2));
            holder.type.setBackgroundResource(R.drawable.homework_bg_achievement_list_item_read);
        }

        // The section, position and question are captured when the row is bound. The listener
        // field is read at tap time, so a listener set after binding still receives the tap.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                if (AchievementCheckAdapter.this.itemClickListener != null) {
                    AchievementCheckAdapter.this.itemClickListener.onItemClick(section, position, question);
                }
            }
        });
    }

    @Override
    public AchievementCheckAdapter.SubjectScoreItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View contentView = inflater.inflate(R.layout.homework_recycler_item_achievement, parent, false);
        return new AchievementCheckAdapter.SubjectScoreItemViewHolder(contentView);
    }

    @Override
    public AchievementCheckAdapter.SubjectScoreHeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int
            viewType) {
        View headerView = inflater.inflate(R.layout.homework_recycler_item_achievement_header, parent, false);
        return new AchievementCheckAdapter.SubjectScoreHeaderViewHolder(headerView);
    }

    /**
     * Every section reports no footer. Footer creation returns null and footer binding does
     * nothing.
     */
    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
    }

    @Override
    public boolean hasFooter(int section) {
        return false;
    }

    /**
     * Replaces any earlier listener. Passing null turns off tap reporting.
     */
    public void setOnItemClickListener(AchievementCheckAdapter.AchievementItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * No change notification is sent, so extra views should be added before the list is laid out,
     * or the caller must refresh the list.
     */
    public void addHeaderView(View view) {
        this.headerViews.add(view);
    }

    @Override
    public int getItemCount() {
        // The extra views are counted on top of the base class count. With 2 extra views, adapter
        // positions 0 and 1 are those views, and position 2 is base position 0.
        return super.getItemCount() + this.headerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Extra view i gets type 1000 + i, so position 1 gives 1001. That unique type lets
        // onCreateViewHolder find the exact view to wrap.
        return isHeaderViewPosition(position) ? 1000 + position : super.getItemViewType(position - this.headerViews.size());
    }

    /**
     * The header rows' views are built whole in onCreateViewHolder, so they are not bound. The other
     * positions are shifted back into section coordinates.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (isHeaderViewPosition(position)) {
            return;
        }
        super.onBindViewHolder(holder, position - this.headerViews.size());
    }

    /**
     * A header view type 1000 + i takes the header view added i-th.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The type is mapped back to an index: 1001 - 1000 = 1 returns the second added view. The
        // same view instance is wrapped each time this type is created.
        return viewType >= 1000 ? new AchievementCheckAdapter.HeaderView(this.headerViews.get(viewType - 1000)) : super
                .onCreateViewHolder(parent, viewType);
    }

    /**
     * Extra views always take the lowest positions, from 0 up to one less than their count. With
     * no extra views, no position qualifies.
     */
    public final boolean isHeaderViewPosition(int position) {
        return position < this.headerViews.size();
    }

    public static class SubjectScoreItemViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView type;
        public TextView score;
        public View divider;
        public LinearLayout layout;

        public SubjectScoreItemViewHolder(View itemView) {
            super(itemView);
            // The subviews are looked up once when the holder is created, so binding does not
            // search the tree again.
            this.bindViews(itemView);
        }

        public final void bindViews(View itemView) {
            this.title = itemView.findViewById(R.id.tv_item_title);
            this.type = itemView.findViewById(R.id.tv_item_type);
            this.score = itemView.findViewById(R.id.tv_item_score);
            this.divider = itemView.findViewById(R.id.view_divide);
            this.layout = itemView.findViewById(R.id.subject_layout);
        }
    }

    public static class SubjectScoreHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public SubjectScoreHeaderViewHolder(View itemView) {
            super(itemView);
            this.bindViews(itemView);
        }

        public final void bindViews(View itemView) {
            this.title = itemView.findViewById(R.id.tv_title);
        }
    }

    public interface AchievementItemClickListener {
        void onItemClick(int section, int position, SubmitEnglishWorkQuestionInfo question);
    }

    /**
     * Wraps one of the extra views unchanged. It has no bound fields, which is why extra view rows
     * are skipped in onBindViewHolder.
     */
    public static class HeaderView extends RecyclerView.ViewHolder {
        public HeaderView(View itemView) {
            super(itemView);
        }
    }
}
