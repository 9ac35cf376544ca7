/*
 * Static helpers used across the student app: they open the video recorder, selector and player
 * screens, set up and trim the app's media and cache folders under DebugConfig.getAppDir, build
 * styled text for TextViews, map codes to labels, icons and colors, and send work to
 * CoreDataService through intents, alarms and broadcasts. The class keeps no state of its own.
 * Folders are shared only by path, so the recorder, cleanup, size and upload-copy methods all act
 * on the same subpaths, such as medias/video/ and medias/image/compress/. createAppFolders creates
 * every folder; of the other methods, only copyFileToQueueDir makes a directory itself. Push
 * messages go from parsePushMessage to startCoreDataService and sendBroadcast2, and polling uses
 * AlarmManagerUtil together with syncModuleUnreadMessage.
 */
package com.elbevik.app.klxt.student.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elbevik.android.app.model.CompressFileInfo;
import com.elbevik.android.app.ui.common.activity.ShortVideoRecorderAct;
import com.elbevik.android.app.ui.common.activity.VideoPlayerAct;
import com.elbevik.android.app.ui.common.activity.VideoSelectorsAct;
import com.elbevik.android.common.listener.LimitTextWatcher;
import com.elbevik.android.common.util.CacheUtil;
import com.elbevik.android.common.util.DateUtil;
import com.elbevik.android.common.util.FileUtil;
import com.elbevik.android.common.util.ResUtil;
import com.elbevik.android.common.util.StringUtils;
import com.elbevik.app.klxt.student.DebugConfig;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.common.constant.enums.AppModuleEnum;
import com.elbevik.app.klxt.student.common.constant.enums.ImageShowType;
import com.elbevik.app.klxt.student.common.constant.enums.MissionPublishType;
import com.elbevik.app.klxt.student.common.constant.enums.ReceiverActionEnum;
import com.elbevik.app.klxt.student.common.constant.enums.ReceiverModuleEnum;
import com.elbevik.app.klxt.student.common.util.emotion.RichTextUtil;
import com.elbevik.app.klxt.student.common.widget.CommonToast;
import com.elbevik.app.klxt.student.module.common.model.ClassInfo;
import com.elbevik.app.klxt.student.module.common.model.GradeInfo;
import com.elbevik.app.klxt.student.service.CoreDataService;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 应用工具类
 *
 */
@SuppressLint("NewApi")
public class AppUtil {
	/**
	 * 启动短视频录制
	 */
	public static void startShortVideoRecorder(Activity act, int requestCode) {
		// Recordings are written to medias/video/, the same folder that autoClearMaxCache trims
		// and clearAppCache empties.
		ShortVideoRecorderAct.start(act, requestCode, DebugConfig.getAppDir(act, "medias/video/"));
	}

	/**
	 * 启动短视频录制
	 *
	 * @param fragment
	 * @param requestCode
	 */
	public static void startShortVideoRecorder(Fragment fragment, int requestCode) {
		// getActivity() returns null when the fragment is not attached, so call this only while
		// the fragment is attached.
		ShortVideoRecorderAct.start(fragment, requestCode, DebugConfig.getAppDir(fragment.getActivity(), "medias/video/"));
	}

	/**
	 * 启动视频选择器
	 *
	 * @param act
	 * @param videoListMax     视频数
	 * @param minSecond        最小视频时长 毫秒
	 * @param maxSecond        最大视频时长 毫秒
	 * @param showCameraOption 是否显示拍摄按钮
	 * @param showPreview
	 */
	public static void startVideoSelector(Activity act, int videoListMax, String bizType, long minSecond, long maxSecond,
										  boolean showCameraOption, boolean showPreview) {
		// Unlike the recorder, this passes no output folder; the count, business type, duration
		// limits and flags reach the selector screen unchanged.
		VideoSelectorsAct.start(act, videoListMax, bizType, minSecond, maxSecond, showCameraOption, showPreview);
	}

	/**
	 * @param fragment
	 * @param videoListMax
	 * @param bizType
	 * @param minSecond
	 * @param maxSecond
	 * @param showCameraOption
	 * @param showPreview
	 */
	public static void startVideoSelector(Fragment fragment, int videoListMax, String bizType, long minSecond,
										  long maxSecond, boolean showCameraOption, boolean showPreview) {
		VideoSelectorsAct.start(fragment, videoListMax, bizType, minSecond, maxSecond, showCameraOption, showPreview);
	}

	/**
	 * 开启视频播放器
	 *
	 * @param act
	 * @param title
	 * @param videoID
	 * @param videoURL
	 */
	public static void startVideoPlayer(Activity act, String title, String videoID, String
			videoURL) {
		VideoPlayerAct.start(act, title, videoID, videoURL);
	}

	/**
	 * 开启视频播放器
	 *
	 * @param fragment
	 * @param title
	 * @param videoID
	 * @param videoURL
	 */
	public static void startVideoPlayer(Fragment fragment, String title, String videoID, String videoURL) {
		VideoPlayerAct.start(fragment, title, videoID, videoURL);
	}

