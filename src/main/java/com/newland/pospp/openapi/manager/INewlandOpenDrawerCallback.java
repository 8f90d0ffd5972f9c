package com.newland.pospp.openapi.manager;

public interface INewlandOpenDrawerCallback extends ICallback {
    void onSuccess();
}
