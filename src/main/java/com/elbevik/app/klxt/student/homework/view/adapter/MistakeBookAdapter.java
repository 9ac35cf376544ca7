/*
 * Binds each mistake-book entry into a BaseQuickAdapter row. A row holds a title built from class
 * and game names, a mistake count, the question as text, image and/or audio, and the correct
 * answer and the user's answer, each shown as image, audio or text depending on the answer string.
 * Delete mode swaps the star icon for a selection checkbox. The selection is a map keyed by
 * adapter position; the adapter never adds to it itself, and callers fill it through
 * getSelectedItems, then read it back with getSelectedIds or removeSelectedItems. Images load into
 * custom Glide targets that resize the view to fit a box, and a tag holding the expected URL
 * causes late results on a recycled view to be dropped.
 */
package com.elbevik.app.klxt.student.homework.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.MistakeBookAtom;
import com.elbevik.app.klxt.student.homework.widget.AudioPlaerLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.ImageOptions;
import app.glide.util.GlideImageLoader;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.subject.FocusType;
import app.ui.util.CacheFileUtils;
import app.ui.util.DensityUtils;
import app.ui.util.StringUtils;

public class MistakeBookAdapter extends BaseQuickAdapter<MistakeBookAtom, BaseViewHolder> {
    private Context context;
    /**
     * Reference to the list passed in at construction, kept so removeSelectedItems can delete from
     * it directly.
     */
    private List<MistakeBookAtom> dataList;
    /**
     * Selected entries keyed by adapter position. convert shows a row as checked only when its
     * current position maps to an entry with the same id, so a key left stale after the list
     * shifts shows as unchecked.
     */
    private Map<Integer, MistakeBookAtom> selectedItems = new HashMap<>();
    /**
     * When true, rows show the selection checkbox instead of the star. It is read in convert, so
     * it affects rows as they are next bound.
     */
    private boolean deleteMode;

    public MistakeBookAdapter(Context context, @Nullable List<MistakeBookAtom> data) {
        super(R.layout.homework_reccyler_item_mistake_book, data);
        this.context = context;
        this.dataList = data;
    }

    /**
     * Drops every selection and leaves the list itself untouched.
     */
    public void clearSelection() {
        selectedItems.clear();
    }

