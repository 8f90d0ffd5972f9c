package com.newland.pospp.openapi.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder of an IAccessoryScanner served in the caller's process, as the stand-in and the device service hand it out.
 */
public abstract class AccessoryScannerStub extends Binder implements IAccessoryScanner, IInterface {
    public AccessoryScannerStub() {
        attachInterface(this, IAccessoryScanner.DESCRIPTOR);
    }

    public static IAccessoryScanner asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(IAccessoryScanner.DESCRIPTOR);
        return local instanceof IAccessoryScanner ? (IAccessoryScanner) local : null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
