package androidx.databinding;

/**
 * The mapper DataBindingUtil loads, in the plain form the data-binding compiler writes for an app:
 * it merges the app's own mapper (and, through it, the library mappers it depends on).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Package-private is enough: the class sits in androidx.databinding, the same package as
     * DataBindingUtil.
     */
    DataBinderMapperImpl() {
        addMapper(new app.databinding.AppDataBinderMapper());
    }
}
