package com.newland.pospp.openapi.manager;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.printer.PrinterIdentify;

import java.util.List;

/**
 * 打印机列表回调
 *
 */
public interface INewlandSupportPrintersCallback extends ICallback {
    /**
     * 成功回调
     *
     * @param identify 打印机标识列表
     */
    void onSuccess(List<PrinterIdentify> identify);

    /**
     * 失败回调
     *
     * @param error 错误信息
     */
    @Override
    void onError(NewlandError error);
}
