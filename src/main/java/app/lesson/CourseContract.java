/*
 * Declares the course screen's view callback, fired once courses are ready, and the load request a
 * presenter serves.
 */
package app.lesson;

import app.request.PresenterView;

public class CourseContract {

    public interface CourseView extends PresenterView<CoursePresenter> {

        void onCoursesLoaded();
    }

    public interface LoadCallback {

        void loadCourses(String userId);
    }
}
