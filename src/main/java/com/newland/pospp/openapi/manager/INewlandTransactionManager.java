package com.newland.pospp.openapi.manager;

import com.newland.pospp.openapi.model.Payment;
import com.newland.pospp.openapi.model.PaymentType;

import java.util.Calendar;

/**
 * 交易
 *
 */
public interface INewlandTransactionManager extends ServiceManager {
    /**
     * 开始交易
     *
     * @param payment  参数
     * @param listener 交易回调
     */
    void startPayment(Payment payment, INewlandTransactionCallback listener);

    /**
     * 预授权完成
     *
     * @param authCode 授权码
     * @param date     预授权请求时间
     * @param amount   之前刷卡请求金额 --ISO元
     * @param listener 交易回调
     */
    void authComplete(String authCode, java.util.Calendar date, long amount, INewlandTransactionCallback listener);

    /**
     * 撤消预授权
     *
     * @param authCode 授权码
     * @param date     预授权请求时间
     * @param amount   之前刷卡请求金额 --ISO元
     * @param listener 交易回调
     */
    void voidAuthPayment(String authCode, java.util.Calendar date, long amount, INewlandTransactionCallback listener);

    /**
     * 撤消预授权
     *
     * @param paymentId   交易流水号
     * @param authCode    授权码
     * @param date        预授权请求时间
     * @param amount      之前刷卡请求金额 --ISO元
     * @param useSignPad  是否使用内置签名板（只使用于Lakala）
     * @param listener    交易回调
     */
    void voidAuthPayment(String paymentId, String authCode, java.util.Calendar date, long amount, boolean useSignPad, INewlandTransactionCallback listener);

    /**
     * 根据支付标志订单号获取交易详情，将详情显示在屏幕上
     *
     * @param referenceId 支付标识订单号
     * @param listener    交易回调
     */
    void displayPayment(String referenceId, INewlandTransactionCallback listener);

    /**
     * 获取交易详情，将详情显示在屏幕上
     *
     * @param type        支付类型
     * @param referenceId 指定支付通道返回的唯一标识号
     * @param listener    交易回调
     */
    void displayPayment(PaymentType type, String referenceId, INewlandTransactionCallback listener);

    /**
     * 获取交易详情，将详情显示在屏幕上，根据微信,支付宝,UMS,TYFB,ADAPAY, BESTPAY 各自支持的标识符查询
     *
     * @param type        支付类型
     * @param referenceId 微信PaymentId, 支付宝TradeNo, 联动优势OrderId, 天音付宝RechargeId, Adapay paymentId, 翼支付BesPayTranNo
     * @param listener    交易回调
     */
    void displayPaymentByReferenceIdForTarget(PaymentType type, String referenceId, INewlandTransactionCallback listener);

    /**
     * 根据支付标志订单号查询交易详情，以此决定是否补单
     *
     * @param referenceId 支付标识订单号
     * @param listener    交易回调
     */
    void queryPayment(String referenceId, INewlandTransactionCallback listener);

    /**
     * 根据支付类型和流水号查询交易详情(部分接口不需要填type, 例如银新，service, client,and server)
     *
     * @param type        支付类型
     * @param referenceId 指定支付通道返回的唯一标识号
     * @param listener    交易回调
     */
    void queryPayment(PaymentType type, String referenceId, INewlandTransactionCallback listener);

    /**
     * 根据微信,支付宝,UMS,TYFB,ADAPAY, BESTPAY 各自支持的标识符查询交易详情, 以此决定是否补单
     *
     * @param type        支付类型
     * @param referenceId 微信PaymentId, 支付宝TradeNo, 联动优势OrderId, 天音付宝RechargeId, Adapay paymentId, 翼支付BesPayTranNo
     * @param listener    交易回调
     */
    void queryPaymentByReferenceIdForTarget(PaymentType type, String referenceId, INewlandTransactionCallback listener);

    /**
     * 根据支付标识订单号撤销交易
     *
     * @param referenceId 支付标识订单号
     * @param listener    交易回调
     */
    void voidPayment(String referenceId, INewlandTransactionCallback listener);

    /**
     * 撤销交易
     *
     * @param paymentId  交易流水号
     * @param authCode   授权码
     * @param useSignPad 是否使用内置签名板（只使用于Lakala）
     * @param listener   交易回调
     */
    void voidPayment(String paymentId, String authCode, boolean useSignPad, INewlandTransactionCallback listener);

    /**
     * 根据支付标志订单号退款
     *
     * @param type        	支付类型
     * @param referenceId 	原交易返回的唯一标识号
     * @param date        	原交易请求时间
     * @param amount      	退款金额
     * @param listener    	交易回调
     */
    void refundPayment(PaymentType type, String referenceId, java.util.Calendar date, long amount, INewlandTransactionCallback listener);

    /**
     * 根据支付标志订单号退款
     * 
     * @param type       	支付类型
     * @param referenceId 	原交易返回的唯一标识号
     * @param authCode    	原交易请求授权码
     * @param date        	原交易请求时间
     * @param amount      	退款金额
     * @param useSignPad  	是否使用内置签名板（只适用于Lakala）
     * @param listener    	交易回调
     */
    void refundPayment(PaymentType type, String referenceId, String authCode, java.util.Calendar date, long amount, boolean useSignPad, INewlandTransactionCallback listener);

    /**
     * 根据支付标志订单号和金额退款。主要针对: 微信,支付宝,UMS,TYFB,ADAPAY, BESTPAY 各自支持的标识符退款
     *
     * @param type        支付类型
     * @param referenceId 支付标识订单号
     * @param date        退款日期
     * @param listener    交易回调
     */
    void refundPayment(PaymentType type, String referenceId, java.util.Calendar date, INewlandTransactionCallback listener);

    /**
     * 根据支付标志订单号和金额退款。主要针对: 微信,支付宝,UMS,TYFB,ADAPAY, BESTPAY 各自支持的标识符退款
     *
     * @param type        支付类型
     * @param referenceId 支付标识订单号
     * @param authCode    商户请求退款时的流水号
     * @param date        退款日期
     * @param useSignPad  是否使用内置签名板
     * @param listener    交易回调
     */
    void refundPayment(PaymentType type, String referenceId, String authCode, java.util.Calendar date, boolean useSignPad, INewlandTransactionCallback listener);

    /**
     * 结算
     *
     * @param listener 交易回调
     */
    void settlePayment(INewlandTransactionCallback listener);

    /**
     * 签到
     *
     * @param listener 交易回调
     */
    void login(INewlandTransactionCallback listener);

    /**
     * 查询余额
     *
     * @param listener 交易回调
     */
    void balance(INewlandTransactionCallback listener);

    /**
     * 打印上一笔交易
     *
     * @param paymentId 交易流水号
     * @param listener  交易回调
     */
    void reprint(String paymentId, INewlandTransactionCallback listener);
}
