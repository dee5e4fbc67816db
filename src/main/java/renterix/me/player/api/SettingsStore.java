/*
 * Looks up string names grouped by an int type: list, membership test, lookup by key and count.
 */
package renterix.me.player.api;

import java.util.List;

public abstract interface SettingsStore {
    public abstract List<String> getNamesAt(int type);

    public abstract boolean hasName(String name, int type);

    public abstract String getName(String key, int type);

    public abstract int getCount(int type);
}
