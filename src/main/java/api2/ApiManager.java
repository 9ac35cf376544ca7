/*
 * Wraps the AndroidNetworking library behind one shared instance that builds GET, POST, multipart
 * upload and file download requests. It runs them synchronously or asynchronously and routes each
 * outcome to caller callbacks. init must run first: it stores the Application and debug flag that
 * the other methods read, and it installs the JSON parser factory and logging. Most request
 * methods pass the URL through appendVersion, attach a timing listener when debug is on, then
 * either return a parsed ApiResponseInfo or hand the result to handleResponse and handleError.
 * Where a method checks the outcome itself, a failed call, or in handleResponse a reply whose
 * result code is not 1, goes to reportError, which posts a JSON summary back to the server through
 * post.
 */
package api2;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ANResponse;
import com.androidnetworking.common.ConnectionQuality;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interceptors.HttpLoggingInterceptor;
import com.androidnetworking.interfaces.AnalyticsListener;
import com.androidnetworking.interfaces.ConnectionQualityChangeListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.google.gson.reflect.TypeToken;
import com.elbevik.app.library.network.R;
import com.elbevik.app.library.network.model.ApiResponseInfo;
import com.elbevik.app.library.network.model.RequestParam;
import com.elbevik.app.library.support.widget.toast.StyledToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.network.ApiCallback;
import callback.ApiUploadListener;
import download.DownloadListener;

import okhttp3.OkHttpClient;

import json.JsonParams;

import json.JsonParserFactory;

import app.ui.util.DensityUtils;

/**
 * Holds no per-request state: each method builds a fresh ANRequest, so calls share only the
 * application and debug fields set by init.
 */
public class ApiManager {

    /**
     * Used as the log tag and also as the request tag of error reports in reportError, so
     * cancel(TAG) would also cancel any report still pending.
     */
    public static final String TAG = "ApiManager";
    /**
     * Prefix for the error-report endpoint built in reportError; that report URL still passes
     * through appendVersion inside postWithBody.
     */
    public static final String BASE_URL = "https://api.campus.example/v1/rat/";
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    public static volatile ApiManager instance = null;

    /**
     * Set only by init and read by appendVersion, reportError and showToast, so init must run
     * before any request is sent.
     */
    public Application application;
    /**
     * When true, init enables body-level logging and every request method attaches a listener that
     * logs duration, bytes sent and received, and cache use.
     */
    public boolean debug;

