package app.language;

/**
 * The language a speech evaluation scores: Chinese read-aloud or English speaking.
 */
public enum EvaluationLanguage {
    CHINESE,
    ENGLISH
}
