/*
 * Card reader access in a fixed order. Check getSupportTypes, then call openCardReader with the
 * wanted types, search rule and timeout. Only after the open callback has fired, fetch a typed
 * reader with getCardReader. closeCardReader invalidates every reader obtained from this manager.
 */
package com.newland.pospp.openapi.manager;

import com.newland.pospp.openapi.model.cardreader.ReaderType;
import com.newland.pospp.openapi.model.cardreader.SearchRule;
import com.newland.pospp.openapi.services.IReader;

public interface INewlandCardReaderManager extends ServiceManager{


    /**
     * 该方法用于获取设备支持的读卡器
     * @return 支持的读卡器类型
     */
    ReaderType[] getSupportTypes();

    /**
     * 此接口用于开启读卡并得到新大陆读卡器对象.
     * @param cardTypes 过滤卡类型，不为null
     * @param searchRule 控制刷卡顺序
     */
    void openCardReader(ReaderType[] cardTypes, SearchRule searchRule, long timeoutInSeconds,
                        INewlandOpenReaderCallback readerCallback);

    /**
     * 此接口获取读卡器,只能在opencardReader返回后再进行getCardReader操作
     * @param readerType 读卡器类型
     * @param <T>
     * @return 读卡器
     */
    <T extends IReader> T getCardReader(ReaderType readerType);


    /**
     * 关闭读卡器，之前由该Manager获取到的Reader从该方法调用后将失效
     */
    public void closeCardReader();
}
