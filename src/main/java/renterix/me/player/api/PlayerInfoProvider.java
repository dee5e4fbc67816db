package renterix.me.player.api;

import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.NetworkShare;

/**
 * 获取播放器信息的接口
 */
public abstract interface PlayerInfoProvider
        extends ItemUpdater {

    /**
     * 获取设备信息（包括固件版本信息）
     *
     * @param errorCallback 失败回调
     * @param item          网络资源
     * @return 该设备对应的信息
     */
    public abstract int getVersion(ErrorCallback errorCallback, NetworkShare item);

    /**
     * 获取磁盘中的统计信息
     *
     * @param item      网络资源
     * @param sourceKey 数据来源
     * @return 磁盘信息的字符串
     */
    public abstract String getInfo(NetworkShare item, String sourceKey);

    /**
     * 获取磁盘中的状态信息
     *
     * @param item 网络资源
     * @return 磁盘信息的字符串
     */
    public abstract String getStatus(NetworkShare item);

    /**
     * 获取磁盘配置信息
     *
     * @param item 网络资源
     * @return 磁盘的配置信息
     */
    public abstract String getDisplayName(NetworkShare item, String sourceKey);
}
