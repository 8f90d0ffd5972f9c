package com.newland.pospp.openapi.manager;

public interface ServiceManager {
    ServiceManagerType type();
}
