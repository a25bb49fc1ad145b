/*
 * Drives a barcode-reading camera through the native SDK handle and draws its frames in an OpenGL
 * view. openCamera sets up USB memory, then creates the handle, binds the first enumerated device,
 * starts grabbing and starts a ReadImageThread that delivers images and decode results. Callbacks,
 * code ability and code-box style are kept in fields, so they can be set before or after opening
 * and are passed to the thread or renderer once those exist. setPreview only works after
 * openCamera, and only once until closeCamera resets the flags. Parameter getters and setters need
 * a live handle and turn any nonzero native return into a CameraException.
 */
package com.evrivel.codereader.manager;

import SyreDor.MVIDCodeReader;
import SyreDor.MVIDCodeReaderDefine;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.evrivel.codereader.parameter.CameraException;
import com.evrivel.codereader.parameter.CameraFloatValue;
import com.evrivel.codereader.parameter.CodeAbility;
import com.evrivel.codereader.parameter.ExposureMode;
import com.evrivel.codereader.parameter.GainMode;
import com.android.openglall.type.GLPixelFormat;
import com.evrivel.codereader.render.GLFrameRenderer;
import com.evrivel.codereader.utils.UsbUtils;

import java.util.ArrayList;

/**
 * 实现了MVID相机的部分功能，给用户做二次开发
 */
public class MVIDCodeReaderManager implements IMVIDCodeReaderManager
{
	private final static String strFileName    = "[LIB_INFO]FileName: MVIDCodeReaderManager.class";
	private final static String strVersion     = "[LIB_INFO]Version: 1.0.0.4";
	private final static String strDescription = "[LIB_INFO]Description: Baseline Build20200623";

	/**
	 * Null while closed; every parameter getter and setter checks it first and throws a call-order
	 * error, and each failure path in startCameraEngine destroys and nulls it again.
	 */
	private MVIDCodeReaderDefine.Handle    handle;      //句柄
	/**
	 * Filled by enumeration during open; only entry 0 is ever bound.
	 */
	private ArrayList<MVIDCodeReaderDefine.MVID_CAMERA_INFO> cameraInfos; //存储已连接上的相机信息的链表（信息结构体包含型号、生成商、序列号等信息）
	/**
	 * Exists only between a successful open and closeCamera, so each setter checks it for null
	 * before forwarding a value.
	 */
	private ReadImageThread                readImageThread; //读图处理线程
	/**
	 * Both callbacks are kept here so that one set before openCamera is handed to the thread when
	 * it is created.
	 */
	private OnCodeInfoCallback             onCodeInfoCallBack; //码信息回调函数
	private OnPreviewCallbackWithBuffer    onPreviewCallBackWithBuffer; //图像回显回调函数
	/**
	 * Assigned only inside the layout callback, so it stays null until the view's first layout;
	 * the style setters therefore also keep their values in fields.
	 */
	private GLFrameRenderer                codeFrameRenderer;   //图像渲染器
	private FrameLayout                    codeCameraPreview;   //预览视图
	/**
	 * Either the caller's own view or one created inside codeCameraPreview.
	 */
	private GLSurfaceView                  codeGLSurfaceView;

	/**
	 * Guards against a second open; set only after every open step succeeds.
	 */
	private boolean isOpenCamera; //是否打开相机
	/**
	 * Blocks a second setPreview until closeCamera clears it.
	 */
	private boolean isSetPreview; //是否设置了预览视图
	private boolean isShowCodeBox;//是否显示码框

	/**
	 * Passed to the read thread when it starts; setCodeAbility replaces it.
	 */
	private int                  codeAbility = MVIDCodeReaderDefine.MVID_BCR;      //码能力（一维码/二维码的解码能力）
	/**
	 * Stays null until setCodeBoxColor is called; it is applied to the renderer at layout time.
	 */
	private int[]                color = null;         //码框颜色
	/**
	 * setCodeBoxStrokeWidth keeps this in the range (0, 5].
	 */
	private float                strokeWidth = 1.5f;   //码框宽度
	private Context              context;              //安卓上下文

