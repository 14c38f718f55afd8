// Stand-in for the maker's pay/login library's generated data-binding mapper (not published): the library's
// one layout uses view binding only, so it maps nothing, like the adapters module's mapper.
package com.jk.fufeicommon;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
