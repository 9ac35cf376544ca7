/*
 * Links the user to third-party platform accounts through AccountApi. loadBindInfo, bindThirdPart
 * and unbindThirdPart each send one request with a BindCallback tagged 2015, 2014 or 2016, and
 * that code decides which view method the reply reaches. No loader is shown when a request starts,
 * though every reply hides one, and every failure shows the server's error data in an error toast.
 */
package app.account.presenter;

import android.content.Context;

import app.account.api.AccountApi;
import app.data.ToastUtils;
import app.data.UserStore;
import app.network.ApiCallback;
import app.request.CachePresenter;

import com.elbevik.app.klxt.student.account.model.ThirdPartBindAtom;
import com.elbevik.app.library.network.model.ApiResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class ThirdPartBindPresenter extends CachePresenter<ThirdPartBindContract.View>
        implements ThirdPartBindContract.Presenter {

    public AccountApi userApi;

    public Context context;

    public ThirdPartBindPresenter(ThirdPartBindContract.View view, Context mContext) {
        super(view);
        context = mContext;
        userApi = new AccountApi();
    }


    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void start() {
    }

    @Override
    public void loadBindInfo(String userid) {
        userApi.getBindUnionIdState(tag, userid,
                new BindCallback<ThirdPartBindAtom>(2015));
    }

    /**
     * Builds a one-element list holding the stored user id, read from UserStore at call time
     * rather than taken from any argument.
     */
    public final List<String> buildPlatformList() {
        List<String> platformList = new ArrayList<String>();

        String userID = UserStore.getUserId(context);

        platformList.add(userID);
        return platformList;
    }

    @Override
    public void bindThirdPart(String phone, String unionID, String openId, String platformId,
                              String platform) {
        // The platform list sent with a bind comes from UserStore, not from the phone or ids
        // passed in.
        userApi.bindUnionId(tag, phone, unionID, openId, platformId, platform, buildPlatformList(),
                new BindCallback<String>(2014));
    }

    @Override
    public void unbindThirdPart(String userId, String platform) {
        userApi.unbindUnionId(tag, userId, platform,
                new BindCallback<String>(2016));
    }

    public class BindCallback<T> extends ApiCallback<ApiResponseInfo<T>> {

        public int requestCode;

        public BindCallback(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onResponse(ApiResponseInfo<T> response) {
            getView().hideLoading();

            if (requestCode == 2015) {
                // For 2015 the value is cast to ThirdPartBindAtom and passed on as is, null
                // included.
                ThirdPartBindAtom thirdPartBindAtom = (ThirdPartBindAtom) response.getValue();
                getView().showBindInfo(thirdPartBindAtom);
            } else if (requestCode == 2014) {
                getView().onBindSuccess();
            } else if (requestCode == 2016) {
                getView().onUnbindSuccess();
            }
        }

        /**
         * On error, loading is hidden and the error message is shown.
         */
        @Override
        public void onError(int errorCode, String errorMsg, String errorData) {
            getView().hideLoading();
            // errorData, not errorMsg, is the text put in the toast.
            getView().showCacheData(ToastUtils.ToastType.ERROR2, errorData);
        }
    }

}
