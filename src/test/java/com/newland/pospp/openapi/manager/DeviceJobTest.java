/*
 * Drives three device managers through the bound DeviceService. The serial port is checked as a
 * buffer that gives back written bytes in order, the cash drawer by its logged openings and its
 * error codes, and member face ID by registration, tagging and paged queries. Each test gets its
 * manager from JobTest.manager and waits on callbacks through success and error.
 */
package com.newland.pospp.openapi.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.newland.pospp.openapi.model.CameraType;
import com.newland.pospp.openapi.model.merchant.MemberTagInfo;
import com.newland.pospp.openapi.model.serialport.Config;
import com.newland.pospp.openapi.stub.DeviceService;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** The serial port, the cash drawer and member face ID. */
public class DeviceJobTest extends JobTest {

    @Test
    public void serialPortReadsBackWhatItWrote() {
        INewlandSerialPortManager port = manager(ServiceManagerType.SERIAL_PORT);
        assertTrue(port.open());
        // A baud rate of 0 is refused, so no config is held yet and the next write gives -1.
        assertFalse(port.setConfig(new Config().setBaudRate(0)));
        assertEquals(-1, port.write("x".getBytes()));
        assertTrue(port.setConfig(new Config().setBaudRate(9600).setDataBits(8).setStopBits(1)));
        assertEquals(3, port.write("abc".getBytes()));
        // Only the first two bytes of "defg" are written. After this write and the next one, the
        // port holds "abcdeh".
        assertEquals(2, port.write("defg".getBytes(), 2, 100));
        assertEquals(1, port.write("h".getBytes(), 100));
        byte[] in = new byte[4];
        // A read takes at most the buffer's length, here "abcd", and leaves "eh" for the next
        // read.
        assertEquals(4, port.read(in, 100));
        assertArrayEquals("abcd".getBytes(), in);
        assertEquals(2, port.read(in));
        assertEquals("eh", new String(in, 0, 2));
        // Closing drops anything left unread, and a read on the closed port gives -1.
        assertTrue(port.close());
        assertEquals(-1, port.read(in));
    }

    @Test
    public void cashDrawerOpensOrReportsItsError() {
        INewlandCashDrawerManager drawer = manager(ServiceManagerType.CASH_DRAWER);
        success(INewlandOpenDrawerCallback.class, drawer::openDrawer);
        success(INewlandOpenDrawerCallback.class, c -> drawer.openDrawer(200, c));
        success(INewlandOpenDrawerCallback.class, c -> drawer.openDrawer(12, 200, c));
        // DeviceService counts each successful opening into PRINTED, which bindHelper cleared, so
        // three successes give exactly these three entries.
        assertEquals(Arrays.asList("drawer:1", "drawer:2", "drawer:3"), DeviceService.PRINTED);
        assertEquals(5400, error(INewlandOpenDrawerCallback.class, c -> drawer.openDrawer(-1, c)).getCode());
        assertEquals(5401, error(INewlandOpenDrawerCallback.class, c -> drawer.openDrawer(5, 200, c)).getCode());
    }

    @Test
    public void membersAreRegisteredTaggedAndPaged() {
        INewlandMemberFaceIDManager faces = manager(ServiceManagerType.MEMBER_FACE_ID);
        // The camera registration gets an ID built from the camera name and the member count. The
        // bitmap one gets an ID from a hash of its pixels, so the two differ.
        String byCamera = (String) success(INewlandMemberFaceIDRegisterCallback.class,
                c -> faces.preRegisteredMemberByCamera(CameraType.FRONT, c))[0];
        Bitmap face = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.RED);
        String byBitmap = (String) success(INewlandMemberFaceIDRegisterCallback.class,
                c -> faces.preRegisteredMemberByBitmap(face, c))[0];
        assertNotEquals(byCamera, byBitmap);
        assertTrue(faces.setMemberTagInfo(byBitmap, "level", "gold"));
        // The three infos are stored in order under one tag. Together with "level", the member now
        // holds four infos.
        assertTrue(faces.setMemberTagInfos(byBitmap, "visit", Arrays.asList("mon", "tue", "wed")));
        // An ID that was never registered has no tag list, so tagging it fails.
        assertFalse(faces.setMemberTagInfo("nobody", "level", "gold"));
        // Page 2 of size 2 over the three "visit" infos runs from (2 - 1) * 2 = 2 to min(4, 3) =
        // 3, so only "wed" comes back. "level" is filtered out by the tag.
        List<?> page = (List<?>) success(INewlandMemberFaceIDTagInfoCallback.class,
                c -> faces.queryMemberInfo(byBitmap, "visit", 2, 2, c))[0];
        assertEquals(1, page.size());
        assertEquals("wed", ((MemberTagInfo) page.get(0)).getInfo());
        // An unknown member is refused even with no tag filter and a valid page.
        assertEquals(DeviceService.REFUSED, error(INewlandMemberFaceIDTagInfoCallback.class,
                c -> faces.queryMemberInfo("nobody", null, 1, 10, c)).getCode());
        // A null bitmap is refused before any pixels are read.
        assertEquals(DeviceService.REFUSED, error(INewlandMemberFaceIDRegisterCallback.class,
                c -> faces.preRegisteredMemberByBitmap(null, c)).getCode());
    }
}
