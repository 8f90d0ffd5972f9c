package com.newland.pospp.openapi.manager;

import com.newland.pospp.openapi.model.NewlandError;

public interface ICallback {
    void onError(NewlandError error);
}
