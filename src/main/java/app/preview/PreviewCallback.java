package app.preview;

/**
 * What a MagicalView reports to about the preview it shows. Its users cast it to
 * selector.PreviewFragmentWrapper to reach the preview fragment, so it declares nothing itself.
 */
public interface PreviewCallback {
}
