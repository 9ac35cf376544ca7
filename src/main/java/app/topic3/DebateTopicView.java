/*
 * Shows a debate topic: HTML content in a WebView whose box is capped at 150 dp with expand and
 * collapse links, plus a two-sided vote area. TopicView.attachContentView calls createContentView,
 * which inflates the debate layout and fills the view fields, so it must run before loadContent,
 * onHeightChanged or bindDebateVote use them. loadContent hands a DebateHandler to TopicWebView,
 * and each message that handler receives is read as a content height and passed to
 * onHeightChanged. release tears the WebView down.
 */
package app.topic3;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbevik.app.klxt.student.topic.R;
import com.elbevik.app.klxt.student.topic.model.DebateVoteInfoDto;

import java.lang.ref.WeakReference;

import app.topic.callback.WebViewCallback;
import app.topic2.TopicWebView;
import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;

public class DebateTopicView extends TopicView {

    private DebateHandler handler;
    private WebView webView;
    private TopicWebView topicWebController;
    private TextView expandText;
    private RelativeLayout contentLayout;
    private LinearLayout expandLayout;
    private TextView packText;
    private TextView affirmativeSupportText;
    private TextView negativeSupportText;
    private TextView affirmativeProgressText;
    private TextView negativeProgressText;
    private LinearLayout debatedLayout;
    private ProgressBar progressBar;
    private TextView affirmativeDescText;
    private TextView negativeDescText;
    private Context context2;

    public DebateTopicView(Context context) {
        super(context);
        this.context2 = context;
        // A Handler built with no Looper argument binds to the calling thread's Looper, so this
        // view must be created on a thread that has one, such as the main thread.
        handler = new DebateHandler(this);
    }

    private void clearWebCache() {
        try {
            // deleteDatabase returns false rather than throwing when a file is missing; the catch
            // only logs any other failure.
            context2.deleteDatabase("webview.db");
            context2.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            Log.d(className, Log.getStackTraceString(e));
        }
    }

    private void bindClickListeners() {
        // Both support buttons report to TopicView.onClick, which forwards them to the registered
        // TopicClickListener.
        affirmativeSupportText.setOnClickListener(this);
        negativeSupportText.setOnClickListener(this);
    }

    @Override
    public void release() {
        if (topicWebController != null) {
            topicWebController = null;
        }
        if (webView != null) {
            ClickUtils.reset();
            // The WebView is detached from its parent before destroy is called, and its parent
            // must not be null, because the next line casts and uses it. Setting the field to null
            // afterwards makes a second release skip this block.
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            clearWebCache();
            webView = null;
        }
    }

    @Override
    public View createContentView() {
        View view = View.inflate(context2, R.layout.topic_debate_layout, null);
        webView = view.findViewById(R.id.wb_topic_content);
        expandText = view.findViewById(R.id.tv_expand);
        affirmativeDescText = view.findViewById(R.id.tv_affirmative_desc);
        negativeDescText = view.findViewById(R.id.tv_negative_desc);
        contentLayout = view.findViewById(R.id.rl_content_layout);
        affirmativeProgressText = view.findViewById(R.id.tv_affirmative_progress);
        negativeProgressText = view.findViewById(R.id.tv_negative_progress);
        affirmativeSupportText = view.findViewById(R.id.tv_affirmative_support);
        negativeSupportText = view.findViewById(R.id.tv_negative_support);
        debatedLayout = view.findViewById(R.id.ll_debated);
        packText = view.findViewById(R.id.tv_pack);
        expandLayout = view.findViewById(R.id.ll_expand_layout);
        progressBar = view.findViewById(R.id.pb);

        bindClickListeners();

        webView.setBackgroundColor(ResourceUtils.getColor(
                context2, R.color.topic_color_f7f9fc));
        return view;
    }

    @Override
    public void onHeightChanged(final int webContentHeight) {
        final ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        // Both sides go through the same dp2px call, so this compares webContentHeight with 150. A
        // height of 120 keeps the box at wrap content with no expand link, while 150 or 300 fixes
        // the box at 150 dp and shows the link.
        if (DensityUtils.dp2px(context2, webContentHeight) < DensityUtils.dp2px(context2, 150)) {
            expandLayout.setVisibility(View.GONE);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            contentLayout.setLayoutParams(params);
        } else {
            params.height = DensityUtils.dp2px(context2, 150);
            contentLayout.setLayoutParams(params);
            expandLayout.setVisibility(View.VISIBLE);
        }
        // Each call installs fresh listeners that replace the earlier ones. Both share the same
        // params object, so expand sets it back to wrap content and collapse sets it to 150 dp,
        // and the two links swap visibility.
        expandText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                contentLayout.setLayoutParams(params);
                expandLayout.setVisibility(View.GONE);
                packText.setVisibility(View.VISIBLE);
            }
        });
        packText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                params.height = DensityUtils.dp2px(context2, 150);
                contentLayout.setLayoutParams(params);
                expandLayout.setVisibility(View.VISIBLE);
                packText.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void bindDebateVote(DebateVoteInfoDto debateVoteInfoDto) {
        super.bindDebateVote(debateVoteInfoDto);
        affirmativeDescText.setText(debateVoteInfoDto.getDebateAContent());
        negativeDescText.setText(debateVoteInfoDto.getDebateBContent());
        // Once the user has voted, the support buttons give way to percentages. With A at 60 and B
        // at 40, the texts read "60%" and "40%", and the bar is filled to A's value only.
        if (debateVoteInfoDto.isVoted()) {
            affirmativeSupportText.setVisibility(View.GONE);
            negativeSupportText.setVisibility(View.GONE);
            debatedLayout.setVisibility(View.VISIBLE);
            affirmativeProgressText.setText(debateVoteInfoDto.getAProgress() + "%");
            negativeProgressText.setText(debateVoteInfoDto.getBProgress() + "%");
            progressBar.setProgress(debateVoteInfoDto.getAProgress());
        } else {
            affirmativeSupportText.setVisibility(View.VISIBLE);
            negativeSupportText.setVisibility(View.VISIBLE);
            debatedLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadContent(String topicContent, WebViewCallback topicListener) {
        topicWebController = new TopicWebView(webView,
                context2, handler, topicListener);
        // webView comes from createContentView; calling this first would pass a null view to
        // TopicWebView.
        topicWebController.setupWebView().loadHtmlContent("", topicContent, "text/html", "UTF-8", "");
    }

    static class DebateHandler extends Handler {
        /**
         * The weak reference lets the view be collected while messages are still queued; once it
         * is gone, incoming messages are dropped.
         */
        private WeakReference<DebateTopicView> viewRef;

        public DebateHandler(DebateTopicView voteTopic) {
            viewRef = new WeakReference<>(voteTopic);
        }

        @Override
        public void handleMessage(Message msg) {
            DebateTopicView topicView = viewRef.get();
            if (topicView == null) {
                return;
            }
            // msg.obj must hold an Integer: any other object fails the cast, and null fails the
            // unboxing.
            topicView.onHeightChanged((int) msg.obj);
        }
    }
}
