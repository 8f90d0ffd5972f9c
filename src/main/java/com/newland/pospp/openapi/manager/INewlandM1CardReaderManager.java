package com.newland.pospp.openapi.manager;

/**
 * 此接口提供与M1,S50和S70非接触式IC卡进行交互的接口
 *
 */
public interface INewlandM1CardReaderManager extends ServiceManager {

    /**
     * 此方法用于读取卡中块数据
     *
     * @param blockIdx 读取卡块号
     * @param password 卡中块密码
     */
    public void readDataBlock(int blockIdx, byte[] password, INewlandBlockDataCallback callback);

    /**
     * 此方法用于写入卡数据块
     *
     * @param blockIdx 写入卡块号
     * @param password 卡中块密码
     * @param buffer 待写入的数据缓存
     */
    public void writeDataBlock(byte[] password, int blockIdx, byte[] buffer, INewlandCallback callback);

    /**
     * 此方法用于已加减值模式对块值进行减值
     *
     * @param blockIdx 写入卡块号
     * @param password 卡中块密码
     * @param value    减值数
     */
    public void decrementOperation(byte[] password, int blockIdx, byte[] value, INewlandCallback callback);

    /**
     * 此方法用于已加减值模式对块值进行加值
     *
     * @param blockIdx 写入卡块号
     * @param password 卡中块密码
     * @param amount   加值数
     */
    public void incrementOperation(byte[] password, int blockIdx, byte[] amount, INewlandCallback callback);
}
