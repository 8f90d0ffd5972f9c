package com.newland.pospp.openapi.services;

import com.newland.pospp.openapi.model.serialport.Config;

interface INewlandSerialPortService {
    boolean open();
    boolean close();
    int write(in byte[] buf, int len, int timeout);
    int read(out byte[] buf, int timeout);
    boolean setConfig(in Config config);
}
