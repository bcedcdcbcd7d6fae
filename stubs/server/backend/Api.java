/*
 * Stand-in for the app's own REST backend, which can't be had here: its endpoints, answered from
 * the replacement server's in-memory state.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import backend.BackendServer.ApiError;
import backend.BackendServer.Raw;
import backend.BackendServer.Req;
import backend.BackendServer.Route;

/**
 * The own-backend endpoints: account, profile, booking groups, bookings, history, notifications,
 * promotions, rating, and the billing calls (/charge always answers unpaid).
 */
final class Api {

    private static final List<String> ONCOMING = Arrays.asList("awaiting_quotation", "awaiting_user_confirm", "awaiting_job_execution", "executing");
    private static final List<String> DONE = Arrays.asList("closed", "cancelled", "payment_overdue", "completed");
    private static final SecureRandom RANDOM = new SecureRandom();

    private final BackendServer server;
    private State state;

    Api(BackendServer server) {
        this.server = server;
    }

    void register(Map<String, Route> routes) {
        add(routes, "POST /register", this::register);
        add(routes, "POST /login", this::login);
        add(routes, "GET /check-account-facebook", this::checkAccountFacebook);
        add(routes, "POST /login-facebook", this::loginFacebook);
        add(routes, "POST /forgot-password", this::forgotPassword);
        add(routes, "POST /reset-password", this::resetPassword);
        add(routes, "POST /user/change-password", this::changePassword);
        add(routes, "GET /user/profile", this::profile);
        add(routes, "POST /user/update-profile", this::updateProfile);
        add(routes, "GET /user/get-profile-photo", r -> photo(user(r)));
        add(routes, "POST /user/update-profile-photo", this::updatePhoto);
        add(routes, "GET /uploads/", r -> new Raw(state.uploads.get(r.path.substring("/uploads/".length())), mime(r.path)));
        add(routes, "POST /logout", this::logout);
        add(routes, "POST /user/update-push-token", this::updatePushToken);
        add(routes, "POST /update-push-token", this::updatePushToken);
        add(routes, "GET /booking-group/list", this::listGroups);
        add(routes, "GET /booking-group/detail", r -> ok("data", copy(group(r, user(r), "booking_group_id"), true)));
        add(routes, "POST /booking-group/new", this::newGroup);
        add(routes, "POST /booking-group/update-status", this::updateStatus);
        add(routes, "POST /booking-group/payment", this::payment);
        add(routes, "POST /booking-group/apply-promotion", this::applyPromotion);
        add(routes, "POST /booking-group/give-more-minutes", r -> moveInvalid(r, false));
        add(routes, "POST /booking-group/confirm-another-time", r -> moveInvalid(r, true));
        add(routes, "POST /booking/new", r -> saveBooking(r, false));
        add(routes, "POST /booking/update", r -> saveBooking(r, true));
        add(routes, "POST /booking/delete", this::deleteBooking);
        add(routes, "GET /booking/file", this::bookingFile);
        add(routes, "GET /documents/", this::document);
        add(routes, "GET /booking-history/list", this::listHistory);
        add(routes, "POST /booking-history/new", this::newHistory);
        add(routes, "GET /notification/list", this::listNotifications);
        add(routes, "POST /notification/read", r -> readNotifications(r, false));
        add(routes, "POST /notification/read-all", r -> readNotifications(r, true));
        add(routes, "GET /booking-promotion/list-by-user", this::listPromotions);
        add(routes, "GET /rating/list", r -> ok("data", array(state.ratings)));
        add(routes, "POST /rating/post-rating", this::postRating);
        add(routes, "POST /ephemeral-key", this::ephemeralKey);
        add(routes, "POST /charge", this::charge);
    }

    /** Binds the route to the state current at each call, since reset() replaces it. */
    private void add(Map<String, Route> routes, String key, Route route) {
        routes.put(key, r -> {
            state = server.state;
            return route.answer(r);
        });
    }

    // ---------------------------------------------------------------- account

    private Object register(Req r) {
        for (String key : new String[] {"fullname", "email", "password", "phone"}) {
            if (r.str(key).trim().isEmpty()) {
                return messages("The " + key + " field is required.", "ERR_USR_6");
            }
        }
        if (byEmail(r.str("email")) != null) {
            return messages("The email has already been taken.", "ERR_USR_2");
        }
        JsonObject user = newUser(r, r.str("password"));
        JsonObject answer = ok("message", "Registered successfully.");
        answer.add("data", account(user, null));
        return answer;
    }

    private JsonObject newUser(Req r, String password) {
        JsonObject user = new JsonObject();
        int id = state.newId();
        user.addProperty("id", id);
        user.addProperty("email", r.str("email").trim());
        user.addProperty("password", password);
        user.addProperty("fullname", r.str("fullname"));
        user.addProperty("phone", r.str("phone"));
        user.addProperty("company", "");
        user.addProperty("billing_address", "");
        // The payment customer id is built from the account id, so account 7 gets "cus_stub7". No
        // customer is created with Stripe.
        user.addProperty("stripe_customer_id", "cus_stub" + id);
        user.addProperty("facebook_id", "");
        user.addProperty("photo", "");
        state.users.add(user);
        return user;
    }