    /**
     * 单例
     */
    public static ApiManager getInstance() {
        // The first check skips the lock once the instance exists; the second check inside the
        // lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null) {
                    instance = new ApiManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param application Application
     */
    public void init(Application application, boolean debug) {
        this.application = application;
        this.debug = debug;

        // Initializes the library with the application context; the logging, parser and listener
        // calls that follow configure that library-wide state.
        AndroidNetworking.initialize(application.getApplicationContext());

        //开启日志
        if (debug) {
            // BODY level logs full request and response bodies, so it is turned on only when debug
            // is true.
            AndroidNetworking.enableLogging(HttpLoggingInterceptor.Level.BODY);
        }

        //自定义Json解析
        AndroidNetworking.setParserFactory(new JsonParserFactory());

        //检查网络速度
        AndroidNetworking.setConnectionQualityChangeListener(new ConnectionQualityChangeListener() {
            // Library-wide listener that only logs each change in measured connection quality and
            // bandwidth, whether or not debug is set.
            @Override
            public void onChange(ConnectionQuality currentConnectionQuality, int currentBandwidth) {
                Log.d(TAG, "onChange: currentConnectionQuality : " + currentConnectionQuality + " currentBandwidth : " + currentBandwidth);
            }
        });
    }

    /**
     * 重定义Get请求(同步请求)
     *
     * @param tag     请求标记
     * @param url     请求URL
     * @param headers 请求头
     * @return String
     */
    public String getStringSync(String tag, String url, HashMap<String, String> headers, TypeToken<String> typeToken) {
        // Blocks the calling thread through executeForString; the result is the raw body text, or
        // null when the request fails or throws.
        String urlNew = appendVersion(url);
        ANRequest.GetRequestBuilder requestBuilder = AndroidNetworking.get(urlNew).setTag(tag).setPriority(Priority.HIGH);
        if (headers != null && headers.size() > 0) {
            requestBuilder.addHeaders(headers);
        }

        // The timing listener is set on the built ANRequest rather than on the builder, so it is
        // attached after build in every method here.
        ANRequest request = requestBuilder.build();
        if (debug) {
            request.setAnalyticsListener(new AnalyticsListener() {
                @Override
                public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {
                    Log.d(TAG, "------------------------------------------------------------------------------------------------------------------------------------");
                    Log.d(TAG, " timeTakenInMillis : " + timeTakenInMillis + " bytesSent : " + bytesSent + " bytesReceived : " + bytesReceived + " isFromCache : " + isFromCache);
                }
            });
        }
        String stringBody = null;
        try {
            // A non-success response only triggers a report; stringBody stays null, so callers see
            // the same null for an HTTP failure and for a thrown exception.
            ANResponse<String> responseStr = request.executeForString();
            if (responseStr.isSuccess()) {
                stringBody = responseStr.getResult();
            } else {
                ANError anError = responseStr.getError();
                reportError(urlNew, null, anError.getErrorCode(), anError.getErrorBody(), anError.getErrorDetail());
            }
        } catch (Exception e) {
        }

        return stringBody;
    }

    /**
     * 上传(同步请求)
     *
     * @param tag
     * @param url
     * @param headers
     * @param paramsMap
     * @param fileMap
     * @return
     */
    public <T> ApiResponseInfo<T> uploadForResult(String tag, String url, HashMap<String, String> headers, HashMap<String, String> paramsMap, HashMap<String, File> fileMap, TypeToken<ApiResponseInfo<T>> typeToken, ApiUploadListener<ApiResponseInfo<T>> apiUploadListener) {
        // Packs the arguments into a RequestParam so uploadSync shares one parameter shape with
        // executeRequest; a timeout of 0 means OkHttp applies no connect, read or write limit.
        RequestParam<T> param = new RequestParam<>();
        param.setUrl(url);
        param.setHeaderMap(headers);
        param.setParamMap(paramsMap);
        param.setUploadFileMap(fileMap);
        param.setTimeout(0);
        param.setTypeToken(typeToken);
        param.setApiUploadListener(apiUploadListener);

        // Unlike uploadWithFiles, no file list or error-tip flag is set, and the URL is not
        // versioned because uploadSync does not call appendVersion.
        return uploadSync(tag, param);
    }

    /**
     * 上传(同步请求)
     *
     * @param param
     * @return
     */
    public <T> ApiResponseInfo<T> uploadSync(String tag, RequestParam<T> param) {
        // A fresh client per call carries the per-request timeout from param; for example
        // getTimeout() of 30 gives 30-second connect, read and write limits.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(param.getTimeout(), TimeUnit.SECONDS)
                .readTimeout(param.getTimeout(), TimeUnit.SECONDS)
                .writeTimeout(param.getTimeout(), TimeUnit.SECONDS)
                .build();

        // The URL is used as given, and each call creates its own single-thread executor for this
        // request.
        ANRequest.MultiPartBuilder requestBuilder = AndroidNetworking.upload(param.getUrl()).setTag(tag)
                .setPriority(Priority.MEDIUM)
                .setExecutor(Executors.newSingleThreadExecutor())
                .setOkHttpClient(client);
        // Headers, text parts and file parts are each added only when their map has entries; a
        // null or empty map adds nothing.
        if (param.getHeaderMap() != null && param.getHeaderMap().size() > 0) {
            requestBuilder.addHeaders(param.getHeaderMap());
        }
        if (param.getParamMap() != null && param.getParamMap().size() > 0) {
            requestBuilder.addMultipartParameter(param.getParamMap());
        }
        if (param.getUploadFileMap() != null && param.getUploadFileMap().size() > 0) {
            requestBuilder.addMultipartFile(param.getUploadFileMap());
        }

        ANRequest request = requestBuilder.build();

        if (debug) {
            request = request.setAnalyticsListener(new AnalyticsListener() {
                @Override
                public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {
                    Log.d(TAG, "------------------------------------------------------------------------------------------------------------------------------------");
                    Log.d(TAG, " timeTakenInMillis : " + timeTakenInMillis + " bytesSent : " + bytesSent + " bytesReceived : " + bytesReceived + " isFromCache : " + isFromCache);
                }
            });
        }

        // onStart fires before the progress listener is set, and only when a listener exists; each
        // progress event rereads the listener from param.
        final ApiUploadListener<ApiResponseInfo<T>> apiUploadListener = param.getApiUploadListener();
        if (apiUploadListener != null) {
            apiUploadListener.onStart();
            request.setUploadProgressListener(new UploadProgressListener() {
                @Override
                public void onProgress(long bytesUploaded, long totalBytes) {
                    if (param.getApiUploadListener() != null) {
                        param.getApiUploadListener().onProgress(bytesUploaded, totalBytes);
                    }
                }
            });
        }

        ApiResponseInfo<T> apiResponseInfo = null;
        try {
            // Blocks and parses with the supplied TypeToken through the parser factory installed
            // by init.
            ANResponse<ApiResponseInfo<T>> responseStr = request.executeForParsed(param.getTypeToken());
            if (responseStr.isSuccess()) {
                apiResponseInfo = responseStr.getResult();
            } else {
                // On failure a new ApiResponseInfo carries the library error code and detail, so
                // callers get a non-null object; only a thrown exception leaves the result null.
                ANError anError = responseStr.getError();
                apiResponseInfo = new ApiResponseInfo<>();
                apiResponseInfo.setResultCode(anError.getErrorCode());
                apiResponseInfo.setResultMessage(anError.getErrorDetail());
                reportError(param.getUrl(), param.getParamMap(), anError.getErrorCode(), anError.getErrorBody(), anError.getErrorDetail());
            }
        } catch (Exception e) {

        }

        // The listener receives only onStart and progress here; the result code is not checked, so
        // a reply whose code is not 1 is returned as it is without a report.
        return apiResponseInfo;
    }

    /**
     * 重定义download下载方法
     *
     * @param tag       请求标记
     * @param url       请求URL
     * @param dirPath   文件保存文件夹
     * @param fileName  文件保存名字
     * @param headers   请求头
     * @param listener  下载进度回调
     */
    public void download(String tag, String url, String dirPath, String fileName, HashMap<String, String> headers, DownloadListener listener) {
        // Download client uses fixed 15-minute connect, read and write timeouts, independent of
        // any RequestParam.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(15, TimeUnit.MINUTES)
                .readTimeout(15, TimeUnit.MINUTES)
                .writeTimeout(15, TimeUnit.MINUTES)
                .build();

        // The URL is used without appendVersion; the library writes the body to fileName inside
        // dirPath.
        ANRequest.DownloadBuilder requestBuilder = AndroidNetworking.download(url, dirPath, fileName)
                .setTag(tag)
                .setPriority(Priority.MEDIUM)
                .setOkHttpClient(client);
        if (headers != null && headers.size() > 0) {
            requestBuilder.addHeaders(headers);
        }

        ANRequest request = requestBuilder.build();
        if (debug) {
            request = request.setAnalyticsListener(new AnalyticsListener() {
                @Override
                public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {
                    Log.d(TAG, "------------------------------------------------------------------------------------------------------------------------------------");
                    Log.d(TAG, " timeTakenInMillis : " + timeTakenInMillis + " bytesSent : " + bytesSent + " bytesReceived : " + bytesReceived + " isFromCache : " + isFromCache);
                }
            });
        }

        // The same listener serves for progress and completion; with a null listener the request
        // is built but never started, so nothing downloads.
        if (listener != null) {
            request.setDownloadProgressListener(listener);
            //下载
            request.startDownload(listener);
        }
    }

    /**
     * 重定义get回调请求(异步请求)
     *
     * @param tag      请求标记
     * @param url      请求URL
     * @param headers  请求头
     * @param callback 请求回调
     */
    public <T> void getWithCallback(final String tag, final String url, HashMap<String, String> headers, TypeToken<ApiResponseInfo<T>> typeToken, final ApiCallback<ApiResponseInfo<T>> callback) {
        // The versioned URL is kept final so the anonymous listener can log it and pass it to
        // reportError.
        final String urlNew = appendVersion(url);
        ANRequest.GetRequestBuilder requestBuilder = AndroidNetworking.get(urlNew).setTag(tag).setPriority(Priority.HIGH);
        if (headers != null && headers.size() > 0) {
            requestBuilder.addHeaders(headers);
        }

        ANRequest request = requestBuilder.build();
        if (debug) {
            request.setAnalyticsListener(new AnalyticsListener() {
                @Override
                public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {
                    Log.d(TAG, "------------------------------------------------------------------------------------------------------------------------------------");
                    Log.d(TAG, " timeTakenInMillis : " + timeTakenInMillis + " bytesSent : " + bytesSent + " bytesReceived : " + bytesReceived + " isFromCache : " + isFromCache);
                }
            });
        }

        // onStart runs on the caller's thread before the request is queued, and only when a
        // callback is present.
        if (callback != null) {
            callback.onStart();
        }
        request.getAsParsed(typeToken, new ParsedRequestListener<ApiResponseInfo<T>>() {
            @Override
            public void onResponse(ApiResponseInfo<T> response) {
                // Logs every parsed response, whether or not debug is set.
                Log.d(TAG, urlNew + "：" + String.valueOf(response));

                if (callback != null) {
                    // handleResponse judges success by result code, so a reply that parsed fine
                    // may still reach the callback's onError.
                    handleResponse(urlNew, null, response, callback);
                }
            }

            @Override
            public void onError(ANError anError) {
                Log.d(TAG, urlNew + "：" + anError.toString());

                if (callback != null) {
                    // handleError runs first and, when the callback shows error messages, may
                    // toast and calls onFinish, so onFinish can arrive before onError; the report
                    // is sent only when a callback exists.
                    handleError(anError, callback);
                    callback.onError(anError);
                    reportError(urlNew, null, anError.getErrorCode(), anError.getErrorBody(), anError.getErrorDetail());
                }
            }
        });
    }

    /**
     * 重定义Get请求(异步请求)
     *
     * @param tag      请求标记
     * @param url      请求URL
     * @param headers  请求头
     * @param callback 请求回调
     */
    public <T> void getAsync(String tag, String url, HashMap<String, String> headers, TypeToken<T> typeToken, ApiCallback<T> callback) {
        // The callback is handed straight to the library as its parsed listener, so no onStart,
        // result-code check, onFinish or error report happens here, and T is the whole response
        // type.
        String urlNew = appendVersion(url);
        ANRequest.GetRequestBuilder requestBuilder = AndroidNetworking.get(urlNew).setTag(tag).setPriority(Priority.HIGH);
        if (headers != null && headers.size() > 0) {
            requestBuilder.addHeaders(headers);
        }

        ANRequest request = requestBuilder.build();
        if (debug) {
            request.setAnalyticsListener(new AnalyticsListener() {
                @Override
                public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {
                    Log.d(TAG, "------------------------------------------------------------------------------------------------------------------------------------");
                    Log.d(TAG, " timeTakenInMillis : " + timeTakenInMillis + " bytesSent : " + bytesSent + " bytesReceived : " + bytesReceived + " isFromCache : " + isFromCache);
                }
            });
        }

        request.getAsParsed(typeToken, callback);
    }

    /**
     * 重定义Post请求(异步请求，返回ApiResponseInfo)
     *
     * @param tag      请求标记
     * @param url      请求URL
     * @param headers  请求头
     * @param paramMap Post请求内容
     * @param callback 请求回调
     */
    public <T> void post(String tag, String url, HashMap<String, String> headers, HashMap<String, String> paramMap, TypeToken<ApiResponseInfo<T>> typeToken, final ApiCallback<ApiResponseInfo<T>> callback) {
        // Delegates with a null body, so only form parameters are sent; reportError uses this
        // method with a null callback.
        postWithBody(tag, url, headers, paramMap, null, typeToken, callback);
    }

    /**
     * The callback may be null: both listener branches then do nothing, which keeps a failing
     * error report from triggering another report.
     */
    public <T> void postWithBody(String tag, String url, HashMap<String, String> headers, final HashMap<String, String> paramMap, String body, TypeToken<ApiResponseInfo<T>> typeToken, final ApiCallback<ApiResponseInfo<T>> callback) {
        final String urlNew = appendVersion(url);
        ANRequest.PostRequestBuilder requestBuilder = AndroidNetworking.post(urlNew).setTag(tag).setPriority(Priority.HIGH);
        if (headers != null && headers.size() > 0) {
            requestBuilder.addHeaders(headers);
        }
        if (paramMap != null && paramMap.size() > 0) {
            requestBuilder.addBodyParameter(paramMap);
        }
        // A non-null body is sent as a JSON string with the JSON content type set both as a header
        // and as the content type; form parameters added above also stay on the builder.
        if (body != null) {
            requestBuilder.addHeaders("Content-Type", "application/json; charset=utf-8");
            requestBuilder.addStringBody(body);
            requestBuilder.setContentType("application/json; charset=utf-8");
        }

        ANRequest request = requestBuilder.build();
        if (debug) {
            request.setAnalyticsListener(new AnalyticsListener() {
                @Override
                public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {
                    Log.d(TAG, "------------------------------------------------------------------------------------------------------------------------------------");
                    Log.d(TAG, " timeTakenInMillis : " + timeTakenInMillis + " bytesSent : " + bytesSent + " bytesReceived : " + bytesReceived + " isFromCache : " + isFromCache);
                }
            });
        }

        if (callback != null) {
            callback.onStart();
        }
        request.getAsParsed(typeToken, new ParsedRequestListener<ApiResponseInfo<T>>() {
            @Override
            public void onResponse(ApiResponseInfo<T> response) {
                if (callback != null) {
                    handleResponse(urlNew, paramMap, response, callback);
                }
            }

            @Override
            public void onError(ANError anError) {
                if (callback != null) {
                    // Same order as getWithCallback: handleError, then onError, then reportError,
                    // here with the posted parameters included in the report.
                    handleError(anError, callback);
                    callback.onError(anError);
                    reportError(urlNew, paramMap, anError.getErrorCode(), anError.getErrorBody(), anError.getErrorDetail());
                }
            }
        });
    }

    /**
     * 重定义Post请求，使用指定的client
     *
     * @param tag
     * @param url
     * @param client
     * @param headers
     * @param paramMap
     * @param typeToken
     * @param callback
     * @param <T>
     */
    public <T> void postWithClient(String tag, String url, OkHttpClient client, HashMap<String, String> headers, final HashMap<String, String> paramMap, TypeToken<ApiResponseInfo<T>> typeToken, final ApiCallback<ApiResponseInfo<T>> callback) {
        // Same flow as postWithBody without a string body, but the request runs on the caller's
        // OkHttpClient, so that client's timeouts and settings apply.
        final String urlNew = appendVersion(url);
        ANRequest.PostRequestBuilder requestBuilder = AndroidNetworking.post(urlNew)
                .setTag(tag)
                .setPriority(Priority.HIGH)
                .setOkHttpClient(client);
        if (headers != null && headers.size() > 0) {
            requestBuilder.addHeaders(headers);
        }
        if (paramMap != null && paramMap.size() > 0) {
            requestBuilder.addBodyParameter(paramMap);
        }

        ANRequest request = requestBuilder.build();
        if (debug) {
            request.setAnalyticsListener(new AnalyticsListener() {
                @Override
                public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {
                    Log.d(TAG, "------------------------------------------------------------------------------------------------------------------------------------");
                    Log.d(TAG, " timeTakenInMillis : " + timeTakenInMillis + " bytesSent : " + bytesSent + " bytesReceived : " + bytesReceived + " isFromCache : " + isFromCache);
                }
            });
        }

        if (callback != null) {
            callback.onStart();
        }
        request.getAsParsed(typeToken, new ParsedRequestListener<ApiResponseInfo<T>>() {
            @Override
            public void onResponse(ApiResponseInfo<T> response) {
                if (callback != null) {
                    handleResponse(urlNew, paramMap, response, callback);
                }
            }

            @Override
            public void onError(ANError anError) {
                if (callback != null) {
                    handleError(anError, callback);
                    callback.onError(anError);
                    reportError(urlNew, paramMap, anError.getErrorCode(), anError.getErrorBody(), anError.getErrorDetail());
                }
            }
        });
    }

    /**
     * 重定义Post请求(异步请求)
     *
     * @param tag      请求标记
     * @param url      请求URL
     * @param headers  请求头
     * @param paramMap Post请求内容
     * @param callback 请求回调
     */
    public <T> void postAsync(String tag, String url, HashMap<String, String> headers, HashMap<String, String> paramMap, TypeToken<T> typeToken, ApiCallback<T> callback) {
        // Like getAsync, the callback is the raw library listener: no onStart, result-code check,
        // onFinish or error report.
        ANRequest.PostRequestBuilder requestBuilder = AndroidNetworking.post(appendVersion(url)).setTag(tag).setPriority(Priority.HIGH);
        if (headers != null && headers.size() > 0) {
            requestBuilder.addHeaders(headers);
        }
        if (paramMap != null && paramMap.size() > 0) {
            requestBuilder.addBodyParameter(paramMap);
        }

        ANRequest request = requestBuilder.build();
        if (debug) {
            request.setAnalyticsListener(new AnalyticsListener() {
                @Override
                public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {
                    Log.d(TAG, "------------------------------------------------------------------------------------------------------------------------------------");
                    Log.d(TAG, " timeTakenInMillis : " + timeTakenInMillis + " bytesSent : " + bytesSent + " bytesReceived : " + bytesReceived + " isFromCache : " + isFromCache);
                }
            });
        }

        request.getAsParsed(typeToken, callback);
    }

    /**
     * 重定义Post请求(异步请求)
     *
     * @param tag      请求标记
     * @param url      请求URL
     * @param headers  请求头
     * @param paramMap Post请求内容
     * @param callback 请求回调
     */
    public <T> void postWithCallback(String tag, String url, HashMap<String, String> headers, HashMap<String, String> paramMap, TypeToken<T> typeToken, final ApiCallback callback) {
        // Wraps a raw ApiCallback so onStart fires first, then onResponse gets the parsed T
        // unchecked or onError gets the ANError; nothing is reported and handleError is not used,
        // so no toast appears.
        ANRequest.PostRequestBuilder requestBuilder = AndroidNetworking.post(appendVersion(url)).setTag(tag).setPriority(Priority.HIGH);
        if (headers != null && headers.size() > 0) {
            requestBuilder.addHeaders(headers);
        }
        if (paramMap != null && paramMap.size() > 0) {
            requestBuilder.addBodyParameter(paramMap);
        }

        ANRequest request = requestBuilder.build();
        if (debug) {
            request.setAnalyticsListener(new AnalyticsListener() {
                @Override
                public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {
                    Log.d(TAG, "------------------------------------------------------------------------------------------------------------------------------------");
                    Log.d(TAG, " timeTakenInMillis : " + timeTakenInMillis + " bytesSent : " + bytesSent + " bytesReceived : " + bytesReceived + " isFromCache : " + isFromCache);
                }
            });
        }

        if (callback != null) {
            callback.onStart();
        }
        request.getAsParsed(typeToken, new ParsedRequestListener<T>() {
            @Override
            public void onResponse(T response) {
                if (callback != null) {
                    callback.onResponse(response);
                }
            }

            @Override
            public void onError(ANError anError) {
                if (callback != null) {
                    callback.onError(anError);
                }
            }
        });
    }

    /**
     * 重定义Post请求(异步请求)
     *
     * @param tag      请求标记
     * @param url      请求URL
     * @param headers  请求头
     * @param paramMap 请求内容
     * @param files    上传文件
     * @param callback 请求回调
     */
    public <T> void upload(String tag, String url, HashMap<String, String> headers, HashMap<String, String> paramMap,
                           HashMap<String, File> files, TypeToken<ApiResponseInfo<T>> typeToken, final ApiUploadListener<ApiResponseInfo<T>> callback) {
        // Delegates with no file list, so executeRequest attaches only the named files from the
        // map.
        uploadWithFiles(tag, url, headers, paramMap, files, null, typeToken, callback);
    }

    /**
     * 重定义Post请求(异步请求)
     *
     * @param tag      请求标记
     * @param url      请求URL
     * @param headers  请求头
     * @param paramMap 请求内容
     * @param fileMap  上传文件
     * @param fileList 多张图
     * @param callback 请求回调
     */
    public <T> void uploadWithFiles(String tag, String url, HashMap<String, String> headers, HashMap<String, String> paramMap,
                                    HashMap<String, File> fileMap, ArrayList<File> fileList, TypeToken<ApiResponseInfo<T>> typeToken, final ApiUploadListener<ApiResponseInfo<T>> callback) {
        // Sets no byte body here, so executeRequest builds the request from the maps and list;
        // timeout 0 means no OkHttp time limit, and the network error tip is turned on.
        RequestParam<T> param = new RequestParam<>();
        param.setUrl(url);
        param.setHeaderMap(headers);
        param.setParamMap(paramMap);
        param.setUploadFileMap(fileMap);
        param.setUploadFiles(fileList);
        param.setTimeout(0);
        param.setShowNetErrorTip(true);
        param.setTypeToken(typeToken);
        param.setApiUploadListener(callback);

        // Runs asynchronously; results arrive only through the upload listener, so nothing is
        // returned.
        executeRequest(tag, param);
    }

    /**
     * 发送请求
     *
     * @param tag
     * @param param
     * @param <T>
     */
    public <T> void executeRequest(String tag, RequestParam<T> param) {
        // Client timeouts come from param, where 0 means OkHttp applies no limit.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(param.getTimeout(), TimeUnit.SECONDS)
                .readTimeout(param.getTimeout(), TimeUnit.SECONDS)
                .writeTimeout(param.getTimeout(), TimeUnit.SECONDS)
                .build();

        final String urlNew = appendVersion(param.getUrl());
        ANRequest request;
        // A byte body selects a plain POST: the bytes, any form parameters and each listed file
        // are passed to that builder in turn, and the file map is not used on this branch.
        if (param.getBytes() != null) {
            ANRequest.PostRequestBuilder requestBuilder = AndroidNetworking.post(urlNew).setTag(tag)
                    .setPriority(Priority.MEDIUM)
                    .setOkHttpClient(client);
            requestBuilder.addByteBody(param.getBytes());
            if (param.getHeaderMap() != null && param.getHeaderMap().size() > 0) {
                requestBuilder.addHeaders(param.getHeaderMap());
            }
            if (param.getParamMap() != null && param.getParamMap().size() > 0) {
                requestBuilder.addBodyParameter(param.getParamMap());
            }
            if (param.getUploadFiles() != null && param.getUploadFiles().size() > 0) {
                for (File file : param.getUploadFiles()) {
                    requestBuilder.addFileBody(file);
                }
            }

            request = requestBuilder.build();
        } else {
            // Without bytes the request is multipart: text parameters, the file list under the
            // part name files, and each file map entry under its own key.
            ANRequest.MultiPartBuilder requestBuilder = AndroidNetworking.upload(urlNew).setTag(tag)
                    .setPriority(Priority.MEDIUM)
                    .setOkHttpClient(client);
            if (param.getHeaderMap() != null && param.getHeaderMap().size() > 0) {
                requestBuilder.addHeaders(param.getHeaderMap());
            }
            if (param.getParamMap() != null && param.getParamMap().size() > 0) {
                requestBuilder.addMultipartParameter(param.getParamMap());
            }
            if (param.getUploadFiles() != null && param.getUploadFiles().size() > 0) {
                requestBuilder.addMultipartFileList("files", param.getUploadFiles());
            }
            if (param.getUploadFileMap() != null && param.getUploadFileMap().size() > 0) {
                requestBuilder.addMultipartFile(param.getUploadFileMap());
            }

            request = requestBuilder.build();
        }

        if (debug) {
            request = request.setAnalyticsListener(new AnalyticsListener() {
                @Override
                public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {
                    Log.d(TAG, "------------------------------------------------------------------------------------------------------------------------------------");
                    Log.d(TAG, " timeTakenInMillis : " + timeTakenInMillis + " bytesSent : " + bytesSent + " bytesReceived : " + bytesReceived + " isFromCache : " + isFromCache);
                }
            });
        }

        // The listener is kept final for the response callbacks, while each progress event rereads
        // it from param.
        final ApiUploadListener<ApiResponseInfo<T>> apiUploadListener = param.getApiUploadListener();
        if (apiUploadListener != null) {
            apiUploadListener.onStart();
            request.setUploadProgressListener(new UploadProgressListener() {
                @Override
                public void onProgress(long bytesUploaded, long totalBytes) {
                    if (param.getApiUploadListener() != null) {
                        param.getApiUploadListener().onProgress(bytesUploaded, totalBytes);
                    }
                }
            });
        }

        request.getAsParsed(param.getTypeToken(), new ParsedRequestListener<ApiResponseInfo<T>>() {
            @Override
            public void onResponse(ApiResponseInfo<T> response) {
                // With no listener both outcomes are dropped, including the error report.
                if (apiUploadListener != null) {
                    handleResponse(urlNew, param.getParamMap(), response, apiUploadListener);
                }
            }

            @Override
            public void onError(ANError anError) {
                if (apiUploadListener != null) {
                    // When the tip flag is false handleError is skipped, so there is no toast and
                    // no onFinish from it; onError and the report still run.
                    if (param.isShowNetErrorTip()) {
                        handleError(anError, apiUploadListener);
                    }
                    apiUploadListener.onError(anError);
                    reportError(urlNew, param.getParamMap(), anError.getErrorCode(), anError.getErrorBody(), anError.getErrorDetail());
                }
            }
        });
    }

    /**
     * 取消消息
     */
    public void cancelAll() {
        // Cancels every pending request, including error reports still in flight.
        AndroidNetworking.cancelAll();
    }

    /**
     * 取消消息
     *
     * @param tag 请求标记
     */
    public void cancel(String tag) {
        // Cancels only requests built with this tag.
        AndroidNetworking.cancel(tag);
    }

    /**
     * 取消消息强制
     *
     * @param tag 请求标记
     */
    public void forceCancel(String tag, boolean mayInterruptIfRunning) {
        // Delegates to the library's force cancel for requests with this tag.
        AndroidNetworking.forceCancel(tag);
    }

    /**
     * 异步请求处理错误信息
     */
    public final void handleError(ANError anError, ApiCallback callback) {
        // Everything here, onFinish included, runs only when the callback asks to show error
        // messages; a toast appears only when the detail contains connectionError and the error
        // body is empty, so a failed reply that carries a body stays silent.
        if (callback.isShowErrorMsg()) {
            String errorDetail = anError.getErrorDetail();
            String error = "";
            if (!TextUtils.isEmpty(errorDetail) && errorDetail.contains("connectionError")) {
                error = "网络超时或未连接，请检查网络!";
            }
            if (!TextUtils.isEmpty(error) && TextUtils.isEmpty(anError.getErrorBody())) {
                showToast(application, error);
            }
            callback.onFinish();
        }
    }

    /**
     * 异步请求处理返回信息
     */
    public final <T> void handleResponse(String url, HashMap<String, String> paramMap, ApiResponseInfo<T> response, final ApiCallback<ApiResponseInfo<T>> callback) {
        // Result code 1 is the only success; for example a reply with code 0 and message m calls
        // onError(0, m, m) and is reported with code 0, while a null response is treated as a
        // server failure with code -99999.
        if (response != null) {
            int resultCode = response.getResultCode();
            if (resultCode == 1) {
                callback.onResponse(response);
            } else {
                callback.onError(resultCode, response.getResultMessage(), response.getResultMessage());
                reportError(url, paramMap, resultCode, response.getResultMessage(), "");
            }
        } else {
            callback.onError(-99999, "服务器异常", "服务器异常");
            reportError(url, paramMap, -99999, "服务器异常", "");
        }

        // onFinish runs last on every path, after onResponse or onError.
        callback.onFinish();
    }

    /**
     * 增加版本号
     */
    public final String appendVersion(String url) {
        // Package info comes from DensityUtils; if that lookup throws or yields null, the URL is
        // returned unchanged.
        PackageInfo packageInfo = null;
        try {
            packageInfo = DensityUtils.getPackageInfo(application);
        } catch (Exception e) {
        }
        if (packageInfo == null) return url;

        // Only the two package names checked here get version parameters; for versionName 2.1 and
        // versionCode 45, path/list becomes path/list?ver=2.1&ver2=Android_2.1(45), and
        // path/list?id=3 gets the same pair joined with &.
        if (packageInfo.packageName.equals("com.elbevik.app.sst") || packageInfo.packageName.equals("com.elbevik.app.child")) {
            String ver2 = "Android_" + packageInfo.versionName + "(" + packageInfo.versionCode + ")";
            if (url.contains("?")) {
                url = url + "&ver=" + packageInfo.versionName + "&ver2=" + ver2;
            } else {
                url = url + "?ver=" + packageInfo.versionName + "&ver2=" + ver2;
            }
        }

        return url;
    }

    /**
     * 上传错误信息到服务器
     *
     * @param errorCode
     * @param errorBody
     */
    public final void reportError(String url, HashMap<String, String> paramMap, int errorCode, String errorBody, String errorDetail) {
        // The whole body sits in one catch, so a missing application, an unknown package or any
        // other exception ends the report quietly instead of reaching the caller.
        try {
            // Cancelled requests are never reported, since their detail is requestCancelledError.
            if (errorDetail != null && "requestCancelledError".equals(errorDetail)) {
                return;
            }

            // Device and app details form the top level of the JSON; only versionName is read from
            // the looked-up package info.
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES);
            JsonParams jp = new JsonParams();
            jp.put("osVersion", android.os.Build.VERSION.RELEASE + "_" + android.os.Build.VERSION.SDK_INT);
            jp.put("osModel", android.os.Build.MODEL);
            jp.put("appName", application.getPackageName());
            jp.put("appVersion", info.versionName);

            // The error text is one multi-line string of URL, parameters when present, code, body
            // and detail, each prefixed by dashes, e.g. ----------ErrorCode:404.
            StringBuilder errorMsg = new StringBuilder();
            errorMsg.append("----------URL:").append(url).append("\n");
            if (paramMap != null && paramMap.size() > 0) {
                errorMsg.append("----------Params:").append(paramMap).append("\n");
            }
            errorMsg.append("----------ErrorCode:").append(errorCode).append("\n");
            errorMsg.append("----------ErrorBody:").append(errorBody).append("\n");
            errorMsg.append("----------ErrorDetail:").append(errorDetail);

            jp.put("errorMsg", errorMsg.toString());

            // The whole JSON travels as a single form field named json.
            String fullUrl = BASE_URL + "AddErrorMsg";
            HashMap<String, String> params = new HashMap<>();
            params.put("json", jp.toJSONString());

            // Sent asynchronously through post with a null callback, so the reply is ignored and a
            // failed report is never itself reported, which prevents an endless loop.
            post(TAG, fullUrl, null, params, new TypeToken<ApiResponseInfo<String>>() {
            }, null);
        } catch (Exception e) {
        }
    }

