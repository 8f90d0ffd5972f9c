/*
 * Generic result callback for obtaining a manager: onSuccess delivers the manager together with
 * the provider that serves it, and onError a NewlandError. The nested interfaces fix both type
 * parameters for each device type, with CapabilityProvider as the provider in every case, so
 * callers can pass a named type instead of writing out the generics. NewlandManagerUICallback
 * wraps any such callback and reposts its calls onto the main thread.
 */
package com.newland.pospp.openapi.manager;

import android.os.Handler;
import android.os.Looper;

import com.newland.pospp.openapi.model.CapabilityProvider;
import com.newland.pospp.openapi.model.IProvider;
import com.newland.pospp.openapi.model.NewlandError;

/**
 * 能力提供方回调。
 */
public interface INewlandManagerCallback<MANAGER extends ServiceManager, PROVIDER extends IProvider> extends ICallback {

    /**
     * 获取能力提供方操作成功回调。
     *
     * @param manager   能力提供方的管理器。
     * @param provider 可用能力提供方。
     */
    void onSuccess(MANAGER manager, PROVIDER provider);

    void onError(NewlandError error);

    interface INewlandBasicCallback extends INewlandManagerCallback<INewlandBasicManager, CapabilityProvider> {}

    interface INewlandPrinterCallback extends INewlandManagerCallback<INewlandPrinterManager, CapabilityProvider> {}

    interface INewlandCardReaderCallback extends INewlandManagerCallback<INewlandCardReaderManager, CapabilityProvider> {}

    interface INewlandMagCardReaderCallback extends INewlandManagerCallback<INewlandMagCardReaderManager, CapabilityProvider> {}

    interface INewlandM1CardReaderCallback extends INewlandManagerCallback<INewlandM1CardReaderManager, CapabilityProvider> {}

    interface INewlandScannerCallback extends INewlandManagerCallback<INewlandScannerManager, CapabilityProvider> {}

    interface INewlandTransactionCallback extends INewlandManagerCallback<INewlandTransactionManager, CapabilityProvider> {}

    interface INewlandAuthorizedCallback extends INewlandManagerCallback<INewlandAuthorizedManager, CapabilityProvider> {}

    interface INewlandCashDrawerCallback extends INewlandManagerCallback<INewlandCashDrawerManager, CapabilityProvider> {}

    interface INewlandSerialPortCallback extends INewlandManagerCallback<INewlandSerialPortManager, CapabilityProvider> {}

    interface INewlandMemberFaceIDCallback extends INewlandManagerCallback<INewlandMemberFaceIDManager, CapabilityProvider> {}

    /**
     * 用于UI线程中接受管理器回调的包装器。
     * <p>
     * <b>默认使用主UI线程中的Handler</b>
     * </p>
     */
    public static class NewlandManagerUICallback<MANAGER extends ServiceManager, PROVIDER extends IProvider>
            implements INewlandManagerCallback<MANAGER, PROVIDER> {
        /**
         * The wrapped callback; when it is null, both methods return without posting anything.
         */
        private INewlandManagerCallback<MANAGER, PROVIDER> callback;
        private Handler handler;

        public NewlandManagerUICallback(INewlandManagerCallback<MANAGER, PROVIDER> callback) {
            this.callback = callback;
            // Bound to the main looper whichever thread constructs the wrapper, so the wrapped
            // callback always runs on the UI thread.
            handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void onSuccess(final MANAGER manager, final PROVIDER provider) {
            if (callback == null) { return; }
            // Posting is asynchronous: onSuccess returns at once, and the wrapped call runs later,
            // in order with other messages posted to the main thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(manager, provider);
                }
            });
        }

        @Override
        public void onError(final NewlandError error) {
            // Same rule as onSuccess: dropped when nothing is wrapped, otherwise delivered later
            // on the main thread.
            if (callback == null) { return; }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(error);
                }
            });
        }
    }
}
