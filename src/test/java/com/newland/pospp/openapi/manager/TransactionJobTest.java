/*
 * Runs payment flows through the transaction manager against DeviceService's in-memory ledger. It
 * covers a sale found by reference and voucher, refunds, the running balance, voids, settlement,
 * pre-authorisations completed or voided, and argument checks made before anything reaches the
 * service. pay waits for onSuccess and returns the Payment, refused waits for onError and returns
 * its code, and sale starts a SALE of the given amount.
 */
package com.newland.pospp.openapi.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.newland.pospp.openapi.model.Payment;
import com.newland.pospp.openapi.model.PaymentType;
import com.newland.pospp.openapi.services.ICustomScanProcess;
import com.newland.pospp.openapi.stub.DeviceService;

import org.junit.Before;
import org.junit.Test;

import java.util.Calendar;
import java.util.function.Consumer;

public class TransactionJobTest extends JobTest {
    private INewlandTransactionManager transaction;

    @Before
    public void getManager() {
        transaction = manager(ServiceManagerType.TRANSACTION);
    }

    private Payment pay(Consumer<INewlandTransactionCallback> call) {
        return (Payment) success(INewlandTransactionCallback.class, call)[0];
    }

    private int refused(Consumer<INewlandTransactionCallback> call) {
        return error(INewlandTransactionCallback.class, call).getCode();
    }

    private Payment sale(long amount) {
        return pay(c -> transaction.startPayment(new Payment().setAmount(amount).setPaymentType(PaymentType.SALE), c));
    }

    @Test
    public void saleIsFoundRefundedVoidedAndSettled() {
        Payment sale = sale(1200);
        String ref = sale.getReferenceId();
        String voucher = sale.getVoucherNo();
        assertEquals(1200, sale.getAmount());
        assertEquals(ref, pay(c -> transaction.queryPayment(ref, c)).getReferenceId());
        assertEquals(ref, pay(c -> transaction.queryPayment(PaymentType.SALE, voucher, c)).getReferenceId());
        assertEquals(ref, pay(c -> transaction.queryPaymentByReferenceIdForTarget(PaymentType.SALE, ref, c)).getReferenceId());
        // The payment under ref is a SALE, so a lookup for a REFUND with that reference finds
        // nothing.
        assertEquals(DeviceService.REFUSED, refused(c -> transaction.queryPaymentByReferenceIdForTarget(PaymentType.REFUND, ref, c)));
        assertEquals(ref, pay(c -> transaction.displayPayment(ref, c)).getReferenceId());
        assertEquals(ref, pay(c -> transaction.displayPayment(PaymentType.SALE, voucher, c)).getReferenceId());
        assertEquals(ref, pay(c -> transaction.displayPaymentByReferenceIdForTarget(PaymentType.SALE, ref, c)).getReferenceId());
        pay(c -> transaction.reprint(voucher, c));
        // reprint logs the voucher number, payment type and amount of the payment it finds.
        assertTrue(DeviceService.PRINTED.contains("voucher:" + voucher + " SALE 1200"));

        Calendar now = Calendar.getInstance();
        // Each refund is checked against the sale's own amount, not against what is left, so 200
        // and then 300 are both allowed from the 1200 sale.
        assertEquals(200, pay(c -> transaction.refundPayment(PaymentType.REFUND, ref, now, 200, c)).getAmount());
        assertEquals(300, pay(c -> transaction.refundPayment(PaymentType.REFUND, ref, null, now, 300, false, c)).getAmount());
        Payment second = sale(500);
        // With no amount given, the whole 500 is expected back.
        assertEquals(500, pay(c -> transaction.refundPayment(PaymentType.REFUND, second.getReferenceId(), now, c)).getAmount());
        Payment third = sale(50);
        assertEquals(50, pay(c -> transaction.refundPayment(PaymentType.REFUND, third.getReferenceId(), null, now, true, c)).getAmount());
        // Balance is approved sales minus approved refunds: 1200 + 500 + 50 - (200 + 300 + 500 +
        // 50) = 700.
        assertEquals(700, pay(transaction::balance).getAmount());

        Payment fourth = sale(300);
        Payment fifth = sale(100);
        assertEquals("VOIDED", pay(c -> transaction.voidPayment(fourth.getVoucherNo(), c)).getStatus());
        // A void needs an APPROVED sale. The first void already marked this one VOIDED, so the
        // second is refused.
        assertEquals(DeviceService.REFUSED, refused(c -> transaction.voidPayment(fourth.getVoucherNo(), c)));
        assertEquals("VOIDED", pay(c -> transaction.voidPayment(fifth.getReferenceId(), fifth.getVoucherNo(), true, c)).getStatus());
        assertEquals("LOGGED_IN", pay(transaction::login).getStatus());
        // The voided 300 and 100 are left out of the total, so settlement also gives 700. Settling
        // clears the ledger, so the first sale is no longer found.
        assertEquals(700, pay(transaction::settlePayment).getAmount());
        assertEquals(DeviceService.REFUSED, refused(c -> transaction.queryPayment(ref, c)));
    }

