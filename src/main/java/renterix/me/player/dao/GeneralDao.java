package renterix.me.player.dao;

import java.io.Serializable;
import java.util.List;

/**
 * 公共数据库操作接口
 *
 * @param <T>  实体类型
 * @param <ID> 唯一标识id类型
 */
public interface GeneralDao<T, ID extends Serializable> {

    /**
     * 根据ID在数据库中查询一条数据
     *
     * @param id 唯一标识id
     * @return 返回一条数据
     */
    T findById(ID id);

    /**
     * 在数据库中添加一条数据
     *
     * @param entity 需要插入的数据
     * @return 返回插入的数据
     */
    T insert(T entity);

    /**
     * 在数据库中更新一条数据
     *
     * @param entity 需要更新的数据
     * @return 返回更新后的数据
     */
    T update(T entity);

    /**
     * 根据ID在数据库中删除一条数据
     *
     * @param id 唯一标识id
     */
    void deleteById(ID id);

    /**
     * 在数据库中删除一条数据
     *
     * @param entity 需要删除的数据
     */
    void delete(T entity);

    /**
     * 查询数据集
     *
     * @return 返回数据集合
     */
    List<T> findAll();

    /**
     * 删除所有数据
     */
    void deleteAll();

}
