/*
 * Holds one cast member's identifiers, name, job and profile image path, and exposes that image
 * through ArtworkSource so it can be handled like any other picture. Only the profile path feeds
 * the picture methods; sort index, width and height are fixed at 0 and source type at null.
 */
package renterix.me.player.model;

import renterix.me.player.util.Md5Util;

public final class Actor implements ArtworkSource {
    private Integer idActor;
    private String aid;
    private String name;
    private String job;
    private String profilePath;

    /**
     * Leaves every field null, so each picture method returns null or 0 until an instance is built
     * with the full constructor.
     */
    public Actor() {
    }

    public Actor(Integer idActor, String aid, String name, String job, String profilePath) {
        this.idActor = idActor;
        this.aid = aid;
        this.name = name;
        this.job = job;
        this.profilePath = profilePath;
    }

    public final Integer getIdActor() {
        return idActor;
    }

    public final void setJob(String job) {
        this.job = job;
    }


    public final String getAid() {
        return aid;
    }


    public final String getName() {
        return name;
    }

    public final String getProfilePath() {
        return profilePath;
    }

    @Override
    public final String toString() {
        return "Actor [idActor=" + idActor + ", aid=" + aid + ", name=" + name + ", job=" + job + ", profilePath=" + profilePath + "]";
    }

    @Override
    public final String getPicType() {
        // With no profile path the actor reports no picture type, so callers can treat null as
        // meaning there is no image.
        return profilePath != null ? "actorPic" : null;
    }

    @Override
    public final String getPicPath() {
        return profilePath != null ? profilePath : null;
    }

    @Override
    public final String getPicUrl() {
        // The value is Md5Util.md5 of the profile path; the null check means md5 is never handed a
        // null path from here.
        return profilePath != null ? Md5Util.md5(profilePath) : null;
    }

    @Override
    public final int getSortIndex() {
        return 0;
    }

    @Override
    public final int getWidth() {
        return 0;
    }

    @Override
    public final int getHeight() {
        return 0;
    }

    @Override
    public final String getSourceType() {
        return null;
    }
}
