package com.newland.pospp.openapi.services;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.Payment;

interface INewlandTransactionListener {
    void onSuccess(in Payment payment);
    void onError(in NewlandError error);
}
