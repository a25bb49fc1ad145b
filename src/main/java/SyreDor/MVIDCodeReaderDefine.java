package SyreDor;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

public class MVIDCodeReaderDefine {

    /////////////////////////////MVID_CodeReader_Api.h////////////////////////////////////
    public static final int MVID_MAX_CODENUM = 256;                         ///< 最大码数目
    public static final int MVID_MAX_CODECHARATERLEN = 4096;                ///< 最大码长度
    public static final int MVID_MAX_CAM_NUM = 256;                         ///< 最大相机数
    public static final int MVID_MAX_XML_SYMBOLIC_NUM = 64;                 ///< 相机支持的最大属性值数
    public static final int MVID_MAX_EVENT_NAME_SIZE = 128;                 ///< 相机支持的最大事件数

    public static final int MVID_ALGORITHM_MIN_WIDTH = 128;                 ///< 算法最小宽度
    public static final int MVID_ALGORITHM_MIN_HEIGHT = 128;                ///< 算法最小高度


    /// @ingroup MVIDCRSDK_ERROR_H
    /// @{
    // cr系统最低位错误码
    // cr system error for the lowest bit
    public static final int MVID_CR_OK            = 0x00000000;             ///< 操作成功，无错误 / It is normal if there is no error in operation
    /**
     * Every error code has the top bit set, so it is negative as a Java int, and MVID_CR_OK is 0.
     */
    public static final int MVID_CR_E_HANDLE      = 0x80000000;             ///< 错误或无效的句柄 / Wrong or invalid handle
    public static final int MVID_CR_E_SUPPORT     = 0x80000001;             ///< 不支持的功能 / The function is not supported
    public static final int MVID_CR_E_BUFOVER     = 0x80000002;             ///< 缓存已满 / The cache is full
    public static final int MVID_CR_E_CALLORDER   = 0x80000003;             ///< 函数调用顺序错误 / Called function in wrong order
    public static final int MVID_CR_E_PARAMETER   = 0x80000004;             ///< 错误的参数 / Wrong parameters
    public static final int MVID_CR_E_RESOURCE    = 0x80000005;             ///< 资源申请失败 / Resource application failed
    public static final int MVID_CR_E_NODATA      = 0x80000006;             ///< 无数据 / No data
    public static final int MVID_CR_E_PRECONDITION= 0x80000007;             ///< 前提条件有误，或运行环境已发生变化 / Error in precondition,Operating environment has been changed
    public static final int MVID_CR_E_ENCRYPT     = 0x80000008;             ///< 加密校验错误  / Encryption CheckSum error
    public static final int MVID_CR_E_NOT_IMPLEMENTED = 0x80000200;         ///< 无法实现指令 / Unable to execute the command
    public static final int MVID_CR_E_INVALID_ADDRESS = 0x80000201;         ///< 无效的地址 / Invalid address
    public static final int MVID_CR_E_WRITE_PROTECT   = 0x80000202;         ///< 不可写 / Not writable
    public static final int MVID_CR_E_ACCESS_DENIED   = 0x80000203;         ///< 不可访问 / Inaccessible
    public static final int MVID_CR_E_BUSY            = 0x80000204;         ///< 忙，或正在操作中 / Busy or in the middle of an operation
    public static final int MVID_CR_E_PACKET     = 0x80000205;              ///< 数据包错误 / Packet Error
    public static final int MVID_CR_E_NETER      = 0x80000206;              ///< 网络相关错误 / Network Related Errors
    public static final int MVID_CR_E_IMAGE      = 0x80000013;              ///< 图像转换错误 / Image Translation Error
    public static final int MVID_CR_E_JPGENC     = 0x80000012;              ///< JPEG压缩错误 / JPEG Compressing Error
    public static final int MVID_CR_E_RULE       = 0x8000000A;              ///< 规则校验错误 / Rule Verification Errors
    public static final int MVID_CR_E_CAMERA     = 0x80002100;              ///< 相机其他未定义错误 / Other undefined errors for camera
    public static final int MVID_CR_E_GC_GENERIC = 0x80000100;              ///< 未指明的错误 / Unspecified errors
    public static final int MVID_CR_E_GC_ARGUMENT= 0x80000101;              ///< 无效参数 / Invalid parameter
    public static final int MVID_CR_E_GC_RANGE   = 0x80000102;              ///< 值超出范围的错误 / Value exceeds Range
    public static final int MVID_CR_E_GC_PROPERTY= 0x80000103;              ///< 当前属性不支持读或写 / The current properties do not support a read or write
    public static final int MVID_CR_E_GC_RUNTIME = 0x80000104;              ///< 当前状态时方法不可访问  / The current state of the method is not accessible
    public static final int MVID_CR_E_GC_LOGICAL = 0x80000105;              ///< 逻辑层面错误，用于释义其他异常 / A logical error that is used to interpret other exceptions
    public static final int MVID_CR_E_GC_ACCESS  = 0x80000106;              ///< 在当前状态下不可访问 / Not accessible in the current state
    public static final int MVID_CR_E_GC_TIMEOUT = 0x80000107;              ///< 超时 / Timeout
    public static final int MVID_CR_E_GC_DYNAMICCAST = 0x80000108;          ///< 不能调用dynamic_cast / Unable to invoke dynamic_cast
    public static final int MVID_CR_E_GC_UNKNOW  = 0x800001FF;              ///< 其他未知错误 / Other unknown errors

