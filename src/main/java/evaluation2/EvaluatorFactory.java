package evaluation2;

import com.elbevik.evaluation.component.model.ConfigParam;

import app.language.EvaluationLanguage;

/**
 * Builds the evaluator for a language, on the engine the server's voice settings name for it.
 */
public class EvaluatorFactory {

    public static BaseEvaluator create(EvaluationLanguage language, Integer chineseEngine, Integer englishEngine,
                                       ConfigParam config) {
        Integer engine = language == EvaluationLanguage.CHINESE ? chineseEngine : englishEngine;
        return new BaseEvaluator(language, engine == null ? 0 : engine, config);
    }
}
