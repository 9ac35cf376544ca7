/*
 * Keeps the textbook list for a chosen grade, volume and subject. loadTextbooks fetches the books,
 * and the callback stores them in allTextbooks and marks the previously selected book.
 * filterTextbooks then rebuilds visibleTextbooks from allTextbooks by the current volume and asks
 * the view to redraw. The view reads visibleTextbooks through getTextbookList. Calling setVolumes
 * followed by filterTextbooks re-filters locally without a new request.
 */
package app.homework.mission;

import android.content.Context;

import com.elbevik.app.klxt.student.module.homework.model.BookVolumesInfo;
import com.elbevik.app.klxt.student.homework.model.GradeInfo;
import com.elbevik.app.klxt.student.homework.model.TextbookResourceInfo;
import com.elbevik.app.library.network.model.ApiResponseInfo;

import java.util.ArrayList;
import java.util.List;

import api.HomeWorkApi;
import app.data.UserStore;
import app.request.CachePresenter;
import app.subject.SubjectType;
import com.elbevik.app.klxt.student.common.constant.enums.BookVolumes;
import app.network.ApiCallback;

/**
 * 教材列表 TextbookPresenter
 */
public class TextbookPresenter extends CachePresenter<TextbookContract.TextbookView> implements TextbookContract.TextbookModel {

    private Context context;

    private HomeWorkApi api;

    private String userId;

    private String userToken;

    /**
     * Holds the filtered subset shown by the view. It is rebuilt from allTextbooks on every
     * filter.
     */
    private List<TextbookResourceInfo> visibleTextbooks = new ArrayList<>();

    /**
     * Holds the full result of the last successful load, kept so that volume changes can re-filter
     * without refetching.
     */
    private List<TextbookResourceInfo> allTextbooks = new ArrayList<>();

    /**
     * Holds the book chosen before this screen opened. Its id decides which loaded book gets
     * marked as selected.
     */
    private TextbookResourceInfo selectedBook;

    private GradeInfo grade;

    private BookVolumesInfo volumes;

    public GradeInfo getGrade() {
        return grade;
    }

    public BookVolumesInfo getVolumes() {
        return volumes;
    }

    public List<TextbookResourceInfo> getTextbookList() {
        return visibleTextbooks;
    }

    public void setGrade(GradeInfo selectGrade) {
        this.grade = selectGrade;
    }

    public void setVolumes(BookVolumesInfo selectVolumes) {
        this.volumes = selectVolumes;
    }

    @Override
    public void start() {

    }

    public TextbookPresenter(TextbookContract.TextbookView view, Context context, GradeInfo selectGrade, BookVolumesInfo selectVolumes,
                             TextbookResourceInfo selBook) {
        super(view);
        this.context = context;
        this.grade = selectGrade;
        this.selectedBook = selBook;
        this.api = new HomeWorkApi();
        this.userId = UserStore.getUserId(context);
        // Holds the school code read from UserStore.
        this.userToken = UserStore.getSchoolCode(context);
        this.volumes = selectVolumes;
    }

    @Override
    public void detachView() {
        super.detachView();
        visibleTextbooks.clear();
        allTextbooks.clear();
    }

    @Override
    public void filterTextbooks() {
        visibleTextbooks.clear();
        // The all-volumes value copies every book. Any other value keeps only the books whose
        // volumes id equals it.
        if (volumes.getValue() == BookVolumes.ALLVOLUME.getValue()) {
            visibleTextbooks.addAll(allTextbooks);
        } else {
            for (TextbookResourceInfo info : allTextbooks) {
                if (info.getVolumesId() == volumes.getValue()) {
                    visibleTextbooks.add(info);
                }
            }
        }
        // The view redraws even when the filtered list is empty.
        getView().refreshTextbookList();
    }

    @Override
    public void loadTextbooks(SubjectType subject) {
        // grade and volumes must be set before this call. The volume value is sent to the server
        // and also reused later by the local filter.
        api.getBookList(tag, grade.getCodeGBK(), volumes.getValue(), subject.getValue(), new TextbookCallback<>());
    }

    class TextbookCallback<T> extends ApiCallback<ApiResponseInfo<T>> {

        @Override
        public void onStart() {

        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            getView().stopRefreshing();

            List<TextbookResourceInfo> list = null;
            try {
                // If the cast fails, list stays null. Both lists are then cleared and the view
                // shows an empty list.
                list = (List<TextbookResourceInfo>) response.getValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
            visibleTextbooks.clear();
            allTextbooks.clear();
            if (list != null && list.size() > 0) {
                if (selectedBook != null) {//之前已选择了
                    // Exactly the book whose id matches the earlier selection is marked. Every
                    // other book is explicitly unmarked.
                    for (TextbookResourceInfo info : list)
                        info.setSelect(info.getId() == selectedBook.getId());
                }
                // visibleTextbooks is filled here and then rebuilt at once by filterTextbooks
                // using the current volume.
                visibleTextbooks.addAll(list);
                allTextbooks.addAll(list);
            }
            filterTextbooks();
        }

        @Override
        public void onError(int code, String msg, String resultCode) {
            // On failure, both lists keep their previous contents.
            getView().stopRefreshing();
            getView().showError();
        }
    }

}
