package renterix.me.player.common.constants;

/**
 * Values of movie.typeOrigin. The scanner stores local videos as 0 and the daos select
 * typeOrigin=0, so LOCAL_VIDEO stays 0; a download is reset to 0 once it is in the library.
 */
public final class SourceTypes {
    public static final int LOCAL_VIDEO = 0;
    public static final int SERVER_VIDEO = 1;
    public static final int NETWORK_VIDEO = 2;
    public static final int DOWNLOAD = 3;

    private SourceTypes() {
    }
}
