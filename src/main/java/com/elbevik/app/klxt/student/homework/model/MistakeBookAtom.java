/*
 * Holds one mistake-book entry: the class it belongs to, the game and question that were answered
 * wrong, the correct answer and the user's answer, state counters and timestamps, plus a local
 * checked flag. Every member is a plain field with a getter and a setter, so nothing here checks,
 * derives or links values; whatever fills the object decides what they mean. Until set, the int
 * fields read as 0 and the String fields as null.
 */
package com.elbevik.app.klxt.student.homework.model;

/**
 * 错题原子
 */
public class MistakeBookAtom {
    /**
     * If a JSON mapper that matches field names fills this object, renaming any capitalized field
     * changes the key it reads, and that value would then quietly stay at its default.
     */
    private String ClassID;
    private int ClassIsHidden;
    private String ClassName;
    /**
     * CreateTime and UpdateTime are kept as raw strings and never parsed here, so comparing or
     * sorting entries by time needs the caller to parse them first.
     */
    private String CreateTime;
    private int Focus;
    private int GameDoType;
    private int GameId;
    private String GameName;
    private String OkAnswer;
    /**
     * QuestionID is an int while _id below is a String, so the two identifiers cannot be compared
     * without converting one of them.
     */
    private int QuestionID;
    private String QuestionName;
    private String QuestionPic;
    private String QuestionSound;
    private int QuestionState;
    private String QuestionType;
    private String QuestionWord;
    private int State;
    /**
     * TotalCount reads 0 when never set, so a zero here cannot tell a missing count from a real
     * count of zero.
     */
    private int TotalCount;
    private String UpdateTime;
    private String UserAnswer;
    private String UserId;
    private String _id;

    /**
     * checked is the only lower-case field and has no counterpart among the data fields. It starts
     * false on every new instance and changes only through setChecked, so it can carry per-item
     * selection state in a list.
     */
    private boolean checked;

    public String getClassID() {
        return ClassID;
    }

    public int getClassIsHidden() {
        return ClassIsHidden;
    }

    public String getClassName() {
        return ClassName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public int getFocus() {
        return Focus;
    }

    public int getGameDoType() {
        return GameDoType;
    }

    public int getGameId() {
        return GameId;
    }

    public String getGameName() {
        return GameName;
    }

    public String getOkAnswer() {
        return OkAnswer;
    }

    public int getQuestionID() {
        return QuestionID;
    }

    public String getQuestionName() {
        return QuestionName;
    }

    public String getQuestionPic() {
        return QuestionPic;
    }

    public String getQuestionSound() {
        return QuestionSound;
    }

    public int getQuestionState() {
        return QuestionState;
    }

    public String getQuestionType() {
        return QuestionType;
    }

    public String getQuestionWord() {
        return QuestionWord;
    }

    public int getState() {
        return State;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public String getUserAnswer() {
        return UserAnswer;
    }

    public String getUserId() {
        return UserId;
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

    public void setClassID(String classID) {
        ClassID = classID;
    }

    public void setClassIsHidden(int classIsHidden) {
        ClassIsHidden = classIsHidden;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setFocus(int focus) {
        Focus = focus;
    }

    public void setGameDoType(int gameDoType) {
        GameDoType = gameDoType;
    }

    public void setGameId(int gameId) {
        GameId = gameId;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public void setOkAnswer(String okAnswer) {
        OkAnswer = okAnswer;
    }

    public void setQuestionID(int questionID) {
        QuestionID = questionID;
    }

    public void setQuestionName(String questionName) {
        QuestionName = questionName;
    }

    public void setQuestionPic(String questionPic) {
        QuestionPic = questionPic;
    }

    public void setQuestionSound(String questionSound) {
        QuestionSound = questionSound;
    }

    public void setQuestionState(int questionState) {
        QuestionState = questionState;
    }

    public void setQuestionType(String questionType) {
        QuestionType = questionType;
    }

    public void setQuestionWord(String questionWord) {
        QuestionWord = questionWord;
    }

    public void setState(int state) {
        State = state;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public void setUserAnswer(String userAnswer) {
        UserAnswer = userAnswer;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
