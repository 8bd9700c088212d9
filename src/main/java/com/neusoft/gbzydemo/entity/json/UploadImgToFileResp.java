package com.neusoft.gbzydemo.entity.json;

/**
 * Answer of uploadImgToFile.do (album upload or delete): only the status.
 */
public class UploadImgToFileResp extends CommonResp {
}
