/*
 * Relative promotion paths; the list path's %s takes the access token.
 */
package sg.pellenor.data.webservice_api.pellenor;

public class PromotionApi {

  public static final String API_PROMOTION_LIST_URL = "/booking-promotion/list-by-user?token=%s";
  public static final String API_PROMOTION_APPLY = "/booking-group/apply-promotion";
}
