/*
 * Wraps a card reader manager to run M1 contactless block operations: read, write, decrement and
 * increment. Each public method first asks the wrapped manager to open the RF reader. On success
 * it hands a task to background(...), and that task powers on the card, authenticates the target
 * block with the caller's key through getCardReader, runs one block operation and powers the card
 * off. Results and failures reach the caller only through its callback. Open failures are
 * forwarded unchanged, while errors after opening become NewlandError codes 4101 or 4102. The
 * wrapped manager is the only state and is set once at construction.
 */
package com.newland.pospp.openapi.manager;

import android.os.RemoteException;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.cardreader.RFResult;
import com.newland.pospp.openapi.model.cardreader.ReaderType;
import com.newland.pospp.openapi.model.cardreader.SearchRule;
import com.newland.pospp.openapi.services.IRFCardReader;

public final class NewlandM1CardReaderManager extends AbstractServiceManager implements INewlandM1CardReaderManager {

    /**
     * Every operation opens and fetches its reader through this manager, which is dereferenced on
     * each call with no null check.
     */
    private INewlandCardReaderManager manager;

    private NewlandM1CardReaderManager(INewlandCardReaderManager manager) {
        this.manager = manager;
    }

    /**
     * The constructor is private, so this factory is the only way to get an instance; it stores
     * the given manager as is.
     */
    public static INewlandM1CardReaderManager newInstance(INewlandCardReaderManager manager) {
        return new NewlandM1CardReaderManager(manager);
    }

    @Override
    public void readDataBlock(final int blockNo, final byte[] key, final INewlandBlockDataCallback callback) {
        // Only the RF reader is opened, with the NORMAL search rule and a fixed 60000 timeout that
        // callers cannot change; all four block operations use these same arguments.
        manager.openCardReader(new ReaderType[]{ReaderType.RF_READER}, SearchRule.NORMAL, 60000,new INewlandOpenReaderCallback() {

            @Override
            public void onSuccess(final ReaderType type) {
                // The reader type reported by the open step is captured and passed to
                // getCardReader, so the reader object used is the one that was opened.
                background(new Task<INewlandBlockDataCallback>(callback) {
                    @Override
                    void execute(INewlandBlockDataCallback callback) {
                        IRFCardReader cardReader = null;
                        try {
                            // Any exception here or in the read below, including a failed
                            // authentication, ends in error 4101, the same code as when no card
                            // powers on, so the caller cannot tell a failed read from a failed
                            // setup.
                            cardReader = getCardReader(type,blockNo, key);
                            if (cardReader != null) {
                                byte[] data = cardReader.readDataBlock(blockNo);
                                // powerOff runs before the callback, so the card has already been
                                // released by the time onSuccess receives the data.
                                cardReader.powerOff();
                                callback.onSuccess(data);
                            } else {
                                callback.onError(new NewlandError(4101));
                            }
                        } catch (Exception e) {
                            // A card that was powered on is powered off after a failed read too.
                            try {
                                if (cardReader != null) {
                                    cardReader.powerOff();
                                }
                            } catch (RemoteException e1) {
                            }
                            callback.onError(new NewlandError(4101, e));
                        }
                    }
                });
            }

            @Override
            public void onError(NewlandError error) {
                // A failure to open the reader skips the background task entirely and reaches the
                // callback exactly as the manager reported it.
                callback.onError(error);
            }
        });
    }

