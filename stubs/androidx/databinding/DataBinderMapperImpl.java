/*
 * Stand-in for the androidx.databinding.DataBinderMapperImpl that the data-binding compiler
 * generates into an app: it merges the app's own mapper, com.velrevan.search.DataBinderMapperImpl,
 * which is loaded by name (it joins the build once all of its binding classes do).
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.velrevan.search");
    }
}
