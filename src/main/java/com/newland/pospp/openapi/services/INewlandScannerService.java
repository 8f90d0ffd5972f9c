/*
 * Declares the scanner service: scan with a context and listener, stop, a listener-based query for
 * supported scanners, and getScanner, which returns a raw IBinder for a ScannerIdentify. Stub
 * attaches DESCRIPTOR and acts as its own binder.
 */
package com.newland.pospp.openapi.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.ScannerContext;
import com.newland.pospp.openapi.model.ScannerIdentify;

public interface INewlandScannerService extends IInterface {
    String DESCRIPTOR = "com.newland.pospp.openapi.services.INewlandScannerService";

    void scan(ScannerContext context, INewlandScanListener listener) throws RemoteException;

    void stop() throws RemoteException;

    void getSupportScanners(INewlandSupportScannersListener listener) throws RemoteException;

    IBinder getScanner(ScannerIdentify identify);

    abstract class Stub extends Binder implements INewlandScannerService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns only an object in this process registered under DESCRIPTOR; a null binder, or
         * one with no matching local interface, yields null and no proxy is built.
         */
        public static INewlandScannerService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof INewlandScannerService ? (INewlandScannerService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
