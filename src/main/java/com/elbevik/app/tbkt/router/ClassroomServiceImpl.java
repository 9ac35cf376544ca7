/*
 * Router-registered provider that opens the per-subject classroom screens and answers textbook-id
 * lookups for a grade. init must run first: it sets gradeDao, which the three lookup methods use,
 * and mContext, which checkClassroomAccess and joinClassroom use. openClassroom maps a subject
 * name to a jump path and hands it to checkClassroomAccess. That method asks IxdaNixManager for
 * the stored GradeAtom and, depending on the subject's textbook id, opens either material
 * selection or the subject screen. openClassroomDetail instead builds a game parameter string and
 * routes to the game screen.
 */
package com.elbevik.app.tbkt.router;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elbevik.app.klxt.student.common.router.provider.ClassroomService;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.tbkt.TbktDatabase;
import com.elbevik.app.tbkt.model.GradeAtom;
import com.elbevik.app.tbkt.model.SubjectParam;
import com.elbevik.app.tbkt.view.activity.SelectTeachingMaterialAct;
import com.elbevik.app.tbkt.view.activity.SubjectAct;
import com.elbevik.app.tbkt.view.activity.SubjectDetailAct;

import app.constant.GameEnum;
import app.constant.PageType;
import app.constant.SourceKey;

import subject.Subject;

import dao.GradeAtomDao;

import app.data.StatisticsReporter;
import app.data.UserStore;

import app.ui.util.StringUtils;

import ixdanix.IxdaNixManager;

import app.callback.ResultCallback;

@Route(path = "/tbkt/service", name = "同步课堂")
public class ClassroomServiceImpl implements ClassroomService {

    public Context mContext;
    public GradeAtomDao gradeDao;

    @Override
    public void init(Context mContext) {
        // Both fields are assigned only here, so a lookup or access call made before init meets a
        // null gradeDao or mContext.
        TbktDatabase tbktDatabase = TbktDatabase.getInstance(mContext);
        gradeDao = tbktDatabase.getGradeDao();
        this.mContext = mContext;
    }

    @Override
    public void openClassroom(final Activity mActivity, String subject) {

        // Starts empty, so a null or empty subject skips the mapping and nothing opens. An
        // unrecognised subject sets null, which TextUtils.isEmpty also treats as empty.
        String jumpPath = "";

        if (!TextUtils.isEmpty(subject)) {
            if (Subject.CHINESE.getName().equals(subject)) {
                jumpPath = "/tbkt/chinese";
            } else if (Subject.ENG.getName().equals(subject)) {
                jumpPath = "/tbkt/english";
            } else if (Subject.MATH.getName().equals(subject)) {
                jumpPath = "/tbkt/math";
            } else {
                jumpPath = null;
            }
        }

        if (!TextUtils.isEmpty(jumpPath)) {
            // The grade comes from UserStore's selected grade, not from the caller.
            checkClassroomAccess(mActivity, UserStore.getYoukeSelectGrade(), jumpPath);
        }
    }

    @Override
    public void openClassroomDetail(Activity mActivity, Context context, String subject, int gameId) {

        // Each branch builds subject|userId|grade|levelId|gameId, where levelId is literal text.
        // For example, user u1 with grade 3 and gameId 7 in math gives math|u1|3|levelId|7. A
        // subject matching none of the branches opens nothing.
        if (Subject.CHINESE.getName().equals(subject)) {
            int inclassId = GameEnum.INCLASS_TBKT_YW.getValue();
            String classId = String.format("yuwen|%s|%s|%s|%s", UserStore.getUserId(context), UserStore.getYoukeSelectGrade(), "levelId", gameId);
            ARouter.getInstance().build("/tbkt/GameActivity").withString("param", classId).withInt("gameEnum", inclassId).navigation(mActivity);
        } else if (Subject.ENG.getName().equals(subject)) {
            int inclassId = GameEnum.INCLASS_TBKT_YY.getValue();
            String classId = String.format("english|%s|%s|%s|%s", UserStore.getUserId(context), UserStore.getYoukeSelectGrade(), "levelId", gameId);
            ARouter.getInstance().build("/tbkt/GameActivity").withString("param", classId).withInt("gameEnum", inclassId).navigation(mActivity);
        } else if (Subject.MATH.getName().equals(subject)) {
            int inclassId = GameEnum.INCLASS_TBKT_SX.getValue();
            String classId = String.format("math|%s|%s|%s|%s", UserStore.getUserId(context), UserStore.getYoukeSelectGrade(), "levelId", gameId);
            ARouter.getInstance().build("/tbkt/GameActivity").withString("param", classId).withInt("gameEnum", inclassId).navigation(mActivity);
        }
    }

    @Override
    public void setClassroomVisible(boolean isSign) {
        // Posts the flag on RxBus under event code 81, so only subscribers for that code receive
        // it.
        RxBus.getInstance().post(81, isSign);
    }

