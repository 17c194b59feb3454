/*
 * 替身(stand-in)：ProgressManager 不可得；只保留下载进度信息。
 */
package me.jessyan.progressmanager.body;

/**
 * Unlike ProgressManager's class, fields are final with no getters.
 */
public class ProgressInfo {

    private final long currentBytes;
    private final long contentLength;

    public ProgressInfo(long currentBytes, long contentLength) {
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
    }

    /**
     * 百分比，总长度未知时为0
     */
    public int getPercent() {
        if (currentBytes <= 0 || contentLength <= 0) {
            return 0;
        }
        return (int) (100 * currentBytes / contentLength);
    }
}
