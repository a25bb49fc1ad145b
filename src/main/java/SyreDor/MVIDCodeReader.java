package SyreDor;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.io.IOException;
import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import SyreDor.MVIDCodeReaderDefine.*;

public class MVIDCodeReader {

    private static Context mContext;

    /**
     * USB vendor id that marks a device as one of this library's cameras during enumeration and
     * binding.
     */
    private static final int MV_VENDERID = 11231;

    /**
     * Factor between seconds used by the driver and microseconds used by the API, e.g. 0.01 s is
     * 10000.
     */
    private static final int timeTransformation = 1000000;
    private static final String strVersion  = "[LIB_INFO]Version: 2.0.0.5";  /*lib version*/
    private static final String strDescription  = "[LIB_INFO]Description: Baseline Build20200708";  /*lib description*/
    private static final String strFileName  = "[LIB_INFO]FileName: MVIDCodeReader.class";/*lib filename>*/
    /**
     * The only parameter names mipi cameras accept; checkKey uses this list.
     */
    public static String[] keys = new String[]{"ExposureAuto","ExposureTime","GainAuto","Gain","PixelFormat","Width","Height","PayloadSize","Gamma"};
    /**
     *  @~English
     *  @brief Get the interface version number
     *  @return success, return the interface type;Fail,return NULL
     *  @~Chinese
     *  @brief  获取接口版本号
     *  @return 成功,返回接口版本号;失败,返回NULL
     */
    public static String MVID_CR_GetVersion() {
        return MVIDCodeReaderJNI.MVID_CR_GetVersion();
    }
    /**
     *@~English
     *@brief Create interface handle
     *@param nMemSize Memory size for internal image processing.The memory size is greater than the maximum size of the image for processing.
     *@return Success,return the interface type;failure,return NULL
     *@~Chinese
     *@brief  创建接口句柄
     *@param nMemSize 内部图像处理使用的内存大小。内存空间要大于处理的图像最大值。
     *@return 成功,返回接口句柄;失败,返回NULL
     */
    public static Handle MVID_CR_CreateHandle(int nMemSize) {
        return MVIDCodeReaderJNI.MVID_CR_CreateHandle(nMemSize);
    }
    /**
     *@~English
     *@brief Destroy interface handle
     *@param handle The interface handle
     *@return error code
     *@~Chinese
     *@brief  销毁接口句柄
     *@param handle 接口句柄
     *@return 错误码
     */
    public static int MVID_CR_DestroyHandle(Handle handle) {
        // A null handle is always reported as MVID_CR_E_HANDLE; the same rule holds for every
        // entry point below.
        if (handle == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_HANDLE;
        }
        if (handle.mipiCamera != null) {
            // The camera is stopped and released under the frame lock, so a thread in
            // GetOneFrameTimeout sees either a live camera or a null mipiCamera, never one half
            // torn down.
            synchronized (MipiCamera.object) {
                if (handle.mipiCamera.mvidCameraInfo != null) {
                    if (handle.mipiCamera.camera != null) {
                        // State is set to CLOSE before the callback is cleared so no frame path
                        // treats the camera as grabbing during release.
                        handle.mipiCamera.state = MipiCameraState.CLOSE;
                        handle.mipiCamera.camera.setPreviewCallback(null);
                        handle.mipiCamera.camera.stopPreview();
                        handle.mipiCamera.camera.release();
                    }
                    // mipiCamera is cleared only when camera info was set; a MipiCamera without
                    // info stays attached to the handle.
                    handle.mipiCamera = null;
                }
                return MVIDCodeReaderJNI.MVID_CR_DestroyHandle(handle);
            }
        } else {
            return MVIDCodeReaderJNI.MVID_CR_DestroyHandle(handle);
        }
    }

