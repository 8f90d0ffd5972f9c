/*
 * Scans through the scanner manager and through the scanner binders it hands out, with
 * DeviceService.SCAN_CODE as the code in front of the scanner. scanWith drives an IScanner
 * directly and waits, through JobTest.await, for either the code or the error. The tests cover the
 * back scanner, the accessory scanner's settings, and an empty scan ending in the error callback.
 */
package com.newland.pospp.openapi.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.newland.pospp.openapi.model.AccessoryCmd;
import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.ScannerContext;
import com.newland.pospp.openapi.model.ScannerIdentify;
import com.newland.pospp.openapi.model.ScannerType;
import com.newland.pospp.openapi.services.IAccessoryScanner;
import com.newland.pospp.openapi.services.INewlandScanListener;
import com.newland.pospp.openapi.services.IScanner;
import com.newland.pospp.openapi.stub.DeviceService;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class ScannerJobTest extends JobTest {

    /**
     * Stores the code on success or the NewlandError on failure in one reference. await therefore
     * returns on either outcome, and the caller tells them apart by type.
     */
    private static Object scanWith(IScanner scanner) {
        final AtomicReference<Object> result = new AtomicReference<>();
        scanner.scan(new ScannerContext(), new INewlandScanListener.Stub() {
            @Override
            public void onSuccess(String code) {
                result.set(code);
            }

            @Override
            public void onError(NewlandError error) {
                result.set(error);
            }
        });
        return await(result);
    }

    @Test
    public void scansTheCodeInFrontOfTheScanner() throws Exception {
        INewlandScannerManager scanners = manager(ServiceManagerType.SCANNER);
        // Set after the manager is bound; DeviceService reads it at each scan.
        DeviceService.SCAN_CODE = "6901234567892";
        assertEquals("6901234567892", success(INewlandScanCallback.class, scanners::scan)[0]);
        assertEquals("6901234567892", success(INewlandScanCallback.class, c -> scanners.scan(new ScannerContext(), c))[0]);
        scanners.stop();
        // stop has no callback to wait for, so a worker thread is not held.
        Executors.newSingleThreadExecutor().submit(scanners::stop).get(5, TimeUnit.SECONDS);
        List<?> found = (List<?>) success(INewlandSupportScannersCallback.class, scanners::getSupportScanners)[0];
        // DeviceService lists the back scanner first and the accessory second; found.get(1) below
        // depends on that order.
        assertEquals(2, found.size());

        // The no-argument getScanner is expected to give the back scanner.
        IScanner back = scanners.getScanner();
        back.setCameraLight(true);
        assertEquals(ScannerType.BACK, back.getScannerType());
        assertEquals("back camera, light on", back.getDescription());
        assertEquals("6901234567892", scanWith(back));
        back.stop();
        // The back scanner is not an accessory, so these accessory-only calls are expected to give
        // false and null.
        assertFalse(((IAccessoryScanner) back).setVolume(3));
        assertNull(((IAccessoryScanner) back).getSN());

        IAccessoryScanner accessory = (IAccessoryScanner) scanners.getScanner((ScannerIdentify) found.get(1));
        assertEquals(ScannerType.ACCESSORY, accessory.getScannerType());
        assertTrue(accessory.setCSN("C-17"));
        assertEquals("C-17", accessory.getCSN());
        assertTrue(accessory.execute(new AccessoryCmd().setCmd("beep")));
        assertEquals("6901234567892", scanWith(accessory));
    }

    @Test
    public void emptyScanReachesTheErrorCallback() {
        INewlandScannerManager scanners = manager(ServiceManagerType.SCANNER);
        // bindHelper left SCAN_CODE null, so both the manager and the scanner binder report
        // REFUSED.
        assertEquals(DeviceService.REFUSED, error(INewlandScanCallback.class, scanners::scan).getCode());
        assertEquals(DeviceService.REFUSED, ((NewlandError) scanWith(scanners.getScanner())).getCode());
    }
}
