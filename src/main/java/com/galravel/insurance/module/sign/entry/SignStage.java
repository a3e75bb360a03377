package com.galravel.insurance.module.sign.entry;

/**
 * 签约流程的各个阶段
 */
public enum SignStage {
    /**
     * The order of declaration gives the ordinal order, so inserting a stage in the middle shifts
     * every stage after it.
     */
    IDENTIFY,   //身份判断
    IMGUPLOAD, // 图片上传
    FACEDEAL,   //人脸相关
    FILLININFO,   //等待录单
    EXAMINATION,    //等待审核
    CERTIFICATION,  //信息认证
    SUCCESS, //完成
    FAILURE;  //失败
}
