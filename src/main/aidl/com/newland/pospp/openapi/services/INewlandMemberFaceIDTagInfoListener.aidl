package com.newland.pospp.openapi.services;

import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.merchant.MemberTagInfo;

interface INewlandMemberFaceIDTagInfoListener {
    void onSuccess(in List<MemberTagInfo> memberTagInfos);
    void onError(in NewlandError error);
}
