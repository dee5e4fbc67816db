package renterix.me.player.api.dao;

import java.io.Serializable;
import java.util.List;

/**
 * Dao的基本接口, 该接口应被具体的类所使用
 */
public interface Dao<T, ID extends Serializable> {

	/**
	 * 该方法主要用于插入数据, 若插入成功则返回该数据的对应的实体对象
	 * 
	 * @param entity
	 * @return
	 */
	T insert(T entity);

	/**
	 * 该方法用于更新数据, 若更新成功则返回该数据对应的实体对象
	 * @param entity
	 * @return
	 */
	T update(T entity);

	/**
	 * 该方法用于根据id删除数据
	 * @param id
	 */
	void deleteById(ID id);
	
	/**
	 * Deletes by entity, not by id. BaseDaoImpl's default does nothing.
	 */
	void delete(T entity);

	/**
	 * 该方法用于根据id查询数据, 若存在该数据, 则返回该数据的实体对象
	 * @param id
	 * @return
	 */
	T findById(ID id);

	/**
	 * BaseDaoImpl's default returns null, not an empty list, unless a subclass overrides it.
	 */
	List<T> findAll();

}
