/*
 * Runs remote-service work off the calling thread and hands the callback results back to that
 * thread. background() makes sure the caller has a looper and gives the Task a Handler bound to it,
 * then starts the Task on a new thread; on a thread whose looper it had to prepare it also blocks in
 * Looper.loop. A Task swaps its callback for a proxy that posts every method call to its Handler.
 * After a posted call runs, a looper that background() prepared is quit, which releases it.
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

    /**
     * 从主UI线程中的调用切换到后台线程执行指定操作，以避免耗时操作影响UI线程。
     *
     * @param task 指定操作
     */
    void background(Task task) {
        // A Task with no callback hands nothing back, so the caller doesn't wait for it.
        if (task.callback == null) {
            new Thread(task).start();
            return;
        }
        // A thread with no looper gets one from Looper.prepare, so that the Handler below can be
        // created on it.
        Looper looper = Looper.myLooper();
        if (looper == null) {
            Looper.prepare();
        }
        // Each call gets its own handler on the current thread's looper, so that a call from
        // another thread can't send this call's callbacks elsewhere.
        task.handler = new Handler();
        task.quit = looper == null;
        new Thread(task).start();
        // On a looper prepared above, Looper.loop blocks the caller until a proxied callback quits
        // the looper. On the main thread, or another thread with a loop of its own, the call
        // returns at once, and callbacks arrive through that loop.
        if (task.quit) {
            Looper.loop();
        }
    }

    /**
     * Posting is skipped when there is no handler or no task.
     */
    private void post(Handler handler, Runnable task) {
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
        private Handler handler;
        private boolean quit;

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
                                post(handler, new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            method.invoke(original, args);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Quit from current thread if background() prepared its looper.
                                        if (quit) {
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
