/*
 * Tags user log records with one of four kinds. Each kind has a Chinese label and an int value
 * that equals its declaration position, 0 to 3.
 */
package app.constant;

public enum UserLogType {

    USER_LOG_LOCATION("用户位置",0),
    USER_LOG_DURATION("用户页面时长",1),
    USER_LOG_ONLINE_DATE("用户在线时间",2),
    USER_LOG_BURY_POINT("点击事件埋点",3);

    private final String name;
    private final int value;

    UserLogType(String name, int value){
        this.name = name;
        this.value = value ;
    }

    public String getName(){
        return name;
    }

    public int getValue(){
        return value;
    }


}
