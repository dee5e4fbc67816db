package renterix.me.player.api.callback;

import java.util.List;

/**
 * TagCallback 扫描路径回调接口
 */
public interface TagCallback extends ArtworkCallback {
    /**
     * 获取列表
     * @param callback Callback<List<String>>
     * @param type int
     */
    void getNamesByIndex(final Callback<List<String>> callback, final int type);

    /**
     * 获取字符串
     * @param callback Callback<String>
     * @param value String
     * @param type int 类型
     */
    void getName(final Callback<String> callback, final String value, final int type);

    /**
     * 计数
     * @param callback Callback<Integer>
     * @param type int
     */
    void getCount(final Callback<Integer> callback, final int type);
}
