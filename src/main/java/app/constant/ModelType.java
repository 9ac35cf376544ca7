/*
 * Gives each app module a display path. The three CLOUD_LEARN_ subject entries put a vertical bar
 * between two labels.
 */
package app.constant;

public enum ModelType {
    CLOUD_LEARN_CHN("云学习|语文错题本"),
    CLOUD_LEARN_MATH("云学习|数学错题本"),
    CLOUD_LEARN_ENG("云学习|英语错题本"),
    CLOUD_LEARN("云学习"),
    FIND("发现"),
    KLXT("快乐学堂");

    private final String modelPath;

    ModelType(String modelPath) {
        this.modelPath = modelPath;
    }

    public String getModelPath() {
        return modelPath;
    }
}
