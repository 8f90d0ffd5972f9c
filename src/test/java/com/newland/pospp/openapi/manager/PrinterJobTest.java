/*
 * Prints each kind of content through the printer manager and checks what DeviceService logs in
 * PRINTED, one entry per printed line or XML document. It then checks the printer list and state,
 * the splitting of a long base64 image, and the refusal of empty or null input. The manager is
 * fetched before each test.
 */
package com.newland.pospp.openapi.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.newland.pospp.openapi.model.PrinterScript;
import com.newland.pospp.openapi.model.printer.Barcode;
import com.newland.pospp.openapi.model.printer.Image;
import com.newland.pospp.openapi.model.printer.PrinterIdentify;
import com.newland.pospp.openapi.model.printer.PrinterState;
import com.newland.pospp.openapi.model.printer.Qrcode;
import com.newland.pospp.openapi.model.printer.Text;
import com.newland.pospp.openapi.model.printer.XmlInfo;
import com.newland.pospp.openapi.stub.DeviceService;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

public class PrinterJobTest extends JobTest {
    private INewlandPrinterManager printer;

    @Before
    public void getManager() {
        printer = manager(ServiceManagerType.PRINTER);
    }

    /**
     * Fails the test unless the print callback reports success.
     */
    private void print(Consumer<INewlandPrintCallback> call) {
        success(INewlandPrintCallback.class, call);
    }

    @Test
    public void printsEveryKindOfContent() {
        PrinterScript script = new PrinterScript();
        script.addText(new Text().setContent("total 12.00"));
        print(c -> printer.print(script, c));
        // The same one-line script twice in one list logs that line twice. With the first print,
        // that makes three "text:total 12.00" entries.
        print(c -> printer.print(new ArrayList<>(Arrays.asList(script, script)), c));
        HashMap<String, String> data = new HashMap<>();
        data.put("amount", "12.00");
        // Each ${key} in the template is replaced by its value from data, giving
        // "<text>12.00</text>".
        print(c -> printer.print("built-in", "<text>${amount}</text>", data, c));
        // XmlInfo entries are logged as their control XML, unchanged.
        print(c -> printer.print(Collections.singletonList(new XmlInfo().setControlXmlFile("<cut/>")), c));
        print(c -> printer.printText(new Text().setContent("hello"), c));
        print(c -> printer.printImage("built-in", new Image().setPath("/logo.png"), c));
        print(c -> printer.printBarcode(new Barcode().setContent("6901234567892"), c));
        print(c -> printer.printQrcode(new Qrcode().setContent("https://pay"), c));
        print(c -> printer.feedLine(3, c));
        print(c -> printer.cutpaper(1, c));
        print(c -> printer.cutpaper(0, c));
        // "cut:0" still appears because DeviceService's render treats only a cut value of -1 as no
        // cut.
        assertEquals(Arrays.asList("text:total 12.00", "text:total 12.00", "text:total 12.00", "<text>12.00</text>",
                "<cut/>", "text:hello", "image:/logo.png", "barcode:6901234567892", "qrcode:https://pay",
                "feed:3", "cut:1", "cut:0"), DeviceService.PRINTED);
    }

    @Test
    public void reportsPrintersAndTheirState() {
        List<?> printers = (List<?>) success(INewlandSupportPrintersCallback.class, printer::getSupportPrinters)[0];
        assertEquals("built-in", ((PrinterIdentify) printers.get(0)).getId());
        assertEquals(printers, success(INewlandSupportPrintersCallback.class, printer::displayManageView)[0]);
        // The state callback passes the printer first and its state second. DeviceService reports
        // state 0 with the description "ready".
        Object[] state = success(INewlandPrinterStateCallback.class, printer::getPrinterState);
        assertEquals(0, ((PrinterState) state[1]).getState());
        assertEquals("built-in", ((PrinterIdentify) success(INewlandPrinterStateCallback.class,
                c -> printer.getPrinterState(new PrinterIdentify().setId("built-in"), c))[0]).getId());
        // Only "built-in" exists, so any other id is refused.
        assertEquals(DeviceService.REFUSED, error(INewlandPrinterStateCallback.class,
                c -> printer.getPrinterState("kitchen", c)).getCode());
    }

    @Test
    public void largeBase64ImageIsSentInPiecesAndEmptyScriptIsRefused() {
        // The image is 10 characters longer than 256 * 1024. The assertions expect exactly two
        // pieces: the first marked start, and the last marked end carrying those final 10
        // characters.
        char[] picture = new char[256 * 1024 + 10];
        Arrays.fill(picture, 'A');
        print(c -> printer.printImage(new Image().setPath("base64://" + new String(picture)), c));
        assertEquals(2, DeviceService.PRINTED.size());
        assertTrue(DeviceService.PRINTED.get(0).startsWith("image:base64://startAAA"));
        assertEquals("image:base64://end" + new String(picture, 0, 10), DeviceService.PRINTED.get(1));

        // A script with no lines is refused by the service.
        assertEquals(DeviceService.REFUSED, error(INewlandPrintCallback.class, c -> printer.print(new PrinterScript(), c)).getCode());
        try {
            // The cast selects the Text overload. A null Text is expected to be rejected with
            // IllegalArgumentException, so no callback is needed.
            printer.printText((Text) null, null);
            fail("accepted");
        } catch (IllegalArgumentException expected) {
        }
    }
}