    public static final int MVID_CR_E_UNKNOW     = 0x800000FF;              ///< 其他未定义错误 / Other undefined errors

    public static final int MVID_CR_E_USB_READ      = 0x80000300;       ///< USB读数据错误 / The USB reads data errors
    public static final int MVID_CR_E_USB_WRITE     = 0x80000301;       ///< USB写数据错误 / USB writes data errors
    public static final int MVID_CR_E_USB_DEVICE    = 0x80000302;       ///< USB设备不存在 / USB device does not exist
    public static final int MVID_CR_E_USB_GENICAM   = 0x80000303;       ///< USB Genicam错误 / USB Genicam error
    public static final int MVID_CR_E_USB_BANDWIDTH = 0x80000304;       ///< USB带宽不足 / USB bandwidth is not enough
    public static final int MVID_CR_E_USB_DRIVER    = 0x80000305;       ///< USB驱动问题 / USB drive problems
    public static final int MVID_CR_E_USB_UNKNOW    = 0x800003FF;       ///< USB其他未定义错误 / Other undefined errors of USB

    public static final int MVID_CR_E_TDCR          = 0x80002300;       ///< 二维码算法未定义错误 / Undefined error in 2D algorithm
    public static final int MVID_CR_E_BCR           = 0x80002200;       ///< 一维码算法未定义错误 / Undefined error in 1D algorithm
    public static final int MVID_CR_E_WAYBILL       = 0x80002400;       ///< 面单算法未定义错误 / Undefined error in Reading algorithm

    public static final int MVID_CR_E_SCRIPT        = 0x80002500;
    public static final int MVID_CR_E_IP_CONFLICT = 0x80000221;         ///< IP地址冲突 / IP address conflict

    // 异常信息
    // Exception information
    public static final int MVID_EXCEPTION_DEV_DISCONNECT   = 0x00008001;  ///< 设备断开连接 / Disconnect the equipment
    public static final int MVID_EXCEPTION_SOFTDOG_DISCONNECT = 0x00008002;  ///< 软加密狗断开连接 / Soft dog is disconnected
    public static final int MVID_EXCEPTION_PACKET_ERROR = 0x00008003;      ///< 严重丢包错误 / Loss of packet errors


    /// @}

    /// @ingroup MVIDCRSDK_CAM_H
    /// @{
    public static final int MVID_UVC_CAM = 0x10000;
    public static final int MVID_MIPI_CAM = 0x8000;
    public static final int MVID_USB_CAM = 0x04;
    public static final int MVID_GIGE_CAM = 0x01;

