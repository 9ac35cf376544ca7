package com.elbevik.app.klxt.student.homework;

import android.os.Handler;
import android.os.Looper;

import com.elbevik.app.klxt.student.account.AccountTestSupport;
import com.elbevik.evaluation.component.model.ConfigParam;
import com.elbevik.evaluation.component.model.EvaluationResultDto;

import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import app.evaluation.EvaluationCallback;
import app.evaluation2.EvaluationResultParser;
import app.language.EvaluationLanguage;
import evaluation2.BaseEvaluator;

/**
 * Where a test begins behind the speech-scoring licence, which is refused here (no licence server can be had;
 * see com.xs.SingEngine). It takes the place of the evaluator a presenter made, records nothing, and when the
 * student stops hands the app's own result callback the SDK's answer, read by the app's own parser.
 */
public class BehindTheLicence extends BaseEvaluator {

    private final EvaluationLanguage language;
    private final ConfigParam config;
    private final String answer;
    private EvaluationCallback callback;

    private BehindTheLicence(EvaluationLanguage language, ConfigParam config, String answer) {
        super(language, 0, config);
        this.language = language;
        this.config = config;
        this.answer = answer;
    }

    /** Puts one, answering with the SDK result {@code answer}, in place of the evaluator in the presenter's field. */
    public static void answer(Object presenter, String field, String answer) {
        AccountTestSupport.waitFor("the evaluator", () -> ReflectionHelpers.getField(presenter, field) != null);
        BaseEvaluator made = ReflectionHelpers.getField(presenter, field);
        ReflectionHelpers.setField(presenter, field, new BehindTheLicence(ReflectionHelpers.getField(made, "language"),
                ReflectionHelpers.getField(made, "config"), answer));
    }

    /** The English SDK's answer for a recording that scored {@code overall}. */
    public static String english(int overall) {
        return "{\"request_id\":\"r1\",\"recordId\":\"r1\",\"audioUrl\":\"\",\"result\":{\"overall\":" + overall
                + ",\"fluency\":{\"overall\":" + overall + "},\"integrity\":100,\"wavetime\":2500,\"details\":[]}}";
    }

    @Override
    public void start(String text, EvaluationCallback callback) {
        this.callback = callback;
        callback.onRecordStart();
    }

    @Override
    public void stop() {
        final EvaluationCallback target = callback;
        if (target == null) {
            return;
        }
        callback = null;
        File wav = new File(config.getAudioDir(), "answer.wav");
        try {
            wav.getParentFile().mkdirs();
            Files.write(wav.toPath(), new byte[44]);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        final EvaluationResultDto result = language == EvaluationLanguage.CHINESE
                ? EvaluationResultParser.parseCnResult(config, answer, wav.getPath(), 2500, config.isChild())
                : EvaluationResultParser.parseEnResult(config, 2500, answer, wav.getPath());
        new Handler(Looper.getMainLooper()).post(() -> target.onResult(result));
    }
}
