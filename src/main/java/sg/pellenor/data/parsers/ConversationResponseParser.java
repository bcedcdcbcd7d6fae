/*
 * Converts the server's conversation response into a MessagesListEntity, with one MessageEntity
 * per entry of data.data whose display text is chosen by the entry's type. Each entry carries a
 * booking_history object whose "message" field is itself a JSON string. That string is parsed a
 * second time, and its keys feed the type-specific text and links. The caller's token is appended
 * as a query parameter to quote, invoice and receipt links, and the Context supplies string
 * resources and the stored full name. Some plain "message" entries also get generated follow-up
 * messages added right after them.
 */
package sg.pellenor.data.parsers;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.pellenor.data.R;
import sg.pellenor.data.entities.BaseEntity;
import sg.pellenor.data.entities.MessageAdminQuoteEntity;
import sg.pellenor.data.entities.MessageBookingNewEntity;
import sg.pellenor.data.entities.MessageEntity;
import sg.pellenor.data.entities.MessagesListEntity;
import sg.pellenor.data.shared_preference.SharePrefImpl;
import sg.pellenor.helpers.DateTimeUtils;
import sg.pellenor.helpers.Environment;

public class ConversationResponseParser {

    /**
     * Created eagerly when the class loads; the class holds no other state, so the one instance is
     * shared by all callers.
     */
    private static ConversationResponseParser instance = new ConversationResponseParser();

    private ConversationResponseParser() {

    }

    public static ConversationResponseParser getInstance() {
        return instance;
    }

