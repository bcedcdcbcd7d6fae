/*
 * Provides a single shared PostExecutionThread whose scheduler runs work on the Android main
 * thread.
 */
package sg.pellenor.data.executor;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/**
 * MainThread (UI Thread) implementation {@link PostExecutionThread}.
 */
public class UIThread implements PostExecutionThread {

    /**
     * Created eagerly when the class loads; the private constructor keeps getInstance as the only
     * way to obtain it.
     */
    private static UIThread instance = new UIThread();

    private UIThread(){

    }
    public static UIThread getInstance(){
        return instance;
    }

    @Override
    public Scheduler getScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
