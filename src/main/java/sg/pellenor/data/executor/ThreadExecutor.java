/*
 * Executor type used to run work off the caller's thread.
 */
package sg.pellenor.data.executor;

import java.util.concurrent.Executor;

public interface ThreadExecutor extends Executor {}
