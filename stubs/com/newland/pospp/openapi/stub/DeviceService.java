/*
 * Stand-in for the terminal's device service: a plain Android service that answers the
 * library's AIDL calls in the caller's process, for the tests and the example under Robolectric.
 * What a real terminal would read from its hardware (a scanned code, swiped tracks) is set in
 * SCAN_CODE and TRACKS; M1 sectors open with the factory key FF FF FF FF FF FF. A refund with
 * a negative amount refunds the whole payment.
 */
package com.newland.pospp.openapi.stub;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.newland.pospp.openapi.model.AccessoryCmd;
import com.newland.pospp.openapi.model.CameraType;
import com.newland.pospp.openapi.model.CapabilityProvider;
import com.newland.pospp.openapi.model.CapabilityProviderFilter;
import com.newland.pospp.openapi.model.CapabilityType;
import com.newland.pospp.openapi.model.DeviceInfo;
import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.Payment;
import com.newland.pospp.openapi.model.PaymentContext;
import com.newland.pospp.openapi.model.PaymentType;
import com.newland.pospp.openapi.model.PrinterScript;
import com.newland.pospp.openapi.model.ScannerContext;
import com.newland.pospp.openapi.model.ScannerIdentify;
import com.newland.pospp.openapi.model.ScannerType;
import com.newland.pospp.openapi.model.cardreader.RFResult;
import com.newland.pospp.openapi.model.cardreader.ReaderType;
import com.newland.pospp.openapi.model.cardreader.SearchRule;
import com.newland.pospp.openapi.model.merchant.MemberTagInfo;
import com.newland.pospp.openapi.model.printer.Line;
import com.newland.pospp.openapi.model.printer.PrinterIdentify;
import com.newland.pospp.openapi.model.printer.PrinterState;
import com.newland.pospp.openapi.model.printer.XmlInfo;
import com.newland.pospp.openapi.model.serialport.Config;
import com.newland.pospp.openapi.services.AccessoryScannerStub;
import com.newland.pospp.openapi.services.IICCardReader;
import com.newland.pospp.openapi.services.IMagCardReader;
import com.newland.pospp.openapi.services.INewlandAuthorizedService;
import com.newland.pospp.openapi.services.INewlandAuthorizedServiceListener;
import com.newland.pospp.openapi.services.INewlandBasicService;
import com.newland.pospp.openapi.services.INewlandCapabilityService;
import com.newland.pospp.openapi.services.INewlandCapabilityServiceListener;
import com.newland.pospp.openapi.services.INewlandCardReaderService;
import com.newland.pospp.openapi.services.INewlandCashDrawerService;
import com.newland.pospp.openapi.services.INewlandDeviceInfoListener;
import com.newland.pospp.openapi.services.INewlandMemberFaceIDRegisterListener;
import com.newland.pospp.openapi.services.INewlandMemberFaceIDService;
import com.newland.pospp.openapi.services.INewlandMemberFaceIDTagInfoListener;
import com.newland.pospp.openapi.services.INewlandOpenReaderListener;
import com.newland.pospp.openapi.services.INewlandPrinterService;
import com.newland.pospp.openapi.services.INewlandPrinterServiceListener;
import com.newland.pospp.openapi.services.INewlandPrinterStateListener;
import com.newland.pospp.openapi.services.INewlandScanListener;
import com.newland.pospp.openapi.services.INewlandScannerService;
import com.newland.pospp.openapi.services.INewlandSerialPortService;
import com.newland.pospp.openapi.services.INewlandSupportPrintersListener;
import com.newland.pospp.openapi.services.INewlandSupportScannersListener;
import com.newland.pospp.openapi.services.INewlandTransactionListener;
import com.newland.pospp.openapi.services.INewlandTransactionService;
import com.newland.pospp.openapi.services.IRFCardReader;
import com.newland.pospp.openapi.services.ScannerStub;

