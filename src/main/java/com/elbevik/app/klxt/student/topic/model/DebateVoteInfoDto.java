/*
 * Debate vote summary for one topic: two sides, A and B, each with content, id and vote count,
 * plus whether the user has voted, a vote limit, a vote count and a list of DebateVoteInfoAtom
 * options. getAProgress and getBProgress turn the two counts into bar widths that always add up to
 * 100, and isVoted turns the int IsUse flag into a boolean.
 */
package com.elbevik.app.klxt.student.topic.model;

import java.util.List;

public class DebateVoteInfoDto {
    private String DebateAContent;
    private String DebateAId;
    private int DebateANum;
    private String DebateBContent;
    private String DebateBId;
    private int DebateBNum;
    private int IsUse;// 0 ：未参与       1 已参与
    /**
     * TopicCategory is a string here, while TopicBlogAtom and TopicDetail hold it as an int.
     */
    private String TopicCategory;
    private String TopicId;
    private int VoteLimit;// 投票次数
    /**
     * VoteList is stored and returned as the same reference, and it is null until set.
     */
    private List<DebateVoteInfoAtom> VoteList;
    /**
     * VoteNum is stored as given and is not checked against VoteLimit here.
     */
    private int VoteNum;

    /**
     * 正方进度条
     */
    public int getAProgress() {
        // Integer share of side A, rounded down, e.g. A=1, B=2 gives 33. With both counts 0
        // the bars are split evenly.
        if (DebateANum + DebateBNum == 0) {
            return 50;
        }
        return DebateANum * 100 / (DebateANum + DebateBNum);
    }

    /**
     * 反方进度条
     */
    public int getBProgress() {
        // Taking the complement keeps the two bars summing to 100 after rounding. For example, A=1
        // and B=2 give 33 for A and 67 here, and with no votes both sides get 50.
        return 100 - getAProgress();
    }

    public String getDebateAContent() {
        return DebateAContent;
    }

    public String getDebateAId() {
        return DebateAId;
    }

    public int getDebateANum() {
        return DebateANum;
    }

    public String getDebateBContent() {
        return DebateBContent;
    }

    public String getDebateBId() {
        return DebateBId;
    }

    public int getDebateBNum() {
        return DebateBNum;
    }

    public int getIsUse() {
        return IsUse;
    }

    /**
     * 是否参与投票
     */
    public boolean isVoted() {
        // Any non-zero IsUse counts as voted, not only 1.
        return IsUse != 0;
    }

    public String getTopicCategory() {
        return TopicCategory;
    }

    public String getTopicId() {
        return TopicId;
    }

    public int getVoteLimit() {
        return VoteLimit;
    }

    public List<DebateVoteInfoAtom> getVoteList() {
        return VoteList;
    }

    public int getVoteNum() {
        return VoteNum;
    }

    public void setDebateAContent(String debateAContent) {
        DebateAContent = debateAContent;
    }

    public void setDebateAId(String debateAId) {
        DebateAId = debateAId;
    }

    public void setDebateANum(int debateANum) {
        DebateANum = debateANum;
    }

    public void setDebateBContent(String debateBContent) {
        DebateBContent = debateBContent;
    }

    public void setDebateBId(String debateBId) {
        DebateBId = debateBId;
    }

    public void setDebateBNum(int debateBNum) {
        DebateBNum = debateBNum;
    }

    public void setIsUse(int isUse) {
        IsUse = isUse;
    }

    public void setTopicCategory(String topicCategory) {
        TopicCategory = topicCategory;
    }

    public void setTopicId(String topicId) {
        TopicId = topicId;
    }

    public void setVoteLimit(int voteLimit) {
        VoteLimit = voteLimit;
    }

    public void setVoteList(List<DebateVoteInfoAtom> voteList) {
        VoteList = voteList;
    }

    public void setVoteNum(int voteNum) {
        VoteNum = voteNum;
    }
}
