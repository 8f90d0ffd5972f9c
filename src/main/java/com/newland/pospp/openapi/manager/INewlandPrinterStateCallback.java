package com.newland.pospp.openapi.manager;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.printer.PrinterIdentify;
import com.newland.pospp.openapi.model.printer.PrinterState;

/**
 * 打印机状态回调
 *
 */
public interface INewlandPrinterStateCallback extends ICallback {
    /**
     * 成功回调
     *
     * @param identify 打印机标识
     * @param state    打印机状态
     */
    void onSuccess(PrinterIdentify identify, PrinterState state);

    /**
     * 失败回调
     *
     * @param error 错误信息
     */
    @Override
    void onError(NewlandError error);
}
