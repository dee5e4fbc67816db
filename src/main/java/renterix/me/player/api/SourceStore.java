package renterix.me.player.api;

import java.util.List;

import renterix.me.player.model.VideoFile;

/**
 * Stores VideoFile records keyed by file path. listKeys and getItem use that key.
 */
public abstract interface SourceStore {
    /**
     * 移除对应的视频文件
     *
     * @param file 视频文件
     */
    public abstract void addItem(VideoFile file);

    /**
     * 获取关联着VideoFile的所有文件路径
     *
     * @return 文件的列表
     * @see renterix.me.player.model.VideoFile
     */
    public abstract List<String> listKeys();

    /**
     * 根据文件路径获取对应的视频文件
     *
     * @param path 文件路径
     * @return 视频文件
     * @see renterix.me.player.model.VideoFile
     */
    public abstract VideoFile getItem(String path);

    /**
     * 保存视频文件
     *
     * @param source 视频文件
     * @see renterix.me.player.model.VideoFile
     */
    public abstract void saveItem(VideoFile source);

    /**
     * 获取所有的视频文件
     *
     * @return 视频文件列表
     * @see renterix.me.player.model.VideoFile
     */
    public abstract List<VideoFile> listItems();

    /**
     * 更新视频文件
     *
     * @param file 视频文件
     * @see renterix.me.player.model.VideoFile
     */
    public abstract void updateItem(VideoFile file);

    /**
     * 根据视频文件删除视频纪录
     *
     * @param source 视频文件
     * @see renterix.me.player.model.VideoFile
     */
    public abstract void deleteItem(VideoFile source);
}
