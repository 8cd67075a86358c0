/*
 * A checked exception with the fixed message "save failed" and no cause attached.
 */
package com.calbevex.common.download.error;

/**
 * @description 文件保存失败异常: the downloaded file could not be moved to its place
 */
public final class SaveFailedException extends Exception {

    public SaveFailedException() {
        super("save failed");
    }
}
