/*
 * Deprecated facade over several ways of binding to capability services. A manager service is
 * found through PackageManager by its action name and bound with an explicit Intent that carries
 * the API and SDK version extras. getCapabilityProviders only works once that connection has
 * arrived. Per-provider bindings are kept as CustomServiceConnection objects in a five-entry LRU
 * cache keyed by IProvider. getStandardManager turns a provider binder into a typed manager by its
 * interface descriptor. The remaining getters, isSupport and initCrashReport forward to
 * ServiceManagersHelper.
 */
package com.newland.pospp.openapi.manager;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.util.LruCache;

import com.newland.pospp.openapi.Constants;
import com.newland.pospp.openapi.model.CapabilityProviderFilter;
import com.newland.pospp.openapi.model.IProvider;
import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.services.INewlandCapabilityService;
import com.newland.pospp.openapi.services.INewlandCapabilityServiceListener;

import java.util.List;

/**
 * 能力提供方绑定辅助类。
 * 该类将简化获取Service以及与Service进行进一步通讯的步骤。
 *
 * @deprecated 不建议使用。
 */
@Deprecated
public class CapabilityProviderServiceHelper {
    private static final String TAG = "CapProvServHelper";

    private Context                  context;
    private INewlandCapabilityService capabilityService;
    private CapabilityManagerConnectionCallback managerConnectionCallback;
    /**
     * The pending managerConnectionCallback is notified at most once and cleared after onConnected
     * or onDisconnected. capabilityService is non-null only between connect and disconnect, and
     * getCapabilityProviders relies on that.
     */
    private ServiceConnection        capabilityConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "Connected to service manager");
            capabilityService = INewlandCapabilityService.Stub.asInterface(service);
            if (managerConnectionCallback != null) {
                managerConnectionCallback.onConnected(CapabilityProviderServiceHelper.this);
                managerConnectionCallback = null;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "Disconnected from service manager");
            capabilityService = null;
            // When no callback is waiting, a lost connection triggers a silent rebind with a null
            // callback, which restores capabilityService without notifying anyone.
            if (managerConnectionCallback != null) {
                managerConnectionCallback.onDisconnected(CapabilityProviderServiceHelper.this);
                managerConnectionCallback = null;
            } else {
                // 重新绑定服务，为了取回能力服务。
                bindCapabilityManagerService(null);
            }
        }
    };

    /**
     * Single-use notification for the manager connection; the helper forgets it after the first
     * call.
     */
    public interface CapabilityManagerConnectionCallback {
        void onConnected(CapabilityProviderServiceHelper managerProvider);

        void onDisconnected(CapabilityProviderServiceHelper managerProvider);
    }

    /**
     * Raw LruCache holding at most five provider connections, each counting as one entry; lookups
     * depend on IProvider's equals and hashCode.
     */
    private LruCache<IProvider, CustomServiceConnection> cache = new LruCache(5);

    private ServiceManagersHelper helper;

    public CapabilityProviderServiceHelper(Context context) {
        this.context = context;
        helper = new ServiceManagersHelper(context);
        bindCapabilityManagerService(null);
    }

    /**
     * Resolves the action to installed services and binds the first match through an explicit
     * Intent carrying both version extras. Returns false when nothing matches. Otherwise it
     * returns what bindService returns, which only says the bind was started, not that it has
     * connected.
     */
    private boolean bindManagerService(String action, ServiceConnection conn) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent();
        intent.setAction(action);
        List<ResolveInfo> list = pm.queryIntentServices(intent,
                PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_META_DATA);
        if (list.size() > 0) { // explicit binding
            ResolveInfo info = list.get(0);
            String packageName = info.serviceInfo.packageName;
            String className = info.serviceInfo.name;
            Intent explicitIntent = new Intent();
            explicitIntent.setAction(action);
            explicitIntent.setClassName(packageName, className);
            explicitIntent.putExtra(Constants.EXTRA_KEY_API_VERSION, Constants.API_VERSION);
            explicitIntent.putExtra(Constants.EXTRA_KEY_SDK_VERSION, Constants.SDK_VERSION);
            // Binding through the application context ties the connection to the application
            // rather than to the Context passed to the constructor.
            return context.getApplicationContext().bindService(explicitIntent, conn, Context.BIND_AUTO_CREATE);
        } else {
            return false;
        }
    }

    private boolean bindCapabilityManagerService(CapabilityManagerConnectionCallback callback) {
        // The callback is stored before binding so that onServiceConnected, which arrives later on
        // the main thread, finds it.
        managerConnectionCallback = callback;
        return bindManagerService(INewlandCapabilityService.class.getName(), capabilityConnection);
    }

    /**
     * Picks a manager wrapper from the binder's interface descriptor. For example, a binder whose
     * descriptor ends in INewlandPrinterService yields NewlandPrinterManager.newInstance(binder).
     * Returns null for a null binder, a failed descriptor call, a null descriptor or any
     * descriptor outside the six listed.
     */
    @Deprecated
    public ServiceManager getStandardManager(IBinder providerService) {
        if (providerService == null) {
            return null;
        }
        String interfaceDescriptor = null;
        try {
            interfaceDescriptor = providerService.getInterfaceDescriptor();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
        if (interfaceDescriptor == null) {
            return null;
        }
        switch (interfaceDescriptor) {
            case NewlandAuthorizedManager.DESCRIPTOR:
                return NewlandAuthorizedManager.newInstance(providerService);
            case NewlandBasicManager.DESCRIPTOR:
                return NewlandBasicManager.newInstance(providerService);
            case NewlandTransactionManager.DESCRIPTOR:
                return NewlandTransactionManager.newInstance(providerService);
            case NewlandPrinterManager.DESCRIPTOR:
                return NewlandPrinterManager.newInstance(providerService);
            case NewlandCardReaderManager.DESCRIPTOR:
                return NewlandCardReaderManager.newInstance(providerService);
            case NewlandScannerManager.DESCRIPTOR:
                return NewlandScannerManager.newInstance(providerService);
            default:
                return null;
        }
    }

    @Deprecated
    public boolean getCapabilityProviders(CapabilityProviderFilter filter, INewlandCapabilityServiceListener callback) {
        if (callback == null || capabilityService == null) {
            return false;
        }
        try {
            capabilityService.getCapabilityProviders(filter, callback);
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
            try {
                callback.onError(new NewlandError(257));
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
            return false;
        }
    }

    public interface ProviderConnectionCallback<T extends IProvider> {
        void onConnected(T provider, IBinder capabilityService);

        void onDisconnected(T provider);
    }

    /**
     * Tracks one provider binding: service holds the binder from connect until disconnect. A
     * disconnect also unbinds and evicts the entry from cache, so the next getCapabilityService
     * call starts over with a new connection.
     */
    private class CustomServiceConnection implements ServiceConnection {
        private static final String TAG = "CustomServiceConnection";
        private IProvider                    provider;
        private ProviderConnectionCallback   callback;
        private IBinder                      service;

        public CustomServiceConnection(IProvider provider, ProviderConnectionCallback callback) {
            this.provider = provider;
            this.callback = callback;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "custom tender Service is now connected for " + provider.toString());
            this.service = service;
            if (callback != null) {
                callback.onConnected(provider, service);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "custom tender has unexpectedly disconnected for " + provider.toString());
            service = null;
            // Unbound before it leaves the cache, so that the next call's new binding is the only one.
            context.unbindService(this);
            cache.remove(provider);
            if (callback != null) {
                callback.onDisconnected(provider);
            }
        }

        public IBinder getService() {
            return service;
        }
    }

    @Deprecated
    public IBinder getCapabilityService(IProvider provider, ProviderConnectionCallback callback) {
        CustomServiceConnection conn = cache.get(provider);
        if (conn == null) {
            Intent intent = new Intent();
            conn = new CustomServiceConnection(provider, callback);
            // The connection is cached before bindService, so a repeated call while the bind is
            // pending reuses it instead of creating a second one.
            cache.put(provider, conn);
            intent.setAction(provider.getAction());
            intent.setClassName(provider.getPackageName(), provider.getClassName());
            intent.putExtra(Constants.EXTRA_KEY_API_VERSION, Constants.API_VERSION);
            intent.putExtra(Constants.EXTRA_KEY_SDK_VERSION, Constants.SDK_VERSION);
            context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
        } else {
            // Cached but not connected: the same connection object is bound again with an
            // identical Intent, and the pending bind answers this caller too.
            if (conn.getService() == null) {
                final ProviderConnectionCallback pending = conn.callback, added = callback;
                conn.callback = pending == null ? added : added == null ? pending : new ProviderConnectionCallback() {
                    @Override
                    public void onConnected(IProvider provider, IBinder capabilityService) {
                        pending.onConnected(provider, capabilityService);
                        added.onConnected(provider, capabilityService);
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
                intent.putExtra(Constants.EXTRA_KEY_API_VERSION, Constants.API_VERSION);
                intent.putExtra(Constants.EXTRA_KEY_SDK_VERSION, Constants.SDK_VERSION);
                context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
            }
        }
        return conn.getService();
    }

    @Deprecated
    public void disconnectCapabilityService(IProvider provider) {
        if (provider == null) {
            return;
        }
        CustomServiceConnection conn = cache.get(provider);
        if (conn != null) {
            context.unbindService(conn);
            cache.remove(provider);
        }
        helper.disconnectService(provider);
    }

    @Deprecated
    public void getTransactionManager(INewlandManagerCallback.INewlandTransactionCallback callback) {
        helper.getTransactionManager(callback);
    }

    @Deprecated
    public void getBasicManager(INewlandManagerCallback.INewlandBasicCallback callback) {
        helper.getBasicManager(callback);
    }

    @Deprecated
    public void getCardReaderManager(INewlandManagerCallback.INewlandCardReaderCallback callback){
        helper.getCardReaderManager(callback);
    }

    @Deprecated
    public void getMagCardReaderManager(INewlandManagerCallback.INewlandMagCardReaderCallback callback) {
        helper.getMagCardReaderManager(callback);
    }

    @Deprecated
    public void getPrinterManager(INewlandManagerCallback.INewlandPrinterCallback callback) {
        helper.getPrinterManager(callback);
    }

    @Deprecated
    public void getScannerManager(INewlandManagerCallback.INewlandScannerCallback callback) {
        helper.getScannerManager(callback);
    }

    @Deprecated
    public void getAuthorizedManager(INewlandManagerCallback.INewlandAuthorizedCallback callback) {
        helper.getAuthorizedManager(callback);
    }

    @Deprecated
    public static void initCrashReport(Application application) {
        ServiceManagersHelper.initCrashReport(application);
    }

    @Deprecated
    public void isSupport(INewlandSupportOpenAPICallback callback) {
        helper.isSupport(callback);
    }
}