    @Override
    public void convert(BaseViewHolder helper, final MistakeBookAtom item) {
        // Both strings are format resources: the title takes the class name then the game name,
        // and the count takes getTotalCount.
        helper.setText(R.id.tv_title, context.getString(R.string.homework_subject_desc, item.getClassName(), item.getGameName()))
                .setText(R.id.tv_mistake_count, context.getString(R.string.homework_mistake_count, item.getTotalCount()));
        if (StringUtils.isEmpty(item.getQuestionWord())) {
            helper.setGone(R.id.tv_question, false);
        } else {
            helper.setGone(R.id.tv_question, true);
            helper.setText(R.id.tv_question, item.getQuestionWord());
            TextView textView = helper.getView(R.id.tv_question);
            // Short questions get large text. Fewer than 5 characters, e.g. "cat" (3), uses 32 sp;
            // "apple" (5) or longer uses 16 sp. The one-argument setTextSize is in sp.
            if (item.getQuestionWord().length() < 5) {
                textView.setTextSize(32);
            } else {
                textView.setTextSize(16);
            }
        }

        // deleteMode decides which one of the checkbox and the star is visible in each row.
        if (deleteMode) {
            helper.setGone(R.id.img_delete, true);
            helper.setGone(R.id.img_shoucang, false);
            // The null check comes first because get returns null for an unselected position. The
            // id comparison then rejects a key that now points at a different item.
            if (selectedItems.get(helper.getAdapterPosition()) != null && item.get_id().equals(selectedItems.get(helper.getAdapterPosition()).get_id())) {
                helper.setImageResource(R.id.img_delete, R.drawable.homework_checked);
            } else {
                helper.setImageResource(R.id.img_delete, R.drawable.homework_un_checked);
            }
        } else {
            helper.setGone(R.id.img_delete, false);
            helper.setGone(R.id.img_shoucang, true);
            // The common focus value gets the empty star; any other focus value gets the filled
            // star.
            if (FocusType.COMMON_FOCUS.getValue() == item.getFocus()) {
                helper.setImageResource(R.id.img_shoucang, R.drawable.homework_un_star);
            } else {
                helper.setImageResource(R.id.img_shoucang, R.drawable.homework_star);
            }
        }
        // Both icons are registered for the base adapter's child-click callback on every bind,
        // whether or not they are visible.
        helper.addOnClickListener(R.id.img_delete);
        helper.addOnClickListener(R.id.img_shoucang);
        //试题展示
        if (StringUtils.isEmpty(item.getQuestionPic())) {
            helper.setGone(R.id.img_question, false);
            // Clearing the tag makes any load still pending for this view fail its URL check and
            // be ignored.
            helper.getView(R.id.img_question).setTag(R.id.img_question, null);
        } else {
            helper.setGone(R.id.img_question, true);
            ImageView imgQuestion = helper.getView(R.id.img_question);
            imgQuestion.setTag(R.id.img_question, item.getQuestionPic());
            SimpleTarget target = new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    // A recycled row may have moved on to another item before the load finished,
                    // so the result is used only if the view still expects this URL.
                    if (!item.getQuestionPic().equals(imgQuestion.getTag(R.id.img_question))) {
                        return;
                    }
                    // Fits the image into a box of screen width minus 82 dp by 165 dp. It tries
                    // full width first and scales by height only if the resulting height exceeds
                    // the box. E.g. with an 834 × 495 px box, an 800 × 400 image (ratio 2) becomes
                    // 834 × 417. A 400 × 800 image (ratio 0.5) would need 1668 px of height, so it
                    // becomes 247 × 495.
                    int maxWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 41) * 2;
                    int maxHeight = DensityUtils.dp2px(context, 165);
                    float w = resource.getIntrinsicWidth();
                    float h = resource.getIntrinsicHeight();
                    double aspectRatio = w / h;
                    ViewGroup.LayoutParams layoutParams = imgQuestion.getLayoutParams();
                    double calculatedHeight = maxWidth / aspectRatio;
                    int width = maxWidth;
                    int height = maxHeight;
                    if (calculatedHeight > maxHeight) {
                        width = (int) (maxHeight * aspectRatio);
                    } else {
                        height = (int) calculatedHeight;
                    }
                    layoutParams.width = width;
                    layoutParams.height = height;
                    imgQuestion.setLayoutParams(layoutParams);
                    // The drawable is set as the background, not as the image source, so it fills
                    // exactly the computed size.
                    imgQuestion.setBackground(resource);
                }
            };
            // The question URL serves as both the main and the thumbnail request, and results go
            // to the resizing target above.
            GlideImageLoader.loadWithThumbnail(context, item.getQuestionPic(), item.getQuestionPic(), ImageOptions.placeholderColorOptions(), target, null);
        }

        //音频试题展示
        helper.setGone(R.id.apl_layout, !StringUtils.isEmpty(item.getQuestionSound()));
        // The player shows only when a question sound exists. Its click handler is reset on every
        // bind, so it plays the sound of the item bound last.
        AudioPlaerLayout questionAudioPlayLayout = helper.getView(R.id.apl_layout);
        questionAudioPlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                questionAudioPlayLayout.playAudio(item.getQuestionSound());
            }
        });

        //正确参考答案
        LinearLayout ll_correct_img = (LinearLayout) helper.getView(R.id.ll_correct_img);
        // The backgrounds of all three correct-answer views are reapplied on every bind.
        ll_correct_img.setBackgroundResource(R.drawable.homework_solid_1a00cd86_radius_5);
        LinearLayout ll_correct_audio = (LinearLayout) helper.getView(R.id.ll_correct_audio);
        ll_correct_audio.setBackgroundResource(R.drawable.homework_solid_1a00cd86_radius_5);
        TextView tv_correct = (TextView) helper.getView(R.id.tv_correct);
        tv_correct.setBackgroundResource(R.drawable.homework_solid_1a00cd86_radius_5);
        // The order of checks picks the display: image file first, then audio file, then any
        // non-empty text. An empty answer hides all three views, and at most one of them is
        // visible at a time.
        if (CacheFileUtils.isImageFile(item.getOkAnswer())) {
            helper.setGone(R.id.ll_correct_img, true);
            helper.setGone(R.id.ll_correct_audio, false);
            helper.setGone(R.id.tv_correct, false);
            ImageView img_correct = helper.getView(R.id.img_correct);
            img_correct.setTag(R.id.img_correct, item.getOkAnswer());
            SimpleTarget target = new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    if (!item.getOkAnswer().equals(img_correct.getTag(R.id.img_correct))) {
                        return;
                    }
                    // Answer images fit a 160 × 90 dp box by the same rule as the question image.
                    // E.g. with a 480 × 270 px box, a 1000 × 500 image becomes 480 × 240, and a
                    // 300 × 600 image becomes 135 × 270.
                    int maxWidth = DensityUtils.dp2px(context, 160);
                    int maxHeight = DensityUtils.dp2px(context, 90);
                    float w = resource.getIntrinsicWidth();
                    float h = resource.getIntrinsicHeight();
                    double aspectRatio = w / h;
                    ViewGroup.LayoutParams layoutParams = img_correct.getLayoutParams();
                    double calculatedHeight = maxWidth / aspectRatio;
                    int width = maxWidth;
                    int height = maxHeight;
                    if (calculatedHeight > maxHeight) {
                        width = (int) (maxHeight * aspectRatio);
                    } else {
                        height = (int) calculatedHeight;
                    }
                    layoutParams.width = width;
                    layoutParams.height = height;
                    img_correct.setLayoutParams(layoutParams);
                    img_correct.setBackground(resource);
                    img_correct.setLayoutParams(layoutParams);
                    img_correct.setBackground(resource);
                }
            };
            GlideImageLoader.loadWithThumbnail(context, item.getOkAnswer(), item.getOkAnswer(), ImageOptions.placeholderColorOptions(), target, null);
        } else if (CacheFileUtils.isAudioFile(item.getOkAnswer())) {
            helper.setGone(R.id.ll_correct_img, false);
            helper.setGone(R.id.ll_correct_audio, true);
            helper.setGone(R.id.tv_correct, false);
            AudioPlaerLayout correctAudioPlayLayout = helper.getView(R.id.apl_correct_audio);
            // The handler is reset on every bind, so a recycled player plays this item's answer.
            correctAudioPlayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    correctAudioPlayLayout.playAudio(item.getOkAnswer());
                }
            });

        } else if (!StringUtils.isEmpty(item.getOkAnswer())) {
            helper.setGone(R.id.ll_correct_img, false);
            helper.setGone(R.id.ll_correct_audio, false);
            helper.setGone(R.id.tv_correct, true);
            helper.setText(R.id.tv_correct, item.getOkAnswer());
        } else {
            helper.setGone(R.id.ll_correct_img, false);
            helper.setGone(R.id.ll_correct_audio, false);
            helper.setGone(R.id.tv_correct, false);
        }


        //错误参考答案
        LinearLayout ll_wrong_img = (LinearLayout) helper.getView(R.id.ll_wrong_img);
        // The user-answer section follows the same four-way choice as the correct answer, driven
        // by getUserAnswer and using a different background resource.
        ll_wrong_img.setBackgroundResource(R.drawable.homework_solid_1aff5e33_radius_5);
        LinearLayout ll_wrong_audio = (LinearLayout) helper.getView(R.id.ll_wrong_audio);
        ll_wrong_audio.setBackgroundResource(R.drawable.homework_solid_1aff5e33_radius_5);
        TextView tv_wrong = (TextView) helper.getView(R.id.tv_wrong);
        tv_wrong.setBackgroundResource(R.drawable.homework_solid_1aff5e33_radius_5);
        if (CacheFileUtils.isImageFile(item.getUserAnswer())) {
            helper.setGone(R.id.ll_wrong_img, true);
            helper.setGone(R.id.ll_wrong_audio, false);
            helper.setGone(R.id.tv_wrong, false);
            ImageView img_wrong = helper.getView(R.id.img_wrong);
            img_wrong.setTag(R.id.img_wrong, item.getUserAnswer());

            SimpleTarget target = new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    // Same recycling guard as above: a result arriving for a URL the view no
                    // longer expects is ignored.
                    if (!item.getUserAnswer().equals(img_wrong.getTag(R.id.img_wrong))) {
                        return;
                    }
                    // Same 160 × 90 dp fitting rule as the correct-answer image.
                    int maxWidth = DensityUtils.dp2px(context, 160);
                    int maxHeight = DensityUtils.dp2px(context, 90);
                    float w = resource.getIntrinsicWidth();
                    float h = resource.getIntrinsicHeight();
                    double aspectRatio = w / h;
                    ViewGroup.LayoutParams layoutParams = img_wrong.getLayoutParams();
                    double calculatedHeight = maxWidth / aspectRatio;
                    int width = maxWidth;
                    int height = maxHeight;
                    if (calculatedHeight > maxHeight) {
                        width = (int) (maxHeight * aspectRatio);
                    } else {
                        height = (int) calculatedHeight;
                    }
                    layoutParams.width = width;
                    layoutParams.height = height;
                    img_wrong.setLayoutParams(layoutParams);
                    img_wrong.setBackground(resource);
                }
            };
            GlideImageLoader.loadWithThumbnail(context, item.getUserAnswer(), item.getUserAnswer(), ImageOptions.placeholderColorOptions(), target, null);
        } else if (CacheFileUtils.isAudioFile(item.getUserAnswer())) {
            helper.setGone(R.id.ll_wrong_img, false);
            helper.setGone(R.id.ll_wrong_audio, true);
            helper.setGone(R.id.tv_wrong, false);
            AudioPlaerLayout wrongAudioPlayLayout = helper.getView(R.id.apl_wrong_audio);
            wrongAudioPlayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wrongAudioPlayLayout.playAudio(item.getUserAnswer());
                }
            });
        } else if (!StringUtils.isEmpty(item.getUserAnswer())) {
            helper.setGone(R.id.ll_wrong_img, false);
            helper.setGone(R.id.ll_wrong_audio, false);
            helper.setGone(R.id.tv_wrong, true);
            helper.setText(R.id.tv_wrong, item.getUserAnswer());
        } else {
            helper.setGone(R.id.ll_wrong_img, false);
            helper.setGone(R.id.ll_wrong_audio, false);
            helper.setGone(R.id.tv_wrong, false);
        }
    }

    /**
     * Only stores the flag; rows pick it up when convert next runs for them.
     */
    public void setDeleteMode(boolean showDeleteIcon) {
        deleteMode = showDeleteIcon;
    }

    /**
     * Returns the live map, not a copy. Entries put into it are what convert shows as checked and
     * what the remove and id methods act on.
     */
    public Map<Integer, MistakeBookAtom> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Removes each selected entry from the construction-time list, the first equal element per
     * entry, and then clears the selection.
     */
    public void removeSelectedItems() {
        for (MistakeBookAtom bookAtom : selectedItems.values()) {
            dataList.remove(bookAtom);
        }
        selectedItems.clear();
    }

    /**
     * Joins the selected ids with commas and no trailing comma, e.g. ids a, b, c give "a,b,c", and
     * an empty selection gives an empty string. The order follows the HashMap's iteration, not
     * list position.
     */
    public String getSelectedIds() {
        List<MistakeBookAtom> list = new ArrayList(selectedItems.values());
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            ids.append(list.get(i).get_id());
            if (i != list.size() - 1) {
                ids.append(",");
            }
        }
        return ids.toString();
    }


}
