/*
 * Binds editable vote-option rows and keeps each row's typed text in a SparseArray keyed by row
 * position, so the text survives view recycling. One shared TextWatcher writes trimmed text under
 * focusedPosition, which a focus listener set at bind time updates. The watcher is removed on bind
 * and detach and added again on attach, so text set in code or shown in recycled views is not
 * recorded. Callers seed the map with fillInputTexts and read results through getInputTexts.
 */
package com.elbevik.app.klxt.student.topic.view.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elbevik.app.klxt.student.topic.R;
import com.elbevik.app.klxt.student.topic.model.VoteSetAtom;

import java.util.List;

import app.ui.util.DensityUtils;
import app.ui.util.StringUtils;

public class TopicVoteSetAdapter extends BaseQuickAdapter<VoteSetAtom, BaseViewHolder> {
    public Context context;
    /**
     * The list passed to the constructor, read by fillInputTexts.
     */
    public List<VoteSetAtom> voteSetAtoms;
    /**
     * Row index to trimmed text; onBindViewHolder shows these values, not the item text.
     */
    public SparseArray<String> inputTexts = new SparseArray<>();
    /**
     * Last row whose field gained focus; -1 until any field does.
     */
    public int focusedPosition = -1;

    public TopicVoteSetAdapter(Context context, @Nullable List<VoteSetAtom> data) {
        super(R.layout.topic_recycler_item_vote_set, data);
        this.context = context;
        this.voteSetAtoms = data;
    }

    @Override
    public void convert(BaseViewHolder helper, VoteSetAtom item) {
        // Sets the item's text and routes delete-icon clicks to the adapter's child-click
        // callback.
        helper.setText(R.id.et_content, item.getText())
                .addOnClickListener(R.id.iv_delete);
    }

    public SparseArray<String> getInputTexts() {
        return inputTexts;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        EditText editText = holder.getView(R.id.et_content);
        if (editText == null)
            return;
        // Stops a row leaving the screen from writing into the map.
        editText.removeTextChangedListener(textWatcher);
        editText.clearFocus();
        // Hides the keyboard only when the detached row was the focused one.
        if (focusedPosition == holder.getAdapterPosition()) {
            DensityUtils.hideSoftInput(context, editText);//隐藏软键盘
        }
    }

    /**
     * Only this key is dropped and later keys are not renumbered: removing 1 from {0,1,2} leaves
     * {0,2}.
     */
    public void removeInputText(int position) {
        inputTexts.remove(position);
    }

    /**
     * Copies non-empty item texts by index, e.g. texts "A", "", "C" give {0:"A", 2:"C"}; empty
     * list does nothing.
     */
    public void fillInputTexts() {
        if (voteSetAtoms == null || voteSetAtoms.size() == 0)
            return;
        for (int i = 0; i < voteSetAtoms.size(); i++) {
            VoteSetAtom bean = voteSetAtoms.get(i);
            if (!StringUtils.isEmpty(bean.getText())) {
                inputTexts.put(i, bean.getText());
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        EditText editText = holder.getView(R.id.et_content);
        // Detach the watcher first so the text that convert and setText write is not stored.
        if (editText != null)
            editText.removeTextChangedListener(textWatcher);
        super.onBindViewHolder(holder, position);
        if (editText == null)
            return;
        // A row with no stored entry gets null, which leaves the field empty.
        editText.setText(inputTexts.get(position));
        // Unattached views get the watcher in onViewAttachedToWindow instead.
        if (editText.isAttachedToWindow())
            editText.addTextChangedListener(textWatcher);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Captures the bound position, which afterTextChanged uses as the map key.
                    focusedPosition = position;
                }
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        EditText editText = holder.getView(R.id.et_content);
        if (editText == null)
            return;
        editText.addTextChangedListener(textWatcher);
        // Restores focus to the edited row and puts the cursor at the end.
        if (focusedPosition == holder.getAdapterPosition()) {
            editText.requestFocus();
            editText.setSelection(editText.getText().length());
        }
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Stored under focusedPosition, not the row's own position; before any focus this key
            // is -1.
            inputTexts.put(focusedPosition, editable.toString().trim());
        }
    };
}
