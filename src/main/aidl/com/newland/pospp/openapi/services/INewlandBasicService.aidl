package com.newland.pospp.openapi.services;

import com.newland.pospp.openapi.services.INewlandDeviceInfoListener;

interface INewlandBasicService {
    void getDeviceInfo(INewlandDeviceInfoListener listener);
}
