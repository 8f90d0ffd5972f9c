/*
 * Adapts a remote member face ID service, reached through an IBinder, to callback and boolean
 * methods. Registration by bitmap or camera and member info queries wrap the caller's callback in
 * a listener stub that forwards onSuccess and onError unchanged. A RemoteException raised while
 * making the call reports error 256 to the callback instead. The tag setters return the service's
 * boolean directly and false when the call fails. A null callback makes the asynchronous methods
 * return without contacting the service.
 */
package com.newland.pospp.openapi.manager;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;

import com.newland.pospp.openapi.model.CameraType;
import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.merchant.MemberTagInfo;
import com.newland.pospp.openapi.services.INewlandMemberFaceIDRegisterListener;
import com.newland.pospp.openapi.services.INewlandMemberFaceIDService;
import com.newland.pospp.openapi.services.INewlandMemberFaceIDTagInfoListener;

import java.util.List;

public final class NewlandMemberFaceIDManager extends AbstractServiceManager implements INewlandMemberFaceIDManager {
    public final static String DESCRIPTOR = "com.newland.pospp.openapi.services.INewlandMemberFaceIDService";
    private final INewlandMemberFaceIDService service;

    private NewlandMemberFaceIDManager(IBinder binder) {
        // The binder is converted once here, and every method below calls through the resulting
        // proxy.
        this.service = INewlandMemberFaceIDService.Stub.asInterface(binder);
    }

    public static NewlandMemberFaceIDManager newInstance(IBinder binder) {
        return new NewlandMemberFaceIDManager(binder);
    }

    @Override
    public void preRegisteredMemberByBitmap(Bitmap bitmap, final INewlandMemberFaceIDRegisterCallback callback) {
        // Returning before the remote call means a null callback leaves the service untouched,
        // with no error raised.
        if (callback == null) {
            return;
        }
        try {
            // The listener only relays; the member ID or error is handed to the caller's callback
            // exactly as the service supplies it.
            service.preRegisteredMemberByBitmap(bitmap, new INewlandMemberFaceIDRegisterListener.Stub() {
                @Override
                public void onSuccess(String memberID) {
                    callback.onSuccess(memberID);
                }

                @Override
                public void onError(NewlandError error) {
                    callback.onError(error);
                }
            });
        } catch (RemoteException e) {
            // Only a failure of the call itself lands here and becomes error 256; errors the
            // service reports arrive through the listener's onError instead.
            e.printStackTrace();
            callback.onError(new NewlandError(256));
        }
    }

    @Override
    public void preRegisteredMemberByCamera(CameraType cameraType, final INewlandMemberFaceIDRegisterCallback callback) {
        if (callback == null) {
            return;
        }
        try {
            // Same flow as registration by bitmap, with the camera type passed to the service in
            // place of an image.
            service.preRegisteredMemberByCamera(cameraType, new INewlandMemberFaceIDRegisterListener.Stub() {
                @Override
                public void onSuccess(String memberID) {
                    callback.onSuccess(memberID);
                }

                @Override
                public void onError(NewlandError error) {
                    callback.onError(error);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            callback.onError(new NewlandError(256));
        }
    }

    @Override
    public boolean setMemberTagInfo(String memberID, String tag, String info) {
        try {
            return service.setMemberTagInfo(memberID, tag, info);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean setMemberTagInfos(String memberID, String tag, List<String> infoList) {
        try {
            return service.setMemberTagInfos(memberID, tag, infoList);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void queryMemberInfo(String memberID, String tag, int page, int count, final INewlandMemberFaceIDTagInfoCallback callback) {
        if (callback == null) {
            return;
        }
        try {
            // page and count go to the service unchecked, so any limits on them are left to the
            // service.
            service.queryMemberInfo(memberID, tag, page, count, new INewlandMemberFaceIDTagInfoListener.Stub() {
                @Override
                public void onSuccess(List<MemberTagInfo> memberTagInfos) {
                    callback.onSuccess(memberTagInfos);
                }

                @Override
                public void onError(NewlandError error) {
                    callback.onError(error);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            callback.onError(new NewlandError(256));
        }
    }

    @Override
    public ServiceManagerType type() {
        return ServiceManagerType.MEMBER_FACE_ID;
    }
}
