/*
 * Forwards transaction operations to a remote INewlandTransactionService proxy built from an
 * IBinder: payment, pre-authorisation completion and cancellation, display, query, void, refund,
 * sign-in, balance, settlement and reprint. Each operation first checks whichever arguments it
 * requires, throwing IllegalArgumentException before any work is queued. It then hands
 * background() a Task built around the caller's listener, either directly or through another
 * overload. The Task's execute converts arguments where needed, such as a Calendar to epoch
 * milliseconds. It then passes a fresh INewlandTransactionListener.Stub that relays the remote
 * onSuccess or onError to the callback it was given. The only shared state is the service proxy,
 * assigned once in the constructor; startPayment alone may also report an error itself without
 * contacting the service.
 */
package com.newland.pospp.openapi.manager;

import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.Payment;
import com.newland.pospp.openapi.model.PaymentContext;
import com.newland.pospp.openapi.model.PaymentType;
import com.newland.pospp.openapi.services.ICustomScanProcess;
import com.newland.pospp.openapi.services.INewlandTransactionListener;
import com.newland.pospp.openapi.services.INewlandTransactionService;

import java.util.Calendar;

/**
 * 交易服务管理器，在后台任务中将交易请求转发给远程交易服务
 */
 final class NewlandTransactionManager extends AbstractServiceManager implements INewlandTransactionManager {
    /**
     * Fully qualified name of the INewlandTransactionService AIDL interface, exposed as a public
     * constant.
     */
    public static final String DESCRIPTOR = "com.newland.pospp.openapi.services.INewlandTransactionService";

    /**
     * Assigned once in the constructor and then shared by every Task this manager submits. Each
     * Task calls exactly one of its methods, or none when startPayment stops at the scan check.
     */
    private INewlandTransactionService service;

    /**
     * Private so instances come only from newInstance. Stub.asInterface returns the local
     * implementation when the binder lives in this process, a proxy otherwise, and null for a null
     * binder.
     */
    private NewlandTransactionManager(IBinder binder) {
        super();
        service = INewlandTransactionService.Stub.asInterface(binder);
    }

    /**
     * Package-private factory; callers receive the object typed as INewlandTransactionManager, so
     * only the interface methods are reachable through it.
     */
    static INewlandTransactionManager newInstance(IBinder binder) {
        return new NewlandTransactionManager(binder);
    }


    // ----------------------------------- 交易开始------------------------------------------//

    /**
     * 启动一笔交易
     *
     * @param payment  交易，不能为null
     * @param listener 监听器, 回调必收
     * <p>
     * 自定义扫码结果为空且要求报错时，回调错误码4874
     * @see ICustomScanProcess
     * @see Payment
     */
    @Override
    public void startPayment(final Payment payment, INewlandTransactionCallback listener) {
        //参数校验
        if (payment == null) {
            // Checked before the Task is created, so a null payment throws in the calling method
            // and the listener never receives a callback.
            throw new IllegalArgumentException("payment can't null");
        }

        //处理任务
        background(new Task<INewlandTransactionCallback>(listener) {
            // The PaymentContext is built from the payment first, so the scanned code can be
            // attached to it before it is sent to the service.
            @Override
            void execute(final INewlandTransactionCallback callback) throws RemoteException {
                //生成提交参数
                final PaymentContext paymentContext = new PaymentContext(payment);
                //处理扫码
                ICustomScanProcess customScanProcess = payment.getCustomScanProcess();
                // Without a custom scan process, the context is sent exactly as built, with no
                // payment code set here.
                if (customScanProcess != null) {
                    // The code comes from the Payment's own ICustomScanProcess and may be null or
                    // empty; both cases are handled below.
                    String paymentCode = customScanProcess.doScanPaymentCode(payment);
                    // TextUtils.isEmpty treats both null and "" as empty. A null code with
                    // isErrorWhenPaymentCodeNull() true ends here with error 4874. The same null
                    // code with the flag false falls through and is set on the context as null.
                    if (customScanProcess.isErrorWhenPaymentCodeNull() && TextUtils.isEmpty(paymentCode)) {
                        callback.onError(new NewlandError(4874));
                        // Returning skips service.startPayment entirely, so the callback receives
                        // only this locally created error and the remote service is never
                        // contacted.
                        return;
                    }
                    // Reached with a non-empty code, or with an empty one when the scan process
                    // does not demand an error.
                    paymentContext.setPaymentCode(paymentCode);
                }
                // The anonymous Stub is a binder object that the remote side calls back. It keeps
                // a reference to callback so the result reaches the listener wrapped by this Task.
                service.startPayment(paymentContext, new INewlandTransactionListener.Stub() {

                    @Override
                    public void onSuccess(Payment payment) {
                        callback.onSuccess(payment);
                    }

                    @Override
                    public void onError(NewlandError error) {
                        // Remote errors, like the local 4874 error above, reach the caller only
                        // through callback.onError.
                        callback.onError(error);
                    }
                });

            }
        });
    }


    /**
     * 预授权完成<br>
     *
     * @param approvalCode 授权码
     * @param date         交易日期
     * @param amount       交易金额(不带小数点单位分)
     * @param listener     监听器, 回调必收
     */
    @Override
    public void authComplete(final String approvalCode, final Calendar date,
                             final long amount, final INewlandTransactionCallback listener) {
        //参数校验
        if (approvalCode == null) {
            // These checks all run before any Task exists. approvalCode may still be empty, since
            // only null is rejected.
            throw new IllegalArgumentException("approvalCode can't null");
        }
        if (date == null) {
            throw new IllegalArgumentException("date can't null");
        }
        // The amount is in fen, so 12.34 is passed as 1234. Zero and negative values are rejected
        // here rather than by the service.
        if (amount <= 0) {
            throw new IllegalArgumentException("amount must > 0");
        }
        //处理任务
        background(new Task<INewlandTransactionCallback>(listener) {
            @Override
            void execute(INewlandTransactionCallback callback) throws RemoteException {
                // The Calendar is reduced to epoch milliseconds through getTimeInMillis, so only
                // the instant is sent, not its time zone. The remote call receives the same amount
                // in fen that was validated above.
                service.authComplete(approvalCode, date.getTimeInMillis(), amount, new INewlandTransactionListener.Stub() {
                    @Override
                    public void onSuccess(Payment payment) {
                        callback.onSuccess(payment);
                    }

                    @Override
                    public void onError(NewlandError error) {
                        callback.onError(error);
                    }
                });

            }
        });

    }

    /**
     * 取消预授权<br>
     * <p>
     * 预授权撤销
     *
     * @param approvalCode 授权码
     * @param date         交易时间
     * @param amount       交易金额(不带小数点单位分)
     * @param listener     监听器, 回调必收
     */
    @Override
    public void voidAuthPayment(final String approvalCode, final Calendar date,
                                final long amount, final INewlandTransactionCallback listener) {
        //参数校验
        if (approvalCode == null) {
            throw new IllegalArgumentException("approvalCode can't null");
        }
        if (date == null) {
            throw new IllegalArgumentException("date can't null");
        }
        if (amount <= 0) {
            throw new IllegalArgumentException("amount must > 0");
        }
        //处理任务
        background(new Task<INewlandTransactionCallback>(listener) {
            @Override
            void execute(INewlandTransactionCallback callback) throws RemoteException {
                // Same conversion as authComplete, but sent to voidPreAuthPayment, which carries
                // no reference id and no administrator check.
                service.voidPreAuthPayment(approvalCode, date.getTimeInMillis(), amount, new INewlandTransactionListener.Stub() {
                    @Override
                    public void onSuccess(Payment payment) {
                        callback.onSuccess(payment);
                    }

                    @Override
                    public void onError(NewlandError error) {
                        callback.onError(error);
                    }
                });

            }
        });
    }

    /**
     * 取消预授权<br>
     * <p>
     * 预授权撤销
     *
     * @param referenceId    系统参考号
     * @param approvalCode   授权码
     * @param date           交易时间
     * @param amount         交易金额(不带小数点单位分)
     * @param isOpenAdminVerify  是否校验管理员密码
     * @param listener     监听器, 回调必收
     */
    @Override
    public void voidAuthPayment(final String referenceId,final String approvalCode, final Calendar date,
                                final long amount, final boolean isOpenAdminVerify, final INewlandTransactionCallback listener) {
        //参数校验
        if (approvalCode == null) {
            // referenceId is not validated, so a null value is forwarded unchanged to the remote
            // call. Only approvalCode, date and amount are required.
            throw new IllegalArgumentException("approvalCode can't null");
        }
        if (date == null) {
            throw new IllegalArgumentException("date can't null");
        }
        if (amount <= 0) {
            throw new IllegalArgumentException("amount must > 0");
        }
        //处理任务
        background(new Task<INewlandTransactionCallback>(listener) {
            @Override
            void execute(INewlandTransactionCallback callback) throws RemoteException {
                // isOpenAdminVerify is passed straight through to voidPreAuthPaymentForVerify, the
                // cancellation call that also takes the reference id.
                service.voidPreAuthPaymentForVerify(referenceId,approvalCode, date.getTimeInMillis(), amount,isOpenAdminVerify, new INewlandTransactionListener.Stub() {
                    @Override
                    public void onSuccess(Payment payment) {
                        callback.onSuccess(payment);
                    }

                    @Override
                    public void onError(NewlandError error) {
                        callback.onError(error);
                    }
                });

            }
        });
    }


    /**
     * 根据交易参考号展示交易<br>
     *
     * @param referenceId 交易参考号
     * @param listener   监听器, 回调必收
     */
    @Override
    public void displayPayment(String referenceId, INewlandTransactionCallback listener) {
        //参数校验
        if (referenceId == null) {
            // Only referenceId is required; an empty string passes this check.
            throw new IllegalArgumentException("referenceId can't null");
        }
        //处理任务
        background(new Task<INewlandTransactionCallback>(listener) {
            @Override
            void execute(final INewlandTransactionCallback callback) throws RemoteException {
                service.displayPaymentByReferenceId(referenceId, new INewlandTransactionListener.Stub() {
                    @Override
                    public void onSuccess(Payment payment) {
                        callback.onSuccess(payment);
                    }

                    @Override
                    public void onError(NewlandError error) {
                        callback.onError(error);
                    }
                });

            }
        });
    }


    /**
     * 根据交易类型和凭证号展示交易<br>
     *
     * @param paymentType 交易类型
     * @param voucherNo   凭证号
     * @param listener    监听器, 回调必收
     */
    @Override
    public void displayPayment(final PaymentType paymentType, final String voucherNo,
                               INewlandTransactionCallback listener) {
        //参数校验
        if (paymentType == null) {
            // Both type and voucher number are required here, unlike the reference-id lookups with
            // a target type, which accept a null paymentType.
            throw new IllegalArgumentException("type can't null");
        }
        if (voucherNo == null) {
            throw new IllegalArgumentException("voucherNo can't null");
        }
        //处理任务
        background(new Task<INewlandTransactionCallback>(listener) {
            @Override
            void execute(final INewlandTransactionCallback callback) throws RemoteException {
                service.displayPayment(paymentType, voucherNo, new INewlandTransactionListener.Stub() {
                    @Override
                    public void onSuccess(Payment payment) {
                        callback.onSuccess(payment);
                    }

                    @Override
                    public void onError(NewlandError error) {
                        callback.onError(error);
                    }
                });

            }
        });
    }

    /**
     * 根据交易类型和参考号展示交易<br>
     *
     * @param paymentType 交易类型
     * @param referenceId 参考号
     * @param listener    监听器, 回调必收
     */
    @Override
    public void displayPaymentByReferenceIdForTarget(final PaymentType paymentType, final String referenceId,
                               INewlandTransactionCallback listener) {
        //参数校验
        if (referenceId == null) {
            // Only referenceId is checked; a null paymentType is forwarded to
            // displayPaymentByReferenceIdForTarget unchanged.
            throw new IllegalArgumentException("referenceId can't null");
        }
        //处理任务
        background(new Task<INewlandTransactionCallback>(listener) {
            @Override
            void execute(final INewlandTransactionCallback callback) throws RemoteException {
                service.displayPaymentByReferenceIdForTarget(paymentType, referenceId, new INewlandTransactionListener.Stub() {
                    @Override
                    public void onSuccess(Payment payment) {
                        callback.onSuccess(payment);
                    }

                    @Override
                    public void onError(NewlandError error) {
                        callback.onError(error);
                    }
                });

            }
        });
    }

    /**
     * 根据交易类型和凭证号查询<br>
     *
     * @param paymentType 交易类型
     * @param voucherNo   凭证号
     * @param listener    监听器, 回调必收
     */
    @Override
    public void queryPayment(final PaymentType paymentType, final String voucherNo,
                             final INewlandTransactionCallback listener) {
        //参数校验
        if (paymentType == null) {
            throw new IllegalArgumentException("type can't null");
        }
        if (voucherNo == null) {
            throw new IllegalArgumentException("voucherNo can't null");
        }
        //处理任务
        background(new Task<INewlandTransactionCallback>(listener) {
            @Override
            void execute(INewlandTransactionCallback callback) throws RemoteException {
                service.queryPayment(paymentType, voucherNo, new INewlandTransactionListener.Stub() {
                    @Override
                    public void onSuccess(Payment payment) {
                        callback.onSuccess(payment);
                    }

                    @Override
                    public void onError(NewlandError error) {
                        callback.onError(error);
                    }
                });

            }
        });

    }

    /**
     * 根据交易参考号查询交易<br>
     *
     * @param referenceId 交易参考号
     * @param listener    监听器, 回调必收
     */
    @Override
    public void queryPayment(final String referenceId, final INewlandTransactionCallback listener) {
        //参数校验
        if (referenceId == null) {
            throw new IllegalArgumentException("referenceId can't null");
        }
        //处理任务
        background(new Task<INewlandTransactionCallback>(listener) {
            @Override
            void execute(INewlandTransactionCallback callback) throws RemoteException {
                // Looks up by reference id alone, using queryPaymentByReferenceId rather than a
                // type-plus-id query.
                service.queryPaymentByReferenceId(referenceId, new INewlandTransactionListener.Stub() {
                    @Override
                    public void onSuccess(Payment payment) {
                        callback.onSuccess(payment);
                    }

                    @Override
                    public void onError(NewlandError error) {
                        callback.onError(error);
                    }
                });

            }
        });

    }

    /**
     * 根据交易类型和交易参考号查询交易<br>
     *
     * @param paymentType 交易类型
     * @param referenceId 交易参考号
     * @param listener    监听器, 回调必收
     */
    @Override
    public void queryPaymentByReferenceIdForTarget(final PaymentType paymentType,final String referenceId,
                                                   final INewlandTransactionCallback listener) {
        //参数校验
        if (referenceId == null) {
            // As with displayPaymentByReferenceIdForTarget, paymentType may be null; only
            // referenceId is required.
            throw new IllegalArgumentException("referenceId can't null");
        }
        //处理任务
        background(new Task<INewlandTransactionCallback>(listener) {
            @Override
            void execute(INewlandTransactionCallback callback) throws RemoteException {
                service.queryPaymentByReferenceIdForTarget(paymentType,referenceId, new INewlandTransactionListener.Stub() {
                    @Override
                    public void onSuccess(Payment payment) {
                        callback.onSuccess(payment);
                    }

                    @Override
                    public void onError(NewlandError error) {
                        callback.onError(error);
                    }
                });

            }
        });

    }

    /**
     * 根据交易凭证号作废<br>
     *
     * @param voucherNo 交易凭证号
     * @param listener  监听器, 回调必收
     */
    @Override
    public void voidPayment(final String voucherNo, final INewlandTransactionCallback listener) {
        //参数校验
        if (voucherNo == null) {
            // In this overload the voucher number alone identifies the transaction, and no
            // administrator-password flag is sent.
            throw new IllegalArgumentException("voucherNo can't null");
        }
        //处理任务
        background(new Task<INewlandTransactionCallback>(listener) {
            @Override
            void execute(INewlandTransactionCallback callback) throws RemoteException {
                service.voidPayment(voucherNo, new INewlandTransactionListener.Stub() {
                    @Override
                    public void onSuccess(Payment payment) {
                        callback.onSuccess(payment);
                    }

                    @Override
                    public void onError(NewlandError error) {
                        callback.onError(error);
                    }
                });

            }
        });

    }

    /**
     * 根据交易凭证号作废<br>
     *
     * @param voucherNo 交易凭证号
     * @param referenceId 参考号
     * @param isOpenAdminVerify 是否校验管理员密码
     * @param listener  监听器, 回调必收
     */
    @Override
    public void voidPayment(final String referenceId,final String voucherNo,
                            final boolean isOpenAdminVerify, final INewlandTransactionCallback listener) {
        //参数校验
        if (voucherNo == null) {
            // referenceId is not checked and may be null; voucherNo is the one required
            // identifier.
            throw new IllegalArgumentException("voucherNo can't null");
        }
        //处理任务
        background(new Task<INewlandTransactionCallback>(listener) {
            @Override
            void execute(INewlandTransactionCallback callback) throws RemoteException {
                // Sent to voidPaymentForVerify rather than voidPayment, carrying the reference id
                // and the administrator-verification flag as given.
                service.voidPaymentForVerify(referenceId,voucherNo,isOpenAdminVerify, new INewlandTransactionListener.Stub() {
                    @Override
                    public void onSuccess(Payment payment) {
                        callback.onSuccess(payment);
                    }

                    @Override
                    public void onError(NewlandError error) {
                        callback.onError(error);
                    }
                });

            }
        });

    }

    /**
     * 根据原交易信息退货<br>
     *
     * @param paymentType 退货类型
     * @param referenceId 交易参考号
     * @param refNo 原交易号
     * @param date    交易日期(transDate)，为null时传0
     * @param amount  退货金额(amount)
     * @param isOpenAdminVerify 是否检验系统管理员密码
     * @param listener 监听器, 回调必收
     */
    @Override
    public void refundPayment(final PaymentType paymentType, final String referenceId,
                              final String refNo, final Calendar date,
                              final long amount, final boolean isOpenAdminVerify, final INewlandTransactionCallback listener) {
        //参数校验
        if (paymentType == null) {
            // Only paymentType is required. referenceId, refNo and date may be null, and amount is
            // not range-checked, so the -1 from the shorter overload gets through.
            throw new IllegalArgumentException("paymentType can't null");
        }
        //处理任务
        background(new Task<INewlandTransactionCallback>(listener) {
            @Override
            void execute(INewlandTransactionCallback callback) throws RemoteException {
                // A null date is encoded as 0L instead of a timestamp. For example,
                // refundPayment(type, ref, no, null, 500, false, l) sends date 0 and amount 500 to
                // refundPaymentForVerify.
                service.refundPaymentForVerify(paymentType, referenceId, refNo, date == null ? 0L : date.getTimeInMillis(), amount,isOpenAdminVerify, new INewlandTransactionListener.Stub() {
                    @Override
                    public void onSuccess(Payment payment) {
                        callback.onSuccess(payment);
                    }

                    @Override
                    public void onError(NewlandError error) {
                        callback.onError(error);
                    }
                });

            }
        });
    }

    /**
     * 根据原交易信息退货<br>
     *
     * @param paymentType 退货类型
     * @param referenceId 交易参考号
     * @param refNo 原交易号
     * @param date    交易日期(transDate)
     * @param isOpenAdminVerify 是否检验系统管理员密码
     * @param listener 监听器, 回调必收
     *
     *                 退款金额传-1
     */
    @Override
    public void refundPayment(final PaymentType paymentType, final String referenceId,
                              final String refNo, final Calendar date, final boolean isOpenAdminVerify, final INewlandTransactionCallback listener) {
        // Delegates with amount -1L. The full overload never validates amount, so -1 reaches the
        // remote refund call unchanged, while paymentType is still checked there.
        refundPayment(paymentType, referenceId,refNo, date, -1L,isOpenAdminVerify, listener);
    }

    /**
     * 根据原交易号退货<br>
     *
     * @param paymentType 退货类型
     * @param refNo      原交易号
     * @param date       交易日期(transDate)，为null时传0
     * @param amount  退货金额(amount)
     * @param listener 监听器, 回调必收
     */
    @Override
    public void refundPayment(final PaymentType paymentType, final String refNo,
                              final Calendar date,
                              final long amount, final INewlandTransactionCallback listener) {
        //参数校验
        if (paymentType == null) {
            // paymentType is the only required argument; refNo may be null, and amount is
            // forwarded without a range check.
            throw new IllegalArgumentException("paymentType can't null");
        }
        //处理任务
        background(new Task<INewlandTransactionCallback>(listener) {
            @Override
            void execute(INewlandTransactionCallback callback) throws RemoteException {
                // Same null-date rule as the reference-id refund: null becomes 0L. This variant
                // calls refundPayment with no reference id and no administrator flag.
                service.refundPayment(paymentType, refNo, date == null ? 0L : date.getTimeInMillis(), amount, new INewlandTransactionListener.Stub() {
                    @Override
                    public void onSuccess(Payment payment) {
                        callback.onSuccess(payment);
                    }

                    @Override
                    public void onError(NewlandError error) {
                        callback.onError(error);
                    }
                });

            }
        });
    }


    /**
     * 根据原交易号退货<br>
     * <p>
     * 退款金额传-1
     *
     * @param paymentType 退货类型
     * @param refNo      原交易号
     * @param date       交易日期(transDate)
     * @param listener 监听器, 回调必收
     */
    @Override
    public void refundPayment(final PaymentType paymentType, final String refNo,
                              final Calendar date, final INewlandTransactionCallback listener) {
        // Passes -1L as the amount to the four-argument overload, which forwards it unchanged to
        // service.refundPayment after checking paymentType.
        refundPayment(paymentType,refNo, date, -1L, listener);
    }


    /**
     * 签到<br>
     *
     * @param listener 监听器, 回调必收
     */
    @Override
    public void login(final INewlandTransactionCallback listener) {
        //处理任务
        background(new Task<INewlandTransactionCallback>(listener) {
            @Override
            void execute(INewlandTransactionCallback callback) throws RemoteException {
                // There are no arguments to validate. The result comes back through the same
                // success and error relay as every other operation.
                service.login(new INewlandTransactionListener.Stub() {
                    @Override
                    public void onSuccess(Payment payment) {
                        callback.onSuccess(payment);
                    }

                    @Override
                    public void onError(NewlandError error) {
                        callback.onError(error);
                    }
                });

            }
        });

    }

    /**
     * 余额查询<br>
     *
     * @param listener 监听器, 回调必收
     */
    @Override
    public void balance(final INewlandTransactionCallback listener) {
        //处理任务
        background(new Task<INewlandTransactionCallback>(listener) {
            @Override
            void execute(INewlandTransactionCallback callback) throws RemoteException {
                service.balance(new INewlandTransactionListener.Stub() {
                    @Override
                    public void onSuccess(Payment payment) {
                        callback.onSuccess(payment);
                    }

                    @Override
                    public void onError(NewlandError error) {
                        callback.onError(error);
                    }
                });

            }
        });
    }


    /**
     * 结算<br>
     *
     * @param listener 监听器, 回调必收
     */
    @Override
    public void settlePayment(final INewlandTransactionCallback listener) {
        //处理任务
        background(new Task<INewlandTransactionCallback>(listener) {
            @Override
            void execute(INewlandTransactionCallback callback) throws RemoteException {
                service.settlePayment(new INewlandTransactionListener.Stub() {
                    @Override
                    public void onSuccess(Payment payment) {
                        callback.onSuccess(payment);
                    }

                    @Override
                    public void onError(NewlandError error) {
                        callback.onError(error);
                    }
                });

            }
        });
    }


    /**
     * 重打印<br>
     *
     * @param voucherNo 交易凭证号
     * @param listener 监听器, 回调必收
     */
    @Override
    public void reprint(final String voucherNo, final INewlandTransactionCallback listener) {
        //处理任务
        background(new Task<INewlandTransactionCallback>(listener) {
            @Override
            void execute(INewlandTransactionCallback callback) throws RemoteException {
                // voucherNo is not null-checked here, unlike voidPayment, so a null voucher number
                // is forwarded to service.reprint unchanged.
                service.reprint(voucherNo , new INewlandTransactionListener.Stub() {
                    @Override
                    public void onSuccess(Payment payment) {
                        callback.onSuccess(payment);
                    }

                    @Override
                    public void onError(NewlandError error) {
                        callback.onError(error);
                    }
                });

            }
        });
    }


    @Override
    public ServiceManagerType type() {
        // Returns the shared TRANSACTION constant. ServiceManagerType compares by its type string,
        // so any instance built with "TRANSACTION" also matches it.
        return ServiceManagerType.TRANSACTION;
    }
}