    /// @ingroup MVIDCRSDK_ALGORITHM_H
    /// @{
    public static final int MVID_BCR = 0x01;                                ///< 一维码算法类型 / 1D algorithm type
    public static final int MVID_TDCR = 0x02;                               ///< 二维码算法类型 / Algorithm type of 2D Code
    public static final int MVID_WAYBILL = 0x04;                            ///< 运单算法类型 / Algorithm type of Waybill Code

    /////////////////////////////MVID_CodeReader_Api.h end////////////////////////////////////


    /************************************************************************/
    /* 句柄                                                               */
    /************************************************************************/
    public static class Handle {
        public Context context;
        public long hHandle;                                            ///< 内部结构句柄
        public long exceptionCallParam;                                 ///< 异常回调参数
        /**
         * This field is volatile because it is read and replaced from more than one thread.
         */
        public volatile MipiCamera mipiCamera;
        public Object conn;

        public Handle() {
            hHandle = 0;
            exceptionCallParam = 0;
            mipiCamera = null;
            conn = null;
        }
    }

    public static class ImageBuff {
        public int state;
        public byte[] buff;
        public int frameNum;

        public ImageBuff() {
            // A new buffer starts FREE, so the preview callback may hand it to the camera.
            state = BufferState.FREE;
            buff = null;
            frameNum = 0;
        }
    }

    /**
     * FREE buffers may be re-queued at once. CACHE buffers hold a finished frame and may be
     * recycled oldest first. LOCK buffers are never touched by the preview callback. QUEUE buffers
     * have been handed back to the camera and wait for its next frame.
     */
    public static class BufferState {
        public static int FREE = 0;
        public static int CACHE = 1;
        public static int LOCK = 2;
        public static int QUEUE = 3;
    }


    public static class MVID_CAM_BOOLEANVALUE {
        public boolean bCurValue;       ///< Bool值 / Bool value
    }

    public static class MVID_CAM_FLOATVALUE {
        public float fCurValue = 0;               ///< 当前值 / Current Value
        public float fMax = 0;                    ///< 属性值最大值 / Maximum attribute value
        public float fMin = 0;                    ///< 属性值最小值 / Minimum attribute value

    };

    public static class MVID_CAM_ENUMVALUE {
        public int nCurValue = 0;                             ///< 当前值 / Current Value
        public int nSupportedNum = 0;                         ///< 枚举类型可选值个数 / Number of optional enumeration values
        /**
         * The native layer fills this list, and nSupportedNum is not kept in sync with its size
         * here.
         */
        public final ArrayList<Integer> lsSupportValue = new ArrayList<>();                  ///< 支持的枚举数值 / Supported Enumerated Values
    }

    public static class MVID_CAM_INTVALUE_EX {
        public long nCurValue= 0;                         ///< 当前值 / Current Value
        public long nMax     = 0;                         ///< 属性值最大值 / Maximum attribute value
        public long nMin     = 0;                         ///< 属性值最小值 / Minimum attribute value
        public long nInc     = 0;                         ///< 属性递增值，最小变化步长 / Property increment, minimum change step
    };
    public static class MVID_CAM_INTVALUE {
        public int nCurValue = 0;                         ///< 当前值 / Current Value
        public int nMax      = 0;                         ///< 属性值最大值 / Maximum attribute value
        public int nMin      = 0;                         ///< 属性值最小值 / Minimum attribute value
        public int nInc      = 0;                         ///< 属性递增值，最小变化步长 / Property increment, minimum change step
    }

    public static class MVID_CAM_STRINGVALUE {
        public String chCurValue = "";                 ///< 当前值 / Current Value
        public long nMaxLength = 0;                 ///< 最大长度 / Maximum length
    }

    /// @}

