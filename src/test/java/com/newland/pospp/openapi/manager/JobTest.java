/*
 * Base for the job tests. Before each test it clears DeviceService's shared fields, registers that
 * service with Robolectric's package manager and creates a new ServiceManagersHelper. Asynchronous
 * results are caught by a dynamic proxy that records the first callback method called and its
 * arguments. await then runs the main looper until that record appears. success and error split
 * the record by method name, and manager chains them to fetch a typed manager from the helper.
 */
package com.newland.pospp.openapi.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.os.Looper;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.stub.DeviceService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/** Binds a ServiceManagersHelper to the stand-in device service and waits for callbacks. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected ServiceManagersHelper helper;

    @Before
    public void bindHelper() {
        // The print log, scan code and swiped tracks are static fields, so they are reset here
        // before the test touches the service.
        DeviceService.PRINTED.clear();
        DeviceService.SCAN_CODE = null;
        DeviceService.TRACKS = null;
        DeviceService.register(app);
        helper = new ServiceManagersHelper(app);
    }

    /**
     * Polls up to 1500 times. Each time it runs the tasks queued on Robolectric's main looper and
     * then sleeps 10 ms, so it gives up after about 15 seconds plus the time those tasks take. It
     * returns the first non-null value. If none arrives, the test fails with "no callback"; an
     * interrupt also fails it, as an AssertionError.
     */
    protected static <T> T await(AtomicReference<T> ref) {
        for (int i = 0; i < 1500 && ref.get() == null; i++) {
            // Idling the main looper runs callbacks posted to the main thread, here on the test
            // thread.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertNotNull("no callback", ref.get());
        return ref.get();
    }

    /** Calls with a callback of the given type; returns the name and arguments of its first call. */
    protected static <C> Object[] callback(Class<C> type, Consumer<C> call) {
        return await(calling(type, call));
    }

    /** Calls with a callback of the given type; its first call, once made, is in the reference. */
    protected static <C> AtomicReference<Object[]> calling(Class<C> type, Consumer<C> call) {
        final AtomicReference<Object[]> out = new AtomicReference<>();
        // The proxy implements only the callback interface. Proxy also routes Object's equals,
        // hashCode and toString here; they are answered by identity, identity hash and the
        // interface name, and are not recorded.
        C callback = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0]
                                : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getName();
                    }
                    // Record layout: element 0 is the method name and the rest are the arguments
                    // in order. A call with no arguments gives a one-element array.
                    Object[] record = new Object[(args == null ? 0 : args.length) + 1];
                    record[0] = method.getName();
                    if (args != null) System.arraycopy(args, 0, record, 1, args.length);
                    // compareAndSet keeps only the first call, so a callback that fires twice, for
                    // example onSuccess and then onError, is judged by the first.
                    out.compareAndSet(null, record);
                    return null;
                }));
        call.accept(callback);
        // The reference is returned whether or not the callback has fired yet; callback leaves the
        // waiting to await.
        return out;
    }

    /** The arguments of the callback's onSuccess (or onResponse/onConnected); fails on onError. */
    protected static <C> Object[] success(Class<C> type, Consumer<C> call) {
        Object[] record = callback(type, call);
        // Any method other than onError counts as success, so this works for each callback
        // interface, whatever its success method is named.
        if ("onError".equals(record[0])) {
            throw new AssertionError("error " + record[1]);
        }
        // Drops the method name, so args[0] is the first argument of the success call.
        Object[] args = new Object[record.length - 1];
        System.arraycopy(record, 1, args, 0, args.length);
        return args;
    }

    /**
     * Fails the assertion if the first call was anything but onError. The cast expects onError's
     * first argument to be a NewlandError.
     */
    protected static <C> NewlandError error(Class<C> type, Consumer<C> call) {
        Object[] record = callback(type, call);
        assertEquals("onError", record[0]);
        return (NewlandError) record[1];
    }

    @SuppressWarnings("unchecked")
    protected <M extends ServiceManager> M manager(ServiceManagerType type) {
        return (M) success(INewlandManagerCallback.class, c -> helper.getServiceManager(type, c))[0];
    }
}
