/*
 * Holds one debate vote option: its content, vote count, creation date, topic id, name and
 * category, and an _id. It also keeps a checked flag for marking the option as selected; the flag
 * defaults to false and only its own setter changes it.
 */
package com.elbevik.app.klxt.student.topic.model;

/**
 * 辩论投票
 */
public class DebateVoteInfoAtom {
    private String Content;
    /**
     * Count is an int, so a value that was never set reads as 0 rather than null.
     */
    private int Count;
    private String CreateDate;
    private String TopicCategory;
    private String TopicId;
    private String TopicName;
    /**
     * _id keeps its underscore in both accessor names, get_id and set_id.
     */
    private String _id;

    private boolean checked;//选中状态

    public String getContent() {
        return Content;
    }

    public int getCount() {
        return Count;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public String getTopicCategory() {
        return TopicCategory;
    }

    public String getTopicId() {
        return TopicId;
    }

    public String getTopicName() {
        return TopicName;
    }

    public String get_id() {
        return _id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setCount(int count) {
        Count = count;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public void setTopicCategory(String topicCategory) {
        TopicCategory = topicCategory;
    }

    public void setTopicId(String topicId) {
        TopicId = topicId;
    }

    public void setTopicName(String topicName) {
        TopicName = topicName;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
