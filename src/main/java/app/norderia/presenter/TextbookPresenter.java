/*
 * Loads an English textbook's chapter directory and builds a publisher, grade and term selector
 * tree from the full book list. Every request goes through TextbookCallback, whose request-type
 * code picks the branch that handles the response. For type 3019 it reads the current selection
 * and then requests the chapters with type 3020; when the id is missing or the request fails, it
 * uses "0". Type 3024 fills publishList through initTree, which also marks the book flagged as in
 * use, and type 3025 shows the retry dialog. Events on the bus also trigger chapter reloads
 * between start and detachView.
 */
package app.norderia.presenter;

import android.content.Context;
import android.util.Log;

import com.elbevik.app.klxt.student.norderia.model.ChapterInfoAtom;
import com.elbevik.app.klxt.student.norderia.model.ChapterInfoDto;
import com.elbevik.app.klxt.student.norderia.model.EditionAtom;
import com.elbevik.app.klxt.student.norderia.model.EditionIdAtom;
import com.elbevik.app.klxt.student.norderia.model.TextBookGradeInfo;
import com.elbevik.app.klxt.student.norderia.model.TextBookInfo;
import com.elbevik.app.klxt.student.norderia.model.TextBookPublishInfo;
import com.elbevik.app.klxt.student.norderia.model.TextBookTermInfo;
import com.elbevik.app.klxt.student.norderia.model.TextbookResourceInfo;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.rxbus.SubscribeConsumer;
import com.elbevik.app.library.rxbus.ThreadMode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import app.network.ApiCallback;
import app.norderia.api.NordeRiaApi;
import app.request.CachePresenter;
import app.ui.util.StringUtils;

public class TextbookPresenter  extends CachePresenter<ResultContract.ResultView> implements ResultContract.ResultPresenter  {
    private Context context;
    private NordeRiaApi apiService;
    /**
     * Chapters of the loaded edition, replaced by each 3020 response that has a non-null value.
     */
    private List<ChapterInfoAtom> chapterList=new ArrayList<>();
    /**
     * selectedEditionId is set only by bus events; fallbackEditionId is requested whenever the
     * current selection cannot be read.
     */
    private String selectedEditionId,fallbackEditionId = "0";
    /**
     * Top level of the selector tree; each publisher holds grades, and each grade holds terms.
     */
    private ArrayList<TextBookPublishInfo> publishList=new ArrayList<>();
    private TextBookPublishInfo selectedPublish;
    private TextBookGradeInfo selectedGrade;
    private TextBookTermInfo selectedTerm;


    public TextbookPresenter(ResultContract.ResultView view, Context mContext) {
        super(view);
        this.context = mContext;
        apiService = new NordeRiaApi();
    }

    @Override
    public void detachView() {
        // Unregisters from the bus before the lists are set to null, so no later event triggers a
        // chapter reload.
        RxBus.getInstance().unRegister(this);
        if (chapterList != null) {
            chapterList.clear();
            chapterList = null;
        }
        if (publishList != null) {
            publishList.clear();
            publishList = null;
        }
        super.detachView();
    }

    @Override
    public void start() {
        // Registers this presenter on the bus for TextbookResourceInfo events delivered on the
        // main thread. Each event records its id as the selected edition and reloads that
        // edition's chapters.
        RxBus.getInstance().register(this, 56, ThreadMode.MAIN, TextbookResourceInfo.class,
                new SubscribeConsumer<TextbookResourceInfo>() {
                    @Override
                    public void acceptData(TextbookResourceInfo textbookResourceInfo) throws Exception {
                      selectedEditionId = "" + textbookResourceInfo.getId();
                      onSoundUploaded("" + textbookResourceInfo.getId());
                    }
                }
        );
    }
    @Override
    public void onSoundUploaded(String editionId) {
        // Requests the chapter directory for the given edition id; the 3020 branch fills
        // chapterList.
        apiService.getBookRootDirectory(tag, editionId,
                new TextbookCallback<ChapterInfoDto>(3020));
    }
    @Override
    public void onAudioUrlReceived(String url) {
        // Sends the given value to update the selected book; on success the 3025 branch shows the
        // retry dialog.
        apiService.addUpdateBookSelected(tag,url,
                new TextbookCallback<String>(3025));
    }

