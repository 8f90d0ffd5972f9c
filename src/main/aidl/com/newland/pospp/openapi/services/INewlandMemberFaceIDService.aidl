package com.newland.pospp.openapi.services;

import android.graphics.Bitmap;
import com.newland.pospp.openapi.model.CameraType;
import com.newland.pospp.openapi.services.INewlandMemberFaceIDRegisterListener;
import com.newland.pospp.openapi.services.INewlandMemberFaceIDTagInfoListener;

interface INewlandMemberFaceIDService {
    void preRegisteredMemberByBitmap(in Bitmap bitmap, INewlandMemberFaceIDRegisterListener listener);
    void preRegisteredMemberByCamera(in CameraType cameraType, INewlandMemberFaceIDRegisterListener listener);
    boolean setMemberTagInfo(String memberID, String tag, String info);
    boolean setMemberTagInfos(String memberID, String tag, in List<String> infoList);
    void queryMemberInfo(String memberID, String tag, int page, int count, INewlandMemberFaceIDTagInfoListener listener);
}
