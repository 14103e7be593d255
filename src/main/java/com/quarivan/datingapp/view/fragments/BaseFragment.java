/*
 * Gives the presenter-driven fragments the same lifecycle skeleton as BaseViewActivity. The
 * presenter is made in onCreate, before any view exists, and lives across view teardown and
 * rebuild. Each onCreateView inflates and binds a new view; onDestroyView tells the presenter
 * before unbinding it. Start and resume reach the presenter after super, pause and stop before it.
 * Progress and empty views are optional, so each helper that shows or hides them checks for null.
 */
package com.quarivan.datingapp.view.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quarivan.datingapp.App;
import com.quarivan.datingapp.di.AppComponent;
import com.quarivan.datingapp.flavors.AppError;
import com.quarivan.datingapp.interfaces.presenter.BasePresenterActions;
import com.quarivan.datingapp.interfaces.view.BaseViewActions;

/**
 * Base for the presenter-driven fragments. onCreate creates the presenter, onCreateView inflates
 * getLayoutResId and binds the views; the presenter's onViewCreated is left to each subclass. The
 * fragment lifecycle is forwarded to the presenter.
 */
public abstract class BaseFragment<T extends BasePresenterActions.ViewActions> extends Fragment implements BaseViewActions {

    /**
     * Optional: bound from R.id.progress_view and R.id.empty_view, null when the layout lacks them.
     */
    public View progressView;
    public View emptyView;

    /**
     * Survives onDestroyView, so one presenter may see onViewDestroyed followed by a new view from
     * a later onCreateView.
     */
    private T presenter;
    /**
     * The binding of the current view only; replaced on each onCreateView.
     */
    private Unbinder unbinder;
    private boolean uiLocked;

    protected abstract T createPresenter();

    protected abstract int getLayoutResId();

    public abstract String getTagName();

    protected abstract boolean isRestoreAble();

    protected T getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No view is bound yet, so createPresenter must not touch bound fields.
        presenter = createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutResId(), container, false);
        // Also fills progressView and emptyView when the layout has those ids.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) presenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) presenter.onResume();
    }

    @Override
    public void onPause() {
        if (presenter != null) presenter.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        if (presenter != null) presenter.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The presenter is told first, while the bound views are still set.
        if (presenter != null) presenter.onViewDestroyed();
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so a later onDestroyView does not unbind twice; a second unbind throws
            // IllegalStateException.
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) presenter.onActivityResult(requestCode, resultCode, data);
    }

    //region BaseViewActions

    @Override
    public AppComponent injector() {
        // Requires the fragment to be attached; getActivity returns null otherwise.
        return ((App) getActivity().getApplication()).getAppComponent();
    }

    @Override
    public void showError(AppError error) {
        // Shows nothing when there is no message or the fragment is detached.
        if (error != null && error.getMessage() != null && getContext() != null) {
            Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showProgressBar() {
        showProgressView();
    }

    @Override
    public void showProgressView() {
        lockUi();
        // The lock is raised even when the layout has no progress view.
        if (progressView != null) progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        if (emptyView != null) emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        if (emptyView != null) emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideKeyboard() {
        // Uses the fragment's root view token, so focus does not matter, unlike BaseViewActivity's
        // version.
        if (getView() != null && getContext() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    @Override
    public boolean isUiLocked() {
        return uiLocked;
    }

    @Override
    public void lockUi() {
        uiLocked = true;
    }

    @Override
    public void unlockUi() {
        uiLocked = false;
        // Hides only this fragment's progressView; the activity's shared loader is left alone.
        if (progressView != null) progressView.setVisibility(View.GONE);
    }

    @Override
    public void launchIntent(Intent intent) {
        startActivity(intent);
    }

    //endregion
}