    @Override
    public void onErrorMessage(String msg) { // 重置课本
        // Requests the full book list with the given value; the 3024 branch builds the selector
        // tree from it.
        apiService.getEnglishShow(tag,msg,
                new TextbookCallback<List<TextBookInfo>>(3024));
    }


    @Override
    public void onCancelled() {
        // Asks for the current selection; the 3019 branch then loads that edition's chapters.
        apiService.getBookSelected(tag,
                new TextbookCallback<EditionIdAtom>(3019));
    }

    public List<ChapterInfoAtom> getChapterList() {
        return chapterList;
    }

    public ArrayList<TextBookPublishInfo> getPublishList() {
        return publishList;
    }
    public static List<TextBookInfo> sortByPublish(List<TextBookInfo> list) {
        // The TreeSet both sorts and removes duplicates: books with equal publishIds collapse into
        // the first one added. Books with publishIds (P2, P1, P1) give two entries, P1 then P2,
        // and P1 keeps the first P1 book's names.
        Set<TextBookInfo> set = new TreeSet<>(new Comparator<TextBookInfo>() {
            @Override
            public int compare(TextBookInfo o1, TextBookInfo o2) {
                return o1.getPublishId().compareTo(o2.getPublishId());
            }
        });
        set.addAll(list);

        // 再将set转为另外一个ArrayList
        return new ArrayList<TextBookInfo>(set);
    }
    public static List<TextBookGradeInfo> sortByGrade(List<TextBookGradeInfo> list) {
        // As in sortByPublish, grades with equal gradeIds collapse into the first one added, and
        // the result is ordered by gradeId.
        Set<TextBookGradeInfo> set = new TreeSet<>(new Comparator<TextBookGradeInfo>() {
            @Override
            public int compare(TextBookGradeInfo o1, TextBookGradeInfo o2) {
                return o1.getGradeId().compareTo(o2.getGradeId());
            }
        });
        set.addAll(list);

        // 再将set转为另外一个ArrayList
        return new ArrayList<TextBookGradeInfo>(set);
    }
    public String getSelectedEditionId() {
        return selectedEditionId;
    }
    public TextBookGradeInfo getSelectedGrade() {
        return selectedGrade;
    }

    public TextBookPublishInfo getSelectedPublish() {
        return selectedPublish;
    }

    public TextBookTermInfo getSelectedTerm() {
        return selectedTerm;
    }
    private void initTree(List<TextBookInfo> list) {
        // The tree is rebuilt from scratch. A null list makes sortByPublish throw after this
        // clear, leaving publishList empty; the 3024 branch catches and logs the exception.
        publishList.clear();

        // 第一层 出版社列表
        List<TextBookInfo> newlist = sortByPublish(list);
        for (TextBookInfo m : newlist) {
            TextBookPublishInfo info = new TextBookPublishInfo();
            info.setPublishName(m.getPublishName());
            info.setPublishId(m.getPublishId());
            info.setName(m.getName());
            publishList.add(info);
        }
        // 第二层 年级列表
        for(TextBookPublishInfo item: publishList){
           List<TextBookGradeInfo> gradeInfos = new ArrayList<>();
           for (TextBookInfo m : list) {
               if(m.getPublishId().equals(item.getPublishId())) {
                   TextBookGradeInfo gradeInfo = new TextBookGradeInfo();
                   gradeInfo.setPublishId(m.getPublishId());
                   gradeInfo.setGradeId(m.getGradeId());
                   gradeInfo.setPublishName(m.getPublishName());
                   gradeInfo.setGradeName(m.getGradeName());
                   gradeInfos.add(gradeInfo);
               }
            }
           item.setGradeInfos(sortByGrade(gradeInfos));
        }
        // 第三层 学期列表
        for(TextBookPublishInfo p: publishList) {
            List<TextBookGradeInfo> gradeInfos = p.getGradeInfos();
            for (TextBookGradeInfo g : gradeInfos) {
                List<TextBookTermInfo> termInfos = new ArrayList<>();
                for(TextBookInfo m: list){
                    if(m.getPublishId().equals(p.getPublishId())&&m.getGradeId().equals(g.getGradeId())){
                        TextBookTermInfo termInfo = new TextBookTermInfo();
                        termInfo.setPublishId(m.getPublishId());
                        termInfo.setGradeId(m.getGradeId());
                        termInfo.setPublishName(m.getPublishName());
                        termInfo.setGradeName(m.getGradeName());
                        termInfo.setVolumesId(m.getVolumesId());
                        termInfo.setVolumesName(m.getVolumesName());
                        termInfo.setId(m.getId());
                        // 设置当前选中值
                        if (m.isUse()) {
                            selectedPublish = p;
                            selectedGrade = g;
                            selectedTerm = termInfo;
                        }
                        termInfos.add(termInfo);
                    }
                }
                g.setTermInfos(termInfos);
            }
        }

        // Tells the view to show the selector once the whole tree is built.
        getView().showTips(); // 显示选择器
    }
    public void setSelectedPublish(TextBookPublishInfo selectedPublish) {
        this.selectedPublish = selectedPublish;
    }

