/*
 * Wraps a binder for the card reader service: openCardReader validates its arguments and then,
 * through background(), asks the service to open readers of the given types and reports the
 * detected ReaderType or error to the callback. closeCardReader and getSupportTypes call the
 * service directly on the caller's thread, and getCardReader turns the per-type binder the service
 * returns into the matching reader proxy.
 */
package com.newland.pospp.openapi.manager;

import android.os.IBinder;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.cardreader.ReaderType;
import com.newland.pospp.openapi.model.cardreader.SearchRule;
import com.newland.pospp.openapi.services.IICCardReader;
import com.newland.pospp.openapi.services.IMagCardReader;
import com.newland.pospp.openapi.services.INewlandCardReaderService;
import com.newland.pospp.openapi.services.INewlandOpenReaderListener;
import com.newland.pospp.openapi.services.IRFCardReader;
import com.newland.pospp.openapi.services.IReader;

final class NewlandCardReaderManager extends AbstractServiceManager implements INewlandCardReaderManager {
    public static final String DESCRIPTOR = "com.newland.pospp.openapi.services.INewlandCardReaderService";

    private INewlandCardReaderService service;

    public static INewlandCardReaderManager newInstance(IBinder service) {
        return new NewlandCardReaderManager(service);
    }

    private NewlandCardReaderManager(IBinder service) {
        this.service = INewlandCardReaderService.Stub.asInterface(service);
    }

    @Override
    public void openCardReader(final ReaderType[] types, final SearchRule rule,
                final long timeout, final INewlandOpenReaderCallback callback) {

        // All three checks throw before any background work, so bad arguments surface
        // synchronously to the caller rather than through the callback; a timeout of 0 is rejected
        // just like -1.
        if (types == null) {
            throw new IllegalArgumentException("types can't null");
        }

        if (rule == null) {
            throw new IllegalArgumentException("rule can't null");
        }

        if (timeout <= 0) {
            throw new IllegalArgumentException("timeout must > 0");
        }

        background(new Task<INewlandOpenReaderCallback>(callback) {
            @Override
            public void execute(final INewlandOpenReaderCallback callback) throws RemoteException {
                service.openCardReader(types, rule, timeout, new INewlandOpenReaderListener.Stub() {
                    @Override
                    public void onSuccess(ReaderType type) throws RemoteException {
                        callback.onSuccess(type);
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
    public void closeCardReader() {
        // A RemoteException is printed and swallowed, so the caller gets no sign that closing
        // failed.
        try {
            service.closeCardReader();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ReaderType[] getSupportTypes() {
        try {
            return service.getSupportTypes();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // Reached only after a RemoteException: an empty array stands in for the result.
        return new ReaderType[0];
    }

    @Override
    public <T extends IReader> T getCardReader(ReaderType type) {
        // Checked up front because switching on a null enum would throw NullPointerException.
        if (type == null) {
            throw new IllegalArgumentException("type can't null");
        }

        IReader reader = null;

        try {
            IBinder binder = service.getCardReader(type);
            // Each type is wrapped by its own Stub.asInterface; a type with no case here leaves
            // reader null.
            switch (type) {
                case SWIPER:
                    reader = IMagCardReader.Stub.asInterface(binder);
                    break;
                case RF_READER:
                    reader = IRFCardReader.Stub.asInterface(binder);
                    break;
                case IC_READER:
                    reader = IICCardReader.Stub.asInterface(binder);
                    break;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // Unchecked cast: T must match the requested type, e.g. SWIPER needs IMagCardReader, and
        // asking for another interface fails with ClassCastException where the caller assigns it.
        // A RemoteException yields null.
        return (T) reader;
    }

    @Override
    public ServiceManagerType type() {
        return ServiceManagerType.CARD_READER;
    }
}
