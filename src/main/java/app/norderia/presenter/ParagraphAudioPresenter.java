/*
 * Backs a list screen of English reading passages: it fetches evaluation settings and the items of
 * a chapter, and holds the selected positions. start calls cancel, which requests settings through
 * LoadCallback(3008) and copies the response into AuthStore. start also registers bus handlers for
 * codes 67 and 68 that refresh the list or show the empty state. submitAnswer loads items through
 * LoadCallback(3021), replacing the list. getVoiceSdk returns the fetched settings, or builds them
 * from AuthStore when none are held.
 */
package app.norderia.presenter;

import android.content.Context;
import android.util.Log;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.elbevik.app.klxt.student.norderia.model.DetailParagraphAudio;
import com.elbevik.app.klxt.student.norderia.model.WorkVoiceSDK;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.rxbus.SubscribeConsumer;
import com.elbevik.app.library.rxbus.ThreadMode;
import com.elbevik.evaluation.component.model.WarrantEntity;

import app.network.ApiCallback;
import app.norderia.api.NordeRiaApi;
import app.evaluation2.AuthStore;
import app.data.UserStore;
import app.request.CachePresenter;
import app.api.ApiClient;
import app.subject.SubjectType;

import java.util.ArrayList;
import java.util.List;

/**
 * 课文朗读列表界面P
 */
public class ParagraphAudioPresenter extends CachePresenter<SubmitContract.View> implements SubmitContract.Presenter {
    private NordeRiaApi model;
    private List<MultiItemEntity> items;
    private Context context;
    /**
     * Read once at construction and used as the user id for the settings request.
     */
    private String userCode;
    private List<DetailParagraphAudio> audioList;//课文
    private WorkVoiceSDK<WarrantEntity> voiceSdk;
    private boolean emptyAudioList;//内容是否为空
    /**
     * -1 means no passage is selected.
     */
    private int selectPosition; //选中的ParagraphAudio
    /**
     * -1 means no chapter is selected.
     */
    private int selectParentPosition; //目录

    public ParagraphAudioPresenter(SubmitContract.View view, Context context) {
        super(view);
        this.items = new ArrayList<>();
        this.audioList = new ArrayList<>();
        this.emptyAudioList = false;
        this.selectPosition = -1;
        this.selectParentPosition = -1;
        this.context = context;
        this.model = new NordeRiaApi();
        this.userCode = UserStore.getUserId(context);
    }

    /**
     * Lists are cleared and set to null, so getItems returns null after this. Late network
     * callbacks rely on the isViewFinishing check before touching them. This also drops both bus
     * subscriptions made in start().
     */
    @Override
    public void detachView() {
        if (null != items) {
            items.clear();
            items = null;
        }
        if (null != audioList) {
            audioList.clear();
            audioList = null;
        }
        RxBus.getInstance().unRegister(this);
        super.detachView();
    }

    public List<MultiItemEntity> getItems() {
        return items;
    }

    /**
     * Built lazily from AuthStore when no response has set voiceSdk. A child user gets
     * isOffChildEvaluation 0, which EnglishQuestionPresenter turns back into setChild(1).
     */
    public WorkVoiceSDK<WarrantEntity> getVoiceSdk() {
        if (null == voiceSdk) {
            voiceSdk = new WorkVoiceSDK<WarrantEntity>();
            voiceSdk.setVoiceSDK(AuthStore.getEnglishEngineType());
            voiceSdk.setChineseVoiceSDK(AuthStore.getChineseEngineType());
            voiceSdk.setIsOffChildEvaluation(AuthStore.isChild() ? 0 : 1);
            voiceSdk.setSDKAudioUrlUpload(AuthStore.getUploadTypes());
            WarrantEntity warrantEntity = AuthStore.getWarrant();
            voiceSdk.setParameter(warrantEntity);
        }
        return voiceSdk;
    }

    public boolean isEmptyAudioList() {
        return emptyAudioList;
    }

