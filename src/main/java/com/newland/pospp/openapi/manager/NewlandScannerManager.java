/*
 * Wraps a remote scanner service in two layers. Manager-level scan, stop and getSupportScanners
 * submit Tasks through background, each relaying the service's listener replies to the caller's
 * callback. getScanner asks the service for a per-scanner binder, views it through
 * AccessoryScannerStub when the requested type is ACCESSORY or through ScannerStub otherwise, and
 * wraps the result in the inner NewlandScanner. That wrapper routes scan through the manager's
 * background and calls its other methods directly; accessory-only methods return false or null
 * when the wrapped scanner does not implement IAccessoryScanner.
 */
package com.newland.pospp.openapi.manager;

import android.os.IBinder;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.AccessoryCmd;
import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.ScannerContext;
import com.newland.pospp.openapi.model.ScannerIdentify;
import com.newland.pospp.openapi.model.ScannerType;
import com.newland.pospp.openapi.services.AccessoryScannerStub;
import com.newland.pospp.openapi.services.IAccessoryScanner;
import com.newland.pospp.openapi.services.INewlandScanListener;
import com.newland.pospp.openapi.services.INewlandScannerService;
import com.newland.pospp.openapi.services.INewlandSupportScannersListener;
import com.newland.pospp.openapi.services.IScanner;
import com.newland.pospp.openapi.services.ScannerStub;

import java.util.List;

/**
 * 扫描
 */
public class NewlandScannerManager extends AbstractServiceManager implements INewlandScannerManager {

    /**
     * Holds the fully qualified name of the INewlandScannerService interface this manager wraps.
     */
    public static final String DESCRIPTOR = "com.newland.pospp.openapi.services.INewlandScannerService";
    /**
     * Set once from the binder in the constructor; every manager-level call and every getScanner
     * lookup uses it.
     */
    private INewlandScannerService service;

    private NewlandScannerManager(IBinder binder) {
        service = INewlandScannerService.Stub.asInterface(binder);
    }

    /**
     * The private constructor makes this factory the only way to create a manager.
     */
    public static INewlandScannerManager newInstance(IBinder binder) {
        return new NewlandScannerManager(binder);
    }


    @Override
    public void scan(final INewlandScanCallback callback) {
        // A null ScannerContext is passed through unchanged to the service.
        scan(null, callback);
    }

    @Override
    public void scan(final ScannerContext scannerContext, final INewlandScanCallback callback) {
        // Without a callback there is nowhere to deliver the scan result, so no scan is started.
        if (null == callback) {
            return;
        }
        background(new Task<INewlandScanCallback>(callback) {
            @Override
            public void execute(final INewlandScanCallback callback) throws RemoteException {
                // The Stub is the receiver the service calls back on; it relays the decoded string
                // or the error to the caller's callback.
                service.scan(scannerContext, new INewlandScanListener.Stub() {
                    @Override
                    public void onSuccess(String res) {
                        callback.onSuccess(res);
                    }

                    @Override
                    public void onError(NewlandError error) {
                        callback.onError(error);
                    }
                });
            }
        });
    }

    @Override
    public void stop() {
        // stop reports nothing back, so the Task is built with a null callback and execute ignores
        // its parameter.
        background(new Task<ICallback>(null) {
            @Override
            void execute(ICallback callback) throws RemoteException {
                service.stop();
            }
        });
    }

    @Override
    public void getSupportScanners(final INewlandSupportScannersCallback callback) {
        if (null == callback) {
            return;
        }
        background(new Task<INewlandSupportScannersCallback>(callback) {
            @Override
            public void execute(final INewlandSupportScannersCallback callback) throws RemoteException {
                service.getSupportScanners(new INewlandSupportScannersListener.Stub() {
                    @Override
                    public void onSuccess(List<ScannerIdentify> scannerIdentifies) {
                        callback.onSuccess(scannerIdentifies);
                    }

                    @Override
                    public void onError(NewlandError error) {
                        callback.onError(error);
                    }
                });
            }
        });
    }

    @Override
    public IScanner getScanner(ScannerIdentify identify) {
        // Unlike scan, this runs directly in the caller's thread rather than through background,
        // and returns a raw binder.
        IBinder binder = service.getScanner(identify);
        IScanner stub;
        // The null check runs first so that getType is never called on a null identify; null
        // therefore takes the ScannerStub branch.
        if (identify != null && identify.getType() == ScannerType.ACCESSORY) {
            // An IAccessoryScanner is an IScanner, so both branches produce the same type for the
            // wrapper.
            stub = AccessoryScannerStub.asInterface(binder);
        } else {
            stub = ScannerStub.asInterface(binder);
        }
        // Wrapping lets scan go through background and guards the accessory-only calls against
        // plain scanners.
        return new NewlandScanner(stub);
    }

    @Override
    public IScanner getScanner() {
        return getScanner(null);
    }

    @Override
    public ServiceManagerType type() {
        return ServiceManagerType.SCANNER;
    }

    /**
     * A non-static inner class, so it can use the enclosing manager's background. It implements
     * both interfaces, so callers may treat any returned scanner as an accessory; plain scanners
     * then answer false or null.
     */
    private class NewlandScanner implements IScanner, IAccessoryScanner {
        /**
         * The stub produced by getScanner; final and never replaced.
         */
        private final IScanner mScanner;

