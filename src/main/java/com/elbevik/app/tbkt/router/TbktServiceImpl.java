/*
 * Implements the textbook provider on top of a local grade database and the grade repository. init
 * stores the application context and the GradeAtom DAO, and every other method except
 * notifyRefresh relies on that state, so init has to run first. The id getters read a GradeAtom
 * synchronously and return its subject id, or an empty string when no record exists. openTextbook
 * turns a subject name into a route path and hands it to navigateToTextbook. navigateToTextbook
 * loads the GradeAtom asynchronously, opens either the textbook picker or the subject screen, and
 * then logs a study statistic.
 */
package com.elbevik.app.tbkt.router;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.elbevik.app.klxt.student.common.constant.enums.SourceType;
import com.elbevik.app.klxt.student.common.constant.enums.StatisticsEvent;
import com.elbevik.app.klxt.student.common.router.provider.TbktService;
import com.elbevik.app.klxt.student.common.util.StatisticsUtil;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.support.util.StringUtil;
import com.elbevik.app.tbkt.TbktDatabase;
import com.elbevik.app.tbkt.constant.SubjectType;
import com.elbevik.app.tbkt.dao.GradeAtomDao;
import com.elbevik.app.tbkt.model.GradeAtom;
import com.elbevik.app.tbkt.view.activity.SelectTeachingMaterialAct;
import com.elbevik.app.tbkt.view.activity.SubjectAct;

public class TbktServiceImpl implements TbktService {

    /**
     * Kept from init and used for repository loading and statistics, rather than the Activity
     * passed to each call.
     */
    private Context context;
    /**
     * Null until init runs, and the three id getters dereference it directly.
     */
    private GradeAtomDao textbookDao;

    @Override
    public void init(Context context) {
        textbookDao = TbktDatabase.getInstance(context).gradeAtomDao();
        this.context = context;
    }

    @Override
    public String getEnglishTextbookId(Context context, String userId, int grade) {
        String textbookId = "";
        // The record is keyed by the user id that AccountUtil reports for the context and by the
        // given grade, so a missing record yields "".
        GradeAtom gradeAtom = textbookDao.getGradeAtom(com.elbevik.app.klxt.student.common.util.AccountUtil.getUserId(context), grade);
        if (gradeAtom != null) {
            textbookId = gradeAtom.getEngTextbookId();
        }
        return textbookId;
    }

    @Override
    public String getChineseTextbookId(Context context, String userId, int grade) {
        String textbookId = "";
        // Same lookup as the English getter, returning the Chinese id instead.
        GradeAtom gradeAtom = textbookDao.getGradeAtom(com.elbevik.app.klxt.student.common.util.AccountUtil.getUserId(context), grade);
        if (gradeAtom != null) {
            textbookId = gradeAtom.getChnTextbookId();
        }
        return textbookId;
    }

    @Override
    public String getMathTextbookId(Context context, String userId, int grade) {
        String textbookId = "";
        GradeAtom gradeAtom = textbookDao.getGradeAtom(com.elbevik.app.klxt.student.common.util.AccountUtil.getUserId(context), grade);
        if (gradeAtom != null) {
            textbookId = gradeAtom.getMathTextbookId();
        }
        return textbookId;
    }

    @Override
    public void notifyRefresh(boolean isFreeVersionChange) {
        // Posts the flag on RxBus under event code 81, so subscribers must listen on that same
        // code.
        RxBus.getInstance().post(81, isFreeVersionChange);
    }

    @Override
    public void openTextbook(Activity context, String subjectName) {
        // Stays null for an empty or unrecognised subject name, in which case nothing is opened.
        String path = null;
        if (!TextUtils.isEmpty(subjectName)) {
            if (SubjectType.CHINESE.getName().equals(subjectName)) {
                path = "/tbkt/chinese";
            } else if (SubjectType.ENG.getName().equals(subjectName)) {
                path = "/tbkt/english";
            } else if (SubjectType.MATH.getName().equals(subjectName)) {
                path = "/tbkt/math";
            }
        }
        if (!TextUtils.isEmpty(path)) {
            // Uses the grade stored in AccountUtil, not a caller-supplied one.
            navigateToTextbook(context, com.elbevik.app.klxt.student.common.util.AccountUtil.getGrade(), path);
        }
    }

