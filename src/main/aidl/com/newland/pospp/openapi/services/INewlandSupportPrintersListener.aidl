package com.newland.pospp.openapi.services;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.printer.PrinterIdentify;

interface INewlandSupportPrintersListener {
    void onSuccess(in List<PrinterIdentify> printers);
    void onError(in NewlandError error);
}