    /**
     * Returns null only when jsResponse is null. A missing "success" key throws JSONException, and
     * when success is false the entity holds just the flag and err_code. Any JSONException thrown
     * inside the loop aborts the whole parse, so one malformed entry loses every message.
     */
    public MessagesListEntity parseGetMessagesListFromResponse(Context context, JSONObject jsResponse, String token) throws ParseException, JSONException {
        MessagesListEntity messagesListEntity = null;
        if (jsResponse != null) {
            messagesListEntity = new MessagesListEntity();
            messagesListEntity.setSuccess(jsResponse.getBoolean("success"));
            messagesListEntity.setStatusCode(jsResponse.optString("err_code"));
            if (messagesListEntity.isSuccess()) {
                //First get data object
                JSONObject dataObject = jsResponse.getJSONObject("data");

                //And then we will take an array named data to get list of messages
                JSONArray jsData = dataObject.getJSONArray("data");

                //Now we start parsing!

                int size = jsData.length();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        JSONObject jsMessage = jsData.getJSONObject(i);
                        //Create a general message entity information first
                        MessageEntity messageEntity = createNewMessageEntity(jsMessage);

                        //Now it's time to parse messages!
                        //All messages will be begin with booking_history object
                        JSONObject bookingHistory = jsMessage.getJSONObject("booking_history");

                        // optInt yields 0 when the key is absent; this value is only used in the
                        // cancellation follow-up text.
                        int booking_group_id = bookingHistory.optInt("booking_group_id");

                        //From booking_history we will get the string named "message"
                        String messageText = bookingHistory.optString("message");
                        // Text without both braces is treated as no payload, so the constructor
                        // below gets "{}" and strMessage becomes the empty string: "Hello" becomes
                        // "{}", which gives "". A string that has braces but is not valid JSON
                        // still reaches the constructor and throws.
                        if (!messageText.contains("{") || !messageText.contains("}")) {
                            messageText = "{}";
                        }
                        //Now we create message object from it
                        JSONObject jsMessageContent = new JSONObject(messageText);
                        // Default text; the type branches below overwrite it, and for types with
                        // no branch, such as "message", it stays as sent.
                        messageEntity.setStrMessage(jsMessageContent.optString("message"));

                        //Time to identify the message type for more correct parsing

                        //New booking
                        if (messageEntity.getType().equals("new_booking")) {
                            MessageBookingNewEntity messageBookingNewEntity = new MessageBookingNewEntity();
                            JSONObject jsDataContent = jsMessageContent.optJSONObject("data");
                            // A missing data object becomes empty, so every booking field below is
                            // set to "" rather than throwing.
                            if (jsDataContent == null) {
                                jsDataContent = new JSONObject();
                            }
                            messageBookingNewEntity.setDateExcute(jsDataContent.optString("date_execute"));
                            messageBookingNewEntity.setNumberJob(jsDataContent.optString("number_job"));
                            messageBookingNewEntity.setNumberTrip(jsDataContent.optString("number_trip"));
                            messageBookingNewEntity.setNumberTime(jsDataContent.optString("number_time"));
                            messageBookingNewEntity.setNumberTerm(jsDataContent.optString("number_term"));
                            messageEntity.setMessageBookingNewEntity(messageBookingNewEntity);
                            messageEntity.setStrMessage("I'd like to request a quote for this job.");
                        }

                        //History
                        if (messageEntity.getType().equals("history")) {
                            MessageAdminQuoteEntity messageAdminQuoteEntity = new MessageAdminQuoteEntity();
                            messageAdminQuoteEntity.setQuoteLink(jsMessageContent.optString("quote_link"));
                            messageAdminQuoteEntity.settACLink(jsMessageContent.optString("term_and_condition_link"));
                            // optDouble returns NaN for absent or non-numeric keys, so these
                            // amounts can be NaN rather than 0.
                            messageAdminQuoteEntity.setPrice(jsMessageContent.optDouble("price"));
                            messageAdminQuoteEntity.setDeposit(jsMessageContent.optDouble("deposit"));
                            messageAdminQuoteEntity.setTax(jsMessageContent.optDouble("tax"));
                            messageAdminQuoteEntity.setTaxValue(jsMessageContent.optDouble("tax_value"));
                            messageAdminQuoteEntity.setDiscount(jsMessageContent.optDouble("discount"));
                            messageAdminQuoteEntity.setDiscountValue(jsMessageContent.optDouble("discount_value"));
                            messageAdminQuoteEntity.setDiscountType(jsMessageContent.optString("discount_type"));
                            messageAdminQuoteEntity.setTotal(jsMessageContent.optDouble("total"));
                            messageAdminQuoteEntity.setAddInfo(jsMessageContent.optString("additional_info"));

                            String name = SharePrefImpl.getInstance().getFullName(context);

                            // The total is concatenated as a Java double, so 150 prints as
                            // "$150.0" and an absent total prints "$NaN". The anchor target is
                            // quote_link plus "?token=" and the token, the same value stored by
                            // setQuoteLink below.
                            messageEntity.setStrMessage("Hi " + name + ", Admin had added a <a href='" + jsMessageContent.optString("quote_link") + "?token=" + token
                                    + "'>quote</a> with price $" + jsMessageContent.optDouble("total")
                                    + " for this job.");
                            messageEntity.setMessageAdminQuoteEntity(messageAdminQuoteEntity);
                            messageEntity.setQuoteLink(jsMessageContent.optString("quote_link") + "?token=" + token);
                        }

                        //Price change
                        if (messageEntity.getType().equals("price_change")) {
                            // The amount comes from booking_history, not from the parsed payload.
                            // The sign is moved in front of the dollar sign: -12.5 gives "-$12.5"
                            // and 20 gives "+$20.0". An absent amount is NaN, fails the < 0 test
                            // and gives "+$NaN".
                            double amount = bookingHistory.optDouble("amount");
                            String amountText;
                            if (amount < 0) {
                                amountText = "-$" + (-1.0 * amount);
                            } else {
                                amountText = "+$" + amount;
                            }
                            messageEntity.setStrMessage("Admin had changed price by amount is  " + amountText + " for this job. You can view or print the quotation <a href='" + jsMessageContent.optString("quote_link") + "?token=" + token
                                    + "'>here</a>.");
                            messageEntity.setQuoteLink(jsMessageContent.optString("quote_link") + "?token=" + token);

                        }
                        //Price change invoice
                        if (messageEntity.getType().equals("price_change_invoice")) {
                            messageEntity.setStrMessage("We have issued a new invoice on your order. You can see the invoice <a href='" + jsMessageContent.optString("invoice_link") + "?token=" + token
                                    + "'>here</a>.");
                            messageEntity.setInvoiceLink(jsMessageContent.optString("invoice_link") + "?token=" + token);
                            // Role is overridden to 1, the same value given to every generated
                            // follow-up message below, replacing the role read from
                            // booking_history.
                            messageEntity.setRole(1);
                        }

                        //Receipt
                        if (messageEntity.getType().equals("receipt")) {
                            messageEntity.setStrMessage("We have issued a new receipt on your order. You can see the receipt <a href='" + jsMessageContent.optString("receipt_link") + "?token=" + token
                                    + "'>here</a>");
                            messageEntity.setReceiptLink(jsMessageContent.optString("receipt_link") + "?token=" + token);
                            messageEntity.setRole(1);
                        }


                        //Reference number
                        if (messageEntity.getType().equals("ref")) {
                            messageEntity.setStrMessage("Reference number: " + jsMessageContent.optString("reference_number"));
                        }

                        //Addon invoice
                        if (messageEntity.getType().equals("addon_invoice")) {

                            // The link is built from the configured API base URL and invoice_id
                            // instead of a link in the payload. An absent invoice_id or booking_id
                            // becomes 0, so the link ends in "/addon_invoice/0/pdf?token=" and the
                            // token.
                            String url = Environment.getInstance().getApiURL() + "/addon_invoice/" + jsMessageContent.optInt("invoice_id") + "/pdf?token=" + token;
                            messageEntity.setStrMessage("We have issued a new booking addon invoice on for trip #" + jsMessageContent.optInt("booking_id") + ". You can see the invoice <a href='" + url + "'>here</a>.");
                            messageEntity.setInvoiceLink(url);
                            messageEntity.setRole(1);
                        }

                        //Remind expired
                        if (messageEntity.getType().equals("remind_expired")) {
                            // Unlike new_booking, getJSONObject is used here, so a payload without
                            // a data object throws and aborts the entire list.
                            JSONObject jsDataContent = jsMessageContent.getJSONObject("data");
                            // The string resource is a format pattern whose placeholder receives
                            // the "invalid" time, converted from Singapore time to the device's
                            // local zone.
                            String mess = String.format(context.getResources().getString(R.string.message_remind_expired)
                                    , DateTimeUtils.convertSingaporeDateTimeToLocalDateTimeZoneString(jsDataContent.optString("invalid")));
                            messageEntity.setStrMessage(mess);
                            messageEntity.setRole(1);
                        }

                        //Give more minutes
                        if (messageEntity.getType().equals("give_more_minutes")) {
                            // Same data requirement and formatting as remind_expired, with a
                            // different resource.
                            JSONObject jsDataContent = jsMessageContent.getJSONObject("data");
                            String mess = String.format(context.getResources().getString(R.string.message_give_more_minutes)
                                    , DateTimeUtils.convertSingaporeDateTimeToLocalDateTimeZoneString(jsDataContent.optString("invalid")));
                            messageEntity.setStrMessage(mess);
                            messageEntity.setRole(1);
                        }

                        //Not auto add quote
                        if (messageEntity.getType().equals("not_auto_add_quote")) {
                            // Fixed resource text; nothing from the payload is used.
                            messageEntity.setStrMessage(context.getResources().getString(R.string.message_not_auto_add_quote));
                            messageEntity.setRole(1);
                        }

                        //Confirm another time
                        if (messageEntity.getType().equals("confirm_another_time")) {
                            messageEntity.setStrMessage(context.getResources().getString(R.string.message_confirm_another_time));
                            messageEntity.setRole(1);
                        }
                        //End parsing part
                        if (!messageEntity.getType().equals("new_booking") && !messageEntity.getStrMessage().toLowerCase().contains("I accept your offer.".toLowerCase()) && !messageEntity.getStrMessage().toLowerCase().contains("Should you require further information or assistance, please contact us.".toLowerCase())) {
                            String quote_code_link = jsMessageContent.optString("quote_link");
                            // Only plain "message" entries whose payload has a non-empty
                            // quote_link get the quotation link appended; other types built their
                            // own links above.
                            if (!TextUtils.isEmpty(quote_code_link) && messageEntity.getType().equals("message")) {
                                messageEntity.setStrMessage(messageEntity.getStrMessage() + ". You can view or print the quotation <a href='" + jsMessageContent.optString("quote_link") + "?token=" + token
                                        + "'>here</a>.");
                                messageEntity.setQuoteLink(jsMessageContent.optString("quote_link") + "?token=" + token);
                            }
                            // Added before the follow-ups, so each generated reply appears
                            // directly after the message that triggered it.
                            messagesListEntity.getMessages().add(messageEntity);


                            //Parse payment status
                            if (messageEntity.getType().equals("message")) {
                                // A message with both phrases gets an extra entry rebuilt from the
                                // same JSON. The new entry shares the original's id, timestamps
                                // and type but gets role 1 and new text.
                                if (messageEntity.getStrMessage().toLowerCase().contains("I have sent the payment".toLowerCase())
                                        && messageEntity.getStrMessage().toLowerCase().contains("Reference number".toLowerCase())) {
                                    MessageEntity messageEntity1 = createNewMessageEntity(jsMessage);
                                    messageEntity1.setRole(1);
                                    String name = SharePrefImpl.getInstance().getFullName(context);
                                    messageEntity1.setStrMessage("Hi " + name + ", Admin will update payment status after your payment is checked.");
                                    messagesListEntity.getMessages().add(messageEntity1);
                                }


                                if ((messageEntity.getStrMessage().toLowerCase().contains("I have sent the payment".toLowerCase())
                                        && (messageEntity.getStrMessage().toLowerCase().contains("via Paypal".toLowerCase()) || messageEntity.getStrMessage().toLowerCase().contains("via credit".toLowerCase())))
                                        || (messageEntity.getStrMessage().toLowerCase().contains("Payment is now successfully completed, thank you.".toLowerCase()))) {
                                    MessageEntity messageEntity1 = createNewMessageEntity(jsMessage);
                                    messageEntity1.setRole(1);
                                    messageEntity1.setStrMessage("Thank you for the payment. This job is ready to run now. Admin will contact you soon.");
                                    messagesListEntity.getMessages().add(messageEntity1);
                                }

                                // Uses the booking_group_id read earlier, so an absent id reads as
                                // "job#0."
                                if (messageEntity.getStrMessage().toLowerCase().contains("I cancelled the job order.".toLowerCase())) {
                                    MessageEntity messageEntity1 = createNewMessageEntity(jsMessage);
                                    messageEntity1.setRole(1);
                                    messageEntity1.setStrMessage("You cancelled this job#" + booking_group_id + ".");
                                    messagesListEntity.getMessages().add(messageEntity1);
                                }
                            }


                        }
                    }
                }
            }

        }
        // Null only for a null response; otherwise the entity, holding its messages in response
        // order with the follow-ups interleaved.
        return messagesListEntity;
    }

    /**
     * Builds the fields shared by every message from one array element, and is called again for
     * each generated follow-up so that they copy these fields. booking_history must exist:
     * optJSONObject returns null when it is absent, and the next call then throws
     * NullPointerException before the caller's own getJSONObject is reached.
     */
    private MessageEntity createNewMessageEntity(JSONObject jsMessage) {
        //Create a general message entity information first
        MessageEntity messageEntity = new MessageEntity();
        messageEntity.setCreatedAtLocal(jsMessage.optString("created_at_local"));
        messageEntity.setBookingType(jsMessage.optString("booking_type"));

        //All messages will be begin with booking_history object
        JSONObject bookingHistory = jsMessage.optJSONObject("booking_history");

        messageEntity.setId(bookingHistory.optInt("id"));
        // Integer ids are stored as strings by concatenation, so an absent id becomes "0".
        messageEntity.setBookingGroupId(bookingHistory.optInt("booking_group_id") + "");
        messageEntity.setCreatedAt(bookingHistory.optString("created_at"));
        messageEntity.setStatus(bookingHistory.optString("booking_group_status"));
        messageEntity.setType(bookingHistory.optString("type"));
        messageEntity.setUserId(bookingHistory.optInt("user_id") + "");
        messageEntity.setFullName(bookingHistory.optString("fullname"));
        messageEntity.setRole(bookingHistory.optInt("role"));

        return messageEntity;
    }

    private String getJobTotalPrice(String message) {
        // Takes the text after "total" up to the next comma, skipping its first two characters
        String price = "";
        if (message.contains("total")) {
            // Example: "price 10, total: 99, tax 1" splits to ": 99, tax 1", then to ": 99", and
            // dropping two characters leaves "99".
            price = message.split("total")[1].split(",")[0];
            price = price.substring(2, price.length());
        }
        return price;
    }

    /**
     * Mirrors the top of the list parser: a null response gives null, "success" is required, and
     * an absent err_code becomes "".
     */
    public BaseEntity parseSendMessageFromResponse(JSONObject jsResponse) throws ParseException, JSONException {
        BaseEntity accountEntity = null;
        if (jsResponse != null) {
            accountEntity = new BaseEntity();
            accountEntity.setSuccess(jsResponse.getBoolean("success"));
            accountEntity.setStatusCode(jsResponse.optString("err_code"));
        }
        return accountEntity;
    }
}
