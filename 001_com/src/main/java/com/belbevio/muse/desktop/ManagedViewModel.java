package com.belbevio.muse.desktop;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class ManagedViewModel extends AndroidViewModel {

  private ButtonStateHolder disposables = new ButtonStateHolder();

  public ManagedViewModel(Application application) {
    super(application);
  }

  public void addDisposable(Disposable disposable) {
    disposables.add(disposable);
  }

  /**
   * Disposes everything added through addDisposable once the view model is cleared.
   */
  @Override
  protected void onCleared() {
    disposables.dispose();
  }
}
