/*
 * Exposes a native code-reader library to Java as static native methods, which link against the
 * library that the static initializer loads. Most calls take a Handle such as the one
 * MVID_CR_CreateHandle returns. Camera calls bind a device to that handle, read and set named
 * properties, grab frames and run upgrades. MVID_CR_Process takes image parameters and a result
 * container. Most methods return an int and write their output into objects or one-element arrays
 * that the caller supplies.
 */
package SyreDor;

import SyreDor.MVIDCodeReaderDefine.Handle;
import SyreDor.MVIDCodeReaderDefine.MVID_CAMERA_INFO;
import SyreDor.MVIDCodeReaderDefine.MVID_CAM_BOOLEANVALUE;
import SyreDor.MVIDCodeReaderDefine.MVID_CAM_ENUMVALUE;
import SyreDor.MVIDCodeReaderDefine.MVID_CAM_FLOATVALUE;
import SyreDor.MVIDCodeReaderDefine.MVID_CAM_INTVALUE_EX;
import SyreDor.MVIDCodeReaderDefine.MVID_CAM_STRINGVALUE;
import SyreDor.MVIDCodeReaderDefine.MVID_IMAGE_INFO;
import SyreDor.MVIDCodeReaderDefine.MVID_PROC_PARAM;
import SyreDor.MVIDCodeReaderDefine.MVID_PROC_RESULT;
import SyreDor.MVIDCodeReaderDefine.MVID_RECONNECT_INFO;

import java.util.ArrayList;

public class MVIDCodeReaderJNI {
    //======================================== 系统 ================================================
    static public native Handle MVID_CR_CreateHandle(int CamType);
    static public native int MVID_CR_DestroyHandle(Handle hHandle);
    static public native String MVID_CR_GetVersion();
    /**
     * The caller allocates both argument objects. A new MVID_PROC_PARAM starts with nCodeAbility
     * at -1 and an empty MVID_IMAGE_INFO, and a new MVID_PROC_RESULT starts with an empty
     * stCodeList.
     */
    static public native int MVID_CR_Process(Handle hHandle, MVID_PROC_PARAM pProParam, MVID_PROC_RESULT pProRes);

    //======================================== 系统 END ============================================

    // -------------------------------------- 相机 ----------------------------------------------
    static public native ArrayList<MVID_CAMERA_INFO> MVID_CR_CAM_EnumDevices();
    /**
     * Takes a raw file descriptor rather than a Handle and writes into the supplied
     * MVID_CAMERA_INFO, so the caller must create that object first.
     */
    static public native int MVID_CR_CAM_GetDeviceInfoByFileDesc(int fd, MVID_CAMERA_INFO pCamInfo);
    static public native int MVID_CR_CAM_BindDevice(Handle hHandle, MVID_CAMERA_INFO pCamInfo);
    /**
     * Takes both the descriptor and an info object, so binding by fd does not depend on an
     * enumeration result.
     */
    static public native int MVID_CR_CAM_BindDeviceByFd(Handle hHandle, int fd, MVID_CAMERA_INFO mvid_camera_info);
    static public native int MVID_CR_CAM_BindDeviceBySerialNumber(Handle hHandle, String chSerialNumber);
    /**
     * The callback receives an int message type. MVIDCodeReaderDefine declares MVID_EXCEPTION_*
     * values of that kind, such as 0x00008001.
     */
    static public native int MVID_CR_CAM_RegisterExceptionCallBack(Handle hHandle, CameraExceptionCallBack callback);
    static public native int MVID_CR_CAM_GetIntValue(Handle hHandle, String key, MVID_CAM_INTVALUE_EX pValue);
    static public native int MVID_CR_CAM_SetIntValue(Handle hHandle, String key, long nValue);
    static public native int MVID_CR_CAM_GetBoolValue(Handle hHandle, String key, MVID_CAM_BOOLEANVALUE pValue);
    static public native int MVID_CR_CAM_SetBoolValue(Handle hHandle, String key, boolean bValue);
    static public native int MVID_CR_CAM_GetEnumValue(Handle hHandle, String key, MVID_CAM_ENUMVALUE pValue);
    static public native int MVID_CR_CAM_SetEnumValue(Handle hHandle, String key, int nValue);
    static public native int MVID_CR_CAM_SetEnumValueByString(Handle hHandle, String key, String nValue);
    static public native int MVID_CR_CAM_GetFloatValue(Handle hHandle, String key, MVID_CAM_FLOATVALUE pValue);
    static public native int MVID_CR_CAM_SetFloatValue(Handle hHandle, String key, float fValue);
    static public native int MVID_CR_CAM_GetStringValue(Handle hHandle, String key, MVID_CAM_STRINGVALUE pValue);
    static public native int MVID_CR_CAM_SetStringValue(Handle hHandle, String key, String chValue);
    static public native int MVID_CR_CAM_SetCommandValue(Handle hHandle, String key);
    static public native int MVID_CR_CAM_StartGrabbing(Handle hHandle);
    static public native int MVID_CR_CAM_StopGrabbing(Handle hHandle);
    /**
     * The image object is supplied by the caller, and the timeout is passed as a plain int.
     */
    static public native int MVID_CR_CAM_GetOneFrameTimeout(Handle hHandle, MVID_IMAGE_INFO pImageInfo, int nFrameTimeout);
    static public native int MVID_CR_CAM_SetAbnormalFrameCnt4CB(Handle hHandle, long nCount);
    static public native int MVID_CR_CAM_GetReconnectInfo(Handle hHandle, MVID_RECONNECT_INFO pInfo);

    static public native int MVID_CR_CAM_LocalUpgrade(Handle hHandle, String chFileName);
    /**
     * Unlike MVID_CR_CreateHandle, this call takes no camera type and builds its Handle from a
     * camera info object.
     */
    static public native Handle MVID_CR_CAM_OpenDeviceForUpgrade(MVID_CAMERA_INFO pCamInfo);
    static public native int MVID_CR_CAM_CloseDeviceForUpgrade(Handle hHandle);
    /**
     * The progress is written into pnProcess[0].
     */
    static public native int MVID_CR_CAM_GetUpgradeProcess(Handle hHandle, int[] pnProcess);
    // -------------------------------------- 相机 END ------------------------------------------

    // -------------------------------------- 算法 ----------------------------------------------
    static public native int MVID_CR_Algorithm_GetIntValue(Handle hHandle, String key, int[] pValue);
    /**
     * Keys are plain strings; MVIDCodeReaderDefine lists them as its KEY_BCR_* and KEY_TDCR_*
     * constants. The matching getter returns its value through an int array instead of a value
     * object.
     */
    static public native int MVID_CR_Algorithm_SetIntValue(Handle hHandle, String key, int nValue);
    // -------------------------------------- 算法 END ------------------------------------------

    static {
        // Runs once, when the class is initialized, so the library is loaded before any native
        // method here is linked. If the library cannot be found, System.loadLibrary throws
        // UnsatisfiedLinkError.
        System.loadLibrary("SyreDor");
    }
}
