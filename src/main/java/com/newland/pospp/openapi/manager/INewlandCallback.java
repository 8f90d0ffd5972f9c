package com.newland.pospp.openapi.manager;

public interface INewlandCallback extends ICallback {
    void onSuccess();
}
