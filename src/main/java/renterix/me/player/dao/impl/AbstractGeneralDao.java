/*
 * At construction, resolves the concrete entity and id classes that a subclass binds in its
 * generic superclass, and logs the entity class name.
 */
package renterix.me.player.dao.impl;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import renterix.me.player.dao.GeneralDao;
import renterix.me.player.util.AppLog;

/**
 * 公共数据库操作
 *
 * @param <T>  公共数据库操作类型
 * @param <ID> 唯一标识id类型
 */
public abstract class AbstractGeneralDao<T, ID extends Serializable>
        implements GeneralDao<T, ID> {

    protected final Class<T> entityClass;
    protected final Class<T> idClass;

    @SuppressWarnings("unchecked")
    protected AbstractGeneralDao() {
        // 从子类声明的泛型父类中解析实体类型和ID类型
        Type[] params = ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments();
        // getClass() is the runtime subclass, so for ActorDaoImpl extending AbstractDao<Actor,
        // Integer> this yields Actor and Integer; a superclass without concrete class arguments
        // makes these casts fail.
        this.entityClass = (Class<T>) params[0];
        this.idClass = (Class<T>) params[1];

        AppLog.info("AbstractGeneralDAOImpl", "解析泛型参数 T : " + entityClass.getName());
    }

}