    /**
     * 根据错误给出不同的提示
     */
    public final void showToast(Context context, String show) {
        // Every message uses the same fixed type value and clear icon from this library's
        // resources.
        StyledToast.makeTypedText(context, show, Toast.LENGTH_SHORT, 1).setIcon(R.drawable.network_ic_edit_clear).show();
    }

    /**
     * 重定义Get请求(同步请求)
     *
     * @param tag     请求标记
     * @param url     请求URL
     * @param headers 请求头
     * @return ApiResponseInfo
     */
    public <T> ApiResponseInfo<T> getSync(String tag, String url, HashMap<String, String> headers, TypeToken<ApiResponseInfo<T>> typeToken) {
        // Blocks the calling thread; an HTTP failure yields an ApiResponseInfo holding the library
        // code and detail, and only an exception returns null.
        String urlNew = appendVersion(url);
        ANRequest.GetRequestBuilder requestBuilder = AndroidNetworking.get(urlNew).setTag(tag).setPriority(Priority.HIGH);
        if (headers != null && headers.size() > 0) {
            requestBuilder.addHeaders(headers);
        }

        ANRequest request = requestBuilder.build();
        if (debug) {
            request.setAnalyticsListener(new AnalyticsListener() {
                @Override
                public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {
                    Log.d(TAG, "------------------------------------------------------------------------------------------------------------------------------------");
                    Log.d(TAG, " timeTakenInMillis : " + timeTakenInMillis + " bytesSent : " + bytesSent + " bytesReceived : " + bytesReceived + " isFromCache : " + isFromCache);
                }
            });
        }
        ApiResponseInfo<T> apiResponseInfo = null;
        try {
            ANResponse<ApiResponseInfo<T>> responseStr = request.executeForParsed(typeToken);
            // The result code is not checked here, so a reply whose code is not 1 reaches the
            // caller unreported.
            if (responseStr.isSuccess()) {
                apiResponseInfo = responseStr.getResult();
            } else {
                ANError anError = responseStr.getError();
                apiResponseInfo = new ApiResponseInfo<>();
                apiResponseInfo.setResultCode(anError.getErrorCode());
                apiResponseInfo.setResultMessage(anError.getErrorDetail());
                reportError(urlNew, null, anError.getErrorCode(), anError.getErrorBody(), anError.getErrorDetail());
            }
        } catch (Exception e) {
        }

        return apiResponseInfo;
    }

