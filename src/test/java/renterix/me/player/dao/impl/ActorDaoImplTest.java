/*
 * Checks the actor table through ActorDaoImpl on the Robolectric application. An actor is stored
 * under its net id "nm1", and a second insert with that id returns null and leaves the first row
 * as it was. The row is then read back by its generated id, renamed through update and removed
 * through deleteById.
 */
package renterix.me.player.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import renterix.me.player.model.Actor;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActorDaoImplTest {

    @Test
    public void storesAnActorOnceByNetIdAndReadsItBack() {
        ActorDaoImpl dao = new ActorDaoImpl(RuntimeEnvironment.getApplication());
        dao.insert(new Actor(null, "nm1", "Ann Lee", "", "/thumbs/ann.jpg"));
        assertNull(dao.insert(new Actor(null, "nm1", "Someone Else", "", null)));

        List<Actor> all = dao.findAll();
        assertEquals(1, all.size());
        // The id comes from findAll because the Actor given to insert was built with a null id.
        Actor stored = dao.findById(all.get(0).getIdActor());
        assertEquals("Ann Lee", stored.getName());
        assertEquals("/thumbs/ann.jpg", stored.getProfilePath());

        dao.update(new Actor(stored.getIdActor(), "nm1", "Ann B. Lee", "", null));
        assertEquals("Ann B. Lee", dao.findById(stored.getIdActor()).getName());
        dao.deleteById(stored.getIdActor());
        assertEquals(0, dao.findAll().size());
    }
}
