package androidx.databinding;

/**
 * 由数据绑定编译器生成；本工程没有绑定适配器，接口为空
 */
public interface DataBindingComponent {
}