import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DeviceService extends Service {
    /** What the printer stand-in printed, one entry a line. */
    public static final List<String> PRINTED = Collections.synchronizedList(new ArrayList<String>());
    /** The code in front of the scanner; null when nothing is there. */
    public static volatile String SCAN_CODE;
    /** The tracks of the card being swiped; null when no card is swiped. */
    public static volatile List<byte[]> TRACKS;
    /** Error code of this stand-in for anything it does not hold or refuses. */
    public static final int REFUSED = 61440;

    private static final byte[] FACTORY_KEY = {-1, -1, -1, -1, -1, -1};

    private String apiVersion;
    private String sdkVersion;

    /** Registers the stand-in with Robolectric's package manager, which then binds it as a real service. */
    public static void register(Application app) {
        System.setProperty("robolectric.bindRealServices", "true");
        ComponentName cn = new ComponentName(app, DeviceService.class);
        Shadows.shadowOf(app.getPackageManager()).addServiceIfNotPresent(cn);
        IntentFilter filter = new IntentFilter(INewlandCapabilityService.class.getName());
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForService(cn, filter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        apiVersion = intent.getStringExtra("API_VERSION");
        sdkVersion = intent.getStringExtra("SDK_VERSION");
        String action = String.valueOf(intent.getAction());
        if (action.equals(INewlandCapabilityService.class.getName())) return capability;
        if (action.equals(CapabilityType.BASIC.type())) return basic;
        if (action.equals(CapabilityType.AUTHORIZED.type())) return authorized;
        if (action.equals(CapabilityType.TRANSACTION.type())) return transaction;
        if (action.equals(CapabilityType.PRINTER.type())) return printer;
        if (action.equals(CapabilityType.SCANNER.type())) return scanner;
        if (action.equals(CapabilityType.CARD_READER.type())) return cardReader;
        if (action.equals(CapabilityType.SERIAL_PORT.type())) return serialPort;
        if (action.equals(CapabilityType.CASH_DRAWER.type())) return cashDrawer;
        if (action.equals(CapabilityType.MEMBER_FACE_ID.type())) return memberFaceID;
        return null;
    }

    private static NewlandError refused(String reason) {
        NewlandError error = new NewlandError(REFUSED);
        error.setReason(reason);
        return error;
    }

    private final INewlandCapabilityService.Stub capability = new INewlandCapabilityService.Stub() {
        @Override
        public boolean isSupport() {
            return true;
        }

        @Override
        public void getCapabilityProviders(CapabilityProviderFilter filter, INewlandCapabilityServiceListener listener)
                throws RemoteException {
            if (filter == null || filter.getType() == null) {
                listener.onError(refused("no capability asked"));
                return;
            }
            listener.onSuccess(Collections.singletonList(new CapabilityProvider(filter.getType().type(),
                    getPackageName(), DeviceService.class.getName())));
        }
    };

    private final INewlandBasicService.Stub basic = new INewlandBasicService.Stub() {
        @Override
        public void getDeviceInfo(INewlandDeviceInfoListener listener) throws RemoteException {
            listener.onSuccess(new DeviceInfo().setSn(Build.SERIAL).setModel(Build.MODEL)
                    .setManufacturer(Build.MANUFACTURER).setApiVersion(apiVersion).setSdkVersion(sdkVersion));
        }
    };

    private final INewlandAuthorizedService.Stub authorized = new INewlandAuthorizedService.Stub() {
        @Override
        public void getAuthorizationCode(INewlandAuthorizedServiceListener listener) throws RemoteException {
            String[] callers = getPackageManager().getPackagesForUid(Binder.getCallingUid());
            if (callers == null || callers.length == 0 || callers[0].isEmpty()) {
                listener.onError(refused("unknown caller"));
                return;
            }
            try {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest((callers[0] + Build.SERIAL).getBytes("UTF-8"));
                StringBuilder code = new StringBuilder();
                for (int i = 0; i < 8; i++) {
                    code.append(String.format("%02X", digest[i]));
                }
                listener.onSuccess(code.toString());
            } catch (Exception e) {
                listener.onError(refused(e.toString()));
            }
        }
    };

    private final INewlandTransactionService.Stub transaction = new INewlandTransactionService.Stub() {
        private final Map<String, Payment> payments = new LinkedHashMap<>();

        private Payment store(PaymentType type, long amount, String status) {
            int n = payments.size() + 1;
            Payment payment = new Payment().setPaymentType(type).setAmount(amount).setStatus(status)
                    .setPaymentId(UUID.randomUUID().toString())
                    .setReferenceId(String.format("%012d", n)).setVoucherNo(String.format("%06d", n));
            payments.put(payment.getReferenceId(), payment);
            return payment;
        }

        private Payment find(PaymentType type, String referenceId, String voucherNo, String paymentId) {
            for (Payment p : payments.values()) {
                if ((type == null || type == p.getPaymentType())
                        && (referenceId == null || referenceId.equals(p.getReferenceId()))
                        && (voucherNo == null || voucherNo.equals(p.getVoucherNo()))
                        && (paymentId == null || paymentId.equals(p.getPaymentId()))) {
                    return p;
                }
            }
            return null;
        }

        private void answer(Payment payment, INewlandTransactionListener listener) throws RemoteException {
            if (payment == null) {
                listener.onError(refused("no such payment"));
            } else {
                listener.onSuccess(payment);
            }
        }

        private Payment mark(Payment payment, String status) {
            return payment == null || !"APPROVED".equals(payment.getStatus()) ? null : payment.setStatus(status);
        }

        private long total() {
            long total = 0;
            for (Payment p : payments.values()) {
                if ("APPROVED".equals(p.getStatus()) && p.getPaymentType() == PaymentType.SALE) total += p.getAmount();
                if ("APPROVED".equals(p.getStatus()) && p.getPaymentType() == PaymentType.REFUND) total -= p.getAmount();
            }
            return total;
        }

        @Override
        public void startPayment(PaymentContext context, INewlandTransactionListener listener) throws RemoteException {
            Payment asked = context.getPayment();
            if (asked.getAmount() <= 0) {
                listener.onError(refused("amount must be > 0"));
                return;
            }
            listener.onSuccess(store(asked.getPaymentType() == null ? PaymentType.SALE : asked.getPaymentType(),
                    asked.getAmount(), "APPROVED"));
        }

        @Override
        public void authComplete(String approvalCode, long date, long amount, INewlandTransactionListener listener)
                throws RemoteException {
            Payment auth = find(PaymentType.PRE_AUTH, null, null, approvalCode);
            if (auth == null || amount > auth.getAmount() || !"APPROVED".equals(auth.getStatus())) {
                listener.onError(refused("no pre-authorisation for " + approvalCode + " covering " + amount));
                return;
            }
            auth.setStatus("COMPLETED");
            listener.onSuccess(store(PaymentType.SALE, amount, "APPROVED"));
        }

        @Override
        public void voidPreAuthPayment(String approvalCode, long date, long amount, INewlandTransactionListener listener)
                throws RemoteException {
            voidPreAuthPaymentForVerify(null, approvalCode, date, amount, false, listener);
        }

        @Override
        public void voidPreAuthPaymentForVerify(String referenceId, String approvalCode, long date, long amount,
                                                boolean isOpenAdminVerify, INewlandTransactionListener listener)
                throws RemoteException {
            Payment auth = find(PaymentType.PRE_AUTH, referenceId, null, approvalCode);
            answer(auth != null && auth.getAmount() == amount ? mark(auth, "VOIDED") : null, listener);
        }

        @Override
        public void displayPaymentByReferenceId(String referenceId, INewlandTransactionListener listener)
                throws RemoteException {
            answer(payments.get(referenceId), listener);
        }

        @Override
        public void displayPayment(PaymentType paymentType, String voucherNo, INewlandTransactionListener listener)
                throws RemoteException {
            answer(find(paymentType, null, voucherNo, null), listener);
        }

        @Override
        public void displayPaymentByReferenceIdForTarget(PaymentType paymentType, String referenceId,
                                                         INewlandTransactionListener listener) throws RemoteException {
            answer(find(paymentType, referenceId, null, null), listener);
        }

        @Override
        public void queryPayment(PaymentType paymentType, String voucherNo, INewlandTransactionListener listener)
                throws RemoteException {
            answer(find(paymentType, null, voucherNo, null), listener);
        }

        @Override
        public void queryPaymentByReferenceId(String referenceId, INewlandTransactionListener listener)
                throws RemoteException {
            answer(payments.get(referenceId), listener);
        }

        @Override
        public void queryPaymentByReferenceIdForTarget(PaymentType paymentType, String referenceId,
                                                       INewlandTransactionListener listener) throws RemoteException {
            answer(find(paymentType, referenceId, null, null), listener);
        }

        @Override
        public void voidPayment(String voucherNo, INewlandTransactionListener listener) throws RemoteException {
            answer(mark(find(PaymentType.SALE, null, voucherNo, null), "VOIDED"), listener);
        }

        @Override
        public void voidPaymentForVerify(String referenceId, String voucherNo, boolean isOpenAdminVerify,
                                         INewlandTransactionListener listener) throws RemoteException {
            answer(mark(find(PaymentType.SALE, referenceId, voucherNo, null), "VOIDED"), listener);
        }

        @Override
        public void refundPaymentForVerify(PaymentType paymentType, String referenceId, String refNo, long date,
                                           long amount, boolean isOpenAdminVerify, INewlandTransactionListener listener)
                throws RemoteException {
            refundPayment(paymentType, referenceId != null ? referenceId : refNo, date, amount, listener);
        }

        @Override
        public void refundPayment(PaymentType paymentType, String refNo, long date, long amount,
                                  INewlandTransactionListener listener) throws RemoteException {
            Payment sale = payments.get(refNo);
            long refund = amount < 0 && sale != null ? sale.getAmount() : amount;
            if (sale == null || !"APPROVED".equals(sale.getStatus()) || refund == 0 || refund > sale.getAmount()) {
                listener.onError(refused("nothing to refund " + amount + " from at " + refNo));
                return;
            }
            listener.onSuccess(store(paymentType, refund, "APPROVED"));
        }

        @Override
        public void login(INewlandTransactionListener listener) throws RemoteException {
            listener.onSuccess(new Payment().setStatus("LOGGED_IN"));
        }

        @Override
        public void balance(INewlandTransactionListener listener) throws RemoteException {
            listener.onSuccess(new Payment().setAmount(total()).setStatus("BALANCE"));
        }

        @Override
        public void settlePayment(INewlandTransactionListener listener) throws RemoteException {
            Payment settled = new Payment().setAmount(total()).setStatus("SETTLED");
            payments.clear();
            listener.onSuccess(settled);
        }

        @Override
        public void reprint(String voucherNo, INewlandTransactionListener listener) throws RemoteException {
            Payment payment = find(null, null, voucherNo, null);
            if (payment != null) {
                PRINTED.add("voucher:" + payment.getVoucherNo() + " " + payment.getPaymentType() + " " + payment.getAmount());
            }
            answer(payment, listener);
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
            if (printer != null && !builtIn.getId().equals(printer.getId())) {
                listener.onError(refused("no printer " + printer.getId()));
                return;
            }
            listener.onSuccess(builtIn, new PrinterState().setState(0).setDescription("ready"));
        }

        @Override
        public void displayManageView(INewlandSupportPrintersListener listener) throws RemoteException {
            getSupportPrinters(listener);
        }

        @Override
        public void printByScript(PrinterIdentify printer, PrinterScript script, INewlandPrinterServiceListener listener)
                throws RemoteException {
            if (isEmpty(script)) {
                listener.onError(refused("empty script"));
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
                if (isEmpty(script)) {
                    listener.onError(refused("empty script"));
                    return;
                }
            }
            for (PrinterScript script : scripts) {
                for (int i = 0; i < script.size(); i++) {
                    PRINTED.add(render(script.getLine(i)));
                }
            }
            listener.onSuccess();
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

    /** A script with no line, or with a text line that has no text. */
    private static boolean isEmpty(PrinterScript script) {
        if (script == null || script.size() == 0) return true;
        for (int i = 0; i < script.size(); i++) {
            Line line = script.getLine(i);
            if (line.getText() != null && TextUtils.isEmpty(line.getText().getContent())) return true;
        }
        return false;
    }

    private static String render(Line line) {
        if (line.getText() != null) return "text:" + line.getText().getContent();
        if (line.getImage() != null) return "image:" + line.getImage().getPath();
        if (line.getBarcode() != null) return "barcode:" + line.getBarcode().getContent();
        if (line.getQrcode() != null) return "qrcode:" + line.getQrcode().getContent();
        if (line.getCutPaper() != -1) return "cut:" + line.getCutPaper();
        return "feed:" + line.getFeedLine();
    }

    private static void scanInto(INewlandScanListener listener) {
        String code = SCAN_CODE;
        if (code == null || code.isEmpty()) {
            listener.onError(refused("nothing scanned"));
        } else {
            listener.onSuccess(code);
        }
    }

    private final ScannerStub backScanner = new ScannerStub() {
        private boolean light;

        @Override
        public void scan(INewlandScanListener listener) {
            scanInto(listener);
        }

        @Override
        public void scan(ScannerContext context, INewlandScanListener listener) {
            scanInto(listener);
        }

        @Override
        public void stop() {
            light = false;
        }

        @Override
        public void setCameraLight(boolean open) {
            light = open;
        }

        @Override
        public ScannerType getScannerType() {
            return ScannerType.BACK;
        }

        @Override
        public String getDescription() {
            return "back camera, light " + (light ? "on" : "off");
        }
    };

    private final AccessoryScannerStub accessoryScanner = new AccessoryScannerStub() {
        private final Map<String, String> settings = new HashMap<>();

        private boolean set(String key, Object value) {
            settings.put(key, String.valueOf(value));
            return true;
        }

        @Override public void scan(INewlandScanListener listener) { scanInto(listener); }
        @Override public void scan(ScannerContext context, INewlandScanListener listener) { scanInto(listener); }
        @Override public void stop() { }
        @Override public void setCameraLight(boolean open) { set("light", open); }
        @Override public ScannerType getScannerType() { return ScannerType.ACCESSORY; }
        @Override public String getDescription() { return "accessory scanner " + settings; }
        @Override public boolean setAmount(String amount) { return set("amount", amount); }
        @Override public String getSN() { return Build.SERIAL + "-ACC"; }
        @Override public String getPN() { return Build.MODEL + "-ACC"; }
        @Override public String getCSN() { return settings.get("csn"); }
        @Override public boolean setCSN(String csn) { return set("csn", csn); }
        @Override public String getPID() { return "0001"; }
        @Override public String getVID() { return "0001"; }
        @Override public String getAppVersion() { return sdkVersion; }
        @Override public String getMasterVersion() { return apiVersion; }
        @Override public String getBootVersion() { return Build.VERSION.RELEASE; }
        @Override public boolean setLED(boolean open) { return set("led", open); }
        @Override public boolean setVolume(int volume) { return volume >= 0 && set("volume", volume); }
        @Override public boolean setVoice(String voice) { return set("voice", voice); }
        @Override public boolean setEndWithEnter(boolean state) { return set("enter", state); }
        @Override public boolean setPrefix(String prefix) { return set("prefix", prefix); }
        @Override public boolean setSuffix(String suffix) { return set("suffix", suffix); }
        @Override public boolean setPrompt(String prompt) { return set("prompt", prompt); }
        @Override public boolean setEnable(boolean enable) { return set("enable", enable); }
        @Override public boolean execute(AccessoryCmd cmd) { return cmd != null && cmd.getCmd() != null && set("cmd", cmd.getCmd()); }
    };

    private final INewlandScannerService.Stub scanner = new INewlandScannerService.Stub() {
        @Override
        public void scan(ScannerContext context, INewlandScanListener listener) {
            backScanner.scan(context, listener);
        }

        @Override
        public void stop() {
            backScanner.stop();
        }

        @Override
        public void getSupportScanners(INewlandSupportScannersListener listener) throws RemoteException {
            listener.onSuccess(Arrays.asList(new ScannerIdentify().setId("back").setType(ScannerType.BACK),
                    new ScannerIdentify().setId("accessory").setType(ScannerType.ACCESSORY)));
        }

        @Override
        public IBinder getScanner(ScannerIdentify identify) {
            return identify != null && identify.getType() == ScannerType.ACCESSORY ? accessoryScanner : backScanner;
        }
    };

    private final IMagCardReader.Stub magReader = new IMagCardReader.Stub() {
        @Override
        public List readTrackData() {
            if (TRACKS == null) {
                throw new IllegalArgumentException("no card swiped");
            }
            return new ArrayList<>(TRACKS);
        }
    };

    private final IICCardReader.Stub icReader = new IICCardReader.Stub() {
        private boolean powered;

        @Override
        public byte[] powerOn() {
            powered = true;
            return new byte[]{0x3B, 0x00};
        }

        @Override
        public byte[] call(byte[] apdu) {
            if (!powered) {
                throw new IllegalStateException("card not powered");
            }
            if (apdu == null || apdu.length < 4) {
                return new byte[]{0x67, 0x00};
            }
            if (apdu[1] == (byte) 0xA4) {
                return new byte[]{(byte) 0x90, 0x00};
            }
            if (apdu[1] == (byte) 0x84) {
                int le = apdu.length > 4 ? apdu[4] & 0xFF : 8;
                byte[] answer = new byte[le + 2];
                new java.util.Random().nextBytes(answer);
                answer[le] = (byte) 0x90;
                answer[le + 1] = 0x00;
                return answer;
            }
            return new byte[]{0x6D, 0x00};
        }

        @Override
        public void powerOff() {
            powered = false;
        }
    };

    private final IRFCardReader.Stub rfReader = new IRFCardReader.Stub() {
        private final byte[] serial = {0x12, 0x34, 0x56, 0x78};
        private final byte[][] blocks = new byte[64][16];
        private int openSector = -1;

        private void check(int blockNo) {
            if (blockNo < 0 || blockNo >= blocks.length) {
                throw new IllegalArgumentException("no block " + blockNo);
            }
            if (blockNo / 4 != openSector) {
                throw new SecurityException("sector of block " + blockNo + " not authenticated");
            }
        }

        private int value(int blockNo) {
            byte[] b = blocks[blockNo];
            return (b[0] & 0xFF) | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16 | (b[3] & 0xFF) << 24;
        }

        private void change(byte[] operand, int blockNo, int sign) {
            check(blockNo);
            if (operand == null || operand.length != 4) {
                throw new IllegalArgumentException("operand must be 4 bytes");
            }
            byte[] o = operand;
            int v = value(blockNo) + sign * ((o[0] & 0xFF) | (o[1] & 0xFF) << 8 | (o[2] & 0xFF) << 16 | (o[3] & 0xFF) << 24);
            for (int i = 0; i < 4; i++) {
                blocks[blockNo][i] = (byte) (v >> (8 * i));
            }
        }

        @Override
        public RFResult powerOnM1Card(byte[] cardType, int timeout) {
            openSector = -1;
            return new RFResult().setCardSerialNo(serial.clone());
        }

        @Override
        public void authenticateByExtendKey(byte[] keyType, byte[] cardSerialNo, int blockNo, byte[] key) {
            if (!Arrays.equals(serial, cardSerialNo) || !Arrays.equals(FACTORY_KEY, key)) {
                openSector = -1;
                throw new SecurityException("authentication of block " + blockNo + " failed");
            }
            openSector = blockNo / 4;
        }

        @Override
        public byte[] readDataBlock(int blockNo) {
            check(blockNo);
            return blocks[blockNo].clone();
        }

        @Override
        public void writeDataBlock(byte[] data, int blockNo) {
            check(blockNo);
            if (data == null || data.length != 16) {
                throw new IllegalArgumentException("a block holds 16 bytes");
            }
            blocks[blockNo] = data.clone();
        }

        @Override
        public void incrementOperation(byte[] data, int blockNo) {
            change(data, blockNo, 1);
        }

        @Override
        public void decrementOperation(byte[] data, int blockNo) {
            change(data, blockNo, -1);
        }

        @Override
        public void powerOff() {
            openSector = -1;
        }
    };

    private final INewlandCardReaderService.Stub cardReader = new INewlandCardReaderService.Stub() {
        private final List<ReaderType> opened = new ArrayList<>();

        @Override
        public void openCardReader(ReaderType[] types, SearchRule rule, long timeout, INewlandOpenReaderListener listener)
                throws RemoteException {
            for (ReaderType type : types) {
                if (type != ReaderType.SWIPER || TRACKS != null) {
                    opened.add(type);
                    listener.onSuccess(type);
                    return;
                }
            }
            listener.onError(refused("no card found in " + timeout + " ms"));
        }

        @Override
        public void closeCardReader() {
            opened.clear();
        }

        @Override
        public ReaderType[] getSupportTypes() {
            return ReaderType.values();
        }

        @Override
        public IBinder getCardReader(ReaderType type) {
            switch (type) {
                case SWIPER:
                    return magReader;
                case RF_READER:
                    return rfReader;
                default:
                    return icReader;
            }
        }
    };

    private final INewlandSerialPortService.Stub serialPort = new INewlandSerialPortService.Stub() {
        private final ByteArrayOutputStream line = new ByteArrayOutputStream();
        private boolean open;
        private Config config;

        @Override
        public boolean open() {
            open = true;
            return true;
        }

        @Override
        public boolean close() {
            boolean was = open;
            open = false;
            line.reset();
            return was;
        }

        @Override
        public int write(byte[] buf, int len, int timeout) {
            if (!open || config == null || buf == null || len < 0 || len > buf.length) {
                return -1;
            }
            line.write(buf, 0, len);
            return len;
        }

        @Override
        public int read(byte[] buf, int timeout) {
            if (!open) {
                return -1;
            }
            byte[] pending = line.toByteArray();
            int n = Math.min(buf.length, pending.length);
            System.arraycopy(pending, 0, buf, 0, n);
            line.reset();
            line.write(pending, n, pending.length - n);
            return n;
        }

        @Override
        public boolean setConfig(Config config) {
            if (!open || config == null || config.getBaudRate() <= 0) {
                return false;
            }
            this.config = config;
            return true;
        }
    };

    private final INewlandCashDrawerService.Stub cashDrawer = new INewlandCashDrawerService.Stub() {
        private int opened;

        @Override
        public int openDrawer(int voltage, long delay) {
            if (delay < 0) {
                return -2;
            }
            if (voltage != 0 && voltage != 12 && voltage != 24) {
                return -1;
            }
            opened++;
            PRINTED.add("drawer:" + opened);
            return 1;
        }
    };

    private final INewlandMemberFaceIDService.Stub memberFaceID = new INewlandMemberFaceIDService.Stub() {
        private final Map<String, List<MemberTagInfo>> members = new LinkedHashMap<>();

        private void register(String memberID, INewlandMemberFaceIDRegisterListener listener) throws RemoteException {
            if (!members.containsKey(memberID)) {
                members.put(memberID, new ArrayList<MemberTagInfo>());
            }
            listener.onSuccess(memberID);
        }

        @Override
        public void preRegisteredMemberByBitmap(Bitmap bitmap, INewlandMemberFaceIDRegisterListener listener)
                throws RemoteException {
            if (bitmap == null) {
                listener.onError(refused("no face"));
                return;
            }
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            register("M" + Integer.toHexString(Arrays.hashCode(pixels)), listener);
        }

        @Override
        public void preRegisteredMemberByCamera(CameraType cameraType, INewlandMemberFaceIDRegisterListener listener)
                throws RemoteException {
            if (cameraType == null) {
                listener.onError(refused("no camera"));
                return;
            }
            register("M" + cameraType.name() + (members.size() + 1), listener);
        }

        @Override
        public boolean setMemberTagInfo(String memberID, String tag, String info) {
            return setMemberTagInfos(memberID, tag, Collections.singletonList(info));
        }

        @Override
        public boolean setMemberTagInfos(String memberID, String tag, List<String> infoList) {
            List<MemberTagInfo> tags = members.get(memberID);
            if (tags == null || tag == null || infoList == null) {
                return false;
            }
            for (String info : infoList) {
                tags.add(new MemberTagInfo().setTag(tag).setInfo(info));
            }
            return true;
        }

        @Override
        public void queryMemberInfo(String memberID, String tag, int page, int count,
                                    INewlandMemberFaceIDTagInfoListener listener) throws RemoteException {
            List<MemberTagInfo> tags = members.get(memberID);
            if (tags == null || page < 1 || count < 1) {
                listener.onError(refused("no member " + memberID + " or no page " + page));
                return;
            }
            List<MemberTagInfo> matching = new ArrayList<>();
            for (MemberTagInfo info : tags) {
                if (tag == null || tag.equals(info.getTag())) {
                    matching.add(info);
                }
            }
            int from = Math.min((page - 1) * count, matching.size());
            listener.onSuccess(new ArrayList<>(matching.subList(from, Math.min(from + count, matching.size()))));
        }
    };
}
