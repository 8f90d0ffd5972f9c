package com.newland.pospp.openapi.manager;

public interface INewlandBlockDataCallback extends ICallback {
    void onSuccess(byte[] data);
}
