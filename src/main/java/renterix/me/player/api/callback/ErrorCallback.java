package renterix.me.player.api.callback;

/**
 * ErrorCallback 错误回调
 */
public interface ErrorCallback {
    /**
     * 出现异常时调用
     * @param exception Exception
     */
    void onError(final Exception exception);

    /**
     * 结束时调用
     * @param callback Callback<?>
     */
    void onFinish(final Callback<?> callback);
}
