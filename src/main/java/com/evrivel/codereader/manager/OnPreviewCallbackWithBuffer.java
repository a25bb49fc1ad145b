package com.evrivel.codereader.manager;

import SyreDor.MVIDCodeReaderDefine;

/**
 * 图像回显回调
 */
public interface OnPreviewCallbackWithBuffer
{
	/**
	 * 图像信息回调
	 * @param imageInfo：回调图片对应信息：宽、高、帧号、图片时间信息、图片格式等
	 */
	void onImageInfo(MVIDCodeReaderDefine.MVID_IMAGE_INFO imageInfo);
}