    /// @ingroup MVIDCRSDK_CAM_H
    /// @{
    public static class MVID_CAMERA_INFO {
        public int nCamType = 0;
        public String chManufacturerName = "";                  ///< 厂商名字 / Production name
        public String chModelName = "";                  ///< 模块名字 / Module Name
        public String chDeviceVersion = "";                ///< 设备版本 / Device Version
        public String chManufacturerSpecificInfo = "";      ///< 厂商自定义信息 / User-defined Message
        public String chSerialNumber = "";                 ///< 序列号 / Serial Number
        public String chUserDefinedName = "";                                          ///< 用户自定义信息 / User-defined Message.
        public int nMacAddrHigh = 0;                      ///< MAC高地址，IP相关 / Mac high address, IP-Related
        public int nMacAddrLow = 0;                       ///< MAC低地址，IP相关 / Mac low address, IP-Related
        public int nCurrentIp = 0;                        ///< 当前IP，IP相关 / Current IP，IP-Related
        public int nNetExport = 0;                        ///< 网口ID，IP相关 / Port ID，IP-Related
        public char CrtlInEndPoint = 0;                      ///< 命令下传端点，USB相关 / Command to deliver endpoint, USB-Related
        public char CrtlOutEndPoint = 0;                     ///< 命令回传端点，USB相关 / Command back endpoint, USB-related
        public char StreamEndPoint  = 0;                     ///< 流端点，USB相关 / Streaming endpoint, USB-Related
        public char EventEndPoint  = 0;                     ///< 事件端点，USB相关 / Event endpoint, USB-related
        public short idVendor = 0;                         // 厂商ID，USB相关 // Vendor ID, USB Related
        public short idProduct = 0;                        // 产品ID，USB相关 // Product ID, USB-Related
        public int nDeviceNumber = 0;                     // 设备编号，USB相关 // Device Number, USB Related
        public int nVideoNumber = 0;
        public String chCardName = "";                  // mipi设备名称 // Mipi Device Name
        public int bcdUSB = 0;
        /**
         * A value of -1 means no camera index has been assigned.
         */
        public int cameraId = -1;
        public Camera.CameraInfo mipiCameraInfo;
        public List<Integer> formats = null;
        public List<Camera.Size> sizes = null;
    }
    /// @}

    /// @ingroup MVIDCRSDK_PAM_H
    /// @{
    public enum MVID_CODE_TYPE {
        MVID_CODE_NONE(0),                             ///< 无效 / invalid
        MVID_CODE_TDCR_DM(1),                          ///< DM码 / DM Code
        MVID_CODE_TDCR_QR(2),                          ///< QR码 / QR Code
        MVID_CODE_BCR_EAN8(8),                         ///< EAN8码 / EAN8 Code
        MVID_CODE_BCR_UPCE(9),                         ///< UPCE码 / UPCE Code
        MVID_CODE_BCR_UPCA(12),                        ///< UPCA码 / UPCA Code
        MVID_CODE_BCR_EAN13(13),                       ///< EAN13码 / EAN13 Code
        MVID_CODE_BCR_ISBN13(14),                      ///< ISBN13码 / ISBN13 Code
        MVID_CODE_BCR_CODABAR(20),                     ///< 库德巴码 / Codabar Code
        MVID_CODE_BCR_ITF25(25),                       ///< 25码 / 25 Code
        MVID_CODE_BCR_CODE39(39),                      ///< CODE39码 / CODE39 Code
        MVID_CODE_BCR_CODE93(93),                      ///< CODE93码 / CODE93 Code
        MVID_CODE_BCR_CODE128(128);                       ///< CODE128码 / CODE128 Code

        private int nValue;

        MVID_CODE_TYPE(int value) {
            this.nValue = value;
        }

        /**
         * This returns the numeric code used by the native layer, not the ordinal(), since the
         * values are sparse.
         */
        public int getnValue() {
            return nValue;
        }
    }

    public enum MVID_CODE_FLAG {
        MVID_CODE_CORRECT(0),                    ///< 正确码 / Correct Code
        MVID_CODE_FILTERED(1);                   ///< 过滤的误码 / Filtered error code

