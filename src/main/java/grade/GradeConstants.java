package grade;

/**
 * Per-grade constants of the profile screen. The program configures no parent QQ group for any
 * grade, so every grade's group number is empty.
 */
public final class GradeConstants {

    private GradeConstants() {
    }

    public static String getItemQqNum(int grade) {
        return "";
    }
}