    @Override
    public void writeDataBlock(final byte[] key, final int blockNo, final byte[] data, final INewlandCallback callback) {
        manager.openCardReader(new ReaderType[]{ReaderType.RF_READER}, SearchRule.NORMAL, 60000,new INewlandOpenReaderCallback() {

            @Override
            public void onSuccess(final ReaderType type) {
                background(new Task<INewlandCallback>(callback) {
                    @Override
                    void execute(INewlandCallback callback) {
                        // Setup and operation sit in separate try blocks so that power-on or
                        // authentication failures report 4101 while a failed write reports 4102.
                        IRFCardReader cardReader;
                        try {
                            cardReader = getCardReader(type,blockNo, key);
                        } catch (Exception e) {
                            // The return keeps the code below from running with no reader after a
                            // setup failure.
                            callback.onError(new NewlandError(4101, e));
                            return;
                        }
                        if (cardReader != null) {
                            try {
                                cardReader.writeDataBlock(data, blockNo);
                                cardReader.powerOff();
                                callback.onSuccess();
                            } catch (Exception e) {
                                // The card is powered off even after a failed write; a
                                // RemoteException from this power-off is swallowed so the caller
                                // still gets error 4102 carrying the original cause.
                                try {
                                    cardReader.powerOff();
                                } catch (RemoteException e1) {
                                }
                                callback.onError(new NewlandError(4102, e));
                            }
                        } else {
                            callback.onError(new NewlandError(4101));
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

    /**
     * Same flow and error codes as writeDataBlock, but the reader decrements the block using data
     * as the operand.
     */
    @Override
    public void decrementOperation(final byte[] key, final int blockNo, final byte[] data, final INewlandCallback callback) {
        manager.openCardReader(new ReaderType[]{ReaderType.RF_READER}, SearchRule.NORMAL, 60000,new INewlandOpenReaderCallback() {

            @Override
            public void onSuccess(final ReaderType type) {
                background(new Task<INewlandCallback>(callback) {
                    @Override
                    void execute(INewlandCallback callback) {
                        IRFCardReader cardReader;
                        try {
                            cardReader = getCardReader(type,blockNo, key);
                        } catch (Exception e) {
                            callback.onError(new NewlandError(4101, e));
                            return;
                        }
                        if (cardReader != null) {
                            try {
                                cardReader.decrementOperation(data, blockNo);
                                cardReader.powerOff();
                                callback.onSuccess();
                            } catch (Exception e) {
                                try {
                                    cardReader.powerOff();
                                } catch (RemoteException e1) {
                                }
                                callback.onError(new NewlandError(4102, e));
                            }
                        } else {
                            callback.onError(new NewlandError(4101));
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

    /**
     * Same flow and error codes as writeDataBlock, but the reader increments the block using data
     * as the operand.
     */
    @Override
    public void incrementOperation(final byte[] key, final int blockNo, final byte[] data, final INewlandCallback callback) {
        manager.openCardReader(new ReaderType[]{ReaderType.RF_READER}, SearchRule.NORMAL, 60000,new INewlandOpenReaderCallback() {
            @Override
            public void onSuccess(final ReaderType type) {
                background(new Task<INewlandCallback>(callback) {
                    @Override
                    void execute(INewlandCallback callback) {
                        IRFCardReader cardReader;
                        try {
                            cardReader = getCardReader(type,blockNo, key);
                        } catch (Exception e) {
                            callback.onError(new NewlandError(4101, e));
                            return;
                        }
                        if (cardReader != null) {
                            try {
                                cardReader.incrementOperation(data, blockNo);
                                cardReader.powerOff();
                                callback.onSuccess();
                            } catch (Exception e) {
                                try {
                                    cardReader.powerOff();
                                } catch (RemoteException e1) {
                                }
                                callback.onError(new NewlandError(4102, e));
                            }
                        } else {
                            callback.onError(new NewlandError(4101));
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
        // Reports the same CARD_READER type as the magnetic stripe manager.
        return ServiceManagerType.CARD_READER;
    }

    /**
     * Powers on the M1 card and authenticates the block with the given key.
     * Returns null when no card could be powered on.
     */
    private IRFCardReader getCardReader(final ReaderType type,int blockNo, byte[] key) throws Exception {
        // The generic call casts the reader to IRFCardReader; any other object throws
        // ClassCastException, which the callers turn into error 4101.
        IRFCardReader cardReader = manager.getCardReader(type);
        // A null result is the only case that makes this method return null; exceptions from
        // power-on or authentication propagate to the caller instead.
        RFResult res = cardReader.powerOnM1Card(null, 60000);
        if(res !=null){
            byte[] cardSerialNo = res.getCardSerialNo();
            // Authentication needs the serial number from the power-on result, so it must follow a
            // successful power-on; a failed authentication powers the card off and throws rather
            // than returning null.
            try {
                cardReader.authenticateByExtendKey(null, cardSerialNo, blockNo, key);
            } catch (Exception e) {
                cardReader.powerOff();
                throw e;
            }
            return cardReader;
        }
        return null;
    }


}
