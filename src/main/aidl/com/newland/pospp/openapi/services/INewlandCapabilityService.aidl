package com.newland.pospp.openapi.services;

import com.newland.pospp.openapi.model.CapabilityProviderFilter;
import com.newland.pospp.openapi.services.INewlandCapabilityServiceListener;

interface INewlandCapabilityService {
    boolean isSupport();
    void getCapabilityProviders(in CapabilityProviderFilter filter, INewlandCapabilityServiceListener listener);
}
