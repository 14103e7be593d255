package com.quarivan.datingapp.newcode.fragment;

import com.quarivan.datingapp.interfaces.presenter.BasePresenterActions;

/**
 * The same base fragment under its second name: it adds nothing to view.fragments.BaseFragment,
 * whose progressView and emptyView this package's BaseFragment_ViewBinding sets.
 */
public abstract class BaseFragment<T extends BasePresenterActions.ViewActions>
        extends com.quarivan.datingapp.view.fragments.BaseFragment<T> {
}
