/*
 * Print result callback: onSuccess takes no arguments, and onError receives a NewlandError.
 */
package com.newland.pospp.openapi.manager;

import com.newland.pospp.openapi.model.NewlandError;

/**
 * 打印回调函数。
 */
public interface INewlandPrintCallback extends ICallback {

    /**
     * 打印成功回调函数。
     */
    public void onSuccess();

    public void onError(NewlandError error);
}
