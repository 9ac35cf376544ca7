/*
 * Enumerates four homework kinds, each pairing a display label with an integer code from 1 to 4,
 * read back through getName and getValue.
 */
package app.subject;

public enum  HomeworkType {
    HOMEWORK_ZHI_CHOUCHA("智能抽查",1),HOMEWORK_STU("同学作业",2),HOMEWORK_MINE("我的作业",3),HOMEWORK_RECOMMEND("教师推荐",4);

    private String name;
    private int value;

    HomeworkType(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

}
