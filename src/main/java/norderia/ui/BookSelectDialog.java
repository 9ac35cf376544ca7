/*
 * Builds and shows a top-anchored dialog whose three tag groups are backed by the nested publisher
 * → grade → term lists. buildContentView finds the preset objects by equals in those nested lists,
 * creates one adapter per group and preselects the found positions, and show wraps that view in a
 * CommonFragmentDialog. When a tag is selected, the adapter's onSelected replaces the adapter of
 * the group below with one over the chosen item's child list. On confirm, the selected positions
 * are resolved back into model objects through the same nesting and handed to the listener. The
 * inner adapters read and overwrite the dialog's layout and adapter fields, so they stay in step
 * with one another.
 */
package norderia.ui;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.elbevik.app.klxt.student.common.widget.dialogfragment.BaseFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.dialogfragment.CommonFragmentDialog;
import com.elbevik.app.klxt.student.common.widget.flowlayout.FlowLayout;
import com.elbevik.app.klxt.student.common.widget.flowlayout.TagAdapter;
import com.elbevik.app.klxt.student.common.widget.flowlayout.TagFlowLayout;
import com.elbevik.app.klxt.student.norderia.R;
import com.elbevik.app.klxt.student.norderia.model.TextBookGradeInfo;
import com.elbevik.app.klxt.student.norderia.model.TextBookPublishInfo;
import com.elbevik.app.klxt.student.norderia.model.TextBookTermInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.ui.util.DensityUtils;

/**
 * Three linked tag groups: publisher, grade and term. Picking a publisher rebuilds the grade tags
 * from its grades, and picking a grade rebuilds the term tags from its terms. The selected
 * publisher, grade and term must be set before show.
 */
public class BookSelectDialog {

    /**
     * Assigned in buildContentView; null until show has run.
     */
    public TagFlowLayout bookLayout;
    public TagFlowLayout gradeLayout;
    public TagFlowLayout termLayout;

    public AppCompatActivity activity;
    public CommonFragmentDialog dialog;
    public List<TextBookPublishInfo> publishInfos;
    public OnBookSelectListener listener;

    /**
     * The grade and term adapters are replaced from the onSelected handlers, so these fields
     * always refer to the adapter currently attached to each layout.
     */
    public PublishAdapter bookAdapter;
    public GradeAdapter gradeAdapter;
    public TermAdapter termAdapter;

    /**
     * Presets read only by buildContentView; each must equal an element of its list, because the
     * list position is found with indexOf.
     */
    public TextBookPublishInfo selectedPublish;
    public TextBookGradeInfo selectedGrade;
    public TextBookTermInfo selectedTerm;

    /**
     * publishInfos is kept by reference; the publisher tag positions are indexes into this list.
     */
    public BookSelectDialog(AppCompatActivity activity, List<TextBookPublishInfo> publishInfos) {
        this.activity = activity;
        this.publishInfos = publishInfos;
    }

    /**
     * Each setter returns this so the presets and listener can be chained before show.
     */
    public BookSelectDialog setSelectedPublish(TextBookPublishInfo selectedPublish) {
        this.selectedPublish = selectedPublish;
        return this;
    }

