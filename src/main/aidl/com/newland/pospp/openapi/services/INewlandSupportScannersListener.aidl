package com.newland.pospp.openapi.services;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.ScannerIdentify;

interface INewlandSupportScannersListener {
    void onSuccess(in List<ScannerIdentify> scanners);
    void onError(in NewlandError error);
}