    private Object login(Req r) {
        JsonObject user = byEmail(r.str("email"));
        if (user == null || s(user, "password").isEmpty() || !s(user, "password").equals(r.str("password"))) {
            throw new ApiError("ERR_USR_1", "Wrong email or password.");
        }
        return signIn(user, r, null);
    }

    private Object checkAccountFacebook(Req r) {
        String fbId = r.str("facebook_id");
        for (JsonObject user : state.users) {
            if (!fbId.isEmpty() && fbId.equals(s(user, "facebook_id"))) {
                return signIn(user, r, "Logged in with Facebook.");
            }
        }
        throw new ApiError("ERR_USR_10", "This Facebook account is not linked to an account yet.");
    }

    private Object loginFacebook(Req r) {
        String fbId = r.str("facebook_id");
        if (fbId.isEmpty()) {
            throw new ApiError("ERR_USR_6", "The facebook_id field is required.");
        }
        for (JsonObject user : state.users) {
            if (fbId.equals(s(user, "facebook_id"))) {
                return signIn(user, r, "Logged in with Facebook.");
            }
        }
        JsonObject user = byEmail(r.str("email"));
        if (user == null) {
            if (r.str("email").trim().isEmpty()) {
                throw new ApiError("ERR_USR_6", "The email field is required.");
            }
            user = newUser(r, "");
        }
        user.addProperty("facebook_id", fbId);
        if (!r.str("phone").isEmpty()) {
            user.addProperty("phone", r.str("phone"));
        }
        return signIn(user, r, "Your Facebook account is now linked.");
    }

    private JsonObject signIn(JsonObject user, Req r, String message) {
        String token = randomHex(20);
        state.tokens.put(token, user.get("id").getAsInt());
        if (!r.str("push_token").isEmpty()) {
            user.addProperty("push_token", r.str("push_token"));
        }
        user.addProperty("device_id", r.str("device_id"));
        JsonObject answer = ok("data", account(user, token));
        if (message != null) {
            answer.addProperty("message", message);
        }
        return answer;
    }

    private Object forgotPassword(Req r) {
        JsonObject user = byEmail(r.str("email"));
        if (user == null) {
            throw new ApiError("ERR_USR_3", "No account uses this email.");
        }
        String code = String.format(Locale.ENGLISH, "%06d", RANDOM.nextInt(1000000));
        user.addProperty("reset_code", code);
        // The reset code goes only to the server's standard output, and no email is sent even
        // though the reply says one was. To test a reset, read the six-digit code (zero-padded,
        // 000000 to 999999) from the console.
        System.out.println("[backend] reset code for " + s(user, "email") + ": " + code);
        return ok("message", "A reset code has been sent to your email.");
    }

    private Object resetPassword(Req r) {
        JsonObject user = byEmail(r.str("email"));
        String code = r.str("reset_password_code").trim();
        if (user == null || code.isEmpty() || !code.equals(s(user, "reset_code"))) {
            throw new ApiError("ERR_USR_4", "The reset code is not valid.");
        }
        if (r.str("password").isEmpty()) {
            throw new ApiError("ERR_USR_6", "The password field is required.");
        }
        user.addProperty("password", r.str("password"));
        user.remove("reset_code");
        return ok("message", "Your password has been reset.");
    }

    private Object changePassword(Req r) {
        JsonObject user = user(r);
        if (!s(user, "password").equals(r.str("old_password"))) {
            throw new ApiError("ERR_USR_5", "The current password is not correct.");
        }
        if (r.str("new_password").isEmpty()) {
            throw new ApiError("ERR_USR_6", "The new_password field is required.");
        }
        user.addProperty("password", r.str("new_password"));
        return ok("message", "Your password has been changed.");
    }

    private Object profile(Req r) {
        JsonObject user = own(r);
        JsonObject data = account(user, null);
        data.addProperty("company", s(user, "company"));
        data.addProperty("billing_address", s(user, "billing_address"));
        return ok("data", data);
    }

    private Object updateProfile(Req r) {
        JsonObject user = own(r);
        JsonObject other = byEmail(r.str("email"));
        if (other != null && other != user) {
            throw new ApiError("ERR_USR_2", "The email has already been taken.");
        }
        for (String[] keys : new String[][] {{"fullname", "fullname"}, {"email", "email"}, {"company", "company"},
                {"billing_address", "billing_address"}, {"phone_number", "phone"}}) {
            if (r.body.has(keys[0])) {
                user.addProperty(keys[1], r.str(keys[0]));
            }
        }
        return ok("message", "Your profile has been updated.");
    }

    private Object updatePhoto(Req r) {
        JsonObject user = user(r);
        byte[] bytes = r.files.get("uploads");
        if (bytes == null || bytes.length == 0) {
            throw new ApiError("ERR_USR_7", "No photo was sent.");
        }
        String name = "avatar_" + user.get("id").getAsInt() + "_" + r.fileNames.get("uploads").replaceAll("[^\\w.-]", "_");
        // The uploaded bytes are kept only in the in-memory uploads map of the current state. They
        // are served back through the GET /uploads/ route.
        state.uploads.put(name, bytes);
        // protocol-relative, as the app prefixes its scheme
        user.addProperty("photo", server.url().substring("http:".length()) + "/uploads/" + name);
        JsonObject answer = photo(user);
        answer.addProperty("message", "Your photo has been updated.");
        return answer;
    }

