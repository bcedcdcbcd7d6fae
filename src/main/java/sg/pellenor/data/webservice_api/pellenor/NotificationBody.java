/*
 * Builds JSON request bodies for the notification read and push-token calls, through one eagerly
 * created shared instance.
 */
package sg.pellenor.data.webservice_api.pellenor;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;


import org.json.JSONException;
import org.json.JSONObject;

import sg.pellenor.data.webservice_api.wrapper.OkHttpWrapper;

public class NotificationBody {

  private static NotificationBody ourInstance = new NotificationBody();

  public static NotificationBody getInstance() {
    return ourInstance;
  }

  private NotificationBody() {
  }

  private final OkHttpWrapper okHttpWrapper = OkHttpWrapper.getInstance();

  /**
   * A notiId of 0 leaves notification_id out, giving {"token":...}, the body used with the
   * read-all endpoint. Any other id is included, e.g. 7 gives {"token":...,"notification_id":7}.
   */
  public RequestBody createSendMessageReadNotification(int notiId, String token)
      throws JSONException {

    JSONObject jsonObject = new JSONObject();
    jsonObject.put("token", token);
    if (notiId != 0) {
      jsonObject.put("notification_id", notiId);
    }

    MediaType JSONParser = okHttpWrapper.buildJSonParse();
    return RequestBody
        .create(JSONParser, jsonObject.toString());
  }

  /**
   * Gives {"token": token, "push_token": pushToken} with the wrapper's JSON media type.
   */
  public RequestBody createUpdatePushTokenBody(String token, String pushToken)
      throws JSONException {

    JSONObject jsonObject = new JSONObject();
    jsonObject.put("token", token);
    jsonObject.put("push_token", pushToken);

    MediaType JSONParser = okHttpWrapper.buildJSonParse();
    return RequestBody
        .create(JSONParser, jsonObject.toString());
  }
}
