/*
 * Checks the basic and authorized managers that JobTest hands out, and the thread their answers
 * arrive on. Device info must match Build.MODEL and the Constants values, the crash report handler
 * must be installed only once across both helpers, and the authorization code must be stable. The
 * thread test asks from a looper thread and then from two pool threads at once, and expects each
 * answer on the asking thread.
 */
package com.newland.pospp.openapi.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.newland.pospp.openapi.Constants;
import com.newland.pospp.openapi.model.DeviceInfo;
import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.services.INewlandBasicService;
import com.newland.pospp.openapi.services.INewlandDeviceInfoListener;

import org.junit.Test;

import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class BasicJobTest extends JobTest {

    @Test
    public void deviceInfoCarriesTheBoundVersions() {
        INewlandBasicManager basic = manager(ServiceManagerType.BASIC);
        DeviceInfo info = (DeviceInfo) success(INewlandDeviceInfoCallback.class, basic::getDeviceInfo)[0];
        assertEquals(Build.MODEL, info.getModel());
        assertEquals(Constants.API_VERSION, info.getApiVersion());
        assertEquals(Constants.SDK_VERSION, info.getSdkVersion());
    }

    @Test
    public void crashReportInstallsOnceOverTheDefaultHandler() {
        // Saved so the finally block can restore the process-wide default; otherwise the installed
        // handler would stay in place for later tests.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        try {
            ServiceManagersHelper.initCrashReport(app);
            Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
            assertTrue(installed instanceof UncaughtHandler);
            // Installing again through CapabilityProviderServiceHelper must leave the very same
            // handler instance in place.
            CapabilityProviderServiceHelper.initCrashReport(app);
            assertSame(installed, Thread.getDefaultUncaughtExceptionHandler());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Test
    public void authorizationCodeIsTheCallersOwn() {
        INewlandAuthorizedManager authorized = manager(ServiceManagerType.AUTHORIZED);
        String code = (String) success(INewlandAuthorizedManagerListener.class, authorized::getAuthorizationCode)[0];
        // The code is also the failure message; 0123456789ABCDEF passes, while lower case or 15
        // digits fail.
        assertTrue(code, code.matches("[0-9A-F]{16}"));
        // A second request must return the same code.
        assertEquals(code, success(INewlandAuthorizedManagerListener.class, authorized::getAuthorizationCode)[0]);
    }

    /** Asks for the device info; the reference takes the thread that the answer ran on. */
    private static AtomicReference<Thread> askDeviceInfo(INewlandBasicManager basic) {
        // The answer may come after the call returns, so its thread goes into a reference that the
        // caller polls; onError leaves it null.
        final AtomicReference<Thread> on = new AtomicReference<>();
        basic.getDeviceInfo(new INewlandDeviceInfoCallback() {
            @Override
            public void onSuccess(DeviceInfo info) {
                on.set(Thread.currentThread());
            }

            @Override
            public void onError(NewlandError error) {
            }
        });
        return on;
    }

    @Test
    public void callsFromOtherThreadsAreAnsweredOnThem() throws Exception {
        INewlandBasicManager basic = manager(ServiceManagerType.BASIC);
        HandlerThread looping = new HandlerThread("looping");
        looping.start();
        Handler handler = new Handler(looping.getLooper());
        // The call is made inside a task on the looper thread, so get waits for the call itself,
        // not for its answer.
        FutureTask<AtomicReference<Thread>> call = new FutureTask<>(() -> askDeviceInfo(basic));
        handler.post(call);
        AtomicReference<Thread> on = call.get(5, TimeUnit.SECONDS);
        // Polls at most 500 times at 10 ms, about five seconds in all.
        for (int i = 0; i < 500 && on.get() == null; i++) {
            Thread.sleep(10);
        }
        assertSame(looping, on.get());
        FutureTask<Boolean> after = new FutureTask<>(() -> true);
        assertTrue("the thread's own loop goes on", handler.post(after));
        assertTrue(after.get(5, TimeUnit.SECONDS));
        looping.quit();

        // The service answers only when both calls have reached it.
        final CyclicBarrier both = new CyclicBarrier(2);
        // The service waits on the barrier before answering, so neither listener runs until two
        // requests are pending; a wait past 5 seconds ends in an AssertionError thrown from the
        // service.
        INewlandBasicManager shared = NewlandBasicManager.newInstance(new INewlandBasicService.Stub() {
            @Override
            public void getDeviceInfo(INewlandDeviceInfoListener listener) {
                try {
                    both.await(5, TimeUnit.SECONDS);
                    listener.onSuccess(new DeviceInfo());
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        });
        ExecutorService two = Executors.newFixedThreadPool(2);
        // The reference is read right after the call returns, so each answer must already have
        // run, and on its own pool thread.
        Future<Boolean> first = two.submit(() -> askDeviceInfo(shared).get() == Thread.currentThread());
        // This second request is awaited before first; the barrier lets both through only once it
        // reaches the service.
        assertTrue(two.submit(() -> askDeviceInfo(shared).get() == Thread.currentThread()).get(5, TimeUnit.SECONDS));
        assertTrue(first.get(5, TimeUnit.SECONDS));
    }
}
