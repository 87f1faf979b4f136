package app.ad;

/**
 * 广告回调
 */
public interface AdCallback {
    /**
     * 成功回调
     */
    void onSuccess();

    /**
     * 失败回调
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    void onFail(int errorCode, String errorMsg);

    /**
     * 完成回调
     */
    void onComplete();
}