    @Override
    public String getClassroomStatus(Context context, String userId, int grade) {
        // Returns the English textbook id stored for the current UserStore user and the given
        // grade, or an empty string when no GradeAtom row exists.
        String mathTextBookId = "";
        GradeAtom gradeAtom = gradeDao.query(UserStore.getUserId(context), grade);
        if (null != gradeAtom) {
            mathTextBookId = gradeAtom.getEngTextbookId();
        }
        return mathTextBookId;
    }

    @Override
    public void openClassroomChat(Activity mActivity, String subject, String taskId) {

        // Packs subject and taskId into the SubjectParam form that SubjectDetailAct.start takes.
        SubjectParam bookParam = new SubjectParam();
        bookParam.setSubject(subject);
        bookParam.setId(taskId);

        SubjectDetailAct.start(mActivity, bookParam);
    }

    @Override
    public void joinClassroom(Activity mActivity, String mTextbookId, int gradeId) {
        // Always opens the Chinese subject screen with the given textbook id and reports a Chinese
        // study visit.
        SubjectAct.launch(mActivity, Subject.CHINESE.getName(), mTextbookId, gradeId);
        StatisticsReporter.reportModuleVisit(mContext, PageType.CHINSES_STUDY);
    }

    @Override
    public String getClassroomTitle(Context context, String userId, int grade) {
        // Returns the Chinese textbook id for the current UserStore user and grade, or an empty
        // string when no row is found.
        String engTextBookId = "";
        GradeAtom gradeAtom = gradeDao.query(UserStore.getUserId(context), grade);
        if (null != gradeAtom) {
            engTextBookId = gradeAtom.getChnTextbookId();
        }
        return engTextBookId;
    }

    @Override
    public boolean checkClassroomAccess(final Activity mActivity, final int gradeId, final String jumpPath) {

        if (TextUtils.isEmpty(jumpPath)) {
            return false;
        }

        // Returns true as soon as the lookup is requested; whatever the callback later finds does
        // not change the return value.
        IxdaNixManager.getInstance(mContext).getIxdaNix(UserStore.getUserId(mContext), gradeId, new ResultCallback<GradeAtom>() {
            @Override
            public void onResult(GradeAtom data) {
                // With no GradeAtom, nothing opens and nothing is reported.
                if (null == data) {
                    return;
                }
                switch (jumpPath) {
                    case "/tbkt/chinese":
                        String chnTextbookId = data.getChnTextbookId();
                        // With no Chinese textbook chosen, the source is saved as TBKT_SOURCE and
                        // material selection opens; otherwise the subject screen opens with that
                        // id. The visit is reported on both paths.
                        if (StringUtils.isEmpty(chnTextbookId)) {
                            UserStore.saveSelectTextBookSource(SourceKey.TBKT_SOURCE.getName());
                            SelectTeachingMaterialAct.launch(mActivity, Subject.CHINESE.getName(), chnTextbookId, gradeId);
                        } else {
                            SubjectAct.launch(mActivity, Subject.CHINESE.getName(), chnTextbookId, gradeId);
                        }
                        StatisticsReporter.reportModuleVisit(mContext, PageType.CHINSES_STUDY);
                        break;
                    case "/tbkt/english":
                        String engTextbookId = data.getEngTextbookId();
                        // Same pattern for English: an empty id leads to material selection,
                        // anything else to the subject screen.
                        if (StringUtils.isEmpty(engTextbookId)) {
                            UserStore.saveSelectTextBookSource(SourceKey.TBKT_SOURCE.getName());
                            SelectTeachingMaterialAct.launch(mActivity, Subject.ENG.getName(), engTextbookId, gradeId);
                        } else {
                            SubjectAct.launch(mActivity, Subject.ENG.getName(), engTextbookId, gradeId);
                        }
                        StatisticsReporter.reportModuleVisit(mContext, PageType.ENGLISH_STUDY);
                        break;

                    case "/tbkt/math":
                        String mathTextbookId = data.getMathTextbookId();
                        // Same pattern for math; a path matching none of the three cases falls
                        // through the switch and does nothing.
                        if (StringUtils.isEmpty(mathTextbookId)) {
                            UserStore.saveSelectTextBookSource(SourceKey.TBKT_SOURCE.getName());
                            SelectTeachingMaterialAct.launch(mActivity, Subject.MATH.getName(), mathTextbookId, gradeId);
                        } else {
                            SubjectAct.launch(mActivity, Subject.MATH.getName(), mathTextbookId, gradeId);
                        }
                        StatisticsReporter.reportModuleVisit(mContext, PageType.MATH_STUDY);
                        break;
                }
            }
        });
        return true;
    }


    @Override
    public String getClassroomName(Context context, String userId, int grade) {
        // Returns the math textbook id for the current UserStore user and grade, or an empty
        // string without a row.
        String textBookId = "";
        GradeAtom gradeAtom = gradeDao.query(UserStore.getUserId(context), grade);
        if (null != gradeAtom) {
            textBookId = gradeAtom.getMathTextbookId();
        }
        return textBookId;
    }
}
