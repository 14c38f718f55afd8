// Stand-in for the maker's camera library's MyExecutor (not published; a Kotlin object there): runs work on a
// small pool of background (daemon) threads.
package com.jk.camera;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MyExecutor {
    public static final MyExecutor INSTANCE = new MyExecutor();

    private final ExecutorService executor = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "MyExecutor");
        thread.setDaemon(true);
        return thread;
    });

    private MyExecutor() {
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
