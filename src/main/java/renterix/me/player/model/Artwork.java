/*
 * Plain ArtworkSource built straight from a picture type and path, with either a sort position or
 * pixel dimensions. Source type is always null.
 */
package renterix.me.player.model;

import renterix.me.player.util.Md5Util;

public final class Artwork implements ArtworkSource {
    private String picType;
    private String picPath;
    private int sortIndex;
    private int width;
    private int height;


    /**
     * For ordered pictures; width and height stay 0.
     */
    public Artwork(String picType, String picPath, int sortIndex) {
        this.picType = picType;
        this.picPath = picPath;
        this.sortIndex = sortIndex;
    }

    /**
     * For sized pictures; the sort index is fixed at 0, so all of these tie when sorted by index.
     */
    public Artwork(String picType, String picPath, int width, int height) {
        this.picType = picType;
        this.picPath = picPath;
        this.sortIndex = 0;
        this.width = width;
        this.height = height;
    }

    @Override
    public final String getPicType() {
        return picType;
    }

    @Override
    public final String getPicPath() {
        return picPath;
    }

    @Override
    public final String getPicUrl() {
        // Derived from picPath alone; picType, order and size do not change the result.
        return Md5Util.md5(picPath);
    }

    @Override
    public final int getSortIndex() {
        return sortIndex;
    }

    @Override
    public final int getWidth() {
        return width;
    }

    @Override
    public final int getHeight() {
        return height;
    }

    @Override
    public final String getSourceType() {
        return null;
    }

}
