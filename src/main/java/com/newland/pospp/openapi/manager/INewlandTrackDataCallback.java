package com.newland.pospp.openapi.manager;

import com.newland.pospp.openapi.model.NewlandError;

/**
 * 磁卡数据回调
 *
 */
public interface INewlandTrackDataCallback extends ICallback {
    /**
     * 成功回调
     * @param track1 磁道数据
     * @param track2 磁道数据
     * @param track3 磁道数据
     */
    void onSuccess(byte[] track1, byte[] track2, byte[] track3);

    /**
     * 失败回调
     * @param error 错误信息
     */
    @Override
    void onError(NewlandError error);
}
