/*
 * Stand-in for Google's web APIs (Place Autocomplete, Place Details, Text Search, reverse
 * Geocoding, Directions), which can't be had here: answered from the seed's Singapore places.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.BackendServer.Req;
import backend.BackendServer.Route;

/**
 * The /maps/api/... endpoints, with the response shapes of Google's web services.
 */
final class Google {

    private final BackendServer server;

    Google(BackendServer server) {
        this.server = server;
    }

    void register(Map<String, Route> routes) {
        // Only the path is matched and no key parameter is read, whereas Google's web services
        // answer REQUEST_DENIED when the key is missing or invalid.
        routes.put("GET /maps/api/place/autocomplete/json", this::autocomplete);
        routes.put("GET /maps/api/place/details/json", this::details);
        routes.put("GET /maps/api/place/textsearch/json", this::textSearch);
        routes.put("GET /maps/api/geocode/json", this::geocode);
        routes.put("GET /maps/api/directions/json", this::directions);
    }

    /** Places whose description contains the input, ignoring case. */
    private Object autocomplete(Req r) {
        // Any substring of name plus address matches, and all matches are returned, while Google's
        // Place Autocomplete returns at most five predictions.
        String input = r.str("input").trim().toLowerCase(Locale.ENGLISH);
        JsonArray predictions = new JsonArray();
        for (JsonObject place : server.state.places) {
            String description = place.get("name").getAsString() + ", " + place.get("formatted_address").getAsString();
            if (!input.isEmpty() && description.toLowerCase(Locale.ENGLISH).contains(input)) {
                JsonObject formatting = new JsonObject();
                formatting.addProperty("main_text", place.get("name").getAsString());
                formatting.addProperty("secondary_text", place.get("formatted_address").getAsString());
                JsonObject prediction = new JsonObject();
                prediction.addProperty("place_id", place.get("place_id").getAsString());
                prediction.addProperty("description", description);
                prediction.add("structured_formatting", formatting);
                predictions.add(prediction);
            }
        }
        JsonObject answer = status(predictions.size());
        answer.add("predictions", predictions);
        return answer;
    }

    private Object details(Req r) {
        JsonObject place = server.state.place(r.str("place_id"));
        JsonObject answer = status(place == null ? 0 : 1);
        if (place == null) {
            answer.addProperty("status", "NOT_FOUND");
        } else {
            // The result always holds these four fields whatever the fields parameter asks for,
            // where Google's Place Details returns what the fields parameter selects.
            answer.add("result", result(place));
        }
        return answer;
    }

    /** Places holding every word of the query in their name or address. */
    private Object textSearch(Req r) {
        String[] words = r.str("query").toLowerCase(Locale.ENGLISH).split("[^\\p{L}\\p{N}]+");
        JsonArray results = new JsonArray();
        for (JsonObject place : server.state.places) {
            String text = (place.get("name").getAsString() + " " + place.get("formatted_address").getAsString()).toLowerCase(Locale.ENGLISH);
            boolean all = words.length > 0;
            for (String word : words) {
                all &= text.contains(word);
            }
            if (all) {
                results.add(result(place));
            }
        }
        JsonObject answer = status(results.size());
        answer.add("results", results);
        return answer;
    }

    /** Reverse geocoding: the places nearest to latlng first (at most five). */
    private Object geocode(Req r) {
        // Answers with the nearest seeded places rather than with street, area and country
        // addresses as Google's reverse geocoding does.
        double[] at = point(r.str("latlng"));
        List<JsonObject> sorted = new ArrayList<>(server.state.places);
        JsonArray results = new JsonArray();
        if (at != null) {
            sorted.sort((a, b) -> Double.compare(metres(at, a), metres(at, b)));
            for (int i = 0; i < Math.min(5, sorted.size()); i++) {
                results.add(result(sorted.get(i)));
            }
        }
        JsonObject answer = status(results.size());
        answer.add("results", results);
        return answer;
    }

    /** One route, one leg: the great-circle distance in metres and a 40 km/h driving time. */
    private Object directions(Req r) {
        // Only "lat,lng" text is read, while Google's Directions also accepts addresses and place
        // ids; the single leg follows no roads and carries no steps or polyline.
        double[] from = point(r.str("origin"));
        double[] to = point(r.str("destination"));
        JsonArray routes = new JsonArray();
        if (from != null && to != null) {
            long metres = Math.round(haversine(from[0], from[1], to[0], to[1]));
            long seconds = Math.round(metres / (40000.0 / 3600));
            JsonObject distance = new JsonObject();
            distance.addProperty("value", metres);
            distance.addProperty("text", String.format(Locale.ENGLISH, "%.1f km", metres / 1000.0));
            JsonObject duration = new JsonObject();
            duration.addProperty("value", seconds);
            duration.addProperty("text", Math.max(1, seconds / 60) + " mins");
            JsonObject leg = new JsonObject();
            leg.add("distance", distance);
            leg.add("duration", duration);
            leg.add("start_location", location(from[0], from[1]));
            leg.add("end_location", location(to[0], to[1]));
            JsonArray legs = new JsonArray();
            legs.add(leg);
            JsonObject route = new JsonObject();
            route.add("legs", legs);
            routes.add(route);
        }
        JsonObject answer = status(routes.size());
        if (from == null || to == null) {
            answer.addProperty("status", "INVALID_REQUEST");
        }
        answer.add("routes", routes);
        return answer;
    }

    private static JsonObject status(int count) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", count > 0 ? "OK" : "ZERO_RESULTS");
        return answer;
    }

    private static JsonObject result(JsonObject place) {
        JsonObject geometry = new JsonObject();
        geometry.add("location", location(place.get("lat").getAsDouble(), place.get("lng").getAsDouble()));
        JsonObject result = new JsonObject();
        result.addProperty("place_id", place.get("place_id").getAsString());
        result.addProperty("name", place.get("name").getAsString());
        result.addProperty("formatted_address", place.get("formatted_address").getAsString());
        result.add("geometry", geometry);
        return result;
    }

    private static JsonObject location(double lat, double lng) {
        JsonObject location = new JsonObject();
        location.addProperty("lat", lat);
        location.addProperty("lng", lng);
        return location;
    }

    /** "lat,lng" as two numbers; null when not readable. */
    private static double[] point(String s) {
        String[] parts = s.split(",");
        try {
            return parts.length == 2 ? new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double metres(double[] at, JsonObject place) {
        return haversine(at[0], at[1], place.get("lat").getAsDouble(), place.get("lng").getAsDouble());
    }

    private static double haversine(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
