/*
 * Base RxJava subscriber whose callbacks just log each event at error level, tagged with the
 * runtime subclass name; subclasses can override only the callbacks they need.
 */
package sg.pellenor.data.interactors;

import android.util.Log;

import rx.Subscriber;

public class DefaultSubscriber<T> extends Subscriber<T> {

  @Override public void onStart() {
    Log.e(getClass().getName(), "onStart");
  }

  @Override public void onCompleted() {
    Log.e(getClass().getName(), "onCompleted");

  }

  @Override public void onError(Throwable e) {
// The stack trace is printed separately because the log line carries only the message, which may
// be null.
e.printStackTrace();
    Log.e(getClass().getName(), "onError with message " + e.getMessage());
  }

  @Override public void onNext(T t) {
    Log.e(getClass().getName(), "onNext");

  }
}
