package com.newland.pospp.openapi.manager;

public interface INewlandAuthorizedManager extends ServiceManager {
    void getAuthorizationCode(INewlandAuthorizedManagerListener listener);
}
