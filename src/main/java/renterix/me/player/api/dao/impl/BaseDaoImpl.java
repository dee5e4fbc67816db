/*
 * Default Dao implementation that subclasses override selectively. Every method here is a no-op:
 * lookups and writes return null and deletions do nothing. The Context is kept so that subclasses
 * can obtain their backend DAOs.
 */
package renterix.me.player.api.dao.impl;

import android.content.Context;

import java.io.Serializable;
import java.util.List;

import renterix.me.player.api.dao.Dao;

/***
 * 所有实现类, 必须继承此类;
 * @param <T> 表的实体类
 * @param <ID> 表的实体类唯一标识符的数据类型
 */
public abstract class BaseDaoImpl<T,ID extends Serializable> implements Dao<T,ID> {

	protected Context context;

	protected BaseDaoImpl(Context context) {
		this.context = context;
	}

	@Override
	public T findById(ID id) {
		return null;
	}

	@Override
	public T insert(T entity) {
		return null;
	}

	@Override
	public List<T> findAll() {
		return null;
	}

	@Override
	public T update(T entity) {
		return null;
	}

	@Override
	public void deleteById(ID id) {

	}

	@Override
	public void delete(T entity) {

	}
}
