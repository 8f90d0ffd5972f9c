/*
 * Shared constants: the API and SDK version strings, the Intent extra keys that carry them when
 * binding services, and a transaction data limit of 256 * 1024 = 262144 bytes.
 */
package com.newland.pospp.openapi;

public interface Constants {

    /**
     * API接口版本号
     */
    String API_VERSION     = "1.1.8";
    /**
     * SDK版本号
     */
    String SDK_VERSION     = "1.1.10";
    /**
     * Intent中存放的API版本号Key
     */
    String EXTRA_KEY_API_VERSION = "API_VERSION";
    /**
     * Intent中存放的SDK版本号Key
     */
    String EXTRA_KEY_SDK_VERSION = "SDK_VERSION";

    /**
     * 允许交易传递的数据的最大长度，单位：byte。
     */
    int MAX_DATA_SIZE = 256 * 1024;
}
