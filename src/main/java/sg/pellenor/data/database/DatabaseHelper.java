/*
 * Keeps a prebuilt SQLite file, copied once from the app assets into the databases directory, and
 * offers reads and writes for bookings with their addresses, push notification records and Paypal
 * payment records. createDatabase must run first so the file exists, because the operations reach
 * it through openDatabase at a fixed path rather than through SQLiteOpenHelper, whose onCreate and
 * onUpgrade are empty. Most public operations open myDatabase, do their work and call close before
 * returning normally, while helpers such as insertNewAddress, getAddressesList and deleteAddresses
 * use the handle their caller already opened. getInstance hands out one lazily created instance,
 * and every data method is synchronized on it.
 */
package sg.pellenor.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import sg.pellenor.data.entities.AddressEntity;
import sg.pellenor.data.entities.BookingEntity;
import sg.pellenor.data.entities.MessageEntity;
import sg.pellenor.data.entities.PaypalEntity;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * The same name is used for the asset file, the helper's own database and the file at
     * DATABASE_PATH.
     */
    private static final String DATABASE_NAME = "PelleNor.sqlite";
    /**
     * Passed to SQLiteOpenHelper; since onUpgrade is empty, raising it changes no table, and the
     * schema comes only from the copied asset.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_PATH = "/data/data/com.pellenor.customer/databases/";
    /**
     * Created on the first getInstance call and reused after that; the constructor stays public,
     * so separate instances can still be made.
     */
    private static DatabaseHelper sInstance;
    /**
     * Handle set by openDatabase and released by close; methods that do not open the database
     * themselves use whatever this currently holds.
     */
    private SQLiteDatabase myDatabase;
    /**
     * Kept so copyDatabase can read the bundled file from the assets.
     */
    private Context myContext;

    /**
     * Synchronized so two threads racing on the first call cannot both construct an instance; the
     * context passed on that first call is the one kept.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {

        if (sInstance == null) {
            sInstance = new DatabaseHelper(context);
        }
        return sInstance;
    }

    /**
     * Constructor Takes and keeps a reference of the passed context in order to
     * access to the application assets and resources.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        myContext = context;
    }

    /**
     * Opens the copied file read-write straight from DATABASE_PATH and replaces myDatabase with
     * the new handle; it throws an SQLException subtype when the file cannot be opened, as before
     * createDatabase has run.
     */
    public synchronized void openDatabase() throws SQLException {
        // Open the database
        String myPath = DATABASE_PATH + DATABASE_NAME;
        myDatabase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

    }

    /**
     * Closes the handle from openDatabase and also any database SQLiteOpenHelper opened itself,
     * such as the one from createDatabase.
     */
    @Override
    public synchronized void close() {
        if (myDatabase != null) {
            myDatabase.close();
        }

        super.close();
    }

    /**
     * Must run before any operation that calls openDatabase, since those expect the file to
     * already exist at DATABASE_PATH.
     */
    public synchronized void createDatabase() throws IOException {
        boolean dbExist = checkDatabase();

        // An existing file is opened through SQLiteOpenHelper, which applies its version check;
        // with onUpgrade empty that check alters nothing.
        if (dbExist) {
            this.getWritableDatabase();
        }
        if (!checkDatabase()) {
            // Opening and closing through the helper first lets SQLiteOpenHelper create its
            // database file before copyDatabase writes the asset bytes to DATABASE_PATH.
            this.getReadableDatabase();
            super.close();

            try {
                copyDatabase();
            } catch (IOException e) {
                // A failed copy is rethrown as an Error, so callers catching the declared
                // IOException will not see it.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Check if the database already exists to avoid re-copying the file each
     * time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private static synchronized boolean checkDatabase() {
        // Only existence is tested, so an empty or partly written file at the path counts as
        // present and createDatabase never copies over it.
        File dbFile = new File(DATABASE_PATH + DATABASE_NAME);
        return dbFile.exists();
    }

    /**
     * Copies your database from your local assets-folder to the just created
     * empty database in the system folder, from where it can be accessed and
     * handled. This is done by transferring byte stream.
     */
    private void copyDatabase() throws IOException {
        // Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(DATABASE_NAME);
        // Path to the just created empty db
        String outFileName = DATABASE_PATH + DATABASE_NAME;
        // Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop; for example a 2500-byte asset is
        // written as chunks of 1024, 1024 and 452 bytes.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        // Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Empty: tables are never created here and exist only through the asset file that
     * createDatabase copies.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Empty, so a DATABASE_VERSION change leaves the tables of an existing file as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Inserts the booking row, then its addresses keyed by the new row ID, and returns that ID, or
     * -1 when the insert fails, in which case no address is written.
     */
    public synchronized long insertNewBooking(BookingEntity bookingEntity) {
        openDatabase();
        ContentValues contentValues = new ContentValues();
        // Passengers are text on the entity but stored as an integer; "3" stores 3, while
        // non-numeric text throws NumberFormatException before anything is written.
        contentValues.put("NUM_OF_PASSENGERS", Integer.valueOf(bookingEntity.getNumberOfPassengers()));
        contentValues.put("NUM_OF_HOURS", bookingEntity.getNumberOfHours());
        contentValues.put("START_DATE", bookingEntity.getStartDateTime());
        contentValues.put("END_DATE", bookingEntity.getEndDateTime());
        contentValues.put("RETURN_DATE", bookingEntity.getReturnDateTime());
        contentValues.put("TYPE", bookingEntity.getType());

        // CONFLICT_REPLACE makes a clash on a unique column replace the old row instead of failing
        // the insert.
        long result = myDatabase.insertWithOnConflict("Booking", "ID",
                contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        // Save addresses if insert booking success
        if (result > 0) {
            // A from address is saved only when present with non-empty text, every to address is
            // saved, and the return address depends only on a non-empty return time.
            if (bookingEntity.getFromAddress() != null && !TextUtils.isEmpty(bookingEntity.getFromAddress().getAddress())) {
                insertNewAddress(result, bookingEntity.getFromAddress());
            }
            for (AddressEntity address : bookingEntity.getToAddresses()) {
                insertNewAddress(result, address);
            }
            if (!TextUtils.isEmpty(bookingEntity.getReturnDateTime())) {
                insertNewAddress(result, bookingEntity.getReturnAddress());
            }
        }
        close();
        return result;
    }

    /**
     * Needs myDatabase already open, as inside insertNewBooking or updateBoking, and neither opens
     * nor closes it; returns the new row ID or -1.
     */
    public synchronized long insertNewAddress(long bookingId, AddressEntity addressEntity) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("BOOKING_ID", bookingId);
        contentValues.put("TYPE", addressEntity.getType());
        contentValues.put("ADDRESS", addressEntity.getAddress());
        contentValues.put("LATITUDE", addressEntity.getLat());
        contentValues.put("LONGITUDE", addressEntity.getLng());

        long result = myDatabase.insertWithOnConflict("Address", "ID",
                contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        return result;
    }

    /**
     * Returns every booking in ascending ID order with its addresses attached, or an empty list
     * when the Booking table has no rows.
     */
    public synchronized ArrayList<BookingEntity> getBookingsList() {
        ArrayList<BookingEntity> bookingsList = new ArrayList<>();
        openDatabase();
        String query = "SELECT * FROM Booking ORDER BY ID";
        Cursor cursor = myDatabase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                BookingEntity bookingEntity = new BookingEntity();
                // Columns are read by position, so the table must keep the order ID, passengers,
                // hours, start, end, return date, type.
                bookingEntity.setId(cursor.getInt(0));
                // Turns the stored integer back into text, so 3 becomes "3".
                bookingEntity.setNumberOfPassengers(cursor.getInt(1) + "");
                bookingEntity.setNumberOfHours(cursor.getInt(2));
                bookingEntity.setStartDateTime(cursor.getString(3));
                bookingEntity.setEndDateTime(cursor.getString(4));
                bookingEntity.setReturnDateTime(cursor.getString(5));
                bookingEntity.setType(cursor.getString(6));

                // Runs while this method's handle is still open, which getAddressesList needs
                // because it never opens the database itself.
                ArrayList<AddressEntity> addressEntityArrayList = getAddressesList(bookingEntity.getId());

                for(AddressEntity entity : addressEntityArrayList) {
                    // Type "from" sets the from address, "to" appends a stop, and any other type
                    // becomes the return address; when several rows map to a single-valued slot,
                    // the last row read wins.
                    if(entity.getType().equals("from")) {
                        bookingEntity.setFromAddress(entity);
                    } else if (entity.getType().equals("to")) {
                        bookingEntity.getToAddresses().add(entity);
                    } else {
                        bookingEntity.setReturnAddress(entity);
                    }
                }
                bookingsList.add(bookingEntity);
            } while (cursor.moveToNext());
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        close();
        return bookingsList;
    }

    /**
     * Expects myDatabase to be open; returns the booking's addresses in ascending ID order, so
     * stops keep that order in the to list, or an empty list when it has none.
     */
    public synchronized ArrayList<AddressEntity> getAddressesList(int bookingId) {
        ArrayList<AddressEntity> addressesList = new ArrayList<>();
        String query = "SELECT * FROM Address WHERE BOOKING_ID = '" + bookingId + "' ORDER BY ID";
        Cursor cursor = myDatabase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                AddressEntity addressEntity = new AddressEntity();
                // Positional reads assume the column order ID, BOOKING_ID, TYPE, ADDRESS,
                // LATITUDE, LONGITUDE.
                addressEntity.setId(cursor.getInt(0));
                addressEntity.setBookingId(cursor.getInt(1));
                addressEntity.setType(cursor.getString(2));
                addressEntity.setAddress(cursor.getString(3));
                addressEntity.setLat(cursor.getDouble(4));
                addressEntity.setLng(cursor.getDouble(5));

                addressesList.add(addressEntity);
            } while (cursor.moveToNext());
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return addressesList;
    }

    /**
     * Rewrites a booking's addresses and then its row, returning how many booking rows were
     * updated, 0 when none has the entity's ID; addresses are deleted and reinserted rather than
     * matched, so old and new stops never both remain.
     */
    public synchronized long updateBoking(BookingEntity bookingEntity) {
        openDatabase();

        // Delete all saved addresses (that belonged to updating booking id)
        deleteAddresses(bookingEntity.getId());

        // Save addresses again if the booking has a valid id and exists
        if (bookingEntity.getId() > 0 && DatabaseUtils.queryNumEntries(myDatabase, "Booking", "ID = ?",
                new String[]{String.valueOf(bookingEntity.getId())}) > 0) {
            // Reinsertion is skipped for an ID of 0 or less or one missing from Booking, so such
            // an ID ends with no addresses and the update below matches no row.
            if (bookingEntity.getFromAddress() != null && !TextUtils.isEmpty(bookingEntity.getFromAddress().getAddress())) {
                insertNewAddress(bookingEntity.getId(), bookingEntity.getFromAddress());
            }
            for (AddressEntity address : bookingEntity.getToAddresses()) {
                insertNewAddress(bookingEntity.getId(), address);
            }
            if (!TextUtils.isEmpty(bookingEntity.getReturnDateTime())) {
                insertNewAddress(bookingEntity.getId(), bookingEntity.getReturnAddress());
            }
        }

        ContentValues contentValues = new ContentValues();
        // Same passenger conversion as insertNewBooking, but non-numeric text throws here after
        // the addresses have already been rewritten.
        contentValues.put("NUM_OF_PASSENGERS", Integer.valueOf(bookingEntity.getNumberOfPassengers()));
        contentValues.put("NUM_OF_HOURS", bookingEntity.getNumberOfHours());
        contentValues.put("START_DATE", bookingEntity.getStartDateTime());
        contentValues.put("END_DATE", bookingEntity.getEndDateTime());
        contentValues.put("RETURN_DATE", bookingEntity.getReturnDateTime());
        contentValues.put("TYPE", bookingEntity.getType());

        long result = myDatabase.updateWithOnConflict("Booking", contentValues,
                "ID = ?",
                new String[]{String.valueOf(bookingEntity.getId())},
                SQLiteDatabase.CONFLICT_REPLACE);
        close();
        return result;
    }

    /**
     * Removes the booking's addresses before its row and returns only the count of booking rows
     * deleted, 0 for an unknown ID.
     */
    public synchronized int deleteBooking(int bookingId) {
        openDatabase();
        // Delete all this booking addresses
        deleteAddresses(bookingId);

        int number = myDatabase.delete("Booking",
                "ID = ?",
                new String[]{String.valueOf(bookingId)});
        close();
        return number;
    }

    /**
     * Needs myDatabase already open; returns how many address rows carried the booking ID, 0 when
     * none did.
     */
    public synchronized int deleteAddresses(int bookingId) {
        int number = myDatabase.delete("Address",
                "BOOKING_ID = ?",
                new String[]{String.valueOf(bookingId)});
        return number;
    }

    /**
     * Clears Address before Booking, the same order deleteBooking uses.
     */
    public synchronized void deleteAllBookings() {
        openDatabase();
        myDatabase.execSQL("delete from Address");
        myDatabase.execSQL("delete from Booking");
        close();
    }

    /**
     * Stores a new notification row after aligning the status of the group's earlier rows, so all
     * rows of a group share the newest status; returns the new row ID or -1, and group ID text
     * that is not an integer throws NumberFormatException.
     */
    public synchronized long insertPushNotification(MessageEntity messageEntity) {
        openDatabase();
        MessageEntity tempMessageEntity = findExistedGroup(Integer.parseInt(messageEntity.getBookingGroupId()));

        // The update runs only when the group already has rows and the latest status differs; with
        // latest "A" and incoming "B", every row of the group becomes "B" before the new row is
        // added.
        if(tempMessageEntity.get_ID() > 0) {
            if(!tempMessageEntity.getStatus().equals(messageEntity.getStatus())) {
                updateStatusExistedGroup(Integer.parseInt(messageEntity.getBookingGroupId()), messageEntity.getStatus());
            }
        }
        long result = insertNewPushNotification(messageEntity);

        close();
        return result;
    }

    /**
     * Expects an open database; the group ID is stored as an integer and the result is the new row
     * ID or -1.
     */
    private synchronized long insertNewPushNotification(MessageEntity messageEntity)  {
        ContentValues contentValues = new ContentValues();
        contentValues.put("BOOKING_GROUP_ID", Integer.parseInt(messageEntity.getBookingGroupId()));
        contentValues.put("STATUS", messageEntity.getStatus());
        contentValues.put("MESSAGE", messageEntity.getStrMessage());
        contentValues.put("TYPE", messageEntity.getType());
        long result = myDatabase.insertWithOnConflict("Notification", "ID",
                contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        return result;
    }

    /**
     * Returns the group's row with the highest ID, filling ID, group and status, or a fresh
     * MessageEntity with none of them set when the group has no rows; with rows 4 and 9, row 9 is
     * returned.
     */
    private synchronized MessageEntity findExistedGroup(int groupId) {
        MessageEntity messageEntity = new MessageEntity();
        String query = "SELECT * FROM Notification WHERE BOOKING_GROUP_ID = '" + groupId
                + "' ORDER BY ID DESC LIMIT 1";
        Cursor cursor = myDatabase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            messageEntity.set_ID(cursor.getInt(0));
            messageEntity.setBookingGroupId(String.valueOf(cursor.getInt(1)));
            messageEntity.setStatus(cursor.getString(2));
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return  messageEntity;
    }

    /**
     * Sets STATUS on every row of the group, not just the latest, and returns how many rows
     * changed; expects an open database.
     */
    private synchronized long updateStatusExistedGroup(int key, String status) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("STATUS", status);
        long result = myDatabase.updateWithOnConflict("Notification", contentValues,
                "BOOKING_GROUP_ID = ?", new String[]{String.valueOf(key)},
                SQLiteDatabase.CONFLICT_REPLACE);
        return result;
    }

    /**
     * Opens and closes around updateStatusExistedGroup; the result is 0 when the group has no
     * rows.
     */
    public synchronized long updateLastStatusExistedGroup(int key, String status) {
        openDatabase();
        long result = updateStatusExistedGroup(key, status);
        close();
        return result;
    }

    /**
     * Counts a group's notifications by loading the matching rows and reading the cursor size, so
     * three rows give 3 and no rows give 0.
     */
    public synchronized int totalOfNotificationsWithGroup(int groupId) {
        openDatabase();
        int total = 0;
        String query = "SELECT * FROM Notification WHERE BOOKING_GROUP_ID = '" + groupId + "' ORDER BY ID";
        Cursor cursor = myDatabase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            total = cursor.getCount();
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        close();
        return total;
    }

    /**
     * Counts like the group version, with the status bound as an argument; a null status becomes
     * the text "null" through String.valueOf, so it never matches SQL NULL.
     */
    public synchronized int totalOfNotificationsWithStatus(String status) {
        openDatabase();
        int total = 0;
        String query = "SELECT * FROM Notification WHERE STATUS = ? ORDER BY ID";
        Cursor cursor = myDatabase.rawQuery(query, new String[]{String.valueOf(status)});
        if (cursor.moveToFirst()) {
            total = cursor.getCount();
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        close();
        return total;
    }

    /**
     * Deletes every notification of the group and returns the number removed, 0 when there were
     * none.
     */
    public synchronized int deleteNotification(int groupId) {
        openDatabase();
        int number = myDatabase.delete("Notification",
                "BOOKING_GROUP_ID = ?",
                new String[]{String.valueOf(groupId)});
        close();
        return number;
    }

    /**
     * Empties the Notification table without reporting how many rows went.
     */
    public synchronized void deleteAllNotifications() {
        openDatabase();
        myDatabase.execSQL("DELETE FROM Notification");
        close();
    }

    /**
     * Stores the three strings as one Paypal row and returns its row ID, or -1 when the insert
     * fails.
     */
    public synchronized long insertNewPaypalPayment(String token, String id, String payemnt_id) {
        openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("TOKEN", token);
        contentValues.put("BOOKING_GROUP_ID", id);
        contentValues.put("PAYMENT_ID", payemnt_id);
        long result = myDatabase.insertWithOnConflict("Paypal", "ID",
                contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        close();
        return result;
    }

    /**
     * Neither opens nor closes the database, so myDatabase must already be open when this is
     * called; columns are read by position as ID, TOKEN, BOOKING_GROUP_ID, PAYMENT_ID.
     */
    public synchronized ArrayList<PaypalEntity> getPaypalList() {
        ArrayList<PaypalEntity> paypalSender = new ArrayList<>();
        String query = "SELECT * FROM Paypal";
        Cursor cursor = myDatabase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                PaypalEntity paypal = new PaypalEntity();
                paypal.setId(cursor.getInt(0));
                paypal.setToken(cursor.getString(1));
                paypal.setGroup_id(cursor.getString(2));
                paypal.setPayment_id(cursor.getString(3));
                paypalSender.add(paypal);
            } while (cursor.moveToNext());
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return paypalSender;
    }

    /**
     * Deletes the Paypal row with this ID and returns the number removed, 0 when no row matches.
     */
    public synchronized int deletePaypal(int id) {
        openDatabase();
        int number = myDatabase.delete("Paypal",
                "ID = ?",
                new String[]{String.valueOf(id)});
        close();
        return number;
    }
}
