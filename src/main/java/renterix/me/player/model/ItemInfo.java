/*
 * A value holder with no setters, so every field keeps its constructor value. The id constructor
 * fills the other fields through the shorter constructor and then sets id. A record built without
 * an id keeps the int default of 0.
 */
package renterix.me.player.model;

/**
 * Playback state remembered per file in the track table: the resume point (lastTime), the
 * subtitle and audio track chosen, whether the subtitle shows, and the subtitle delay.
 */
public final class ItemInfo {
    private int id;
    private int type;
    private String playPath;
    private String extSubPath;
    private String subName;
    private String audioName;
    private boolean display;
    private long lastTime;
    private float subtitleSys;

    public ItemInfo(int id, int type, String playPath, String extSubPath, String subName,
                    String audioName, boolean display, long lastTime, float subtitleSys) {
        // this(...) must come first in a constructor, so id can only be assigned after delegation.
        // Any field logic added to the shorter constructor therefore applies to both.
        this(type, playPath, extSubPath, subName, audioName, display, lastTime, subtitleSys);
        this.id = id;
    }

    public ItemInfo(int type, String playPath, String extSubPath, String subName,
                    String audioName, boolean display, long lastTime, float subtitleSys) {
        this.type = type;
        this.playPath = playPath;
        this.extSubPath = extSubPath;
        this.subName = subName;
        this.audioName = audioName;
        this.display = display;
        this.lastTime = lastTime;
        this.subtitleSys = subtitleSys;
    }

    public final int getType() {
        return type;
    }

    public final String getPlayPath() {
        return playPath;
    }

    public final String getExtSubPath() {
        return extSubPath;
    }

    public final String getSubName() {
        return subName;
    }

    public final String getAudioName() {
        return audioName;
    }

    public final boolean isDisplay() {
        return display;
    }

    public final long getLastTime() {
        return lastTime;
    }

    public final float getSubtitleSys() {
        return subtitleSys;
    }
}
