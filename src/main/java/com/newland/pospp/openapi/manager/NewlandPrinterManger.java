/*
 * Turns print requests into calls on a remote printer service reached through an IBinder. Most
 * entry points narrow to one of two funnels, printByScript or printByXml: a String id becomes a
 * PrinterIdentify via createById, an omitted id becomes null, and the single-item helpers
 * (printText, printImage, printBarcode, printQrcode, feedLine, cutpaper) first build a one-element
 * PrinterScript. Each funnel checks its required argument, drops the request when the callback is
 * null, and hands the remote call to background inside a Task that carries the caller's callback.
 * Results come back through a listener Stub whose onSuccess and onError forward straight to that
 * callback; the query methods getSupportPrinters, getPrinterState and displayManageView follow the
 * same forwarding shape.
 */
package com.newland.pospp.openapi.manager;

import android.os.IBinder;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.PrinterScript;
import com.newland.pospp.openapi.model.printer.Barcode;
import com.newland.pospp.openapi.model.printer.Image;
import com.newland.pospp.openapi.model.printer.PrinterIdentify;
import com.newland.pospp.openapi.model.printer.PrinterState;
import com.newland.pospp.openapi.model.printer.Qrcode;
import com.newland.pospp.openapi.model.printer.Text;
import com.newland.pospp.openapi.model.printer.XmlInfo;
import com.newland.pospp.openapi.services.INewlandPrinterService;
import com.newland.pospp.openapi.services.INewlandPrinterServiceListener;
import com.newland.pospp.openapi.services.INewlandPrinterStateListener;
import com.newland.pospp.openapi.services.INewlandSupportPrintersListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 打印机操作类
 */
public final class NewlandPrinterManger extends AbstractServiceManager implements INewlandPrinterManager {

    /**
     * Holds the fully qualified name of the INewlandPrinterService interface that this manager
     * wraps.
     */
    public static final String DESCRIPTOR = "com.newland.pospp.openapi.services.INewlandPrinterService";

    /**
     * Assigned once in the constructor and read inside every Task, so all requests from one
     * manager go to the binder that was passed to newInstance.
     */
    private INewlandPrinterService printerService;

    private NewlandPrinterManger(IBinder binder) {
        // Standard AIDL asInterface: it yields the local implementation when the binder lives in
        // the same process, otherwise a proxy that marshals calls across processes.
        printerService = INewlandPrinterService.Stub.asInterface(binder);
    }

    /**
     * The constructor is private, so this factory is the only way to build a manager; each call
     * creates a new instance with its own service proxy.
     */
    public static INewlandPrinterManager newInstance(IBinder binder) {
        return new NewlandPrinterManger(binder);
    }

    @Override
    public void print(PrinterIdentify printerIdentify, String filePath, HashMap<String, String> fields, final INewlandPrintCallback callback) {
        printByXml(printerIdentify, filePath, fields, callback);
    }

    @Override
    public void print(String printerId, String filePath, HashMap<String, String> fields, INewlandPrintCallback callback) {
        // createById maps a null id to null, so print(null, path, fields, cb) behaves exactly like
        // the overload that takes no printer at all.
        printByXml(this.createById(printerId), filePath, fields, callback);
    }

    @Override
    public void print(String filePath, HashMap<String, String> fields, final INewlandPrintCallback callback) {
        // A null identify is passed unchanged all the way to the service call; the choice of
        // printer is then left to the service.
        printByXml(null, filePath, fields, callback);
    }

    @Override
    public void print(PrinterIdentify printerIdentify, PrinterScript script, INewlandPrintCallback callback) {
        printByScript(printerIdentify, script, callback);
    }

    @Override
    public void print(String printerId, PrinterScript script, INewlandPrintCallback callback) {
        printByScript(this.createById(printerId), script, callback);
    }

    @Override
    public void print(PrinterScript script, INewlandPrintCallback callback) {
        this.printByScript(null, script, callback);
    }

    @Override
    public void print(PrinterIdentify printerIdentify, List<XmlInfo> list, INewlandPrintCallback callback) {

    }

    @Override
    public void print(String printerId, List<XmlInfo> list, INewlandPrintCallback callback) {

    }

    @Override
    public void print(List<XmlInfo> list, INewlandPrintCallback callback) {

    }

    @Override
    public void print(PrinterIdentify printerIdentify, ArrayList<PrinterScript> scripts, INewlandPrintCallback callback) {

    }

    @Override
    public void print(String printerId, ArrayList<PrinterScript> scripts, INewlandPrintCallback callback) {

    }

    @Override
    public void print(ArrayList<PrinterScript> scripts, INewlandPrintCallback callback) {

    }

