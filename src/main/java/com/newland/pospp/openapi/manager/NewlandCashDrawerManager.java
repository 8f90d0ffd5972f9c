/*
 * Wraps a binder for the cash drawer service and turns its integer result into callbacks: the
 * shorter openDrawer overloads fill in a default voltage and delay and funnel into the
 * three-argument form, which calls the service through background() and maps the returned code to
 * onSuccess or onError.
 */
package com.newland.pospp.openapi.manager;

import android.os.IBinder;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.services.INewlandCashDrawerService;

class NewlandCashDrawerManager extends AbstractServiceManager implements INewlandCashDrawerManager {
    public static final String DESCRIPTOR = "com.newland.pospp.openapi.services.INewlandCashDrawerService";

    /**
     * Final and set once in the constructor; every openDrawer overload ends up calling this proxy.
     */
    private final INewlandCashDrawerService service;

    ///////////////////////////////////////////////////////////////////////////
    // private static member variable
    ///////////////////////////////////////////////////////////////////////////
    private static final int DEFAULT_VOLTAGE = 0;    //默认电压值
    /**
     * Used by the no-delay overload, so openDrawer(callback) becomes openDrawer(0, 500, callback).
     */
    private static final int DEFAULT_DELAY = 500;    //默认延时: 500毫秒

    ///////////////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////////////

    private NewlandCashDrawerManager(IBinder service) {
        this.service = INewlandCashDrawerService.Stub.asInterface(service);
    }

    public static INewlandCashDrawerManager newInstance(IBinder service) {
        return new NewlandCashDrawerManager(service);
    }

    @Override
    public void openDrawer(INewlandOpenDrawerCallback callback) {
        openDrawer(DEFAULT_VOLTAGE, DEFAULT_DELAY, callback);
    }

    @Override
    public void openDrawer(long millisInFuture, INewlandOpenDrawerCallback callback) {
        // millisInFuture is passed straight through as the delay, with the default voltage of 0.
        openDrawer(DEFAULT_VOLTAGE, millisInFuture, callback);
    }

    @Override
    public void openDrawer(final int voltage,
                           final long delay,
                           INewlandOpenDrawerCallback callback) {
        background(new Task<INewlandOpenDrawerCallback>(callback){
            @Override
            void execute(INewlandOpenDrawerCallback callback) throws RemoteException {
                int code = service.openDrawer(voltage, delay);

                // Only 1 counts as success; -2 maps to error 5400 and every other code, such as 0
                // or -1, maps to 5401.
                switch (code) {
                    case 1: {
                        callback.onSuccess();
                        break;
                    }
                    case -2: {
                        callback.onError(new NewlandError(5400));
                        break;
                    }
                    default: {
                        callback.onError(new NewlandError(5401));
                        break;
                    }
                }
            }
        });
    }

    @Override
    public ServiceManagerType type() {
        return ServiceManagerType.CASH_DRAWER;
    }
}
