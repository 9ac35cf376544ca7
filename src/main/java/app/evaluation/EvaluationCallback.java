/*
 * Receives evaluation events: recording start, volume and record progress, an error code with
 * message, and the result.
 */
package app.evaluation;

import com.elbevik.evaluation.component.model.EvaluationResultDto;

public interface EvaluationCallback {
    void onRecordStart();

    void onProgress(int volume, int record);

    void onEvaluationError(int code, String msg);

    void onResult(EvaluationResultDto ev);
}
