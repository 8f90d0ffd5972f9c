/*
 * Adapts a binder for the authorization service into the manager interface: newInstance wraps the
 * binder in the generated proxy, and getAuthorizationCode hands the remote call to background()
 * inside a Task that carries the caller's listener, relaying the service's success or error back
 * to that listener unchanged.
 */
package com.newland.pospp.openapi.manager;

import android.os.IBinder;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.services.INewlandAuthorizedService;
import com.newland.pospp.openapi.services.INewlandAuthorizedServiceListener;

/**
 * 授权管理
 *
 */
public final class NewlandAuthorizedManager extends AbstractServiceManager implements INewlandAuthorizedManager {
    public static final String DESCRIPTOR = "com.newland.pospp.openapi.services.INewlandAuthorizedService";
    private INewlandAuthorizedService service;

    private NewlandAuthorizedManager(IBinder binder) {
        this.service = INewlandAuthorizedService.Stub.asInterface(binder);
    }

    public static INewlandAuthorizedManager newInstance(IBinder binder) {
        return new NewlandAuthorizedManager(binder);
    }

    @Override
    public void getAuthorizationCode(final INewlandAuthorizedManagerListener listener) {
        // With no listener the remote call is skipped entirely, since its result would have
        // nowhere to go.
        if (listener == null) {
            return;
        }

        background(new Task<INewlandAuthorizedManagerListener>(listener) {
            @Override
            public void execute(final INewlandAuthorizedManagerListener listener) throws RemoteException {
                // The anonymous stub bridges the service's listener type to the caller's listener;
                // each callback forwards its argument as is.
                service.getAuthorizationCode(new INewlandAuthorizedServiceListener.Stub() {
                    @Override
                    public void onSuccess(String authorizationCode) throws RemoteException {
                        listener.onSuccess(authorizationCode);
                    }

                    @Override
                    public void onError(NewlandError error) throws RemoteException {
                        listener.onError(error);
                    }
                });
            }
        });
    }

    @Override
    public ServiceManagerType type() {
        return ServiceManagerType.AUTHORIZED;
    }
}