        private int nValue;

        MVID_CODE_FLAG(int value) {
            this.nValue = value;
        }

        public int getnValue() {
            return nValue;
        }
    }

    public static class MVID_POINT_I {
        public int nX                  = 0;                    ///< x坐标 / x coordinate
        public int nY                  = 0;                    ///< y坐标 / Y coordinate
    }

    public static class MVID_CODE_INFO {
        public String strCode                    = "";                   ///< 条码字符串 / Bar code strings
        public int nLen                       = 0;                    ///< 条码长度 / Length of the bar code
        public MVID_CODE_TYPE enBarType;                              ///< 条码类型 / Code type
        ///< 条形码坐标 / Coordinates of the Bar Code
        public final MVID_POINT_I stCornerLeftTop         = new MVID_POINT_I();                 ///< 左上角 / Upper left corner
        public final MVID_POINT_I stCornerLeftBottom      = new MVID_POINT_I();                 ///< 左下角 / Bottom left corner
        public final MVID_POINT_I stCornerRightTop        = new MVID_POINT_I();                 ///< 右上角 / Top right corner
        public final MVID_POINT_I stCornerRightBottom     = new MVID_POINT_I();                 ///< 右下角 / Bottom right corner

        public int nAngle                     = 0;                    ///< 当前条形码在图像上的角度 / Angle of the current bar code on the image
        /**
         * Any value above 0 marks a filtered code, not only MVID_CODE_FILTERED's 1.
         */
        public int nFilterFlag                = 0;                    ///< 值大于0时表示该码为误码，值等于0时表示该码为正确码 / When the value is greater than 0, it indicates that the Code is an erroneous Code. When the value is equal to 0, it indicates that the Code is a correct Code
    }

    public static class MVID_PROC_RESULT {
        public final ArrayList<MVID_CODE_INFO> stCodeList = new ArrayList<>();
        ///< 条码 信息 / Bar code information
    }
    /// @}

    /// @ingroup MVIDCRSDK_IMAGEINFO_H
    /// @{

    public enum MVID_IMAGE_TYPE {
        MVID_IMAGE_Undefined(0),
        //************黑白(Undefined Image Type/Mono Image Type)************/
        MVID_IMAGE_MONO8(0X01),
        //************彩色(Color/JPEG/BMP)************/
        MVID_IMAGE_JPEG(0X02),
        MVID_IMAGE_BMP(0X03),
        MVID_IMAGE_RGB24(0X04),
        MVID_IMAGE_BGR(0X05),
        //************add(Color)************/
        MVID_IMAGE_YUYV(1001),
        MVID_IMAGE_NV21(1002),
        MVID_IMAGE_NV12(1003);
        private int nValue;

        MVID_IMAGE_TYPE(int value) {
            this.nValue = value;
        }

        public int getnValue() {
            return nValue;
        }
    }

    public static class MVID_IMAGE_INFO {
        public int nImageLen   = 0;                   ///< 图像长度 / Image length
        public byte[] pImageBuf;                // 图像数据 / Image data
        public MVID_IMAGE_TYPE enImageType;       ///< 图像类型 / / Image type
        /**
         * Width and height are shorts, so values above 32767 do not fit.
         */
        public short nWidth     = 0;         ///< 图像宽 / Image width
        public short nHeight    = 0;         ///< 图像高 / Image height
        public int nFrameNum   = 0;                   ///< 帧号 / Frame No
    }

    public static class MVID_PROC_PARAM {
        public MVID_IMAGE_INFO pImageInfo = new MVID_IMAGE_INFO();              ///< 图像 信息 / image information
        /**
         * A value of -1 means no ability has been set. Otherwise it holds the MVID_BCR, MVID_TDCR
         * or MVID_WAYBILL flags.
         */
        public int nCodeAbility   = -1;        ///< 本次算法处理内容，见宏定义 / This algorithm processing content is defined in the macro definition
    }

