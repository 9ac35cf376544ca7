/*
 * Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking), which no registry
 * serves. Written from the app's calls; the requests themselves are made by OkHttp 3 (served).
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.AnalyticsListener;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.interfaces.Parser;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * One request, built by one of the builders below and run by OkHttp: synchronously on the caller's thread
 * (executeForString, executeForParsed) or on a worker thread with the answer handed to the listener on the
 * main thread (getAsParsed, startDownload).
 */
public class ANRequest {

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    private static final MediaType TEXT_PLAIN = MediaType.parse("text/plain; charset=utf-8");

    private enum Kind { GET, POST, MULTIPART, DOWNLOAD }

    private final Kind kind;
    private final String url;
    private final Object tag;
    private final Map<String, String> headers;
    private final OkHttpClient okHttpClient;
    private final Executor executor;
    // POST
    private final Map<String, String> bodyParameters;
    private final String stringBody;
    private final byte[] byteBody;
    private final File fileBody;
    private final MediaType contentType;
    // MULTIPART
    private final Map<String, String> multipartParameters;
    private final List<Map.Entry<String, File>> multipartFiles;
    // DOWNLOAD
    private final String dirPath;
    private final String fileName;

    private AnalyticsListener analyticsListener;
    private UploadProgressListener uploadProgressListener;
    private DownloadProgressListener downloadProgressListener;
    private volatile Call call;
    private volatile boolean cancelled;

    private ANRequest(Kind kind, Builder<?> b) {
        this.kind = kind;
        this.url = b.url;
        this.tag = b.tag;
        this.headers = b.headers;
        this.okHttpClient = b.okHttpClient;
        this.executor = b.executor;
        PostRequestBuilder post = b instanceof PostRequestBuilder ? (PostRequestBuilder) b : null;
        this.bodyParameters = post != null ? post.bodyParameters : null;
        this.stringBody = post != null ? post.stringBody : null;
        this.byteBody = post != null ? post.byteBody : null;
        this.fileBody = post != null ? post.fileBody : null;
        this.contentType = post != null && post.contentType != null ? MediaType.parse(post.contentType) : null;
        MultiPartBuilder multipart = b instanceof MultiPartBuilder ? (MultiPartBuilder) b : null;
        this.multipartParameters = multipart != null ? multipart.parameters : null;
        this.multipartFiles = multipart != null ? multipart.files : null;
        DownloadBuilder download = b instanceof DownloadBuilder ? (DownloadBuilder) b : null;
        this.dirPath = download != null ? download.dirPath : null;
        this.fileName = download != null ? download.fileName : null;
    }

    public Object getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public ANRequest setAnalyticsListener(AnalyticsListener listener) {
        analyticsListener = listener;
        return this;
    }

    public ANRequest setUploadProgressListener(UploadProgressListener listener) {
        uploadProgressListener = listener;
        return this;
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        downloadProgressListener = listener;
        return this;
    }

