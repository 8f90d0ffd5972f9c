package com.newland.pospp.openapi.services;

import com.newland.pospp.openapi.model.CapabilityProvider;
import com.newland.pospp.openapi.model.NewlandError;

interface INewlandCapabilityServiceListener {
    void onSuccess(in List<CapabilityProvider> providers);
    void onError(in NewlandError error);
}