    private JsonObject photo(JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("photo_profile_path", s(user, "photo"));
        data.addProperty("user_id", user.get("id").getAsInt());
        data.addProperty("token", tokenOf(user));
        return ok("data", data);
    }

    private Object logout(Req r) {
        user(r);
        state.tokens.remove(r.str("token"));
        return ok("message", "Logged out.");
    }

    private Object updatePushToken(Req r) {
        user(r).addProperty("push_token", r.str("push_token"));
        return ok(null, null);
    }

    // ---------------------------------------------------------------- booking groups

    private Object listGroups(Req r) {
        JsonObject user = user(r);
        String status = r.str("status");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : state.groups) {
            String st = s(g, "status");
            boolean match = status.equals("oncoming") ? ONCOMING.contains(st) : status.equals("done") ? DONE.contains(st) : st.equals(status);
            if (match && g.get("user_id").getAsInt() == user.get("id").getAsInt() && g.get("draft").getAsInt() == 0) {
                found.add(g);
            }
        }
        Collections.sort(found, (a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        int perPage = r.integer("offset") > 0 ? r.integer("offset") : 15;
        int page = Math.max(1, r.integer("page"));
        int from = (page - 1) * perPage;
        JsonArray rows = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + perPage); i++) {
            rows.add(copy(found.get(i), false));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", found.size());
        data.addProperty("per_page", perPage);
        data.addProperty("current_page", page);
        data.addProperty("last_page", Math.max(1, (found.size() + perPage - 1) / perPage));
        data.addProperty("from", rows.size() == 0 ? null : from + 1);
        data.addProperty("to", rows.size() == 0 ? null : from + rows.size());
        data.add("data", rows);
        return ok("data", data);
    }

    private Object newGroup(Req r) {
        JsonObject user = user(r);
        JsonElement data = r.body.get("booking_data");
        if (data == null || !data.isJsonArray() || data.getAsJsonArray().size() == 0) {
            throw new ApiError("ERR_BG_4", "No booking was sent.");
        }
        JsonObject group = new JsonObject();
        int id = state.newId();
        JsonArray bookings = new JsonArray();
        int trips = 0, times = 0, terms = 0;
        String execute = null;
        for (JsonElement e : data.getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            String type = s(in, "type").toLowerCase(Locale.ENGLISH);
            JsonObject info = new JsonObject();
            String start;
            if (type.equals("trip")) {
                trips++;
                start = need(in, "date_trip") + " " + need(in, "time_trip");
                copyKeys(in, info, "date_trip", "time_trip");
            } else if (type.equals("time")) {
                times++;
                start = need(in, "date_time") + " " + need(in, "time_start_time");
                need(in, "time_end_time");
                copyKeys(in, info, "date_time", "time_start_time", "time_end_time", "hours");
            } else if (type.equals("term")) {
                terms++;
                start = need(in, "date_start_term") + " 00:00";
                copyKeys(in, info, "date_start_term", "date_end_term", "time_term", "number_of_day", "number_of_day_type");
            } else {
                throw new ApiError("ERR_BK_2", "Unknown booking type " + s(in, "type") + ".");
            }
            copyKeys(in, info, "passengers");
            info.addProperty("more_info", s(in, "more_info"));
            execute = execute == null || start.compareTo(execute) < 0 ? start : execute;
            JsonObject booking = booking(state.newId(), type, s(in, "extra_location"));
            String[][] addons = {{"storage_space", "need_storage_space"}, {"luggage", "need_luggage"}, {"box_water", "need_box_water"},
                    {"meet_and_greet", "need_meet_greet"}, {"option_water", "option_water"}, {"number_box_water", "number_box_water"},
                    {"amount_option_water", "amount_option_water"}};
            for (String[] addon : addons) {
                booking.addProperty(addon[1], Math.max(0, intOf(in, addon[0])));
            }
            copyKeys(in, booking, "airport_type", "distance");
            booking.add("booking_infos", info);
            JsonArray locations = new JsonArray();
            for (String key : new String[] {"pick_up", "pick_up_more", "drop_off"}) {
                if (in.has(key) && in.get(key).isJsonArray()) {
                    for (JsonElement l : in.getAsJsonArray(key)) {
                        JsonObject location = new JsonObject();
                        copyKeys(l.getAsJsonObject(), location, "type", "place", "lat", "lng", "option");
                        locations.add(location);
                    }
                }
            }
            booking.add("booking_locations", locations);
            bookings.add(booking);
        }
        String now = State.utc(System.currentTimeMillis());
        group.addProperty("id", id);
        group.addProperty("user_id", user.get("id").getAsInt());
        group.addProperty("date_execute", execute + ":00");
        group.add("total_price", null);
        group.add("tax", null);
        group.add("discount", null);
        group.addProperty("discount_type", "amount");
        group.addProperty("paid", 0);
        group.add("deposit", null);
        group.addProperty("duration", "");
        group.addProperty("payment_term", "prepay");
        group.addProperty("payment_term_day", "");
        group.addProperty("payment_due_day", "");
        group.addProperty("draft", r.body.has("draft") && r.body.get("draft").getAsBoolean() ? 1 : 0);
        group.addProperty("invalid", "");
        group.addProperty("payment_methods", "[\"bank_transfer\",\"cheque\",\"credit_card\",\"paypal\"]");
        group.addProperty("status", "awaiting_quotation");
        group.addProperty("payment_status", "unpaid");
        group.addProperty("promotion_code", "");
        group.addProperty("promotion_value", "");
        group.addProperty("rating", "");
        group.addProperty("is_add_more_minutes", 0);
        group.addProperty("description", "");
        group.addProperty("created_at", now);
        group.addProperty("updated_at", now);
        group.add("data", bookings);
        state.groups.add(group);
        JsonObject counts = new JsonObject();
        counts.addProperty("date_execute", execute + ":00");
        counts.addProperty("number_job", bookings.size());
        counts.addProperty("number_trip", trips);
        counts.addProperty("number_time", times);
        counts.addProperty("number_term", terms);
        JsonObject message = new JsonObject();
        message.add("data", counts);
        history(group, "new_booking", 0, message, null);
        return ok("booking_group_id", id);
    }

