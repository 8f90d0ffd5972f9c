package com.newland.pospp.openapi.manager;

import android.app.Application;

public interface INewlandBasicManager extends ServiceManager {
    void getDeviceInfo(INewlandDeviceInfoCallback callback);

    void initCrashReport(Application app);
}
