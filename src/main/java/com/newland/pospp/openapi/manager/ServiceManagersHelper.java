/*
 * Finds capability provider services through a central capability-manager service, binds the one
 * chosen and wraps its binder in a typed manager that is handed to the caller's callback. A
 * request first makes sure the manager service is bound, waiting on a background thread when a
 * bind is needed. It then asks that service for providers of one capability type and binds the
 * first provider returned. Provider bindings live in a five-entry LRU cache keyed by provider,
 * which the disconnect methods use to unbind. Callers that arrive while a bind is still pending
 * are chained onto the pending callback, so each of them gets the result.
 */
package com.newland.pospp.openapi.manager;

import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.util.LruCache;

import com.newland.pospp.openapi.Constants;
import com.newland.pospp.openapi.model.CapabilityProvider;
import com.newland.pospp.openapi.model.CapabilityProviderFilter;
import com.newland.pospp.openapi.model.CapabilityType;
import com.newland.pospp.openapi.model.IProvider;
import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.services.INewlandCapabilityService;
import com.newland.pospp.openapi.services.INewlandCapabilityServiceListener;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ServiceManagersHelper {

    private static final String TAG="ServiceManagersHelper";

    /**
     * 供应商连接信息缓存
     */
    private LruCache<IProvider, CustomServiceConnection> cache = new LruCache<IProvider, CustomServiceConnection>(5);

    /**
     * Used for package queries, provider binds and unbinds, and, when it is a LifecycleOwner, for
     * registering a lifecycle observer.
     */
    private Context context;
    /**
     * Set when the manager service connects and cleared when it disconnects, so null means not
     * connected. It is volatile because it is read on the background thread of
     * tryConnectAndGetProvider.
     */
    private volatile INewlandCapabilityService capabilityService;
    /**
     * One-shot listener for the manager binding: it is cleared after the first connect or
     * disconnect event, so later events never reach it.
     */
    private CapabilityManagerConnectionCallback managerConnectionCallback;
    /**
     * Holds a count of one while a bind started by tryConnectAndGetProvider is in flight, and
     * drops to zero once that bind connects or its wait ends.
     */
    private volatile CountDownLatch managerLatch;
    /**
     * Shared connection for the manager service, used by every manager bind.
     */
    private ServiceConnection capabilityConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.d(TAG, "Connected to service manager");
            // Wraps the raw binder in the AIDL proxy that all later provider queries and isSupport
            // calls go through.
            capabilityService = INewlandCapabilityService.Stub.asInterface(iBinder);
            if(managerConnectionCallback != null) {
                managerConnectionCallback.onConnected(ServiceManagersHelper.this);
                managerConnectionCallback = null;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.d(TAG, "Disconnected from service manager");
            // With the field null, getCapabilityProviders returns false, so the next request takes
            // the bind path.
            capabilityService = null;
            // A waiting callback is told of the loss instead of a rebind starting; only when none
            // is waiting does the helper rebind on its own, with no callback.
            if(managerConnectionCallback != null) {
                managerConnectionCallback.onDisconnected(ServiceManagersHelper.this);
                managerConnectionCallback = null;
            } else {
                /**
                 * 代码执行到这里，说明服务已经被杀，尝试重连
                 */
                bindCapabilityManagerService(null);
            }
        }
    };


    /**
     * No binding happens here; the first request or isSupport call starts it.
     */
    public ServiceManagersHelper(Context context) {
        this.context = context;
    }

    /**
     * Resolves the action to matching services, binds the first one explicitly by package and
     * class, and passes the API and SDK versions as extras. Returns false when nothing resolves;
     * otherwise it returns bindService's result.
     */
    private boolean bindManagerService(String action, ServiceConnection conn){
        final PackageManager pm = context.getPackageManager();
        Intent intent = new Intent();
        intent.setAction(action);
        List<ResolveInfo> providers = pm.queryIntentServices(intent, PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_META_DATA);
        // Nothing is bound on this path, and neither the connection nor any callback is ever
        // invoked.
        if(providers.size() <= 0)
            return false;
        // When several services match, only the first one in PackageManager's result order is
        // used.
        ResolveInfo info = providers.get(0);
        String pkgName = info.serviceInfo.packageName;
        String clsName = info.serviceInfo.name;
        Intent svcIntent = new Intent();
        svcIntent.setAction(action);
        svcIntent.setClassName(pkgName, clsName);
        svcIntent.putExtra(Constants.EXTRA_KEY_API_VERSION, Constants.API_VERSION);
        svcIntent.putExtra(Constants.EXTRA_KEY_SDK_VERSION, Constants.SDK_VERSION);
        // Bound through the application context, so this binding is not tied to the context passed
        // to the constructor.
        return context.getApplicationContext().bindService(svcIntent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Synchronized so that two concurrent callers read and replace managerConnectionCallback as
     * one step, and neither callback is overwritten mid-merge. Returns whether the bind request
     * was accepted.
     */
    private synchronized boolean bindCapabilityManagerService(final CapabilityManagerConnectionCallback callback) {
        // A callback still waiting for an earlier bind is kept and called first.
        final CapabilityManagerConnectionCallback pending = managerConnectionCallback;
        // The merged callback calls the older one first. For example, if A is waiting and B
        // arrives, a connect runs A.onConnected and then B.onConnected.
        managerConnectionCallback = pending == null || callback == null ? callback : new CapabilityManagerConnectionCallback() {
            @Override
            public void onConnected(ServiceManagersHelper helper) {
                pending.onConnected(helper);
                callback.onConnected(helper);
            }

            @Override
            public void onDisconnected(ServiceManagersHelper helper) {
                pending.onDisconnected(helper);
                callback.onDisconnected(helper);
            }
        };
        // The action string is the fully qualified name of the service interface.
        return bindManagerService(INewlandCapabilityService.class.getName(), capabilityConnection);
    }

    /**
     * Returns true only when the query reached the manager service. It returns false when the
     * listener is null, when the service is not connected, or when the remote call throws; only in
     * that last case has the listener already received an error.
     */
    private boolean getCapabilityProviders(CapabilityProviderFilter filter, INewlandCapabilityServiceListener listener) {
        if(listener != null && capabilityService != null) {
            try {
                capabilityService.getCapabilityProviders(filter, listener);
                return true;
            } catch (RemoteException e) {
                e.printStackTrace();
                try {
                    // Error code 257 is the same code tryConnectAndGetProvider uses when the bind
                    // fails.
                    listener.onError(new NewlandError(257));
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Tries the connected service first. Otherwise it binds or waits on a new thread, because the
     * latch wait blocks for up to ten seconds and must not run on the caller's thread.
     */
    private void tryConnectAndGetProvider(final CapabilityProviderFilter filter, final INewlandCapabilityServiceListener listener) {
        if(listener == null)
            return;
        // When the manager service is already connected, the query is sent at once and no thread
        // is started.
        if(getCapabilityProviders(filter, listener))
            return;
        new Thread(new Runnable() {
            // Created lazily on the main looper, and only when an error has to be posted.
            private Handler handler;
            boolean isConnected = false;
            private void runOnUI(Runnable r) {
                if(handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                handler.post(r);
            }

            @Override
            public void run() {
                // Only a bind still in flight is waited for; after a timeout or a lost
                // connection the latch is down and a new bind starts.
                if(managerLatch != null && managerLatch.getCount() > 0) {
                    try {
                        // Waits at most ten seconds; an interrupt also ends the wait early. Either
                        // way, the outcome is read from capabilityService.
                        managerLatch.await(10, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // This thread never registered a callback on this path, so the shared field is
                    // the only way to learn whether the other thread's bind succeeded.
                    isConnected = capabilityService != null;
                } else {
                    // The latch is created before the bind starts, so a concurrent request sees a
                    // count of one and waits instead of binding a second time.
                    managerLatch = new CountDownLatch(1);
                    // Only a connect counts the latch down; a disconnect just clears the flag, and
                    // the wait below ends at its timeout.
                    bindCapabilityManagerService(new CapabilityManagerConnectionCallback() {
                        @Override
                        public void onConnected(ServiceManagersHelper helper) {
                            isConnected = true;
                            managerLatch.countDown();
                        }

                        @Override
                        public void onDisconnected(ServiceManagersHelper helper) {
                            isConnected = false;
                        }
                    });
                    try {
                        managerLatch.await(10, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Forces the count to zero after a timeout, so later requests start a fresh
                    // bind instead of waiting on a latch that nobody will release. For example,
                    // after ten seconds with no connect the count goes from one to zero.
                    managerLatch.countDown();
                }
                // On failure the error carries a reason naming the service, is posted to the main
                // thread, and no provider query is made.
                if(!isConnected) {
                    final NewlandError err = new NewlandError(257);
                    StringBuilder builder = new StringBuilder();
                    builder.append("绑定服务失败 : ").append(INewlandCapabilityService.class.getName());
                    err.setReason(builder.toString());
                    runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                listener.onError(err);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    return;
                }
                // The return value is ignored, because any remote failure has already been
                // reported to the listener inside getCapabilityProviders.
                getCapabilityProviders(filter, listener);
            }
        }).start();
    }


    /**
     * Receives a provider's binder when its binding connects, and the provider alone when the
     * binding is lost.
     */
    public interface ProviderConnectionCallback<T extends IProvider> {
        void onConnected(T provider, IBinder binder);

        void onDisconnected(T provider);
    }

    /**
     * 获取特定能力提供商的IBinder对象
     *
     * @param provider 能力提供商信息
     */
    private IBinder getServiceBinder(IProvider provider, ProviderConnectionCallback callback) {

        // Returns the binder only when a cached connection is already connected; otherwise it
        // returns null and the binder later arrives through the callback. With no cache entry, a
        // new connection is cached and bound. With an entry that is not yet connected, the
        // callbacks are chained and the bind is repeated. With a connected entry, the binder is
        // returned and the given callback is not stored.
        CustomServiceConnection connection = cache.get(provider);

        if (connection == null) {
            Intent intent = new Intent();
            connection = new CustomServiceConnection(provider, callback);
            // Cached before binding, so a second request made while this bind is pending finds the
            // entry and chains onto it.
            cache.put(provider, connection);
            intent.setAction(provider.getAction());
            intent.setClassName(provider.getPackageName(), provider.getClassName());
            intent.putExtra(Constants.EXTRA_KEY_API_VERSION, Constants.API_VERSION);// 向provider传递api接口版本号
            intent.putExtra(Constants.EXTRA_KEY_SDK_VERSION, Constants.SDK_VERSION);// 向provider传递sdk版本号
            // Bound with the same context that disconnectService and CustomServiceConnection later
            // use to unbind.
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } else if (connection.getService() == null) {
            // The bind still pending answers this caller too.
            final ProviderConnectionCallback pending = connection.callback, added = callback;
            // As with the manager bind, the earlier callback runs first and the newly added one
            // runs second.
            connection.callback = new ProviderConnectionCallback() {
                @Override
                public void onConnected(IProvider provider, IBinder binder) {
                    pending.onConnected(provider, binder);
                    added.onConnected(provider, binder);
                }

                @Override
                public void onDisconnected(IProvider provider) {
                    pending.onDisconnected(provider);
                    added.onDisconnected(provider);
                }
            };
            Intent intent = new Intent();
            intent.setAction(provider.getAction());
            intent.setClassName(provider.getPackageName(), provider.getClassName());
            intent.putExtra(Constants.EXTRA_KEY_API_VERSION, Constants.API_VERSION);// 向provider传递api接口版本号
            intent.putExtra(Constants.EXTRA_KEY_SDK_VERSION, Constants.SDK_VERSION);// 向provider传递sdk版本号
            // Uses the same intent and the same connection object as the first bind for this
            // provider.
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
        // This is null until onServiceConnected has stored a binder.
        return connection.getService();
    }

    /**
     * 断开所有能力提供者服务的连接
     */
    public void disconnectServices() {
        // Iterates over a snapshot copy, because disconnectService removes entries from the cache
        // while the loop runs.
        final Set<IProvider> keys = cache.snapshot().keySet();
        for (IProvider key : keys) {
            disconnectService(key);
        }
    }

    /**
     * 根据管理器类型断开指定能力提供者服务的连接
     *
     * @param managerType {@link ServiceManagerType}
     */
    public void disconnectService(ServiceManagerType managerType) {
        // A null type, or a type whose value is null, makes this a no-op.
        if (managerType == null || managerType.getType() == null) {
            return;
        }
        CapabilityType capability = toCapability(managerType);
        disconnectService(capability);
    }

    /**
     * Unbinds every cached provider whose action string equals the capability's type string.
     */
    void disconnectService(CapabilityType capability) {
        final Set<IProvider> keys = cache.snapshot().keySet();
        for (IProvider key : keys) {
            if (capability.type().equals(key.getAction())) {
                disconnectService(key);
            }
        }
    }

    /**
     * Unbinds first and then removes the entry; a provider that is not cached is ignored.
     */
    void disconnectService(IProvider provider) {
        if (provider == null) {
            return;
        }
        CustomServiceConnection connection = cache.get(provider);
        if (connection != null) {
            context.unbindService(connection);
            cache.remove(provider);
        }
    }

    /**
     * Chooses the manager class by the binder's interface descriptor. Returns null for a null
     * binder, for a failed descriptor lookup, or for a descriptor that matches no case.
     */
    private ServiceManager getStandardManager(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        String serviceName;
        try {
            // This is a remote call, and it can fail if the provider process has died.
            serviceName = iBinder.getInterfaceDescriptor();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
        // The null check is needed because a switch on a null String throws NullPointerException.
        if (serviceName == null) {
            return null;
        }
        switch (serviceName) {
            // 基本设备管理类
            case NewlandBasicManager.DESCRIPTOR:
                return NewlandBasicManager.newInstance(iBinder);
            // 交易管理类
            case NewlandTransactionManager.DESCRIPTOR:
                return NewlandTransactionManager.newInstance(iBinder);
            //打印机管理类
            case NewlandPrinterManager.DESCRIPTOR:
                return NewlandPrinterManager.newInstance(iBinder);
            // 银行卡读卡器管理类
            case NewlandCardReaderManager.DESCRIPTOR:
                return NewlandCardReaderManager.newInstance(iBinder);
            // 扫描器管理类
            case NewlandScannerManager.DESCRIPTOR:
                return NewlandScannerManager.newInstance(iBinder);
            // 钱箱管理类
            case NewlandCashDrawerManager.DESCRIPTOR:
                return NewlandCashDrawerManager.newInstance(iBinder);
            // 串口设备管理类
            case NewlandSerialPortManager.DESCRIPTOR:
                return NewlandSerialPortManager.newInstance(iBinder);
            //授权管理类
            case NewlandAuthorizedManager.DESCRIPTOR:
                return NewlandAuthorizedManager.newInstance(iBinder);
            case NewlandMemberFaceIDManager.DESCRIPTOR:
                return NewlandMemberFaceIDManager.newInstance(iBinder);
        }
        // The caller still passes this null to onSuccess as the manager.
        return null;
    }

    /**
     * 获取相应的管理器服务
     */
    private <T extends ServiceManager> void getServiceManager(final CapabilityType type
                                                   , final INewlandManagerCallback<T, CapabilityProvider> callback) {
        // A null callback means no query is made and no observer is added.
        if(callback == null)
            return;

        // Every result of this request, success or error, goes through this wrapper.
        final INewlandManagerCallback.NewlandManagerUICallback uiCallback = new INewlandManagerCallback.NewlandManagerUICallback(callback);
        CapabilityProviderFilter filter = new CapabilityProviderFilter(type);
        tryConnectAndGetProvider(filter, new INewlandCapabilityServiceListener.Stub() {
            @Override
            public void onSuccess(List<CapabilityProvider> list) throws RemoteException {
                // Only the first provider in the returned list is used.
                CapabilityProvider provider = list.get(0);
                ProviderConnectionCallback<CapabilityProvider> connectionCallback
                        = new ProviderConnectionCallback<CapabilityProvider>() {
                    @Override
                    public void onConnected(CapabilityProvider provider, IBinder binder) {
                        // The cast is unchecked, and the manager is null when getStandardManager
                        // recognises no descriptor.
                        T manager = (T) getStandardManager(binder);
                        uiCallback.onSuccess(manager, provider);
                    }

                    // A lost provider is not reported to the caller here; CustomServiceConnection
                    // has already dropped it from the cache.
                    @Override
                    public void onDisconnected(CapabilityProvider provider) {

                    }
                };
                // A non-null binder means the connection was already up, so no onServiceConnected
                // will follow and the callback is invoked directly.
                IBinder binder = getServiceBinder(provider, connectionCallback);
                if (binder != null) {
                    connectionCallback.onConnected(provider, binder);
                }
            }

            @Override
            public void onError(NewlandError newlandError) throws RemoteException {
                uiCallback.onError(newlandError);
            }
        });

        try {
            // Each call adds a new observer that holds this helper and the capability type. Any
            // Throwable is swallowed, so a failed registration does not affect the request already
            // started.
            if(context instanceof LifecycleOwner) {
                Lifecycle lifecycle = ((LifecycleOwner)context).getLifecycle();
                lifecycle.addObserver(new ServiceLifeObserver(this, type));
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Maps each ServiceManagerType constant to the CapabilityType of the same name. It returns
     * null for null or for any type not listed.
     */
    private CapabilityType toCapability(ServiceManagerType type) {
        CapabilityType capability = null;
        // 打印机管理类
        if (ServiceManagerType.PRINTER.equals(type)) {
            capability = CapabilityType.PRINTER;
        }
        // 扫描管理类
        else if (ServiceManagerType.SCANNER.equals(type)) {
            capability = CapabilityType.SCANNER;
        }
        // 基本设备管理类
        else if (ServiceManagerType.BASIC.equals(type)) {
            capability = CapabilityType.BASIC;
        }
        // 交易管理类
        else if (ServiceManagerType.TRANSACTION.equals(type)) {
            capability = CapabilityType.TRANSACTION;
        }
        // 银行卡读卡器管理类
        else if (ServiceManagerType.CARD_READER.equals(type)) {
            capability = CapabilityType.CARD_READER;
        }
        // 授权管理类
        else if (ServiceManagerType.AUTHORIZED.equals(type)) {
            capability = CapabilityType.AUTHORIZED;
        }
        // 串口设备管理类
        else if (ServiceManagerType.SERIAL_PORT.equals(type)) {
            capability = CapabilityType.SERIAL_PORT;
        }
        // 钱箱管理类
        else if (ServiceManagerType.CASH_DRAWER.equals(type)) {
            capability = CapabilityType.CASH_DRAWER;
        }
        //会员主扫服务
        else if (ServiceManagerType.MEMBER_FACE_ID.equals(type)) {
            capability = CapabilityType.MEMBER_FACE_ID;
        }
        return capability;
    }

    /**
     * 获取相应的管理器服务
     *
     * @param type
     *            {@link ServiceManagerType}
     */
    public <T extends ServiceManager> void getServiceManager(ServiceManagerType type
                                                             , final INewlandManagerCallback<T, IProvider> callback) {
        if(callback == null)
            return;
        // When the type maps to nothing, the callback is never called.
        CapabilityType capability = toCapability(type);
        if(capability != null) {
            getServiceManager(capability, new INewlandManagerCallback<ServiceManager, CapabilityProvider>() {
                @Override
                public void onSuccess(ServiceManager result, CapabilityProvider provider) {
                    // The unchecked cast passes the manager on as the caller's type T.
                    callback.onSuccess((T) result, provider);
                }

                @Override
                public void onError(NewlandError error) {
                    callback.onError(error);
                }
            });
        }
    }

    /**
     * 获取交易管理器
     */
    public void getTransactionManager(final INewlandManagerCallback.INewlandTransactionCallback callback) {
        getServiceManager(CapabilityType.TRANSACTION, callback);
    }

    /**
     * 获取基本设备管理器
     */
    public void getBasicManager(final INewlandManagerCallback.INewlandBasicCallback callback) {
        getServiceManager(CapabilityType.BASIC, callback);
    }

    /**
     * 获取IC卡读卡器
     */
    public void getCardReaderManager(final INewlandManagerCallback.INewlandCardReaderCallback callback) {
        getServiceManager(CapabilityType.CARD_READER, callback);
    }

    /**
     * 获取磁条卡读卡器
     */
    public void getMagCardReaderManager(final INewlandManagerCallback.INewlandMagCardReaderCallback callback) {
        // Requests the card-reader capability and wraps the resulting manager as a magnetic-card
        // reader; the provider is passed through unchanged and errors are forwarded as they are.
        getServiceManager(CapabilityType.CARD_READER, new INewlandManagerCallback.INewlandCardReaderCallback() {
            @Override
            public void onSuccess(INewlandCardReaderManager manager, CapabilityProvider provider) {
                callback.onSuccess(NewlandMagCardReaderManager.newInstance(manager), provider);
            }

            @Override
            public void onError(NewlandError error) {
                callback.onError(error);
            }
        });
    }

    /**
     * 获取M1卡读卡器
     */
    public void getM1CardReaderManager(final INewlandManagerCallback.INewlandM1CardReaderCallback callback) {
        // Same as the magnetic-card variant, except that the card-reader manager is wrapped as an
        // M1 card reader.
        getServiceManager(CapabilityType.CARD_READER, new INewlandManagerCallback.INewlandCardReaderCallback() {
            @Override
            public void onSuccess(INewlandCardReaderManager manager, CapabilityProvider provider) {
                callback.onSuccess(NewlandM1CardReaderManager.newInstance(manager), provider);
            }

            @Override
            public void onError(NewlandError error) {
                callback.onError(error);
            }
        });
    }

    /**
     * 获取打印机管理器
     */
    public void getPrinterManager(final INewlandManagerCallback.INewlandPrinterCallback callback) {
        getServiceManager(CapabilityType.PRINTER, callback);
    }

    /**
     * 获取扫码器管理器
     */
    public void getScannerManager(final INewlandManagerCallback.INewlandScannerCallback callback) {
        getServiceManager(CapabilityType.SCANNER, callback);
    }

    /**
     * 获取授权管理器
     */
    public void getAuthorizedManager(final INewlandManagerCallback.INewlandAuthorizedCallback callback) {
        getServiceManager(CapabilityType.AUTHORIZED, callback);
    }


    /**
     * 获取钱箱管理器
     */
    public  void getCashDrawerManager(final INewlandManagerCallback.INewlandCashDrawerCallback callback) {
        getServiceManager(CapabilityType.CASH_DRAWER, callback);
    }


    /**
     * 获取串口管理器
     */
    public void getSerialPortManager(final INewlandManagerCallback.INewlandSerialPortCallback callback) {
        getServiceManager(CapabilityType.SERIAL_PORT, callback);
    }

    /**
     * 获取会员主扫管理器
     */
    public void getMemberFaceIDManager(final INewlandManagerCallback.INewlandMemberFaceIDCallback callback) {
        getServiceManager(CapabilityType.MEMBER_FACE_ID, callback);
    }

    /**
     * 初始化崩溃日志上报
     */
    public static void initCrashReport(Application context) {
        // Creates a basic manager with a null binder only to call its crash-report setup; no
        // service is bound.
        NewlandBasicManager.newInstance(null).initCrashReport(context);
    }


    /**
     * 判断当前设备是否支持OpenAPI
     * @param callback
     */
    public void isSupport(final INewlandSupportOpenAPICallback callback) {
        if(callback == null)
            return;
        // When the service is not connected, the answer comes from the bind's connect callback;
        // otherwise the service is asked at once.
        if(capabilityService == null) {
            boolean suc = bindCapabilityManagerService(new CapabilityManagerConnectionCallback() {
                @Override
                public void onConnected(ServiceManagersHelper helper) {
                    try {
                        // This runs inside onServiceConnected, after capabilityService has been
                        // set, so the field is non-null here.
                        callback.onResponse(capabilityService.isSupport());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        callback.onResponse(false);
                    }
                }

                @Override
                public void onDisconnected(ServiceManagersHelper helper) {
                }
            });
            // If the bind request is refused, the caller gets false at once.
            if(!suc) {
                callback.onResponse(false);
            }
        } else {
            try {
                callback.onResponse(capabilityService.isSupport());
            } catch (RemoteException e) {
                e.printStackTrace();
                callback.onResponse(false);
            }
        }
    }

    /**
     * Listener for the manager-service binding; it is stored in managerConnectionCallback and
     * dropped after its first event.
     */
    public interface CapabilityManagerConnectionCallback {
        void onConnected(ServiceManagersHelper helper);

        void onDisconnected(ServiceManagersHelper helper);
    }

    /**
     * 自定义服务连接类
     */
    private class CustomServiceConnection implements ServiceConnection {
        /**
         * Represents one binding to one provider. It stores the binder once connected and forwards
         * connect and disconnect events to a callback that getServiceBinder may replace with a
         * chained one.
         */
        private static final String TAG = "CustomServiceConnection";

        private IProvider provider;
        private IBinder service;
        /**
         * Not final, because getServiceBinder swaps in a chained callback while the bind is
         * pending.
         */
        private ProviderConnectionCallback callback;

        public CustomServiceConnection(IProvider provider, ProviderConnectionCallback callback) {
            this.provider = provider;
            this.callback = callback;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "custom tender Service is now connected for " + provider.toString());
            // Stored before the callback runs, so getServiceBinder returns it from then on.
            this.service = service;
            if(callback != null) {
                callback.onConnected(provider, service);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "custom tender has unexpectedly disconnected for " + provider.toString());
            // Clearing the binder makes getService return null for anyone still holding this
            // connection.
            this.service = null;
            // Unbound before it leaves the cache, so that the next request's new binding is the only one.
            context.unbindService(this);
            cache.remove(provider);
            // The callback runs last, after this connection has been unbound and removed from the
            // cache.
            if(callback != null) {
                callback.onDisconnected(provider);
            }
        }

        /**
         * Returns null before the first connect and again after a disconnect.
         */
        public IBinder getService() {
            return service;
        }

    }
}
