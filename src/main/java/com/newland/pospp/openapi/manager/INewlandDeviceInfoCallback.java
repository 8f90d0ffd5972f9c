/*
 * Callback for a device info request: onSuccess receives a DeviceInfo, onError a NewlandError.
 */
package com.newland.pospp.openapi.manager;

import com.newland.pospp.openapi.model.DeviceInfo;
import com.newland.pospp.openapi.model.NewlandError;

public interface INewlandDeviceInfoCallback extends ICallback {

    void onSuccess(DeviceInfo realDeviceInfo);

    void onError(NewlandError error);
}
