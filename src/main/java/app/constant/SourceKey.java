package app.constant;

/**
 * Which screen a textbook selection was made from (UserStore.saveSelectTextBookSource): the
 * synchronous classroom or the mistake book.
 */
public enum SourceKey {
    TBKT_SOURCE("tbkt"),
    CTB_SOURCE("ctb");

    private final String name;

    SourceKey(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
