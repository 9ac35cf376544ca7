/*
 * Integer event codes from 8001 to 8009, one constant each, plus one alias.
 */
package app.welveno;

// 事件码
public class EventCodes {
    public static final int EVENT_CODE_8001 = 8001;
    public static final int EVENT_CODE_8002 = 8002;
    public static final int EVENT_CODE_8003 = 8003;

    public static final int EVENT_CODE_8004 = 8004;

    public static final int EVENT_CODE_8005 = 8005;
    public static final int EVENT_CODE_8006 = 8006;
    /**
     * The alias equals EVENT_CODE_8006, so a switch cannot list both as cases, because Java
     * rejects duplicate case labels.
     */
    public static final int EVENT_CODE_8006_ALIAS = 8006;
    public static final int EVENT_CODE_8007 = 8007;
    public static final int EVENT_CODE_8008 = 8008;
    public static final int EVENT_CODE_8009 = 8009;


}
