/*
 * A one-method callback, so it can be supplied as a lambda.
 */
package com.aldevik.activity.contract;

/**
 * Util.downloadImg 下载完成后回传图片在本地的路径
 */
public interface GetFilePath {
    void sendFilePath(String filePath);
}
