/*
 * Gives the presenter-driven screens one lifecycle skeleton. The presenter is created once in
 * onCreate, after the views are bound and before initView, and lifecycle calls reach it after
 * super on the way up (start, resume) and before super on the way down (pause, stop, destroy). The
 * UI lock is a plain flag raised together with the shared loader; unlockUi clears the flag and
 * dismisses that loader. openFragment stacks fragments in R.id.fragment_container under each
 * fragment's getTagName.
 */
package com.quarivan.datingapp.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.quarivan.datingapp.App;
import com.quarivan.datingapp.R;
import com.quarivan.datingapp.di.AppComponent;
import com.quarivan.datingapp.interfaces.BaseFragmentEventListener;
import com.quarivan.datingapp.interfaces.presenter.BasePresenterActions;
import com.quarivan.datingapp.interfaces.view.BaseViewActions;
import com.quarivan.datingapp.newcode.Utils;
import com.quarivan.datingapp.view.fragments.BaseFragment;

/**
 * Base for the presenter-driven screens. onCreate sets the layout, binds the views, creates the
 * presenter and then calls initView; the presenter's onViewCreated is left to each subclass. The
 * activity lifecycle is forwarded to the presenter.
 */
public abstract class BaseViewActivity<T extends BasePresenterActions.ViewActions> extends AppCompatActivity
        implements BaseViewActions, BaseFragmentEventListener {

    /**
     * Null until onCreate runs createPresenter; a subclass may return null, and every forwarder
     * below checks for it.
     */
    private T presenter;
    /**
     * lockUi disables no view; it only sets what isUiLocked reports.
     */
    private boolean uiLocked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // Must follow setContentView, since the bound views are looked up in the content just set;
        // createPresenter and initView can then use them.
        ButterKnife.bind(this);
        presenter = createPresenter();
        // Runs after createPresenter, so initView can already call getPresenter.
        initView(savedInstanceState);
    }

    protected abstract T createPresenter();

    protected abstract int getLayoutResId();

    public abstract String getTagName();

    protected void initView(Bundle savedInstanceState) {
    }

    protected T getPresenter() {
        return presenter;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter hears start and resume after the activity has completed them, but pause,
        // stop and destroy before the activity leaves its current state.
        if (presenter != null) presenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) presenter.onResume();
    }

    @Override
    protected void onPause() {
        if (presenter != null) presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (presenter != null) presenter.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded after super, so fragments of this activity receive theirs first.
        super.onActivityResult(requestCode, resultCode, data);
        // The only route by which purchase results reach the billing helper.
        if (presenter != null) presenter.onActivityResult(requestCode, resultCode, data);
    }

    //region BaseViewActions

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public AppComponent injector() {
        // Assumes the Application object is App; another class throws ClassCastException here.
        return ((App) getApplication()).getAppComponent();
    }

    @Override
    public void showProgressBar() {
        showProgressView();
    }

    /**
     * Shows the shared loader; it stays up until unlockUi or the model dismisses it.
     */
    @Override
    public void showProgressView() {
        lockUi();
        // The flag is raised before the loader shows, so isUiLocked is already true while it
        // appears.
        Utils.showLoader(this);
    }

    @Override
    public void hideEmptyView() {
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public void hideKeyboard() {
        // Uses the focused view's window token; with no focused view nothing is hidden, even if
        // the keyboard is open.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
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
        // Dismisses the shared loader whether or not this screen showed it.
        Utils.dismissLoader();
    }

    @Override
    public void launchIntent(Intent intent) {
        startActivity(intent);
    }

    //endregion

    //region BaseFragmentEventListener

    @Override
    public void openFragment(BaseFragment fragment, boolean addToBackStack) {
        // add, not replace: fragments already in the container stay underneath the new one; the
        // same tag names the fragment and its back stack entry.
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragment, fragment.getTagName());
        if (addToBackStack) transaction.addToBackStack(fragment.getTagName());
        // commit is carried out later on the main thread, not at once; after the state has been
        // saved it throws IllegalStateException.
        transaction.commit();
    }

    @Override
    public void launchActivity(Class<?> activityClass, boolean finishCurrent) {
        startActivity(new Intent(this, activityClass));
        // The next screen is started before this one finishes, so the user never sees a gap.
        if (finishCurrent) finish();
    }

    //endregion

    public void shortToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void shortToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void shortSnack(String message) {
        // android.R.id.content is the root of the activity's content, so the snackbar anchors to
        // the whole screen.
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
    }
}