    public boolean isPublishListEmpty() {
        // Also true after detachView has set the list to null.
        return publishList == null || publishList.isEmpty();
    }


    public void setSelectedGrade(TextBookGradeInfo selectedGrade) {
        this.selectedGrade = selectedGrade;
    }

    public void setSelectedTerm(TextBookTermInfo selectedTerm) {
        this.selectedTerm = selectedTerm;
    }

    private class TextbookCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        private int requestType;
        public TextbookCallback(int requestType) {
            this.requestType = requestType;
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            // Every response is dropped while getView().isViewFinishing() returns true.
            if (getView().isViewFinishing()) {
                return;
            }
            getView().hideLoading();

            if (requestType == 3019) { // 获取当前教材的editionId
                try{
                    EditionIdAtom resourceInfo = (EditionIdAtom)response.getValue();
                    // An empty edition id falls back to "0", so a chapter request is sent either
                    // way. A null value also falls back to "0".
                    if(resourceInfo == null || StringUtils.isEmpty(resourceInfo.getEditionId())){
                        onSoundUploaded(fallbackEditionId);// 当前英语没有选中，启用默认值：0
                    }else{
                        onSoundUploaded(resourceInfo.getEditionId());
                    }
                }catch (Exception ex){
                    Log.d(tag, ex.getMessage());
                }
            } else if (requestType == 3020) { // 获取当前课本资源
                // The result page is shown before parsing, so it appears even when the value is
                // null or the cast fails.
                getView().showResultPage();
                  try {
                    ChapterInfoDto dto = (ChapterInfoDto) response.getValue();
                    if (dto != null) {
                        // chapterList is cleared only for a non-null value, so a null value keeps
                        // the previous chapters on screen.
                        chapterList.clear();
                        EditionAtom editionAtom = dto.getEdition();
                        List<ChapterInfoAtom> list = dto.getList();
                        if (list != null && list.size() > 0) {
                            chapterList.addAll(list);
                        }
                        if (editionAtom != null) {
                           getView().showMessage(editionAtom.getName());
                        }
                        getView().showChapterList();
                    }
                } catch (Exception ex) {
                    Log.d(tag, ex.getMessage());
                }
            } else if (requestType == 3024) { // 重新选择课本 获取所有课本
                try{
                    List<TextBookInfo> list = (List<TextBookInfo>) response.getValue();
                    // initTree runs inside the try block, so an exception thrown while building
                    // the tree is only logged.
                    initTree(list);
                }catch (Exception ex){
                    Log.d(tag, ex.getMessage());
                }
            } else if (requestType == 3025) { // 修改关联
                try{
                    getView().showRetryDialog();
                }catch (Exception ex){
                    Log.d(tag, ex.getMessage());
                }
            }
        }

        @Override
        public void onError(int status, String errorCode, String errorMessage) {
            if (getView().isViewFinishing()) {
                return;
            }
            getView().hideLoading();

            // A failed selection lookup still loads chapters, using the fallback edition id.
            if (requestType == 3019) { // 获取当前教材的editionId

                onSoundUploaded(fallbackEditionId);// 当前英语没有选中，启用默认值
            } else if (requestType == 3020) {

                // A failed chapter load shows the result page in its empty state. Failures of 3024
                // and 3025 only hide the loading indicator.
                getView().showResultPage();
                getView().updateEmptyState();
            }
        }

        @Override
        public void onStart() {
        }
    }
}
