package androidx.databinding;

/**
 * The mapper DataBindingUtil creates. It hands every lookup to the app's mapper, which brings in the
 * module mappers through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.pelratra.android.DataBinderMapperImpl());
    }
}