    /*************************相机接口***************************/
    /**
     *@~English
     *@brief  Enumerate the camera devices
     *@return success,return cameraInfo;failure ,return NULL
     *@~Chinese
     *@brief  枚举相机设备
     *@return 成功,返回值为相机信息;失败,返回值为NULL
     */
    public static ArrayList<MVID_CAMERA_INFO> MVID_CR_CAM_EnumDevices()
    {
        // Native (USB/network) devices come first, then at most one mipi camera is appended from
        // the Android camera list.
        ArrayList<MVID_CAMERA_INFO> mvid_camera_infos = MVIDCodeReaderJNI.MVID_CR_CAM_EnumDevices();
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++){
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);
            MVID_CAMERA_INFO mvid_mipi_info = new MVID_CAMERA_INFO();
            // MVID_MIPI_CAM marks an entry as a mipi camera; BindDevice and OpenDeviceForUpgrade branch on
            // this value.
            mvid_mipi_info.nCamType = MVIDCodeReaderDefine.MVID_MIPI_CAM;
            mvid_mipi_info.mipiCameraInfo = cameraInfo;
            mvid_mipi_info.cameraId = i;
            mvid_mipi_info.chUserDefinedName = "mipi";
            Camera camera = null;
            try {
                // Each camera has to be opened just to read its "camera-type" parameter; it is
                // released again on every path.
                camera = Camera.open(i);
                if (camera != null) {
                    Camera.Parameters parameters = camera.getParameters();
                    String cameraType = parameters.get("camera-type");
                    // Log.e with a null message throws, and that exception is not a
                    // RuntimeException catch target issue only if thrown before the null check
                    // below.
                    Log.e("cameraType", cameraType);
                    if (cameraType != null) {
                        if (cameraType.equals("mipi")) {
                            mvid_mipi_info.formats = parameters.getSupportedPreviewFormats();
                            mvid_mipi_info.sizes = parameters.getSupportedPreviewSizes();
                            camera.release();
                            mvid_camera_infos.add(mvid_mipi_info);
                            // The search stops at the first camera whose type is "mipi", so later
                            // mipi cameras are never listed.
                            return mvid_camera_infos;
                        } else {
                            camera.release();
                        }
                    }
                }
            }catch (RuntimeException e) {
                e.printStackTrace();
                if (camera != null) {
                    camera.release();
                }
            }
        }

        return mvid_camera_infos;
    }

    /**
     *@~English
     *@brief  Binding camera to establish the connection between the software and the camera
     *@param handle The interface handle
     *@param pstInfo Device information
     *@return error code
     *@~Chinese
     *@brief  绑定相机,建立软件和相机的连接
     *@param handle 接口句柄
     *@param pstInfo 设备信息
     *@return 错误码
     */
    public static int MVID_CR_CAM_BindDevice(Handle handle, MVID_CAMERA_INFO pstInfo) {
        if (pstInfo == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_PARAMETER;
        }
        if (handle == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_HANDLE;
        }
        // Mipi devices are bound natively first and, only on success, also opened through the
        // Android Camera API.
        if(pstInfo.nCamType == MVIDCodeReaderDefine.MVID_MIPI_CAM){
            int val =  MVIDCodeReaderJNI.MVID_CR_CAM_BindDevice(handle, pstInfo);
            if (0 != val) {
                return val;
            }
            handle.mipiCamera = new MipiCamera();
            // The first supported preview size becomes the default resolution; a fresh MipiCamera
            // has both at zero, so this always applies here.
            if(pstInfo.sizes != null && pstInfo.sizes.size() > 0) {
                if (handle.mipiCamera.width == 0 && handle.mipiCamera.height == 0) {
                    handle.mipiCamera.width = pstInfo.sizes.get(0).width;
                    handle.mipiCamera.height = pstInfo.sizes.get(0).height;
                }
            }
            handle.mipiCamera.mvidCameraInfo = pstInfo;
            if (handle.mipiCamera.surfaceTexture == null) {
                // The preview needs some target surface even though frames are read through the
                // callback; 35003 is passed as the GL texture name.
                handle.mipiCamera.surfaceTexture = new SurfaceTexture(35003);
            }
            // A camera in use or unavailable makes Camera.open throw; that is returned as an error
            // code, and the caller destroys the handle as after any failed bind.
            try {
                handle.mipiCamera.camera = Camera.open(handle.mipiCamera.mvidCameraInfo.cameraId);
            } catch (RuntimeException e) {
                e.printStackTrace();
                return MVIDCodeReaderDefine.MVID_CR_E_BUSY;
            }
            try {
                handle.mipiCamera.camera.setPreviewTexture(handle.mipiCamera.surfaceTexture);
                handle.mipiCamera.state = MipiCameraState.OPEN;
                val = 0;
            }catch (IOException e) {
                e.printStackTrace();
                // A failed preview texture leaves the camera open but state not OPEN, so
                // StartGrabbing will refuse it.
                val = MVIDCodeReaderDefine.MVID_CR_E_UNKNOW;
            }
            return val;
        }
        return MVIDCodeReaderJNI.MVID_CR_CAM_BindDevice(handle, pstInfo);
    }

    /**
     *@~English
     *@brief  Local upgrade camera
     *@param handle The interface handle
     *@param filePathName Local file path
     *@return error code
     *@~Chinese
     *@brief  本地升级相机
     *@param handle 接口句柄
     *@param filePathName 本地文件路径
     *@return 错误码
     */
    public static int MVID_CR_CAM_LocalUpgrade(Handle handle, String filePathName) {
        if (handle == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_HANDLE;
        }
        if (filePathName == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_PARAMETER;
        }
        if (handle.mipiCamera != null) {
            return MVIDCodeReaderDefine.MVID_CR_E_SUPPORT;
        }
        return MVIDCodeReaderJNI.MVID_CR_CAM_LocalUpgrade(handle, filePathName);
    }

    /**
     *@~English
     *@brief   Binding camera Access FD to establish the connection between the software and the camera
     *@param handle The interface handle
     *@param deviceInfo Device information
     *@return error code
     *@~Chinese
     *@brief  绑定相机,建立软件和相机的连接
     *@param handle 接口句柄
     *@param deviceInfo 设备信息
     *@return 错误码
     */
    public static int MVID_CR_BindDeviceForUsb(Handle handle,MVID_CAMERA_INFO deviceInfo){
        if (handle == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_HANDLE;
        }
        // mContext is only set by EnumDevicesForUsb, so enumeration must run before this call.
        if(mContext == null){
            return MVIDCodeReaderDefine.MVID_CR_E_CALLORDER;
        }
        if(deviceInfo == null){
            return MVIDCodeReaderDefine.MVID_CR_E_PARAMETER;
        }
        UsbManager mUsbManager = (UsbManager)mContext.getSystemService(Context.USB_SERVICE);
        // 获取当前所有 USB 设备
        Iterator<UsbDevice> iterator = mUsbManager.getDeviceList().values().iterator();
        final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
        PendingIntent mPermissionIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_USB_PERMISSION), 0);
        UsbDevice usb = null;
        while (iterator.hasNext()){
            UsbDevice mDevice = iterator.next();
            // Android device ids encode bus*1000+address; this repacks them as bus<<16|address to
            // match nDeviceNumber, e.g. id 2005 becomes 0x20005.
            int bus = mDevice.getDeviceId() / 1000;
            int address = mDevice.getDeviceId() % 1000;
            int deviceId = (bus << 16) | address;
            // A device is matched only by vendor id and repacked number, so the caller must pass
            // an entry from EnumDevicesForUsb.
            if(mDevice.getVendorId() == MV_VENDERID && deviceId == deviceInfo.nDeviceNumber){
                usb = mDevice;
                break;
            }
        }
        if(usb == null){
            return MVIDCodeReaderDefine.MVID_CR_E_USB_DEVICE;
        }
        // requestPermission is asynchronous; openDevice right after returns null if permission is
        // not yet granted, which ends as the not-found code.
        mUsbManager.requestPermission(usb, mPermissionIntent);
        UsbDeviceConnection conn = mUsbManager.openDevice(usb);
        int val = MVIDCodeReaderDefine.MVID_CR_E_USB_DEVICE;
        if (conn != null) {
            val =  MVIDCodeReaderJNI.MVID_CR_CAM_BindDeviceByFd(handle, conn.getFileDescriptor(),deviceInfo);
        }
        if (val != 0) {
            if (conn != null) {
                conn.close();
            }
        } else {
            // On success the handle keeps the connection open; on any failure it is closed here.
            handle.conn = conn;
        }
        return val;
    }

    /**
     *@~English
     * @brief   open camera device, for upgrade
     * @param   device_info [IN]  device information (from the enumeration interface)
     * @return success: Handle    failure: null
     *@~Chinese
     * @brief    打开设备为设备升级服务
     * @param  device_info [IN]  设备描述信息（由枚举接口获取）
     * @return 成功 则 Handle句柄     失败 Handle = null
     */
    public static Handle MVID_CR_CAM_OpenDeviceForUpgrade(MVID_CAMERA_INFO device_info) throws Exception {
        if(device_info == null){
            return null;
        }
        Handle handle = null;
        if(device_info.nCamType == MVIDCodeReaderDefine.MVID_MIPI_CAM){
           // Upgrade is not offered for mipi cameras; this throws rather than returning null.
           throw  new Exception("mipi camera unSupport");
        }else {
            handle = MVIDCodeReaderJNI.MVID_CR_CAM_OpenDeviceForUpgrade(device_info);
        }
        return handle;
    }

    /**
     *@~English
     *@brief   Close Binding camera for upgrade
     *@param handle The interface handle
     *@return error code
     *@~Chinese
     *@brief  关闭为设备升级服务的手柄
     *@param handle 接口句柄
     *@return 错误码
     */
    public static int MVID_CR_CAM_CloseDeviceForUpgrade(Handle handle) {
        if (handle == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_HANDLE;
        }
        if(handle.mipiCamera != null){
            return MVIDCodeReaderDefine.MVID_CR_E_SUPPORT;
        }
        return MVIDCodeReaderJNI.MVID_CR_CAM_CloseDeviceForUpgrade(handle);
    }

    /**
     *@~English
     *@brief   Enumerate the usb camera devices
     *@param context Application context
     *@return camera information list
     *@~Chinese
     *@brief  枚举相机设备
     *@param context 上下文
     *@return 相机信息列表
     */
    public static ArrayList<MVID_CAMERA_INFO> MVID_CR_EnumDevicesForUsb(Context context)throws Exception{
      if(context == null){
          throw new Exception("error: 0x80000004; Context Can not be null");
      }
      mContext = context;
        ArrayList<MVID_CAMERA_INFO> mvid_camera_infos = new ArrayList<>();
        UsbManager mUsbManager = (UsbManager)context.getSystemService(Context.USB_SERVICE);
        // 获取当前所有 USB 设备
        Iterator<UsbDevice> iterator = mUsbManager.getDeviceList().values().iterator();
        final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
        PendingIntent mPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION), 0);
        while (iterator.hasNext()){
            UsbDevice mDevice = iterator.next();
            int vendorId = mDevice.getVendorId();
            if(vendorId != MV_VENDERID){
                continue;
            }
            // Each matching device is opened only long enough to read its info by file descriptor
            // and is closed before the next.
            mUsbManager.requestPermission(mDevice, mPermissionIntent);
            UsbDeviceConnection connection = mUsbManager.openDevice(mDevice);
            if(connection != null){
                MVID_CAMERA_INFO mvid_camera_info = new MVID_CAMERA_INFO();
                mvid_camera_info.nCamType = MVIDCodeReaderDefine.MVID_USB_CAM;
                // Vendor and product ids are stored as short, so values above 32767 appear
                // negative.
                mvid_camera_info.idVendor = (short)mDevice.getVendorId();
                mvid_camera_info.idProduct = (short)mDevice.getProductId();
                int nDeviceNumber = mDevice.getDeviceId();
                // Same bus*1000+address to bus<<16|address packing as in BindDeviceForUsb; the two
                // must stay identical for binding to find the device.
                mvid_camera_info.nDeviceNumber = (nDeviceNumber / 1000 << 16) | (nDeviceNumber % 1000);
                mvid_camera_info.bcdUSB = mDevice.getDeviceProtocol();
                MVIDCodeReaderJNI.MVID_CR_CAM_GetDeviceInfoByFileDesc(connection.getFileDescriptor(),mvid_camera_info);
                connection.close();
                mvid_camera_infos.add(mvid_camera_info);
            }
        }
        return mvid_camera_infos;
    }

    /**
     *@~English
     *@brief   Binding camera with serial number
     *@param handle The interface handle
     *@param serialNumber  camera's serial number
     *@return error code
     *@~Chinese
     *@brief  绑定相机,建立软件和相机的连接
     *@param handle 接口句柄
     *@param serialNumber 相机的序列号
     *@return 错误码
     */
    public static int MVID_CR_CAM_BindDeviceBySerialNumber(Handle handle, String serialNumber) {
        if (serialNumber == null){
            return MVIDCodeReaderDefine.MVID_CR_E_PARAMETER;
        }
        if(handle == null){
            return MVIDCodeReaderDefine.MVID_CR_E_HANDLE;
        }
        if(handle.mipiCamera != null){
            return MVIDCodeReaderDefine.MVID_CR_E_PARAMETER;
        }
            return MVIDCodeReaderJNI.MVID_CR_CAM_BindDeviceBySerialNumber(handle, serialNumber);
    }

    /**
     *@~English
     *@brief  Get camera completion percentage of the upgrade
     *@param handle The interface handle
     *@param upgradeProcess upgradeProcess, written into upgradeProcess[0]
     *@return error code
     *@~Chinese
     *@brief  获取相机升级进度百分比
     *@param handle 接口句柄
     *@param upgradeProcess 进度百分比
     *@return 错误码
     */
    public static int MVID_CR_CAM_GetUpgradeProcess (Handle handle , int[] upgradeProcess) {
        if (handle == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_HANDLE;
        }
        if (upgradeProcess == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_PARAMETER;
        }
        if (handle.mipiCamera != null) {
            return MVIDCodeReaderDefine.MVID_CR_E_SUPPORT;
        }
        return MVIDCodeReaderJNI.MVID_CR_CAM_GetUpgradeProcess(handle, upgradeProcess);
    }

    /**
     * @~English
     * @brief Integer is obtained according to parameters of string types
     * @param handle The interface handle
     * @param key Search keywords
     * @param outIntValue Integer parameters
     * @return error code
     * @~Chinese
     * @brief 根据字符型参数获取Integer类型参数
     * @param handle 接口句柄
     * @param key 菜单下的关键字
     * @param outIntValue Integer类型参数
     * @return 错误码
     */
    public static int MVID_CR_CAM_GetIntValue(Handle handle, String key,  MVID_CAM_INTVALUE_EX outIntValue) {
        if (handle == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_HANDLE;
        }
        if (outIntValue == null || key == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_PARAMETER;
        }
        if(handle.mipiCamera != null){
            // Mipi cameras accept only names in keys; anything else gets the not-supported code.
            if(!checkKey(key)){
                return MVIDCodeReaderDefine.MVID_CR_E_SUPPORT;
            }
            //  Width   Height   PayloadSize
            if(handle.mipiCamera.mvidCameraInfo != null){
                long nCurValue;
                switch (key){
                    case "Width":
                        nCurValue = handle.mipiCamera.width;
                        break;
                    case "Height":
                        nCurValue = handle.mipiCamera.height;
                        break;
                    case "PayloadSize":
                        // Width*height is computed in int before widening, so very large sizes
                        // would overflow.
                        if(handle.mipiCamera.pixFormat == ImageFormat.NV21) {
                            // Only NV21 has a known payload size here: width*height*3/2, e.g.
                            // 1280x720 gives 1382400. For other formats 0 is returned without
                            // writing a value.
                            nCurValue = handle.mipiCamera.width * handle.mipiCamera.height * 3 / 2;
                        }else {
                            return 0;
                        }
                        break;
                    default:
                        return MVIDCodeReaderDefine.MVID_CR_E_SUPPORT;
                }
                outIntValue.nCurValue = nCurValue;
            }
            return 0;
        }
        return MVIDCodeReaderJNI.MVID_CR_CAM_GetIntValue(handle, key,outIntValue);
    }

    /**
     * @~English
     * @brief Set the Integer parameters
     * @param handle The interface handle
     * @param key Search keywords
     * @param intValue Integer parameters
     * @return error code
     * @~Chinese
     * @brief 设置Integer类型参数
     * @param handle 接口句柄
     * @param key 菜单下的关键字
     * @param intValue ：Integer类型参数
     * @return 错误码
     */

    public static int MVID_CR_CAM_SetIntValue(Handle handle, String key, long intValue) {
        if (handle == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_HANDLE;
        }
        if (key == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_PARAMETER;
        }

        if(handle.mipiCamera != null){
            if(!checkKey(key)){
                return MVIDCodeReaderDefine.MVID_CR_E_SUPPORT;
            }
            // Mipi width and height cannot be set; any known key with bound camera info is
            // refused, while without info the call succeeds and changes nothing.
            if(handle.mipiCamera.mvidCameraInfo != null){
                return MVIDCodeReaderDefine.MVID_CR_E_SUPPORT;
            }
            return 0;
        }
        return MVIDCodeReaderJNI.MVID_CR_CAM_SetIntValue(handle, key, intValue);
    }

    /**
     * @~English
     * @brief Float is obtained according to parameters of string types
     * @param handle The interface handle
     * @param key Search keywords
     * @param outFloatValue Float parameters
     * @return error code
     * @~Chinese
     * @brief 根据字符型参数获取Float类型参数
     * @param handle 接口句柄
     * @param key 菜单下的关键字
     * @param outFloatValue Float类型参数
     * @return 错误码
     */
    public static int MVID_CR_CAM_GetFloatValue(Handle handle, String key, MVID_CAM_FLOATVALUE outFloatValue) {
        if (handle == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_HANDLE;
        }
        if (key == null || outFloatValue == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_PARAMETER;
        }

        if(handle.mipiCamera != null){
            if(!checkKey(key)){
                return MVIDCodeReaderDefine.MVID_CR_E_SUPPORT;
            }
            if(key.equals("ExposureTime")){
                outFloatValue.fCurValue = handle.mipiCamera.exposureTime;
                // Exposure limits come from the driver's exposure-compensation fields and the
                // current value from a system property, all in seconds, scaled by 1000000 to
                // microseconds; a max of "0.5" reads as 500000.
                Camera.Parameters parameters = handle.mipiCamera.camera.getParameters();
                if(parameters != null){
                    String exposureMax  = parameters.get("max-exposure-compensation");
                    String exposureMin = parameters.get("min-exposure-compensation");
                    String curExposure = getSystemProperties("sys.mipi.cur_exposure");
                    // Float.parseFloat throws on a null or empty property or parameter, so a driver
                    // missing these fields gets the precondition error code.
                    try {
                        outFloatValue.fMax = Float.parseFloat(exposureMax) * timeTransformation;
                        outFloatValue.fMin = Float.parseFloat(exposureMin) * timeTransformation;
                        outFloatValue.fCurValue = Float.parseFloat(curExposure) * timeTransformation;
                    } catch (NumberFormatException | NullPointerException e) {
                        return MVIDCodeReaderDefine.MVID_CR_E_PRECONDITION;
                    }
                    Log.e("time",exposureMax+"--"+exposureMin+"---"+curExposure);
                    Log.e("time","----"+ outFloatValue.fMax+"--"+ outFloatValue.fMin+"--"+outFloatValue.fCurValue);
                }
            }else if(key.equals("Gain")){
                outFloatValue.fCurValue = handle.mipiCamera.gain;
                Camera.Parameters parameters = handle.mipiCamera.camera.getParameters();
                if(parameters != null){
                    String gainMax  = parameters.get("gain-max");
                    String gainMin = parameters.get("gain-min");
                    String curGain = getSystemProperties("sys.mipi.cur_gain");
                    try {
                        outFloatValue.fMax = Float.parseFloat(gainMax);
                        outFloatValue.fMin = Float.parseFloat(gainMin);
                        outFloatValue.fCurValue = Float.parseFloat(curGain);
                    } catch (NumberFormatException | NullPointerException e) {
                        return MVIDCodeReaderDefine.MVID_CR_E_PRECONDITION;
                    }
                }
            }else {
                return MVIDCodeReaderDefine.MVID_CR_E_SUPPORT;
            }
            return 0;
        }
       return MVIDCodeReaderJNI.MVID_CR_CAM_GetFloatValue(handle, key, outFloatValue);
    }

    /**
     * @~English
     * @brief Set the Float parameters
     * @param handle The interface handle
     * @param key Search keywords
     * @param floatValue Float parameters
     * @return error code
     * @~Chinese
     * @brief 设置Float类型参数
     * @param handle 接口句柄
     * @param key 菜单下的关键字
     * @param floatValue ：Float类型参数
     * @return 错误码
     */

    public static int MVID_CR_CAM_SetFloatValue(Handle handle, String key, float floatValue) {
        if (handle == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_HANDLE;
        }
        if (key == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_PARAMETER;
        }

        if(handle.mipiCamera != null){
            if(!checkKey(key)){
                return MVIDCodeReaderDefine.MVID_CR_E_SUPPORT;
            }

            if(handle.mipiCamera.camera == null){
                return MVIDCodeReaderDefine.MVID_CR_E_CALLORDER;
            }
            Camera.Parameters parameters;
            if(key.equals("ExposureTime")){
                parameters = handle.mipiCamera.camera.getParameters();
                if(parameters == null) {
                    return MVIDCodeReaderDefine.MVID_CR_E_PRECONDITION;
                }else if(handle.mipiCamera.isAutoExposure == EnumerationState.CONTINUOUS){
                    return MVIDCodeReaderDefine.MVID_CR_E_PRECONDITION;
                }
                String exposureMax  = parameters.get("max-exposure-compensation");
                String exposureMin = parameters.get("min-exposure-compensation");
                float maxExposure, minExposure;
                try {
                    maxExposure = Float.parseFloat(exposureMax) * timeTransformation;
                    minExposure = Float.parseFloat(exposureMin) * timeTransformation;
                } catch (NumberFormatException | NullPointerException e) {
                    return MVIDCodeReaderDefine.MVID_CR_E_PRECONDITION;
                }
                // The value is checked in microseconds but stored in seconds, the unit
                // setMipiParame writes to "exposure-time".
                if(floatValue <= maxExposure && floatValue >= minExposure){
                    handle.mipiCamera.exposureTime = floatValue / timeTransformation;
                }else {
                    return MVIDCodeReaderDefine.MVID_CR_E_PARAMETER;
                }
            }else if(key.equals("Gain")){
                parameters = handle.mipiCamera.camera.getParameters();
                if(parameters == null) {
                    return MVIDCodeReaderDefine.MVID_CR_E_PARAMETER;
                }else if(handle.mipiCamera.isAutoExposure == EnumerationState.CONTINUOUS){
                    return MVIDCodeReaderDefine.MVID_CR_E_PRECONDITION;
                }
                String gainMax  = parameters.get("gain-max");
                String gainMin = parameters.get("gain-min");
                float maxGain, minGain;
                try {
                    maxGain = Float.parseFloat(gainMax);
                    minGain = Float.parseFloat(gainMin);
                } catch (NumberFormatException | NullPointerException e) {
                    return MVIDCodeReaderDefine.MVID_CR_E_PRECONDITION;
                }
                if(floatValue <= maxGain && floatValue >= minGain){
                        handle.mipiCamera.gain = floatValue;
                }else {
                    return MVIDCodeReaderDefine.MVID_CR_E_PARAMETER;
                }
            }else {
                return MVIDCodeReaderDefine.MVID_CR_E_SUPPORT;
            }

            // Every successful set writes all mipi settings back to the camera at once, not only
            // the changed key.
            setMipiParame(parameters,handle.mipiCamera);
            return 0;
        }
        return MVIDCodeReaderJNI.MVID_CR_CAM_SetFloatValue(handle, key, floatValue);
    }

    /**
     * @~English
     * @brief String is obtained according to parameters of string types
     * @param handle The interface handle
     * @param key Search keywords
     * @param pStringValue String parameters
     * @return error code
     * @~Chinese
     * @brief 根据字符型参数获取String类型参数
     * @param handle 接口句柄
     * @param key 菜单下的关键字
     * @param pStringValue String类型参数
     * @return 错误码
     */
    public static int MVID_CR_CAM_GetStringValue(Handle handle, String key, MVID_CAM_STRINGVALUE pStringValue) {
        if (handle == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_HANDLE;
        }
        if (key == null || pStringValue == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_PARAMETER;
        }

        if(handle.mipiCamera != null){
            return MVIDCodeReaderDefine.MVID_CR_E_SUPPORT;
        }
        return MVIDCodeReaderJNI.MVID_CR_CAM_GetStringValue(handle, key,pStringValue);
    }

    /**
     * @~English
     * @brief Set the String parameters
     * @param handle The interface handle
     * @param key Search keywords
     * @param pString String parameters
     * @return error code
     * @~Chinese
     * @brief 设置String类型参数
     * @param handle 接口句柄
     * @param key 菜单下的关键字
     * @param pString ：String类型参数
     * @return 错误码
     */

    public static int MVID_CR_CAM_SetStringValue(Handle handle, String key, String pString) {
        if (handle == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_HANDLE;
        }
        if (key == null || pString == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_PARAMETER;
        }

        if(handle.mipiCamera != null){
            return MVIDCodeReaderDefine.MVID_CR_E_SUPPORT;
        }
        return MVIDCodeReaderJNI.MVID_CR_CAM_SetStringValue(handle, key, pString);
    }

    /**
     * @~English
     * @brief Enumeration is obtained according to parameters of string types
     * @param handle The interface handle
     * @param key Search keywords
     * @param pEnumValue Enumeration parameters
     * @return error code
     * @~Chinese
     * @brief 根据字符型参数获取Enum类型参数
     * @param handle 接口句柄
     * @param key 菜单下的关键字
     * @param pEnumValue Enum类型参数
     * @return 错误码
     */
    public static int MVID_CR_CAM_GetEnumValue(Handle handle, String key, MVID_CAM_ENUMVALUE pEnumValue) {
        if (handle == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_HANDLE;
        }
        if (key == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_PARAMETER;
        }
        if(handle.mipiCamera != null){
            if(!checkKey(key)){
                return MVIDCodeReaderDefine.MVID_CR_E_SUPPORT;
            }
            switch (key){
                case "ExposureAuto":
                // Exposure and gain share one auto flag, so both keys read and report the same
                // state with OFF and CONTINUOUS as the only choices.
                case "GainAuto":
                    // pEnumValue is not null-checked, so a null argument throws here.
                    pEnumValue.nCurValue = handle.mipiCamera.isAutoExposure.value();
                    pEnumValue.lsSupportValue.clear();
                    pEnumValue.nSupportedNum = 2;
                    pEnumValue.lsSupportValue.add(EnumerationState.OFF.value());
                    pEnumValue.lsSupportValue.add(EnumerationState.CONTINUOUS.value());
                    break;
                case "PixelFormat":
                    // PixelFormat is always reported as NV21, whatever pixFormat holds.
                    pEnumValue.nCurValue = MVID_IMAGE_TYPE.MVID_IMAGE_NV21.getnValue();
                    break;
                default:
                    return MVIDCodeReaderDefine.MVID_CR_E_SUPPORT;
            }
            return 0;
        }
          return MVIDCodeReaderJNI.MVID_CR_CAM_GetEnumValue(handle, key,pEnumValue);
    }
    /**
     * @~English
     * @brief Set the Enumeration parameters
     * @param handle The interface handle
     * @param key Search keywords
     * @param pEnumValue Enumeration parameters
     * @return error code
     * @~Chinese
     * @brief 设置Enumeration类型参数
     * @param handle 接口句柄
     * @param key 菜单下的关键字
     * @param pEnumValue ：Enumeration类型参数值
     * @return 错误码
     */

    public static int MVID_CR_CAM_SetEnumValue(Handle handle, String key, int pEnumValue) {
        if (handle == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_HANDLE;
        }
        if (key == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_PARAMETER;
        }
        if(handle.mipiCamera != null){
            if(!checkKey(key)){
                return MVIDCodeReaderDefine.MVID_CR_E_SUPPORT;
            }
            if(key.equals("PixelFormat")){
                // Only NV21 is accepted as a mipi pixel format.
                if(pEnumValue == MVID_IMAGE_TYPE.MVID_IMAGE_NV21.getnValue()){
                    handle.mipiCamera.pixFormat = ImageFormat.NV21;
                    return 0;
                }else {
                    return MVIDCodeReaderDefine.MVID_CR_E_SUPPORT;
                }
            }else if(key.equals("ExposureAuto")){
                if(EnumerationState.OFF.value() == pEnumValue){
                    // Leaving auto mode seeds manual exposure and gain from the driver's current
                    // values, so the image does not jump when auto is turned off.
                    handle.mipiCamera.isAutoExposure = EnumerationState.OFF;
                    Camera.Parameters parameters = handle.mipiCamera.camera.getParameters();
                    if(parameters != null){
                        String curExposure = getSystemProperties("sys.mipi.cur_exposure");
                        if(curExposure != null && curExposure.length() > 0){
                            handle.mipiCamera.exposureTime = Float.parseFloat(curExposure);
                        }
                        String curGain = getSystemProperties("sys.mipi.cur_gain");
                        if(curGain != null &&  curGain.length() > 0){
                            handle.mipiCamera.gain = Float.parseFloat(curGain);
                        }
                        setMipiParame(parameters,handle.mipiCamera);
                    }
                    return 0;
                }else if(EnumerationState.CONTINUOUS.value() == pEnumValue){
                    handle.mipiCamera.isAutoExposure = EnumerationState.CONTINUOUS;
                    Camera.Parameters parameters = handle.mipiCamera.camera.getParameters();
                    if(parameters != null) {
                        setMipiParame(parameters,handle.mipiCamera);
                    }
                    return 0;
                }else {
                    return MVIDCodeReaderDefine.MVID_CR_E_SUPPORT;
                }
            }else {
                return MVIDCodeReaderDefine.MVID_CR_E_SUPPORT;
            }
        }
        return MVIDCodeReaderJNI.MVID_CR_CAM_SetEnumValue(handle, key, pEnumValue);
    }


    /**
     * @~English
     * @brief Set Enumeration parameter, input is string
     * @param handle The interface handle
     * @param key Search keywords
     * @param pEnumStringValue Enumeration parameters
     * @return error code
     * @~Chinese
     * @brief 设置String类型Enum参数
     * @param handle 接口句柄
     * @param key 菜单下的关键字
     * @param pEnumStringValue ：Enumeration类型参数值
     * @return 错误码
     */
    public static int MVID_CR_CAM_SetEnumValueByString(Handle handle, String key, String pEnumStringValue) {
        if (handle == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_HANDLE;
        }
        if (key == null || pEnumStringValue == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_PARAMETER;
        }
        if(handle.mipiCamera != null){
            // The result of checkKey is ignored; mipi cameras always refuse this call.
            checkKey(key);
            return MVIDCodeReaderDefine.MVID_CR_E_SUPPORT;
        }
        return MVIDCodeReaderJNI.MVID_CR_CAM_SetEnumValueByString(handle, key,pEnumStringValue);
    }

    /**
     * @~English
     * @brief Bool is obtained according to parameters of string types
     * @param handle The interface handle
     * @param key Search keywords
     * @param pBoolValue Bool  parameters
     * @return error code
     * @~Chinese
     * @brief 根据字符型参数获取Bool类型参数
     * @param handle 接口句柄
     * @param key 菜单下的关键字
     * @param pBoolValue Bool类型参数值
     * @return 错误码
     */
    public static int MVID_CR_CAM_GetBoolValue(Handle handle, String key, MVID_CAM_BOOLEANVALUE pBoolValue) {
        if (handle == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_HANDLE;
        }
        if (key == null || pBoolValue == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_PARAMETER;
        }
        if(handle.mipiCamera != null){
            return MVIDCodeReaderDefine.MVID_CR_E_SUPPORT;
        }
        return MVIDCodeReaderJNI.MVID_CR_CAM_GetBoolValue(handle, key,pBoolValue);
    }

    /**
     * @~English
     * @brief Boolean type parameters
     * @param handle The interface handle
     * @param key Search keywords
     * @param value ：Boolean type parameters Value
     * @return error code
     * @~Chinese
     * @brief 设置Boolean类型参数
     * @param handle 接口句柄
     * @param key 菜单下的关键字
     * @param value ：Boolean类型参数值
     * @return 错误码
     */

    public static int MVID_CR_CAM_SetBoolValue(Handle handle, String key, boolean value) {
        if (handle == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_HANDLE;
        }
        if (key == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_PARAMETER;
        }
        if(handle.mipiCamera != null){
            return MVIDCodeReaderDefine.MVID_CR_E_SUPPORT;
        }
        return MVIDCodeReaderJNI.MVID_CR_CAM_SetBoolValue(handle, key, value);
    }

    /**
     * @~English
     * @brief Command interface
     * @param handle The interface handle
     * @param key Search keywords
     * @return error code
     * @~Chinese
     * @brief 操作类接口
     * @param handle 接口句柄
     * @param key 菜单下的参数名称
     * @return 错误码
     */
    public static int MVID_CR_CAM_SetCommandValue(Handle handle, String key) {
        if (handle == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_HANDLE;
        }
        if (key == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_PARAMETER;
        }
        if(handle.mipiCamera != null){
            return MVIDCodeReaderDefine.MVID_CR_E_SUPPORT;
        }
        return MVIDCodeReaderJNI.MVID_CR_CAM_SetCommandValue(handle, key);
    }


    /**
     * @~English
     * @brief Start grab
     * @param handle The interface handle
     * @return error code
     * @~Chinese
     * @brief 开始采集
     * @param handle 接口句柄
     * @return 错误码
     */
    public static int MVID_CR_CAM_StartGrabbing(Handle handle) {
        if (handle == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_HANDLE;
        }
        if(handle.mipiCamera != null){
            // Grabbing starts only from OPEN; calling it twice or after a failed bind returns the
            // state error.
            if(handle.mipiCamera.state == MipiCameraState.OPEN){
                // Three buffers are created once and queued with the camera; on later starts they
                // are only reallocated when the size changed.
                if(handle.mipiCamera.buffList.size() == 0){
                    handle.mipiCamera.buffList.add(handle.mipiCamera.data1);
                    handle.mipiCamera.buffList.add(handle.mipiCamera.data2);
                    handle.mipiCamera.buffList.add(handle.mipiCamera.data3);
                    handle.mipiCamera.data1.buff = new byte[handle.mipiCamera.width * handle.mipiCamera.height * 3 / 2];
                    handle.mipiCamera.data2.buff = new byte[handle.mipiCamera.width * handle.mipiCamera.height * 3 / 2];
                    handle.mipiCamera.data3.buff = new byte[handle.mipiCamera.width * handle.mipiCamera.height * 3 / 2];

                        handle.mipiCamera.camera.addCallbackBuffer(  handle.mipiCamera.data1.buff);
                        handle.mipiCamera.camera.addCallbackBuffer( handle.mipiCamera.data2.buff);
                        handle.mipiCamera.camera.addCallbackBuffer( handle.mipiCamera.data3.buff);
                }else {
                    // Reallocated arrays are not given back with addCallbackBuffer, so the camera
                    // keeps the old arrays after a size change.
                    if(handle.mipiCamera.buffList.get(0).buff.length != handle.mipiCamera.width * handle.mipiCamera.height * 3 / 2){
                        handle.mipiCamera.buffList.get(0).buff = new byte[handle.mipiCamera.width * handle.mipiCamera.height * 3 / 2];
                        handle.mipiCamera.buffList.get(1).buff = new byte[handle.mipiCamera.width * handle.mipiCamera.height * 3 / 2];
                        handle.mipiCamera.buffList.get(2).buff = new byte[handle.mipiCamera.width * handle.mipiCamera.height * 3 / 2];
                    }
                }
                Camera.Parameters parameters =  handle.mipiCamera.camera.getParameters();
                // Same settings as setMipiParame, applied here right before preview starts so they
                // take effect on the new session.
                if(handle.mipiCamera.isAutoExposure == EnumerationState.OFF) {
                    parameters.set("manual-exposure", "true");
                    parameters.set("exposure-time", String.valueOf(handle.mipiCamera.exposureTime));
                    Log.e("曝光",String.valueOf(handle.mipiCamera.exposureTime));
                }else if(handle.mipiCamera.isAutoExposure == EnumerationState.CONTINUOUS) {
                     parameters.set("manual-exposure", "false");
                }
                parameters.set("gain", String.valueOf(handle.mipiCamera.gain));
                Log.e("gain", String.valueOf(handle.mipiCamera.gain));
                parameters.setPreviewFormat(handle.mipiCamera.pixFormat);
                parameters.setPreviewSize(handle.mipiCamera.width,handle.mipiCamera.height);
                handle.mipiCamera.camera.setParameters(parameters);
                // With-buffer callbacks deliver only into arrays queued by addCallbackBuffer; the
                // callback must requeue them or frames stop.
                handle.mipiCamera.camera.setPreviewCallbackWithBuffer(handle.mipiCamera.callback);
                handle.mipiCamera.camera.startPreview();
                handle.mipiCamera.state = MipiCameraState.GRABING;
            }else {
                return MVIDCodeReaderDefine.MVID_CR_E_CALLORDER;
            }
            return 0;
        }
        return MVIDCodeReaderJNI.MVID_CR_CAM_StartGrabbing(handle);
    }

    /**
     * @~English
     *@brief Stop grabbing
     * @param handle The interface handle
     * @return error code
     * @~Chinese
     * @brief 停止采集
     * @param handle 接口句柄
     * @return 错误码
     */
    public static int MVID_CR_CAM_StopGrabbing(Handle handle) {
        if (handle == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_HANDLE;
        }
        if(handle.mipiCamera != null){
            if(handle.mipiCamera.state == MipiCameraState.GRABING){
                // Stop leaves the camera open so StartGrabbing can be called again without
                // rebinding.
                if(handle.mipiCamera.mvidCameraInfo != null){
                    handle.mipiCamera.camera.stopPreview();
                    handle.mipiCamera.state = MipiCameraState.OPEN;
                }else {
                    return MVIDCodeReaderDefine.MVID_CR_E_UNKNOW;
                }
            }else {
                return MVIDCodeReaderDefine.MVID_CR_E_CALLORDER;
            }
        }else {
            return MVIDCodeReaderJNI.MVID_CR_CAM_StopGrabbing(handle);
        }
        return 0;
    }

    /**
     * \~english
     *@brief Wait up to a period of time to get a frame of data
     *@param handle The interface handle
     *@param pstImage Image information
     *@param nMsec To wait for a data timeout
     *@return error code
     * \~chinese
     * @brief 延迟的时间段内获取一帧数据
     * @param handle 接口句柄
     * @param pstImage 图像信息
     * @param nMsec  等待获取数据超时时间
     * @return 错误代码
     */
    public static int MVID_CR_CAM_GetOneFrameTimeout(Handle handle,MVID_IMAGE_INFO pstImage,int nMsec) {
        if (handle == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_HANDLE;
        }
        if (pstImage == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_PARAMETER;
        }
        // All frame hand-off for the mipi path runs under MipiCamera.object, the same lock
        // DestroyHandle takes, so a handle cannot be torn down while a frame is being picked; the
        // native path also runs under this lock.
        synchronized (MipiCamera.object){
            if(handle.mipiCamera != null){
                if(handle.mipiCamera.state == MipiCameraState.GRABING){
                    if(handle.mipiCamera.mvidCameraInfo != null){
                        // Picks the CACHE buffer with the lowest frameNum, so frames are handed
                        // out oldest first rather than newest first.
                        ImageBuff buff = checkMinCache(handle.mipiCamera.buffList);
                        if(buff != null){
                            pstImage.pImageBuf = buff.buff;
                            // Width and height are narrowed to short, so sizes above 32767 would
                            // wrap.
                            pstImage.nWidth = (short) handle.mipiCamera.width;
                            pstImage.nHeight = (short) handle.mipiCamera.height;
                            // NV21 stores a full-size Y plane plus a half-size interleaved VU
                            // plane, so the length is width*height*3/2; for 640x480 that is 460800
                            // bytes.
                            pstImage.nImageLen = handle.mipiCamera.width * handle.mipiCamera.height * 3 / 2;
                            pstImage.enImageType = MVID_IMAGE_TYPE.MVID_IMAGE_NV21;
                            pstImage.nFrameNum = buff.frameNum;

                            // Order matters: every buffer still LOCKed from the previous call is
                            // set back to FREE first, then the one handed out now is LOCKed, so at
                            // most one buffer is held by the caller at a time and the array in
                            // pImageBuf stays valid only until the next call.
                            unLock(handle.mipiCamera.buffList);
                            buff.state = BufferState.LOCK;
                        }else {
                            try {
                                // wait releases MipiCamera.object while sleeping, letting the
                                // frame callback deliver into the buffers; it may return early on
                                // notify or spuriously, and nMsec of 0 waits with no limit.
                                MipiCamera.object.wait(nMsec);
                                ImageBuff buff1 ;
                                synchronized (MipiCamera.object){
                                    // The handle may have been destroyed during the wait, since
                                    // DestroyHandle clears mipiCamera under the same lock.
                                    if(handle.mipiCamera == null){
                                        return MVIDCodeReaderDefine.MVID_CR_E_CALLORDER;
                                    }
                                    buff1 = checkMinCache(handle.mipiCamera.buffList);
                                }
                                if(buff1 != null){
                                    pstImage.pImageBuf = buff1.buff;
                                    pstImage.nWidth = (short) handle.mipiCamera.width;
                                    pstImage.nHeight = (short) handle.mipiCamera.height;
                                    pstImage.nImageLen = handle.mipiCamera.width * handle.mipiCamera.height * 3 / 2;
                                    pstImage.enImageType = MVID_IMAGE_TYPE.MVID_IMAGE_NV21;
                                    pstImage.nFrameNum = buff1.frameNum;

                                    unLock(handle.mipiCamera.buffList);
                                    buff1.state = BufferState.LOCK;
                                }else {
                                    // Still no cached frame after the wait counts as a timeout.
                                    return MVIDCodeReaderDefine.MVID_CR_E_NODATA;
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                // An interrupted wait is reported as an error code and the
                                // interrupt flag is not restored.
                                return MVIDCodeReaderDefine.MVID_CR_E_CALLORDER;
                            }
                        }
                    }else {
                        return MVIDCodeReaderDefine.MVID_CR_E_CALLORDER;
                    }
                }else {
                    return MVIDCodeReaderDefine.MVID_CR_E_CALLORDER;
                }
            }else {
                return MVIDCodeReaderJNI.MVID_CR_CAM_GetOneFrameTimeout(handle, pstImage,nMsec);
            }
            return 0;
        }
    }

    /**
     * @~English
     * @brief Get reconnect information
     * @param handle The interface handle
     * @param pstInfo Reconnect information
     * @return error code
     * @~Chinese
     * @brief 获取重连信息
     * @param handle 接口句柄
     * @param pstInfo 重连信息
     * @return 错误码
     */
    public static int MVID_CR_CAM_GetReconnectInfo(Handle handle, MVID_RECONNECT_INFO pstInfo) {
        if (handle == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_HANDLE;
        }
        if (pstInfo == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_PARAMETER;
        }
        if(handle.mipiCamera != null){
            return MVIDCodeReaderDefine.MVID_CR_E_SUPPORT;
        }
        return MVIDCodeReaderJNI.MVID_CR_CAM_GetReconnectInfo(handle, pstInfo);
    }

    /**
     * @~English
     *@brief Register exception callback functions
     *@param handle The interface handle
     *@param cbName Callback function
     *@return error code
     * @~Chinese
     * @brief 注册异常回调函数
     * @param handle 接口句柄
     * @param cbName 回调函数
     * @return 错误码
     */
    public static int MVID_CR_CAM_RegisterExceptionCallBack(Handle handle, CameraExceptionCallBack cbName) {
        if (handle == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_HANDLE;
        }
        if(handle.mipiCamera != null){
            return MVIDCodeReaderDefine.MVID_CR_E_SUPPORT;
        }
        return MVIDCodeReaderJNI.MVID_CR_CAM_RegisterExceptionCallBack(handle, cbName);
    }

    /**
     * @~English
     *@brief Set the abnormal frame count threshold
     *@param handle The interface handle
     *@param nFrameCntThresh Frame number
     *@return error code
     * @~Chinese
     * @brief 设置继续收图的坏帧数
     * @param handle 接口句柄
     * @param nFrameCntThresh ：坏帧数
     * @return 错误码
     */
    public static int MVID_CR_CAM_SetAbnormalFrameCnt4CB(Handle handle, long nFrameCntThresh) {
        if (handle == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_HANDLE;
        }
        if(handle.mipiCamera != null){
            return MVIDCodeReaderDefine.MVID_CR_E_SUPPORT;
        }
        return MVIDCodeReaderJNI.MVID_CR_CAM_SetAbnormalFrameCnt4CB(handle, nFrameCntThresh);
    }

    /**
     * @~English
     *@brief  Parse the pics
     *@param handle The interface handle
     *@param pstImgInfo Image information
     *@param results Parsing results
     *@return error code
     * @~Chinese
     * @brief 解析操作(图片读取)
     * @param handle 接口句柄
     * @param pstImgInfo 图像参数
     * @param results 解析结果
     * @return 错误码
     */
    public static int MVID_CR_Process(Handle handle,MVID_PROC_PARAM pstImgInfo,MVID_PROC_RESULT results) {
        if (handle == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_HANDLE;
        }
        return MVIDCodeReaderJNI.MVID_CR_Process(handle,pstImgInfo,results);
    }

    /**
     * @~English
     * @brief Set algorithm int min parameters
     * @param handle The interface handle
     * @param key Search keywords
     * @param intValue Integer parameters
     * @return error code
     * @~Chinese
     * @brief 设置算法Integer类型参数key：参数名称 intValue：设置参数值
     * @param handle 接口句柄
     * @param key 菜单下的参数名称
     * @param intValue Integer类型参数
     * @return 错误代码
     */
    public static int MVID_CR_Algorithm_SetIntValue(Handle handle, String key,int intValue) {
        if (handle == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_HANDLE;
        }
        return MVIDCodeReaderJNI.MVID_CR_Algorithm_SetIntValue(handle, key,intValue);
    }
    /**
     * @~English
     * @brief Get algorithm integer parameters
     * @param handle The interface handle
     * @param keyName Search keywords
     * @param outIntValue Integer parameters, written into outIntValue[0]
     * @return error code
     * @~Chinese
     * @brief 获取算法Integer类型参数keyName：参数名称 outIntValue：返回参数值
     * @param handle 接口句柄
     * @param keyName 菜单下的参数名称
     * @param outIntValue Integer类型参数
     * @return 错误代码
     */
    public static int MVID_CR_Algorithm_GetIntValue(Handle handle,String keyName,int[] outIntValue) {
        if (handle == null) {
            return MVIDCodeReaderDefine.MVID_CR_E_HANDLE;
        }
        return MVIDCodeReaderJNI.MVID_CR_Algorithm_GetIntValue(handle,keyName,outIntValue);
    }

    /**
     * Formats without grouping separators, so large values print as plain digits.
     */
    private static String big(double num) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);
        return nf.format(num);
    }

    /**
     * Linear lookup of key in the public keys array; key must not be null.
     */
    public static boolean checkKey(String key){
        boolean has = false;
        for (int i = 0, length = keys.length; i < length; i++){
            if(key.equals(keys[i])){
                has = true;
                break;
            }
        }
        return has;
    }
    private static void unLock(List<MVIDCodeReaderDefine.ImageBuff> buffers){
        for (MVIDCodeReaderDefine.ImageBuff buff : buffers) {
            if(buff.state == MVIDCodeReaderDefine.BufferState.LOCK){
                buff.state = MVIDCodeReaderDefine.BufferState.FREE;
            }
        }
    }

    /**
     * Returns the cached buffer with the smallest frame number, or null when none is CACHE; the
     * caller must hold MipiCamera.object.
     */
    private static MVIDCodeReaderDefine.ImageBuff checkMinCache(List<MVIDCodeReaderDefine.ImageBuff> data) {
        MVIDCodeReaderDefine.ImageBuff oldestImageBuff = null;
        for (MVIDCodeReaderDefine.ImageBuff imageBuff:data) {
            if(imageBuff.state == MVIDCodeReaderDefine.BufferState.CACHE){
                if(oldestImageBuff == null || imageBuff.frameNum < oldestImageBuff.frameNum){
                    oldestImageBuff = imageBuff;
                }
            }
        }
        return oldestImageBuff;
    }

    /**
     * For "Width" only widths are compared, for "Height" only heights; any other key always gives
     * false.
     */
    private static boolean checkSize(List<Camera.Size> sizes, String key, int value){
        for (Camera.Size size : sizes) {
            if(key.equals("Width")){
                if(size.width == value){
                    return true;
                }
                continue;
            }
            if(key.equals("Height") && size.height == value){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns {max, min} of the heights; zero acts as "unset", so an empty list gives {0, 0}.
     */
    private static int [] sizeMaxMin(List<Camera.Size> sizes){
        int length = sizes.size();
        int max = 0, min = 0;
        for (int i = 0; i< length;i++){
            Camera.Size size = sizes.get(i);
            if(max == 0){
                max = size.height;
            }else if(size.height > max){
                max = size.height;
            }
            if(min == 0){
                min = size.height;
            }else if(size.height < min){
                min = size.height;
            }
        }
        return new int[]{max,min};
    }

    /**
     * android.os.SystemProperties is hidden, so it is reached by reflection; on any failure null
     * is returned, and a missing property comes back as an empty string.
     */
    private static String getSystemProperties(String wkey){
        Class<?> clz;
        String ret = null;
        try {
            clz = Class.forName("android.os.SystemProperties");
            Method mtd_get = clz.getMethod("get", String.class);
            ret = (String) mtd_get.invoke(clz,wkey);
        } catch (Exception  e) {
            e.printStackTrace();
        }
        return  ret;
    }

    /**
     * Writes auto/manual exposure, gain, pixel format and size into the parameters and applies
     * them in one setParameters call; exposure time is in seconds here.
     */
    private static void setMipiParame(Camera.Parameters parameters,MipiCamera camera){
        // auto manual
        if(camera.isAutoExposure == EnumerationState.OFF){
            parameters.set("manual-exposure","true");
            parameters.set("exposure-time",String.valueOf(camera.exposureTime));
            Log.e("曝光",String.valueOf(camera.exposureTime));
        }else if(camera.isAutoExposure == EnumerationState.CONTINUOUS){
            parameters.set("manual-exposure","false");
        }
        parameters.set("gain",String.valueOf(camera.gain));
        Log.e("gain",String.valueOf(camera.gain));
        //NV21 YV12
        parameters.setPreviewFormat(camera.pixFormat);
        parameters.setPreviewSize(camera.width,camera.height);
        camera.camera.setParameters(parameters);
    }
}
