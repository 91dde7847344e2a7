package com.velrevan.search.executor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A {@link TaskExecutor} that begins execution of code using {@link Handler}
 */
public class HandlerExecutor implements TaskExecutor{

    //execution limits
    private int corePoolSize = Runtime.getRuntime().availableProcessors(); //defaults to cpu core count
    private int keepAliveTime = 1;
    private TimeUnit keepAliveUnit = TimeUnit.SECONDS; //default to second

    //queue to hold submitted tasks
    BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();

    //handler of the background thread that runs the tasks
    private Handler handler;

    /**
     * Each instance starts its own named HandlerThread, which this class never quits.
     */
    public HandlerExecutor(String name){
        HandlerThread handlerThread = new HandlerThread(name);
        handlerThread.start();
        // the pool is created but never used
        new ThreadPoolExecutor(corePoolSize, (corePoolSize * 2), keepAliveTime, keepAliveUnit, workQueue);
        // getLooper waits until the started thread has prepared its looper, so start must come
        // first.
        handler = new Handler(handlerThread.getLooper());
        Handler mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void execute(Runnable runnable) {
        // Tasks run one at a time, in posting order, on that single background thread.
        handler.post(runnable);
    }

}
