package com.newland.pospp.openapi.services;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.printer.PrinterIdentify;
import com.newland.pospp.openapi.model.printer.PrinterState;

interface INewlandPrinterStateListener {
    void onSuccess(in PrinterIdentify printer, in PrinterState state);
    void onError(in NewlandError error);
}
