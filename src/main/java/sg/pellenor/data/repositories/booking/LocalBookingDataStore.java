/*
 * Runs booking operations against the local database through the DatabaseHelper singleton. Each
 * operation is wrapped in an Observable built with Observable.create, so the database work happens
 * only when something subscribes, and again on every further subscription. Each operation emits
 * one result and completes, or passes any exception to onError instead. Single-record writes turn
 * the helper's numeric result into a success flag: a value above zero counts as success, anything
 * else as failure. The group insert and delete-all ignore the helper's return value and report
 * success whenever no exception is thrown.
 */
package sg.pellenor.data.repositories.booking;

import android.content.Context;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

import sg.pellenor.data.database.DatabaseHelper;
import sg.pellenor.data.entities.BaseEntity;
import sg.pellenor.data.entities.BookingEntity;
import sg.pellenor.data.entities.BookingGroupEntity;

public class LocalBookingDataStore {
    /**
     * Passed to DatabaseHelper.getInstance on every operation and held for the lifetime of this
     * store.
     */
    private Context context;

    public LocalBookingDataStore(Context context) {
        this.context = context;
    }

    public Observable<BookingEntity> addNewBooking(final BookingEntity booking) {
        return Observable.create(new Observable.OnSubscribe<BookingEntity>() {
            @Override
            public void call(Subscriber<? super BookingEntity> subscriber) {
                try {
                    // A result above zero marks success, so a returned 5 gives success true while
                    // 0 or -1 gives false. The booking passed in is not changed; the emitted
                    // entity is a fresh one carrying only the flag.
                    long result = DatabaseHelper.getInstance(context).insertNewBooking(booking);

                    BookingEntity bookingEntity = new BookingEntity();
                    if(result > 0) {
                        bookingEntity.setSuccess(true);
                    } else {
                        bookingEntity.setSuccess(false);
                    }

                    subscriber.onNext(bookingEntity);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    public Observable<BaseEntity> addBookingsGroup(final BookingGroupEntity bookingGroupEntity) {
        return Observable.create(new Observable.OnSubscribe<BaseEntity>() {
            @Override
            public void call(Subscriber<? super BaseEntity> subscriber) {
                try {
                    // An empty list skips the inserts and still emits success. A null list throws
                    // here and reaches the subscriber as onError.
                    if(bookingGroupEntity.getBookings().size() > 0) {
                        for(BookingEntity bookingEntity : bookingGroupEntity.getBookings()) {
                            // Each booking is inserted separately and the return value is dropped.
                            // An insert that reports failure neither stops the loop nor changes
                            // the emitted flag; only a thrown exception ends it early.
                            DatabaseHelper.getInstance(context).insertNewBooking(bookingEntity);
                        }
                    }

                    BaseEntity bookingEntity = new BaseEntity();
                    bookingEntity.setSuccess(true);

                    subscriber.onNext(bookingEntity);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    public Observable<ArrayList<BookingEntity>> getBookingsList() {
         return Observable.create(new Observable.OnSubscribe<ArrayList<BookingEntity>>() {
            @Override
            public void call(Subscriber<? super ArrayList<BookingEntity>> subscriber) {
                try {
                    // The whole list is emitted as a single item rather than one item per booking.
                    ArrayList<BookingEntity> bookings = DatabaseHelper.getInstance(context).getBookingsList();
                    subscriber.onNext(bookings);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    public Observable<BaseEntity> updateBooking(final BookingEntity booking) {
        return Observable.create(new Observable.OnSubscribe<BaseEntity>() {
            @Override
            public void call(Subscriber<? super BaseEntity> subscriber) {
                try {
                    // The helper's result above zero counts as success; for example 1 gives true
                    // and 0 gives false.
                    long result = DatabaseHelper.getInstance(context).updateBoking(booking);

                    BaseEntity bookingEntity = new BaseEntity();
                    if(result > 0) {
                        bookingEntity.setSuccess(true);
                    } else {
                        bookingEntity.setSuccess(false);
                    }

                    subscriber.onNext(bookingEntity);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    public Observable<BaseEntity> deleteBooking(final int bookingId) {
        return Observable.create(new Observable.OnSubscribe<BaseEntity>() {
            @Override
            public void call(Subscriber<? super BaseEntity> subscriber) {
                try {
                    BaseEntity baseEntity = new BaseEntity();
                    // The helper's result is compared with zero, so a result of 0 emits success
                    // false rather than an error.
                    int result = DatabaseHelper.getInstance(context).deleteBooking(bookingId);

                    if(result > 0) {
                        baseEntity.setSuccess(true);
                    }else {
                        baseEntity.setSuccess(false);
                    }
                    subscriber.onNext(baseEntity);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    public Observable<BaseEntity> deleteAllBookings() {
        return Observable.create(new Observable.OnSubscribe<BaseEntity>() {
            @Override
            public void call(Subscriber<? super BaseEntity> subscriber) {
                try {
                    // The helper's outcome is not checked; success is reported whenever the call
                    // returns without throwing.
                    DatabaseHelper.getInstance(context).deleteAllBookings();

                    BaseEntity baseEntity = new BaseEntity();
                    baseEntity.setSuccess(true);
                    subscriber.onNext(baseEntity);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
