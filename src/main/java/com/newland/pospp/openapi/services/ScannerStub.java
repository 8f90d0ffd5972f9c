package com.newland.pospp.openapi.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder of an IScanner served in the caller's process, as the stand-in and the device service hand it out.
 */
public abstract class ScannerStub extends Binder implements IScanner, IInterface {
    public ScannerStub() {
        attachInterface(this, IScanner.DESCRIPTOR);
    }

    public static IScanner asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(IScanner.DESCRIPTOR);
        return local instanceof IScanner ? (IScanner) local : null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
