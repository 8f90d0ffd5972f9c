/*
 * Face-based member registration and lookup. Pre-registration takes a face either from a chosen
 * camera or from a supplied Bitmap and reports the result through a register callback.
 * queryMemberInfo pages through member records by ID and tag key and returns results through a
 * callback. The two tag setters store either one value or a list of values under a key, and both
 * answer synchronously with a boolean.
 */
package com.newland.pospp.openapi.manager;

import android.graphics.Bitmap;

import com.newland.pospp.openapi.model.CameraType;

import java.util.List;

public interface INewlandMemberFaceIDManager extends ServiceManager{


    /**
     * 使用摄像头+回调的方式进行人脸预注册
     *
     * @param type     摄像头类型(正/反)
     * @param callback 预注册结果回调
     */
    void preRegisteredMemberByCamera(CameraType type,INewlandMemberFaceIDRegisterCallback callback);

    /**
     * 使用图片进行人脸预注册
     *
     * @param bitmap   人脸图片
     * @param callback 预注册结果回调
     */
    void preRegisteredMemberByBitmap(Bitmap bitmap, INewlandMemberFaceIDRegisterCallback callback);

    /**
     * 设置员工的tag信息
     *
     * @param memberID 员工ID
     * @param tagKey   tag
     * @param tagVal   value
     * @return true 成功
     * */
    boolean setMemberTagInfo(String memberID, String tagKey, String tagVal);


    /**批量设置tag对
     * @param memberID  员工ID
     * @param tagKey   tag
     * @param tagVal   value列表
     * @return true 成功
     */
    boolean setMemberTagInfos(String memberID,String tagKey,List<String> tagVal);


    /**
     * 查询人员信息
     *
     * @param mId        员工ID
     * @param tagKey     用于查询的tag
     * @param pageNumber 页码
     * @param pageSize   每页数量
     * @param callback   查询结果回调
     */
    void queryMemberInfo(String mId, String tagKey, final int pageNumber, final int pageSize, INewlandMemberFaceIDTagInfoCallback callback);




}
