package com.newland.pospp.openapi.manager;

public interface INewlandMagCardReaderManager extends ServiceManager {
    void readTrackData(long timeout, INewlandTrackDataCallback callback);
}
