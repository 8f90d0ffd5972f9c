/*
 * Exercises ServiceManagersHelper connections under Robolectric: every manager getter,
 * disconnecting one type or all types as counted through the shadow's unbound connections,
 * requests made together, binding again after the capability service is lost, and disconnecting
 * when a LifecycleOwner context is destroyed. It also checks that CapabilityProviderServiceHelper
 * lists providers, binds one and wraps its binder as a manager. Owner supplies a minimal Lifecycle
 * whose ON_DESTROY methods are run by reflection, so no real activity is needed.
 */
package com.newland.pospp.openapi.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.newland.pospp.openapi.model.CapabilityProvider;
import com.newland.pospp.openapi.model.CapabilityProviderFilter;
import com.newland.pospp.openapi.model.CapabilityType;
import com.newland.pospp.openapi.model.IProvider;
import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.services.INewlandCapabilityServiceListener;
import com.newland.pospp.openapi.stub.DeviceService;

import org.junit.Test;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ConnectJobTest extends JobTest {

    /**
     * Counts the connections unbound so far on the application's shadow; tests compare it before
     * and after a disconnect rather than expecting a fixed number.
     */
    private int unbound() {
        return Shadows.shadowOf(app).getUnboundServiceConnections().size();
    }

    @Test
    public void getsEveryManagerAndDisconnectsByType() {
        assertEquals(true, success(INewlandSupportOpenAPICallback.class, helper::isSupport)[0]);
        assertTrue(success(INewlandManagerCallback.INewlandBasicCallback.class, helper::getBasicManager)[0] instanceof INewlandBasicManager);
        assertTrue(success(INewlandManagerCallback.INewlandTransactionCallback.class, helper::getTransactionManager)[0] instanceof INewlandTransactionManager);
        assertTrue(success(INewlandManagerCallback.INewlandScannerCallback.class, helper::getScannerManager)[0] instanceof INewlandScannerManager);
        assertTrue(success(INewlandManagerCallback.INewlandAuthorizedCallback.class, helper::getAuthorizedManager)[0] instanceof INewlandAuthorizedManager);
        assertTrue(success(INewlandManagerCallback.INewlandCashDrawerCallback.class, helper::getCashDrawerManager)[0] instanceof INewlandCashDrawerManager);
        assertTrue(success(INewlandManagerCallback.INewlandSerialPortCallback.class, helper::getSerialPortManager)[0] instanceof INewlandSerialPortManager);
        assertTrue(success(INewlandManagerCallback.INewlandMemberFaceIDCallback.class, helper::getMemberFaceIDManager)[0] instanceof INewlandMemberFaceIDManager);
        assertTrue(success(INewlandManagerCallback.INewlandCardReaderCallback.class, helper::getCardReaderManager)[0] instanceof INewlandCardReaderManager);
        assertTrue(success(INewlandManagerCallback.INewlandMagCardReaderCallback.class, helper::getMagCardReaderManager)[0] instanceof INewlandMagCardReaderManager);
        assertTrue(success(INewlandManagerCallback.INewlandM1CardReaderCallback.class, helper::getM1CardReaderManager)[0] instanceof INewlandM1CardReaderManager);
        // The printer is checked against the concrete NewlandPrinterManager here, and only against
        // the interface after reconnecting below.
        assertTrue(success(INewlandManagerCallback.INewlandPrinterCallback.class, helper::getPrinterManager)[0] instanceof NewlandPrinterManager);

        int before = unbound();
        // Disconnecting one type must unbind exactly one connection, so the printer has a
        // connection of its own.
        helper.disconnectService(ServiceManagerType.PRINTER);
        assertEquals(before + 1, unbound());
        helper.disconnectServices();
        // Disconnecting all must add more than one unbind beyond the printer's, as the other bound
        // services go too; the exact count is left open.
        assertTrue(unbound() > before + 1);
        // After a full disconnect a new request must bind again and still yield a printer manager.
        assertTrue(success(INewlandManagerCallback.INewlandPrinterCallback.class, helper::getPrinterManager)[0] instanceof INewlandPrinterManager);
    }

    @Test
    public void requestsMadeTogetherAreAllAnswered() {
        // Both requests are issued before either is awaited; the manager or flag is read at index
        // 1 of the recorded values.
        AtomicReference<Object[]> basic = calling(INewlandManagerCallback.INewlandBasicCallback.class, helper::getBasicManager);
        AtomicReference<Object[]> support = calling(INewlandSupportOpenAPICallback.class, helper::isSupport);
        assertTrue(await(basic)[1] instanceof INewlandBasicManager);
        assertEquals(true, await(support)[1]);

        AtomicReference<Object[]> mag = calling(INewlandManagerCallback.INewlandMagCardReaderCallback.class, helper::getMagCardReaderManager);
        AtomicReference<Object[]> m1 = calling(INewlandManagerCallback.INewlandM1CardReaderCallback.class, helper::getM1CardReaderManager);
        assertTrue(await(mag)[1] instanceof INewlandMagCardReaderManager);
        assertTrue(await(m1)[1] instanceof INewlandM1CardReaderManager);
    }

    @Test
    public void aLostCapabilityServiceIsBoundAgainByTheNextRequest() throws Exception {
        success(INewlandManagerCallback.INewlandBasicCallback.class, helper::getBasicManager);
        // Removing the service from the shadow package manager and calling onServiceDisconnected
        // on the helper's private capabilityConnection, read by reflection, mimic the bound
        // service going away.
        ComponentName device = new ComponentName(app, DeviceService.class);
        Shadows.shadowOf(app.getPackageManager()).removeService(device);
        Field connection = ServiceManagersHelper.class.getDeclaredField("capabilityConnection");
        connection.setAccessible(true);
        ((ServiceConnection) connection.get(helper)).onServiceDisconnected(device);
        // Registering the service again lets the next request bind it; a transaction manager must
        // then come back.
        DeviceService.register(app);
        assertTrue(success(INewlandManagerCallback.INewlandTransactionCallback.class, helper::getTransactionManager)[0] instanceof INewlandTransactionManager);
    }

    /** A LifecycleOwner context, as an activity is, that destroys its observers on demand. */
    static class Owner extends ContextWrapper implements LifecycleOwner {
        /**
         * Observers the helper adds are kept here in order, and endLifecycle walks this list.
         */
        final List<LifecycleObserver> observers = new ArrayList<>();

        Owner(android.content.Context base) {
            super(base);
        }

        @Override
        public Lifecycle getLifecycle() {
            // A new Lifecycle is built on each call, but every one shares the observers list, so
            // adding through one and removing through another still agree.
            return new Lifecycle() {
                @Override
                public void addObserver(LifecycleObserver observer) {
                    observers.add(observer);
                }

                @Override
                public void removeObserver(LifecycleObserver observer) {
                    observers.remove(observer);
                }

                @Override
                public State getCurrentState() {
                    // Always reports RESUMED; no state change is ever delivered, only the destroy
                    // calls made by endLifecycle.
                    return State.RESUMED;
                }
            };
        }

        void endLifecycle() throws Exception {
            for (LifecycleObserver observer : observers) {
                // getDeclaredMethods covers only methods declared on the observer's own class, not
                // inherited ones; each one annotated for ON_DESTROY is made accessible and called
                // with no arguments.
                for (Method m : observer.getClass().getDeclaredMethods()) {
                    OnLifecycleEvent event = m.getAnnotation(OnLifecycleEvent.class);
                    if (event != null && event.value() == Lifecycle.Event.ON_DESTROY) {
                        m.setAccessible(true);
                        m.invoke(observer);
                    }
                }
            }
        }
    }

    @Test
    public void ownerDestroyDisconnectsItsService() throws Exception {
        Owner owner = new Owner(app);
        // The helper is replaced by one built on the Owner, so its printer request registers an
        // observer on the owner's lifecycle.
        helper = new ServiceManagersHelper(owner);
        success(INewlandManagerCallback.INewlandPrinterCallback.class, helper::getPrinterManager);
        // One manager request must add exactly one observer.
        assertEquals(1, owner.observers.size());
        int before = unbound();
        owner.endLifecycle();
        // The destroy event must unbind exactly one connection.
        assertEquals(before + 1, unbound());
    }

    @Test
    public void deprecatedFacadeFindsBindsAndWrapsProviders() {
        final CapabilityProviderServiceHelper facade = new CapabilityProviderServiceHelper(app);
        final AtomicReference<CapabilityProvider> provider = new AtomicReference<>();
        INewlandCapabilityServiceListener listener = new INewlandCapabilityServiceListener.Stub() {
            @Override
            public void onSuccess(List<CapabilityProvider> providers) {
                provider.set(providers.get(0));
            }

            @Override
            public void onError(NewlandError error) {
            }
        };
        // The query is repeated while it returns false, idling the main looper between tries so
        // posted work can run, for at most 100 tries.
        for (int i = 0; i < 100 && !facade.getCapabilityProviders(new CapabilityProviderFilter(CapabilityType.PRINTER), listener); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // The first provider found for the PRINTER filter must carry the printer type as its
        // action.
        assertEquals(CapabilityType.PRINTER.type(), await(provider).getAction());
        final AtomicReference<IBinder> binder = new AtomicReference<>();
        facade.getCapabilityService(provider.get(), new CapabilityProviderServiceHelper.ProviderConnectionCallback<IProvider>() {
            @Override
            public void onConnected(IProvider p, IBinder service) {
                binder.set(service);
            }

            @Override
            public void onDisconnected(IProvider p) {
            }
        });
        // getStandardManager must wrap the bound binder as a NewlandPrinterManager, and the facade
        // must also hand out a basic manager as ServiceManagersHelper does.
        assertTrue(facade.getStandardManager(await(binder)) instanceof NewlandPrinterManager);
        assertTrue(success(INewlandManagerCallback.INewlandBasicCallback.class, facade::getBasicManager)[0] instanceof INewlandBasicManager);
    }
}