    private Object updateStatus(Req r) {
        JsonObject group = group(r, user(r), "booking_group_id");
        String status = s(group, "status");
        String wanted = r.str("booking_status");
        boolean open = status.equals("awaiting_quotation") || status.equals("awaiting_user_confirm");
        if (wanted.equals("cancelled") && open) {
            setStatus(group, "cancelled");
            history(group, "message", 0, text("I cancelled the job order."), null);
        } else if ((wanted.equals("offer_accepted") || wanted.equals("denied_offer")) && status.equals("awaiting_user_confirm")) {
            if (State.parseSingapore(s(group, "invalid")) < System.currentTimeMillis()) {
                throw new ApiError("ERR_BG_3", "This offer has expired.");
            }
            boolean accept = wanted.equals("offer_accepted");
            setStatus(group, accept ? "awaiting_job_execution" : "cancelled");
            history(group, "message", 0, text(accept ? "I accept your offer." : "I decline your offer."), null);
        } else {
            throw new ApiError("ERR_BG_2", "A job in status " + status + " can't be changed to " + wanted + ".");
        }
        return ok(null, null);
    }

    private Object payment(Req r) {
        JsonObject group = group(r, user(r), "booking_group_id");
        String status = s(group, "status");
        String method = r.str("payment_methods");
        if (!Arrays.asList("awaiting_user_confirm", "awaiting_job_execution", "payment_overdue").contains(status) || group.get("total_price").isJsonNull()) {
            throw new ApiError("ERR_BG_2", "This job can't be paid now.");
        }
        if (method.isEmpty()) {
            throw new ApiError("ERR_BG_4", "The payment_methods field is required.");
        }
        JsonObject payment = new JsonObject();
        payment.addProperty("method", method);
        copyKeys(r.body, payment, "amount", "reference_number", "payment_id");
        payment.addProperty("created_at", State.utc(System.currentTimeMillis()));
        if (!group.has("payments")) {
            group.add("payments", new JsonArray());
        }
        group.getAsJsonArray("payments").add(payment);
        if (status.equals("awaiting_user_confirm")) {
            setStatus(group, "awaiting_job_execution");
        }
        group.addProperty("payment_status", "waiting_receive");
        String label = method.equals("bank_transfer") ? "Bank Transfer" : method.equals("paypal") ? "Paypal"
                : Character.toUpperCase(method.charAt(0)) + method.substring(1).replace('_', ' ');
        String amount = r.str("amount").isEmpty() ? "" : " of $" + r.str("amount");
        String reference = r.str("reference_number");
        history(group, "message", 0, text("I have sent the payment" + amount + " via " + label
                + (reference.isEmpty() ? "." : ". Reference number: " + reference + ".")), null);
        if (!reference.isEmpty()) {
            JsonObject ref = new JsonObject();
            ref.addProperty("reference_number", reference);
            history(group, "ref", 0, ref, null);
        }
        return ok(null, null);
    }

    private Object applyPromotion(Req r) {
        JsonObject user = user(r);
        JsonObject group = group(r, user, "booking_group_id");
        String code = r.str("promotion_code").trim();
        JsonObject promotion = null;
        for (JsonObject p : state.promotions) {
            if (p.get("user_id").getAsInt() == user.get("id").getAsInt() && s(p, "code").equalsIgnoreCase(code)) {
                promotion = p;
            }
        }
        if (promotion == null || !s(promotion, "status").equals("active")) {
            throw new ApiError("ERR_BG_4", "The promotion code " + code + " is not valid.");
        }
        if (expired(promotion)) {
            throw new ApiError("ERR_BG_4", "The promotion code " + code + " has expired.");
        }
        if (!s(promotion, "booking_group_id").isEmpty()) {
            throw new ApiError("ERR_BG_4", "The promotion code " + code + " has already been used.");
        }
        if (!s(group, "promotion_code").isEmpty()) {
            throw new ApiError("ERR_BG_4", "This job already has a promotion code.");
        }
        if (group.get("total_price").isJsonNull() || group.get("paid").getAsDouble() > 0) {
            throw new ApiError("ERR_BG_4", "A promotion code can only be applied to a quoted, unpaid job.");
        }
        double total = group.get("total_price").getAsDouble();
        double value = promotion.get("value").getAsDouble();
        if (!s(promotion, "type").equals("amount")) {
            value = total * value / 100;
            if (promotion.get("max_value").getAsDouble() > 0) {
                value = Math.min(value, promotion.get("max_value").getAsDouble());
            }
        }
        value = Math.round(Math.min(value, total) * 100) / 100.0;
        double discount = group.get("discount").isJsonNull() ? 0 : group.get("discount").getAsDouble();
        group.addProperty("discount", discount + value);
        group.addProperty("discount_type", "amount");
        group.addProperty("total_price", Math.round((total - value) * 100) / 100.0);
        group.addProperty("promotion_code", s(promotion, "code"));
        group.addProperty("promotion_value", value);
        group.addProperty("updated_at", State.utc(System.currentTimeMillis()));
        promotion.addProperty("booking_group_id", String.valueOf(group.get("id").getAsInt()));
        return ok("message", "The promotion code " + s(promotion, "code") + " takes $" + value + " off this job.");
    }

