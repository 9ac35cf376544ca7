package ad;

/**
 * What a banner (ad) opens: a web page or a topic. The value is the ad's Type as the server sends it.
 */
public enum AdType {
    URL_TYPE("1"),
    TOPIC_TYPE("2");

    private final String value;

    AdType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
