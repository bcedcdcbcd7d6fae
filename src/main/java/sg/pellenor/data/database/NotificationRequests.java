/*
 * Runs notification operations of the shared DatabaseHelper off the main thread and reports each
 * result to a caller-supplied RxJava subscriber on the Android main thread. Each public method
 * builds an Observable that calls one helper method, emits a single value and completes: writes
 * emit a BaseEntity whose success flag reflects the helper's result, and counts emit an Integer.
 * Each method subscribes at once, so the database work starts when it is called, on a thread of
 * its own. The helper's methods are synchronized on one instance, so calls made at the same time
 * run one after another.
 */
package sg.pellenor.data.database;

import android.content.Context;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import sg.pellenor.data.entities.BaseEntity;
import sg.pellenor.data.entities.MessageEntity;

public class NotificationRequests {

    /**
     * Shared instance from getInstance, so every NotificationRequests works through the same
     * helper and waits on its lock.
     */
    private DatabaseHelper databaseHelper;
    private Context context;

    public NotificationRequests(Context configContext) {
        context = configContext;
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    public void store(final Subscriber UseCaseSubscriber, final MessageEntity messageEntity) {
        Observable<BaseEntity> result = Observable.create(new Observable.OnSubscribe<BaseEntity>() {
            @Override
            public void call(Subscriber<? super BaseEntity> subscriber) {
                long result = databaseHelper.insertPushNotification(messageEntity);
                BaseEntity baseEntity = new BaseEntity();
                // insertPushNotification returns the new row ID or -1, so only an insert that
                // produced a row counts as success.
                if(result > 0) {
                    baseEntity.setSuccess(true);
                } else {
                    baseEntity.setSuccess(false);
                }
                subscriber.onNext(baseEntity);
                subscriber.onCompleted();
            }
        });

        // subscribeOn runs the insert on a new thread, and observeOn hands the emission back to
        // the main thread before it reaches the subscriber.
        result.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UseCaseSubscriber);

    }

    public void updateStatus(final Subscriber UseCaseSubscriber, final int key, final String status) {
        Observable<BaseEntity> result = Observable.create(new Observable.OnSubscribe<BaseEntity>() {
            @Override
            public void call(Subscriber<? super BaseEntity> subscriber) {
                long result = databaseHelper.updateLastStatusExistedGroup(key, status);
                BaseEntity baseEntity = new BaseEntity();
                // Success means at least one row of the group took the new status; a group with no
                // rows gives false.
                if(result > 0) {
                    baseEntity.setSuccess(true);
                } else {
                    baseEntity.setSuccess(false);
                }
                subscriber.onNext(baseEntity);
                subscriber.onCompleted();
            }
        });

        // Same threading as store: the database call runs on a new thread and the result arrives
        // on the main thread.
        result.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UseCaseSubscriber);
    }

    public void getTotalByGroup(final Subscriber UseCaseSubscriber, final int groupId) {
        Observable<Integer> result = Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // Emits the row count as an Integer, 0 for a group with no notifications.
                int result = databaseHelper.totalOfNotificationsWithGroup(groupId);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });
        result.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UseCaseSubscriber);

    }

    public void getTotalByStatus(final Subscriber UseCaseSubscriber, final String status) {
        Observable<Integer> result = Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // Emits how many rows store exactly this status, with null handled as the helper
                // does.
                int result = databaseHelper.totalOfNotificationsWithStatus(status);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });
        result.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UseCaseSubscriber);
    }

    public void removebyGroup(final Subscriber UseCaseSubscriber, final int groupId) {
        Observable<BaseEntity> result = Observable.create(new Observable.OnSubscribe<BaseEntity>() {
            @Override
            public void call(Subscriber<? super BaseEntity> subscriber) {
                // The deleted count is discarded, so success is reported even when the group had
                // no rows.
                databaseHelper.deleteNotification(groupId);
                BaseEntity baseEntity = new BaseEntity();
                baseEntity.setSuccess(true);
                subscriber.onNext(baseEntity);
                subscriber.onCompleted();
            }
        });
        result.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UseCaseSubscriber);
    }

    public void removeAll(final Subscriber UseCaseSubscriber) {
        Observable<BaseEntity> result = Observable.create(new Observable.OnSubscribe<BaseEntity>() {
            @Override
            public void call(Subscriber<? super BaseEntity> subscriber) {
                // Success is reported unconditionally, since deleteAllNotifications returns
                // nothing to check.
                databaseHelper.deleteAllNotifications();
                BaseEntity baseEntity = new BaseEntity();
                baseEntity.setSuccess(true);
                subscriber.onNext(baseEntity);
                subscriber.onCompleted();
            }
        });
        result.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UseCaseSubscriber);
    }
}