    @Override
    public boolean navigateToTextbook(Activity activity, final int grade, final String path) {
        // The return value only reports whether a load was started: it is true before the callback
        // runs, and even if no screen ends up opening.
        if (!TextUtils.isEmpty(path)) {
            com.elbevik.app.tbkt.manager.GradeRepository.getInstance(context).loadGradeAtom(com.elbevik.app.klxt.student.common.util.AccountUtil.getUserId(context), grade, new com.elbevik.app.klxt.student.common.listener.OnDataCallback<GradeAtom>() {
                @Override
                public void onResult(GradeAtom gradeAtom) {
                    // With no GradeAtom for this user and grade, neither screen opens and no
                    // statistic is recorded.
                    if (gradeAtom == null) {
                        return;
                    }
                    String textbookId = "";
                    // A path other than the three known routes falls through the switch with no
                    // navigation or event.
                    switch (path) {
                        case "/tbkt/chinese":
                            if (gradeAtom != null) {
                                textbookId = gradeAtom.getChnTextbookId();
                            }
                            // 没有教材时先选择教材
                            if (StringUtil.isEmpty(textbookId)) {
                                // Marks the source as TBKT only on the picker branch, before
                                // starting the picker, while the subject screen branch leaves it
                                // unchanged.
                                com.elbevik.app.klxt.student.common.util.AccountUtil.setSource(SourceType.TBKT_SOURCE.getName());
                                SelectTeachingMaterialAct.start(activity, SubjectType.CHINESE.getName(), textbookId, grade);
                            } else {
                                SubjectAct.start(activity, SubjectType.CHINESE.getName(), textbookId, grade);
                            }
                            // Logged whether the picker or the subject screen opened.
                            StatisticsUtil.onEvent(context, StatisticsEvent.CHINSES_STUDY);
                            break;
                        case "/tbkt/math":
                            if (gradeAtom != null) {
                                textbookId = gradeAtom.getMathTextbookId();
                            }
                            // Same choice as the Chinese branch: an empty id sends the user to
                            // pick a textbook first.
                            if (StringUtil.isEmpty(textbookId)) {
                                com.elbevik.app.klxt.student.common.util.AccountUtil.setSource(SourceType.TBKT_SOURCE.getName());
                                SelectTeachingMaterialAct.start(activity, SubjectType.MATH.getName(), textbookId, grade);
                            } else {
                                SubjectAct.start(activity, SubjectType.MATH.getName(), textbookId, grade);
                            }
                            StatisticsUtil.onEvent(context, StatisticsEvent.MATH_STUDY);
                            break;
                        case "/tbkt/english":
                            if (gradeAtom != null) {
                                textbookId = gradeAtom.getEngTextbookId();
                            }
                            if (StringUtil.isEmpty(textbookId)) {
                                com.elbevik.app.klxt.student.common.util.AccountUtil.setSource(SourceType.TBKT_SOURCE.getName());
                                SelectTeachingMaterialAct.start(activity, SubjectType.ENG.getName(), textbookId, grade);
                            } else {
                                SubjectAct.start(activity, SubjectType.ENG.getName(), textbookId, grade);
                            }
                            StatisticsUtil.onEvent(context, StatisticsEvent.ENGLISH_STUDY);
                            break;
                    }
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void openChineseSubject(Activity activity, String title, int classType) {
        // Opens the Chinese subject screen directly, without the GradeAtom lookup or the picker
        // fallback that navigateToTextbook applies.
        SubjectAct.start(activity, SubjectType.CHINESE.getName(), title, classType);
        StatisticsUtil.onEvent(context, StatisticsEvent.CHINSES_STUDY);
    }
}
