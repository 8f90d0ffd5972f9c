package com.newland.pospp.openapi.services;

import com.newland.pospp.openapi.model.Payment;

/**
 * Scans the payment code of a Payment in the app before the payment is sent.
 */
public interface ICustomScanProcess {
    String doScanPaymentCode(Payment payment);

    boolean isErrorWhenPaymentCodeNull();
}
