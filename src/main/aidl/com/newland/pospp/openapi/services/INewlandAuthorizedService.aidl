package com.newland.pospp.openapi.services;

import com.newland.pospp.openapi.services.INewlandAuthorizedServiceListener;

interface INewlandAuthorizedService {
    void getAuthorizationCode(INewlandAuthorizedServiceListener listener);
}
