/*
 * Checks M1 block work through the M1 card reader manager: write, read, increment and decrement on
 * block 5. A wrong key or a short block must come back as an error and leave the block unchanged.
 */
package com.newland.pospp.openapi.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

public class M1JobTest extends JobTest {
    /**
     * These are the six bytes DeviceService accepts as a sector key; a key that differs in any
     * byte fails authentication there.
     */
    private static final byte[] KEY = {-1, -1, -1, -1, -1, -1};
    private INewlandM1CardReaderManager m1;

    @Before
    public void getManager() {
        m1 = (INewlandM1CardReaderManager) success(INewlandManagerCallback.INewlandM1CardReaderCallback.class,
                helper::getM1CardReaderManager)[0];
    }

    private byte[] read(int block) {
        return (byte[]) success(INewlandBlockDataCallback.class, c -> m1.readDataBlock(block, KEY, c))[0];
    }

    @Test
    public void writesReadsAndChangesValueBlocks() {
        byte[] data = new byte[16];
        data[0] = 100;
        success(INewlandCallback.class, c -> m1.writeDataBlock(KEY, 5, data, c));
        assertArrayEquals(data, read(5));
        // Operands are 4-byte little-endian values applied to the block's first four bytes: 100 +
        // 30 - 5 = 125. That still fits in one signed byte, so read(5)[0] is 125.
        success(INewlandCallback.class, c -> m1.incrementOperation(KEY, 5, new byte[]{30, 0, 0, 0}, c));
        success(INewlandCallback.class, c -> m1.decrementOperation(KEY, 5, new byte[]{5, 0, 0, 0}, c));
        assertEquals(125, read(5)[0]);
    }

    @Test
    public void wrongKeyOrBadBlockIsAnError() {
        byte[] wrong = Arrays.copyOf(KEY, 6);
        wrong[5] = 0;
        assertEquals(4101, error(INewlandBlockDataCallback.class, c -> m1.readDataBlock(5, wrong, c)).getCode());
        assertEquals(4101, error(INewlandCallback.class, c -> m1.writeDataBlock(wrong, 5, new byte[16], c)).getCode());
        assertEquals(4102, error(INewlandCallback.class, c -> m1.writeDataBlock(KEY, 5, new byte[15], c)).getCode());
        // Block 5 still reads 0, so none of the rejected writes reached it.
        assertEquals(0, read(5)[0]);
    }
}
