package com.evrivel.codereader.manager;

import SyreDor.MVIDCodeReaderDefine;

import com.evrivel.codereader.code.CodeInfo;

import java.util.ArrayList;

/**
 * 码信息回调
 */
public interface OnCodeInfoCallback
{
	/**
	 * 码信息回调
	 * @param  codeInfoList : 码信息列表，包含码框、解码信息、解码内容
	 * @param procParam     ：抓拍信息，包含抓到的 相机帧号、抓拍的曝光、增益时间、相机温度等
	 */
	void onCodeInfo(ArrayList<CodeInfo> codeInfoList, MVIDCodeReaderDefine.MVID_PROC_PARAM procParam);
}
