/*
 * Stand-in for the app's own backend and Google's web APIs, which can't be had here: the
 * in-memory data of the replacement server, loaded from the seed file.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Users, booking groups, history, notifications, promotions, rating reasons and places, plus the
 * issued tokens and stored files. Seed strings such as "now+72h" become times relative to the
 * load ("now+72h" UTC date-time, "now+72h date", "now+72h time", "now+45m sg" Singapore time),
 * and "{base}" becomes the server URL.
 */
final class State {

    static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final Pattern RELATIVE = Pattern.compile("now([+-]\\d+)([mhd])(?: (date|time|sg))?");

    final List<JsonObject> users = new ArrayList<>();
    final List<JsonObject> groups = new ArrayList<>();
    final List<JsonObject> histories = new ArrayList<>();
    final List<JsonObject> notifications = new ArrayList<>();
    final List<JsonObject> promotions = new ArrayList<>();
    final List<JsonObject> ratings = new ArrayList<>();
    final List<JsonObject> places = new ArrayList<>();
    /** Access token to user id. */
    final Map<String, Integer> tokens = new HashMap<>();
    /** Booking file id to its bytes. */
    final Map<Integer, byte[]> files = new HashMap<>();
    /** Uploaded files served under /uploads/name. */
    final Map<String, byte[]> uploads = new HashMap<>();
    private int nextId = 1000;
    private final long now = System.currentTimeMillis() / 60000 * 60000;
    private final String base;

    State(Path seed, String base) {
        this.base = base;
        JsonObject root;
        try {
            root = resolve(new JsonParser().parse(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8))).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed file " + seed.toAbsolutePath() + " not readable", e);
        }
        fill(users, root, "users");
        fill(places, root, "places");
        fill(groups, root, "booking_groups");
        fill(histories, root, "histories");
        fill(notifications, root, "notifications");
        fill(promotions, root, "promotions");
        fill(ratings, root, "ratings");
        for (JsonObject group : groups) {
            for (JsonElement b : group.getAsJsonArray("data")) {
                JsonObject booking = b.getAsJsonObject();
                if (booking.has("booking_files")) {
                    for (JsonElement f : booking.getAsJsonArray("booking_files")) {
                        JsonObject file = f.getAsJsonObject();
                        byte[] bytes = file.remove("content").getAsString().getBytes(StandardCharsets.UTF_8);
                        files.put(file.get("id").getAsInt(), bytes);
                        file.addProperty("size", bytes.length);
                    }
                }
                if (booking.has("booking_locations")) {
                    for (JsonElement l : booking.getAsJsonArray("booking_locations")) {
                        JsonObject location = l.getAsJsonObject();
                        JsonObject place = place(location.get("place_id").getAsString());
                        location.addProperty("place", place.get("name").getAsString() + ", " + place.get("formatted_address").getAsString());
                        location.addProperty("lat", place.get("lat").getAsDouble());
                        location.addProperty("lng", place.get("lng").getAsDouble());
                    }
                }
            }
        }
    }

    private static void fill(List<JsonObject> list, JsonObject root, String key) {
        for (JsonElement e : root.getAsJsonArray(key)) {
            list.add(e.getAsJsonObject());
        }
    }

    private JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                out.add(m.getKey(), resolve(m.getValue()));
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(resolve(item));
            }
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            Matcher m = RELATIVE.matcher(s);
            if (m.matches()) {
                long unit = m.group(2).equals("m") ? 60000L : m.group(2).equals("h") ? 3600000L : 86400000L;
                long t = now + Long.parseLong(m.group(1)) * unit;
                String kind = m.group(3);
                if (kind == null) {
                    return new JsonPrimitive(utc(t));
                }
                return new JsonPrimitive(kind.equals("sg") ? format(t, DATE_TIME, "Asia/Singapore")
                        : format(t, kind.equals("date") ? "yyyy-MM-dd" : "HH:mm", "UTC"));
            }
            return new JsonPrimitive(s.replace("{base}", base));
        }
        return e;
    }

    int newId() {
        return nextId++;
    }

    static String format(long t, String pattern, String zone) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(TimeZone.getTimeZone(zone));
        return f.format(t);
    }

    static String utc(long t) {
        return format(t, DATE_TIME, "UTC");
    }

    /** Millis of a Singapore-time "yyyy-MM-dd HH:mm[:ss]"; 0 when empty or unreadable. */
    static long parseSingapore(String s) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        f.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));
        try {
            return f.parse(s).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    JsonObject place(String placeId) {
        for (JsonObject p : places) {
            if (p.get("place_id").getAsString().equals(placeId)) {
                return p;
            }
        }
        return null;
    }
}
