/*
 * Tracks one scan target under a unique key, with a display label and connected, failed and loaded
 * flags that are set as the scan goes on. Equality and hashing depend on uniqueKey alone, so a
 * collection holds one status per key however its flags differ.
 */
package renterix.me.player.model;

public final class ScanStatus {
    private String uniqueKey;
    private String label;
    private boolean connected;
    private boolean failed;
    private boolean loaded;

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public final boolean isLoaded() {
        return loaded;
    }

    /**
     * Set the key before adding the status to a hash-based collection; changing it afterwards
     * changes hashCode and the entry can no longer be found.
     */
    public final void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    public final void setConnected(boolean connected) {
        this.connected = connected;
    }

    public final boolean isConnected() {
        return connected;
    }

    public final void setFailed(boolean failed) {
        this.failed = failed;
    }

    public final boolean isFailed() {
        return failed;
    }

    public final String getLabel() {
        return label;
    }

    public final String getUniqueKey() {
        return uniqueKey;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        ScanStatus other = (ScanStatus) obj;
        // Two statuses whose keys are both null are equal to each other.
        if (uniqueKey == null) {
            if (other.uniqueKey != null) {
                return false;
            }
        } else if (!uniqueKey.equals(other.uniqueKey)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((uniqueKey == null) ? 0 : uniqueKey.hashCode());
        return result;
    }

}