    /**
     * 重定义Post请求(同步请求)
     *
     * @param tag      请求标记
     * @param url      请求URL
     * @param headers  请求头
     * @param paramMap 请求内容
     * @return ApiResponseInfo
     */
    public <T> ApiResponseInfo<T> postSync(String tag, String url, HashMap<String, String> headers, HashMap<String, String> paramMap, TypeToken<ApiResponseInfo<T>> typeToken) {
        // Same flow as getSync but posts form parameters, which are included in any error report.
        String urlNew = appendVersion(url);
        ANRequest.PostRequestBuilder requestBuilder = AndroidNetworking.post(urlNew).setTag(tag).setPriority(Priority.HIGH);
        if (headers != null && headers.size() > 0) {
            requestBuilder.addHeaders(headers);
        }
        if (paramMap != null && paramMap.size() > 0) {
            requestBuilder.addBodyParameter(paramMap);
        }

        ANRequest request = requestBuilder.build();
        if (debug) {
            request.setAnalyticsListener(new AnalyticsListener() {
                @Override
                public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {
                    Log.d(TAG, "------------------------------------------------------------------------------------------------------------------------------------");
                    Log.d(TAG, " timeTakenInMillis : " + timeTakenInMillis + " bytesSent : " + bytesSent + " bytesReceived : " + bytesReceived + " isFromCache : " + isFromCache);
                }
            });
        }
        ApiResponseInfo<T> apiResponseInfo = null;
        try {
            ANResponse<ApiResponseInfo<T>> responseStr = request.executeForParsed(typeToken);
            // As in getSync, a parsed reply is returned whatever its result code.
            if (responseStr.isSuccess()) {
                apiResponseInfo = responseStr.getResult();
            } else {
                ANError anError = responseStr.getError();
                apiResponseInfo = new ApiResponseInfo<>();
                apiResponseInfo.setResultCode(anError.getErrorCode());
                apiResponseInfo.setResultMessage(anError.getErrorDetail());
                reportError(urlNew, paramMap, anError.getErrorCode(), anError.getErrorBody(), anError.getErrorDetail());
            }
        } catch (Exception e) {
        }

        return apiResponseInfo;
    }
}
