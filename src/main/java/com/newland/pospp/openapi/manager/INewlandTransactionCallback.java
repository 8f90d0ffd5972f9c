package com.newland.pospp.openapi.manager;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.Payment;

/**
 * 交易回调
 *
 */
public interface INewlandTransactionCallback extends ICallback {
    /**
     * 成功回调
     * @param payment 支付结果
     */
    void onSuccess(Payment payment);

    /**
     * 失败回调
     * @param error 错误信息
     */
    @Override
    void onError(NewlandError error);
}
