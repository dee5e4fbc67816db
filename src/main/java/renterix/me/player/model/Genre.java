/*
 * Mutable name and id pair with no constructor arguments; both fields start null and only the name
 * can be read back.
 */
package renterix.me.player.model;

public final class Genre {
    private Integer id;
    private String name;

    public final String getName() {
        return name;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        return "Genre [idGenre=" + id + ", name=" + name + "]";
    }

}
