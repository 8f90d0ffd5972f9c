/*
 * Stand-in for the terminal's device service: a plain Android service that answers the
 * library's AIDL calls in the caller's process, for the tests and the example under Robolectric.
 */
package com.newland.pospp.openapi.stub;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.CapabilityProvider;
import com.newland.pospp.openapi.model.CapabilityProviderFilter;
import com.newland.pospp.openapi.model.CapabilityType;
import com.newland.pospp.openapi.model.DeviceInfo;
import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.PrinterScript;
import com.newland.pospp.openapi.model.printer.Line;
import com.newland.pospp.openapi.model.printer.PrinterIdentify;
import com.newland.pospp.openapi.model.printer.XmlInfo;
import com.newland.pospp.openapi.services.INewlandBasicService;
import com.newland.pospp.openapi.services.INewlandCapabilityService;
import com.newland.pospp.openapi.services.INewlandCapabilityServiceListener;
import com.newland.pospp.openapi.services.INewlandDeviceInfoListener;
import com.newland.pospp.openapi.services.INewlandPrinterService;
import com.newland.pospp.openapi.services.INewlandPrinterServiceListener;
import com.newland.pospp.openapi.services.INewlandPrinterStateListener;
import com.newland.pospp.openapi.services.INewlandSupportPrintersListener;

import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DeviceService extends Service {
    /** What the printer stand-in printed, one entry a line. */
    public static final List<String> PRINTED = Collections.synchronizedList(new ArrayList<String>());

    private static String apiVersion;
    private static String sdkVersion;
    private static String packageName;

    /** Registers the stand-in with Robolectric's package manager and binder table. */
    public static void register(Application app) {
        packageName = app.getPackageName();
        ComponentName cn = new ComponentName(app, DeviceService.class);
        Shadows.shadowOf(app.getPackageManager()).addServiceIfNotPresent(cn);
        IntentFilter filter = new IntentFilter(INewlandCapabilityService.class.getName());
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForService(cn, filter);
        DeviceService service = new DeviceService();
        bind(app, cn, INewlandCapabilityService.class.getName(), service.capability);
        bind(app, cn, CapabilityType.BASIC.type(), service.basic);
        bind(app, cn, CapabilityType.PRINTER.type(), service.printer);
    }

    private static void bind(Application app, ComponentName cn, String action, IBinder binder) {
        Intent intent = new Intent(action).setComponent(cn);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, cn, binder);
    }

    @Override
    public IBinder onBind(Intent intent) {
        apiVersion = intent.getStringExtra("API_VERSION");
        sdkVersion = intent.getStringExtra("SDK_VERSION");
        return null;
    }

    private final INewlandCapabilityService.Stub capability = new INewlandCapabilityService.Stub() {
        @Override
        public boolean isSupport() {
            return true;
        }

        @Override
        public void getCapabilityProviders(CapabilityProviderFilter filter, INewlandCapabilityServiceListener listener)
                throws RemoteException {
            CapabilityType type = filter == null ? null : filter.getType();
            if (type != CapabilityType.BASIC && type != CapabilityType.PRINTER) {
                listener.onError(new NewlandError(257));
                return;
            }
            listener.onSuccess(Collections.singletonList(new CapabilityProvider(type.type(),
                    packageName, DeviceService.class.getName())));
        }
    };

    private final INewlandBasicService.Stub basic = new INewlandBasicService.Stub() {
        @Override
        public void getDeviceInfo(INewlandDeviceInfoListener listener) throws RemoteException {
            listener.onSuccess(new DeviceInfo().setSn(Build.SERIAL).setModel(Build.MODEL)
                    .setManufacturer(Build.MANUFACTURER).setApiVersion(apiVersion).setSdkVersion(sdkVersion));
        }
    };

    private final INewlandPrinterService.Stub printer = new INewlandPrinterService.Stub() {
        private final PrinterIdentify builtIn = new PrinterIdentify().setId("built-in");

        @Override
        public void getSupportPrinters(INewlandSupportPrintersListener listener) throws RemoteException {
            listener.onSuccess(Collections.singletonList(builtIn));
        }

        @Override
        public void getPrinterState(PrinterIdentify printer, INewlandPrinterStateListener listener) throws RemoteException {
            listener.onSuccess(printer == null ? builtIn : printer,
                    new com.newland.pospp.openapi.model.printer.PrinterState().setState(0).setDescription("ready"));
        }

        @Override
        public void displayManageView(INewlandSupportPrintersListener listener) throws RemoteException {
            getSupportPrinters(listener);
        }

        @Override
        public void printByScript(PrinterIdentify printer, PrinterScript script, INewlandPrinterServiceListener listener)
                throws RemoteException {
            if (script == null || script.size() == 0) {
                listener.onError(new NewlandError(4352));
                return;
            }
            for (int i = 0; i < script.size(); i++) {
                PRINTED.add(render(script.getLine(i)));
            }
            listener.onSuccess();
        }

        @Override
        public void printByScriptList(PrinterIdentify printer, List<PrinterScript> scripts,
                                      INewlandPrinterServiceListener listener) throws RemoteException {
            for (PrinterScript script : scripts) {
                printByScript(printer, script, listener);
            }
        }

        @Override
        public void printByXml(PrinterIdentify printer, String controlXmlFile, Map dataMap,
                               INewlandPrinterServiceListener listener) throws RemoteException {
            String text = controlXmlFile;
            if (dataMap != null) {
                for (Object key : dataMap.keySet()) {
                    text = text.replace("${" + key + "}", String.valueOf(dataMap.get(key)));
                }
            }
            PRINTED.add(text);
            listener.onSuccess();
        }

        @Override
        public void printByXmlList(PrinterIdentify printer, List<XmlInfo> xmlInfos,
                                   INewlandPrinterServiceListener listener) throws RemoteException {
            for (XmlInfo info : xmlInfos) {
                PRINTED.add(info.getControlXmlFile());
            }
            listener.onSuccess();
        }
    };

    private static String render(Line line) {
        if (line.getText() != null) return "text:" + line.getText().getContent();
        if (line.getImage() != null) return "image:" + line.getImage().getPath();
        if (line.getBarcode() != null) return "barcode:" + line.getBarcode().getContent();
        if (line.getQrcode() != null) return "qrcode:" + line.getQrcode().getContent();
        if (line.getCutPaper() != 0) return "cut:" + line.getCutPaper();
        return "feed:" + line.getFeedLine();
    }
}
