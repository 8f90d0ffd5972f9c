package com.newland.pospp.openapi.services;

import com.newland.pospp.openapi.model.NewlandError;

interface INewlandMemberFaceIDRegisterListener {
    void onSuccess(String memberID);
    void onError(in NewlandError error);
}
