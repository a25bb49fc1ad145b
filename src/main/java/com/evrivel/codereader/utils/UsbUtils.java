/*
 * Runs shell commands as root through su so the app can reach USB devices. One command raises the
 * usbfs buffer memory limit to 100 MB, and the other makes the app's uid the owner of
 * /dev/bus/usb. Both need a device where su is available.
 */
package com.evrivel.codereader.utils;

import java.io.DataOutputStream;

public class UsbUtils {

    /**
     * 通过su将usbfs内存上限设为100MB
     */
    public static void setUSBMemory() {
        final String[] commandList = new String[]{
                "echo 100 > /sys/module/usbcore/parameters/usbfs_memory_mb"
        };
        runCommand(commandList);
    }

    /**
     * 通过su将/dev/bus/usb的访问权限开放给本应用（设为本应用所有）
     */
    public static void setUSBPermission() {
        final String[] commandList = new String[]{
                "chown -R " + android.os.Process.myUid() + " /dev/bus/usb"
        };
        runCommand(commandList);
    }

    /**
     * Feeds the commands to su's standard input and ends with exit so the shell terminates and
     * waitFor returns. Errors are only printed and the exit status is not read, so callers cannot
     * tell whether the commands worked.
     */
    private static void runCommand(String[] commandList) {
        DataOutputStream out = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("su");
            out = new DataOutputStream(process.getOutputStream());
            for (String command : commandList) {
                out.writeBytes(command + "\n");
            }
            out.writeBytes("exit\n");
            out.flush();
            process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
