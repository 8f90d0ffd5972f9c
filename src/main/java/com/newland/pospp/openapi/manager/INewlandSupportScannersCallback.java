package com.newland.pospp.openapi.manager;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.ScannerIdentify;

import java.util.List;

/**
 * 扫码器列表回调
 *
 */
public interface INewlandSupportScannersCallback extends ICallback {
    /**
     * 成功回调
     *
     * @param identifies 扫码器列表
     */
    void onSuccess(List<ScannerIdentify> identifies);

    /**
     * 失败回调
     *
     * @param error 錯誤訊息
     */
    @Override
    void onError(NewlandError error);
}