        private NewlandScanner(IScanner scanner) {
            mScanner = scanner;
        }

        public void scan(final INewlandScanListener listener) {
            // The null is the ScannerContext; the listener receives the result.
            scan(null, listener);
        }

        @Override
        public void scan(final ScannerContext context,
                         final INewlandScanListener listener) {

            //转换
            INewlandScanCallback callback = new INewlandScanCallback() {
                @Override
                public void onSuccess(String res) {
                    listener.onSuccess(res);
                }

                @Override
                public void onError(NewlandError error) {
                    listener.onError(error);
                }
            };

            // Task is typed on INewlandScanCallback, so the listener is first adapted into a
            // callback above; execute then wraps it back in a Stub for the remote side. Results
            // travel Stub to callback to listener.
            background(new Task<INewlandScanCallback>(callback) {
                @Override
                public void execute(INewlandScanCallback callback) {
                    mScanner.scan(context, new INewlandScanListener.Stub() {
                        @Override
                        public void onSuccess(String res) {
                            callback.onSuccess(res);
                        }

                        @Override
                        public void onError(NewlandError error) {
                            callback.onError(error);
                        }
                    });
                }
            });
        }

        @Override
        public void stop() {
            // Called directly without background, so it runs in the caller's thread.
            mScanner.stop();
        }

        @Override
        public void setCameraLight(boolean open) {
            mScanner.setCameraLight(open);
        }

        @Override
        public ScannerType getScannerType() {
            return mScanner.getScannerType();
        }

        @Override
        public String getDescription() {
            return mScanner.getDescription();
        }

        @Override
        public boolean setAmount(String amount) {
            // The && short-circuits, so the cast is attempted only when mScanner really is an
            // IAccessoryScanner; a plain ScannerStub gives false without calling anything.
            return mScanner instanceof IAccessoryScanner && ((IAccessoryScanner) mScanner).setAmount(amount);
        }

        @Override
        public String getSN() {
            // The ternary returns null for non-accessory scanners, so a null here may mean either
            // no accessory support or a null reply.
            return mScanner instanceof IAccessoryScanner ? ((IAccessoryScanner) mScanner).getSN() : null;
        }

        @Override
        public String getPN() {
            return mScanner instanceof IAccessoryScanner ? ((IAccessoryScanner) mScanner).getPN() : null;
        }

        @Override
        public String getCSN() {
            return mScanner instanceof IAccessoryScanner ? ((IAccessoryScanner) mScanner).getCSN() : null;
        }

        @Override
        public boolean setCSN(String csn) {
            return mScanner instanceof IAccessoryScanner && ((IAccessoryScanner) mScanner).setCSN(csn);

        }

        @Override
        public String getPID() {
            return mScanner instanceof IAccessoryScanner ? ((IAccessoryScanner) mScanner).getPID() : null;
        }

        @Override
        public String getVID() {
            return mScanner instanceof IAccessoryScanner ? ((IAccessoryScanner) mScanner).getVID() : null;
        }

        @Override
        public String getAppVersion() {
            return mScanner instanceof IAccessoryScanner ? ((IAccessoryScanner) mScanner).getAppVersion() : null;
        }

        @Override
        public String getMasterVersion() {
            return mScanner instanceof IAccessoryScanner ? ((IAccessoryScanner) mScanner).getMasterVersion() : null;
        }

        @Override
        public String getBootVersion() {
            return mScanner instanceof IAccessoryScanner ? ((IAccessoryScanner) mScanner).getBootVersion() : null;
        }

        @Override
        public boolean setLED(boolean open) {
            return mScanner instanceof IAccessoryScanner && ((IAccessoryScanner) mScanner).setLED(open);
        }

        @Override
        public boolean setVolume(int volume) {
            return mScanner instanceof IAccessoryScanner && ((IAccessoryScanner) mScanner).setVolume(volume);
        }

        @Override
        public boolean setVoice(String voice) {
            return mScanner instanceof IAccessoryScanner && ((IAccessoryScanner) mScanner).setVoice(voice);
        }

        @Override
        public boolean setEndWithEnter(boolean state) {
            return mScanner instanceof IAccessoryScanner && ((IAccessoryScanner) mScanner).setEndWithEnter(state);
        }

        @Override
        public boolean setPrefix(String prefix) {
            return mScanner instanceof IAccessoryScanner && ((IAccessoryScanner) mScanner).setPrefix(prefix);
        }

        @Override
        public boolean setSuffix(String suffix) {
            return mScanner instanceof IAccessoryScanner && ((IAccessoryScanner) mScanner).setSuffix(suffix);
        }

        @Override
        public boolean setPrompt(String prompt) {
            return mScanner instanceof IAccessoryScanner && ((IAccessoryScanner) mScanner).setPrompt(prompt);
        }

        @Override
        public boolean setEnable(boolean enable) {
            return mScanner instanceof IAccessoryScanner && ((IAccessoryScanner) mScanner).setEnable(enable);
        }

        @Override
        public boolean execute(AccessoryCmd cmd) {
            // Accessory command execution, not to be confused with Task.execute; the same
            // instanceof guard yields false for plain scanners.
            return mScanner instanceof IAccessoryScanner && ((IAccessoryScanner) mScanner).execute(cmd);
        }

    }
}
