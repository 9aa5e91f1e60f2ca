package com.meltelix.business.school.http.upload;

public interface ProgressListener{
    /**
     *
     * @param current 当前的进度，范围：0-total
     * @param total 总需要上传的进度
     * @param done 表示是否上传完成
     */
    void onProgress(long current, long total, boolean done);
}
