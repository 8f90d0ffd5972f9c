package com.newland.pospp.openapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.newland.pospp.openapi.services.ICustomScanProcess;

public class Payment implements Parcelable {
    private long amount;
    private PaymentType paymentType;
    private String paymentId;
    private String referenceId;
    private String voucherNo;
    private String status;

    public Payment() {
    }

    protected Payment(Parcel in) {
        amount = in.readLong();
        paymentType = in.readParcelable(PaymentType.class.getClassLoader());
        paymentId = in.readString();
        referenceId = in.readString();
        voucherNo = in.readString();
        status = in.readString();
    }

    private transient ICustomScanProcess customScanProcess;

    public ICustomScanProcess getCustomScanProcess() {
        return customScanProcess;
    }

    public Payment setCustomScanProcess(ICustomScanProcess customScanProcess) {
        this.customScanProcess = customScanProcess;
        return this;
    }

    public long getAmount() {
        return amount;
    }

    public Payment setAmount(long amount) {
        this.amount = amount;
        return this;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public Payment setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
        return this;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public Payment setPaymentId(String paymentId) {
        this.paymentId = paymentId;
        return this;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public Payment setReferenceId(String referenceId) {
        this.referenceId = referenceId;
        return this;
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    public Payment setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public Payment setStatus(String status) {
        this.status = status;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(amount);
        dest.writeParcelable(paymentType, flags);
        dest.writeString(paymentId);
        dest.writeString(referenceId);
        dest.writeString(voucherNo);
        dest.writeString(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Payment> CREATOR = new Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel in) {
            return new Payment(in);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };
}
