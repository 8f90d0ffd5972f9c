/*
 * Defines named service-manager kinds as shared constant instances that compare by their type
 * string rather than by identity. A separately constructed instance with the same string is
 * therefore interchangeable with a constant in equals and in hash-based collections.
 */
package com.newland.pospp.openapi.manager;

/**
 * 服务管理器类型
 * 总共有{@link #PRINTER},{@link #SCANNER},{@link #AUTHORIZED},{@link #BASIC}，
 * {@link #TRANSACTION},{@link #CARD_READER},{@link #CASH_DRAWER},{@link #SERIAL_PORT},{@link #MEMBER_FACE_ID}9种服务
 * <p>
 * <ul>
 * <li>{@link #PRINTER} 打印类型</li>
 * <li>{@link #SCANNER} 扫描类型</li>
 * <li>{@link #AUTHORIZED} 授权类型</li>
 * <li>{@link #BASIC} 基础设置类型</li>
 * <li>{@link #MEMBER_FACE_ID} 面容识别类型</li>
 * <li>{@link #TRANSACTION} 交易类型</li>
 * <li>{@link #CARD_READER} 读卡器类型</li>
 * <li>{@link #CASH_DRAWER} 钱箱类型</li>
 * <li>{@link #SERIAL_PORT} 串口类型</li>
 * </ul>
 */
public class ServiceManagerType {

    /**
     * 打印类型
     */
    public static final ServiceManagerType
            PRINTER = new ServiceManagerType("PRINTER");

    /**
     * 扫描类型
     */
    public static final ServiceManagerType
            SCANNER = new ServiceManagerType("SCANNER");

    /**
     * 授权类型
     */
    public static final ServiceManagerType
            AUTHORIZED = new ServiceManagerType("AUTHORIZED");

    /**
     * 基础设置类型
     */
    public static final ServiceManagerType
            BASIC = new ServiceManagerType("BASIC");

    /**
     * 交易类型
     */
    public static final ServiceManagerType TRANSACTION = new ServiceManagerType("TRANSACTION");

    /**
     * 读卡器类型
     */
    public static final ServiceManagerType CARD_READER = new ServiceManagerType("CARD_READER");
    /**
     * 钱箱服务
     */
    public static final ServiceManagerType CASH_DRAWER = new ServiceManagerType("CASH_DRAWER");
    public static final ServiceManagerType SERIAL_PORT = new ServiceManagerType("SERIAL_PORT");
    //面容识别
    public static final ServiceManagerType MEMBER_FACE_ID = new ServiceManagerType("MEMBER_FACE_ID");

    private final String type;

    /**
     * Public, so callers may create new instances. For example, new ServiceManagerType("PRINTER")
     * equals PRINTER and has the same hash code.
     */
    public ServiceManagerType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * 类型名相同且不为null时视为相等
     *
     * @param o 比较对象
     * @return 是否相等
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ServiceManagerType) {
            ServiceManagerType oo = (ServiceManagerType) o;
            // Equality requires the other instance's type to be non-null and the same string as
            // this one's.
            return oo.type != null && oo.type.equals(this.type);
        }
        // Reached only for null or an object that is not a ServiceManagerType, for which
        // Object.equals returns false.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Hashes the type string, or returns 0 when it is null, so equal instances share a hash
        // code.
        return type == null ? 0 : type.hashCode();
    }
}
