/*
 * DataBindingUtil finds this class by its name, so the package and the package-private no-argument
 * constructor must stay. The constructor registers the app's mapper with the merged mapper.
 */
package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates by this name. The data binding compiler generates it in a
 * normal build (it is not in databinding-runtime): it merges the app's mapper, which knows the app's
 * layouts and lists the libraries' mappers as its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.ixlefen.android.emojidiy.DataBinderMapperImpl());
    }
}
