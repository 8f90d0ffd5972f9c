package com.newland.pospp.openapi.services;

interface IICCardReader {
    byte[] powerOn();
    byte[] call(in byte[] apdu);
    void powerOff();
}
