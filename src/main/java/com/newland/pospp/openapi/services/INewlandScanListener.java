/*
 * Receives a scan outcome through onSuccess with the result string or onError with a NewlandError.
 * Stub attaches DESCRIPTOR in its constructor and returns itself from asBinder.
 */
package com.newland.pospp.openapi.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.newland.pospp.openapi.model.NewlandError;

public interface INewlandScanListener extends IInterface {
    String DESCRIPTOR = "com.newland.pospp.openapi.services.INewlandScanListener";

    void onSuccess(String result);

    void onError(NewlandError error);

    abstract class Stub extends Binder implements INewlandScanListener {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
