/*
 * Binding for one layout with no variables or observable fields: it only looks up the status
 * layout and web view by id, and every binding hook is a no-op.
 */
package com.melrovio.apu.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrovio.apu.R;
import com.melrovio.apu.widget.StatusViewLayout;

/**
 * 布局 super_data_activity_main 的绑定类，按数据绑定编译器生成的样子手写
 */
public class SuperDataActivityMainBinding extends ViewDataBinding {

    public final StatusViewLayout statusViewLayout;
    public final WebView wv;

    public SuperDataActivityMainBinding(DataBindingComponent component, View root) {
        // The 0 is the count of observed local fields, consistent with onFieldChange never
        // reporting a change.
        super(component, root, 0);
        statusViewLayout = root.findViewById(R.id.status_view_layout);
        wv = root.findViewById(R.id.wv);
        // Tagging the root lets the data binding runtime find this binding again from the root
        // view.
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
