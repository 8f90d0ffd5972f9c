package com.newland.pospp.openapi.manager;

/**
 * 该管理器是用于打开钱箱。
 *
 */
public interface INewlandCashDrawerManager extends ServiceManager {
    /**
     * 打开钱箱。
     *
     * @param callback           打开钱箱结果回调
     */
    public void openDrawer(INewlandOpenDrawerCallback callback);

    /**
     * 打开钱箱。
     *
     * @param duration 钱箱打开的时间
     * @param callback               打开钱箱结果回调
     */
    public void openDrawer(long duration, INewlandOpenDrawerCallback callback);

    /**
     * 打开对应号的钱箱(对支持多钱箱的机型)
     *
     * @param duration 钱箱打开的时间
     * @param callback 打开钱箱结果回调
     * @param id       钱箱号
     */
    public void openDrawer(int id, long duration, INewlandOpenDrawerCallback callback);
}
