// Stand-in for the app's backend (not the real service): the homework actions (homework lists and details,
// submissions, reading and spoken-English homework, the mistake book) and the after-class H5 bundle.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Seed section "homework": works (the teachers' homework, HomeWorkTeacherDetail fields; ClassList names the
 * classes it goes to; a reading work has ReadTextPageArray, a spoken-English one Chapters of questions),
 * submissions (MissionCompleted fields), userWorks (a student's state of one work: State 0 open, 1 done, 2 done
 * late, 3 missed; Score; the read pages and English answers, kept by questionId with the keys the app sends),
 * errors (the mistake book's wrong questions: Subject, ClassID "book,unit,lesson,grade", Focus, State 0 wrong /
 * 1 mastered) and textbooks (units and lessons; a book's Id is the textbook id that the classroom's textbook picker
 * stores and the app hands the mistake book, e.g. YW-RJ-3A; unit and lesson ids are unique across the books).
 * A student's homework id (userworkid) is "workId_userId".
 */
public class HomeworkActions implements StandInServer.Actions {

    private JSONObject data;
    private JSONObject account;

    @Override
    public void register(StandInServer server) {
        data = server.seed("homework");
        account = server.seed("account");
        for (String key : new String[]{"works", "submissions", "errors", "textbooks"}) {
            if (data.getJSONArray(key) == null) {
                data.put(key, new JSONArray());
            }
        }
        if (data.getJSONObject("userWorks") == null) {
            data.put("userWorks", new JSONObject());
        }
        server.on("GetUserHomeWorkList", this::homeworkList);
        server.on("GetUserHomeWorkDetail", this::homeworkDetail);
        server.on("GetSubmitHomeWorkList", this::submitList);
        server.on("SubmitHomeWork", this::submit);
        server.on("RemoveSubmitHomeWork", this::removeSubmit);
        server.on("AddWorkExplained", r -> {
            JSONObject userWork = userWork(work(r.str("workid")), r.str("userid"));
            userWork.put("NeedExplained", "1".equals(r.str("actiontype")));
            return "";
        });
        server.on("UpdateUserHomeWork", r -> {
            userWork(work(r.str("workid")), r.str("userid")).put("State", r.num("userworkState"));
            return "";
        });
        server.on("GetReadWorkDetailByUserId", r -> readDetail(work(r.str("workId")), r.str("userid")));
        server.on("GetReadWorkDetailStatistics", this::readStatistics);
        server.on("GetSubmitHomeWorkListByRead", r -> StandInServer.page(readers(work(r.str("workid"))),
                r.num("pageindex"), r.num("pagesize")));
        server.on("GetStudentScore4Class", this::classScores);
        server.on("GetSubmitEnglishWorkDetail", r -> englishDetail(work(r.str("workId")), r.str("userId")));
        server.on("GetEnglishSumbitWorkQuestionList", r -> question(work(r.str("workId")), r.num("questionId"))
                .getJSONArray("Texts"));
        server.on("GetSubmitEnglishWorkResultTextList", this::englishResults);
        server.on("GetQuestionAudioList", this::questionAudios);
        server.on("GetErrorIndex", this::errorIndex);
        server.on("GetTextBookTreeErrNumInfo", this::errorTree);
        server.on("GetErrorQuestionList", this::errorList);
        server.on("GetUserErrorQuestionUpdate", r -> {
            for (JSONObject error : errors(r.str("userId"), r.str("ids"))) {
                error.put("State", 1);
            }
            return "";
        });
        // Answers the stored focus as the text the app turns back into a number for the row
        server.on("GetUserErrorQuestionFocusUpdate", r -> {
            for (JSONObject error : errors(r.str("userId"), r.str("ids"))) {
                error.put("Focus", r.num("type"));
            }
            return String.valueOf(r.num("type"));
        });
        // The terms of the asked book's subject and version, each as the book of that grade and term
        server.on("GetVersionGradeList", r -> {
            List<JSONObject> list = new ArrayList<>();
            JSONObject asked = textbook(r.str("classId"));
            for (JSONObject book : all(data.getJSONArray("textbooks"))) {
                if (asked == null || !book.getString("Subject").equals(asked.getString("Subject"))
                        || !book.getString("VersionCode").equals(asked.getString("VersionCode"))) {
                    continue;
                }
                JSONObject grade = new JSONObject();
                grade.put("Id", book.getString("Id"));
                grade.put("ClassID", book.getString("Id"));
                // the class as the grade picker reads a term: grade and term, e.g. 三年级（上）
                grade.put("ClassName", book.getString("GradeName") + "（" + book.getString("TermName").charAt(0) + "）");
                grade.put("VersionName", book.getString("VersionName"));
                grade.put("termName", book.getString("TermName"));
                list.add(grade);
            }
            return list;
        });
        server.on("GetCommentList", r -> StandInServer.page(all(commented(r.str("target")).getJSONArray("CommentList")),
                r.num("pageindex"), r.num("pagesize")));
        server.on("AddComment", this::addComment);
        server.on("RemoveComment", this::removeComment);
        server.on("AddPraised", this::addPraise);
        // The speech evaluation settings: both subjects on the SingSound engine (type 2). No warrant (Parameter):
        // no licence server can be had here, so none would ever be valid.
        server.on("GetVoiceSDK", r -> JSON.parseObject("{\"VoiceSDK\":2,\"ChineseVoiceSDK\":2,\"IsOffChildEvaluation\":0,"
                + "\"SDKAudioUrlUpload\":[1]}"));
        // The after-class homework bundle: its version, and the zipped page of that version.
        server.onPath("/api/native/studentAfterClassHomework/ver.txt", r -> data.getString("h5Version"));
        server.onPath("/api/native/studentAfterClassHomework/v", r -> h5Bundle());
    }

