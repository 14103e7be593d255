/*
 * Base for models that hold their presenter and a CompositeDisposable for Rx subscriptions;
 * subclasses reach both only through the protected getters. onDestroy drops the presenter and
 * clears the subscriptions. After that, injector returns null, and onServerLoadError and subclass
 * callbacks that check getPresenter() do nothing, so late responses reach no presenter.
 */
package com.quarivan.datingapp.model;

import android.content.Intent;
import android.util.Log;

import com.quarivan.datingapp.di.AppComponent;
import com.quarivan.datingapp.flavors.AppError;
import com.quarivan.datingapp.interfaces.model.BaseModelActions;
import com.quarivan.datingapp.interfaces.presenter.BasePresenterActions;

import io.reactivex.disposables.CompositeDisposable;

public class BaseModel<T extends BasePresenterActions.ModelActions> implements BaseModelActions {
    private T presenter;
    private CompositeDisposable compositeDisposable;

    protected BaseModel(T presenter) {
        this.presenter = presenter;
        compositeDisposable = new CompositeDisposable();
    }

    protected T getPresenter() {
        return presenter;
    }

    protected CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    @Override
    public void onDestroy() {
        this.presenter = null;
        // clear disposes the current subscriptions but leaves the container usable, unlike
        // dispose.
        compositeDisposable.clear();
    }

    @Override
    public AppComponent injector() {
        if (presenter != null) {
            return presenter.injector();
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    protected void onServerLoadError(Throwable throwable) {
        Log.w("TAG", throwable);

        if (getPresenter() != null) {
            // Wraps the throwable in an AppError so the presenter receives a single error type.
            AppError error = new AppError();
            error.setThrowable(throwable);
            getPresenter().onError(error);
        }
    }
}