    private void setEmptyAudioList(boolean isEmpityAudioList) {
        emptyAudioList = isEmpityAudioList;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public int getSelectParentPosition() {
        return selectParentPosition;
    }

    public void setSelectParentPosition(int selectParentPosition) {
        this.selectParentPosition = selectParentPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public void setItems(List<MultiItemEntity> items) {
        this.items = items;
    }

    @Override
    public void submitAnswer(String userCode, String editionId, String chapterId, int subject) {
        //根据课本id、章节id显示对应章节下所有课文
        model.getBookChapterListAndQuestionList(tag, userCode, editionId, chapterId, subject, new LoadCallback<>(3021));
    }

    @Override
    public void start() {

        // Despite its name, cancel issues the settings request.
        cancel();

        // Both handlers use this presenter as key, so the single unRegister in detachView removes
        // them; the Boolean payload is ignored.
        RxBus.getInstance().register(this, 67, ThreadMode.MAIN, Boolean.class, new SubscribeConsumer<Boolean>() {
            @Override
            public void acceptData(Boolean aBoolean) throws Exception {
                getView().refreshList();
            }
        });
        RxBus.getInstance().register(this, 68, ThreadMode.MAIN, Boolean.class, new SubscribeConsumer<Boolean>() {
            @Override
            public void acceptData(Boolean aBoolean) throws Exception {
                getView().showEmpty();
            }
        });

    }


    @Override
    public void cancel() {
        // The Gson TypeToken carries the full generic response type, which plain class objects
        // cannot express.
        ApiClient.getInstance().getWorkVoiceSDK(tag, SubjectType.ENGLISH.getValue(), userCode, new TypeToken<ApiResponseInfo<WorkVoiceSDK<WarrantEntity>>>() {

        }, new ParagraphAudioPresenter.LoadCallback<WorkVoiceSDK<WarrantEntity>>(3008));
    }

    public class LoadCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        private int requestType;

        public LoadCallback(int requestType) {
            this.requestType = requestType;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            // Skipped once the view is finishing, because items may already be null.
            if (getView().isViewFinishing()) {
                return;
            }

            getView().hideLoading();
            getView().dismissProgress();

            if (requestType == 3021) {
                try {
                    // This local list shadows the field. Items are replaced only when the response
                    // has entries, otherwise the old items stay and showContent is not called.
                    List<MultiItemEntity> audioList = (List<MultiItemEntity>) response.getValue();
                    if (null != audioList && audioList.size() > 0) {
                        items.clear();
                        items.addAll(audioList);

                        getView().showContent();
                    }
                } catch (Exception e) {
                    Log.d(tag, e.getMessage());
                }
            } else if (requestType == 3008) {
                try {
                    // If the cast throws, voiceSdk keeps its previous value. A null value sets it
                    // to null, so getVoiceSdk later rebuilds it from AuthStore.
                    voiceSdk = (WorkVoiceSDK<WarrantEntity>)response.getValue();
                } catch (Exception e) {
                    Log.e(tag, e.getMessage());
                }
                if (null != voiceSdk) {
                    // A value of 0 means child evaluation, the same mapping getVoiceSdk uses in
                    // reverse.
                    AuthStore.setChild(voiceSdk.getIsOffChildEvaluation() == 0);
                    AuthStore.setEnglishEngineType(voiceSdk.getVoiceSDK());
                    AuthStore.setChineseEngineType(voiceSdk.getChineseVoiceSDK());
                    AuthStore.setUploadTypes(voiceSdk.getSDKAudioUrlUpload());

                    final WarrantEntity warrantEntity = voiceSdk.getParameter();
                    // saveWarrant is called only for a non-null warrant, so a response without one
                    // does not save over the stored warrant.
                    if (null != warrantEntity) {
                        AuthStore.saveWarrant(warrantEntity);
                    }
                }
            }
        }

        /**
         * Both request types only hide the indicators on error; no message is shown and no state
         * changes.
         */
        @Override
        public void onError(int errorCode, String errorDetail, String msg) {
            if (getView().isViewFinishing()) {
                return;
            }

            getView().hideLoading();
            getView().dismissProgress();
        }
    }
}