    @Test
    public void preAuthorisationIsCompletedOrVoided() {
        Payment auth = pay(c -> transaction.startPayment(new Payment().setAmount(900).setPaymentType(PaymentType.PRE_AUTH), c));
        Payment other = pay(c -> transaction.startPayment(new Payment().setAmount(400).setPaymentType(PaymentType.PRE_AUTH), c));
        Payment third = pay(c -> transaction.startPayment(new Payment().setAmount(100).setPaymentType(PaymentType.PRE_AUTH), c));
        Calendar now = Calendar.getInstance();
        // 901 is more than the 900 authorised, so completion is refused.
        assertEquals(DeviceService.REFUSED, refused(c -> transaction.authComplete(auth.getPaymentId(), now, 901, c)));
        // Completing stores a new SALE for the completed amount and marks the pre-authorisation
        // COMPLETED.
        Payment completed = pay(c -> transaction.authComplete(auth.getPaymentId(), now, 850, c));
        assertEquals(PaymentType.SALE, completed.getPaymentType());
        assertEquals(850, completed.getAmount());
        // Voiding a pre-authorisation needs its exact amount.
        assertEquals("VOIDED", pay(c -> transaction.voidAuthPayment(other.getPaymentId(), now, 400, c)).getStatus());
        assertEquals("VOIDED", pay(c -> transaction.voidAuthPayment(third.getReferenceId(), third.getPaymentId(), now, 100, false, c)).getStatus());
        // auth is now COMPLETED rather than APPROVED, so it can no longer be voided.
        assertEquals(DeviceService.REFUSED, refused(c -> transaction.voidAuthPayment(auth.getPaymentId(), now, 900, c)));
    }

    @Test
    public void argumentsAndScannedCodeAreCheckedBeforeTheService() {
        Calendar now = Calendar.getInstance();
        // Each entry passes a null or zero argument besides the null callback and is expected to
        // throw IllegalArgumentException at once.
        Runnable[] rejected = {
                () -> transaction.startPayment(null, null),
                () -> transaction.authComplete(null, now, 1, null),
                () -> transaction.authComplete("a", null, 1, null),
                () -> transaction.voidAuthPayment("a", now, 0, null),
                () -> transaction.displayPayment(null, "1", null),
                () -> transaction.queryPayment(PaymentType.SALE, null, null),
                () -> transaction.voidPayment(null, null),
                () -> transaction.refundPayment(null, "1", now, null),
        };
        for (Runnable call : rejected) {
            try {
                call.run();
                fail("accepted");
            } catch (IllegalArgumentException expected) {
            }
        }
        // This is a one-element array so that the anonymous scan process, which can only capture
        // effectively final locals, sees the code set below.
        final String[] scanned = {null};
        ICustomScanProcess scan = new ICustomScanProcess() {
            @Override
            public String doScanPaymentCode(Payment payment) {
                return scanned[0];
            }

            @Override
            public boolean isErrorWhenPaymentCodeNull() {
                return true;
            }
        };
        Payment payment = new Payment().setAmount(100).setPaymentType(PaymentType.SALE).setCustomScanProcess(scan);
        // The scan process returns null and asks for an error on a null code, so this start is
        // refused.
        assertEquals(4874, refused(c -> transaction.startPayment(payment, c)));
        scanned[0] = "6225880000000000";
        // The same Payment object succeeds once the scan returns a code.
        assertEquals(100, pay(c -> transaction.startPayment(payment, c)).getAmount());
        // A Payment with amount 0 and no scan process passes the client checks but is refused by
        // the service, which accepts only amounts above 0.
        assertEquals(DeviceService.REFUSED, refused(c -> transaction.startPayment(new Payment().setAmount(0), c)));
    }
}
