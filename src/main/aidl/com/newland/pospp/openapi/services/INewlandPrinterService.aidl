package com.newland.pospp.openapi.services;

import com.newland.pospp.openapi.model.PrinterScript;
import com.newland.pospp.openapi.model.printer.PrinterIdentify;
import com.newland.pospp.openapi.model.printer.XmlInfo;
import com.newland.pospp.openapi.services.INewlandPrinterServiceListener;
import com.newland.pospp.openapi.services.INewlandPrinterStateListener;
import com.newland.pospp.openapi.services.INewlandSupportPrintersListener;

interface INewlandPrinterService {
    void getSupportPrinters(INewlandSupportPrintersListener listener);
    void getPrinterState(in PrinterIdentify printer, INewlandPrinterStateListener listener);
    void displayManageView(INewlandSupportPrintersListener listener);
    void printByScript(in PrinterIdentify printer, in PrinterScript script, INewlandPrinterServiceListener listener);
    void printByScriptList(in PrinterIdentify printer, in List<PrinterScript> scripts, INewlandPrinterServiceListener listener);
    void printByXml(in PrinterIdentify printer, String controlXmlFile, in Map dataMap, INewlandPrinterServiceListener listener);
    void printByXmlList(in PrinterIdentify printer, in List<XmlInfo> xmlInfos, INewlandPrinterServiceListener listener);
}
