package com.newland.pospp.openapi.manager;

import com.newland.pospp.openapi.model.NewlandError;

/**
 * 扫描结果回调
 *
 */
public interface INewlandScanCallback extends ICallback {
    /**
     * 成功回调
     * @param code 扫描数据
     */
    void onSuccess(String code);

    /**
     * 失败回调
     * @param error 错误信息
     */
    @Override
    void onError(NewlandError error);
}