    public BookSelectDialog setListener(OnBookSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public BookSelectDialog setSelectedGrade(TextBookGradeInfo selectedGrade) {
        this.selectedGrade = selectedGrade;
        return this;
    }

    public BookSelectDialog setSelectedTerm(TextBookTermInfo selectedTerm) {
        this.selectedTerm = selectedTerm;
        return this;
    }

    /**
     * Resolves the presets top-down: publisher position, then that publisher's grades, then that
     * grade's terms. If a preset is not found, indexOf returns -1 and the following get throws.
     */
    public final View buildContentView() {
        int posBook = publishInfos.indexOf(selectedPublish);
        List<TextBookGradeInfo> gradeItems = publishInfos.get(posBook).getGradeInfos();
        int posGrade = gradeItems.indexOf(selectedGrade);
        List<TextBookTermInfo> termItems = gradeItems.get(posGrade).getTermInfos();
        int posTerm = termItems.indexOf(selectedTerm);

        // Inflated without a parent because the dialog hosts the view.
        View contentView = View.inflate(activity, R.layout.norderia_dialog_select_book, null);

        bookLayout = contentView.findViewById(R.id.tfl_book__layout);
        bookAdapter = new PublishAdapter(publishInfos, bookLayout);
        bookLayout.setAdapter(bookAdapter);

        gradeLayout = contentView.findViewById(R.id.tfl_grade_layout);
        gradeAdapter = new GradeAdapter(gradeItems, gradeLayout);
        gradeLayout.setAdapter(gradeAdapter);

        termLayout = contentView.findViewById(R.id.tfl_term_layout);
        termAdapter = new TermAdapter(termItems, termLayout);
        termLayout.setAdapter(termAdapter);

        // Preselection runs after all three adapters are attached, so the later ones are not
        // replaced first.
        bookAdapter.setSelectedList(posBook);
        gradeAdapter.setSelectedList(posGrade);
        termAdapter.setSelectedList(posTerm);

        return contentView;
    }

    /**
     * Builds a fresh content view and dialog on each call, so the presets must be set before
     * calling.
     */
    public void show() {
        View contentView = buildContentView();
        dialog = CommonFragmentDialog.newInstance();
        // Full width, wrap-content height, top gravity and a transparent background; a tap outside
        // cancels the dialog. The click listener is attached after show returns.
        dialog.setContentView(contentView)
                .setBackgroundResource(R.color.transparent)
                .setOutCancel(true)
                .setGravity(Gravity.TOP)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .show(activity.getSupportFragmentManager())
                .setOnClickListener(new BaseFragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseFragmentDialog dialog, View view) {
                        // Only the confirm button is handled; clicks on any other view id do
                        // nothing.
                        int id = view.getId();
                        if (id == R.id.tv_confirm) {
                            Set<Integer> bookSet = bookLayout.getSelectedList();
                            // Checks run in order publisher, grade, term. The first empty group
                            // reports an error and returns, leaving the dialog open. When no
                            // listener is set, the checks do not stop, and execution reaches
                            // dismiss.
                            if ((bookSet == null || bookSet.size() == 0) && listener != null) {
                                listener.onSelectionError(
                                        activity.getString(R.string.norderia_select_publish));
                                return;
                            }

                            Set<Integer> gradeSet = gradeLayout.getSelectedList();
                            if ((gradeSet == null || gradeSet.size() == 0) && listener != null) {
                                listener.onSelectionError(
                                        activity.getString(R.string.norderia_select_publish));
                                return;
                            }

                            Set<Integer> termSet = termLayout.getSelectedList();
                            if ((termSet == null || termSet.size() == 0) && listener != null) {
                                listener.onSelectionError(
                                        activity.getString(R.string.norderia_select_volume));
                                return;
                            }

                            // Without a listener nothing is reported and the dialog is only
                            // dismissed.
                            if (listener != null) {
                                //bookSet
                                List<Integer> bookList = new ArrayList<>(bookSet);
                                // Sets have no index, so the set is copied to a list and its first
                                // position is taken.
                                Integer bookPos = bookList.get(0);//下标
                                // Positions are resolved through the same nesting the adapters
                                // were built from: publisher in publishInfos, grade within that
                                // publisher, term within that grade. For example, book 1, grade 0,
                                // term 1 gives
                                // publishInfos.get(1).getGradeInfos().get(0).getTermInfos().get(1).
                                TextBookPublishInfo selectedBook = publishInfos.get(bookPos);

                                //gradeSet
                                List<Integer> gradeList = new ArrayList<>(gradeSet);
                                Integer gradePos = gradeList.get(0);//下标
                                TextBookGradeInfo selectedGrade = selectedBook.getGradeInfos().get(gradePos);

                                //termSet
                                List<Integer> termList = new ArrayList<>(termSet);
                                Integer termPos = termList.get(0);//下标
                                TextBookTermInfo selectedTerm = selectedGrade.getTermInfos().get(termPos);

                                listener.onBookSelected(selectedBook, selectedGrade, selectedTerm);
                            }
                            // Closes the dialog after a successful confirm, and also when no
                            // listener is set.
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Receives the three resolved objects on success, or a localized message naming the group that
     * has no selection.
     */
    public interface OnBookSelectListener {
        void onBookSelected(TextBookPublishInfo publish, TextBookGradeInfo grade, TextBookTermInfo term);

        void onSelectionError(String errorMsg);
    }

    /**
     * Publisher tags: each is a CheckBox showing the publish name, 40 dp high, with 10 dp top and
     * right margins so tags wrap with even gaps.
     */
    public class PublishAdapter extends TagAdapter<TextBookPublishInfo> {
        public TagFlowLayout layout;

        public PublishAdapter(List<TextBookPublishInfo> datas, TagFlowLayout layout) {
            super(datas);
            this.layout = layout;
        }

        @Override
        public View getView(FlowLayout parent, int position, TextBookPublishInfo textBookPublishInfo) {
            CheckBox box = (CheckBox) LayoutInflater.from(activity)
                    .inflate(R.layout.norderia_book_select_item, layout, false);
            box.setText(textBookPublishInfo.getPublishName());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    DensityUtils.dp2px(activity, 40));

            params.topMargin = DensityUtils.dp2px(activity, 10);
            params.rightMargin = DensityUtils.dp2px(activity, 10);
            box.setLayoutParams(params);
            return box;
        }

        @Override
        public void onSelected(int position, View view) {
            super.onSelected(position, view);
            // Looks the item up through the bookAdapter field; after show this is the same adapter
            // that is handling the callback.
            TextBookPublishInfo bookPublishInfo = bookAdapter.getItem(position);
            List<TextBookGradeInfo> gradeInfos = bookPublishInfo.getGradeInfos();
            // A new grade adapter over this publisher's grades is attached with no preset
            // selection. The term group keeps its current adapter until a grade is chosen.
            gradeAdapter = new GradeAdapter(gradeInfos, gradeLayout);
            gradeLayout.setAdapter(gradeAdapter);
        }

        @Override
        public void unSelected(int position, View view) {
            super.unSelected(position, view);
        }
    }

    /**
     * Grade tags: same CheckBox styling as the publisher tags, with the grade name as text.
     */
    public class GradeAdapter extends TagAdapter<TextBookGradeInfo> {
        public TagFlowLayout layout;
        public List<TextBookGradeInfo> grades;

        public GradeAdapter(List<TextBookGradeInfo> datas, TagFlowLayout layout) {
            super(datas);
            this.layout = layout;
            // Keeps the same list reference that was passed to the superclass.
            this.grades = datas;
        }

        @Override
        public View getView(FlowLayout parent, int position, TextBookGradeInfo textBookGradeInfo) {
            CheckBox box = (CheckBox) LayoutInflater.from(activity)
                    .inflate(R.layout.norderia_book_select_item, layout, false);
            box.setText(textBookGradeInfo.getGradeName());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    DensityUtils.dp2px(activity, 40));

            params.rightMargin = DensityUtils.dp2px(activity, 10);
            params.topMargin = DensityUtils.dp2px(activity, 10);
            box.setLayoutParams(params);
            return box;
        }

        @Override
        public void onSelected(int position, View view) {
            super.onSelected(position, view);

            // Replaces the term adapter with one over the chosen grade's terms, again with no
            // preset selection.
            TextBookGradeInfo bookGradeInfo = gradeAdapter.getItem(position);
            List<TextBookTermInfo> termInfos = bookGradeInfo.getTermInfos();
            termAdapter = new TermAdapter(termInfos, termLayout);
            termLayout.setAdapter(termAdapter);
        }

        @Override
        public void unSelected(int position, View view) {
            super.unSelected(position, view);
        }
    }

    /**
     * Term tags are sized as two equal columns instead of wrapping by text width.
     */
    public class TermAdapter extends TagAdapter<TextBookTermInfo> {
        public TagFlowLayout layout;
        public List<TextBookTermInfo> terms;

        public TermAdapter(List<TextBookTermInfo> datas, TagFlowLayout layout) {
            super(datas);
            this.layout = layout;
        }

        @Override
        public View getView(FlowLayout parent, int position, TextBookTermInfo textBookTermInfo) {
            CheckBox box = (CheckBox) LayoutInflater.from(activity)
                    .inflate(R.layout.norderia_book_select_item, layout, false);
            box.setText(textBookTermInfo.getVolumesName());

            // 两列平分屏幕宽度（扣除左右边距和列间距）
            int layoutWidth = DensityUtils.getScreenWidth(activity)
                    - DensityUtils.dp2px(activity, 24) * 2
                    - DensityUtils.dp2px(activity, 10);
            // With a 1080 px wide screen on which 24 dp is 72 px and 10 dp is 30 px, the width is
            // 1080 − 144 − 30 = 906, so each tag is 453 px wide.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    layoutWidth / 2,
                    DensityUtils.dp2px(activity, 40));

            // Only the first tag gets the 10 dp gap on its right, which the width above already
            // subtracts; later tags have no right margin.
            if (position == 0)
                params.rightMargin = DensityUtils.dp2px(activity, 10);
            params.topMargin = DensityUtils.dp2px(activity, 10);
            box.setLayoutParams(params);
            return box;
        }

        @Override
        public void onSelected(int position, View view) {
            super.onSelected(position, view);
        }

        @Override
        public void unSelected(int position, View view) {
            super.unSelected(position, view);
        }
    }
}
