package com.ixsavan.shoppingguide.base;

import com.dtk.lib_base.mvp.BaseChildFragment;

/**
 * The app's lazily loaded fragment base: the same as the library's.
 */
public abstract class BaseFragment extends BaseChildFragment {
}
