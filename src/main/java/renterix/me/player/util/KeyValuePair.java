/*
 * Holds a String key and an Object value, both set once in the constructor and only read after
 * that.
 */
package renterix.me.player.util;

public final class KeyValuePair<K, V> {
    private String key;
    private Object value;

    public KeyValuePair(String k, Object v) {
        this.key = k;
        this.value = v;
    }

    public String getKey() {
        return this.key;
    }

    public Object getValue() {
        return this.value;
    }
}