    public static class MVID_RECONNECT_INFO {
        public long nReconnectCnt;                      ///< 重连次数 / Reconnection times
        public long nHaltCount;                         ///< 最大停留帧数 / Maximum number of stay frames
    }


    public enum EnumerationState {
        OFF(0),
        ONCE(1),
        CONTINUOUS(2);

        private int value;

        EnumerationState(int index) {
            this.value = index;
        }

        public int value() {
            return value;
        }
    }

    public static class MipiCameraState {
        public static int OPEN = 0;
        public static int GRABING = 1;
        public static int CLOSE = 2;
    }

    public static class MipiCamera {
        public static final Object object = new Object();

        public SurfaceTexture surfaceTexture = null;
        public Camera camera = null;
        public MVID_CAMERA_INFO mvidCameraInfo = null;
        public Context context = null;

        /**
         * Reads and writes of this list and of buffer states should hold MipiCamera.object, which
         * the preview callback locks.
         */
        public volatile List<ImageBuff> buffList = new ArrayList<>();

        public ImageBuff data1 = new ImageBuff();
        public ImageBuff data2 = new ImageBuff();
        public ImageBuff data3 = new ImageBuff();

        public EnumerationState isAutoExposure = EnumerationState.CONTINUOUS;
        public int state = MipiCameraState.CLOSE;
        public int width = 0;
        public int height = 0;
        public int pixFormat = ImageFormat.NV21;
        public float exposureTime = 0;
        public float gain = 5.0F;
        public volatile int frameNum = 0;
        /**
         * The count of buffers queued with the camera starts at 3, matching data1 to data3.
         */
        public volatile int freeNum = 3;

