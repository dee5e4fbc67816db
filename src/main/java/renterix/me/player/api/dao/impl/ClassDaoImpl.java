/*
 * Actor Dao whose only override is findById, which forwards to an ActorDao. Every other Dao method
 * falls through to BaseDaoImpl's null or no-op defaults.
 */
package renterix.me.player.api.dao.impl;

import android.content.Context;

import renterix.me.player.api.dao.ClassDao;
import renterix.me.player.dao.ActorDao;
import renterix.me.player.dao.ActorLinkMovieDao;
import renterix.me.player.model.Actor;
import renterix.me.player.util.BackendServiceLocator;

public final class ClassDaoImpl extends BaseDaoImpl<Actor, Integer> implements ClassDao {

	private ActorDao actorDao;
	private ActorLinkMovieDao actorLinkMovieDao;

	public ClassDaoImpl(Context context) {
		super(context);
		// Both DAOs come from BackendServiceLocator at construction, so they are bound to the
		// Context passed in.
		actorDao = BackendServiceLocator.getActorDao(context);
		actorLinkMovieDao = BackendServiceLocator.getActorLinkMovieDao(context);
	}

	@Override
	public Actor findById(Integer id) {
		return actorDao.findById(id);
	}

}
