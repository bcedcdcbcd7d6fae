/*
 * Abstracts the RxJava Scheduler on which results are delivered to callers.
 */
package sg.pellenor.data.executor;

import rx.Scheduler;

public interface PostExecutionThread {
    Scheduler getScheduler();
}
