package renterix.me.player.api;

import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.NetworkShare;

/**
 * 媒体服务器会话的接口
 */
public abstract interface PlayerInfoProvider
        extends ItemUpdater {

    /**
     * 检查服务器是否在线
     *
     * @param errorCallback 失败回调
     * @param item          网络资源
     * @return 0 在线，1 无应答，2 需要登录
     */
    public abstract int ping(ErrorCallback errorCallback, NetworkShare item);

    /**
     * 会话心跳
     *
     * @param item      网络资源
     * @param sourceKey 登录返回的客户端 id
     * @return 服务器的应答（"pong"）
     */
    public abstract String heartbeat(NetworkShare item, String sourceKey);

    /**
     * 登录
     *
     * @param item 网络资源
     * @return 客户端 id
     */
    public abstract String login(NetworkShare item);

    /**
     * 退出登录
     *
     * @param item 网络资源
     * @return null
     */
    public abstract String logout(NetworkShare item, String sourceKey);
}
