package com.quarivan.datingapp.presenter;

import android.content.Context;
import android.content.Intent;

import com.quarivan.datingapp.di.AppComponent;
import com.quarivan.datingapp.flavors.AppError;
import com.quarivan.datingapp.interfaces.model.BaseModelActions;
import com.quarivan.datingapp.interfaces.presenter.BasePresenterActions;
import com.quarivan.datingapp.interfaces.view.BaseViewActions;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;

/**
 * Base for presenters holding a weakly referenced view and an owned model; the view is dropped by
 * onDestroy and re-attached by setView.
 */
public abstract class BasePresenter<T extends BaseViewActions, M extends BaseModelActions> implements BasePresenterActions.ViewActions, BasePresenterActions.ModelActions {
    /**
     * Used to check if activity is still running
     */
    private boolean isRunning = true;
    /**
     * View reference
     */
    private WeakReference<T> view;
    /**
     * Model reference
     */
    private M modelController;
    /**
     * Disposable manager
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Default base presenter constructor
     * @param actions - view actions
     */
    protected BasePresenter(T actions) {
        // Weak reference so the presenter never keeps a destroyed activity or fragment alive.
        this.view = new WeakReference<>(actions);
        // Model is created before subscribeOnEvents so a subclass hook can use getModel().
        this.modelController = createModelInstance();
        this.compositeDisposable = new CompositeDisposable();
        // Called from the constructor, so an override runs before subclass fields are assigned.
        subscribeOnEvents();
    }

    /**
     * Update view reference using fragment/activity
     * This method should be called if fragment/activity was recreated
     * @param actions - view actions
     */
    @Override
    @SuppressWarnings("unchecked")
    public void setView(BaseViewActions actions) {
        // Raw WeakReference because actions is typed as BaseViewActions, not T; a view of the
        // wrong type fails only when getView() is used.
        this.view = new WeakReference(actions);
        // Re-enables getView(), which onDestroy turned off.
        isRunning = true;
        if (modelController == null) {
            modelController = createModelInstance();
        }
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        // Runs again on every setView, so a subclass hook that is not idempotent subscribes twice.
        subscribeOnEvents();
    }

    /**
     * @return view reference
     */
    protected T getView() {
        // Returns null after onDestroy or once the view is collected, so callers must null-check.
        return isRunning && view != null ? view.get() : null;
    }

    /**
     * creates model instance
     * @return - model
     */
    protected abstract M createModelInstance();

    /**
     * @return model reference
     */
    protected M getModel() {
        return modelController;
    }

    /**
     * @return disposable manager
     */
    protected CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    /**
     * @return context fetched from view
     */
    protected Context getContext() {
        // Ignores isRunning; throws if the view was collected while the reference is still set.
        return view != null ? view.get().getContext() : null;
    }

    /**
     * Hook for subscribing on events; empty by default
     */
    protected void subscribeOnEvents() { }

    //region BaseActions

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onViewDestroyed() {
        // clear() disposes current subscriptions but keeps the container usable for a later
        // setView.
        compositeDisposable.clear();
    }

    @Override
    public void onDestroy() {
        // After this, getView() and getContext() return null until setView is called again.
        this.view = null;
        this.isRunning = false;
        // The model is told to release its resources but the reference is kept; setView reuses it.
        modelController.onDestroy();
    }

    @Override
    public AppComponent injector() {
        return getView() != null ? getView().injector() : null;
    }

    @Override
    public void onError(AppError error) {
        // UI is unlocked even for a null error so a pending request never leaves the screen
        // blocked.
        if (getView() != null) {
            getView().unlockUi();
        }
        if (error != null && getView() != null) {
            getView().showError(error);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getModel() != null) {
            getModel().onActivityResult(requestCode, resultCode, data);
        }
    }
    //endregion
}
