package orientation;

/**
 * Options for {@link OrientationPlayerBase}.
 */
public class OrientationOption extends com.shuyu.gsyvideoplayer.utils.OrientationOption {
}
