package com.newland.pospp.openapi.manager;

import com.newland.pospp.openapi.model.ScannerContext;
import com.newland.pospp.openapi.model.ScannerIdentify;
import com.newland.pospp.openapi.services.IScanner;

/**
 * 扫描管理
 *
 */
public interface INewlandScannerManager extends ServiceManager {
    /**
     * 使用默认配置开始扫描
     *
     * @param listener 扫描结果监听器
     */
    @Deprecated
    void scan(INewlandScanCallback listener);

    /**
     * 开始扫描
     *
     * @param context  扫描器上下文
     * @param listener 扫描结果监听器
     */
    @Deprecated
    void scan(ScannerContext context, INewlandScanCallback listener);

    /**
     * 停止扫描
     */
    @Deprecated
    void stop();

    /**
     * 获取当前所有可用的扫码器
     *
     * @param listener 扫码器回调
     */
    void getSupportScanners(INewlandSupportScannersCallback listener);

    /**
     * 根据扫码器标识获取扫码引擎
     *
     * @param identify 扫码器标识
     *
     * @return 扫码引擎
     */
    IScanner getScanner(ScannerIdentify identify);

    /**
     * 获取默认扫码引擎
     *
     * @return 扫码引擎
     */
    IScanner getScanner();
}
