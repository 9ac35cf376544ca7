package app.evaluation3;

/**
 * The speech evaluation engines a result can come from; the type is the id the server's voice
 * SDK settings (WorkVoiceSDK) and the stored auth settings use.
 */
public enum EngineType {
    CHIVOX(1),
    SINGSOUND(2);

    private final int type;

    EngineType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
