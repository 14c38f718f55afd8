// Stand-in for androidx.databinding:viewbinding's ViewBinding (not served): the root of a generated binding.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
