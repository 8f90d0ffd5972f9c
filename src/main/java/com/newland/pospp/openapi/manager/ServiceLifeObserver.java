package com.newland.pospp.openapi.manager;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import com.newland.pospp.openapi.model.CapabilityType;

/**
 * Disconnects the service of one capability when its owner is destroyed.
 */
class ServiceLifeObserver implements LifecycleObserver {
    private final ServiceManagersHelper helper;
    private final CapabilityType type;

    ServiceLifeObserver(ServiceManagersHelper helper, CapabilityType type) {
        this.helper = helper;
        this.type = type;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        helper.disconnectService(type);
    }
}
