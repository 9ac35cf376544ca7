package app.network;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;

/**
 * 网络请求回调
 */
public abstract class ApiCallback<T> implements ParsedRequestListener<T> {

    public void onStart() {
    }

    @Override
    public abstract void onResponse(T response);

    public void onError(int errorCode, String errorDetail, String errorMsg) {
    }

    /**
     * A request that got no usable answer, passed on as onError(code, detail, body).
     */
    @Override
    public void onError(ANError anError) {
        onError(anError.getErrorCode(), anError.getErrorDetail(), anError.getErrorBody());
    }

    public void onFinish() {
    }

    /**
     * Whether a network error is shown to the user as a toast.
     */
    public boolean isShowErrorMsg() {
        return true;
    }
}
