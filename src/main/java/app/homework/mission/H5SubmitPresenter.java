/*
 * Sends requests described by an embedded web page and uploads images picked there. loadKeHou
 * parses the request description in a background task. In onPostExecute it sends the request's
 * JSON either in the query string or as a form field, and H5ResponseCallback hands the reply, or a
 * formatted error, to the view. uploadImages compresses the images into a temp folder, uploads
 * them (or the originals if compression fails) and passes the returned URLs to the view. The local
 * original and compressed paths are collected in tempPaths, which goes to
 * ServiceLauncher.deleteBasicData when the view detaches.
 */
package app.homework.mission;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.elbevik.app.klxt.student.common.model.UserInfo;
import com.elbevik.app.klxt.student.homework.R;
import com.elbevik.app.klxt.student.homework.model.KeHouH5;
import com.elbevik.app.library.image.model.Image;
import com.elbevik.app.library.network.model.ApiResponseInfo;

import api.HomeWorkApi;
import app.concurrent.BackgroundTask;
import app.concurrent.TaskExecutor;
import com.elbevik.app.klxt.student.common.constant.enums.UploadType;
import app.data.ServiceLauncher;
import app.data.ToastUtils;
import app.image.ImageCompressor;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import app.network.ApiCallback;
import callback.ApiUploadListener;
import app.request.CachePresenter;
import app.storage.StoragePaths;
import app.ui.util.StringUtils;
import json.JsonParams;
import json.JsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class H5SubmitPresenter extends CachePresenter<KeHouH5Contract.View>
		implements KeHouH5Contract.Presenter {

	/**
	 * Local image paths from uploads, originals and compressed copies alike; the set holds one
	 * entry per path until clearTempPaths hands them over for cleanup and empties it.
	 */
	private HashSet<String> tempPaths = new HashSet<String>();
	private HomeWorkApi missionModel;
	private UserInfo userInfo;
	private Context context;

	public H5SubmitPresenter(KeHouH5Contract.View view, Context context,
			UserInfo userInfo) {
		super(view);
		this.context = context;
		this.userInfo = userInfo;
		missionModel = new HomeWorkApi();
	}

	@Override
	public void detachView() {
		super.detachView();
		clearTempPaths();
	}

	/**
	 * If parsing fails, or the parsed url or json is empty, no request is sent and the view hears
	 * nothing.
	 */
	@Override
	public <V> void loadKeHou(final String jsonStr) {
		TaskExecutor.getInstance().execute(new BackgroundTask<KeHouH5>() {

			@Override
			public KeHouH5 doInBackground() {
				KeHouH5 h5Info = null;
				try {
					h5Info = JsonUtil.parseObject(jsonStr, KeHouH5.class);
				} catch (Exception e) {
					Log.d(tag, Log.getStackTraceString(e));
				}
				return h5Info;
			}

			@Override
			public void onPostExecute(final KeHouH5 keHou) {
				if (keHou != null) {
					StringBuilder urlSb = new StringBuilder();
					urlSb.append(keHou.getUrl());
					String json = keHou.getParams().getJson();
					if (!TextUtils.isEmpty(json) && !TextUtils.isEmpty(keHou.getUrl())) {
						if (keHou.isGetHttp()) {
							if (!urlSb.toString().contains("?")) {
								urlSb.append("?");
							} else if (!urlSb.toString().endsWith("?")) {
								urlSb.append("&");
							}
							urlSb.append("json=").append(Uri.encode(json));
						}
						HashMap<String, String> params = new HashMap<String, String>();
						// For any other method the same JSON goes as a form field named json
						// instead of in the URL.
						if (!keHou.isGetHttp()) {
							params.put("json", keHou.getParams().getJson());
						}
						// 3009 is the only request code H5ResponseCallback acts on; the parsed
						// object travels with it so the view can match the reply to this page
						// request.
						missionModel.sendRequest(tag, keHou.getMethod(),
								urlSb.toString(), params,
								new TypeToken<ApiResponseInfo<V>>() {
								}, new H5ResponseCallback<V>(
										3009, keHou));
					}
				}
			}
		});
	}

	@Override
	public void start() {

	}

	/**
	 * Answers the page through the bridge callback with a JSON object whose ret field is 1 on
	 * success and 0 otherwise.
	 */
	@Override
	public void onImageResult(CallBackFunction function, boolean success) {
		JsonParams params = new JsonParams();
		params.put("ret", success ? 1 : 0);
		function.onCallBack(JsonUtil.toJSONString(params));
	}

	/**
	 * 清楚缓存文件
	 */
	private void clearTempPaths() {
		ServiceLauncher.deleteBasicData(context, tempPaths);
		tempPaths.clear();
	}

	private void addImagePaths(ArrayList<Image> images) {
		if (images != null && images.size() > 0) {
			for (Image image : images) {
				tempPaths.add(image.getPath());
				if (!TextUtils.isEmpty(image.getCompressPath())) {
					tempPaths.add(image.getCompressPath());
				}
			}
		}
	}

	@Override
	public void uploadImages(final ArrayList<Image> images, String type,
			String menuCode) {
		final List<String> paths = new ArrayList<String>();
		// Null or empty images do nothing: no loading dialog, no upload and no callback.
		if (images != null && images.size() != 0) {
			ArrayList<String> pathList = new ArrayList<String>();
			for (Image image : images) {
				pathList.add(image.getPath());
			}
			getView().showLoading(
					context.getString(R.string.common_image_compressing));
			ImageCompressor
					.with(
							context,
							StoragePaths.getStoragePath(context,
									"medias/image/temp/"))
					.load(pathList)
					.launch(new ImageCompressor.CompressCallback() {

						@Override
						public void onSuccess(List<File> files) {
							getView().hideLoading();
							// Each image takes the compressed file at its own list position.
							// indexOf returns the first equal element, so equal entries share one
							// file. An image with no matching file is logged and left out of the
							// upload.
							for (Image image : images) {
								try {
									image.setCompressPath(files.get(
											images.indexOf(image)).getPath());
									paths.add(files.get(
											images.indexOf(image)).getPath());
								} catch (Exception e) {
									Log.d(tag, Log.getStackTraceString(e));
								}
							}
							// Recorded after compression so the compressed paths set just above
							// are collected too.
							addImagePaths(images);
							missionModel.uploadFiles(tag, UploadType.FILE,
									paths, type, menuCode, "",
									new UploadResultCallback());
						}

						// On a compression failure the original images are uploaded.
						@Override
						public void onError(Throwable e) {
							Log.e(tag, Log.getStackTraceString(e));
							getView().hideLoading();
							addImagePaths(images);
							for (Image image : images) {
								paths.add(image.getPath());
							}
							missionModel.uploadFiles(tag, UploadType.FILE,
									paths, type, menuCode, "",
									new UploadResultCallback());
						}
					});
		}
	}

	public class UploadResultCallback extends
			ApiUploadListener<ApiResponseInfo<List<String>>> {

		@Override
		public void onStart() {

		}

		@Override
		public void onResponse(ApiResponseInfo<List<String>> response) {
			// Any exception here, a null response included, is printed and swallowed, and the view
			// keeps what it showed.
			try {
				getView().hideLoading();
				List<String> urls = response.getValue();
				getView().showImageUrls(urls);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(int errorCode, String errorDetail, String errorMsg) {
			getView().hideLoading();
			// A blank server message falls back to the generic submit-failure string;
			// onUploadComplete then tells the view the upload has ended.
			String message = StringUtils.isEmpty(errorMsg) ? context
					.getString(R.string.common_submit_data_failure) : errorMsg;
			getView().showCacheData(ToastUtils.ToastType.ERROR, message);
			getView().onUploadComplete();
		}

		@Override
		public void onProgress(long currentBytes, long totalBytes) {
			// Every progress tick shows the same fixed start message; no percentage is displayed.
			getView().showLoading(
					context.getString(R.string.common_submit_data_start), false);
		}

	}

	public class H5ResponseCallback<T> extends ApiCallback<ApiResponseInfo<T>> {

		/**
		 * Only 3009 is acted on; with any other code, onResponse and onError just hide the loading
		 * indicator.
		 */
		private int requestCode;
		private KeHouH5 h5Info;

		public H5ResponseCallback(int requestCode, KeHouH5 h5Info) {
			this.requestCode = requestCode;
			this.h5Info = h5Info;
		}

		@Override
		public void onStart() {
			// The view is asked to refresh as soon as the request starts, before any reply.
			getView().refreshKeHou();
		}

		@Override
		public void onResponse(ApiResponseInfo<T> response) {
			getView().hideLoading();
			if (requestCode == 3009) {
				getView().showSubmitResult(h5Info, response);
			}
		}

		@Override
		public void onError(int errorCode, String errorDetail, String errorMsg) {
			getView().hideLoading();
			if (requestCode == 3009) {
				// Code 500, detail timeout and message failed give
				// errorCode:500/errorDetail:timeout/errorMsgfailed.
				getView().showKeHouMessage(
						h5Info,
						"errorCode:" + errorCode + "/" + "errorDetail:"
								+ errorDetail + "/" + "errorMsg" + errorMsg);
			}
		}
	}
}
