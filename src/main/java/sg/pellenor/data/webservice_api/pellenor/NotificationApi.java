/*
 * Relative notification endpoint paths, appended to the API base URL; the list path's %s takes the
 * access token and asks for unread items only.
 */
package sg.pellenor.data.webservice_api.pellenor;

public class NotificationApi {

  public static final String API_NOTIFICATION_LIST_URL = "/notification/list?token=%s&is_unread=true";
  public static final String API_NOTIFICATION_READ_URL = "/notification/read";
  public static final String API_NOTIFICATION_READ_ALL_URL = "/notification/read-all";
  public static final String API_UPDATE_PUSH_TOKEN = "/" + "update-push-token?type=android";
}
