/*
 * Registers this module's mapper into the merged registry at construction, so lookups through this
 * class also reach whatever mappers that one adds.
 */
package androidx.databinding;

/**
 * The registry DataBindingUtil loads by this name. The data-binding generator writes it in an
 * Android Gradle build; this build has no generator, so it is written by hand: it merges this
 * module's mapper, which itself adds the base adapters' mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.teltaro.DataBinderMapperImpl());
    }
}
