package com.newland.pospp.openapi.services;

import com.newland.pospp.openapi.model.PaymentContext;
import com.newland.pospp.openapi.model.PaymentType;
import com.newland.pospp.openapi.services.INewlandTransactionListener;

interface INewlandTransactionService {
    void startPayment(in PaymentContext context, INewlandTransactionListener listener);
    void authComplete(String approvalCode, long date, long amount, INewlandTransactionListener listener);
    void voidPreAuthPayment(String approvalCode, long date, long amount, INewlandTransactionListener listener);
    void voidPreAuthPaymentForVerify(String referenceId, String approvalCode, long date, long amount, boolean isOpenAdminVerify, INewlandTransactionListener listener);
    void displayPaymentByReferenceId(String referenceId, INewlandTransactionListener listener);
    void displayPayment(in PaymentType paymentType, String voucherNo, INewlandTransactionListener listener);
    void displayPaymentByReferenceIdForTarget(in PaymentType paymentType, String referenceId, INewlandTransactionListener listener);
    void queryPayment(in PaymentType paymentType, String voucherNo, INewlandTransactionListener listener);
    void queryPaymentByReferenceId(String referenceId, INewlandTransactionListener listener);
    void queryPaymentByReferenceIdForTarget(in PaymentType paymentType, String referenceId, INewlandTransactionListener listener);
    void voidPayment(String voucherNo, INewlandTransactionListener listener);
    void voidPaymentForVerify(String referenceId, String voucherNo, boolean isOpenAdminVerify, INewlandTransactionListener listener);
    void refundPaymentForVerify(in PaymentType paymentType, String referenceId, String refNo, long date, long amount, boolean isOpenAdminVerify, INewlandTransactionListener listener);
    void refundPayment(in PaymentType paymentType, String refNo, long date, long amount, INewlandTransactionListener listener);
    void login(INewlandTransactionListener listener);
    void balance(INewlandTransactionListener listener);
    void settlePayment(INewlandTransactionListener listener);
    void reprint(String voucherNo, INewlandTransactionListener listener);
}
