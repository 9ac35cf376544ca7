/*
 * Shows a vote topic: an inflated layout whose WebView renders the HTML body, a list of vote
 * options and a button to post the vote. createContentView must run first, since it fills the view
 * fields that bindDebateVote, loadContent and onHeightChanged use. loadContent hands the WebView
 * and the VoteHandler to a TopicWebView, and heights reaching the handler then collapse or expand
 * the content area. Option taps update selectedAtoms, which is keyed by list position, and getTag
 * turns them into the answer string; release tears the WebView down.
 */
package app.topic3;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.topic2.TopicWebView;
import app.ui.util.ClickUtils;
import app.ui.util.DensityUtils;
import app.ui.util.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elbevik.app.klxt.student.topic.model.DebateVoteInfoAtom;
import com.elbevik.app.klxt.student.topic.model.DebateVoteInfoDto;
import com.elbevik.app.klxt.student.topic.view.adapter.TopicVoteOptionAdapter;

import app.topic.callback.WebViewCallback;

import java.lang.ref.WeakReference;
import java.util.List;

public class VoteTopic extends TopicView {

    public WebView webView;
    public Context context4;
    public TopicWebView htmlHelper;
    public TextView tvExpand;
    public RecyclerView recyclerView;
    public TextView tvPostVote;
    public RelativeLayout rlContentLayout;
    public TextView tvVoteDesc;
    public LinearLayout llExpandLayout;
    public TopicVoteOptionAdapter voteOptionAdapter;
    /**
     * Selected options keyed by adapter position; cleared whenever a new option list is bound,
     * since old positions would no longer match it.
     */
    public SparseArray<DebateVoteInfoAtom> selectedAtoms;
    public VoteHandler handler;

    /**
     * Holds the view through a WeakReference so a queued message does not keep a released
     * VoteTopic alive; messages that arrive after it is collected are dropped.
     */
    public static class VoteHandler extends Handler {
        public WeakReference<VoteTopic> voteTopic;

        public VoteHandler(VoteTopic voteTopic) {
            this.voteTopic = new WeakReference<>(voteTopic);
        }

        @Override
        public void handleMessage(Message msg) {
            VoteTopic voteTopic = this.voteTopic.get();
            if(voteTopic == null){
                return;
            }

            // Each message must carry an Integer in obj, which onHeightChanged treats as a height
            // in dp; any other object fails the cast.
            int height = (Integer) msg.obj;
            voteTopic.onHeightChanged(height);
        }
    }

    public VoteTopic(Context context) {
        super(context);
        context4 = context;
        selectedAtoms = new SparseArray<>();
        handler = new VoteHandler(this);
    }

    @Override
    public void release() {
        if (htmlHelper != null) {
            htmlHelper = null;
        }
        if (webView != null) {
            ClickUtils.reset();
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            clearWebViewData();
            webView = null;
        }
    }

    public final void bindPostVoteListener() {
        // Registers this object as the click listener of the post button.
        tvPostVote.setOnClickListener(this);
    }

