// Stand-in for androidx.databinding's ViewDataBinding (not served): only its type is used, as the mappers'
// return type; no layout here uses data binding.
package androidx.databinding;

public abstract class ViewDataBinding {
}
