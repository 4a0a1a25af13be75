/*
 * Shared static list of PreviewItemInfo entries, read by index through getItem.
 */
package app.preview;

import java.util.ArrayList;

public final class PreviewItemRegistry {

    public static final ArrayList<PreviewItemInfo> items = new ArrayList<>();

    public static PreviewItemInfo getItem(int index) {
        // An index at or past the end returns null instead of throwing.
        if (items.size() > index) {
            return items.get(index);
        }
        return null;
    }
}
