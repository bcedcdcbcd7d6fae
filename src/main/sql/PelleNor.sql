-- Schema of assets/PelleNor.sqlite, the database DatabaseHelper copies on first start.
-- Rebuild: rm -f assets/PelleNor.sqlite && sqlite3 assets/PelleNor.sqlite < sql/PelleNor.sql
-- Columns are read by position, so their order matters.
PRAGMA user_version = 2;

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE Booking (
    ID INTEGER PRIMARY KEY AUTOINCREMENT,
    NUM_OF_PASSENGERS INTEGER,
    NUM_OF_HOURS INTEGER,
    START_DATE TEXT,
    END_DATE TEXT,
    RETURN_DATE TEXT,
    TYPE TEXT
);

-- TYPE: from, to, or anything else for the return address
CREATE TABLE Address (
    ID INTEGER PRIMARY KEY AUTOINCREMENT,
    BOOKING_ID INTEGER,
    TYPE TEXT,
    ADDRESS TEXT,
    LATITUDE REAL,
    LONGITUDE REAL
);

CREATE TABLE Notification (
    ID INTEGER PRIMARY KEY AUTOINCREMENT,
    BOOKING_GROUP_ID INTEGER,
    STATUS TEXT,
    MESSAGE TEXT,
    TYPE TEXT
);

CREATE TABLE Paypal (
    ID INTEGER PRIMARY KEY AUTOINCREMENT,
    TOKEN TEXT,
    BOOKING_GROUP_ID TEXT,
    PAYMENT_ID TEXT
);
