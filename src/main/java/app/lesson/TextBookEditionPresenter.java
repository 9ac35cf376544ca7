/*
 * Loads the book-edition tree for a grade class through LessonApi and keeps the first result's
 * level-one items for the view's list. start registers bus channels 38, 39 and 40, which
 * BookEditionPresenter posts to after an edition detail reply. Each of them reloads the editions
 * for the posted code with the user id from the last loadBookEditions call. A successful reply
 * also posts the first result's grade name and code on channel 52, and the start and response
 * callbacks do nothing while the view reports itself inactive.
 */
package app.lesson;

import android.content.Context;

import app.api.LessonApi;
import app.network.ApiCallback;
import app.request.CachePresenter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.rxbus.RxBus;
import com.elbevik.app.library.rxbus.SubscribeConsumer;
import com.elbevik.app.library.rxbus.ThreadMode;
import com.elbevik.app.library.rxbus.entity.RxBusMessage;
import com.elbevik.app.tbkt.model.TextBookInfoDto;
import com.elbevik.app.tbkt.model.TextBookLevelOne;

import java.util.ArrayList;
import java.util.List;

/**
 * 版本列表
 */

public class TextBookEditionPresenter extends CachePresenter<TextBookEditionContract.View> implements TextBookEditionContract.Presenter {

    LessonApi model;
    /**
     * Holds only the class items of the first returned DTO; it is cleared at the start of each
     * reply and on detach.
     */
    private List<MultiItemEntity> bookEditions = new ArrayList<>();
    private final Context context;
    /**
     * Set by loadBookEditions and reused by the bus handlers, so a bus event before any load sends
     * a null user id.
     */
    private String userId;
    /**
     * Grade code of the first DTO in the latest non-empty reply; an empty reply leaves the
     * previous value.
     */
    private String gradeCode;

    public TextBookEditionPresenter(TextBookEditionContract.View view, Context context) {
        super(view);
        this.context = context;
        model = new LessonApi();
    }

    @Override
    public void detachView() {
        RxBus.getInstance().unRegister(this);
        if (bookEditions != null) {
            bookEditions.clear();
        }
        super.detachView();
    }

    @Override
    public void start() {
        registerRxBus();
    }

    @Override
    public void loadBookEditions(String userId, String gradeClassId) {
        this.userId = userId;
        model.getBookEditions(tag, userId, gradeClassId, new TextBookEditionCallback<List<TextBookInfoDto>>(36865));
    }

    public List<MultiItemEntity> getBookEditions() {
        return bookEditions;
    }

    public void setBookEditions(List<MultiItemEntity> bookEditions) {
        this.bookEditions = bookEditions;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public class TextBookEditionCallback<T> extends ApiCallback<ApiResponseInfo<T>> {
        private final int requestCode;

        TextBookEditionCallback(int requestCode) {
            this.requestCode = requestCode;
        }


        @Override
        public void onStart() {
            // Both start and response return early when the view is inactive, while onError runs
            // without this check.
            if (!getView().isActive()) {
                return;
            }
            if (requestCode == 36865) {
                getView().showEditionLoading();
            }
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            if (!getView().isActive()) {
                return;
            }
            if (requestCode == 36865) {
                // Clearing before the empty check means an empty reply leaves the list empty and
                // only hides the loading indicator.
                bookEditions.clear();
                List<TextBookInfoDto> datas = (List<TextBookInfoDto>) response.getValue();
                if (isEmptyEdition(datas)) {
                    getView().hideEditionLoading();
                    return;
                }
                TextBookInfoDto textBookInfoDto= datas.get(0);
                RxBusMessage rxBusMessage = new RxBusMessage();
                rxBusMessage.setName(textBookInfoDto.getGradeName());
                rxBusMessage.setId(textBookInfoDto.getGradeCode());
                // The grade name goes in the message name and the grade code in its id.
                RxBus.getInstance().post(52, rxBusMessage);

                gradeCode = textBookInfoDto.getGradeCode();
                final List<TextBookLevelOne> textBookLevelOnes = textBookInfoDto.getClassItems();
                bookEditions.addAll(textBookLevelOnes);
                getView().hideEditionLoading();
                getView().showBookInfo(textBookInfoDto);
            }
        }

        @Override
        public void onError(int errorCode, String errorDetail, String errorMsg) {
            // Every error hides the general loading state; only the edition request also hides its
            // own indicator.
            getView().hideLoading();
            if (requestCode == 36865) {
                getView().hideEditionLoading();
            }
        }
    }


    private void registerRxBus() {
        RxBus.getInstance().register(this, 38, ThreadMode.MAIN, String.class, new SubscribeConsumer<String>() {
            @Override
            public void acceptData(String code) {
                getView().showSelectedEdition(code);
                // The posted code goes in as the gradeClassId argument, after the view marks it as
                // selected.
                loadBookEditions(userId, code);
            }
        });

        RxBus.getInstance().register(this, 39, ThreadMode.MAIN, String.class, new SubscribeConsumer<String>() {
            @Override
            public void acceptData(String code) {
                getView().showSelectedEdition(code);
                loadBookEditions(userId, code);
            }
        });

        RxBus.getInstance().register(this, 40, ThreadMode.MAIN, String.class, new SubscribeConsumer<String>() {
            @Override
            public void acceptData(String code) {
                getView().showSelectedEdition(code);
                loadBookEditions(userId, code);
            }
        });
    }

    /**
     * True for a null or empty list, or when the first DTO has null or no class items; later DTOs
     * are not checked.
     */
    private boolean isEmptyEdition(List<TextBookInfoDto> datas) {
        return datas == null || datas.size() == 0 || datas.get(0).getClassItems() == null || datas.get(0).getClassItems().size() == 0;
    }

}
