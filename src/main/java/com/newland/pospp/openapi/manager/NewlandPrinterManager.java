/*
 * Wraps a remote printer service, reached through an IBinder, in a client-side manager that takes
 * print jobs and status queries and reports results through the caller's callbacks. The public
 * overloads only normalize their arguments: a string id becomes a PrinterIdentify through
 * createById, an omitted printer becomes null, and a single text, image, barcode, QR code, feed or
 * cut becomes a one-line PrinterScript. Every print overload ends in one of four synchronized
 * dispatchers. Each dispatcher rejects a null job with IllegalArgumentException and returns
 * silently when the callback is null. Otherwise it hands background a Task whose execute calls the
 * service with a listener stub that relays onSuccess and onError to the callback, and the query
 * methods use the same Task and listener pattern with their own listener types. A single script
 * whose first base64 image path exceeds Constants.MAX_DATA_SIZE (256 * 1024) characters is sent
 * as several copies, each carrying one slice of that image.
 */
package com.newland.pospp.openapi.manager;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.newland.pospp.openapi.Constants;
import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.PrinterScript;
import com.newland.pospp.openapi.model.printer.Barcode;
import com.newland.pospp.openapi.model.printer.Image;
import com.newland.pospp.openapi.model.printer.Line;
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
 * <tt>NewlandPrinterManager</tt> 实现打印机管理
 * 
 */
public final class NewlandPrinterManager extends AbstractServiceManager implements INewlandPrinterManager {

	/**
	 * Equals the fully qualified name of the INewlandPrinterService interface.
	 */
	public static final String DESCRIPTOR = "com.newland.pospp.openapi.services.INewlandPrinterService";

	/**
	 * Set once by the constructor from Stub.asInterface; every remote call in this class goes
	 * through it from inside a Task's execute.
	 */
	private INewlandPrinterService printerService;
	
	private final Object lock = new Object();

	/**
	 * Private, so instances come only from newInstance; by the AIDL convention asInterface yields
	 * the local service object when the binder lives in this process and a proxy otherwise.
	 */
	private NewlandPrinterManager(IBinder remote) {
		printerService = INewlandPrinterService.Stub.asInterface(remote);
	}

