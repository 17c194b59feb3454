/*
 * Maps a layout resource id to its binding class for the data binding runtime. Only
 * super_data_activity_main is known, so any other id, any multi-view root and any tag lookup
 * yields null or 0.
 */
package androidx.databinding;

import android.view.View;

import com.melrovio.apu.R;
import com.melrovio.apu.databinding.SuperDataActivityMainBinding;

/**
 * 按数据绑定编译器生成的样子手写：布局id到绑定类
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.super_data_activity_main) {
            return new SuperDataActivityMainBinding(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
