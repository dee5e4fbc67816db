/*
 * Base for the SQLite-backed DAOs: it holds the database helper obtained from a Context and
 * supplies placeholder versions of the generic operations that subclasses override.
 */
package renterix.me.player.dao.impl;

import android.content.Context;

import java.io.Serializable;
import java.util.List;

import renterix.me.player.db.MeDatabaseHelper;

/**
 * 数据库操作执行对象
 *
 * @param <T>  实体类型
 * @param <ID> 键值id类型
 */
public abstract class AbstractDao<T, ID extends Serializable> extends AbstractGeneralDao<T, ID> {

    /**
     * Subclass methods open their readable or writable database from this helper on each call.
     */
    MeDatabaseHelper database;

    public AbstractDao(Context context) {
        database = MeDatabaseHelper.getInstance(context);
    }

    /**
     * These defaults return null or do nothing, and deleteAll is not implemented here, so each
     * concrete DAO must provide it.
     */
    @Override
    public T findById(ID id) {
        return null;
    }

    @Override
    public T insert(T entity) {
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

    @Override
    public List<T> findAll() {
        return null;
    }
}
