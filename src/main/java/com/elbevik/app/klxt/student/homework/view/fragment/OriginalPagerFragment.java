/*
 * Shows one page of an original reading passage, either as an image or as text whose characters
 * are coloured by evaluation score and whose paragraphs carry alignment spans. initView reads the
 * arguments and puts the content into textView. It then shows the image when photoUrl is
 * non-empty, or else colours from the ReadRecordInfo or aligns from the answer list. textView's
 * own text is the source that every later render starts from. Events on bus code 32 with a
 * matching index re-render through showOriginal, and onDestroy unsubscribes.
 */
package com.elbevik.app.klxt.student.homework.view.fragment;

import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbevik.app.klxt.student.common.base.BaseAppFragment;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.AnswerSourceInfo;
import com.elbevik.app.klxt.student.homework.model.ReadOriginalRxBusEvent;
import com.elbevik.app.klxt.student.homework.model.ReadRecordInfo;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.rxbus.SubscribeConsumer;
import com.elbevik.app.library.rxbus.ThreadMode;
import com.elbevik.evaluation.component.model.EvaluationCsCnResultAtom;

import java.util.ArrayList;
import java.util.List;

import app.contract.ContractPresenter;
import app.contract.PresenterContract;
import app.data.ImageOptions;
import homework.grade.HomeworkScoreHelper;
import app.glide.util.GlideImageLoader;
import json.JsonUtil;
import app.ui.util.ResourceUtils;
import app.ui.util.StringUtils;

