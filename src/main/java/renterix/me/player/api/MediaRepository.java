package renterix.me.player.api;

import java.util.List;

import renterix.me.player.api.callback.ErrorCallback;
import renterix.me.player.model.NetworkShare;
import renterix.me.player.model.WatchRecord;

/**
 * 媒体资源接口
 */
public abstract interface MediaRepository {

    /**
     * 获取网络共享文件夹列表
     *
     * @return 网络共享文件夹列表
     * @see renterix.me.player.model.NetworkShare
     */
    public abstract List<NetworkShare> getAll();

    /**
     * 根据名称获取对应的网络共享文件夹列表
     *
     * @param shareName 共享文件夹名称
     * @return 网络共享文件夹列表
     * @see renterix.me.player.model.NetworkShare
     */
    public abstract List<NetworkShare> search(String shareName);

    /**
     * 获取观看列表
     *
     * @param share         Network Share
     * @param sourcePath    源路径
     * @param errorCallback error callback
     * @param watchStatus   观看状态
     * @param sort          排序
     * @param sortOrder     排序方式
     */
    public abstract List<WatchRecord> queryPage(NetworkShare share, String sourcePath, ErrorCallback errorCallback,
                                                long start, int count, int sort, int sortOrder);

    /**
     * 根据Id获取对应的网络共享文件夹
     *
     * @param id 文件夹id
     * @return 网络共享文件夹
     * @see renterix.me.player.model.NetworkShare
     */
    public abstract NetworkShare getShareById(Integer id);

    public abstract NetworkShare getServerById(Integer id);

    /**
     * 根据主机名以及路径（Ip）获取对应的网络共享文件夹
     *
     * @param hostname 主机名
     * @param source   路径
     * @see renterix.me.player.model.NetworkShare
     */
    public abstract NetworkShare fetchShare(String hostname, String source);

    /**
     * 保存网络共享文件夹
     *
     * @param share 网络共享文件夹
     * @see renterix.me.player.model.NetworkShare
     */
    public abstract NetworkShare saveShare(NetworkShare share);

    public abstract NetworkShare save(NetworkShare share);

    public abstract NetworkShare register(NetworkShare share);

    public abstract NetworkShare insertShare(NetworkShare share);

    /**
     * 检查是否合符规则
     *
     * @param share         网络共享资源
     * @param errorCallback 错误回调
     * @return 是否合法
     * @see renterix.me.player.model.NetworkShare
     */
    public abstract boolean exists(NetworkShare share, ErrorCallback errorCallback);

    /**
     * 获取最近添加的网络共享文件夹
     *
     * @see renterix.me.player.model.NetworkShare
     */
    public abstract List<NetworkShare> getOthers();

    public abstract List<NetworkShare> getAllServers();

    /**
     * 更新网络共享文件夹内容
     *
     * @param item 网络共享文件
     * @return 更新后的网络共享文件
     * @see renterix.me.player.model.NetworkShare
     */
    public abstract NetworkShare updateShare(NetworkShare item);

    /**
     * 根据名称删除网络共享资源，单单删除名称
     *
     * @param name 网络分享名称
     */
    public abstract void removeByDescriptor(String name);

    /**
     * 删除网络共享文件，连同名称和路径一同删除
     *
     * @param item 网络共享文件
     * @see renterix.me.player.model.NetworkShare
     */
    public abstract void removeShare(NetworkShare item);
}