    /** give-more-minutes adds 15 minutes to the deadline; confirm-another-time opens a new hour. */
    private Object moveInvalid(Req r, boolean anotherTime) {
        JsonObject group = group(r, user(r), "booking_group_id");
        if (!s(group, "status").equals("awaiting_user_confirm") || group.get("paid").getAsDouble() > 0) {
            throw new ApiError("ERR_BG_2", "Only a quote that awaits your confirmation can be given more time.");
        }
        long now = System.currentTimeMillis();
        long invalid;
        if (anotherTime) {
            invalid = now / 60000 * 60000 + 3600000L;
        } else {
            if (group.get("is_add_more_minutes").getAsInt() != 0) {
                throw new ApiError("ERR_BG_2", "More minutes were already given for this quote.");
            }
            invalid = Math.max(now, State.parseSingapore(s(group, "invalid"))) + 15 * 60000L;
        }
        String until = State.format(invalid, State.DATE_TIME, "Asia/Singapore");
        group.addProperty("invalid", until);
        group.addProperty("is_add_more_minutes", 1);
        JsonObject message = new JsonObject();
        if (!anotherTime) {
            JsonObject data = new JsonObject();
            data.addProperty("invalid", until);
            message.add("data", data);
        }
        history(group, anotherTime ? "confirm_another_time" : "give_more_minutes", 1, message, null);
        return ok("message", "The quote is now valid until " + until + " (Singapore time).");
    }

    private void setStatus(JsonObject group, String status) {
        group.addProperty("status", status);
        group.addProperty("updated_at", State.utc(System.currentTimeMillis()));
        for (JsonElement b : group.getAsJsonArray("data")) {
            if (b.getAsJsonObject().has("status")) {
                b.getAsJsonObject().addProperty("status", status);
            }
        }
    }

    // ---------------------------------------------------------------- bookings (legacy)

    private Object saveBooking(Req r, boolean update) {
        JsonObject user = user(r);
        JsonObject group;
        JsonObject old = null;
        if (update) {
            old = bookingOf(user, r.integer("booking_id"));
            group = groupOfBooking(user, old.get("id").getAsInt());
        } else {
            group = group(r, user, "booking_group_id");
        }
        if (!s(group, "status").equals("awaiting_quotation") && group.get("draft").getAsInt() == 0) {
            throw new ApiError("ERR_BK_2", "Bookings of a job in status " + s(group, "status") + " can't be changed.");
        }
        String type = r.str("type").equals("time") ? "time" : "trip";
        String start = need(r.body, "start_date");
        JsonObject booking = booking(old == null ? state.newId() : old.get("id").getAsInt(), type, "");
        JsonObject info = new JsonObject();
        if (type.equals("time")) {
            String end = need(r.body, "end_date");
            info.addProperty("date_time", start.substring(0, Math.min(10, start.length())));
            info.addProperty("time_start_time", start.substring(Math.min(11, start.length())));
            info.addProperty("time_end_time", end.substring(Math.min(11, end.length())));
            info.addProperty("hours", Math.max(0, r.integer("hours")));
        } else {
            info.addProperty("date_trip", start.substring(0, Math.min(10, start.length())));
            info.addProperty("time_trip", start.substring(Math.min(11, start.length())));
        }
        info.addProperty("passengers", r.str("passengers"));
        info.addProperty("more_info", "");
        booking.add("booking_infos", info);
        JsonArray places = new JsonArray();
        if (r.body.has("from")) {
            places.add(r.body.get("from"));
        }
        for (String key : new String[] {"to", "locations"}) {
            if (r.body.has(key) && r.body.get(key).isJsonArray()) {
                places.addAll(r.body.getAsJsonArray(key));
            }
        }
        if (r.body.has("return")) {
            places.add(r.body.get("return"));
            booking.addProperty("return_date", r.str("return_date"));
        }
        JsonArray locations = new JsonArray();
        for (JsonElement p : places) {
            JsonObject in = p.getAsJsonObject();
            JsonObject location = new JsonObject();
            location.addProperty("type", "pick-up-" + locations.size());
            location.addProperty("place", s(in, "address"));
            location.addProperty("lat", Double.parseDouble(s(in, "lat")));
            location.addProperty("lng", Double.parseDouble(s(in, "long")));
            locations.add(location);
        }
        booking.add("booking_locations", locations);
        JsonArray bookings = group.getAsJsonArray("data");
        if (old != null) {
            bookings.set(indexOf(bookings, old), booking);
        } else {
            bookings.add(booking);
        }
        group.addProperty("updated_at", State.utc(System.currentTimeMillis()));
        return ok("booking_id", booking.get("id").getAsInt());
    }

