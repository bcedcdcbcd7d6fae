package sg.pellenor.data.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs use cases' blocking work (HTTP requests, SQLite) on a shared pool of background threads.
 */
public class BackgroundExecutor implements ThreadExecutor {

    private static BackgroundExecutor instance = new BackgroundExecutor();

    private final ExecutorService pool = Executors.newCachedThreadPool();

    private BackgroundExecutor() {
    }

    public static BackgroundExecutor getInstance() {
        return instance;
    }

    @Override
    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
