/*
 * Reads magnetic stripe track data once through a wrapped card reader manager. readTrackData
 * checks its arguments and opens only the swiper reader with the caller's timeout. A background
 * task then fetches the track list and splits it into up to three tracks for the callback. Open
 * failures are forwarded unchanged.
 */
package com.newland.pospp.openapi.manager;

import android.os.RemoteException;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.cardreader.ReaderType;
import com.newland.pospp.openapi.model.cardreader.SearchRule;
import com.newland.pospp.openapi.services.IMagCardReader;

import java.util.List;

final class NewlandMagCardReaderManager extends AbstractServiceManager implements INewlandMagCardReaderManager {
    private INewlandCardReaderManager manager;

    private NewlandMagCardReaderManager(INewlandCardReaderManager manager) {
        this.manager = manager;
    }

    public static INewlandMagCardReaderManager newInstance(INewlandCardReaderManager manager) {
        return new NewlandMagCardReaderManager(manager);
    }

    @Override
    public void readTrackData(long timeout, final INewlandTrackDataCallback callback) {
        // A zero or negative timeout throws before any reader is opened, whereas a null callback
        // on the next check is ignored silently.
        if (timeout <= 0) {
            throw new IllegalArgumentException("timeout must > 0");
        }
        if (callback == null) {
            return;
        }
        final ReaderType[] type = {ReaderType.SWIPER};
        manager.openCardReader(type, SearchRule.NORMAL, timeout, new INewlandOpenReaderCallback() {

            public void onSuccess(final ReaderType readerType) {
                background(new Task<INewlandTrackDataCallback>(callback) {
                    @Override
                    void execute(INewlandTrackDataCallback callback) throws RemoteException {
                        IMagCardReader magCardReader = manager.getCardReader(readerType);
                        try {
                            List<byte[]> data = magCardReader.readTrackData();
                            // A null list counts as size 0. Entries map by position to tracks one,
                            // two and three, and missing ones become null; for example, a
                            // two-entry list gives track three as null, and entries past the third
                            // are dropped.
                            int size = (data == null ? 0 : data.size());
                            callback.onSuccess(
                                    size > 0 ? data.get(0) : null,
                                    size > 1 ? data.get(1) : null,
                                    size > 2 ? data.get(2) : null
                            );
                        } catch(IllegalArgumentException e){
                            // Only an IllegalArgumentException from the read becomes error 5126; a
                            // RemoteException propagates out of execute, which declares it.
                            callback.onError(new NewlandError(5126,e));
                        }
                    }
                });
            }

            @Override
            public void onError(NewlandError error) {
                callback.onError(error);
            }
        });
    }

    @Override
    public ServiceManagerType type() {
        return ServiceManagerType.CARD_READER;
    }


}
