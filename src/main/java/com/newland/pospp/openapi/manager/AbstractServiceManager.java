/*
 * Runs remote-service work off the calling thread and hands the callback results back to that
 * thread. background() makes sure the caller has a looper and a Handler bound to it, then starts
 * the Task on a new thread; on a non-main thread it also blocks in Looper.loop. A Task swaps its
 * callback for a proxy that posts every method call to that Handler. After a posted call runs, a
 * non-main looper is quit, which releases background().
 */
package com.newland.pospp.openapi.manager;

import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.NewlandError;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

abstract class AbstractServiceManager implements ServiceManager {
    private Handler   handler;

    /**
     * 从主UI线程中的调用切换到后台线程执行指定操作，以避免耗时操作影响UI线程。
     *
     * @param task 指定操作
     */
    void background(Task task) {
        // A thread with no looper gets one from Looper.prepare, so that the Handler below can be
        // created on it.
        Looper looper = Looper.myLooper();
        if (looper == null) {
            Looper.prepare();
        }
        // The existing handler is reused only when it is bound to the current thread's looper;
        // otherwise a new one is built for this thread.
        if (handler == null || handler.getLooper().getThread() != Thread.currentThread()) { // Bind a handler to the current thread's looper
            handler = new Handler();
        }
        handler.getLooper();
        new Thread(task).start();
        // On a non-main thread, Looper.loop blocks the caller until a proxied callback quits the
        // looper. On the main thread the call returns at once, and callbacks arrive through the
        // main loop.
        if (handler.getLooper() != Looper.getMainLooper()) {
            Looper.loop();
        }
    }

    /**
     * Posting is skipped when there is no handler yet or no task.
     */
    private void post(Runnable task) {
        if (handler != null && task != null) {
            handler.post(task);
        }
    }

    /**
     * 执行实际的业务逻辑，该逻辑中调用接口，并进行回调通知。
     */
    @SuppressWarnings("unchecked")
    abstract class Task<T extends ICallback> implements Runnable {
        private T callback;

        /**
         * The proxy implements only the interfaces declared directly on the callback's class. With
         * a null original, callback stays null and execute receives null.
         */
        Task(T original) {
            if (original != null) {
                Class<?> clazz = original.getClass();
                // Route every callback invocation back to the calling thread's handler.
                callback = (T) Proxy.newProxyInstance(clazz.getClassLoader(), clazz.getInterfaces(),
                        new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) { // callback.xxx(...)
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            method.invoke(original, args);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Quit from current thread if its looper is not UI looper.
                                        if (handler.getLooper() != null && handler.getLooper() != Looper.getMainLooper()) {
                                            // quitSafely lets messages already queued run first,
                                            // then ends the Looper.loop entered in background().
                                            handler.getLooper().quitSafely();
                                        }
                                    }
                                });
                                // The proxied call returns null to the worker thread right away;
                                // the real method runs later on the handler's thread.
                                return null;
                            }
                        });
            }
        }

        @Override
        public void run() {
            try {
                // A RemoteException thrown by execute is turned into onError, which goes through
                // the proxy like any other callback method.
                execute(callback);
            } catch (RemoteException e) {
                if (callback != null) {
                    callback.onError(methodNotFound(e));
                }
            }
        }

        abstract void execute(T callback) throws RemoteException;
    }

    /**
     * DeadObjectException maps to error code 256, and any other exception maps to 258.
     */
    private NewlandError methodNotFound(Exception e) {
        int errorCode = 258;
        if (e instanceof DeadObjectException) {
            errorCode = 256;
        }
        return new NewlandError(errorCode, e);
    }
}
