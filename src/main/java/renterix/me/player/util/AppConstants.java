/*
 * Shared constant values: the add-on download states and the preference key they are stored under,
 * social and community links, and string tags for media sources, menu actions, network protocols
 * and sort keys.
 */
package renterix.me.player.util;

/**
 * Contains the constant values throughout the app
 */
public final class AppConstants {
  /**
   * Only these two add-on states are defined; both are boxed Integers, unlike the String fields
   * below.
   */
  public static final Integer ADDONS_STATE_NOT_DOWNLOADED = 0;
  public static final Integer ADDONS_STATE_DOWNLOADED = 1;

  /**
   * Apart from the two Integers, every field here is a non-final static String, so any code can
   * reassign it at runtime.
   */
  public static String ADDONS_DOWNLOAD_STATE_KEY = "addons_donwn_state";

  public static String FACEBOOK_URL = "https://www.facebook.com/ExampleMedia";
  public static String TWITTER_URL = "https://twitter.com/ExampleMedia";
  public static String GOOGLE_PLUS_URL = "https://plus.google.com/+ExampleMedia";
  public static String WEIBO_URL = "http://weibo.com/examplemedia";
  /**
   * The number is stored with a leading ": " so it can be appended directly after a label.
   */
  public static String QQ_GROUP_NUMBER = ": " + "100000000";
  public static String QQ_GROUP_TEXT = "可以加入QQ群，参与ExampleMedia的改进计划";
  public static String  LOCAL_RESOURCE= "LocalResource";
  public static String  NETWORK_SHARING= "NetworkSharing";
  public static String  RENTERIX_SERVER= "RenterixServer";
  public static String LOCAL_PICTURE = "local_picture";
  public static String LOCAL_VIDEO = "local_video";
  public static String REFRESH = "Refresh";
  public static String MENU = "Menu";
  public static String VIDEO_DELETE = "Video_delete";
  public static String INTERNET_CHANNEL = "Internet_channel";
  public static String NETWORK_MEDIA_COLLECTED = "Network_Meida_Collected";
  public static String DELETE_SERVER = "Delete_Server";
  public static String ADD_SERVER = "Add_Server";
  /**
   * ServerFilesHelper tags FTP thumbnails with FTP_PROTOCOL, while SMB thumbnails get a literal
   * "smb" rather than SAMBA_PROTOCOL.
   */
  public static String FTP_PROTOCOL = "ftp";
  public static String SAMBA_PROTOCOL = "Samba";
  public static String SORT_SHARING_MEDIA = "Sort_Sharing_Media";
  public static String NAME_KEY = "name";
  public static String SIZE_KEY = "size";
  public static String TIME_KEY = "time";
}
