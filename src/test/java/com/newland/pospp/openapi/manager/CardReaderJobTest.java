/*
 * Drives the card reader managers against DeviceService: opening readers from a type list,
 * exchanging commands with the IC reader, reading the M1 serial number through the RF reader, and
 * reading magnetic tracks, including a refused read once no tracks are set. The IC reader is
 * powered on before its calls and off after them, and the readers are closed before the bad open
 * is tried.
 */
package com.newland.pospp.openapi.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.newland.pospp.openapi.model.cardreader.ReaderType;
import com.newland.pospp.openapi.model.cardreader.SearchRule;
import com.newland.pospp.openapi.services.IICCardReader;
import com.newland.pospp.openapi.services.IRFCardReader;
import com.newland.pospp.openapi.stub.DeviceService;

import org.junit.Test;

import java.util.Arrays;

public class CardReaderJobTest extends JobTest {

    @Test
    public void opensReadersAndExchangesApdus() throws Exception {
        INewlandCardReaderManager readers = manager(ServiceManagerType.CARD_READER);
        assertEquals(3, readers.getSupportTypes().length);
        // Asked for SWIPER and IC_READER, the open must report IC_READER as the first callback
        // value.
        assertEquals(ReaderType.IC_READER, success(INewlandOpenReaderCallback.class, c -> readers.openCardReader(
                new ReaderType[]{ReaderType.SWIPER, ReaderType.IC_READER}, SearchRule.NORMAL, 1000, c))[0]);
        IICCardReader ic = readers.getCardReader(ReaderType.IC_READER);
        ic.powerOn();
        assertArrayEquals(new byte[]{(byte) 0x90, 0x00}, ic.call(new byte[]{0x00, (byte) 0xA4, 0x04, 0x00}));
        assertEquals(10, ic.call(new byte[]{0x00, (byte) 0x84, 0x00, 0x00, 0x08}).length);
        ic.powerOff();
        IRFCardReader rf = readers.getCardReader(ReaderType.RF_READER);
        assertEquals(4, rf.powerOnM1Card(null, 1000).getCardSerialNo().length);
        readers.closeCardReader();
        try {
            // Opening with timeout 0 and a null callback must throw IllegalArgumentException; the
            // test does not tell which argument is refused.
            readers.openCardReader(new ReaderType[]{ReaderType.IC_READER}, SearchRule.NORMAL, 0, null);
            fail("accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void readsTheSwipedTracks() {
        INewlandMagCardReaderManager mag = (INewlandMagCardReaderManager) success(
                INewlandManagerCallback.INewlandMagCardReaderCallback.class, helper::getMagCardReaderManager)[0];
        // TRACKS is static, so it is set just before the read and cleared after; given two tracks,
        // the second callback value is the second track and the third is null.
        DeviceService.TRACKS = Arrays.asList("%B6225;".getBytes(), ";6225=2512?".getBytes());
        Object[] tracks = success(INewlandTrackDataCallback.class, c -> mag.readTrackData(1000, c));
        assertEquals(";6225=2512?", new String((byte[]) tracks[1]));
        assertEquals(null, tracks[2]);
        // With TRACKS null the read must fail with the code DeviceService.REFUSED.
        DeviceService.TRACKS = null;
        assertEquals(DeviceService.REFUSED, error(INewlandTrackDataCallback.class, c -> mag.readTrackData(1000, c)).getCode());
    }
}
