/*
 * Builds the JSON body for sending a chat message within a booking group, through one eagerly
 * created shared instance.
 */
package sg.pellenor.data.webservice_api.pellenor;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import sg.pellenor.data.webservice_api.wrapper.OkHttpWrapper;

public class ConversationRequestBody {

  private static ConversationRequestBody ourInstance = new ConversationRequestBody();

  public static ConversationRequestBody getInstance() {
    return ourInstance;
  }

  private ConversationRequestBody() {
  }

  /**
   * This field is set during construction, so the shared OkHttpWrapper is fetched when ourInstance
   * is created at class load.
   */
  private final OkHttpWrapper okHttpWrapper = OkHttpWrapper.getInstance();

  public RequestBody createSendMessageRequestBody(String accessToken, int bookingGroupId,
      String message) throws JSONException {

    // Produces {"token", "booking_group_id", "message", "type":"message"}; the type is fixed, so
    // every body built here is a plain message.
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("token", accessToken);
    jsonObject.put("booking_group_id", bookingGroupId);
    jsonObject.put("message", message);
    jsonObject.put("type", "message");

    MediaType JSONParser = okHttpWrapper.buildJSonParse();
    return RequestBody
        .create(JSONParser, jsonObject.toString());

  }
}