    public void cancel() {
        cancelled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    // ---- running ----

    public ANResponse<String> executeForString() {
        return executeSync(String.class);
    }

    public <T> ANResponse<T> executeForParsed(TypeToken<T> typeToken) {
        return executeSync(typeToken.getType());
    }

    private <T> ANResponse<T> executeSync(Type type) {
        try {
            Response response = run(false);
            return ANResponse.success(this.<T>parse(response, type));
        } catch (ANError error) {
            return ANResponse.failed(error);
        }
    }

    public <T> void getAsParsed(TypeToken<T> typeToken, final ParsedRequestListener<T> listener) {
        final Type type = typeToken.getType();
        submit(() -> {
            try {
                Response response = run(true);
                final T result = parse(response, type);
                postToMain(() -> {
                    if (listener != null) {
                        listener.onResponse(result);
                    }
                });
            } catch (final ANError error) {
                postToMain(() -> {
                    if (listener != null) {
                        listener.onError(error);
                    }
                });
            }
        });
    }

    public void startDownload(final DownloadListener listener) {
        submit(() -> {
            try {
                Response response = run(true);
                saveDownload(response);
                postToMain(() -> {
                    if (listener != null) {
                        listener.onDownloadComplete();
                    }
                });
            } catch (final ANError error) {
                postToMain(() -> {
                    if (listener != null) {
                        listener.onError(error);
                    }
                });
            }
        });
    }

    private void submit(Runnable task) {
        AndroidNetworking.track(this);
        Runnable wrapped = () -> {
            try {
                task.run();
            } finally {
                AndroidNetworking.untrack(this);
            }
        };
        if (executor != null) {
            executor.execute(wrapped);
        } else {
            AndroidNetworking.defaultExecutor().execute(wrapped);
        }
    }

    private static void postToMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Sends the request; an HTTP error status, a failed connection or a cancel becomes an ANError. */
    private Response run(boolean async) throws ANError {
        if (cancelled) {
            throw cancelledError();
        }
        OkHttpClient client = okHttpClient != null ? okHttpClient : AndroidNetworking.getClient();
        RequestBody body = requestBody();
        Request.Builder rb = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                if (h.getKey() != null && h.getValue() != null) {
                    rb.addHeader(h.getKey(), h.getValue());
                }
            }
        }
        if (body != null) {
            rb.post(body);
        } else {
            rb.get();
        }
        long start = System.currentTimeMillis();
        long sent = 0;
        try {
            sent = body != null ? body.contentLength() : 0;
        } catch (IOException ignored) {
            // length unknown
        }
        Response response;
        try {
            call = client.newCall(rb.build());
            response = call.execute();
        } catch (IOException e) {
            if (cancelled) {
                throw cancelledError();
            }
            ANError error = new ANError(e);
            error.setErrorDetail(ANError.CONNECTION_ERROR);
            throw error;
        }
        long took = Math.max(1, System.currentTimeMillis() - start);
        ResponseBody responseBody = response.body();
        long received = responseBody != null ? Math.max(0, responseBody.contentLength()) : 0;
        final long sentBytes = sent;
        final boolean fromCache = response.cacheResponse() != null && response.networkResponse() == null;
        if (analyticsListener != null) {
            final AnalyticsListener listener = analyticsListener;
            Runnable report = () -> listener.onReceived(took, sentBytes, received, fromCache);
            if (async) {
                postToMain(report);
            } else {
                report.run();
            }
        }
        AndroidNetworking.reportBandwidth(received, took);
        if (response.code() >= 400) {
            ANError error = new ANError();
            error.setErrorCode(response.code());
            error.setErrorDetail(ANError.RESPONSE_FROM_SERVER_ERROR);
            try {
                error.setErrorBody(responseBody != null ? responseBody.string() : null);
            } catch (IOException ignored) {
                // body unreadable: the code says enough
            }
            throw error;
        }
        return response;
    }

    private ANError cancelledError() {
        ANError error = new ANError();
        error.setErrorDetail(ANError.REQUEST_CANCELLED_ERROR);
        return error;
    }

    @SuppressWarnings("unchecked")
    private <T> T parse(Response response, Type type) throws ANError {
        ResponseBody body = response.body();
        try {
            if (body == null) {
                return null;
            }
            if (type == String.class) {
                return (T) body.string();
            }
            Parser.Factory factory = AndroidNetworking.getParserFactory();
            Parser<ResponseBody, ?> parser = factory != null ? factory.responseBodyParser(type) : null;
            if (parser != null) {
                return (T) parser.convert(body);
            }
            return new Gson().fromJson(body.string(), type);
        } catch (Exception e) {
            ANError error = new ANError(e);
            error.setErrorCode(response.code());
            error.setErrorDetail(ANError.PARSE_ERROR);
            throw error;
        } finally {
            if (body != null) {
                body.close();
            }
        }
    }

    private RequestBody requestBody() {
        RequestBody body = null;
        switch (kind) {
            case POST:
                if (stringBody != null) {
                    body = RequestBody.create(contentType != null ? contentType : TEXT_PLAIN, stringBody);
                } else if (fileBody != null) {
                    body = RequestBody.create(contentType != null ? contentType : guessType(fileBody), fileBody);
                } else if (byteBody != null) {
                    body = RequestBody.create(contentType != null ? contentType : OCTET_STREAM, byteBody);
                } else {
                    FormBody.Builder form = new FormBody.Builder();
                    if (bodyParameters != null) {
                        for (Map.Entry<String, String> p : bodyParameters.entrySet()) {
                            if (p.getKey() != null && p.getValue() != null) {
                                form.add(p.getKey(), p.getValue());
                            }
                        }
                    }
                    body = form.build();
                }
                break;
            case MULTIPART:
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                if (multipartParameters != null) {
                    for (Map.Entry<String, String> p : multipartParameters.entrySet()) {
                        if (p.getKey() != null && p.getValue() != null) {
                            multipart.addFormDataPart(p.getKey(), p.getValue());
                        }
                    }
                }
                for (Map.Entry<String, File> f : multipartFiles) {
                    File file = f.getValue();
                    multipart.addFormDataPart(f.getKey(), file.getName(), RequestBody.create(guessType(file), file));
                }
                if ((multipartParameters == null || multipartParameters.isEmpty()) && multipartFiles.isEmpty()) {
                    multipart.addFormDataPart("", "");
                }
                body = multipart.build();
                break;
            default:
                return null;
        }
        return uploadProgressListener != null ? new ProgressBody(body, uploadProgressListener) : body;
    }

    private static MediaType guessType(File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        MediaType mediaType = type != null ? MediaType.parse(type) : null;
        return mediaType != null ? mediaType : OCTET_STREAM;
    }

    private void saveDownload(Response response) throws ANError {
        ResponseBody body = response.body();
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs() && !dir.exists()) {
            ANError error = new ANError("cannot create " + dirPath);
            error.setErrorDetail(ANError.CONNECTION_ERROR);
            throw error;
        }
        File target = new File(dir, fileName);
        long total = body != null ? body.contentLength() : 0;
        long done = 0;
        long lastReport = 0;
        try (InputStream in = body != null ? body.byteStream() : new java.io.ByteArrayInputStream(new byte[0]);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (cancelled) {
                    throw cancelledError();
                }
                out.write(buffer, 0, n);
                done += n;
                long now = System.currentTimeMillis();
                if (downloadProgressListener != null && now - lastReport >= 100) {
                    lastReport = now;
                    reportDownload(done, total);
                }
            }
        } catch (IOException e) {
            ANError error = new ANError(e);
            error.setErrorDetail(cancelled ? ANError.REQUEST_CANCELLED_ERROR : ANError.CONNECTION_ERROR);
            throw error;
        } finally {
            if (body != null) {
                body.close();
            }
        }
        if (downloadProgressListener != null) {
            reportDownload(done, total > 0 ? total : done);
        }
    }

    private void reportDownload(final long done, final long total) {
        final DownloadProgressListener listener = downloadProgressListener;
        postToMain(() -> listener.onProgress(done, total));
    }

    /** Counts the bytes OkHttp writes and reports them to the upload listener on the main thread. */
    private static final class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final UploadProgressListener listener;

        ProgressBody(RequestBody delegate, UploadProgressListener listener) {
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final long now = written;
                    postToMain(() -> listener.onProgress(now, total));
                }
            };
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            buffered.flush();
        }
    }

    // ---- builders ----

    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B>> {
        final String url;
        Object tag;
        Priority priority = Priority.MEDIUM;
        final Map<String, String> headers = new LinkedHashMap<>();
        OkHttpClient okHttpClient;
        Executor executor;

        Builder(String url) {
            this.url = url;
        }

        public B setTag(Object tag) {
            this.tag = tag;
            return (B) this;
        }

        /**
         * The priority is stored here but never copied into the ANRequest, so it has no effect on
         * scheduling in this stub. The public library uses it to order queued requests, so
         * higher-priority requests start first.
         */
        public B setPriority(Priority priority) {
            this.priority = priority;
            return (B) this;
        }

        public B addHeaders(String key, String value) {
            headers.put(key, value);
            return (B) this;
        }

        public B addHeaders(Map<String, String> headerMap) {
            if (headerMap != null) {
                headers.putAll(headerMap);
            }
            return (B) this;
        }

        public B setOkHttpClient(OkHttpClient client) {
            this.okHttpClient = client;
            return (B) this;
        }

        /**
         * Here the executor runs the whole request (see submit), while the result and completion
         * callbacks are still posted to the main thread. The public library uses this executor to
         * deliver the response and the completion callback, leaving only errors and progress on
         * the main thread.
         */
        public B setExecutor(Executor executor) {
            this.executor = executor;
            return (B) this;
        }
    }

    public static class GetRequestBuilder extends Builder<GetRequestBuilder> {
        public GetRequestBuilder(String url) {
            super(url);
        }

        public ANRequest build() {
            return new ANRequest(Kind.GET, this);
        }
    }

    public static class PostRequestBuilder extends Builder<PostRequestBuilder> {
        final Map<String, String> bodyParameters = new LinkedHashMap<>();
        String stringBody;
        byte[] byteBody;
        File fileBody;
        String contentType;

        public PostRequestBuilder(String url) {
            super(url);
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            bodyParameters.put(key, value);
            return this;
        }

        public PostRequestBuilder addBodyParameter(Map<String, String> parameters) {
            if (parameters != null) {
                bodyParameters.putAll(parameters);
            }
            return this;
        }

        public PostRequestBuilder addStringBody(String body) {
            this.stringBody = body;
            return this;
        }

        public PostRequestBuilder addByteBody(byte[] bytes) {
            this.byteBody = bytes;
            return this;
        }

        public PostRequestBuilder addFileBody(File file) {
            this.fileBody = file;
            return this;
        }

        public PostRequestBuilder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(Kind.POST, this);
        }
    }

    public static class MultiPartBuilder extends Builder<MultiPartBuilder> {
        final Map<String, String> parameters = new LinkedHashMap<>();
        final List<Map.Entry<String, File>> files = new ArrayList<>();

        public MultiPartBuilder(String url) {
            super(url);
        }

        public MultiPartBuilder addMultipartParameter(String key, String value) {
            parameters.put(key, value);
            return this;
        }

        public MultiPartBuilder addMultipartParameter(Map<String, String> parameterMap) {
            if (parameterMap != null) {
                parameters.putAll(parameterMap);
            }
            return this;
        }

        public MultiPartBuilder addMultipartFile(String key, File file) {
            if (file != null) {
                files.add(new java.util.AbstractMap.SimpleEntry<>(key, file));
            }
            return this;
        }

        public MultiPartBuilder addMultipartFile(Map<String, File> fileMap) {
            if (fileMap != null) {
                for (Map.Entry<String, File> e : fileMap.entrySet()) {
                    addMultipartFile(e.getKey(), e.getValue());
                }
            }
            return this;
        }

        public MultiPartBuilder addMultipartFileList(String key, List<File> fileList) {
            if (fileList != null) {
                for (File file : fileList) {
                    addMultipartFile(key, file);
                }
            }
            return this;
        }

        public ANRequest build() {
            return new ANRequest(Kind.MULTIPART, this);
        }
    }

    public static class DownloadBuilder extends Builder<DownloadBuilder> {
        final String dirPath;
        final String fileName;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            super(url);
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public ANRequest build() {
            return new ANRequest(Kind.DOWNLOAD, this);
        }
    }
}