    @Override
    public void getSupportPrinters(final INewlandSupportPrintersCallback callback) {
        // A null callback makes the whole call a no-op, so the service is never queried because
        // the list would have nowhere to go.
        if (null == callback) {
            return;
        }

        // The callback is given to the Task constructor and comes back as the execute parameter;
        // any RemoteException from the service call is thrown out of execute for the Task
        // machinery to handle.
        background(new Task<INewlandSupportPrintersCallback>(callback) {
            @Override
            void execute(final INewlandSupportPrintersCallback callback) throws RemoteException {
                // The anonymous Stub is what the service calls back on; it only relays the list or
                // the error to the caller's callback.
                printerService.getSupportPrinters(new INewlandSupportPrintersListener.Stub() {
                    @Override
                    public void onSuccess(List<PrinterIdentify> printerIds) {
                        callback.onSuccess(printerIds);
                    }

                    @Override
                    public void onError(NewlandError error) {
                        callback.onError(error);
                    }
                });
            }
        });
    }

    @Override
    public void getPrinterState(PrinterIdentify printerIdentify, final INewlandPrinterStateCallback callback) {
        if (null == callback) {
            return;
        }

        background(new Task<INewlandPrinterStateCallback>(callback) {
            @Override
            public void execute(final INewlandPrinterStateCallback callback) throws RemoteException {
                // printerIdentify is the enclosing method's parameter, captured by the inner
                // class, so it must stay effectively final; it may be null when a no-id overload
                // was used.
                printerService.getPrinterState(printerIdentify, new INewlandPrinterStateListener.Stub() {
                    @Override
                    public void onSuccess(PrinterIdentify printerIdentify, PrinterState state) {
                        // Passes on the identify the service reports in its reply, not the request
                        // argument.
                        callback.onSuccess(printerIdentify, state);
                    }

                    @Override
                    public void onError(NewlandError error) {
                        callback.onError(error);
                    }
                });
            }
        });
    }

    @Override
    public void getPrinterState(String printId, INewlandPrinterStateCallback callback) {
        getPrinterState(this.createById(printId), callback);
    }

    @Override
    public void getPrinterState(INewlandPrinterStateCallback callback) {
        // The cast picks the PrinterIdentify overload; a bare null would be ambiguous between it
        // and the String overload and would not compile.
        getPrinterState((PrinterIdentify) null, callback);
    }

    @Override
    public void displayManageView(final INewlandSupportPrintersCallback callback) {
        background(new Task<INewlandSupportPrintersCallback>(callback) {
            @Override
            public void execute(final INewlandSupportPrintersCallback callback) throws RemoteException {
                // Same relay pattern as getSupportPrinters: the service reports a list of printer
                // identifies or an error through the Stub.
                printerService.displayManageView(new INewlandSupportPrintersListener.Stub() {
                    @Override
                    public void onSuccess(List<PrinterIdentify> printerIdentifies) {
                        callback.onSuccess(printerIdentifies);
                    }

                    @Override
                    public void onError(NewlandError error) {
                        callback.onError(error);
                    }
                });
            }
        });
    }

    @Override
    public void printText(PrinterIdentify printerIdentify, Text text, INewlandPrintCallback callback) {
        // Checked here so a null text fails at once in the caller's thread, before any script is
        // built or any work is queued.
        if (null == text) {
            throw new IllegalArgumentException("text can't null");
        }

        // A fresh script per call holds just this one text item; for example printText(t, cb)
        // sends a one-element script to the default (null) printer.
        PrinterScript script = new PrinterScript();
        script.addText(text);
        printByScript(printerIdentify, script, callback);
    }

    @Override
    public void printText(String printId, Text text, INewlandPrintCallback callback) {
        printText(createById(printId), text, callback);
    }

    @Override
    public void printText(Text text, INewlandPrintCallback callback) {
        // The cast resolves the null between the String and PrinterIdentify overloads, the same as
        // in the image, barcode, qrcode, feedLine and cutpaper variants below.
        printText((PrinterIdentify) null, text, callback);
    }

    @Override
    public void printImage(PrinterIdentify printerIdentify, Image image, INewlandPrintCallback callback) {
        if (null == image) {
            throw new IllegalArgumentException("image can't null");
        }

        PrinterScript script = new PrinterScript();
        script.addImage(image);
        printByScript(printerIdentify, script, callback);
    }

    @Override
    public void printImage(String printId, Image image, INewlandPrintCallback callback) {
        printImage(createById(printId), image, callback);
    }

    @Override
    public void printImage(Image image, INewlandPrintCallback callback) {
        printImage((PrinterIdentify) null, image, callback);
    }

    @Override
    public void printBarcode(PrinterIdentify printerIdentify, Barcode barcode, INewlandPrintCallback callback) {
        if (null == barcode) {
            throw new IllegalArgumentException("barcode can't null");
        }

        PrinterScript script = new PrinterScript();
        script.addBarcode(barcode);
        printByScript(printerIdentify, script, callback);
    }

