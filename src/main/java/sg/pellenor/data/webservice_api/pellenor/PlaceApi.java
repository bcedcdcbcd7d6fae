/*
 * Full Google Places URLs, built once at class initialisation from the environment's Google base
 * URL; each ends in input= or place_id= so callers append the value.
 */
package sg.pellenor.data.webservice_api.pellenor;

import sg.pellenor.helpers.Environment;

public class PlaceApi {

  public static final String API_PLACE_AUTOCOMPLETE_URL =
      Environment.getInstance().getGoogleURL() + "/maps/api/place/autocomplete/json?components=country:SG&key=YOUR_GOOGLE_API_KEY&input=";

  public static final String API_PLACE_DETAIL_URL =
      Environment.getInstance().getGoogleURL() + "/maps/api/place/details/json?key=YOUR_GOOGLE_API_KEY&fields=place_id,formatted_address,geometry&place_id=";
}
