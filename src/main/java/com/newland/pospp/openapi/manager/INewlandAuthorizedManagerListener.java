/*
 * Callback for authorization requests: onSuccess receives a sign string, onError a NewlandError.
 */
package com.newland.pospp.openapi.manager;

import com.newland.pospp.openapi.model.NewlandError;

public interface INewlandAuthorizedManagerListener extends ICallback {

    void onSuccess(String sign);

    void onError(NewlandError error);
}
