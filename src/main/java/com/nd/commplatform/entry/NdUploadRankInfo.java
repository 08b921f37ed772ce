package com.nd.commplatform.entry;

/**
 * 上传排行榜数据
 */
public class NdUploadRankInfo {

}
