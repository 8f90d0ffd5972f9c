package com.newland.pospp.openapi.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.newland.pospp.openapi.Constants;
import com.newland.pospp.openapi.model.DeviceInfo;
import com.newland.pospp.openapi.model.NewlandError;

import org.junit.Test;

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
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        try {
            ServiceManagersHelper.initCrashReport(app);
            Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
            assertTrue(installed instanceof UncaughtHandler);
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
        assertTrue(code, code.matches("[0-9A-F]{16}"));
        assertEquals(code, success(INewlandAuthorizedManagerListener.class, authorized::getAuthorizationCode)[0]);
    }
}
