/*
 * Registers the app's mapper, so layout-id lookups through the runtime reach the app's own
 * bindings.
 */
package androidx.databinding;

/** The mapper DataBindingUtil instantiates by name; it defers to the app's own mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.calviria.metro.DataBinderMapperImpl());
    }
}
