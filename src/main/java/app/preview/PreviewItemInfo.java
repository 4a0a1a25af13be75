/*
 * Plain holder: the constructor stores both values, and the public fields can change afterwards.
 */
package app.preview;

/**
 * The on-screen size, in pixels, of one item's thumbnail; a closing preview shrinks its image back
 * to it.
 */
public final class PreviewItemInfo {

    public int width;
    public int height;

    public PreviewItemInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