        public Camera.PreviewCallback callback = new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] bytes, Camera camera) {
                boolean newBufFlag = true;
                // All buffer bookkeeping runs under this shared lock, and notifyAll wakes any
                // thread waiting on it for a new frame.
                synchronized (MipiCamera.object) {
                    // Each preview callback consumes one queued buffer, so freeNum drops by one
                    // while frameNum gives the frame its order number.
                    ++frameNum;
                    --freeNum;
                    ImageBuff oldImageBuff = null;
                    // When no queued buffers remain, the camera would stop delivering frames, so
                    // at least one buffer is handed back here.
                    if (freeNum <= 0) {
                        // Hand free buffers back to the camera; otherwise recycle the oldest cached one
                        for (ImageBuff buff : buffList) {
                            // Every FREE buffer but the one just delivered is re-queued and marked
                            // QUEUE, so it is queued once and no reader takes it; each one raises
                            // freeNum by one.
                            if (buff.state == BufferState.FREE && buff.buff != bytes) {
                                camera.addCallbackBuffer(buff.buff);
                                buff.state = BufferState.QUEUE;
                                ++freeNum;
                                newBufFlag = false;
                            } else if (buff.state == BufferState.CACHE) {
                                // The CACHE buffer with the lowest frameNum is the oldest one, so
                                // it is the first to be given up.
                                if (oldImageBuff == null || buff.frameNum < oldImageBuff.frameNum) {
                                    oldImageBuff = buff;
                                }
                            }
                        }
                        // A cached frame is recycled only when no FREE buffer was found. For
                        // example, with three buffers, one LOCK and two CACHE holding frames 7 and
                        // 9, the buffer with frame 7 goes back to the camera.
                        if (newBufFlag && oldImageBuff != null) {
                            camera.addCallbackBuffer(oldImageBuff.buff);
                            oldImageBuff.state = BufferState.QUEUE;
                            ++freeNum;
                        }
                    }
                    // The incoming array is matched by reference, not by content, so only a buffer
                    // registered in buffList is marked CACHE. An unmatched array stays untracked.
                    for (ImageBuff buff : buffList) {
                        if (buff.buff == bytes) {
                            buff.frameNum = frameNum;
                            buff.state = BufferState.CACHE;
                        }
                    }
                    // This runs on every frame, even when no buffer matched.
                    object.notifyAll();
                }
            }
        };
    }

    public static final String KEY_BCR_APPMODE = "BCR_AppMode";
    public static final String KEY_BCR_ABILITY = "BCR_Ability";
    public static final String KEY_BCR_ROI_X = "BCR_PositionXROI";
    public static final String KEY_BCR_ROI_Y = "BCR_PositionYROI";
    public static final String KEY_BCR_ROI_WIDTH = "BCR_WidthROI";
    public static final String KEY_BCR_ROI_HEIGHT = "BCR_HeightROI";
    public static final String KEY_BCR_MAX_WIDTH = "BCR_MaxWidth";
    public static final String KEY_BCR_MAX_HEIGHT = "BCR_MaxHeight";
    public static final String KEY_BCR_WHITEGAP = "BCR_WhiteGap";
    public static final String KEY_BCR_DISTORTION = "BCR_Distortion";
    public static final String KEY_BCR_LOCBARNUM = "BCR_LocBarNum";
    public static final String KEY_BCR_SAMPLELEVEL = "BCR_SampleLevel";
    public static final String KEY_BCR_DFKSIZEUPPERLIMIT = "BCR_DfkSizeUpperLimit";
    public static final String KEY_BCR_DFKSIZELOWERLIMIT = "BCR_DfkSizeLowerLimit";
    public static final String KEY_BCR_SPOT = "BCR_Spot";
    public static final String KEY_BCR_IAMGEMORPH = "BCR_ImageMorph";
    public static final String KEY_BCR_WAITINGTIME = "BCR_WaitingTime";
    public static final String KEY_BCR_SEGQUIETW = "BCR_SegQuietW";
    public static final String KEY_BCR_LOCWINSIZE = "BCR_LocWinSize";
    public static final String KEY_BCR_SAVEIMAGELEVEL = "BCR_SaveImageLevel";
    public static final String KEY_BCR_DELERRFLAG = "BCR_DelErrFlag";

    public static final String KEY_TDCR_APPMODE = "TDCR_AppMode";
    public static final String KEY_TDCR_ABILITY = "TDCR_Ability";
    public static final String KEY_TDCR_RECTANGLE = "TDCR_Rectangle";
    public static final String KEY_TDCR_DEBUGFLAG = "TDCR_DebugFlag";
    public static final String KEY_TDCR_DISCRETEFLAG = "TDCR_DiscreteFlag";
    public static final String KEY_TDCR_SAMPLELEVEL = "TDCR_SampleLevel";
    public static final String KEY_TDCR_MAX_WIDTH = "TDCR_MaxWidth";
    public static final String KEY_TDCR_MAX_HEIGHT = "TDCR_MaxHeight";
    public static final String KEY_TDCR_MINBARSIZE = "TDCR_MinBarSize";
    public static final String KEY_TDCR_MAXBARSIZE = "TDCR_MaxBarSize";
    public static final String KEY_TDCR_LOCCODENUM = "TDCR_LocCodeNum";
    public static final String KEY_TDCR_ROI_X = "TDCR_PositionXROI";
    public static final String KEY_TDCR_ROI_Y = "TDCR_PositionYROI";
    public static final String KEY_TDCR_ROI_WIDTH = "TDCR_WidthROI";
    public static final String KEY_TDCR_ROI_HEIGHT = "TDCR_HeightROI";
    public static final String KEY_TDCR_CODECOLOR = "TDCR_CodeColor";
    public static final String KEY_TDCR_DISTORTIONFLAG = "TDCR_DistortionFlag";
    public static final String KEY_TDCR_MIRRORMODE = "TDCR_MirrorMode";
    public static final String KEY_TDCR_ADVANCEPARAM = "TDCR_AdvanceParam";
    public static final String KEY_TDCR_ADVANCEPARAM2 = "TDCR_AdvanceParam2";
    public static final String KEY_TDCR_WAITINGTIME = "TDCR_WaitingTime";

}
