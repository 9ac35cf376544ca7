/*
 * Sends a book-edition detail request through LessonApi and, on reply, posts the requested edition
 * code on a bus channel chosen by subject and shows that code in the view. loadBookEditionDetail
 * records subject and code in fields, then builds a BookEditionCallback whose own fields copy them
 * when it is created. A reply therefore uses the values of its own request even if another load
 * starts first.
 */
package app.lesson;

import android.content.Context;

import app.api.LessonApi;
import subject.Subject;
import app.network.ApiCallback;
import app.request.CachePresenter;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.rxbus.RxBus;

/**
 * 版次详情（语数英）
 */
public class BookEditionPresenter extends CachePresenter<BookEditionContract.View> implements BookEditionContract.Presenter {

    LessonApi model;
    private final Context context;
    /**
     * These hold the values of the latest loadBookEditionDetail call; each callback copies them
     * when it is created, rather than reading the response.
     */
    private String subject;
    private String bookEditionCode;

    public BookEditionPresenter(BookEditionContract.View view, Context context) {
        super(view);
        this.context = context;
        model = new LessonApi();

    }

    @Override
    public void start() {

    }


    @Override
    public void loadBookEditionDetail(String userId, String subject, String bookEditionCode, int gradeCode) {
        this.bookEditionCode = bookEditionCode;
        this.subject = subject;
        // The callback keeps its own copy of subject and code, so each reply posts the values of
        // its own request.
        model.getBookEditionDetail(tag, userId, subject, bookEditionCode, gradeCode, new BookEditionCallback<>(36867));
    }

    public class BookEditionCallback<T> extends ApiCallback<ApiResponseInfo<T>> {

        private final String subject = BookEditionPresenter.this.subject;
        private final String bookEditionCode = BookEditionPresenter.this.bookEditionCode;

        BookEditionCallback(int requestCode) {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            // 按学科通知对应的版次列表刷新
            if (Subject.CHINESE.getName().equals(subject)) {
                RxBus.getInstance().post(38, bookEditionCode);
            } else if (Subject.ENG.getName().equals(subject)) {
                RxBus.getInstance().post(39, bookEditionCode);
            } else if (Subject.MATH.getName().equals(subject)) {
                RxBus.getInstance().post(40, bookEditionCode);
            }
            // The view is told of the edition on every reply, whatever the subject, while onError
            // does nothing, so a failed request leaves the view unchanged.
            getView().showBookEdition(bookEditionCode);
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {

        }
    }
}
