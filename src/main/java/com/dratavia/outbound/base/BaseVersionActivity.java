/*
 * Adds self-update to activities. checkUpdate compares the installed version code with a given one
 * and, when the given one is higher, shows a confirm dialog. Confirming calls downloadApk, which
 * shows a progress dialog and enqueues an OkHttp call through TaskManager. The response is saved
 * under external storage in Download, named after the last URL segment. The file is installed only
 * if hasOwnSignature finds the same package name and signer set as the running app; otherwise it
 * is deleted. Network callbacks run off the UI thread, so every dialog update goes through
 * runOnUiThread. The back key cancels all TaskManager tasks.
 */
package com.dratavia.outbound.base;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.core.content.FileProvider;

import com.mybase.view.BaseActivity;

import j3.DownloadDialog;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.util.AppInfoUtils;
import app.util.NumberFormatUtils;
import o3.UrlHelper;

import ui.dialog.DialogHelper;

import okio.BufferedSink;
import okio.Okio;

import z3.TaskManager;

import a4.HttpUtil;
import b4.ProgressListener;

/**
 * 提供检测更新的方法checkUpdate
 **/
public class BaseVersionActivity  extends BaseActivity {

    /**
     * Holds the dialog from the latest checkUpdate prompt and is replaced on each new prompt.
     */
    public Dialog updateDialog;

    public void checkUpdate(final Long version, final String url) {
        if (version == null || TextUtils.isEmpty(url)) {
            return;
        }
        // 获取本地App的版本号
        int localVersion = AppInfoUtils.getAppVersionCode();
        // A local version of 0 is treated as unreadable, so no prompt is shown.
        if (localVersion == 0) {
            return;
        }
        // Example: local 12 and given 12 gives no prompt; local 12 and given 13 gives the prompt.
        // The Long is unboxed for the comparison.
        if (localVersion >= version) {
            return;
        }
        updateDialog =
                DialogHelper.showMessageDialog(this, "", "检测到您的App需要升级，点击确定下载最新客户端", "确定", new DialogHelper.OnConfirmListener() {
                    // The URL is resolved through UrlHelper before downloading, so the saved file
                    // name comes from the resolved string.
                    @Override
                    public void onConfirm() {
                        // 开始下载APK
                        downloadApk(UrlHelper.resolveUrl(url));
                    }
                });
    }

    public final void downloadApk(final String url) {
        // The same folder path is used again in onResponse as the target of the saved APK.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download";
        // 生成本地文件夹路径
        final File file = new File(path);
        if (!file.exists()) {
            // 文件夹不存在，就新建文件夹
            file.mkdirs();
        }
        final DownloadDialog dialog = new DownloadDialog();
        // Not cancelable, so the user cannot dismiss it while the progress and final messages are
        // shown.
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "");
        final Request request = new Request.Builder().url(url).build();
        // The Call built from the client returned by HttpUtil.with goes through TaskManager.add,
        // and the value add returns is enqueued. cancelTasks can reach it that way, and the
        // callbacks run on OkHttp's threads.
        TaskManager.getInstance().add(HttpUtil.with(new OkHttpClient(), new ProgressListener() {
            @Override
            public void onProgress(final long progress, final long total, boolean done) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: 512 of 2048 bytes gives 0.25 for NumberFormatUtils to format. A
                        // total of 0 gives Infinity or NaN.
                        dialog.setMessage(String.format("下载 %s", NumberFormatUtils.formatPercent((double)progress / total)));
                    }
                });
            }
        }).newCall(request)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Covers connection errors and cancellation, which leave the dialog showing the
                // failure text.
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.setMessage("下载失败，请稍候再试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BufferedSink bufferedSink = null;
                okio.BufferedSource source = null;
                // The failure text stays unless the signature check passes, so any exception, or
                // an APK from another signer, ends on this message.
                String message = "下载失败，请稍候再试";
                try {
                    // Example: ".../files/app.apk" gives "app.apk". A URL with no slash has
                    // lastIndexOf -1 and keeps the whole string, and any query string stays in the
                    // name.
                    String apkName = url.substring(url.lastIndexOf("/") + 1);
                    // 把新的APK文件存到手机本地目录
                    File apkFile = new File(path, apkName);
                    if (apkFile.exists()) {
                        apkFile.delete();
                    }
                    bufferedSink = Okio.buffer(Okio.sink(apkFile));
                    source = response.body().source();
                    bufferedSink.writeAll(source);
                    bufferedSink.flush();
                    // The download is installed only after the signer check, and a file that fails
                    // it is deleted rather than kept.
                    if (hasOwnSignature(apkFile)) {
                        message = "下载成功，即将安装app";
                        // 生成新的文件后，需要立即调用安装方法进行APP的更新
                        installApk(apkFile);
                    } else {
                        apkFile.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closes whichever stream was opened and then always posts the final message.
                    // A close that throws escapes as the IOException onResponse declares.
                    if (bufferedSink != null) {
                        bufferedSink.close();
                    }
                    if (source != null) {
                        source.close();
                    }
                    final String msg = message;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.setMessage(msg);
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns true only when the archive parses, names this app's package, and has a non-empty
     * signature set equal to the installed one. Order and duplicates are ignored through HashSet,
     * and any exception yields false.
     */
    private boolean hasOwnSignature(File apkFile) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || installed == null || archive.signatures == null || installed.signatures == null
                    || archive.signatures.length == 0 || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Cancels every task in the TaskManager singleton, not only this activity's download.
     */
    public final void cancelTasks() {
        TaskManager.getInstance().cancelAll();
    }

    public final void installApk(File apkFile) {
        // From API 24 the APK is passed as a content URI with a read grant. Below that, a plain
        // file URI is used.
        if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
            // authority 需与manifest中provider的authorities一致
            Uri apkUri = null;
            try {
                apkUri = FileProvider.getUriForFile(this, "com.dratavia.outbound.fileprovider", apkFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If FileProvider throws, for example for a file outside its configured paths,
            // installation is skipped without a message.
            if (apkUri == null) {
                return;
            }
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            startActivity(install);
        } else {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            startActivity(install);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first cancels all downloads; both branches then fall through to the default key
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                cancelTasks();
                return super.onKeyDown(keyCode, event);
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