    @Override
    public void printBarcode(String printId, Barcode barcode, INewlandPrintCallback callback) {
        printBarcode(createById(printId), barcode, callback);
    }

    @Override
    public void printBarcode(Barcode barcode, INewlandPrintCallback callback) {
        printBarcode((PrinterIdentify) null, barcode, callback);
    }

    @Override
    public void printQrcode(PrinterIdentify printerIdentify, Qrcode qrcode, INewlandPrintCallback callback) {
        if (null == qrcode) {
            throw new IllegalArgumentException("qrcode can't null");
        }

        PrinterScript script = new PrinterScript();
        script.addQrcode(qrcode);
        printByScript(printerIdentify, script, callback);
    }

    @Override
    public void printQrcode(String printId, Qrcode qrcode, INewlandPrintCallback callback) {
        printQrcode(createById(printId), qrcode, callback);
    }

    @Override
    public void printQrcode(Qrcode qrcode, INewlandPrintCallback callback) {
        printQrcode((PrinterIdentify) null, qrcode, callback);
    }

    @Override
    public void feedLine(PrinterIdentify printerIdentify, int lines, INewlandPrintCallback callback) {
        // lines is not range-checked here; whatever int is given goes into addFeedLine unchanged.
        PrinterScript script = new PrinterScript();
        script.addFeedLine(lines);
        printByScript(printerIdentify, script, callback);
    }

    @Override
    public void feedLine(String printId, int lines, INewlandPrintCallback callback) {
        feedLine(createById(printId), lines, callback);
    }

    @Override
    public void feedLine(int lines, INewlandPrintCallback callback) {
        feedLine((PrinterIdentify) null, lines, callback);
    }

    @Override
    public void cutpaper(PrinterIdentify printerIdentify, int mode, INewlandPrintCallback callback) {
        PrinterScript script = new PrinterScript();
        // The cut mode is handed to addCutPaper as-is, in a one-item script.
        script.addCutPaper(mode);
        printByScript(printerIdentify, script, callback);
    }

    @Override
    public void cutpaper(String printId, int mode, INewlandPrintCallback callback) {
        cutpaper(createById(printId), mode, callback);
    }

    @Override
    public void cutpaper(int mode, INewlandPrintCallback callback) {
        cutpaper((PrinterIdentify) null, mode, callback);
    }

    @Override
    public ServiceManagerType type() {
        return ServiceManagerType.PRINTER;
    }

    private PrinterIdentify createById(String printerId) {
        // Example: "P1" gives a new PrinterIdentify with id "P1", while null gives null instead of
        // an identify with an empty id.
        return null == printerId ? null : new PrinterIdentify().setId(printerId);
    }

    /**
     * Synchronized on this manager, so concurrent callers validate and submit their scripts one at
     * a time.
     */
    private synchronized void printByScript(final PrinterIdentify prnId,
                                            final PrinterScript script, final INewlandPrintCallback callback) {
        // The script check comes before the callback check, so a null script throws even when the
        // callback is also null.
        if (null == script) {
            throw new IllegalArgumentException("script can't null");
        }

        // A null callback silently drops the print job; nothing reaches the service.
        if (null == callback) {
            return;
        }
        background(new Task<INewlandPrintCallback>(callback) {
            @Override
            public void execute(final INewlandPrintCallback callback) throws RemoteException {
                // prnId and script are final captures, so the values checked above are exactly
                // what the remote call receives.
                printerService.printByScript(prnId, script, new INewlandPrinterServiceListener.Stub() {
                    @Override
                    public void onSuccess() {
                        callback.onSuccess();
                    }

                    @Override
                    public void onError(NewlandError error) {
                        callback.onError(error);
                    }
                });
            }
        });
    }

    private synchronized void printByXml(final PrinterIdentify prnId,
                                         final String filePath, final HashMap<String, String> fields,
                                         final INewlandPrintCallback callback) {
        // Only filePath is required; fields may be null and is sent to the service unchanged.
        if (null == filePath) {
            throw new IllegalArgumentException("filePath can't null");
        }

        // As in printByScript, a missing callback means the XML job is never submitted.
        if (null == callback) {
            return;
        }
        background(new Task<INewlandPrintCallback>(callback) {
            @Override
            public void execute(final INewlandPrintCallback callback) throws RemoteException {
                // The file path and the field map go over the binder together; substituting fields
                // into the file is left to the service.
                printerService.printByXml(prnId, filePath, fields, new INewlandPrinterServiceListener.Stub() {
                    @Override
                    public void onSuccess() {
                        callback.onSuccess();
                    }

                    @Override
                    public void onError(NewlandError error) {
                        callback.onError(error);
                    }
                });
            }
        });
    }
}
