/*
 * Loads mistake-book data through HomeWorkApi and keeps the results in public lists that the
 * screen reads back through getters. Each request method passes a BookResponseCallback carrying a
 * numeric request type. The callback's onResponse branches on that type to fill itemList (the
 * textbook tree), gradeList or bookList (paged questions), or to call back the view. onError maps
 * failures of types 3015 to 3017 to view calls. A successful 3017 request posts RxBus event 55,
 * which MistakeNumPresenter subscribes to so it can reload its counts. The fields tag and
 * pageIndex are inherited from CachePresenter.
 */
package app.homework.mission;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.GradeVersionAtom;
import com.elbevik.app.klxt.student.homework.model.MistakeBookAtom;
import com.elbevik.app.klxt.student.homework.model.MistakeTextBookInfoDto;
import com.elbevik.app.klxt.student.homework.model.MistakeTextBookLevelOne;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.network.model.PageInfo;
import com.elbevik.app.library.rxbus.RxBus;

import api.HomeWorkApi;
import app.request.CachePresenter;
import app.network.ApiCallback;

import java.util.ArrayList;
import java.util.List;

public class MistakeBookPresenter extends CachePresenter<HomeworkDetailContract.View> implements HomeworkDetailContract.Presenter {

    public HomeWorkApi api;
    public List<MultiItemEntity> itemList = new ArrayList<MultiItemEntity>();
    public List<GradeVersionAtom> gradeList = new ArrayList<>();
    public List<MistakeBookAtom> bookList = new ArrayList<>();
    public String gradeCode;
    public MistakeBookAtom selectedBook;
    public Context context;
    public String subjectDesc;


    public MistakeBookPresenter(HomeworkDetailContract.View view, Context context) {
        super(view);
        api = new HomeWorkApi();
        this.context = context;
    }

    @Override
    public void start() {
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void loadDetail(String userId, String classCode) {
        // Request type 3013: on success, itemList is replaced by the first textbook's class items,
        // and gradeCode and subjectDesc are set from it.
        api.getTextBookTreeErrNumInfo(tag, userId, classCode, new BookResponseCallback<>(3013));
    }

    @Override
    public void loadPage(String bookId, String userId, int pageCode, boolean refresh) {
        // A refresh restarts from page 1; otherwise the current inherited pageIndex is sent
        // unchanged, and pageCode travels as a separate argument.
        if (refresh) {
            pageIndex = 1;
        }
        // Request type 3015: the returned page is appended to bookList through appendPage.
        api.getErrorQuestionList(tag, bookId, userId, pageCode, pageIndex, new BookResponseCallback<PageInfo<MistakeBookAtom>>(3015));
    }

    @Override
    public void queryDetail(String bookId, String questionCode) {
        // Request type 3017: on success the view is notified and RxBus event 55 is posted.
        api.updateUserErrorQuestion(tag, bookId, questionCode, new BookResponseCallback<String>(3017));
    }

    @Override
    public void queryPage(String bookId, String desc, int focus) {
        // Request type 3016: on success the returned string is passed to showDetailTitle.
        api.updateUserErrorQuestionFocus(tag, bookId, desc, focus, new BookResponseCallback<String>(3016));
    }

    public List<MultiItemEntity> getItemList() {
        return itemList;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public List<GradeVersionAtom> getGradeList() {
        return gradeList;
    }

    public List<MistakeBookAtom> getBookList() {
        return bookList;
    }

    public MistakeBookAtom getSelectedBook() {
        return selectedBook;
    }

    public String getSubjectDesc() {
        return subjectDesc;
    }

    @Override
    public void loadByCode(String pkCode) {
        // Request type 3014: the returned grades and versions are added to gradeList.
        api.getVersionGradeList(tag, pkCode, new BookResponseCallback<List<GradeVersionAtom>>(3014));
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public void setSelectedBook(MistakeBookAtom selectedBook) {
        this.selectedBook = selectedBook;
    }

    public class BookResponseCallback<T> extends ApiCallback<ApiResponseInfo<T>> {

        /**
         * Selects the branch in both onResponse and onError; the values 3013 to 3017 are fixed by
         * the request methods above.
         */
        public int requestType;

        public BookResponseCallback(int requestType) {
            this.requestType = requestType;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onResponse(ApiResponseInfo<T> model) {
            // Any exception while handling a response, including a failed cast of getValue(), is
            // printed and then handled as an error through onError.
            try {
                if (requestType == 3013) {
                    // The list is cleared before the emptiness check, so an empty result leaves
                    // itemList empty while gradeCode and subjectDesc keep their earlier values.
                    itemList.clear();
                    List<MistakeTextBookInfoDto> dataList = (List<MistakeTextBookInfoDto>) model.getValue();
                    if (checkBookInfoEmpty(dataList)) {
                        return;
                    }
                    // Only the first textbook entry is used; any further entries are ignored.
                    MistakeTextBookInfoDto data = dataList.get(0);
                    List<MistakeTextBookLevelOne> levelTwoList = data.getClassItems();
                    itemList.addAll(levelTwoList);
                    gradeCode = data.getGradeCode();
                    // Formats the homework_subject_desc resource with the grade name and version
                    // name as its two arguments.
                    subjectDesc = context.getString(R.string.homework_subject_desc, data.getGradeName(), data.getVersionName());
                } else if (requestType == 3014) {
                    List<GradeVersionAtom> dataList = (List<GradeVersionAtom>) model.getValue();
                    gradeList.addAll(dataList);
                } else if (requestType == 3015) {
                    PageInfo dataList = (PageInfo) model.getValue();
                    appendPage(bookList, dataList, null);
                    getView().showDetailLoading();
                } else if (requestType == 3016) {
                    String dataList = (String) model.getValue();
                    getView().showDetailTitle(dataList);
                } else if (requestType == 3017) {
                    getView().onPageLoaded();
                    RxBus.getInstance().post(55, "删除错题本");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Passes responseCode 0 and a null errorCode; for types 3013 and 3014 the onError
                // call then does nothing, because onError has no branch for them.
                onError(0, null, e.getMessage());
            }
        }

        @Override
        public void onError(int responseCode, String errorCode, String msg) {
            // Types 3013 and 3014 have no error branch, so the view is not told of their failures.
            if (requestType == 3015) {
                getView().showDetailContent();
            } else if (requestType == 3016) {
                getView().showRetry();
            } else if (requestType == 3017) {
                getView().onDetailLoaded();
            }
        }
    }

    /**
     * Returns true when the list is null or empty, or when the first entry's class items are null
     * or empty. For example, a one-element list whose classItems is an empty list gives true.
     */
    public final boolean checkBookInfoEmpty(List<MistakeTextBookInfoDto> dataList) {
        if (dataList == null || dataList.size() == 0 || dataList.get(0).getClassItems() == null || dataList.get(0).getClassItems().size() == 0) {
            return true;
        }
        return false;
    }
}
