package com.newland.pospp.openapi.manager;

import com.newland.pospp.openapi.model.serialport.Config;

/**
 *
 * 串口管理
 *
 */
public interface INewlandSerialPortManager extends ServiceManager {
    /**
     * 打开串口
     *
     * @return true - 打开成功, false - 打开失败
     */
    boolean open();

    /**
     * 关闭串口
     *
     * @return true - 关闭成功, false - 关闭失败
     */
    boolean close();

    /**
     * 发送数据
     *
     * @param sendData 数据
     * @param offset   数据偏移量
     * @param length   需要发送的数据长度
     * @return 实际发送数据的长度, 当值为 {@link ServiceErrorType#SERVICE_ERROR_COMING_ERROR} 时表示当前未打开串口
     */
    int write(byte[] sendData, int offset, int length);

    /**
     * 发送数据
     *
     * @param sendData 数据
     * @param length   需要发送的数据长度
     * @return 实际发送数据的长度, 当值为 {@link ServiceErrorType#SERVICE_ERROR_COMING_ERROR} 时表示当前未打开串口
     */
    int write(byte[] sendData, int length);

    /**
     * 发送数据
     *
     * @param sendData    数据
     * @return 实际发送数据的长度, 当值为 {@link ServiceErrorType#SERVICE_ERROR_COMING_ERROR} 时表示当前未打开串口
     */
    int write(byte[] sendData);

    /**
     * 读取数据
     *
     * @param buffer 用来保存接收的数据的缓冲区
     * @param length 需要读取数据的长度, 实际收到数据的长度小于length时, 会一直阻塞获得这么多的数据才返回
     * @return 读取到数据的长度, 当值为 {@link ServiceErrorType#SERVICE_ERROR_COMING_ERROR} 时表示当前未打开串口
     */
    int read(byte[] buffer, int length);

    /**
     * 读取数据
     *
     * @param buffer 用来保存接收的数据的缓冲区
     * @return 读取到数据的长度, 当值为 {@link ServiceErrorType#SERVICE_ERROR_COMING_ERROR} 时表示当前未打开串口
     */
    int read(byte[] buffer);

    /**
     * 设置串口的配置参数
     *
     * @param config 配置参数
     * @return true - 成功, false - 失败
     */
    boolean setConfig(Config config);
}