    private Object deleteBooking(Req r) {
        JsonObject user = user(r);
        JsonObject booking = bookingOf(user, r.integer("booking_id"));
        JsonObject group = groupOfBooking(user, booking.get("id").getAsInt());
        if (!s(group, "status").equals("awaiting_quotation") && group.get("draft").getAsInt() == 0) {
            throw new ApiError("ERR_BK_2", "Bookings of a job in status " + s(group, "status") + " can't be deleted.");
        }
        group.getAsJsonArray("data").remove(indexOf(group.getAsJsonArray("data"), booking));
        return ok(null, null);
    }

    private Object bookingFile(Req r) {
        JsonObject user = user(r);
        int fileId = r.integer("booking_file_id");
        for (JsonObject g : mine(user)) {
            for (JsonElement b : g.getAsJsonArray("data")) {
                if (b.getAsJsonObject().has("booking_files")) {
                    for (JsonElement f : b.getAsJsonObject().getAsJsonArray("booking_files")) {
                        if (f.getAsJsonObject().get("id").getAsInt() == fileId && state.files.containsKey(fileId)) {
                            String ext = s(f.getAsJsonObject(), "ext");
                            return new Raw(state.files.get(fileId), ext.contains("/") ? ext : "application/octet-stream");
                        }
                    }
                }
            }
        }
        throw new ApiError("ERR_BK_1", "File not found.");
    }

