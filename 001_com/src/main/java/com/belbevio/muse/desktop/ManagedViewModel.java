/*
 * Collects RxJava subscriptions added by subclasses or callers and disposes all of them when the
 * view model is cleared.
 */
package com.belbevio.muse.desktop;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class ManagedViewModel extends AndroidViewModel {

  private CompositeDisposable disposables = new CompositeDisposable();

  public ManagedViewModel(Application application) {
    super(application);
  }

  public void addDisposable(Disposable disposable) {
    disposables.add(disposable);
  }

  @Override
  protected void onCleared() {
    // Once disposed, the container disposes anything added to it later at once.
    disposables.dispose();
  }
}