	/**
	 * 创建应用文件夹
	 *
	 * @param context
	 */
	public static void createAppFolders(Context context) {
		//创建系统文件夹
		File fileSys = new File(DebugConfig.getAppDir(context, "sys/"));
		// Each folder is created only if it is absent, and mkdirs also builds any missing parents.
		if (!fileSys.exists()) {
			fileSys.mkdirs();
		}
		//创建缓存文件夹
		File fileCache = new File(DebugConfig.getAppDir(context, "caches/"));
		if (!fileCache.exists()) {
			fileCache.mkdirs();
		}
		//创建日志文件夹
		File fileLog = new File(DebugConfig.getAppDir(context, "logs/"));
		if (!fileLog.exists()) {
			fileLog.mkdirs();
		}
		//创建图片文件夹
		File fileImg = new File(DebugConfig.getAppDir(context, "medias/image/"));
		if (!fileImg.exists()) {
			fileImg.mkdirs();
		}

		//创建音频文件夹
		File fileAudio = new File(DebugConfig.getAppDir(context, "medias/audio/"));
		if (!fileAudio.exists()) {
			fileAudio.mkdirs();
		}
		//创建视频文件夹
		File fileVideo = new File(DebugConfig.getAppDir(context, "medias/video/"));
		if (!fileVideo.exists()) {
			fileVideo.mkdirs();
		}
		//创建附件上传文件夹
		File fileUpload = new File(DebugConfig.getAppDir(context, "upload/"));
		if (!fileUpload.exists()) {
			fileUpload.mkdirs();
		}
		//创建图片压缩文件夹
		File fileImgCompress = new File(DebugConfig.getAppDir(context, "medias/image/compress/"));
		if (!fileImgCompress.exists()) {
			fileImgCompress.mkdirs();
		}

		// This block has to run after the mkdirs calls, because createNewFile throws IOException
		// when the parent directory is missing; a single failure skips the marker steps that
		// follow it.
		try {
			File fileNomediamedias = new File(fileImg, ".nomedia");
			File fileNomediaCompress = new File(fileImgCompress, ".nomedia");
			File fileNomediaUpload = new File(fileUpload, ".nomedia");
			// A .nomedia file hides a folder from the platform media scanner. The image folder has
			// its marker removed, while the compress and upload folders each get one.
			if (fileNomediamedias.exists()) {
				fileNomediamedias.delete();
			}
			if (!fileNomediaCompress.exists()) {
				fileNomediaCompress.createNewFile();
			}
			if (!fileNomediaUpload.exists()) {
				fileNomediaUpload.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		//清理非必要的缓存文件夹
		try {
			// 应用内部缓存
			File cacheDir = new File(Environment.getDataDirectory() + "/Android/" + context.getPackageName());
			// Three fixed directories are deleted outright on every call; any exception here is
			// only printed, and the deletions after it are skipped.
			FileUtil.deleteDir(cacheDir);
			cacheDir = new File(Environment.getDataDirectory() + File.separator + "data/tianyin/");
			FileUtil.deleteDir(cacheDir);
			// 外部存储上的缓存文件夹
			cacheDir = new File(Environment.getExternalStorageDirectory().toString() + "/tianyin/");
			FileUtil.deleteDir(cacheDir);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据存储最大容量值自动清理
	 * @param context
	 * @param prevFileName
	 * @param StorageMaxSize 容量最大值
	 *
	 */
	public static void autoClearMaxCache(Context context, String prevFileName, long StorageMaxSize) {
		try {
			File fileVideo = new File(DebugConfig.getAppDir(context, "medias/video/"));
			File fileAudio = new File(DebugConfig.getAppDir(context, "medias/audio/"));
			File fileIMG = new File(DebugConfig.getAppDir(context, "medias/image/"));
			File fileIMGCompress = new File(DebugConfig.getAppDir(context, "medias/image/compress/"));
			File fileCache = new File(DebugConfig.getAppDir(context, "caches/"));
			File fileUpload = new File(DebugConfig.getAppDir(context, "upload/"));
			// Every folder is compared with the same StorageMaxSize. Only a folder above that size
			// is trimmed, and each folder passes its own age cutoff to FileUtil.clearExpiredFiles.
			if (FileUtil.getDirSize(fileAudio) > StorageMaxSize) {
				//先删除10天前的缓存文件
				Calendar cale = null;
				// The cutoff is the current time minus ten calendar days, in epoch milliseconds.
				// GMT+08 has no daylight shift, so this is exactly 240 hours before now.
				cale = Calendar.getInstance(TimeZone.getTimeZone("GMT+08"));
				cale.add(Calendar.DATE, -10);
				FileUtil.clearExpiredFiles(fileAudio, StorageMaxSize, cale.getTimeInMillis());
			}
			if (FileUtil.getDirSize(fileCache) > StorageMaxSize) {
				//先删除一天前的缓存文件
				Calendar cale = null;
				cale = Calendar.getInstance(TimeZone.getTimeZone("GMT+08"));
				cale.add(Calendar.DATE, -1);
				// The caches folder has the shortest cutoff, one day; audio, image, compress and
				// video use ten days.
				FileUtil.clearExpiredFiles(fileCache, StorageMaxSize, cale.getTimeInMillis());
			}
			if (FileUtil.getDirSize(fileIMG) > StorageMaxSize) {
				//先删除10天前的缓存文件
				Calendar cale = null;
				cale = Calendar.getInstance(TimeZone.getTimeZone("GMT+08"));
				cale.add(Calendar.DATE, -10);
				FileUtil.clearExpiredFiles(fileIMG, StorageMaxSize, cale.getTimeInMillis());
			}
			if (FileUtil.getDirSize(fileIMGCompress) > StorageMaxSize) {
				//先删除10天前的缓存文件
				Calendar cale = null;
				cale = Calendar.getInstance(TimeZone.getTimeZone("GMT+08"));
				cale.add(Calendar.DATE, -10);
				FileUtil.clearExpiredFiles(fileIMGCompress, StorageMaxSize, cale.getTimeInMillis());
			}
			if (FileUtil.getDirSize(fileVideo) > StorageMaxSize) {
				//先删除10天前的缓存文件
				Calendar cale = null;
				cale = Calendar.getInstance(TimeZone.getTimeZone("GMT+08"));
				cale.add(Calendar.DATE, -10);
				FileUtil.clearExpiredFiles(fileVideo, StorageMaxSize, cale.getTimeInMillis());
			}
			if (FileUtil.getDirSize(fileUpload) > StorageMaxSize) {
				//先删除30天前的缓存文件
				Calendar cale = null;
				cale = Calendar.getInstance(TimeZone.getTimeZone("GMT+08"));
				cale.add(Calendar.DATE, -30);
				// Upload copies have the longest window, thirty days.
				FileUtil.clearExpiredFiles(fileUpload, StorageMaxSize, cale.getTimeInMillis());
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The log call uses an empty tag. An exception in any folder's check skips the checks
			// of all folders after it.
			Log.e("", Log.getStackTraceString(e));
		}

	}

	/**
	 * 清理指定目录下的全部数据
	 *
	 * @param context
	 */
	public static void clearAppCache(Context context) {
		try {
			String cacheAudio = DebugConfig.getAppDir(context, "medias/audio/");
			String cacheVideo = DebugConfig.getAppDir(context, "medias/video/");
			String cacheIMG = DebugConfig.getAppDir(context, "medias/image/");
			String cacheIMGCompress = DebugConfig.getAppDir(context, "medias/image/compress/");
			String cacheCaches = DebugConfig.getAppDir(context, "caches/");
			// Five folders are cleared here; upload/ is not passed, so queued upload copies are
			// kept.
			CacheUtil.clearCache(context, cacheAudio, cacheIMG, cacheVideo, cacheCaches, cacheIMGCompress);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取全部缓存大小
	 *
	 * @param context
	 */
	public static String getCachedSize(Context context) {
		String cachedSize = "";
		try {
			String cacheAudio = DebugConfig.getAppDir(context, "medias/audio/");
			String cacheVideo = DebugConfig.getAppDir(context, "medias/video/");
			String cacheIMG = DebugConfig.getAppDir(context, "medias/image/");
			String cacheCaches = DebugConfig.getAppDir(context, "caches/");
			// upload/ and the compress folder are not passed here as separate paths.
			long cacheSize = CacheUtil.getCacheSize(context, cacheAudio, cacheIMG, cacheVideo, cacheCaches);
			cachedSize = FileUtil.formatFileSize(cacheSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If FileUtil.formatFileSize returns ".00B", the text becomes "0KB"; after an exception
		// the method returns an empty string.
		if (cachedSize.equals(".00B"))
			cachedSize = "0KB";
		return cachedSize;
	}

	/**
	 * 添加最大输入字数限制
	 *
	 * @param edit
	 * @param LimitedNumber
	 */
	public static void addTextWatcher(final Activity mActivity, EditText edit, final int LimitedNumber) {
		edit.addTextChangedListener(new LimitTextWatcher(mActivity, edit, LimitedNumber) {
			@Override
			public void onLimitTrigger() {
				// The "%s" in the tip string is replaced with the limit in brackets, so a limit of
				// 200 shows "[200]".
				CommonToast.showToast(mActivity, R.drawable.bg_prompt_tip, mActivity.getString(R.string.content_limit_tip)
						.replace("%s",
								"[" + LimitedNumber + "]"));
			}
		});
	}

	/**
	 * 设置点赞，评论文本颜色
	 *
	 * @param context
	 * @param tv
	 * @param name
	 * @param content
	 */
	public static void setPraiseTextHtml(Context context, TextView tv, String name, String content) {
		// name and content go into the HTML without escaping, so Html.fromHtml parses any markup
		// they contain.
		SpannableStringBuilder text = new SpannableStringBuilder().append(Html.fromHtml("<font color=\""
				+ "#576b95" + "\">" + name +
				"</font>" + "<font color=\"" + "#333333" + "\">" + content + "</font>"));
		tv.setText(text);
	}

	/**
	 * 给TextView中部分文本添加指定颜色
	 *
	 * @param context
	 * @param tv
	 * @param color
	 * @param content
	 */
	public static void setTextByHtml(Context context, TextView tv, String color, String content) {
		// Null content or color returns early and leaves the TextView as it was. The parameter
		// named color is shown as the leading text, tinted with the fixed value #5d73ad.
		if (content == null || color == null)
			return;
		SpannableStringBuilder text = new SpannableStringBuilder().append(Html.fromHtml("<font color=\""
				+ "#5d73ad" + "\">" + color +
				"</font>"));
		// StringBuilder.append copies only the characters of the spannable, so
		// RichTextUtil.setText receives a plain String: the leading text followed by content.
		StringBuilder builder = new StringBuilder().append(text).append(content.toString());
		RichTextUtil.setText(tv, builder.toString());
	}

	/**
	 * 给TextView中部分文本添加指定颜色
	 *
	 * @param tv
	 * @param title
	 * @param color
	 * @param content1
	 * @param content2
	 */
	public static void setTextByHtml(Context context, TextView tv, String title, String color, String content1, String
			content2) {
		// Only content2 and title are checked for null; a null color or content1 becomes the text
		// "null" through string concatenation.
		if (content2 == null || title == null)
			return;
		SpannableStringBuilder text = new SpannableStringBuilder().append(Html.fromHtml("<font color=\"" + "#576b95" +
				"\">" + title + "</font><font color=\"" + "#333333" + "\">" + color + "</font><font color=\"" + "#576b95"
				+ "\">"
				+ content1 + "</font>"));

		SpannableStringBuilder styled = new SpannableStringBuilder(content2);
		styled.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),
				0, content2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// What reaches RichTextUtil.setText is the plain text of title, color, content1 and
		// content2 joined in that order.
		StringBuilder builder = new StringBuilder().append(text).append(styled.toString());
		RichTextUtil.setText(tv, builder.toString());
	}

	/**
	 * 设置查看人数
	 *
	 * @param context
	 * @param tv
	 * @param title
	 * @param content
	 */
	public static void setVisitorsTextByHtml(Context context, TextView tv, String title, String content, boolean
			isopen) {
		// isopen chooses the title tint: #01b7a4 when true, otherwise the same #333333 used for
		// the content.
		String color = isopen ? "<font color=\"#01b7a4\">" : "<font color=\"#333333\">";
		String title_html = color + title + "</font>";
		String content_html = "<font color=\"#333333\">" + content + "</font>";

		SpannableStringBuilder text = new SpannableStringBuilder().append(Html.fromHtml(title_html + content_html));
		tv.setText(text);
	}

	/**
	 * 复制文本到粘贴板
	 *
	 * @param context
	 */
	public static void copyText(Context context, String text) {
		// Null or empty text is ignored, so the clipboard keeps its previous content; this uses
		// the older android.text.ClipboardManager setText API.
		if (!TextUtils.isEmpty(text)) {
			ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(text);
		}
	}

	/**
	 * 获取当前月份
	 *
	 * @return
	 */
	public static int getMonth() {
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH counts from zero, so adding one gives 1 for January through 12 for
		// December.
		return calendar.get(Calendar.MONTH) + 1;
	}

	/**
	 * Colors the characters of str from start (inclusive) to end (exclusive). Color.parseColor
	 * throws IllegalArgumentException for an unparseable color, and setSpan throws when the range
	 * falls outside str.
	 */
	public static void setTextViewColor(String str, int start, int end, String color, TextView tv) {
		Spannable spannable = new SpannableStringBuilder(str);
		spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spannable
				.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(spannable);
	}

	/**
	 * 获取用户角色图标
	 *
	 * @param userType
	 * @return
	 */
	public static int getSstUserRoleIcon(int userType) {
		int iconResId = 0;
		// Code 1, codes 3 and 4, and codes 2, 5 and 6 map to three icons. Any other code returns
		// 0, which is not a drawable id, so callers must handle that value.
		switch (userType) {
			case 1:
				iconResId = R.drawable.porfile_user4;
				break;
			case 3:
			case 4:
				iconResId = R.drawable.porfile_user1;
				break;
			case 2:
			case 5:
			case 6:
				iconResId = R.drawable.porfile_user2;
				break;
		}
		return iconResId;
	}

	public static int getKlxtUserRoleIcon(int type) {
		// Type 0 gets the user1 icon; every other value, negatives included, gets user2.
		int iconResId = (type == 0) ? R.drawable.porfile_user1 : R.drawable.porfile_user2;
		return iconResId;
	}

	/**
	 * 获取老师用户角色
	 *
	 * @param roleType
	 * @param isMaster 是否班主任
	 * @return
	 */
	public static int getTeacherUserRoleIcon(int roleType, boolean isMaster) {
		int iconResId = 0;
		// Only role 1 depends on isMaster. Roles 3 and 4, and any role not listed, return 0.
		switch (roleType) {
			case 1:
				iconResId = isMaster ? R.drawable.porfile_user3 : R.drawable.porfile_user4;
				break;
			case 2:
			case 5:
			case 6:
				iconResId = R.drawable.porfile_user2;
				break;
		}
		return iconResId;
	}

	/**
	 * 通过班级名称获取年级编码
	 *
	 * @param className
	 * @return 11：一年级 ，12：二年级 ，13：三年级 ，14：四年级 ，15：五年级 ，16：六年级
	 */
	public static String classNameToGradeGBK(String className) {
		String gradeName = "11";  // 默认一年级
		// The checks run in order and the first matching grade phrase wins. Empty input, or a name
		// with none of the six phrases, falls back to "11"; for example "三年级二班" gives "13".
		if (!StringUtils.isEmpty(className)) {
			if (className.contains("一年级")) {
				gradeName = "11";
			} else if (className.contains("二年级")) {
				gradeName = "12";
			} else if (className.contains("三年级")) {
				gradeName = "13";
			} else if (className.contains("四年级")) {
				gradeName = "14";
			} else if (className.contains("五年级")) {
				gradeName = "15";
			} else if (className.contains("六年级")) {
				gradeName = "16";
			}
		}
		return gradeName;
	}

	/**
	 * 获取性别描述
	 *
	 * @param sex 性别0-男,1-女
	 * @return 性别描述
	 */
	public static String getSexDescription(int sex) {
		String sexDesc = "未知";
		// Any value other than 0 or 1 gives "未知".
		if (sex == 0) {
			sexDesc = "男";
		} else if (sex == 1) {
			sexDesc = "女";
		}
		return sexDesc;
	}

	public static String getImageForType(String url, ImageShowType type) {
		// Null or empty input returns "" instead of the original value.
		if (StringUtils.isEmpty(url))
			return "";
		// The patterns expect a -W_H- size segment followed by a one-character tag and a dot, and
		// only the first match is replaced. For example, "a-640_480-s.jpg" becomes
		// "a-640_480-p.jpg" for SMALL and "a.jpg" for BIG. A null type throws NullPointerException
		// at the switch.
		switch (type) {
			case SMALL:
				url = url.replaceFirst("-[p|s]\\.", "-p.");
				break;
			case MID:
				url = url.replaceFirst("-[p|s]\\.", "-s.");
				break;
			case BIG:
				url = url.replaceFirst("-\\d+_\\d+-[p|s]", "");
				break;
		}
		return url;
	}

	/**
	 * 获取网络图片宽高
	 *
	 * @param urlStr
	 * @return
	 */
	public static int[] getNetImageSize(String urlStr) {
		try {
			// For "a-640_480-s.jpg" the match is "-640_480-"; removing the hyphens gives
			// "640_480", and the split gives width 640 and height 480. The method returns null
			// when no segment is found, when a number overflows int, or when urlStr is null,
			// because each of those exceptions is caught.
			Pattern pattern = Pattern.compile("-\\d+_\\d+-");
			Matcher matcher = pattern.matcher(urlStr);
			if (matcher.find()) {
				String wh = matcher.group(0);
				wh = wh.replaceAll("-", "");
				String[] whs = wh.split("_");
				return new int[]{Integer.parseInt(whs[0]), Integer.parseInt(whs[1])};
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void sendBroadcast(Context context, ReceiverActionEnum action, ReceiverModuleEnum module, Bundle extras) {
		Intent broadcast = new Intent();
		// The broadcast goes through LocalBroadcastManager, so only receivers registered with it
		// in this process see it. The module name and the payload from module.getData travel as
		// the action.module and action.data extras.
		broadcast.setAction(action.getAction());
		broadcast.putExtra("action.module", module.getModule());
		broadcast.putExtra("action.data", module.getData(extras));
		LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
	}

	public static void sendBroadcast2(Context context, ReceiverActionEnum action, ReceiverModuleEnum module, Bundle
			extras) {
		Intent broadcast = new Intent();
		// Unlike sendBroadcast, this goes through the system. setPackage limits delivery to
		// receivers in this app's own package, manifest-declared receivers included.
		broadcast.setPackage(context.getPackageName());
		broadcast.setAction(action.getAction());
		broadcast.putExtra("action.module", module.getModule());
		broadcast.putExtra("action.data", module.getData(extras));
		context.sendBroadcast(broadcast);
	}

	public static String getSmallImage(String imageUrl) {
		if (!StringUtils.isEmpty(imageUrl)) {
			// Every occurrence of "-s." is replaced, unlike the first-match rewrite in
			// getImageForType. Null or empty input is returned unchanged.
			return imageUrl.replace("-s.", "-p.");
		}
		return imageUrl;
	}

	public static MissionPublishType getMissionType(int missionType) {
		// Codes 1, 2 and 3 map to PHOTO, AUDIO and VIDEO; any other value, 0 included, gives WORD.
		MissionPublishType publishType = MissionPublishType.WORD;
		if (1 == missionType) {
			publishType = MissionPublishType.PHOTO;
		} else if (2 == missionType) {
			publishType = MissionPublishType.AUDIO;
		} else if (3 == missionType) {
			publishType = MissionPublishType.VIDEO;
		}
		return publishType;
	}

	public static String getDefaultGradeCode(String classCode, List<GradeInfo> gradeInfolist) {
		String gradeCode = "";
		if (!StringUtils.isEmpty(classCode)) {
			// break leaves only the inner class loop, so the scan continues through later grades,
			// and a later grade with the same class code overwrites the result. An empty
			// classCode, or no match, returns ""; a null list throws once classCode is non-empty.
			for (GradeInfo grade : gradeInfolist) {
				for (ClassInfo clazz : grade.getClassList()) {
					if (classCode.equals(clazz.getCode())) {
						gradeCode = grade.getGradeCode();
						break;
					}
				}
			}
		}
		return gradeCode;
	}

	public static String getIntervalText(Date beginDate, Date endDate) {
		// day holds whole hours, because the millisecond gap is divided by 3,600,000 and truncated
		// toward zero.
		long interval = DateUtil.getIntervalMillis(beginDate, endDate);
		int day = (int) (interval / (60 * 60 * 1000));
		// Only a gap of at least one hour backwards is rejected. A negative gap shorter than an
		// hour truncates to 0 and passes.
		if (day < 0) {
			return "请正确选择请假时间";
		}
		// The integer arithmetic runs before the string concatenation. A gap of 30 hours gives 30
		// / 24 + 1 = 2, so "2天"; any gap under 24 hours gives "1天".
		return day / 24 + 1 + "天";
	}

	/**
	 * 获取滚动的Y方向的滚动距离
	 *
	 * @param recyclerView
	 * @return
	 */
	public static int getScollYDistance(RecyclerView recyclerView) {
		int position;
		int firstVisiableChildView;
		// The cast needs a LinearLayoutManager or a subclass; any other layout manager throws
		// ClassCastException.
		LinearLayoutManager layoutManager =
				(LinearLayoutManager) recyclerView.getLayoutManager();
		// At least one child must be visible. With an empty list the position is NO_POSITION, and
		// findViewByPosition returns null.
		position = layoutManager.findFirstVisibleItemPosition();
		// The offset is estimated as position times the first visible item's height. It equals the
		// true offset only when every item above has that same height. Example: position 3, height
		// 100 and top -40 give 300 - (-40) = 340.
		firstVisiableChildView = layoutManager.findViewByPosition(position).getHeight() * position;
		int itemHeight = layoutManager.findViewByPosition(position).getTop();
		firstVisiableChildView -= itemHeight;
		return firstVisiableChildView;
	}

	public static String getDeivceId(Context context) {
		// When getDeviceId returns null, ANDROID_ID is used instead, unless it equals the fixed
		// value checked below; in that case a random UUID is used.
		String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (deviceId == null) {
			if (!"9774d56d682e549c".equals(android_id)) {
				deviceId = android_id;
			} else {
				// A new UUID is generated each time this branch runs, so the returned id differs
				// between calls.
				deviceId = UUID.randomUUID().toString();
			}
		}
		return deviceId;
	}

	public static void pollingHeartbeat(Context context, int time) {
		// The polling alarm is cancelled and then set again under request code 279. time arrives
		// in seconds and is multiplied by 1000, so a time of 30 passes 30000.
		AlarmManagerUtil.canalAlarm(context, ReceiverActionEnum.ACTION_POLLING.getAction(), 279);
		AlarmManagerUtil.setAlarmTime(context, ReceiverActionEnum.ACTION_POLLING.getAction(), 279, 3000, time * 1000);
	}

	public static void pollingUserUnreadMessage(Context context) {
		// syncModuleUnreadMessage is called with no modules, so the service starts at once with an
		// empty module string before the repeating alarm is registered.
		syncModuleUnreadMessage(context);
		AlarmManagerUtil.canalAlarm(context, ReceiverActionEnum.ACTION_POLLING.getAction(), 293);
		// Request code 293 matches the extra.id that syncModuleUnreadMessage sends. The interval
		// is 1 * 60 * 1000 = 60000 ms, one minute.
		AlarmManagerUtil.setAlarmTime(context, ReceiverActionEnum.ACTION_POLLING.getAction(), 293, 0, 1 * 60 * 1000);
	}

	public static void syncModuleUnreadMessage(Context context, AppModuleEnum... modules) {
		StringBuilder moduleVal = new StringBuilder();
		// Values are joined with "|" and no trailing separator, so modules with values a and b
		// give "a|b". No modules, or a null array, give an empty string.
		if (modules != null && modules.length > 0) {
			int ind = 0;
			for (AppModuleEnum module : modules) {
				moduleVal.append(module.getValue());
				if (ind != modules.length - 1) {
					moduleVal.append("|");
				}
				ind++;
			}
		}

		Bundle bundle = new Bundle();
		bundle.putInt("extra.id", 293);
		bundle.putString("extra.unread.remind.module", moduleVal.toString());
		startCoreDataService(context, ReceiverActionEnum.ACTION_POLLING, bundle);
	}

	public static void syncBasicData(Context context) {
		Bundle bundleMessage = new Bundle();
		// An empty bundle is still attached, because startCoreDataService skips putExtras only for
		// a null bundle.
		startCoreDataService(context, ReceiverActionEnum.ACTION_BASICDATA, bundleMessage);
	}

	public static void startCoreDataService(Context context, ReceiverActionEnum action, Bundle bundle) {
		try {
			// This is an explicit intent to CoreDataService carrying the given action. Any failure
			// to start the service is printed and swallowed, so callers get no failure signal.
			Intent intent = new Intent(context, CoreDataService.class);
			intent.setAction(action.getAction());
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			context.startService(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void stopCoreDataService(Context context) {
		try {
			Intent intent = new Intent(context, CoreDataService.class);
			// stopService targets the same explicit component that startCoreDataService starts;
			// exceptions are printed and ignored.
			context.stopService(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 对年、月、日大小写各显示不同的字号
	 *
	 * @param str
	 * @return
	 */
	public static SpannableString getSpannableTextView(String str, int big, int small, boolean bigBold, boolean
			smallBlod) {
		// The fixed offsets assume str begins with a four-character year, one unit character, a
		// two-character month and one unit character, as in "YYYY年MM月DD日" (11 characters). Ranges
		// 0-4 and 5-7 get the big style, and positions 4 and 7 get the small style.
		SpannableString ss = new SpannableString(str);
		try {
			/**日期中年月日大小写采用不同字号和粗细**/
			ss.setSpan(new StyleSpan(bigBold ? Typeface.BOLD : Typeface.NORMAL), 0, 4, Spannable
					.SPAN_EXCLUSIVE_EXCLUSIVE);

			ss.setSpan(new StyleSpan(bigBold ? Typeface.BOLD : Typeface.NORMAL), 5, 7, Spannable
					.SPAN_EXCLUSIVE_EXCLUSIVE);

			// A big of 0 means 16 and a small of 0 means 12; the true flag makes both sizes dip.
			ss.setSpan(new AbsoluteSizeSpan(big == 0 ? 16 : big, true), 0, 4, Spannable
					.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new AbsoluteSizeSpan(big == 0 ? 16 : big, true), 5, 7, Spannable
					.SPAN_EXCLUSIVE_EXCLUSIVE);

			// Without "点", the day is found from the end: in the 11-character form, length-3 to
			// length-1 covers "DD" and the last character is "日". With "点", as in "YYYY年MM月DD日HH点"
			// (14 characters), 8-10 is DD, 10 is 日, 11-13 is HH and 13 is 点.
			if (str.indexOf("点") == -1) {
				ss.setSpan(new StyleSpan(bigBold ? Typeface.BOLD : Typeface.NORMAL), ss.length() - 3, ss.length() - 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(new AbsoluteSizeSpan(big == 0 ? 16 : big, true), ss.length() - 3, ss.length() - 1, Spannable
						.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				ss.setSpan(new StyleSpan(bigBold ? Typeface.BOLD : Typeface.NORMAL), 8, 10, Spannable
						.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(new StyleSpan(bigBold ? Typeface.BOLD : Typeface.NORMAL), ss.length() - 3, ss.length() - 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(new AbsoluteSizeSpan(big == 0 ? 16 : big, true), 8, 10, Spannable
						.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(new AbsoluteSizeSpan(big == 0 ? 16 : big, true), ss.length() - 3, ss.length() - 1, Spannable
						.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			ss.setSpan(new StyleSpan(smallBlod ? Typeface.BOLD : Typeface.NORMAL), 4, 5, Spannable
					.SPAN_EXCLUSIVE_EXCLUSIVE);

			ss.setSpan(new StyleSpan(smallBlod ? Typeface.BOLD : Typeface.NORMAL), 7, 8, Spannable
					.SPAN_EXCLUSIVE_EXCLUSIVE);

			ss.setSpan(new AbsoluteSizeSpan(small == 0 ? 12 : small, true), 4, 5, Spannable
					.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new AbsoluteSizeSpan(small == 0 ? 12 : small, true), 7, 8, Spannable
					.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (str.indexOf("点") == -1) {
				ss.setSpan(new StyleSpan(smallBlod ? Typeface.BOLD : Typeface.NORMAL), ss.length() - 1, ss.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(new AbsoluteSizeSpan(small == 0 ? 12 : small, true), ss.length() - 1, ss.length(), Spannable
						.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				ss.setSpan(new StyleSpan(smallBlod ? Typeface.BOLD : Typeface.NORMAL), 10, 11, Spannable
						.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(new StyleSpan(smallBlod ? Typeface.BOLD : Typeface.NORMAL), ss.length() - 1, ss.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(new AbsoluteSizeSpan(small == 0 ? 12 : small, true), 10, 11, Spannable
						.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(new AbsoluteSizeSpan(small == 0 ? 12 : small, true), ss.length() - 1, ss.length(), Spannable
						.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

		} catch (Exception e) {
			// A string shorter than these offsets makes setSpan throw. The exception is caught
			// here, and ss is returned with only the spans applied before the failure.
			e.printStackTrace();
		}
		return ss;
	}

	/**
	 * @param str
	 * @param size
	 * @param bold
	 * @return
	 */
	public static SpannableString getSpannableStr(String str, int size, boolean bold) {
		SpannableString ss = null;
		// Returns null, not an empty SpannableString, when str is null or empty; a size of 0 falls
		// back to 12 dip.
		if (!TextUtils.isEmpty(str)) {
			ss = new SpannableString(str);
			ss.setSpan(new StyleSpan(bold ? Typeface.BOLD : Typeface.NORMAL), 0, str.length(), Spannable
					.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new AbsoluteSizeSpan(size == 0 ? 12 : size, true), 0, str.length(), Spannable
					.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ss;
	}

	public static void parsePushMessage(Context context, Bundle bundle, int actionType) {
		try {
			if (bundle != null) {
				// A missing or unparseable message leaves msgObj null, and the push is then
				// dropped without any broadcast.
				String message = bundle.getString("cn.jpush.android.EXTRA");
				JSONObject msgObj = null;
				try {
					msgObj = JSONObject.parseObject(message);
				} catch (Exception ex) {
				}
				if (msgObj != null) {
					// Only actionType 0 also starts CoreDataService, with the PushTime value and
					// the message id; the broadcast below is sent for every action type.
					if (actionType == 0) {
						Log.d("Jpush", "[JPushMessageReceiver] 推送回执.....");
						String pushTime = msgObj.getString("PushTime");
						Bundle bundleMessage = new Bundle();
						bundleMessage.putString("pushTime", pushTime);
						bundleMessage.putString("msgId", bundle.getString("cn.jpush.android.MSG_ID"));
						AppUtil.startCoreDataService(context, ReceiverActionEnum.ACTION_PUSH, bundleMessage);
					}

					// The Custom field is forwarded as a raw string under xgMessage, together with
					// actionType, through the package-limited system broadcast.
					String pushdata = msgObj.getString("Custom");
					Bundle bundleMessage = new Bundle();
					bundleMessage.putString("xgMessage", pushdata);
					bundleMessage.putInt("actionType", actionType);
					AppUtil.sendBroadcast2(context, ReceiverActionEnum.ACTION_PUSH, ReceiverModuleEnum
							.RECV_MUDULE_PUSH_NOTIFICATION, bundleMessage);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void releaseAllWebViewCallback() {
		// Clears a private static field inside the framework's WebView classes using reflection.
		// Below API 16 the field is reached through the types of WebView's mWebViewCore and
		// mBrowserFrame fields; otherwise BrowserFrame is looked up by name. Missing fields or
		// classes are ignored, and the method then changes nothing.
		if (Build.VERSION.SDK_INT < 16) {
			try {
				Field field = WebView.class.getDeclaredField("mWebViewCore");
				field = field.getType().getDeclaredField("mBrowserFrame");
				field = field.getType().getDeclaredField("sConfigCallback");
				field.setAccessible(true);
				// The receiver argument is null because the field is static.
				field.set(null, null);
			} catch (NoSuchFieldException e) {
			} catch (IllegalAccessException e) {
			}
		} else {
			try {
				Field sConfigCallback = Class.forName("android.webkit.BrowserFrame").getDeclaredField
						("sConfigCallback");
				if (sConfigCallback != null) {
					sConfigCallback.setAccessible(true);
					sConfigCallback.set(null, null);
				}
			} catch (NoSuchFieldException e) {
			} catch (ClassNotFoundException e) {
			} catch (IllegalAccessException e) {
			}
		}
	}

	/**
	 *发送成功后清理压缩图片缓存文件
	 */
	public static void deleteCompressDirFileOnSendSucess(Context context, List<CompressFileInfo> files) {
		// A null or empty list does nothing.
		if (files != null && files.size() > 0) {
			String cacheDirPath = DebugConfig.getAppDir(context, "medias/image/compress/");
			for (CompressFileInfo usCompressFileInfo : files) {
				File compressFile = new File(cacheDirPath, FileUtil.getFileName(usCompressFileInfo.getCompressPath()
						.replace("file://", "")));
				if (compressFile != null && compressFile.exists()) {
					compressFile.delete();
				}
			}
		}
	}

	/**
	 *清空压缩图片缓存目录
	 */
	public static void clearCompressDir(Context context) {
		try {
			String cacheDirPath = DebugConfig.getAppDir(context, "medias/image/compress/");
			File compressFile = new File(cacheDirPath);
			FileUtil.clearDir(compressFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String copyFileToQueueDir(Context context, String localPath, String dirName) {
		String fileName = FileUtil.getFileName(localPath);
		// dirName is appended to upload/image/ exactly as given.
		String createDir = DebugConfig.getAppDir(context, "upload/image/") + dirName;

		File destDir = new File(createDir);
		// A .nomedia marker is added only when this call creates the folder; an IOException while
		// adding it is ignored.
		if (!destDir.exists()) {
			destDir.mkdirs();
			try {
				new File(destDir, ".nomedia").createNewFile();
			} catch (IOException e) {
			}
		}
		File dest = new File(destDir.getAbsolutePath(), fileName);
		// An empty destination file is created first, and FileUtil.copyFile then writes into it.
		if (!dest.exists()) {
			try {
				dest.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		int resultCode = FileUtil.copyFile(localPath, dest.getAbsolutePath());
		// A result code of 0 returns the copy's path; any other code returns the original
		// localPath, so callers get a path either way.
		return resultCode == 0 ? dest.getAbsolutePath() : localPath;
	}

	/**
	 * 获取显示的消息数，超过99直接显示99+
	 *
	 * @param count
	 * @return
	 */
	public static String getCountDisplayString(int count) {
		String result;
		// 99 shows as "99" and 100 or more shows as "99+"; negative counts are shown as they are.
		if (count < 100) {
			result = String.valueOf(count);
		} else {
			result = "99+";
		}
		return result;
	}

	public static void autoRefreshUI(RefreshLayout refreshLayout) {
		// A null layout is ignored.
		if (refreshLayout != null) {
			refreshLayout.autoRefresh(); // 触发自动刷新
		}
	}

	public static void onRefreshComplete(final RefreshLayout mRefreshLayout) {
		if (mRefreshLayout != null) {
			// After a 300 ms delay posted on the layout view, refresh and load-more are each
			// finished only if still active. resetNoMoreData runs only after a pull refresh.
			mRefreshLayout.getLayout().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mRefreshLayout != null) {
						if (mRefreshLayout.isRefreshing()) {
							mRefreshLayout.finishRefresh();
							mRefreshLayout.resetNoMoreData();
						}
						if (mRefreshLayout.isLoading()) {
							mRefreshLayout.finishLoadmore();
						}
					}
				}
			}, 300);
		}
	}
	/**
	 * 根据规则获取显示颜色
	 * 0~54  红色
	 * 55~69 灰色
	 * 70~84 蓝色
	 * 85~100 绿色
	 *
	 * @param grade
	 * @return
	 */
	public static int getTextColorByRule(Context context, float grade) {
		int color = ResUtil.getColor(context, R.color.black);
		// The ranges are inclusive and leave gaps. Values between them, such as 54.5 or 69.5, and
		// values below 0 or above 100 keep the black default.
		if (grade >= 0 && grade <= 54) {
			color = ResUtil.getColor(context, R.color.score_red);
		} else if (grade >= 55 && grade <= 69) {
			color = ResUtil.getColor(context, R.color.score_gray);
		} else if (grade >= 70 && grade <= 84) {
			color = ResUtil.getColor(context, R.color.score_blue);
		} else if (grade >= 85 && grade <= 100) {
			color = ResUtil.getColor(context, R.color.score_green);
		}
		return color;
	}

	public static String getUserGrade(String code) {
		String grade = "";
		// Switching on a null String throws NullPointerException; any code other than "1" to "6"
		// falls back to "一年级".
		switch (code) {
			case "1":
				grade = "一年级";
				break;
			case "2":
				grade = "二年级";
				break;
			case "3":
				grade = "三年级";
				break;
			case "4":
				grade = "四年级";
				break;
			case "5":
				grade = "五年级";
				break;
			case "6":
				grade = "六年级";
				break;
			default:
				grade = "一年级";
				break;
		}
		return grade;
	}

	public static boolean isAuthedPhone(String phone) {
		if (TextUtils.isEmpty(phone)) return false;
		// matches() must cover the whole string, so only a 1 followed by exactly ten more digits
		// passes; spaces, a plus sign or a country prefix fail.
		return phone.matches("[1]\\d{10}");
	}
}
