package renterix.me.player.dao;

import java.util.List;

import renterix.me.player.model.Directory;
import renterix.me.player.model.VideoDetail;

/**
 * VideoFile(视频文件信息表)数据库操作接口
 *
 */
public interface PathDao extends GeneralDao<VideoDetail, Integer> {

    /**
     * 查找所有视频文件名称
     *
     * @return 所有视频文件名称集合
     */
    List<String> findAllNames();

    /**
     * 根据目录路径查找该目录下所有视频文件名称
     *
     * @param path 目录路径
     * @return 视频文件名称集合
     */
    List<String> findNamesByPath(String path);

    /**
     * 根据目录路径查找该目录下第一个文件名称
     *
     * @param album_path 目录路径
     * @return 第一个文件名称
     */
    String findFirstName(String album_path);

    /**
     * 查找所有视频文件所在路径及其上级目录ID
     *
     * @return 视频文件所在路径及其上级目录ID
     */
    List<Directory> findAllPaths();

    /**
     * 根据目录路径查找所有文件ID
     *
     * @param album_path 目录路径
     * @return 文件ID集合
     */
    List<Integer> findIdsByPath(String album_path);

    /**
     * 根据目录路径删除其中所有文件
     *
     * @param album_path 目录路径
     */
    void deleteByPath(String album_path);

    /**
     * 根据视频文件名称查找其ID
     *
     * @param name 视频文件名称
     * @return 该视频文件ID
     */
    List<Integer> findIdsByName(String name);
}
