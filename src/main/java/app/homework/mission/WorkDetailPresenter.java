/*
 * Loads a student's homework detail and downloads its audio for the detail screen.
 * requestWorkDetail goes through HomeWorkApi with request code 1011, and the callback hands the
 * detail to the view. downloadAudio goes through the shared ApiClient and hands the view a File
 * built from the same folder and name. Loading indicators are shown and hidden around both.
 */
package app.homework.mission;

import android.content.Context;

import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.HomeWorkStudentDetail;
import com.elbevik.app.library.network.model.ApiResponseInfo;

import java.io.File;

import api.HomeWorkApi;
import app.network.ApiCallback;
import download.DownloadListener;
import app.data.ToastUtils;
import app.api.ApiClient;
import app.request.CachePresenter;

public class WorkDetailPresenter extends CachePresenter<WorkDetailContract.WorkDetailView>
    implements WorkDetailContract.WorkDetailOps {

    public ApiClient detailService;
    public Context context;
    public HomeWorkApi api;

    public WorkDetailPresenter(WorkDetailContract.WorkDetailView workDetailView,
                               Context context) {
        super(workDetailView);
        this.context = context;
        // Downloads use the ApiClient singleton, while the detail request uses a new HomeWorkApi.
        this.detailService = ApiClient.getInstance();
        this.api = new HomeWorkApi();
    }

    @Override public void start() {
    }

    @Override public void detachView() {
        super.detachView();
    }

    //=====================================数据相关=====================================

    public class WorkDetailCallback<T> extends ApiCallback<ApiResponseInfo<T>> {

        public int requestCode;

        public WorkDetailCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override public void onStart() {
            // Only request 1011 shows a loading message; any code clears it on response or error.
            if (requestCode == 1011) {
                getView().showLoading(context.getString(R.string.common_load_data_start));
            }
        }

        @Override public void onResponse(ApiResponseInfo<T> response) {
            getView().hideLoading();
            if (requestCode == 1011) {
                HomeWorkStudentDetail detail = (HomeWorkStudentDetail) response.getValue();
                getView().showWorkDetail(detail);
            }
        }

        /**
         * Returns false for isShowErrorMsg, and onError itself only hides loading, so this
         * callback shows no message on failure.
         */
        @Override public boolean isShowErrorMsg() {
            return false;
        }

        @Override public void onError(int errorCode, String errorDetail, String errorMsg) {
            getView().hideLoading();
        }
    }

    @Override
    public void requestWorkDetail(String recievedMissionId, String classCode, String userId,
                                  String workId) {
        api.getUserHomeWorkDetailById(tag, recievedMissionId, classCode, userId, workId,
            new WorkDetailCallback<>(1011));
    }

    @Override public void downloadAudio(String audioUrl, final String folder,
                                        final String fileName) {
        detailService.download(tag, audioUrl, folder, fileName, new DownloadListener() {
            @Override public void onProgress(long bytesRead, long contentLength) {
                // Runs on each progress update, so the loading message is shown again with every
                // chunk read.
                getView().showLoading("下载中", false);
            }

            @Override public void onDownloadComplete() {
                getView().hideLoading();
                // The file is rebuilt from the folder and name passed to download, so the view
                // gets the path the download targeted.
                File audioFile = new File(folder, fileName);
                getView().showAudioFile(audioFile);
            }

            @Override public void onError(int errorCode, String errorDetail, String errorMsg) {
                getView().hideLoading();
                // Any download error shows the no-audio message rather than the server's message.
                getView().showCacheData(ToastUtils.ToastType.ERROR,
                    context.getString(R.string.homework_oral_pager_no_audio));
            }
        });
    }
}
