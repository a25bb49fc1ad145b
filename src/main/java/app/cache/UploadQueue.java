/*
 * Uploads the saved JPEG files one at a time, each in two asynchronous steps. First uploadNext
 * asks the server API for signed upload fields for the file at the head of the list. Then
 * uploadFile posts the file as a multipart form to the host named in those fields. Every callback
 * of both steps ends in processNext, which removes the head and starts the next file, so the list
 * is shared across callbacks and only one request is in flight. The uploading flag in UploadState
 * is set by startUploading and cleared when the list empties, which stops a second run from
 * starting alongside.
 */
package app.cache;

import com.dratavia.outbound.api.dto.HighShotOssSignDTO;
import com.dratavia.outbound.base.FEApp;

import network.ApiCallback;
import network.ApiClient;
import app.network.api.OutboundApi;
import app.network.api.UploadService;
import app.common.UploadState;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadQueue {
    public static void processNext(List<File> toUploadFiles) {
        removeFirstAndNext(toUploadFiles);
    }

    public static void uploadWithSign(List<File> toUploadFiles, File file, Map<String, String> dataMap) {
        uploadFile(toUploadFiles, file, dataMap);
    }

    /**
     * The signature map is expected to carry OSSAccessKeyId, policy, Signature, key, callback and
     * host. x:data is sent only when it is present and non-null.
     */
    public static void uploadFile(List<File> toUploadFiles, File file, Map<String, String> dataMap) {
        Map<String, RequestBody> parts = new HashMap<>();
        parts.put("OSSAccessKeyId", RequestBody.create(MediaType.parse("text/plain"), dataMap.get("OSSAccessKeyId")));
        parts.put("policy", RequestBody.create(MediaType.parse("text/plain"), dataMap.get("policy")));
        parts.put("Signature", RequestBody.create(MediaType.parse("text/plain"), dataMap.get("Signature")));
        parts.put("key", RequestBody.create(MediaType.parse("text/plain"), dataMap.get("key")));
        parts.put("callback", RequestBody.create(MediaType.parse("text/plain"), dataMap.get("callback")));

        if (dataMap.containsKey("x:data") && dataMap.get("x:data") != null) {
            parts.put("x:data", RequestBody.create(MediaType.parse("text/plain"), dataMap.get("x:data")));
        }
        RequestBody imgBody = RequestBody.create(MediaType.parse("image/jpg"), file);

        ApiClient.forHost(dataMap.get("host"))
                .create(UploadService.class)
                .uploadParts(parts, MultipartBody.Part.createFormData("file", file.getName(), imgBody))
                .enqueue(new ApiCallback<Object>(true) {
            @Override
            public void onSuccess(Object data, String msg, Long total) {
                try {
                    // Only a confirmed upload removes the local file. On failure the file stays in
                    // the folder and is retried by a later startUploading run.
                    file.delete();
                } catch (Exception ex) {

                }
                processNext(toUploadFiles);
            }

            @Override
            public void onFailure(Object data, String message) {
                processNext(toUploadFiles);
            }


        });
    }

    public static void removeFirstAndNext(List<File> toUploadFiles) {
        // Requires a non-empty list, which holds because this is reached only after uploadNext has
        // found a head file.
        toUploadFiles.remove(0);
        uploadNext(toUploadFiles);
    }

    public static void uploadNext(List<File> toUploadFiles) {
        if (toUploadFiles.size() == 0) {
            // Clearing the flag here is what lets the next startUploading begin a new run.
            UploadState.getInstance().setUploading(false);
            return;
        }
        File file = toUploadFiles.get(0);
        // A file deleted or made unreadable since listing is skipped without sending a request.
        if (!file.exists() || !file.canRead()) {
            removeFirstAndNext(toUploadFiles);
            return;
        }
        HighShotOssSignDTO highShotOssSignDTO = new HighShotOssSignDTO();
        highShotOssSignDTO.setFilename(file.getName());
        highShotOssSignDTO.setNo(CacheFiles.getFileName(file));

        ApiClient.getInstance().create(OutboundApi.class)
                .signOss(UploadState.getInstance().getToken(FEApp.getContext()), highShotOssSignDTO)
                .enqueue(new ApiCallback<Map<String, String>>(true) {
            @Override
            public void onSuccess(Map<String, String> data, String msg, Long total) {
                // A null reply gives no fields to upload with, so the file is skipped and left on
                // disk.
                if (data == null) {
                    processNext(toUploadFiles);
                    return;
                }
                uploadWithSign(toUploadFiles, file, data);
            }

            @Override
            public void onFailure(Map<String, String> data, String message) {
                processNext(toUploadFiles);
            }
        });
    }


    public static void startUploading() {
        if (UploadState.getInstance().isUploading()) {
            return;
        }
        UploadState.getInstance().setUploading(true);
        // The folder is listed afresh for each run, so files saved during an earlier run are
        // included.
        List<File> toUploadFiles = CacheFiles.getUploadableFiles();
        uploadNext(toUploadFiles);
    }
}
