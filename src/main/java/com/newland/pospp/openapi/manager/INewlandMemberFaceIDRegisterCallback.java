package com.newland.pospp.openapi.manager;

public interface INewlandMemberFaceIDRegisterCallback extends ICallback {
    void onSuccess(String memberID);
}
