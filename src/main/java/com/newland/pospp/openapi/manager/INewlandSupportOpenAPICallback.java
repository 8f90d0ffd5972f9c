package com.newland.pospp.openapi.manager;

public interface INewlandSupportOpenAPICallback {
    void onResponse(boolean isSupport);
}
