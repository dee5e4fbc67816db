package renterix.me.player.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Values in the order they were pushed or remembered. pop takes the last one back. hasChanged
 * tells whether the values remembered since the last reset differ from the first of them.
 */
public final class ValueHistory<T> {

    private final List<T> values = new ArrayList<T>();

    private final List<T> remembered = new ArrayList<T>();

    public void push(T value) {
        values.add(value);
    }

    public T pop() {
        return values.remove(values.size() - 1);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public void remember(T value) {
        push(value);
        remembered.add(value);
    }

    public boolean hasChanged() {
        T first = remembered.isEmpty() ? null : remembered.get(0);
        for (T value : remembered) {
            if (first == null ? value != null : !first.equals(value)) {
                return true;
            }
        }
        return false;
    }

    public void reset() {
        remembered.clear();
    }
}
