package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentContext implements Parcelable {
    private Payment payment;
    private String paymentCode;

    public PaymentContext() {
    }

    protected PaymentContext(Parcel in) {
        payment = in.readParcelable(Payment.class.getClassLoader());
        paymentCode = in.readString();
    }

    public PaymentContext(Payment payment) {
        this.payment = payment;
    }

    public Payment getPayment() {
        return payment;
    }

    public PaymentContext setPayment(Payment payment) {
        this.payment = payment;
        return this;
    }

    public String getPaymentCode() {
        return paymentCode;
    }

    public PaymentContext setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(payment, flags);
        dest.writeString(paymentCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaymentContext> CREATOR = new Creator<PaymentContext>() {
        @Override
        public PaymentContext createFromParcel(Parcel in) {
            return new PaymentContext(in);
        }

        @Override
        public PaymentContext[] newArray(int size) {
            return new PaymentContext[size];
        }
    };
}
