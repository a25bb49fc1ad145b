/*
 * Stores camera frames as JPEG files named by a validated code in one fixed folder on external
 * storage, and lists them for upload. saveJpeg decodes a raw frame through decodeFrame, places it
 * beside a second bitmap with joinBitmaps, writes the result and then starts the upload queue.
 * getUploadableFiles, which that queue uses, lists the folder oldest first. While listing it
 * deletes files older than a week and, through getFileName, files without the .jpg suffix. The
 * folder path is repeated as a literal in isSaved, getUploadableFiles and saveJpeg, so all three
 * must change together.
 */
package app.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import logging.AppLogger;
import app.util.CodeValidator;

public class CacheFiles {
    /**
     * Checks the same folder and name that saveJpeg writes to. Uploaded files are deleted, so a
     * code can be saved again once its upload has succeeded.
     */
    public static boolean isSaved(String no) {
        String exportPath = "/sdcard/exampleshots/";
        String totalfilePath = exportPath + no + ".jpg";
        File file = new File(totalfilePath);
        return file.exists();
    }

    /**
     * Scales both bitmaps to a common height of 960 pixels, keeping each aspect ratio, and draws
     * them side by side with the first on the left. For example, a 1280x720 frame becomes 1706
     * wide after integer division and a 640x480 photo becomes 1280 wide, giving a 2986x960 result.
     */
    public static Bitmap joinBitmaps(Bitmap snapBitmap, Bitmap photoBitmap) {
        int height = 1920 / 2;
        int snapWidth = snapBitmap.getWidth() * height / snapBitmap.getHeight();
        int photoWidth = photoBitmap.getWidth() * height / photoBitmap.getHeight();


        int width = snapWidth + photoWidth;
        int totalHeight = height;
        Bitmap totalBitmap = Bitmap.createBitmap(width, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(totalBitmap);

        Rect rect = new Rect(0, 0, snapWidth, totalHeight);
        Rect rect1 = new Rect(snapWidth, 0, width, totalHeight);
        canvas.drawBitmap(snapBitmap, null, rect, null); //snap
        canvas.drawBitmap(photoBitmap, null, rect1, null); //photo
        return totalBitmap;
    }

    public static List<File> getUploadableFiles() {
        List<File> resultFiles = new ArrayList<>();
        File dir = new File("/sdcard/exampleshots/");
        if (!dir.exists()) {
            return resultFiles;
        }
        // listFiles returns null on an I/O error, which is taken as an empty folder.
        File[] myFiles = dir.listFiles();
        if (myFiles == null) {
            return resultFiles;
        }
        // Oldest first, so the upload queue sends files in the order they were written.
        Arrays.sort(myFiles, (o1, o2) -> CacheFiles.compareByTime(o1, o2));

        // 只上传一周的数据
        long modifyTimeLimit = System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 7;

        for (File file : myFiles) {
            if (file.lastModified() < modifyTimeLimit) {
                if (file.exists()) {
                    file.delete();
                    continue;
                }
            }

            if (!file.canRead()) {
                continue;
            }

            // Besides parsing the name, getFileName deletes files that do not end in .jpg. Names
            // that fail validation are skipped but left on disk.
            String no = getFileName(file);
            if (!TextUtils.isEmpty(no)) {
                AppLogger.log("#home", "getCanUploadFiles:" + no);
                resultFiles.add(file);
            }
        }
        return resultFiles;
    }

    /**
     * Returns the name without its extension when the file ends in .jpg and the name passes
     * CodeValidator, and otherwise an empty string, which callers treat as not uploadable.
     */
    public static String getFileName(File file) {
        try {
            if (file.exists() && file.canRead()) {
                String name = file.getName();
                if (name.endsWith(".jpg") == false) {
                    file.delete();
                    return "";
                }
                name = name.substring(0, name.lastIndexOf("."));
                if (CodeValidator.isValidCode(name)) {
                    return name;
                }
            }
        } catch (Exception e) {

        }
        return "";
    }

    // byte[] 转 bitmap
    public static Bitmap decodeFrame(byte[] data, int previewWidth, int previewHeight, int previewFormat) {
        Bitmap mBitmap = null;
        ByteArrayOutputStream baos = null;
        try {
            if (previewFormat == ImageFormat.JPEG) {
                mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                return mBitmap;
            }

            // Other formats go through YuvImage, which accepts only NV21 and YUY2. Any other
            // format makes its constructor throw, the error is logged and null is returned.
            YuvImage image = new YuvImage(data, previewFormat, previewWidth, previewHeight, null);
            baos = new ByteArrayOutputStream();
            // Compresses the whole frame at quality 90, then decodes the JPEG bytes back into a
            // Bitmap.
            image.compressToJpeg(new Rect(0, 0, previewWidth, previewHeight), 90, baos);
            byte[] rawImage = baos.toByteArray();
            mBitmap = BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length);
        } catch (Exception ex) {
            AppLogger.error("##homse", ex);
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mBitmap;
    }

    public static int compareByTime(File o1, File o2) {
        return Long.compare(o1.lastModified(), o2.lastModified());
    }


    public static void saveJpeg(byte[] data, int width, int height, int format, String fileName, Bitmap photoBitmap) {
        File output;
        FileOutputStream outputStream = null;

        try {
            output = new File("/sdcard/exampleshots/" + fileName);
            if (!output.getParentFile().exists()) {
                output.getParentFile().mkdirs();
            }
            // A frame that cannot be decoded ends the call before the output file is opened.
            Bitmap snapBitmap = decodeFrame(data, width, height, format);
            if (snapBitmap == null) {
                return;
            }
            Bitmap totalBitmap = joinBitmaps(snapBitmap, photoBitmap);

            outputStream = new FileOutputStream(output);
            totalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            // Starting the queue after each save lets it pick up the new file. If a run is already
            // in progress the call returns at once, and the file waits for a later run.
            UploadQueue.startUploading();

        } catch (Exception ex) {
            AppLogger.error("##homse", ex);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
