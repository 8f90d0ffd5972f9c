package com.newland.pospp.openapi.services;

import com.newland.pospp.openapi.model.cardreader.RFResult;

interface IRFCardReader {
    RFResult powerOnM1Card(in byte[] cardType, int timeout);
    void authenticateByExtendKey(in byte[] keyType, in byte[] cardSerialNo, int blockNo, in byte[] key);
    byte[] readDataBlock(int blockNo);
    void writeDataBlock(in byte[] data, int blockNo);
    void incrementOperation(in byte[] data, int blockNo);
    void decrementOperation(in byte[] data, int blockNo);
    void powerOff();
}