	/**
	 * create INewlandPrinterManager instance
	 * 
	 * @param remote
	 *            IBinder instance
	 * @return INewlandPrinterManager
	 */
	public static INewlandPrinterManager newInstance(IBinder remote) {
		// The only way to build the manager from outside; the result is typed as the interface,
		// not this class.
		return new NewlandPrinterManager(remote);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager#print(com.newland
	 * .pospp.openapi.model.printer.PrinterIdentify, java.lang.String,
	 * java.util.HashMap,
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager.
	 * INewlandPrintCallback)
	 */
	@Override
	public void print(PrinterIdentify printerIdentify, String controlXmlFile, HashMap<String, String> dataMap,
			INewlandPrintCallback callback) {
		// Forwards unchanged to the single-file XML dispatcher, where only controlXmlFile is
		// checked, so dataMap reaches the service as given.
		printByXml(printerIdentify, controlXmlFile, dataMap, callback);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager#print(com.newland
	 * .pospp.openapi.model.printer.PrinterIdentify, java.util.List,
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager.
	 * INewlandPrintCallback)
	 */
	@Override
	public void print(PrinterIdentify printerIdentify, List<XmlInfo> xmlInfos, INewlandPrintCallback callback) {
		// The whole list goes to the service as one job through printByXmlList rather than one
		// call per entry.
		printByXml(printerIdentify, xmlInfos, callback);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager#print(java.lang
	 * .String, java.lang.String, java.util.HashMap,
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager.
	 * INewlandPrintCallback)
	 */
	@Override
	public void print(String printerId, String controlXmlFile, HashMap<String, String> dataMap,
			INewlandPrintCallback callback) {
		// A null printerId yields a null PrinterIdentify, so this overload then behaves like the
		// one without a printer.
		printByXml(createById(printerId), controlXmlFile, dataMap, callback);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager#print(java.lang
	 * .String, java.util.List,
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager
	 * .INewlandPrintCallback)
	 */
	@Override
	public void print(String printerId, List<XmlInfo> xmlInfos, INewlandPrintCallback callback) {
		printByXml(createById(printerId), xmlInfos, callback);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager#print(java.lang
	 * .String, java.util.HashMap,
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager
	 * .INewlandPrintCallback)
	 */
	@Override
	public void print(String controlXmlFile, HashMap<String, String> dataMap, INewlandPrintCallback callback) {
		// Passes null as the printer, so no printer is named in the service call.
		printByXml(null, controlXmlFile, dataMap, callback);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager#print(java.util
	 * .List,
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager.INewlandPrintCallback
	 * )
	 */
	@Override
	public void print(List<XmlInfo> xmlInfos, INewlandPrintCallback callback) {
		printByXml(null, xmlInfos, callback);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager#print(com.newland
	 * .pospp.openapi.model.printer.PrinterIdentify,
	 * com.newland.pospp.openapi.model.PrinterScript,
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager.
	 * INewlandPrintCallback)
	 */
	@Override
	public void print(PrinterIdentify printerIdentify, PrinterScript printerScript, INewlandPrintCallback callback) {
		// Single-script path, the only one that may split an oversized base64 image into several
		// service calls.
		printByScript(printerIdentify, printerScript, callback);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager#print(com.newland
	 * .pospp.openapi.model.printer.PrinterIdentify, java.util.ArrayList,
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager.
	 * INewlandPrintCallback)
	 */
	@Override
	public void print(PrinterIdentify printerIdentify, ArrayList<PrinterScript> printerScripts,
			INewlandPrintCallback callback) {
		printByScript(printerIdentify, printerScripts, callback);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager#print(java.lang
	 * .String, com.newland.pospp.openapi.model.PrinterScript,
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager.
	 * INewlandPrintCallback)
	 */
	@Override
	public void print(String printerId, PrinterScript printerScript, INewlandPrintCallback callback) {
		printByScript(createById(printerId), printerScript, callback);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager#print(java.lang
	 * .String, java.util.ArrayList,
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager
	 * .INewlandPrintCallback)
	 */
	@Override
	public void print(String printerId, ArrayList<PrinterScript> printerScripts, INewlandPrintCallback callback) {
		printByScript(createById(printerId), printerScripts, callback);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager#print(com.newland
	 * .pospp.openapi.model.PrinterScript,
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager.
	 * INewlandPrintCallback)
	 */
	@Override
	public void print(PrinterScript printerScript, INewlandPrintCallback callback) {
		printByScript(null, printerScript, callback);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager#print(java.util
	 * .ArrayList,
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager.INewlandPrintCallback
	 * )
	 */
	@Override
	public void print(ArrayList<PrinterScript> printerScripts, INewlandPrintCallback callback) {
		printByScript(null, printerScripts, callback);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager#getSupportPrinters
	 * (com.newland.pospp.openapi.manager.INewlandPrinterManager.
	 * INewlandSupportPrintersCallback)
	 */
	@Override
	public void getSupportPrinters(final INewlandSupportPrintersCallback callback) {
		// A null callback ends the call before any Task is created, so the query never reaches the
		// service.
		if (callback == null) {
			return;
		}
		// The execute parameter shadows the outer callback, and the listener below relays to that
		// parameter.
		background(new Task<INewlandSupportPrintersCallback>(callback) {
			@Override
			void execute(final INewlandSupportPrintersCallback callback) throws RemoteException {
				// The service answers through this Binder stub; each of its two methods forwards
				// its result to the callback unchanged.
				printerService.getSupportPrinters(new INewlandSupportPrintersListener.Stub() {
					@Override
					public void onSuccess(List<PrinterIdentify> printers) {
						callback.onSuccess(printers);
					}

					@Override
					public void onError(NewlandError error) {
						callback.onError(error);
					}
				});
			}

		});
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager#getPrinterState
	 * (com.newland.pospp.openapi.model.printer.PrinterIdentify,
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager.
	 * INewlandPrinterStateCallback)
	 */
	@Override
	public void getPrinterState(final PrinterIdentify printerIdentify, final INewlandPrinterStateCallback callback) {
		// Same early return as getSupportPrinters; a null printerIdentify, however, is passed
		// through to the service.
		if (callback == null) {
			return;
		}
		background(new Task<INewlandPrinterStateCallback>(callback) {
			@Override
			public void execute(final INewlandPrinterStateCallback callback) throws RemoteException {
				printerService.getPrinterState(printerIdentify, new INewlandPrinterStateListener.Stub() {
					@Override
					public void onSuccess(PrinterIdentify printerIdentify, PrinterState printerState) {
						// Forwards the printer identity received from the service, not the one
						// captured from the request.
						callback.onSuccess(printerIdentify, printerState);
					}

					@Override
					public void onError(NewlandError error) {
						callback.onError(error);
					}
				});
			}
		});
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager#getPrinterState
	 * (java.lang.String,
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager
	 * .INewlandPrinterStateCallback)
	 */
	@Override
	public void getPrinterState(final String printerId, final INewlandPrinterStateCallback callback) {
		// Converts the id and reuses the identity-based overload, so the null-callback check
		// happens there.
		getPrinterState(createById(printerId), callback);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager#getPrinterState
	 * (com.newland.pospp.openapi.manager.INewlandPrinterManager.
	 * INewlandPrinterStateCallback)
	 */
	@Override
	public void getPrinterState(final INewlandPrinterStateCallback callback) {
		// The cast is required: a bare null would match both the String and PrinterIdentify
		// overloads and fail to compile as ambiguous.
		getPrinterState((PrinterIdentify) null, callback);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager#displayManageView
	 * (com.newland.pospp.openapi.manager.INewlandPrinterManager.
	 * INewlandSupportPrintersCallback)
	 */
	@Override
	public void displayManageView(final INewlandSupportPrintersCallback callback) {
		// Uses the same listener type as getSupportPrinters, so the callback receives a printer
		// list in the same form.
		background(new Task<INewlandSupportPrintersCallback>(callback) {
			@Override
			public void execute(final INewlandSupportPrintersCallback callback) throws RemoteException {
				printerService.displayManageView(new INewlandSupportPrintersListener.Stub() {
					@Override
					public void onSuccess(List<PrinterIdentify> printers) {
						callback.onSuccess(printers);
					}

					@Override
					public void onError(NewlandError error) {
						callback.onError(error);
					}
				});
			}
		});
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager#printText(com.
	 * newland
	 * .pospp.openapi.model.printer.PrinterIdentify,com.newland.pospp.openapi.
	 * model.printer.Text,
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager
	 * .INewlandPrintCallback)
	 */
	@Override
	public void printText(final PrinterIdentify printerIdentify, Text text, final INewlandPrintCallback callback) {

		// Rejected here on the caller's thread, before any script is built or a dispatcher is
		// entered.
		if (text == null) {
			throw new IllegalArgumentException("text can't null");
		}

		// A fresh script per call holds just this text as its one line and goes down the
		// single-script path, where only image lines can trigger splitting.
		PrinterScript printerScript = new PrinterScript();
		printerScript.addText(text);
		printByScript(printerIdentify, printerScript, callback);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager#printText(java
	 * .lang.String,com.newland.pospp.openapi.model.printer.Text,
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager
	 * .INewlandPrintCallback)
	 */
	@Override
	public void printText(String printerId, Text text, INewlandPrintCallback callback) {
		printText(createById(printerId), text, callback);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager#printText(com
	 * .newland.pospp.openapi.model.printer.Text,
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager
	 * .INewlandPrintCallback)
	 */
	@Override
	public void printText(Text text, INewlandPrintCallback callback) {
		// Cast picks the PrinterIdentify overload; a bare null would be ambiguous with the String
		// one.
		printText((PrinterIdentify) null, text, callback);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager#printImage(com
	 * .newland.pospp.openapi.model.printer.PrinterIdentify,
	 * com.newland.pospp.openapi.model.printer.Image,
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager.
	 * INewlandPrintCallback)
	 */
	@Override
	public void printImage(PrinterIdentify printerIdentify, Image image, final INewlandPrintCallback callback) {

		if (image == null) {
			throw new IllegalArgumentException("image can't null");
		}

		PrinterScript printerScript = new PrinterScript();
		printerScript.addImage(image);
		printByScript(printerIdentify, printerScript, callback);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager#printImage(java
	 * .lang.String, com.newland.pospp.openapi.model.printer.Image,
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager
	 * .INewlandPrintCallback)
	 */
	@Override
	public void printImage(String printerId, Image image, INewlandPrintCallback callback) {
		printImage(createById(printerId), image, callback);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager#printImage(com
	 * .newland.pospp.openapi.model.printer.Image,
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager
	 * .INewlandPrintCallback)
	 */
	@Override
	public void printImage(Image image, INewlandPrintCallback callback) {
		printImage((PrinterIdentify) null, image, callback);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.newland.pospp.openapi.manager.INewlandPrinterManager#
	 * printBarcode(com.newland.pospp.openapi.model.printer.PrinterIdentify,
	 * com.newland.pospp.openapi.model.printer.Barcode,
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager.
	 * INewlandPrintCallback)
	 */
	@Override
	public void printBarcode(PrinterIdentify printerIdentify, Barcode barcode, final INewlandPrintCallback callback) {

		if (barcode == null) {
			throw new IllegalArgumentException("barcode can't null");
		}

		PrinterScript printerScript = new PrinterScript();
		printerScript.addBarcode(barcode);

		printByScript(printerIdentify, printerScript, callback);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager#printBarcode(
	 * java.lang.String, com.newland.pospp.openapi.model.printer.Barcode,
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager
	 * .INewlandPrintCallback)
	 */
	@Override
	public void printBarcode(String printerId, Barcode barcode, INewlandPrintCallback callback) {
		printBarcode(createById(printerId), barcode, callback);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager#printBarcode(com
	 * .newland.pospp.openapi.model.printer.Barcode,
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager
	 * .INewlandPrintCallback)
	 */
	@Override
	public void printBarcode(Barcode barcode, INewlandPrintCallback callback) {
		printBarcode((PrinterIdentify) null, barcode, callback);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager#printQrcode(com
	 * .newland.pospp.openapi.model.printer.PrinterIdentify,
	 * com.newland.pospp.openapi.model.printer.Qrcode,
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager.
	 * INewlandPrintCallback)
	 */
	@Override
	public void printQrcode(PrinterIdentify printerIdentify, Qrcode qrcode, final INewlandPrintCallback callback) {

		if (qrcode == null) {
			throw new IllegalArgumentException("qrcode can't null");
		}

		PrinterScript printerScript = new PrinterScript();
		printerScript.addQrcode(qrcode);
		printByScript(printerIdentify, printerScript, callback);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager#printQrcode(java
	 * .lang.String, com.newland.pospp.openapi.model.printer.Qrcode,
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager
	 * .INewlandPrintCallback)
	 */
	@Override
	public void printQrcode(String printerId, Qrcode qrcode, INewlandPrintCallback callback) {
		printQrcode(createById(printerId), qrcode, callback);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager#printQrcode(com
	 * .newland.pospp.openapi.model.printer.Qrcode,
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager
	 * .INewlandPrintCallback)
	 */
	@Override
	public void printQrcode(Qrcode qrcode, INewlandPrintCallback callback) {
		printQrcode((PrinterIdentify) null, qrcode, callback);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager#feedLine(com.
	 * newland.pospp.openapi.model.printer.PrinterIdentify, int,
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager.
	 * INewlandPrintCallback)
	 */
	@Override
	public void feedLine(PrinterIdentify printerIdentify, int lineCount, INewlandPrintCallback callback) {
		// lineCount is passed to addFeedLine without any range check in this class.
		PrinterScript printerScript = new PrinterScript();
		printerScript.addFeedLine(lineCount);
		printByScript(printerIdentify, printerScript, callback);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager#feedLine(java.
	 * lang.String, int,
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager
	 * .INewlandPrintCallback)
	 */
	@Override
	public void feedLine(String printerId, int lineCount, INewlandPrintCallback callback) {
		feedLine(createById(printerId), lineCount, callback);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.newland.pospp.openapi.manager.INewlandPrinterManager#feedLine(
	 * int, com.newland.pospp.openapi.manager.INewlandPrinterManager.
	 * INewlandPrintCallback)
	 */
	@Override
	public void feedLine(int lineCount, INewlandPrintCallback callback) {
		feedLine((PrinterIdentify) null, lineCount, callback);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager#cutpaper(com.newland
	 * .pospp.openapi.model.printer.PrinterIdentify,int,
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager.
	 * INewlandPrintCallback)
	 */
	@Override
	public void cutpaper(PrinterIdentify printerIdentify, int mode, INewlandPrintCallback callback) {
		PrinterScript printerScript = new PrinterScript();
		// mode is passed to addCutPaper unchecked; since the script here is never null, only a
		// null callback stops the job.
		printerScript.addCutPaper(mode);

		printByScript(printerIdentify, printerScript, callback);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.newland.pospp.openapi.manager.INewlandPrinterManager#cutpaper(java
	 * .lang.String, int,
	 * com.newland.pospp.openapi.manager.INewlandPrinterManager
	 * .INewlandPrintCallback)
	 */
	@Override
	public void cutpaper(String printerId, int mode, INewlandPrintCallback callback) {
		cutpaper(createById(printerId), mode, callback);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.newland.pospp.openapi.manager.INewlandPrinterManager#
	 * cutpaper(int,com.newland.pospp.openapi.manager.INewlandPrinterManager.
	 * INewlandPrintCallback)
	 */
	@Override
	public void cutpaper(int mode, INewlandPrintCallback callback) {
		cutpaper((PrinterIdentify) null, mode, callback);
	}

	/**
	 * Returns null for a null id so every id-based overload falls back to sending no printer; any
	 * other string becomes a PrinterIdentify carrying just that id.
	 */
	private PrinterIdentify createById(String printerId) {
		if (null == printerId) {
			return null;
		}
		return new PrinterIdentify().setId(printerId);
	}

	/**
	 * Synchronized on this instance, like the other three dispatchers, so only one caller at a
	 * time checks its arguments and hands its Task to background.
	 */
	private synchronized void printByScript(final PrinterIdentify printerIdentify, final PrinterScript printerScript,
			final INewlandPrintCallback callback) {

		// Throws before the callback check, so a null script fails even when no callback is given.
		if (printerScript == null) {
			throw new IllegalArgumentException("script can't null");
		}

		// Without a callback no result could be delivered, so the job is dropped without
		// contacting the service.
		if (callback == null) {
			return;
		}
		background(new Task<INewlandPrintCallback>(callback) {

			@Override
			public void execute(final INewlandPrintCallback callback) throws RemoteException {

				final int size = printerScript.size();
				int index = -1;
				for (int i = 0; i < size; i++) {
					Line line = printerScript.getLine(i);
					if (line.isImage() && line.getImage().getPath().startsWith("base64://") && line.getImage().getPath().length() > Constants.MAX_DATA_SIZE) {
						index = i;
						break;
					}
				}
				// index stays -1 when no line qualifies, and the else branch then sends the script
				// whole.
				if(index != -1) {
					//处理大数据量图片打印
					final String pathContent = printerScript.getLine(index).getImage().getPath();
					System.out.println("pathContent = " + pathContent);
					String data = pathContent.replace("base64://", "");
					// Ceiling division into 262,144-character slices: for a data length of 600,000
					// the quotient is 2 with remainder 75,712, so sliceCount is 3; for exactly
					// 524,288 the remainder is 0 and sliceCount is 2.
					final int sliceCount = data.length() % Constants.MAX_DATA_SIZE == 0 ? data.length() / Constants.MAX_DATA_SIZE : 
						data.length() / Constants.MAX_DATA_SIZE + 1;
					
					// slice numbers the slices from 1 to sliceCount; each pass sends one full copy of the
					// script with only the chosen image line's path replaced, and every other line
					// kept as it is.
					// The first error reported for an earlier slice, handed on with the last reply.
					final NewlandError[] sliceError = new NewlandError[1];
					for(int slice = 1; slice <= sliceCount; slice++) {
						// Each slice gets its own copy through a Parcel round trip, so setting the
						// path below never changes printerScript, which the next pass copies
						// again.
						PrinterScript tempScript = copyObject(printerScript);
						String tempPath;
						// Slices before the last are full 262,144-character blocks; with sliceCount 3
						// and 600,000 characters they cover [0, 262,144) and [262,144, 524,288).
						if(slice < sliceCount) {
							String subStr = data.substring((slice - 1) * Constants.MAX_DATA_SIZE, slice * Constants.MAX_DATA_SIZE);
							
							if(slice == 1) {
								tempPath = "base64://start" + subStr;
							} else {
								tempPath = "base64://" + subStr;
							}
						} else {
							// The last slice takes the remainder, [524,288, 600,000) in the
							// example, and is tagged end; when sliceCount is 1, which happens if the
							// data is at most 262,144 characters though the full path was longer,
							// that single slice is tagged end and no start slice is sent.
							String subStr = data.substring((slice - 1) * Constants.MAX_DATA_SIZE, data.length());
							tempPath = "base64://end" + subStr;
						}
						System.out.println("tempPath = " + tempPath);
						// Writes the slice into the copy at the same line index the scan found.
						tempScript.getLine(index).getImage().setPath(tempPath);
						// A final copy of the slice number is needed because slice changes on
						// every pass and so cannot be captured by the anonymous listener.
						final int tempIndex = slice;
						// The calls are issued one after another in this loop without waiting for
						// the previous slice's result.
						printerService.printByScript(printerIdentify, tempScript, new INewlandPrinterServiceListener.Stub() {
							@Override
							public void onSuccess() {
								System.out.println("tempIndex = " + tempIndex);
								// Only the response for the last slice reaches the caller; an error
								// reported for an earlier slice takes the place of its success.
								if(tempIndex == sliceCount && sliceError[0] != null)
									callback.onError(sliceError[0]);
								else if(tempIndex == sliceCount)
									callback.onSuccess();
							}
							
							@Override
							public void onError(NewlandError error) {
								System.out.println("tempIndex = " + tempIndex);
								if(tempIndex == sliceCount)
									callback.onError(error);
								else if(sliceError[0] == null)
									sliceError[0] = error;
							}
						});
					}

				} else {
					// No oversized image was found, so the script goes to the service in one call
					// and both outcomes are relayed directly.
					printerService.printByScript(printerIdentify, printerScript, new INewlandPrinterServiceListener.Stub() {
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
				

			}
		});
	}

	/**
	 * List overload: the list is sent whole through printByScriptList, with no scan for large
	 * base64 images.
	 */
	private synchronized void printByScript(final PrinterIdentify printerIdentify, final List<PrinterScript> printerScript,
			final INewlandPrintCallback callback) {

		if (printerScript == null) {
			throw new IllegalArgumentException("script can't null");
		}

		if (callback == null) {
			return;
		}
		background(new Task<INewlandPrintCallback>(callback) {

			@Override
			public void execute(final INewlandPrintCallback callback) throws RemoteException {
				// A null printerIdentify and an empty list both reach the service unchanged.
				printerService.printByScriptList(printerIdentify, printerScript, new INewlandPrinterServiceListener.Stub() {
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

	/**
	 * print by xml method
	 * 
	 * @param printerIdentify
	 *            printer info
	 * @param controlXmlFile
	 *            xml file path
	 * @param dataMap
	 *            data map
	 * @param callback
	 *            callback
	 */
	private synchronized void printByXml(final PrinterIdentify printerIdentify, final String controlXmlFile,
			final HashMap<String, String> dataMap, final INewlandPrintCallback callback) {

		// Only the file path is checked; printerIdentify and dataMap may be null and are passed
		// through as given.
		if (controlXmlFile == null) {
			throw new IllegalArgumentException("filePath can't null");
		}
		
		if (callback == null) {
			return;
		}
		
		// Same Task and listener relay as the script dispatchers, calling printByXml on the
		// service.
		background(new Task<INewlandPrintCallback>(callback) {

			@Override
			public void execute(final INewlandPrintCallback callback) throws RemoteException {
				printerService.printByXml(printerIdentify, controlXmlFile, dataMap,
						new INewlandPrinterServiceListener.Stub() {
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

	/**
	 * print by xml method
	 * 
	 * @param printerIdentify
	 *            printer info
	 * @param xmlInfos
	 *            xml infos(connect control xml file and data map)
	 * @param callback
	 *            callback
	 */
	private synchronized void printByXml(final PrinterIdentify printerIdentify, final List<XmlInfo> xmlInfos,
			final INewlandPrintCallback callback) {

		// Only the list reference is checked; its entries go as they are into one printByXmlList
		// call.
		if (xmlInfos == null) {
			throw new IllegalArgumentException("xmlList can't null");
		}

		if (callback == null) {
			return;
		}

		background(new Task<INewlandPrintCallback>(callback) {

			@Override
			public void execute(final INewlandPrintCallback callback) throws RemoteException {
				printerService.printByXmlList(printerIdentify, xmlInfos, new INewlandPrinterServiceListener.Stub() {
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

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.newland.pospp.openapi.manager.AbstractServiceManager#type()
	 */
	@Override
	public ServiceManagerType type() {
		// Identifies this manager to AbstractServiceManager as the printer service type.
		return ServiceManagerType.PRINTER;
	}
	
	/**
     * clone class object by parcelable
     */
	@SuppressWarnings("unchecked")
	private <T> T copyObject(Parcelable source) {
		// Writes source into a pooled Parcel, rewinds to position 0 and reads it back with the
		// source class's loader, giving a separate object; the unchecked cast assumes T matches
		// the source's type.
		Parcel parcel = null;
		try {
			parcel = Parcel.obtain();
			parcel.writeParcelable(source, 0);
			parcel.setDataPosition(0);
			return (T) parcel.readParcelable(source.getClass().getClassLoader());
		} catch (Exception e) {
			e.printStackTrace();
			// A failure while writing or reading yields null instead of an exception.
			return null;
		} finally {
			if (parcel != null) {
				// Recycling in finally returns the Parcel to the pool on both the success and
				// failure paths.
				parcel.recycle();
			}
		}
	}
	
	
	private void lock() {
		synchronized (lock) {
			try {
				System.out.println("==lock1==");
				lock.wait();
				System.out.println("==lock2==");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void unlock() {
		synchronized (lock) {
			try {
				System.out.println("==unlock1==");
				lock.notify();
				System.out.println("==unlock2==");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