    @Override
    public View createContentView() {
        View view = View.inflate(context4, com.elbevik.app.klxt.student.topic.R.layout.topic_vote_layout, null);
        webView = view.findViewById(com.elbevik.app.klxt.student.topic.R.id.wb_topic_content);
        tvExpand = view.findViewById(com.elbevik.app.klxt.student.topic.R.id.tv_expand);
        recyclerView = view.findViewById(com.elbevik.app.klxt.student.topic.R.id.recyclerView);
        tvPostVote = view.findViewById(com.elbevik.app.klxt.student.topic.R.id.tv_post_vote);
        rlContentLayout = view.findViewById(com.elbevik.app.klxt.student.topic.R.id.rl_content_layout);
        tvVoteDesc = view.findViewById(com.elbevik.app.klxt.student.topic.R.id.tv_vote_desc);
        llExpandLayout = view.findViewById(com.elbevik.app.klxt.student.topic.R.id.ll_expand_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(context4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        bindPostVoteListener();
        webView.setBackgroundColor(ResourceUtils.getColor(context4, com.elbevik.app.klxt.student.topic.R.color.topic_color_f7f9fc));
        return view;
    }

    @Override
    public String getTag() {
        // Joins the ids of selected options with '|' in ascending position order, e.g. positions 0
        // and 2 with ids 'a' and 'c' give 'a|c'; with no selection the result is an empty string.
        StringBuilder tag  = new StringBuilder();
        for (int i = 0; i < selectedAtoms.size(); i++) {
            DebateVoteInfoAtom atom = selectedAtoms.valueAt(i);
            if(atom != null){
                tag.append(atom.get_id());
                if(i != selectedAtoms.size() -1 ){
                    tag.append("|");
                }
            }
        }
        return tag.toString();
    }

    @Override
    public void onHeightChanged(int height) {
        // 设置最大自适应高度
        final ViewGroup.LayoutParams lp = rlContentLayout.getLayoutParams();
        // Converts the reported dp height to pixels and compares it with 90dp: a 60dp body fits,
        // so the expand bar is hidden and the layout wraps its content; a 200dp body keeps the
        // layout's current height and shows the bar.
        int wHeight = DensityUtils.dp2px(context4, height);
        int dHeight = DensityUtils.dp2px(context4, 90.0F);
        if (wHeight < dHeight) {
            llExpandLayout.setVisibility(View.GONE);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            rlContentLayout.setLayoutParams(lp);
        } else {
            llExpandLayout.setVisibility(View.VISIBLE);
        }
        // The expand click releases the fixed height to wrap content and hides the bar; the
        // listener is set again on every height report.
        tvExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                rlContentLayout.setLayoutParams(lp);
                llExpandLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void bindDebateVote(final DebateVoteInfoDto data) {
        super.bindDebateVote(data);
        int vlv = data.getVoteLimit();
        // A limit of 1 uses the single-choice text; any other limit, e.g. 3, is passed as the
        // format argument of the multi-choice text.
        if (vlv == 1) {
            tvVoteDesc.setText(context4.getString(com.elbevik.app.klxt.student.topic.R.string.topic_vote_single_select_desc));
        } else {
            tvVoteDesc.setText(context4.getString(com.elbevik.app.klxt.student.topic.R.string.topic_vote_select_desc, vlv));
        }
        if (!data.isVoted()) {
            tvPostVote.setVisibility(View.VISIBLE);
        } else {
            tvPostVote.setVisibility(View.GONE);
            // An adapter created below gets the voted flag through its constructor, so only an
            // existing one needs setVoted.
            if(voteOptionAdapter != null){
                voteOptionAdapter.setVoted(true);
            }
        }
        List<DebateVoteInfoAtom> voteAtoms = data.getVoteList();
        // The adapter is created again whenever the bound list changes. Binds with the same list
        // only refresh it.
        if (voteOptionAdapter == null || voteOptionAdapter.getData() != voteAtoms) {
            selectedAtoms.clear();
            voteOptionAdapter = new TopicVoteOptionAdapter(context4, voteAtoms, data.isVoted(), data.getVoteNum());
            recyclerView.setAdapter(voteOptionAdapter);
        } else {
            voteOptionAdapter.notifyDataSetChanged();
        }

        // The listener is set again on every bind because it captures this call's data for the
        // vote limit.
        voteOptionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Once the limit is reached, only taps on already selected positions go on, and
                // those unselect: with limit 2 and positions 0 and 3 chosen, tapping 5 does
                // nothing and tapping 3 frees a slot.
                if(selectedAtoms.size()>=data.getVoteLimit()){
                    if(selectedAtoms.get(position) == null){
                        return;
                    }
                }
                DebateVoteInfoAtom atom = (DebateVoteInfoAtom) adapter.getData().get(position);
                atom.setChecked(!atom.isChecked());
                if(atom.isChecked()){
                    selectedAtoms.put(position,atom);
                    // Each option's displayed count moves by one per toggle, so it includes this
                    // user's pending pick.
                    atom.setCount(atom.getCount()+1);
                }else{
                    selectedAtoms.remove(position);
                    atom.setCount(atom.getCount()-1);
                }
                adapter.notifyItemChanged(position);

            }
        });
    }

    @Override
    public void loadContent(String topicContent,WebViewCallback listener) {
        // A new TopicWebView is built on each call and given the handler whose messages drive
        // onHeightChanged.
        htmlHelper = new TopicWebView(webView, context4, handler, listener);
        htmlHelper.setupWebView().loadHtmlContent("", topicContent, "text/html", "UTF-8", "");
    }

    /**
     * 清除数据缓存
     */
    public final void clearWebViewData() {
        // Failures are only logged, so release carries on whatever happens here.
        try {
            context4.deleteDatabase("webview.db");
            context4.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            Log.d(className, Log.getStackTraceString(e));
        }
    }
}
