/*
 * Adds speech dictation to the MVP base activity. requestAudioPermission leads to
 * onPermissionsGranted, which rebuilds the recognizer and calls playClickAndStart. That plays a
 * click sound and, after 500 ms, has the handler call startListening, which configures the
 * recognizer from stored preferences and then either opens the recognizer dialog or listens
 * directly. Both listener kinds send results to handleRecognizerResult, which passes the text to
 * onSpeechText. The listeners, the handler and the text watcher hold the activity only through
 * weak references, and each callback stops if the activity is gone or finishing.
 */
package com.elbevik.app.klxt.student.base;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.common.constant.CommonConst;
import com.elbevik.app.klxt.student.common.util.AppSdkLoader;
import com.elbevik.app.klxt.student.common.util.AppSpUtil;
import com.elbevik.app.klxt.student.common.util.IflytekJsonParser;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public abstract class BaseIflytekActivity<P extends BaseMvpContract.BasePresenter> extends BaseAppMVPActivity<P> {

    private MediaPlayer mediaPlayer;
    private SpeechRecognizer speechRecognizer;
    private RecognizerDialog recognizerDialog;
    /**
     * Maps each result's sn value to its text. The LinkedHashMap keeps insertion order for the
     * concatenation in handleRecognizerResult.
     */
    private HashMap<String, String> resultMap = new LinkedHashMap<>();
    /**
     * Written to the recognizer's engine_type parameter each time configureRecognizer runs.
     */
    private String engineType = "cloud";

    protected abstract void onSpeechText(String text);

    protected abstract void onTextLengthChanged(int length);

    /**
     * Its delayed message, posted in playClickAndStart, starts dictation; onDestroy removes it.
     */
    private Handler handler = new ActivityHandler(this);
    /**
     * Shared by the recognizer and the dialog; any non-zero init code is shown to the user in a
     * toast.
     */
    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(tag, "SpeechRecognizer init() code = " + code);
            if (code != 0) {
                showToast("初始化失败，错误码：" + code);
            }
        }
    };

    @Override
    protected void bindAndInit(Bundle savedInstanceState) {
        super.bindAndInit(savedInstanceState);

        // The iFlytek SDK is initialised through AppSdkLoader before the recognizer is created,
        // since the recognizer and dialog depend on it.
        AppSdkLoader.getInstance().initIflytek(getApplication());

        initRecognizer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending messages keeps a delayed start from reaching startListening after
        // teardown.
        handler.removeCallbacksAndMessages(null);

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // Cancels any recognition still running before the recognizer is destroyed.
        speechRecognizer.cancel();
        speechRecognizer.destroy();
        resultMap.clear();
    }

    private void initRecognizer() {
        // Called both during setup and after the audio permission is granted, so the recognizer
        // and dialog fields are replaced each time.
        speechRecognizer = SpeechRecognizer.createRecognizer(getApplicationContext(), initListener);

        // 初始化听写Dialog
        recognizerDialog = new RecognizerDialog(this, initListener);
    }

    protected void playClickAndStart() {
        // Any earlier player is released before a new one is made, so repeated taps never leave
        // more than one MediaPlayer alive.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(context, R.raw.voice_click);
        mediaPlayer.start();
        // Message 0 arrives after 500 ms, which lets the click sound play before recording starts.
        handler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Used when listening without the dialog. The weak reference means the running recognizer does
     * not keep a finished activity reachable.
     */
    private static class SpeechListener implements RecognizerListener {

        private WeakReference<BaseIflytekActivity> activityRef;

        public SpeechListener(BaseIflytekActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onBeginOfSpeech() {
            if (activityRef == null) {
                return;
            }
            BaseIflytekActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.showToast("开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            if (activityRef == null) {
                return;
            }
            BaseIflytekActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.showToast(error.getPlainDescription(true));
        }

        @Override
        public void onEndOfSpeech() {
            if (activityRef == null) {
                return;
            }
            BaseIflytekActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.showToast("结束说话");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // The raw result string is logged before the activity checks, so it appears even when
            // the activity is gone.
            Log.d("MyRecognizerListener", results.getResultString());
            if (activityRef == null) {
                return;
            }
            BaseIflytekActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Every partial and final result is sent on, including the one flagged isLast.
            activity.handleRecognizerResult(results);
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            if (activityRef == null) {
                return;
            }
            BaseIflytekActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.showToast("当前正在说话，音量大小：" + volume);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    }

    private static class DialogResultListener implements RecognizerDialogListener {

        private WeakReference<BaseIflytekActivity> activityRef;

        public DialogResultListener(BaseIflytekActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Unlike SpeechListener, this listener drops the result flagged isLast and passes on
            // only the earlier ones.
            if (isLast) {
                // 忽略最后一次结果
                return;
            }

            if (activityRef == null) {
                return;
            }
            BaseIflytekActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.handleRecognizerResult(results);
        }

        @Override
        public void onError(SpeechError error) {

        }
    }

    /**
     * Runs on the thread whose Looper it was created on and, if the activity is still alive, turns
     * the delayed message into a startListening call.
     */
    private static class ActivityHandler extends Handler {

        WeakReference<BaseIflytekActivity> activityRef;

        public ActivityHandler(BaseIflytekActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseIflytekActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            activity.startListening(msg);
        }
    }

    /**
     * Subclasses attach this to an EditText to get the full text length after each edit through
     * onTextLengthChanged.
     */
    protected static class ActivityTextWatcher implements TextWatcher {

        WeakReference<BaseIflytekActivity> activityRef;

        public ActivityTextWatcher(BaseIflytekActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            BaseIflytekActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.onTextLengthChanged(s.toString().length());
        }
    }

    private void handleRecognizerResult(RecognizerResult results) {
        // The text is parsed from the JSON result, then the same JSON is parsed again to read sn.
        // If that second parse fails, sn stays null and a null key goes into the map.
        String text = IflytekJsonParser.parseIatResult(results
                .getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The map is cleared before each put, so the concatenated string holds just this result's
        // text.
        resultMap.clear();
        resultMap.put(sn, text);

        StringBuilder resultBuffer = new StringBuilder();
        for (String key : resultMap.keySet()) {
            resultBuffer.append(resultMap.get(key));
        }
        onSpeechText(resultBuffer.toString());
    }

    private void configureRecognizer() {
        // 清空参数
        speechRecognizer.setParameter("params", null);
        // 设置听写引擎
        speechRecognizer.setParameter("engine_type", engineType);
        // 设置返回结果格式
        speechRecognizer.setParameter("result_type", "json");

        String lag = AppSpUtil.getIatLanguagePreference(context);
        // "en_us" selects English with no accent. Any other stored value selects Chinese and is
        // used as the accent; for example "mandarin" gives language zh_cn and accent mandarin.
        if (lag.equals("en_us")) {
            // 设置语言
            speechRecognizer.setParameter("language", "en_us");
        } else {
            // 设置语言
            speechRecognizer.setParameter("language", "zh_cn");
            // 设置语言区域
            speechRecognizer.setParameter("accent", lag);
        }
        // 设置语音前端点
        speechRecognizer.setParameter("vad_bos",
                AppSpUtil.getIatVadbosPreference(context));
        // 设置语音后端点
        speechRecognizer.setParameter("vad_eos",
                AppSpUtil.getIatVadeosPreference(context));
        // 设置标点符号
        speechRecognizer.setParameter("asr_ptt",
                AppSpUtil.getIatPuncPreference(context));
    }

    /**
     * 开始听写
     */
    private void startListening(Message msg) {
        // 收集开始听写事件
        FlowerCollector.onEvent(getApplicationContext(), "iat_recognize");
        // 设置参数
        configureRecognizer();

        // The stored preference chooses between the built-in dialog (DialogResultListener) and
        // headless listening (SpeechListener).
        boolean isShowDialog = AppSpUtil.getPrefKeyIaShow(context);
        if (isShowDialog) {
            // 显示听写对话框
            recognizerDialog.setListener(new DialogResultListener(this));
            recognizerDialog.show();
        } else {
            // 不显示听写对话框
            int ret = speechRecognizer.startListening(new SpeechListener(this));
            // A non-zero return from startListening means listening did not start, and the code is
            // shown in a toast.
            if (ret != 0) {
                showToast("听写失败,错误码：" + ret);
            } else {
                showToast("请开始说话...");
            }
        }
    }

    /**
     * Inserts text at the cursor with sentence marks, then moves the cursor to the end. Example:
     * content "ab" with the cursor at 1; the character before is not "。", so "。X。" is inserted,
     * giving "a。X。b". At index 0 the result is "X。ab"; at the end it is "abX。".
     */
    protected void insertSentence(EditText editText, String text) {
        int index = editText.getSelectionStart();
        String content = editText.getText().toString();
        Editable editable = editText.getText();

        // An index equal to or past the length means the cursor is at the end, which is handled by
        // the append branch.
        if (index < content.length()) {
            if (index == 0) {
                text += "。";
            } else {
                String indexBefore = content.substring(index - 1, index);
                if (!indexBefore.equals("。")) {
                    text = "。" + text + "。";
                } else {
                    text += "。";
                }
            }
            editable.insert(index, text);
        } else {
            editable.insert(content.length(), text + "。");
        }
        editText.setSelection(editText.getText().toString().length());
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Only request code 5, which is the one requestAudioPermission uses, starts dictation
        // here.
        if (requestCode == 5) {
            // Goes on only if every permission in PERMISSION_AUDIO is in the granted list; a
            // partial grant lists fewer entries and is ignored.
            if (CommonConst.PERMISSION_AUDIO.length == perms.size()) {
                initRecognizer();
                playClickAndStart();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
    }

    /**
     * If the microphone permission is already held, the flow goes straight to onPermissionsGranted
     * with request code 5 and starts dictation without a prompt.
     */
    protected void requestAudioPermission() {
        requestPermissionsSafely(getString(R.string.permission_app_microphone),
                5, CommonConst.PERMISSION_AUDIO);
    }
}
