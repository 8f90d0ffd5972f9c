/*
 * Scanner operations shared by scanner handles: two scan overloads, one taking a ScannerContext,
 * that report through INewlandScanListener, plus stop, a camera light switch, the type and a
 * description. IAccessoryScanner extends it.
 */
package com.newland.pospp.openapi.services;


import com.newland.pospp.openapi.model.ScannerContext;
import com.newland.pospp.openapi.model.ScannerType;

public interface IScanner {
    String DESCRIPTOR = "com.newland.pospp.openapi.services.IScanner";

    void scan(INewlandScanListener listener);

    void scan(ScannerContext context, INewlandScanListener listener);

    void stop();

    void setCameraLight(boolean open);

    ScannerType getScannerType();

    String getDescription();
}
