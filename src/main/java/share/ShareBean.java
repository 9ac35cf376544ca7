/*
 * Holds the data for one share request with no logic of its own: shareType picks which payload
 * applies (link, image, video or music), title, text and a thumbnail URL describe it, four flags
 * say whether each platform entry is shown, and four drawable ids give their icons. Every field
 * has a plain getter and setter, and the flags and icons start with defaults so a caller sets only
 * what differs.
 */
package share;

import com.elbevik.app.component.R;
import com.umeng.socialize.media.UMImage;

import java.io.Serializable;

public class ShareBean implements Serializable {
  /**
   * Values for shareType; a new bean starts at SHARE_TYPE_WEB, and all four platform flags start
   * true.
   */
  public static final int SHARE_TYPE_WEB = 0;
  public static final int SHARE_TYPE_IMAGE = 1;
  public static final int SHARE_TYPE_VIDEO = 2;
  public static final int SHARE_TYPE_MUSIC = 3;


  /**
   * 分享类型 0:分享链接 1:分享图片 2:分享视频 3:分享音频 默认值为0
   */
  private int shareType = 0;

  /**
   * 分享链接
   */
  private String url;

  /**
   * 分享视频
   */
  private String video;

  /**
   * 分享音频
   */
  private String music;


  /**
   * 分享描述
   */
  private String text;

  /**
   * 分享标题
   */
  private String title;

  /**
   * 缩略图
   */
  private String imageUrl;


  /**
   * 分享图片
   */
  private UMImage umImage;

  /**
   * 默认开启微信分享
   */
  private boolean isShowWechat = true;

  /**
   * 默认开启微信朋友分享
   */
  private boolean isShowWechatFriends = true;

  /**
   * 默认开启qq空间分享
   */
  private boolean isShowQqzone = true;

  /**
   * 默认开启qq分享
   */
  private boolean isShowQq = true;


  /**
   * 微信图标
   */
  private int weChatDrawable = R.drawable.share_wechat;

  /**
   * 微信朋友圈图标
   */
  private int weChatFriendsDrawable = R.drawable.share_friends;

  /**
   * qq图标
   */
  private int qqDrawable = R.drawable.share_qq;

  /**
   * qq空间图标
   */
  private int qqZoneDrawable = R.drawable.share_qqzone;


  public String getImageUrl() {
    return imageUrl;
  }

  public boolean getIsShowQq() {
    return isShowQq;
  }

  public boolean getIsShowQqzone() {
    return isShowQqzone;
  }

  public boolean getIsShowWechat() {
    return isShowWechat;
  }

  public boolean getIsShowWechatFriends() {
    return isShowWechatFriends;
  }

  public String getMusic() {
    return music;
  }

  /**
   * Android drawable resource ids, defaulting to the component's share_* icons; such ids are only
   * meaningful within the same build of the app.
   */
  public int getQqDrawable() {
    return qqDrawable;
  }

  public int getQqZoneDrawable() {
    return qqZoneDrawable;
  }

  public int getShareType() {
    return shareType;
  }

  public String getText() {
    return text;
  }

  public String getTitle() {
    return title;
  }

  public UMImage getUmImage() {
    return umImage;
  }

  public String getUrl() {
    return url;
  }

  public String getVideo() {
    return video;
  }

  public int getWeChatDrawable() {
    return weChatDrawable;
  }

  public int getWeChatFriendsDrawable() {
    return weChatFriendsDrawable;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public void setMusic(String music) {
    this.music = music;
  }

  public void setQqDrawable(int qqDrawable) {
    this.qqDrawable = qqDrawable;
  }

  public void setQqZoneDrawable(int qqZoneDrawable) {
    this.qqZoneDrawable = qqZoneDrawable;
  }

  /**
   * No range check is made: any int is accepted, not only the four SHARE_TYPE_* values.
   */
  public void setShareType(int shareType) {
    this.shareType = shareType;
  }

  /**
   * The setters drop the is prefix the getters keep, e.g. setShowQq pairs with getIsShowQq.
   */
  public void setShowQq(boolean showQq) {
    isShowQq = showQq;
  }

  public void setShowQqzone(boolean showQqzone) {
    isShowQqzone = showQqzone;
  }

  public void setShowWechat(boolean showWechat) {
    isShowWechat = showWechat;
  }

  public void setShowWechatFriends(boolean showWechatFriends) {
    isShowWechatFriends = showWechatFriends;
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setUmImage(UMImage umImage) {
    this.umImage = umImage;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setVideo(String video) {
    this.video = video;
  }

  /**
   * Replaces the default WeChat icon; the argument must be a drawable resource id, not an image.
   */
  public void setWeChatDrawable(int weChatDrawable) {
    this.weChatDrawable = weChatDrawable;
  }

  public void setWeChatFriendsDrawable(int weChatFriendsDrawable) {
    this.weChatFriendsDrawable = weChatFriendsDrawable;
  }
}