public class OriginalPagerFragment extends BaseAppFragment<ContractPresenter> implements
        PresenterContract.ViewContract {

    public TextView textView;
    public ImageView imageView;
    /**
     * Page position; only bus events carrying the same index are shown on this page.
     */
    public int index;

    /**
     * The literal keys written here must match those read back in initView.
     */
    public static OriginalPagerFragment newInstance(ReadRecordInfo recordInfo, String content, ArrayList<AnswerSourceInfo> ans, String photoUrl, int index) {
        Bundle args = new Bundle();
        args.putSerializable("recordInfo", recordInfo);
        args.putString("content", content);
        args.putSerializable("ans", ans);
        args.putSerializable("photoUrl", photoUrl);
        args.putInt("index", index);
        OriginalPagerFragment fragment = new OriginalPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.homework_fgmt_original_pager;
    }


    @Override
    public void initView(View mContentView) {
        super.initView(mContentView);
        textView = mContentView.findViewById(R.id.tv_original_pager);
        imageView = mContentView.findViewById(R.id.iv_original_pager);
        ReadRecordInfo recordInfo = (ReadRecordInfo) getArguments().getSerializable("recordInfo");
        String content = getArguments().getString("content");
        ArrayList<AnswerSourceInfo> ans = (ArrayList<AnswerSourceInfo>) getArguments().getSerializable("ans");
        String photoUrl = getArguments().getString("photoUrl");
        index = getArguments().getInt("index");
        // The content is set before any branch because renderRecord, buildSpannedText and
        // showOriginal all read textView's text as their source.
        textView.setText(content);
        // A photo URL takes precedence, and the record and answer list are then ignored.
        if (!StringUtils.isEmpty(photoUrl)) {
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            GlideImageLoader.loadWithOptions(mAppContext, photoUrl, imageView, ImageOptions.minTimeoutOptions());
        } else {
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            if (recordInfo != null) {
                renderRecord(recordInfo);
            } else if (ans != null) {
                buildSpannedText(textView, textView.getText().toString(), null, ans);
            }
        }
        registerReadBus();
    }

    /**
     * Parses the record's JSON as the scored atom. With no page text array, only score colours are
     * applied through showOriginal; otherwise the array is parsed as paragraphs and used for
     * alignment too. Any parse failure is logged, and the plain content stays.
     */
    public final void renderRecord(ReadRecordInfo recordInfo) {
        try {
            EvaluationCsCnResultAtom atom = JsonUtil.parseObject(recordInfo.getMJson(), EvaluationCsCnResultAtom.class);
            String answerSource = recordInfo.getPageTextArray();
            if (StringUtils.isEmpty(answerSource)) {
                showOriginal(atom, null);
            } else {
                List<AnswerSourceInfo> infos = JsonUtil.parseArray(answerSource, AnswerSourceInfo.class);
                buildSpannedText(textView, textView.getText().toString(), atom, infos);
            }
        } catch (Exception e) {
            Log.d(TAG, Log.getStackTraceString(e));
        }
    }


    /**
     * Colours each evaluated word, then adds paragraph alignment and replaces the view's text. The
     * string passed in carries no spans, so earlier colours never pile up.
     */
    public final void buildSpannedText(TextView textView, String text, EvaluationCsCnResultAtom atom, List<AnswerSourceInfo> ansList) {

        SpannableStringBuilder spanText = new SpannableStringBuilder(text);
        //设置评分颜色
        if (atom != null) {
            // curIndex is where the previous word was placed. Each search starts at the detail's
            // list position, and if that lands before curIndex the search is repeated after
            // curIndex.
            int curIndex = 0;
            List<EvaluationCsCnResultAtom.WordDetail> words = atom.getDetails();
            for (EvaluationCsCnResultAtom.WordDetail detail : words) {
                try {
                    String word = detail.getCnword();
                    int i = text.indexOf(word, words.indexOf(detail));
                    if ((curIndex >= 0) && (i < curIndex)) {
                        i = text.indexOf(word, curIndex + 1);
                    }
                    // Landing exactly on the previous position, other than 0, moves to the next
                    // occurrence so a repeated word is not coloured at one spot twice. For text
                    // "ABA" with details A, B, A, the spans come out as 0–1, 1–2 and 2–3.
                    if ((i > 0) && (i == curIndex)) {
                        curIndex = text.indexOf(word, i + 1);
                    } else {
                        curIndex = i;
                    }
                    // A word that is not found leaves curIndex at -1, so setSpan throws and the
                    // catch skips only that word.
                    spanText.setSpan(new ForegroundColorSpan(HomeworkScoreHelper.getScoreColor(getActivity(), detail.getScore())),
                            curIndex, curIndex + word.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        applyAlignmentSpans(spanText, ansList);
        textView.setText(spanText);
    }

    /**
     * 设置段落布局(对齐方式)
     *
     * @param text    文字
     * @param ansList 段落集合
     */
    public final void applyAlignmentSpans(SpannableStringBuilder text, List<AnswerSourceInfo> ansList) {
        if (!StringUtils.isEmptyList(ansList)) {
            int start = 0;
            for (int i = 0; i < ansList.size(); i++) {
                AnswerSourceInfo info = ansList.get(i);
                String sentence = info.getText();
                int position = info.getPosition();
                AlignmentSpan.Standard span;
                switch (position) {
                    case 0:
                    default:
                        span = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL);
                        break;
                    case 1:
                        span = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);
                        break;
                    case 2:
                        span = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE);
                        break;
                }
                if (start < text.length()) {
                    // Paragraphs are laid end to end in list order. Lengths 5 and 4 in a
                    // 9-character text give spans 0–5 and 5–9. The end is capped at length,
                    // and a paragraph that starts past the end is skipped, though start still
                    // advances.
                    text.setSpan(span, start, ((sentence.length() + start) <= text.length() ? (sentence.length() + start) : text.length()),
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                start += sentence.length();
            }
        }

    }


    public final void registerReadBus() {
        // Subscribes on the main thread so showOriginal can update the views directly.
        RxBus.getInstance().register(this, 32, ThreadMode.MAIN, ReadOriginalRxBusEvent.class, new SubscribeConsumer<ReadOriginalRxBusEvent>() {
            @Override
            public void acceptData(ReadOriginalRxBusEvent event) throws Exception {
                if (event != null && event.getIndex() == index) {
                    showOriginal(event.getChiVoxResultInfo(), event.getContent());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        RxBus.getInstance().unRegister(this);
        super.onDestroy();
    }

    /**
     * Takes the first image of the first paragraph. The image is shown only when such a URL exists
     * and no evaluation result came with it. Otherwise the text is shown, reset to the
     * common_color_000000 colour when there is no result, and re-rendered with whatever colours
     * and alignment are given.
     */
    public void showOriginal(EvaluationCsCnResultAtom chiVoxResultInfo, List<AnswerSourceInfo> answerSourceInfos) {
        String url = "";
        if (answerSourceInfos != null && answerSourceInfos.size() > 0) {
            List<String> urls = answerSourceInfos.get(0).getImgs();
            if (urls != null && urls.size() > 0) {
                url = urls.get(0);
            }
        }
        if (!StringUtils.isEmpty(url) && chiVoxResultInfo == null) {
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            GlideImageLoader.loadWithOptions(mAppContext, url, imageView, ImageOptions.minTimeoutOptions());
        } else {
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            if (chiVoxResultInfo == null && textView != null) {
                textView.setTextColor(ResourceUtils.getColor(mAppContext, R.color.common_color_000000));
            }
            if (textView != null) {
                buildSpannedText(textView, textView.getText().toString(), chiVoxResultInfo, answerSourceInfos);
            }
        }
    }

    @Override
    public ContractPresenter createPresenter() {
        return new ContractPresenter();
    }
}
