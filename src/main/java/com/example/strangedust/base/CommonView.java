/*
 * Adds success callbacks for a general request and for a file upload.
 */
package com.example.strangedust.base;

public interface CommonView extends BaseView{
    /**
     *成功后执行
     */
    void infoSuccess();

    /**
     * 上传文件成功后执行
     */
    void uploadSuccess();
}
