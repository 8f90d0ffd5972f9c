package com.newland.pospp.openapi.services;

import com.newland.pospp.openapi.model.NewlandError;

interface INewlandPrinterServiceListener {
    void onSuccess();
    void onError(in NewlandError error);
}
