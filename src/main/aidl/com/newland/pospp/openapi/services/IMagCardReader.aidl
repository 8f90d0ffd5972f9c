package com.newland.pospp.openapi.services;

interface IMagCardReader {
    List readTrackData();
}
