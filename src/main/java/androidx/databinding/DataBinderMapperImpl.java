package androidx.databinding;

/**
 * The mapper DataBindingUtil starts from: the app's mapper, which brings in the mappers it depends
 * on (the core's and the base adapters').
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new ua.com.wl.DataBinderMapperImpl());
  }
}