    // ------------------------------------------------------------------ homework

    private static List<JSONObject> all(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.size(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private JSONObject user(String userId) throws StandInServer.Refusal {
        for (JSONObject user : all(account.getJSONArray("users"))) {
            if (user.getString("UserId").equals(userId)) {
                return user;
            }
        }
        throw new StandInServer.Refusal(0, "用户不存在");
    }

    private JSONObject work(String workId) throws StandInServer.Refusal {
        for (JSONObject work : all(data.getJSONArray("works"))) {
            if (work.getString("Id").equals(workId)) {
                return work;
            }
        }
        throw new StandInServer.Refusal(0, "作业不存在");
    }

    /** The works sent to one of the user's classes. */
    private List<JSONObject> worksOf(JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray classes = user.getJSONArray("ClassList");
        for (JSONObject work : all(data.getJSONArray("works"))) {
            for (String classCode : work.getString("ClassList").split("\\|")) {
                if (classes != null && classes.contains(classCode)) {
                    list.add(work);
                    break;
                }
            }
        }
        return list;
    }

    /** The student's state of a work, created open (or missed, once the work has ended). */
    private JSONObject userWork(JSONObject work, String userId) throws StandInServer.Refusal {
        user(userId);
        String id = work.getString("Id") + "_" + userId;
        JSONObject userWorks = data.getJSONObject("userWorks");
        JSONObject userWork = userWorks.getJSONObject(id);
        if (userWork == null) {
            userWork = new JSONObject();
            userWork.put("Id", id);
            userWork.put("State", ended(work) ? 3 : 0);
            userWork.put("Score", 0);
            userWork.put("IsRead", 0);
            userWorks.put(id, userWork);
        }
        return userWork;
    }

    private static boolean ended(JSONObject work) {
        try {
            String end = work.getString("EndDate");
            return end != null && !end.isEmpty()
                    && new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(end).getTime() < System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }

    /** The work as the student's list shows it (HomeWorkListInfo). */
    private JSONObject listInfo(JSONObject work, JSONObject userWork) {
        JSONObject info = new JSONObject();
        for (String key : new String[]{"Id", "Category", "State", "ClassList", "ClassNameList", "Description",
                "WorkQuality", "BeginDate", "EndDate", "PhotoUrl", "SoundUrl", "VideoUrl", "TrueName", "UserAvatar",
                "CreateDate", "CreateDateString", "Answers"}) {
            info.put(key, work.get(key));
        }
        info.put("SubmitCount", submitters(work).size());
        info.put("JoinUserCount", work.getIntValue("JoinUserCount"));
        info.put("StudentWorkState", userWork.getIntValue("State"));
        info.put("Score", userWork.getIntValue("Score"));
        info.put("IsRead", userWork.getIntValue("IsRead"));
        return info;
    }

    private List<String> submitters(JSONObject work) {
        List<String> users = new ArrayList<>();
        for (Object item : data.getJSONObject("userWorks").values()) {
            JSONObject userWork = (JSONObject) item;
            int state = userWork.getIntValue("State");
            if (userWork.getString("Id").startsWith(work.getString("Id") + "_") && (state == 1 || state == 2)) {
                users.add(userWork.getString("Id").substring(work.getString("Id").length() + 1));
            }
        }
        return users;
    }

    /** state -1 all, 0 open, 1 done (on time or late), 3 missed; category 0 all, else that Category. */
    private Object homeworkList(StandInServer.Request r) throws StandInServer.Refusal {
        JSONObject user = user(r.str("userid"));
        int state = r.num("state");
        int category = r.num("category");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject work : worksOf(user)) {
            JSONObject userWork = userWork(work, user.getString("UserId"));
            int userState = userWork.getIntValue("State");
            boolean stateMatches = state == -1 || state == userState || (state == 1 && userState == 2);
            if (stateMatches && (category == 0 || work.getIntValue("Category") == category)) {
                JSONObject item = new JSONObject();
                item.put("Id", userWork.getString("Id"));
                item.put("Score", userWork.getIntValue("Score"));
                item.put("IsRead", userWork.getIntValue("IsRead"));
                item.put("State", userState);
                item.put("HomeWorkInfo", listInfo(work, userWork));
                list.add(item);
            }
        }
        list.sort(Comparator.comparing((JSONObject o) -> o.getJSONObject("HomeWorkInfo").getString("BeginDate")).reversed());
        return StandInServer.page(list, r.num("pageindex"), r.num("pagesize"));
    }

    private Object homeworkDetail(StandInServer.Request r) throws StandInServer.Refusal {
        JSONObject work = work(r.str("workid"));
        JSONObject user = user(r.str("userid"));
        JSONObject userWork = userWork(work, user.getString("UserId"));
        userWork.put("IsRead", 1);
        JSONObject teacher = new JSONObject();
        teacher.putAll(work);
        teacher.remove("Chapters");
        teacher.put("SubmitCount", submitters(work).size());
        teacher.put("StudentWorkState", userWork.getIntValue("State"));
        teacher.put("Score", userWork.getIntValue("Score"));
        teacher.put("IsAddWorkExplained", userWork.getBooleanValue("NeedExplained"));
        teacher.put("userMissionId", userWork.getString("Id"));
        JSONObject detail = new JSONObject();
        detail.put("Id", userWork.getString("Id"));
        detail.put("WorkId", work.getString("Id"));
        detail.put("UserId", user.getString("UserId"));
        detail.put("TrueName", user.getString("TrueName"));
        detail.put("Avater", user.getString("Avater"));
        detail.put("Classcode", r.str("classcode"));
        detail.put("State", String.valueOf(userWork.getIntValue("State")));
        detail.put("IsRead", 1);
        detail.put("SubmitCount", String.valueOf(submitters(work).size()));
        detail.put("HomeWorkInfo", teacher);
        JSONObject own = null;
        for (JSONObject submission : submissionsOf(work)) {
            if (submission.getString("UserId").equals(user.getString("UserId"))) {
                own = submission;
            }
        }
        detail.put("IsSubmited", own != null || userWork.containsKey("Pages"));
        detail.put("SubmitHomeWorkInfo", own);
        if (userWork.containsKey("Pages")) {
            detail.put("SubmitHomeWorkReadInfo", readDetail(work, user.getString("UserId")));
        }
        return detail;
    }

    private List<JSONObject> submissionsOf(JSONObject work) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject submission : all(data.getJSONArray("submissions"))) {
            if (submission.getString("WorkId").equals(work.getString("Id"))) {
                list.add(submission);
            }
        }
        return list;
    }

