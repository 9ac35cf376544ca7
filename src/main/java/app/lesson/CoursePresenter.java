/*
 * Loads the app list for the course screen and regroups it into one flat sectioned list: a header
 * entry for Chinese, math and English, each followed by its apps. The response callback runs
 * groupBySubject, which rebuilds the shared courses list in place, then tells the view through
 * onCoursesLoaded.
 */
package app.lesson;

import android.content.Context;

import app.api.LessonApi;
import subject.Subject;
import app.network.ApiCallback;
import app.request.CachePresenter;

import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.tbkt.R;
import com.elbevik.app.tbkt.model.AppListAtom;
import com.elbevik.app.tbkt.model.AppListSection;

import java.util.ArrayList;
import java.util.List;

public class CoursePresenter extends CachePresenter<CourseContract.CourseView> implements CourseContract.LoadCallback {

    public final Context context;

    public final LessonApi requestClient;

    /**
     * Read by the view through getCourses; detachView clears and nulls it, so after detach
     * getCourses returns null until setCourses supplies a new list.
     */
    public List<AppListSection> courses = new ArrayList<>();

    @Override
    public void detachView() {
        super.detachView();
        if (courses != null) {
            courses.clear();
            courses = null;
        }
    }

    public CoursePresenter(CourseContract.CourseView courseView, Context context) {
        super(courseView);
        this.context = context;
        this.requestClient = new LessonApi();
    }

    @Override
    public void loadCourses(String query) {
        // Code 36867 is the only code RequestCallback handles.
        requestClient.fetchAppList(tag, query, new RequestCallback<List<AppListAtom>>(36867));
    }

    public List<AppListSection> getCourses() {
        return courses;
    }

    public class RequestCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        public final int requestCode;

        public RequestCallback(int type) {
            requestCode = type;
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            // The try covers the cast, the grouping and the view call, so any exception, including
            // one from a response that arrives after detach has nulled courses, is printed and
            // onCoursesLoaded is skipped.
            try {
                if (requestCode == 36867) {
                    List<AppListAtom> atoms = (List<AppListAtom>) response.getValue();
                    groupBySubject(atoms);
                    getView().onCoursesLoaded();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStart() {
        }

        /**
         * Errors are ignored and the view is not told of them.
         */
        @Override
        public void onError(int errorCode, String errorMessage, String errorType) {
        }
    }

    /**
     * Sorts atoms into three buckets by subject name and drops atoms with any other subject. Each
     * non-empty bucket adds a header section, then its items, in Chinese, math, English order.
     * Example: [math A, "*" B, English C] gives Chinese header, B, Math header, A, B, English
     * header, C, B.
     */
    public final void groupBySubject(List<AppListAtom> atoms) {
        courses.clear();
        List<AppListSection> chinese = new ArrayList<>();
        List<AppListSection> math = new ArrayList<>();
        List<AppListSection> english = new ArrayList<>();
        for (AppListAtom atom : atoms) {
            if (Subject.CHINESE.getName().equals(atom.getSubject())) {
                chinese.add(new AppListSection(atom));
            } else if (Subject.MATH.getName().equals(atom.getSubject())) {
                math.add(new AppListSection(atom));
            } else if (Subject.ENG.getName().equals(atom.getSubject())) {
                english.add(new AppListSection(atom));
            } else if ("*".equals(atom.getSubject())) {
                // "*" marks an app shared by all three subjects
                AppListAtom zh = atom.setAppListAtom(Subject.CHINESE.getName(), atom);
                AppListAtom mth = atom.setAppListAtom(Subject.MATH.getName(), atom);
                AppListAtom ek = atom.setAppListAtom(Subject.ENG.getName(), atom);
                // Each of the three returned atoms gets its own subject as parent name before it
                // is wrapped into that subject's bucket.
                zh.setParentName(Subject.CHINESE.getName());
                chinese.add(new AppListSection(zh));
                mth.setParentName(Subject.MATH.getName());
                math.add(new AppListSection(mth));
                ek.setParentName(Subject.ENG.getName());
                english.add(new AppListSection(ek));
            }
        }
        if (chinese.size() > 0) {
            courses.add(new AppListSection(true, context.getString(R.string.tbkt_chn)));
            courses.addAll(chinese);
        }
        if (math.size() > 0) {
            courses.add(new AppListSection(true, context.getString(R.string.tbkt_math)));
            courses.addAll(math);
        }
        if (english.size() > 0) {
            courses.add(new AppListSection(true, context.getString(R.string.tbkt_eng)));
            courses.addAll(english);
        }
    }

    public void setCourses(List<AppListSection> courses) {
        this.courses = courses;
    }

    @Override
    public void start() {
    }

}
