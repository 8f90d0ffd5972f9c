/*
 * Wraps a binder for the basic service: getDeviceInfo runs the remote query through background()
 * and forwards the DeviceInfo or error to the caller's callback, while initCrashReport installs a
 * process-wide uncaught exception handler locally without touching the service.
 */
package com.newland.pospp.openapi.manager;

import android.app.Application;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.newland.pospp.openapi.model.DeviceInfo;
import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.services.INewlandBasicService;
import com.newland.pospp.openapi.services.INewlandDeviceInfoListener;

public final class NewlandBasicManager extends AbstractServiceManager implements INewlandBasicManager {
    public static final String DESCRIPTOR = "com.newland.pospp.openapi.services.INewlandBasicService";

    private INewlandBasicService service;

    private NewlandBasicManager(IBinder service) {
        this.service = INewlandBasicService.Stub.asInterface(service);
    }

    public static INewlandBasicManager newInstance(IBinder service) {
        return new NewlandBasicManager(service);
    }

    @Override
    public void getDeviceInfo(final INewlandDeviceInfoCallback callback) {
        // A null callback returns at once and no remote query is made.
        if (callback == null) {
            return;
        }

        background(new Task<INewlandDeviceInfoCallback>(callback) {
            @Override
            public void execute(final INewlandDeviceInfoCallback callback) throws RemoteException {
                service.getDeviceInfo(new INewlandDeviceInfoListener.Stub() {
                    @Override
                    public void onSuccess(DeviceInfo info) throws RemoteException {
                        callback.onSuccess(info);
                    }

                    @Override
                    public void onError(NewlandError error) throws RemoteException {
                        callback.onError(error);
                    }
                });
            }
        });
    }

    @Override
    public void initCrashReport(Application app) {
        // Only the current default handler is inspected; it is not handed to UncaughtHandler here,
        // so a handler from another package is replaced rather than wrapped.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Installs when no handler is set or the installed one's class name lies outside
        // com.newland.pospp; UncaughtHandler sits in this package, so the first call installs it
        // and a second call only logs.
        if (handler == null || !handler.getClass().getName().startsWith("com.newland.pospp")) {
            Thread.setDefaultUncaughtExceptionHandler(new UncaughtHandler(app));
        } else {
            Log.e(INewlandBasicManager.class.getSimpleName(),
                    "UncaughtExceptionHandler was already installed, doing nothing!");
        }
    }

    @Override
    public ServiceManagerType type() {
        return ServiceManagerType.BASIC;
    }
}