	/**
	 * 将不同格式对应不同的GLPixelFormat类
	 */
	private GLPixelFormat getCameraFrameType()
	{
		MVIDCodeReaderDefine.MVID_CAM_ENUMVALUE nTmpValue = new MVIDCodeReaderDefine.MVID_CAM_ENUMVALUE();
		// The return code of this read is not checked; only nCurValue decides the result.
		MVIDCodeReader.MVID_CR_CAM_GetEnumValue(handle, "PixelFormat", nTmpValue);

		if(nTmpValue.nCurValue == 34603058) //YUV422 YUYV 像素格式
		{
			return GLPixelFormat.YUYV422;
		}
		else if(nTmpValue.nCurValue == MVIDCodeReaderDefine.MVID_IMAGE_TYPE.MVID_IMAGE_NV21.getnValue())
		{
			return GLPixelFormat.NV21;
		}
		else if(nTmpValue.nCurValue == MVIDCodeReaderDefine.MVID_IMAGE_TYPE.MVID_IMAGE_NV12.getnValue())
		{
			return GLPixelFormat.NV12;
		}
		else
		{
			// Null means the format cannot be rendered; both setPreview overloads turn it into an
			// MVID_CR_E_SUPPORT error before touching any view.
			return null;
		}
	}

	/**
	 * 设置码框粗细和颜色和渲染器相关设置
	 * @param type 渲染类型
	 */
	private void initGlSurfaceView(GLPixelFormat type)
	{
		codeGLSurfaceView.setZOrderOnTop(true);
		codeGLSurfaceView.setZOrderMediaOverlay(true); //视图在上方

		//当用分割的xml去设置GLSurfaceView的匡时，后续才能拿到view的实际像素使用。
		codeGLSurfaceView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				// Removing itself first makes this a one-shot setup, so later layouts do not
				// rebuild the renderer.
				codeGLSurfaceView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				// The GLES 2 client version and the renderer must both be set before the surface
				// is attached to a window, and only once per view. That is why this runs inside
				// the layout callback, and why a view set again after close and reopen gets back
				// the renderer kept in its tag.
				if(codeGLSurfaceView.getTag() instanceof GLFrameRenderer)
				{
					codeFrameRenderer = (GLFrameRenderer) codeGLSurfaceView.getTag();
				}
				else
				{
					codeGLSurfaceView.setEGLContextClientVersion(2);
					codeFrameRenderer = new GLFrameRenderer(codeGLSurfaceView, codeGLSurfaceView.getWidth(), codeGLSurfaceView.getHeight(), type, context, isShowCodeBox);
					codeGLSurfaceView.setRenderer(codeFrameRenderer);
					codeGLSurfaceView.setTag(codeFrameRenderer);
				}
				// Draws only when a render is requested, not continuously.
				codeGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
				// Gives the current thread the renderer so that grabbed frames reach the preview;
				// after closeCamera there is no thread to update.
				if (readImageThread != null) readImageThread.setGLFrameRender(codeFrameRenderer);
				// Reapplies the stored style, because setters called before layout could only
				// update the fields.
				codeFrameRenderer.setCodeBoxStrokeWidth(strokeWidth);
				codeFrameRenderer.setCodeBoxColor(color);
			}
		});
	}

	/**
	 * 新建视图并设置
	 * @param type 渲染类型
	 */
	private void initView(GLPixelFormat type, boolean isFrameLayout)
	{
		// True means a GLSurfaceView is created inside the given FrameLayout; false means the
		// caller's GLSurfaceView is used as it is.
		if(isFrameLayout)
		{
			if(context == null || codeCameraPreview == null) return;

			// Keeps an existing view so a second surface is never added; closeCamera nulls this
			// field, so a reopened camera gets a fresh view.
			if(codeGLSurfaceView != null) return;
			codeGLSurfaceView = new GLSurfaceView(context);
			codeCameraPreview.addView(codeGLSurfaceView);
		}
		else
		{
			// Without a caller view there is nothing to set up.
			if(codeGLSurfaceView == null) return;
		}
		initGlSurfaceView(type);
	}

	/**
	 * 打开相机，开始拉流和读图线程
	 */
	private void startCameraEngine() throws CameraException
	{
		// A second open fails with a call-order error and leaves the existing handle and thread
		// untouched.
		if(isOpenCamera)
		{
			throw new CameraException("Camera has been turned on!", MVIDCodeReaderDefine.MVID_CR_E_CALLORDER);
		}

		try
		{
			handle = MVIDCodeReader.MVID_CR_CreateHandle(3);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new CameraException("MVID_CR_CreateHandle is failed! ", MVIDCodeReaderDefine.MVID_CR_E_UNKNOW);
		}

		try
		{
			// From here on, every failure destroys the handle and nulls it before throwing, so the
			// object is back in its closed state and openCamera can be retried.
			cameraInfos = MVIDCodeReader.MVID_CR_CAM_EnumDevices();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			MVIDCodeReader.MVID_CR_DestroyHandle(handle);
			handle = null;
			throw new CameraException("MVID_CR_CAM_EnumDevices is failed! ", MVIDCodeReaderDefine.MVID_CR_E_UNKNOW);
		}

		// A null or empty device list is reported with code 0.
		if(null == cameraInfos || 0 == cameraInfos.size())
		{
			MVIDCodeReader.MVID_CR_DestroyHandle(handle);
			handle = null;
			throw new CameraException("No Camera Found!", 0);
		}

		int nRet;
		try
		{
			// Only the first enumerated device is used; with two cameras attached, index 0 is
			// bound.
			nRet = MVIDCodeReader.MVID_CR_CAM_BindDevice(handle, cameraInfos.get(0));
		}
		catch(Exception e)
		{
			e.printStackTrace();
			MVIDCodeReader.MVID_CR_DestroyHandle(handle);
			handle = null;
			throw new CameraException("MVID_CR_CAM_BindDevice is failed!", 0);
		}

		// A nonzero result is an SDK error code, shown in hex in the message.
		if(0 != nRet)
		{
			MVIDCodeReader.MVID_CR_DestroyHandle(handle);
			handle = null;
			throw new CameraException("MVID_CR_CAM_BindDevice is failed! nRet[" + Integer.toHexString(nRet) + "] .", nRet);
		}

		// Grabbing must be running before the read thread is created on the same handle.
		nRet = MVIDCodeReader.MVID_CR_CAM_StartGrabbing(handle);
		if(0 != nRet)
		{
			MVIDCodeReader.MVID_CR_DestroyHandle(handle);
			handle = null;
			throw new CameraException("MVID_CR_CAM_StartGrabbing is failed!", nRet);
		}

		// The thread is initialised and started before the stored callbacks and code ability are
		// handed to it.
		readImageThread = new ReadImageThread(handle);
		readImageThread.initCodeThread();
		readImageThread.start();
		readImageThread.setOnPreviewCallBack(onPreviewCallBackWithBuffer);
		readImageThread.setOnCodeInfoCallBack(onCodeInfoCallBack);
		readImageThread.setCodeAbility(codeAbility);

		// Set last, so a failure anywhere above leaves the camera marked closed.
		isOpenCamera = true;
	}

	@Override
	public void closeCamera()
	{
		// The thread is stopped before grabbing stops and the handle it was built with is
		// destroyed.
		if(readImageThread != null) readImageThread.stopRead();
		readImageThread = null;
		MVIDCodeReader.MVID_CR_CAM_StopGrabbing(handle);
		MVIDCodeReader.MVID_CR_DestroyHandle(handle);
		handle = null;

		// Only the references are dropped; the renderer stays in the view's tag, so passing the
		// same GLSurfaceView to setPreview again reuses it.
		codeGLSurfaceView = null;
		codeFrameRenderer = null;

		// Clearing both flags lets openCamera and then setPreview be called again.
		isSetPreview = false;
		isOpenCamera = false;
	}

	@Override
	public ExposureMode getExposureMode() throws CameraException
	{
		if(null == handle) throw new CameraException("Camera not open! handle is null", MVIDCodeReaderDefine.MVID_CR_E_CALLORDER);

		MVIDCodeReaderDefine.MVID_CAM_ENUMVALUE nEnumEntry = new MVIDCodeReaderDefine.MVID_CAM_ENUMVALUE();
		int nRet = MVIDCodeReader.MVID_CR_CAM_GetEnumValue(handle, "ExposureAuto", nEnumEntry);
		if(0 != nRet)
		{
			throw new CameraException("Get Camera Exposure Mode Failed!", nRet);
		}
		// Per the existing comments, 2 is continuous auto and 0 is off; any other value, such as
		// 1, throws.
		if(nEnumEntry.nCurValue == 2) //连续自动曝光
		{
			return ExposureMode.Auto_Exposure;
		}
		else if(nEnumEntry.nCurValue == 0) //关闭自动曝光
		{
			return ExposureMode.Manual_Exposure;
		}
		else
		{
			throw new CameraException("Illegal exposure mode, nCurValue [" + nEnumEntry.nCurValue + "]", 0);
		}
	}

	@Override
	public CameraFloatValue getExposureValue() throws CameraException
	{
		if(null == handle) throw new CameraException("handle is null", MVIDCodeReaderDefine.MVID_CR_E_CALLORDER);

		MVIDCodeReaderDefine.MVID_CAM_FLOATVALUE nFloatValue = new MVIDCodeReaderDefine.MVID_CAM_FLOATVALUE();
		int nRet = MVIDCodeReader.MVID_CR_CAM_GetFloatValue(handle, "ExposureTime", nFloatValue);
		if(0 != nRet)
			throw new CameraException("Get camera exposure value failed!", nRet);

		// Current value, minimum and maximum are copied so a caller can check the range before
		// calling setExposureValue.
		CameraFloatValue value = new CameraFloatValue();
		value.setCurFloat(nFloatValue.fCurValue);
		value.setMin(nFloatValue.fMin);
		value.setMax(nFloatValue.fMax);
		return value;
	}

	@Override
	public GainMode getGainMode() throws CameraException
	{
		if(null == handle) throw new CameraException("Camera not open! handle is null", MVIDCodeReaderDefine.MVID_CR_E_CALLORDER);

		MVIDCodeReaderDefine.MVID_CAM_ENUMVALUE nEnumEntry = new MVIDCodeReaderDefine.MVID_CAM_ENUMVALUE();
		int nRet = MVIDCodeReader.MVID_CR_CAM_GetEnumValue(handle, "GainAuto", nEnumEntry);
		if(0 != nRet)
		{
			throw new CameraException("Get Camera Gain Mode Failed! nRet [" + Integer.toHexString(nRet) + "]", nRet);
		}
		// Same mapping as exposure: 2 is auto, 0 is manual, and anything else throws.
		if(nEnumEntry.nCurValue == 2) //连续自动增益
		{
			return GainMode.Auto_Gain;
		}
		else if(nEnumEntry.nCurValue == 0) //关闭自动增益
		{
			return GainMode.Manual_Gain;
		}
		else
		{
			throw new CameraException("Illegal gain mode, nCurValue [" + nEnumEntry.nCurValue + "]", MVIDCodeReaderDefine.MVID_CR_E_UNKNOW);
		}
	}

	@Override
	public CameraFloatValue getGainValue() throws CameraException
	{
		if(null == handle) throw new CameraException("handle is null", MVIDCodeReaderDefine.MVID_CR_E_CALLORDER);

		MVIDCodeReaderDefine.MVID_CAM_FLOATVALUE nFloatValue = new MVIDCodeReaderDefine.MVID_CAM_FLOATVALUE();
		int nRet = MVIDCodeReader.MVID_CR_CAM_GetFloatValue(handle, "Gain", nFloatValue);
		if(0 != nRet)
			throw new CameraException("Get camera gain value failed!", nRet);

		CameraFloatValue value = new CameraFloatValue();
		value.setCurFloat(nFloatValue.fCurValue);
		value.setMin(nFloatValue.fMin);
		value.setMax(nFloatValue.fMax);
		return value;
	}

	@Override
	public boolean getGammaEnable() throws CameraException
	{
		if(null == handle) throw new CameraException("handle is null", MVIDCodeReaderDefine.MVID_CR_E_CALLORDER);

		MVIDCodeReaderDefine.MVID_CAM_BOOLEANVALUE pstValue = new MVIDCodeReaderDefine.MVID_CAM_BOOLEANVALUE();
		int nRet = MVIDCodeReader.MVID_CR_CAM_GetBoolValue(handle, "GammaEnable", pstValue);
		if(0 != nRet)
		{
			throw new CameraException("Get Camera Gamma Enable Failed!, nRet[" + Integer.toHexString(nRet)+ "]", nRet);
		}
		return pstValue.bCurValue;
	}

	@Override
	public void openCamera() throws CameraException
	{
		// USB memory is set up before the engine starts on every open.
		UsbUtils.setUSBMemory();
		startCameraEngine();
	}

	@Override
	public void setCodeAbility(CodeAbility code) throws CameraException
	{
		if(code == null)
		{
			throw new CameraException("CodeAbility is null", MVIDCodeReaderDefine.MVID_CR_E_PARAMETER);
		}

		// Stored even while closed, so the next open passes it to the new thread.
		codeAbility = code.getValue();
		if(readImageThread != null) readImageThread.setCodeAbility(code.getValue());
	}

	@Override
	public void setCodeBoxColor(int[] color) throws CameraException
	{
		if(color == null) throw new CameraException("color is null!", MVIDCodeReaderDefine.MVID_CR_E_PARAMETER);
		// An empty array is rejected; the array itself is stored, so later changes the caller
		// makes to it are seen here.
		if(color.length == 0) throw new CameraException("Illegal parameter, array length is 0!", MVIDCodeReaderDefine.MVID_CR_E_PARAMETER);
		this.color = color;
		if(codeFrameRenderer != null) codeFrameRenderer.setCodeBoxColor(color);
	}

	@Override
	public void setCodeBoxStrokeWidth(float strokeWidth) throws CameraException
	{
		// For example, 5 and the default 1.5 pass, while 0, -1 or 5.5 throw.
		if(strokeWidth <= 0 || strokeWidth > 5)
		{
			throw new CameraException("Code box stroke width between 0 and 5 !", MVIDCodeReaderDefine.MVID_CR_E_PARAMETER);
		}

		this.strokeWidth = strokeWidth;
		if(codeFrameRenderer != null) codeFrameRenderer.setCodeBoxStrokeWidth(strokeWidth);
	}

	@Override
	public void setExposureMode(ExposureMode mode) throws CameraException
	{
		if(mode == null) throw new CameraException("ExposureMode is null", MVIDCodeReaderDefine.MVID_CR_E_PARAMETER);
		if(null == handle) throw new CameraException("handle is null", MVIDCodeReaderDefine.MVID_CR_E_CALLORDER);

		// getExposureMode reads this value back and accepts only 2 or 0.
		int nRet = MVIDCodeReader.MVID_CR_CAM_SetEnumValue(handle, "ExposureAuto", mode.getValue());
		if(0 != nRet)
			throw new CameraException("Set Camera Exposure Mode Failed!", nRet);
	}

	@Override
	public void setExposureValue(float exposureTime) throws CameraException
	{
		if(null == handle) throw new CameraException("handle is null", MVIDCodeReaderDefine.MVID_CR_E_CALLORDER);

		// The value is not checked against getExposureValue's range here; the device's return code
		// decides.
		int nRet = MVIDCodeReader.MVID_CR_CAM_SetFloatValue(handle, "ExposureTime", exposureTime);
		if(0 != nRet)
			throw new CameraException("Set Camera Exposure Value Failed!, nRet[" + Integer.toHexString(nRet)+ "]", nRet);
	}

	@Override
	public void setGainMode(GainMode mode) throws CameraException
	{
		if(mode == null) throw new CameraException("GainMode is null", MVIDCodeReaderDefine.MVID_CR_E_PARAMETER);
		if(null == handle) throw new CameraException("handle is null", MVIDCodeReaderDefine.MVID_CR_E_CALLORDER);

		int nRet = MVIDCodeReader.MVID_CR_CAM_SetEnumValue(handle, "GainAuto", mode.getValue());
		if(0 != nRet)
			throw new CameraException("Set Camera Gain Mode Failed, nRet[" + Integer.toHexString(nRet)+ "]", nRet);
	}

	@Override
	public void setGainValue(float gain) throws CameraException
	{
		if(null == handle) throw new CameraException("handle is null", MVIDCodeReaderDefine.MVID_CR_E_CALLORDER);

		// As with exposure, only the native return code rejects an out-of-range gain.
		int nRet = MVIDCodeReader.MVID_CR_CAM_SetFloatValue(handle, "Gain", gain);
		if(0 != nRet)
			throw new CameraException("Set Camera Gain Value Failed!, nRet[" + Integer.toHexString(nRet)+ "]", nRet);
	}

	@Override
	public void setGammaEnable(boolean enable) throws CameraException
	{
		if(null == handle) throw new CameraException("handle is null", MVIDCodeReaderDefine.MVID_CR_E_CALLORDER);

		int nRet = MVIDCodeReader.MVID_CR_CAM_SetBoolValue(handle, "GammaEnable", enable);
		if(0 != nRet)
		{
			throw new CameraException("Set Camera Gamma Enable Failed!, nRet[" + Integer.toHexString(nRet)+ "]", nRet);
		}
	}

	@Override
	public void setOnCodeInfoCallBack(OnCodeInfoCallback callback)
	{
		onCodeInfoCallBack = callback;
		if(readImageThread != null) readImageThread.setOnCodeInfoCallBack(callback);
	}

	@Override
	public void setOnPreviewCallBack(OnPreviewCallbackWithBuffer callback)
	{
		onPreviewCallBackWithBuffer = callback;
		if(readImageThread != null) readImageThread.setOnPreviewCallBack(callback);
	}

	@Override
	public void setPreview(Context context, GLSurfaceView glSurfaceView, boolean isShowCodeBox) throws CameraException
	{
		// Checks run in a fixed order: already set, then null arguments, then camera open.
		if(isSetPreview) throw new CameraException("Preview has been set!", MVIDCodeReaderDefine.MVID_CR_E_CALLORDER);
		if(context == null || glSurfaceView == null)
			throw new CameraException("Context or FrameLayout is null", MVIDCodeReaderDefine.MVID_CR_E_PARAMETER);
		if(!isOpenCamera) throw new CameraException("Camera not open!", MVIDCodeReaderDefine.MVID_CR_E_CALLORDER);

		// The format is checked before any field changes, so an unsupported format leaves the
		// preview unset and setPreview can be called again.
		GLPixelFormat type = getCameraFrameType();
		if(type == null) throw new CameraException("Rendering this image format is not supported", MVIDCodeReaderDefine.MVID_CR_E_SUPPORT);

		this.context = context;
		codeGLSurfaceView = glSurfaceView;
		this.isShowCodeBox = isShowCodeBox;
		isSetPreview = true;

		// Uses the caller's view directly, with no FrameLayout involved.
		initView(type,false);
	}

	@Override
	public void setPreview(Context context, FrameLayout frameLayout, boolean isShowCodeBox) throws CameraException
	{
		if(isSetPreview) throw new CameraException("Preview has been set!", MVIDCodeReaderDefine.MVID_CR_E_CALLORDER);
		if(context == null || frameLayout == null)
			throw new CameraException("Context or FrameLayout is null", MVIDCodeReaderDefine.MVID_CR_E_PARAMETER);
		if(!isOpenCamera) throw new CameraException("Camera not open!", MVIDCodeReaderDefine.MVID_CR_E_CALLORDER);

		GLPixelFormat type = getCameraFrameType();
		if(type == null) throw new CameraException("Rendering this image format is not supported", MVIDCodeReaderDefine.MVID_CR_E_SUPPORT);

		// Clears the previously used layout so the old GLSurfaceView is taken off screen.
		if(codeCameraPreview != null)
		{
			codeCameraPreview.removeAllViews();
			codeCameraPreview = null;
		}

		this.context = context;
		codeCameraPreview = frameLayout;
		this.isShowCodeBox = isShowCodeBox;
		isSetPreview = true;

		// A new GLSurfaceView is created inside frameLayout, because codeGLSurfaceView is null
		// after closeCamera or on first use.
		initView(type,true);
	}

}