    /** type 3 the user's own, 2 the classmates', 4 the recommended ones, otherwise all. */
    private Object submitList(StandInServer.Request r) throws StandInServer.Refusal {
        JSONObject work = work(r.str("workid"));
        String userId = r.str("userid");
        int type = r.num("type");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject submission : submissionsOf(work)) {
            boolean own = submission.getString("UserId").equals(userId);
            if ((type == 3 && own) || (type == 2 && !own) || (type == 4 && submission.getBooleanValue("IsRecommend"))
                    || type < 2 || type > 4) {
                list.add(submission);
            }
        }
        list.sort(Comparator.comparing((JSONObject o) -> o.getString("CreateDate")).reversed());
        return StandInServer.page(list, r.num("pageindex"), r.num("pagesize"));
    }

    private Object submit(StandInServer.Request r) throws StandInServer.Refusal {
        JSONObject work = work(r.str("workid"));
        JSONObject user = user(r.str("userid"));
        JSONObject userWork = userWork(work, user.getString("UserId"));
        String photos = r.str("photourl");
        String sound = r.str("soundurl");
        String video = r.str("videourl");
        String readInfo = r.str("readInfo");
        Object englishInfo = r.parts.get("englishInfo");
        if (photos.isEmpty() && sound.isEmpty() && video.isEmpty() && readInfo.isEmpty() && englishInfo == null) {
            throw new StandInServer.Refusal(0, "提交的作业内容不能为空");
        }
        userWork.put("State", ended(work) ? 2 : 1);
        if (!readInfo.isEmpty()) {
            // one page per upload while reading (an object), or all pages at once (an array)
            Object pages = JSON.parse(readInfo);
            JSONArray list = pages instanceof JSONArray ? (JSONArray) pages : new JSONArray();
            if (pages instanceof JSONObject) {
                list.add(pages);
            }
            return submitPages(userWork, list);
        }
        if (englishInfo != null) {
            JSONObject answer = englishInfo instanceof JSONObject ? (JSONObject) englishInfo
                    : JSON.parseObject(String.valueOf(englishInfo));
            JSONObject answers = userWork.getJSONObject("English");
            if (answers == null) {
                answers = new JSONObject();
                userWork.put("English", answers);
            }
            // a number, as the app reads it (SubmitEnglishWorkQuestionTextResultInfo.ResultId is an int)
            data.put("nextResultId", data.getIntValue("nextResultId") + 1);
            answer.put("ResultId", data.getString("nextResultId"));
            answer.put("CreateDate", StandInServer.now());
            answers.put(answer.getString("questionId"), answer);
            userWork.put("Score", average(answers.values(), "totalScore"));
            return answer.getString("ResultId");
        }
        JSONObject submission = new JSONObject();
        submission.put("Id", "SW" + (data.getJSONArray("submissions").size() + 1) + "_" + System.nanoTime() % 100000);
        submission.put("WorkId", work.getString("Id"));
        submission.put("UserId", user.getString("UserId"));
        submission.put("ClassCode", r.str("classcode"));
        submission.put("TrueName", user.getString("TrueName"));
        submission.put("Avater", user.getString("Avater"));
        submission.put("PhotoUrl", photos);
        submission.put("SoundUrl", sound);
        submission.put("VideoUrl", video);
        submission.put("State", 0);
        submission.put("CommentCount", "0");
        submission.put("ZanCount", "0");
        submission.put("IsZan", "0");
        submission.put("CreateDate", StandInServer.now());
        submission.put("CreateDateString", StandInServer.now());
        submission.put("ZanList", new JSONArray());
        submission.put("CommentList", new JSONArray());
        data.getJSONArray("submissions").add(submission);
        return submission.getString("Id");
    }

    private Object removeSubmit(StandInServer.Request r) throws StandInServer.Refusal {
        JSONArray submissions = data.getJSONArray("submissions");
        for (JSONObject submission : all(submissions)) {
            if (submission.getString("Id").equals(r.str("submitworkid"))) {
                if (!submission.getString("UserId").equals(r.str("userid"))) {
                    throw new StandInServer.Refusal(0, "只能删除自己提交的作业");
                }
                submissions.remove(submission);
                JSONObject work = work(submission.getString("WorkId"));
                boolean more = false;
                for (JSONObject other : submissionsOf(work)) {
                    more |= other.getString("UserId").equals(r.str("userid"));
                }
                if (!more) {
                    userWork(work, r.str("userid")).put("State", ended(work) ? 3 : 0);
                }
                return "";
            }
        }
        throw new StandInServer.Refusal(0, "提交的作业不存在");
    }

    /** What a comment is on: a student's work, or the homework itself (its detail page). */
    private JSONObject commented(String id) throws StandInServer.Refusal {
        for (JSONObject submission : all(data.getJSONArray("submissions"))) {
            if (submission.getString("Id").equals(id)) {
                return submission;
            }
        }
        return work(id);
    }

    private JSONObject submission(String id) throws StandInServer.Refusal {
        for (JSONObject submission : all(data.getJSONArray("submissions"))) {
            if (submission.getString("Id").equals(id)) {
                return submission;
            }
        }
        throw new StandInServer.Refusal(0, "作品不存在");
    }

    /** A comment on a submission, or a reply when targetuserid names the one replied to. */
    private Object addComment(StandInServer.Request r) throws StandInServer.Refusal {
        JSONObject target = commented(r.str("target"));
        JSONObject user = user(r.str("userid"));
        if (r.str("content").isEmpty()) {
            throw new StandInServer.Refusal(0, "评论内容不能为空");
        }
        JSONObject comment = new JSONObject();
        comment.put("Id", target.getString("Id") + "_C" + System.nanoTime() % 1000000);
        comment.put("TargetId", target.getString("Id"));
        comment.put("Category", r.num("category"));
        comment.put("UserId", user.getString("UserId"));
        comment.put("TrueName", user.getString("TrueName"));
        comment.put("UserAvatar", user.getString("Avater"));
        comment.put("Content", r.str("content"));
        comment.put("Context", r.str("content"));
        comment.put("CreateDate", StandInServer.now());
        comment.put("IsCanDetele", 1);
        if (!r.str("targetuserid").isEmpty()) {
            comment.put("TargetUserId", r.str("targetuserid"));
            comment.put("TargetUserName", user(r.str("targetuserid")).getString("TrueName"));
        }
        if (target.getJSONArray("CommentList") == null) {
            target.put("CommentList", new JSONArray());
        }
        target.getJSONArray("CommentList").add(comment);
        target.put("CommentCount", String.valueOf(target.getJSONArray("CommentList").size()));
        return comment.getString("Id");
    }

    /** Removes a comment from what it is on: a submission or the homework itself. */
    private Object removeComment(StandInServer.Request r) throws StandInServer.Refusal {
        List<JSONObject> targets = all(data.getJSONArray("submissions"));
        targets.addAll(all(data.getJSONArray("works")));
        for (JSONObject target : targets) {
            JSONArray comments = target.getJSONArray("CommentList");
            for (JSONObject comment : all(comments)) {
                if (comment.getString("Id").equals(r.str("id"))) {
                    comments.remove(comment);
                    target.put("CommentCount", String.valueOf(comments.size()));
                    return "";
                }
            }
        }
        throw new StandInServer.Refusal(0, "评论不存在");
    }

    /** A user praises a submission once; praising it again is refused. */
    private Object addPraise(StandInServer.Request r) throws StandInServer.Refusal {
        JSONObject target = commented(r.str("target"));
        JSONObject user = user(r.str("userid"));
        JSONArray praises = target.getJSONArray("ZanList");
        for (JSONObject praise : all(praises)) {
            if (praise.getString("UserId").equals(user.getString("UserId"))) {
                throw new StandInServer.Refusal(0, "已经赞过了");
            }
        }
        JSONObject praise = new JSONObject();
        praise.put("UserId", user.getString("UserId"));
        praise.put("TrueName", user.getString("TrueName"));
        praise.put("UserAvatar", user.getString("Avater"));
        praise.put("CreateDate", StandInServer.now());
        praises.add(praise);
        target.put("ZanCount", String.valueOf(praises.size()));
        return "";
    }

    // ------------------------------------------------------------------ reading homework

    /** Keeps the submitted pages (ReadPageInfo) by page; the work's score is their average. */
    private Object submitPages(JSONObject userWork, JSONArray pages) {
        JSONObject stored = userWork.getJSONObject("Pages");
        if (stored == null) {
            stored = new JSONObject();
            userWork.put("Pages", stored);
        }
        for (int i = 0; i < pages.size(); i++) {
            // the app's ReadPageInfo is written with lower-case keys (pageId, score, ...)
            JSONObject page = new JSONObject();
            for (java.util.Map.Entry<String, Object> e : pages.getJSONObject(i).entrySet()) {
                page.put(Character.toUpperCase(e.getKey().charAt(0)) + e.getKey().substring(1), e.getValue());
            }
            JSONObject record = new JSONObject();
            record.put("PageId", page.getIntValue("PageId"));
            record.put("Score", String.valueOf(Math.round(page.getFloatValue("Score"))));
            record.put("MJson", page.getString("Json"));
            record.put("SoundUrl", page.getString("SoundUrl"));
            record.put("Completeness", page.getFloatValue("Completeness"));
            record.put("Skilled", Math.round(page.getFloatValue("Skilled")));
            record.put("Time", String.valueOf(page.getIntValue("Time")));
            record.put("PageText", page.getString("PageText"));
            record.put("PageTextArray", page.getString("PageTextArray"));
            stored.put(String.valueOf(page.getIntValue("PageId")), record);
        }
        userWork.put("Score", average(stored.values(), "Score"));
        userWork.put("LastReadDate", StandInServer.now());
        return userWork.getString("Id");
    }

    private static int average(java.util.Collection<Object> items, String key) {
        if (items.isEmpty()) {
            return 0;
        }
        float sum = 0;
        for (Object item : items) {
            sum += ((JSONObject) item).getFloatValue(key);
        }
        return Math.round(sum / items.size());
    }

    /** One student's reading (CheckDetailStudentInfo). */
    private JSONObject readDetail(JSONObject work, String userId) throws StandInServer.Refusal {
        JSONObject user = user(userId);
        JSONObject userWork = userWork(work, userId);
        JSONObject pages = userWork.getJSONObject("Pages");
        List<JSONObject> records = new ArrayList<>();
        float completeness = 0;
        int skilled = 0;
        int time = 0;
        int pageCount = work.getJSONArray("ReadTextPageArray") == null ? 0 : work.getJSONArray("ReadTextPageArray").size();
        List<Integer> states = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            JSONObject record = pages == null ? null : pages.getJSONObject(String.valueOf(i));
            states.add(record == null ? 0 : 1);
            if (record != null) {
                records.add(record);
                completeness += record.getFloatValue("Completeness");
                skilled += record.getIntValue("Skilled");
                time += record.getIntValue("Time");
            }
        }
        JSONObject info = new JSONObject();
        info.put("UserId", userId);
        info.put("TrueName", user.getString("TrueName"));
        info.put("Avater", user.getString("Avater"));
        info.put("WorkId", work.getIntValue("Id"));
        info.put("Score", userWork.getIntValue("Score"));
        info.put("Completeness", records.isEmpty() ? 0 : completeness / records.size());
        info.put("Skilled", records.isEmpty() ? 0 : skilled / records.size());
        info.put("Time", time);
        info.put("LastReadDate", userWork.getString("LastReadDate"));
        info.put("UserWorkState", userWork.getIntValue("State"));
        info.put("UserSumbitStateArray", states);
        info.put("RecordList", records);
        JSONObject workInfo = new JSONObject();
        workInfo.putAll(work);
        workInfo.put("SubmitCount", submitters(work).size());
        info.put("WorkInfo", workInfo);
        List<JSONObject> ranking = new ArrayList<>();
        for (String reader : submitters(work)) {
            ranking.add(userWork(work, reader));
        }
        int rank = 1;
        for (JSONObject other : ranking) {
            if (other.getIntValue("Score") > userWork.getIntValue("Score")) {
                rank++;
            }
        }
        info.put("Rank", rank);
        return info;
    }

    /** The students who submitted a work, best score first. */
    private List<JSONObject> readers(JSONObject work) throws StandInServer.Refusal {
        List<JSONObject> list = new ArrayList<>();
        for (String reader : submitters(work)) {
            JSONObject detail = readDetail(work, reader);
            detail.remove("WorkInfo");
            list.add(detail);
        }
        list.sort(Comparator.comparingInt((JSONObject o) -> o.getIntValue("Score")).reversed());
        return list;
    }

    private Object readStatistics(StandInServer.Request r) throws StandInServer.Refusal {
        JSONObject work = work(r.str("workId"));
        List<JSONObject> readers = readers(work);
        JSONObject info = new JSONObject();
        info.put("ClassUserCount", work.getIntValue("JoinUserCount"));
        info.put("SubmitWorkCount", readers.size());
        info.put("AvgScore", average(new ArrayList<>(readers), "Score"));
        info.put("WorkGroupList", readers);
        return info;
    }

    // ------------------------------------------------------------------ spoken English homework

    private JSONObject question(JSONObject work, int questionId) throws StandInServer.Refusal {
        for (JSONObject chapter : all(work.getJSONArray("Chapters"))) {
            for (JSONObject question : all(chapter.getJSONArray("Questions"))) {
                if (question.getIntValue("QuestionId") == questionId) {
                    return question;
                }
            }
        }
        throw new StandInServer.Refusal(0, "题目不存在");
    }

    /** The work's chapters with the student's answers (SubmitEnglishWorkInfo). */
    private Object englishDetail(JSONObject work, String userId) throws StandInServer.Refusal {
        JSONObject userWork = userWork(work, userId);
        JSONObject answers = userWork.getJSONObject("English");
        List<JSONObject> chapters = new ArrayList<>();
        int count = 0;
        int done = 0;
        float fluency = 0;
        float integrity = 0;
        int time = 0;
        for (JSONObject chapter : all(work.getJSONArray("Chapters"))) {
            List<JSONObject> questions = new ArrayList<>();
            for (JSONObject question : all(chapter.getJSONArray("Questions"))) {
                JSONObject item = new JSONObject();
                item.putAll(question);
                item.remove("Texts");
                item.put("ChapterId", chapter.getIntValue("ChapterId"));
                item.put("ChapterName", chapter.getString("ChapterName"));
                JSONObject answer = answers == null ? null : answers.getJSONObject(question.getString("QuestionId"));
                item.put("IsCompleted", answer == null ? 0 : 1);
                item.put("TotalScore", answer == null ? 0 : answer.getIntValue("totalScore"));
                item.put("ResultId", answer == null ? "" : answer.getString("ResultId"));
                count++;
                if (answer != null) {
                    done++;
                    fluency += answer.getFloatValue("fluency");
                    integrity += answer.getFloatValue("integrity");
                    time += answer.getIntValue("time");
                }
                questions.add(item);
            }
            JSONObject out = new JSONObject();
            out.put("ChapterId", chapter.getString("ChapterId"));
            out.put("ChapterName", chapter.getString("ChapterName"));
            out.put("QuestionList", questions);
            chapters.add(out);
        }
        JSONObject info = new JSONObject();
        info.put("ChapterList", chapters);
        info.put("QuestionCount", count);
        info.put("CompleteCount", done);
        info.put("TotalScore", userWork.getIntValue("Score"));
        info.put("Fluency", done == 0 ? 0 : Math.round(fluency / done));
        info.put("Integrity", done == 0 ? 0 : Math.round(integrity / done));
        info.put("Time", time);
        info.put("Description", work.getString("Description"));
        info.put("WorkQuality", work.getIntValue("WorkQuality"));
        info.put("EditionId", work.getIntValue("EditionId"));
        info.put("UserWorkId", userWork.getString("Id"));
        info.put("UserWorkState", userWork.getIntValue("State"));
        info.put("SubmitDate", answers == null ? "" : StandInServer.now());
        info.put("IsHasSentence", 1);
        return info;
    }

    private Object englishResults(StandInServer.Request r) throws StandInServer.Refusal {
        JSONObject work = work(r.str("workId"));
        JSONObject answers = userWork(work, r.str("userId")).getJSONObject("English");
        List<Object> list = new ArrayList<>();
        for (Object answer : answers == null ? new ArrayList<>() : answers.values()) {
            if (((JSONObject) answer).getString("ResultId").equals(r.str("resultId"))) {
                list.add(answer);
            }
        }
        return list;
    }

    private Object questionAudios(StandInServer.Request r) {
        List<JSONObject> list = new ArrayList<>();
        List<String> ids = Arrays.asList(r.str("questions").split(","));
        for (JSONObject work : all(data.getJSONArray("works"))) {
            for (JSONObject chapter : all(work.getJSONArray("Chapters"))) {
                for (JSONObject question : all(chapter.getJSONArray("Questions"))) {
                    if (ids.contains(question.getString("QuestionId"))) {
                        for (JSONObject text : all(question.getJSONArray("Texts"))) {
                            list.addAll(all(text.getJSONArray("AudioList")));
                        }
                    }
                }
            }
        }
        return list;
    }

    private Object classScores(StandInServer.Request r) throws StandInServer.Refusal {
        JSONObject work = work(r.str("workId"));
        List<JSONObject> list = new ArrayList<>();
        for (String userId : submitters(work)) {
            JSONObject userWork = userWork(work, userId);
            JSONObject item = new JSONObject();
            item.put("UserId", userId);
            item.put("TrueName", user(userId).getString("TrueName"));
            item.put("TotalScore", userWork.getIntValue("Score"));
            int time = 0;
            String sound = "";
            JSONObject answers = userWork.getJSONObject("English");
            for (Object answer : answers == null ? new ArrayList<>() : answers.values()) {
                time += ((JSONObject) answer).getIntValue("time");
                sound = ((JSONObject) answer).getString("soundUrl");
            }
            item.put("Time", time);
            item.put("SoundUrl", sound);
            list.add(item);
        }
        Comparator<JSONObject> order = "time".equalsIgnoreCase(r.str("type"))
                ? Comparator.comparingInt((JSONObject o) -> o.getIntValue("Time"))
                : Comparator.comparingInt((JSONObject o) -> o.getIntValue("TotalScore")).reversed();
        list.sort(order);
        return list;
    }

    // ------------------------------------------------------------------ mistake book

    private List<JSONObject> errorsOf(String userId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject error : all(data.getJSONArray("errors"))) {
            if (error.getString("UserId").equals(userId) && error.getIntValue("State") == 0) {
                list.add(error);
            }
        }
        return list;
    }

    private List<JSONObject> errors(String userId, String ids) {
        List<String> wanted = Arrays.asList(ids.split(","));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject error : errorsOf(userId)) {
            if (wanted.contains(error.getString("_id"))) {
                list.add(error);
            }
        }
        return list;
    }

    private JSONObject textbook(String id) {
        for (JSONObject book : all(data.getJSONArray("textbooks"))) {
            if (book.getString("Id").equals(id)) {
                return book;
            }
        }
        return null;
    }

    /** Whether a wrong question belongs to a book, unit or lesson id (one of the fields of its ClassID). */
    private static boolean under(JSONObject error, String id) {
        return Arrays.asList(error.getString("ClassID").split(",")).contains(id);
    }

    /** Counts of the user's wrong questions in each subject's book (the id the app sends); "New" ones are today's. */
    private Object errorIndex(StandInServer.Request r) {
        JSONObject index = new JSONObject();
        String today = StandInServer.now().substring(0, 10);
        for (String subject : new String[]{"Chinese", "Math", "English"}) {
            int num = 0;
            int fresh = 0;
            for (JSONObject error : errorsOf(r.str("userId"))) {
                if (under(error, r.str(subject.toLowerCase()))) {
                    num++;
                    fresh += error.getString("CreateTime").startsWith(today) ? 1 : 0;
                }
            }
            index.put(subject, r.str(subject.toLowerCase()));
            index.put(subject + "Num", num);
            index.put(subject + "New", fresh);
        }
        return index;
    }

    /** The book's units and lessons, each with the number of the user's wrong questions under it. */
    private Object errorTree(StandInServer.Request r) {
        List<JSONObject> list = new ArrayList<>();
        List<JSONObject> errors = errorsOf(r.str("userId"));
        for (JSONObject book : all(data.getJSONArray("textbooks"))) {
            if (!book.getString("Id").equals(r.str("gradeClassId"))) {
                continue;
            }
            List<JSONObject> units = new ArrayList<>();
            for (JSONObject unit : all(book.getJSONArray("Units"))) {
                List<JSONObject> lessons = new ArrayList<>();
                for (JSONObject lesson : all(unit.getJSONArray("Lessons"))) {
                    lessons.add(node(lesson, errors, null));
                }
                units.add(node(unit, errors, lessons));
            }
            JSONObject dto = new JSONObject();
            dto.put("GradeCode", book.getString("Id"));
            dto.put("GradeName", book.getString("GradeName"));
            dto.put("VersionCode", book.getString("VersionCode"));
            dto.put("VersionName", book.getString("VersionName"));
            dto.put("KeMuCode", book.getString("Subject"));
            dto.put("ClassItems", units);
            list.add(dto);
        }
        return list;
    }

    private static JSONObject node(JSONObject item, List<JSONObject> errors, List<JSONObject> children) {
        int count = 0;
        for (JSONObject error : errors) {
            count += under(error, item.getString("Id")) ? 1 : 0;
        }
        JSONObject node = new JSONObject();
        node.put("Id", item.getString("Id"));
        node.put("Name", item.getString("Name"));
        node.put("IsFree", true);
        node.put("ErrNum", String.valueOf(count));
        if (children != null) {
            node.put("Children", children);
        }
        return node;
    }

    /** Focus -1 lists every wrong question under the id, another value only those with that Focus. */
    private Object errorList(StandInServer.Request r) {
        List<JSONObject> list = new ArrayList<>();
        int focus = r.num("Focus");
        for (JSONObject error : errorsOf(r.str("userId"))) {
            if (under(error, r.str("classId")) && (focus == -1 || error.getIntValue("Focus") == focus)) {
                list.add(error);
            }
        }
        for (JSONObject error : list) {
            error.put("TotalCount", list.size());
        }
        return StandInServer.page(list, r.num("p"), r.num("ps"));
    }

    // ------------------------------------------------------------------ after-class H5 homework

    /** A zip holding the bundle's index.html: a page that asks the app for the homework and shows it. */
    private byte[] h5Bundle() {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>课后作业</title></head><body>"
                + "<h3 id=\"title\">课后作业</h3><div id=\"info\"></div><script>"
                + "function show(data){document.getElementById('info').innerText=data;}"
                + "if(window.WebViewJavascriptBridge){WebViewJavascriptBridge.callHandler('getHomeWorkInfo','',show);}"
                + "</script></body></html>";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // the app unpacks v<N>.zip and opens v<N>/index.html inside it
            zip.putNextEntry(new ZipEntry("v" + data.getString("h5Version").trim() + "/index.html"));
            zip.write(html.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
