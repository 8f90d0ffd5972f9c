package com.newland.pospp.openapi.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.newland.pospp.openapi.model.CapabilityProvider;
import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.printer.Text;
import com.newland.pospp.openapi.stub.DeviceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class PrinterJobTest {

    private static void await(AtomicReference<?> ref) throws InterruptedException {
        for (int i = 0; i < 1500 && ref.get() == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void printsTextThroughTheDeviceService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceService.register(app);
        ServiceManagersHelper helper = new ServiceManagersHelper(app);
        final AtomicReference<INewlandPrinterManager> manager = new AtomicReference<>();
        helper.getPrinterManager(new INewlandManagerCallback.INewlandPrinterCallback() {
            @Override
            public void onSuccess(INewlandPrinterManager m, CapabilityProvider provider) {
                manager.set(m);
            }

            @Override
            public void onError(NewlandError error) {
            }
        });
        await(manager);
        final AtomicReference<Object> result = new AtomicReference<>();
        manager.get().printText(new Text().setContent("hello"), new INewlandPrintCallback() {
            @Override
            public void onSuccess() {
                result.set("ok");
            }

            @Override
            public void onError(NewlandError error) {
                result.set(error);
            }
        });
        await(result);
        assertEquals("ok", result.get());
        assertTrue(DeviceService.PRINTED.contains("text:hello"));
    }
}