    /** The quote, invoice, receipt and add-on invoice links of the history, as plain text. */
    private Object document(Req r) {
        JsonObject user = user(r);
        String[] parts = r.path.split("/");
        boolean addon = parts[1].equals("addon_invoice");
        int id = Integer.parseInt(addon ? parts[2] : parts[3]);
        StringBuilder text = new StringBuilder();
        if (addon) {
            for (JsonObject h : state.histories) {
                JsonObject m = h.getAsJsonObject("message");
                if (s(h, "type").equals("addon_invoice") && m.get("invoice_id").getAsInt() == id) {
                    JsonObject group = group(user, h.get("booking_group_id").getAsInt());
                    text.append("ADD-ON INVOICE #").append(id).append(" for trip #").append(m.get("booking_id").getAsInt())
                            .append(" of job #").append(group.get("id").getAsInt()).append('\n');
                }
            }
            if (text.length() == 0) {
                throw new ApiError("ERR_BK_1", "Invoice not found.");
            }
        } else {
            JsonObject group = group(user, id);
            double total = group.get("total_price").isJsonNull() ? 0 : group.get("total_price").getAsDouble();
            double paid = group.get("paid").getAsDouble();
            text.append(parts[2].toUpperCase(Locale.ENGLISH)).append(" for job #").append(id).append('\n')
                    .append("Customer: ").append(s(user, "fullname")).append('\n')
                    .append("Status: ").append(s(group, "status")).append('\n')
                    .append("Bookings: ").append(group.getAsJsonArray("data").size()).append('\n')
                    .append("Total: S$").append(total).append("\nPaid: S$").append(paid)
                    .append("\nBalance: S$").append(total - paid).append('\n');
        }
        return new Raw(text.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/plain; charset=utf-8");
    }

    // ---------------------------------------------------------------- history

    private Object listHistory(Req r) {
        JsonObject user = user(r);
        JsonObject group = group(r, user, "booking_group_id");
        JsonArray rows = new JsonArray();
        for (JsonObject h : state.histories) {
            if (h.get("booking_group_id").getAsInt() != group.get("id").getAsInt()) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", h.get("id").getAsInt());
            item.addProperty("booking_group_id", group.get("id").getAsInt());
            item.addProperty("created_at", s(h, "created_at"));
            item.addProperty("booking_group_status", s(group, "status"));
            item.addProperty("type", s(h, "type"));
            item.addProperty("user_id", h.get("role").getAsInt() == 1 ? 0 : user.get("id").getAsInt());
            item.addProperty("fullname", h.get("role").getAsInt() == 1 ? "Admin" : s(user, "fullname"));
            item.addProperty("role", h.get("role").getAsInt());
            item.addProperty("message", h.get("message").toString());
            item.add("amount", h.has("amount") ? h.get("amount") : null);
            JsonObject row = new JsonObject();
            row.addProperty("created_at_local", local(s(h, "created_at")));
            JsonArray bookings = group.getAsJsonArray("data");
            row.addProperty("booking_type", bookings.size() == 0 ? "" : s(bookings.get(0).getAsJsonObject(), "type"));
            row.add("booking_history", item);
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", rows.size());
        data.add("data", rows);
        return ok("data", data);
    }

    private Object newHistory(Req r) {
        JsonObject group = group(r, user(r), "booking_group_id");
        if (r.str("message").trim().isEmpty()) {
            throw new ApiError("ERR_BG_4", "The message field is required.");
        }
        history(group, r.str("type").isEmpty() ? "message" : r.str("type"), 0, text(r.str("message")), null);
        return ok(null, null);
    }

    private void history(JsonObject group, String type, int role, JsonObject message, Double amount) {
        JsonObject h = new JsonObject();
        h.addProperty("id", state.newId());
        h.addProperty("booking_group_id", group.get("id").getAsInt());
        h.addProperty("type", type);
        h.addProperty("role", role);
        h.add("message", message);
        h.addProperty("amount", amount);
        h.addProperty("created_at", State.utc(System.currentTimeMillis()));
        state.histories.add(h);
    }

    // ---------------------------------------------------------------- notifications, promotions, rating, billing

    private Object listNotifications(Req r) {
        JsonObject user = user(r);
        boolean unread = r.str("is_unread").equals("true") || r.str("is_unread").equals("1");
        JsonArray rows = new JsonArray();
        for (int i = state.notifications.size() - 1; i >= 0; i--) {
            JsonObject n = state.notifications.get(i);
            if (n.get("user_id").getAsInt() == user.get("id").getAsInt() && (!unread || n.get("is_read").getAsInt() == 0)) {
                rows.add(n);
            }
        }
        return ok("data", rows);
    }

    private Object readNotifications(Req r, boolean all) {
        JsonObject user = user(r);
        int id = r.integer("notification_id");
        boolean found = false;
        for (JsonObject n : state.notifications) {
            if (n.get("user_id").getAsInt() == user.get("id").getAsInt() && (all || n.get("id").getAsInt() == id)) {
                n.addProperty("is_read", 1);
                n.addProperty("updated_at", State.utc(System.currentTimeMillis()));
                found = true;
            }
        }
        if (!found && !all) {
            throw new ApiError("ERR_BK_DEFAULT", "Notification not found.");
        }
        return ok(null, null);
    }

    private Object listPromotions(Req r) {
        JsonObject user = user(r);
        JsonArray rows = new JsonArray();
        for (JsonObject p : state.promotions) {
            if (p.get("user_id").getAsInt() == user.get("id").getAsInt()) {
                JsonObject row = p.deepCopy();
                row.addProperty("is_expired", expired(p) ? 1 : 0);
                rows.add(row);
            }
        }
        return ok("data", rows);
    }

    private Object postRating(Req r) {
        JsonObject group = group(r, user(r), "booking_group_id");
        String level = r.str("level_name");
        if (!Arrays.asList("smiley", "neutral", "sad").contains(level)) {
            throw new ApiError("ERR_BG_4", "Unknown rating " + level + ".");
        }
        if (!s(group, "status").equals("closed")) {
            throw new ApiError("ERR_BG_3", "Only a completed job can be rated.");
        }
        for (String id : r.str("rating_detail_list_id").split(",")) {
            boolean known = id.trim().isEmpty();
            for (JsonObject reason : state.ratings) {
                known |= s(reason, "id").equals(id.trim());
            }
            if (!known) {
                throw new ApiError("ERR_BG_4", "Unknown rating reason " + id + ".");
            }
        }
        group.addProperty("rating", level);
        group.addProperty("rating_detail_list_id", r.str("rating_detail_list_id"));
        return ok("message", "Thank you for your feedback.");
    }

    /** The raw ephemeral-key object the payment SDK reads (no envelope), for the account's customer. */
    private Object ephemeralKey(Req r) {
        JsonObject user = user(r);
        long now = System.currentTimeMillis() / 1000;
        JsonObject customer = new JsonObject();
        customer.addProperty("id", s(user, "stripe_customer_id"));
        customer.addProperty("type", "customer");
        JsonArray objects = new JsonArray();
        objects.add(customer);
        // The key is put together here from random hex rather than issued by Stripe, so Stripe
        // itself knows neither its id nor its secret. Its own fields mark it valid for 3600
        // seconds from now.
        JsonObject key = new JsonObject();
        key.addProperty("id", "ephkey_" + randomHex(12));
        key.addProperty("object", "ephemeral_key");
        key.add("associated_objects", objects);
        key.addProperty("created", now);
        key.addProperty("expires", now + 3600);
        key.addProperty("livemode", false);
        key.addProperty("secret", "ek_test_" + randomHex(16));
        return key;
    }

    /** Billing can't be had here: every card charge answers unpaid. */
    private Object charge(Req r) {
        group(r, user(r), "id");
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("message", "Card payments are not available here; the job remains unpaid.");
        return answer;
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject user(Req r) {
        Integer id = state.tokens.get(r.str("token"));
        if (id != null) {
            for (JsonObject u : state.users) {
                if (u.get("id").getAsInt() == id) {
                    return u;
                }
            }
        }
        throw new ApiError("ERR_403", "Invalid or expired token.");
    }

    /** The token's user, refused when user_id names someone else. */
    private JsonObject own(Req r) {
        JsonObject user = user(r);
        if (!r.str("user_id").isEmpty() && r.integer("user_id") != user.get("id").getAsInt()) {
            throw new ApiError("ERR_403", "This is not your account.");
        }
        return user;
    }

    private String tokenOf(JsonObject user) {
        for (Map.Entry<String, Integer> e : state.tokens.entrySet()) {
            if (e.getValue() == user.get("id").getAsInt()) {
                return e.getKey();
            }
        }
        return "";
    }

    private JsonObject byEmail(String email) {
        for (JsonObject u : state.users) {
            if (!email.trim().isEmpty() && s(u, "email").equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    private List<JsonObject> mine(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : state.groups) {
            if (g.get("user_id").getAsInt() == user.get("id").getAsInt()) {
                list.add(g);
            }
        }
        return list;
    }

    private JsonObject group(Req r, JsonObject user, String key) {
        return group(user, r.integer(key));
    }

    private JsonObject group(JsonObject user, int id) {
        for (JsonObject g : mine(user)) {
            if (g.get("id").getAsInt() == id) {
                return g;
            }
        }
        throw new ApiError("ERR_BG_1", "Job #" + id + " not found.");
    }

    private JsonObject bookingOf(JsonObject user, int bookingId) {
        for (JsonObject g : mine(user)) {
            for (JsonElement b : g.getAsJsonArray("data")) {
                if (b.getAsJsonObject().get("id").getAsInt() == bookingId) {
                    return b.getAsJsonObject();
                }
            }
        }
        throw new ApiError("ERR_BK_1", "Booking #" + bookingId + " not found.");
    }

    private JsonObject groupOfBooking(JsonObject user, int bookingId) {
        for (JsonObject g : mine(user)) {
            for (JsonElement b : g.getAsJsonArray("data")) {
                if (b.getAsJsonObject().get("id").getAsInt() == bookingId) {
                    return g;
                }
            }
        }
        throw new ApiError("ERR_BK_1", "Booking #" + bookingId + " not found.");
    }

    private static int indexOf(JsonArray array, JsonObject item) {
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i) == item) {
                return i;
            }
        }
        return -1;
    }

    /** A new trip or time booking awaiting its quote, before its infos and locations. */
    private static JsonObject booking(int id, String type, String description) {
        JsonObject booking = new JsonObject();
        booking.addProperty("id", id);
        booking.addProperty("type", type);
        booking.addProperty("status", "awaiting_quotation");
        booking.addProperty("bus_type", "");
        booking.add("price", null);
        booking.addProperty("description", description);
        return booking;
    }

    /** The group as the app reads it: the list shape, or the detail shape with its own key names. */
    private static JsonObject copy(JsonObject group, boolean detail) {
        JsonObject out = group.deepCopy();
        out.remove("payments");
        if (detail) {
            JsonArray bookings = out.remove("data").getAsJsonArray();
            for (JsonElement b : bookings) {
                JsonObject booking = b.getAsJsonObject();
                if (booking.has("booking_infos")) {
                    booking.add("booking_detail", booking.remove("booking_infos"));
                    booking.add("booking_location", booking.remove("booking_locations"));
                }
            }
            out.add("bookings", bookings);
        }
        return out;
    }

    private static JsonObject account(JsonObject user, String token) {
        JsonObject data = new JsonObject();
        data.addProperty("id", user.get("id").getAsInt());
        if (token != null) {
            data.addProperty("token", token);
        }
        data.addProperty("email", s(user, "email"));
        data.addProperty("fullname", s(user, "fullname"));
        data.addProperty("phone", s(user, "phone"));
        return data;
    }

    /** A promotion is expired when flagged so or when its last day ("to") has passed. */
    private static boolean expired(JsonObject promotion) {
        String to = s(promotion, "to");
        String today = State.format(System.currentTimeMillis(), "yyyy-MM-dd", "Asia/Singapore");
        return promotion.get("is_expired").getAsInt() == 1 || (!to.isEmpty() && to.substring(0, Math.min(10, to.length())).compareTo(today) < 0);
    }

    /** UTC "yyyy-MM-dd HH:mm:ss" shown in Singapore time. */
    private static String local(String utc) {
        SimpleDateFormat f = new SimpleDateFormat(State.DATE_TIME);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return State.format(f.parse(utc).getTime(), State.DATE_TIME, "Asia/Singapore");
        } catch (ParseException e) {
            return utc;
        }
    }

    private static String mime(String path) {
        String p = path.toLowerCase(Locale.ENGLISH);
        return p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
    }

    private static JsonObject text(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject ok(String key, Object value) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("err_code", "ERR_200");
        if (value instanceof JsonElement) {
            o.add(key, (JsonElement) value);
        } else if (value instanceof Number) {
            o.addProperty(key, (Number) value);
        } else if (value != null) {
            o.addProperty(key, value.toString());
        }
        return o;
    }

    /** The register failure: message as an array of texts. */
    private static JsonObject messages(String message, String code) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("err_code", code);
        JsonArray list = new JsonArray();
        list.add(message);
        o.add("message", list);
        return o;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int intOf(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String need(JsonObject o, String key) {
        String v = s(o, key).trim();
        if (v.isEmpty()) {
            throw new ApiError("ERR_BK_2", "The " + key + " field is required.");
        }
        return v;
    }

    private static void copyKeys(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            if (from.has(key)) {
                to.add(key, from.get(key));
            }
        }
    }

    private static String randomHex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", RANDOM.nextInt(256)));
        }
        return sb.toString();
    }
}
