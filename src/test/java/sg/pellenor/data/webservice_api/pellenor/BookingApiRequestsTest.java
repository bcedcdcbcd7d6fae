/*
 * Logs in and then lists the upcoming booking groups through the data layer's request classes,
 * against the server that JobTestSupport provides. After each request it polls with waitUntil
 * until the Collect subscriber has filled its one-slot array.
 */
package sg.pellenor.data.webservice_api.pellenor;

import static org.junit.Assert.assertEquals;

import com.pellenor.customer.JobTestSupport;

import org.junit.Test;

import java.util.concurrent.Callable;

import rx.Subscriber;
import rx.schedulers.Schedulers;
import sg.pellenor.data.entities.AccountEntity;
import sg.pellenor.data.entities.BookingGroupsListEntity;
import sg.pellenor.data.entities.BookingsListRequestEntity;

/** The data layer's request classes talk to the replacement backend and parse what it answers. */
public class BookingApiRequestsTest extends JobTestSupport {

    @Test
    public void listOfUpcomingGroupsIsParsedFromTheServer() {
        // A one-element array lets the anonymous Callable and the subscriber share the result,
        // since a local variable captured by them must be final.
        final Object[] account = new Object[1];
        new AccountApiRequests(app()).loginWithEmail(new Collect<AccountEntity>(account), EMAIL, PASSWORD, null);
        waitUntil("the login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return account[0] != null;
            }
        });
        final Object[] list = new Object[1];
        // Subscribing on a new thread keeps the request off the test thread, which instead polls
        // the array in waitUntil.
        new BookingApiRequests(app()).getBookingGroups(new BookingsListRequestEntity(true))
                .subscribeOn(Schedulers.newThread()).subscribe(new Collect<BookingGroupsListEntity>(list));
        waitUntil("the list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list[0] != null;
            }
        });
        // Collect also stores a Throwable, so waitUntil ends on an error too. In that case this
        // cast throws and the test fails.
        BookingGroupsListEntity upcoming = (BookingGroupsListEntity) list[0];
        assertEquals(4, upcoming.getTotal());
        assertEquals("awaiting_quotation", upcoming.getData().get(3).getStatus());
    }

    /** Keeps what a request emits, or fails the test on its error. */
    private static final class Collect<T> extends Subscriber<T> {
        /**
         * Slot 0 of the caller's array receives either the last emitted value or the error.
         */
        private final Object[] into;

        Collect(Object[] into) {
            this.into = into;
        }

        @Override
        public void onNext(T value) {
            into[0] = value;
        }

        @Override
        public void onError(Throwable e) {
            into[0] = e;
        }

        @Override
        public void onCompleted() {
        }
    }
}
