package com.newland.pospp.openapi.services;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.cardreader.ReaderType;

interface INewlandOpenReaderListener {
    void onSuccess(in ReaderType type);
    void onError(in NewlandError error);
}
