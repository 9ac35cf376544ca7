/*
 * String keys for recorded-video values. Writer and reader must use the same constant, since
 * lookups match the exact text.
 */
package app.video2;

public class RecordVideoExtras {
    //视频路径
    public static final String videoPathKey = "record_video_path";
    //视频时长
    public static final String videoLengthKey = "record_video_length";
    //视频缩略图
    public static final String videoThumbnailKey = "record_video_thumbnail";
    //视频根目录
    public static final String videoRootDirKey = "record_video_root_dir";

    public static final String isVideoSelectedKey = "record_video_is_select";

    /**
     * Uses a dotted key style, unlike the other keys.
     */
    public final static String selectVideoExtra = "extra.output.select.video";
}
