/*
 * Dialog of audio settings: volumes and volume-switch rules for public playback and ordered songs,
 * original-versus-accompaniment choices, AI volume, switch and type, and a further seek bar.
 * initView looks up each control, and initData fills every control from VolumeViewModel and then
 * attaches a listener that saves each change back through the view model at once. Feature flags
 * and ROM checks decide which options and controls appear. Changing the AI type saves it and exits
 * the app after three seconds.
 */
package com.belbevio.muse.desktop.ui.ott.setting.audio;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentManager;

import com.belbevio.muse.desktop.AiTypeChangeDialog;
import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.FragmentLoader;
import com.belbevio.muse.desktop.KeyCtrlManager;
import com.belbevio.muse.desktop.Logger2;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.belbevio.muse.desktop.ProcessExitReceiver;
import com.belbevio.muse.desktop.ToastUtils;
import com.belbevio.muse.desktop.VolumeViewModel;
import com.belbevio.muse.desktop.common.view.TitleButton;
import com.belbevio.muse.desktop.common.view.TitleRadioGroup;
import com.belbevio.muse.desktop.common.view.TitleSwitch;
import com.belbevio.muse.desktop.common.view.TitleTextSeekBar;
import com.belbevio.muse.desktop.ui.base.BaseDialogFragment;
import com.belbevio.muse.desktop.ui.video.VideoController;
import com.huiaichang.sdm.desktop.R;

import java.util.concurrent.TimeUnit;

public class AudioConfigFragment extends BaseDialogFragment {
  /**
   * Package-visible so AudioConfigInjector can assign it; onViewCreated also overwrites it with
   * getViewModel, and initData reads it, so it must be set before initData runs.
   */
  VolumeViewModel audioConfigViewModel;
  /**
   * Injected only; onViewCreated and onDestroyView call it without a null check.
   */
  VideoController videoController;

  private TitleRadioGroup pubPlayVolumeSwitchTypeRadios;
  private TitleTextSeekBar pubPlayVolumeSeekBar;

  private TitleRadioGroup orderSongVolumeSwitchTypeRadios;
  private TitleTextSeekBar orderSongVolumeSeekBar;

  private TitleRadioGroup pubPlayOriginAccompSwitchTypeRadios;
  private TitleRadioGroup pubPlayOriginAccompRadios;

  private TitleRadioGroup orderSongOriginAccompSwitchTypeRadios;
  private TitleRadioGroup orderSongOriginAccompRadios;

  private TitleTextSeekBar aiVolumeSeekBar;
  private TitleSwitch aiSwitcher;
  private TitleButton aiTypeButton;
  private TitleTextSeekBar maxVolumeSeekBar;
  /**
   * Created on the first AI type click and reused after that.
   */
  private AiTypeChangeDialog aiTypeDialog;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setShowImmediately(true);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    audioConfigViewModel = getViewModel(VolumeViewModel.class);

    // Paired with hideLyricTools in onDestroyView.
    videoController.onShowSubMenu();
  }

  @Override
  public int getLayoutId() {
    return R.layout.ott_dialog_fragment_audio_config;
  }

  @Override
  public void initView() {
    pubPlayVolumeSeekBar = findView(R.id.pub_play_volume_seekbar);
    pubPlayVolumeSwitchTypeRadios = findView(R.id.pub_play_volume_switch_type_radios);

    orderSongVolumeSeekBar = findView(R.id.order_song_volume_seekbar);
    orderSongVolumeSwitchTypeRadios = findView(R.id.order_song_volume_switch_type_radios);

    pubPlayOriginAccompRadios = findView(R.id.pub_play_origin_accomp_radios);
    pubPlayOriginAccompSwitchTypeRadios = findView(R.id.pub_play_origin_accomp_switch_type_radios);

    orderSongOriginAccompRadios = findView(R.id.order_song_origin_accomp_radios);
    orderSongOriginAccompSwitchTypeRadios = findView(R.id.order_song_origin_accomp_switch_type_radios);

    aiVolumeSeekBar = findView(R.id.ai_volume_seekbar);
    aiSwitcher = findView(R.id.ai_switcher);
    aiTypeButton = findView(R.id.ai_type_button);
    maxVolumeSeekBar = findView(R.id.max_volume_seekbar);

    this.requestFocusDelayed();
  }

  @Override
  public void initData() {
    pubPlayVolumeSeekBar.setProgress(audioConfigViewModel.getVolumeConf().pub_play_volume);
    pubPlayVolumeSeekBar.setOnSeekBarChangeListener(this::onPubPlayVolumeChanged);
    // With keepSysVolume set, the seek bar is hidden and the fixed-volume option is left out, so
    // only indices 0 and 1 exist; otherwise index 2 is the fixed-volume choice.
    pubPlayVolumeSeekBar.setVisibility(FeatureFlags.songConfig.audio.keepSysVolume ? View.GONE : View.VISIBLE);
    if (FeatureFlags.songConfig.audio.keepSysVolume) {
      pubPlayVolumeSwitchTypeRadios.addOptions(new Integer[]{
          R.string.setting_audio_follow_pre_volume,
          R.string.setting_audio_pub_play_follow_pre_volume,
      });
    } else {
      pubPlayVolumeSwitchTypeRadios.addOptions(new Integer[]{
          R.string.setting_audio_follow_pre_volume,
          R.string.setting_audio_pub_play_follow_pre_volume,
          R.string.setting_audio_pub_play_fix_volume,
      });
    }
    // The saved switch type is used directly as the radio index, so it has to match the option
    // order added above.
    pubPlayVolumeSwitchTypeRadios.setChecked(audioConfigViewModel.getVolumeConf().pub_play_switch_volume_type);
    pubPlayVolumeSwitchTypeRadios.setOnCheckedListener(this::onPubPlaySwitchVolumeTypeChanged);

    orderSongVolumeSeekBar.setProgress(audioConfigViewModel.getVolumeConf().order_song_volume);
    orderSongVolumeSeekBar.setOnSeekBarChangeListener(this::onOrderSongVolumeChanged);
    orderSongVolumeSeekBar.setVisibility(FeatureFlags.songConfig.audio.keepSysVolume ? View.GONE : View.VISIBLE);
    if (FeatureFlags.songConfig.audio.keepSysVolume) {
      orderSongVolumeSwitchTypeRadios.addOptions(new Integer[]{
          R.string.setting_audio_follow_pre_volume,
          R.string.setting_audio_order_song_follow_pre_volume,
      });
    } else {
      orderSongVolumeSwitchTypeRadios.addOptions(new Integer[]{
          R.string.setting_audio_follow_pre_volume,
          R.string.setting_audio_order_song_follow_pre_volume,
          R.string.setting_audio_order_song_fix_volume,
      });
    }
    orderSongVolumeSwitchTypeRadios.setChecked(audioConfigViewModel.getVolumeConf().order_song_switch_volume_type);
    orderSongVolumeSwitchTypeRadios.setOnCheckedListener(this::onOrderSongSwitchVolumeTypeChanged);

    pubPlayOriginAccompRadios.addOptions(new Integer[]{
        R.string.setting_audio_origin,
        R.string.setting_audio_accomp
    });
    // Stored value 1 maps to index 0, the original track; any other stored value maps to index 1,
    // accompaniment. For example, a stored 2 checks index 1, and so does a stored 0.
    pubPlayOriginAccompRadios.setChecked(audioConfigViewModel.getOriginAccompConf().pub_play_origin_accomp == 1 ? 0 : 1);
    pubPlayOriginAccompRadios.setOnCheckedListener(this::onPubPlayOriginAccompChanged);

    pubPlayOriginAccompSwitchTypeRadios.addOptions(new Integer[]{
        R.string.setting_audio_follow_pre_origin_accomp,
        R.string.setting_audio_pub_play_follow_pre_origin_accomp,
        R.string.setting_audio_pub_play_fix_origin_accomp
    });
    // All three switch options are always offered here, unlike the volume switch radios.
    pubPlayOriginAccompSwitchTypeRadios.setChecked(audioConfigViewModel.getOriginAccompConf().pub_play_switch_origin_accomp_type);
    pubPlayOriginAccompSwitchTypeRadios.setOnCheckedListener(this::onPubPlaySwitchOriginAccompTypeChanged);

    orderSongOriginAccompRadios.addOptions(new Integer[]{
        R.string.setting_audio_origin,
        R.string.setting_audio_accomp
    });
    orderSongOriginAccompRadios.setChecked(audioConfigViewModel.getOriginAccompConf().order_song_origin_accomp == 1 ? 0 : 1);
    orderSongOriginAccompRadios.setOnCheckedListener(this::onOrderSongOriginAccompChanged);

    orderSongOriginAccompSwitchTypeRadios.addOptions(new Integer[]{
        R.string.setting_audio_follow_pre_origin_accomp,
        R.string.setting_audio_order_song_follow_pre_origin_accomp,
        R.string.setting_audio_order_song_fix_origin_accomp
    });
    orderSongOriginAccompSwitchTypeRadios.setChecked(audioConfigViewModel.getOriginAccompConf().order_song_switch_origin_accomp_type);
    orderSongOriginAccompSwitchTypeRadios.setOnCheckedListener(this::onOrderSongSwitchOriginAccompTypeChanged);

    aiVolumeSeekBar.setProgress(audioConfigViewModel.getUserAi());
    aiVolumeSeekBar.setOnSeekBarChangeListener(this::onAiVolumeChanged);

    // The listener is attached after setChecked, so applying the saved state does not trigger
    // setPlaying.
    aiSwitcher.setChecked(audioConfigViewModel.isAiPlaying());
    aiSwitcher.setOnCheckedChangeListener(this::onAiSwitchChanged);

    aiTypeButton.setOnClickListener(this::onOutsideClick);

    // When playback is allowed, the AI volume bar and switch are hidden if the ROM's AI is
    // disabled, and the type button shows only when isRomXiFei is true. Otherwise only the switch
    // follows the aiSwitcher flag, and the other two keep their layout visibility.
    if (FeatureFlags.isPlaybackAllowed()) {
      aiVolumeSeekBar.setVisibility(audioConfigViewModel.isRomAiDisabled() ? View.GONE : View.VISIBLE);
      aiSwitcher.setVisibility(audioConfigViewModel.isRomAiDisabled() ? View.GONE : View.VISIBLE);
      aiTypeButton.setVisibility(audioConfigViewModel.isRomXiFei() ? View.VISIBLE : View.GONE);
    } else {
      aiSwitcher.setVisibility(FeatureFlags.songConfig.ai.aiSwitcher ? View.VISIBLE : View.GONE);
    }

    // This bar reads getOrderSongSwitchType and writes through saveConfigType, so its progress is
    // whatever those view model calls use.
    maxVolumeSeekBar.setProgress(audioConfigViewModel.getOrderSongSwitchType());
    maxVolumeSeekBar.setOnSeekBarChangeListener(this::onMaxVolumeChanged);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Runs after super.onDestroyView, so the lyric tools are hidden whenever the dialog's view is
    // torn down.
    videoController.hideLyricTools();
  }

  private void onPubPlayVolumeChanged(int volume) {
    audioConfigViewModel.savePlayVolume(volume);
  }

  private void onOrderSongVolumeChanged(int volume) {
    audioConfigViewModel.saveOrderSongVolume(volume);
  }

  private void onPubPlaySwitchVolumeTypeChanged(int type) {
    audioConfigViewModel.saveSwitchVolumeType(type);
  }

  private void onOrderSongSwitchVolumeTypeChanged(int type) {
    audioConfigViewModel.saveOrderSongSwitchType(type);
  }

  /**
   * Turns the radio index back into the stored code: index 0 saves 1 and index 1 saves 2, so a
   * stored 0 becomes 2 once the user picks accompaniment.
   */
  private void onPubPlayOriginAccompChanged(int type) {
    audioConfigViewModel.savePlayType(type == 0 ? 1 : 2);
  }

  private void onOrderSongOriginAccompChanged(int type) {
    audioConfigViewModel.saveOrderSongVolumeType(type == 0 ? 1 : 2);
  }

  private void onPubPlaySwitchOriginAccompTypeChanged(int type) {
    audioConfigViewModel.saveSwitchType(type);
  }

  private void onOrderSongSwitchOriginAccompTypeChanged(int type) {
    audioConfigViewModel.saveOrderSongType(type);
  }

  private void onAiVolumeChanged(int volume) {
    audioConfigViewModel.saveAiVolume(volume);
  }

  private void onMaxVolumeChanged(int type) {
    audioConfigViewModel.saveConfigType(type);
  }

  /**
   * The AI type button's click opens the type chooser.
   */
  private void onOutsideClick(View v) {
    setupKeyListener();
  }

  private void setupKeyListener() {
    if (aiTypeDialog == null) {
      aiTypeDialog = new AiTypeChangeDialog(getActivity());
    }
    // Passes the current AI type and this fragment's callback, so the chooser reports the user's
    // pick to onAiTypeChanged.
    aiTypeDialog.show(audioConfigViewModel.getAi(), this::onAiTypeChanged);
  }

  /**
   * Order matters: the new type is saved before the dialog closes and before the exit is
   * scheduled, so it is already stored when the app exits.
   */
  private void onAiTypeChanged(int newAiType) {
    Logger2.info("OttSetting AiManager newAiTyp: %s", newAiType);

    audioConfigViewModel.saveAiType(newAiType);
    aiTypeDialog.dismiss();
    ToastUtils.showLong(getContext(), R.string.ai_type_change_success);

    // The exit runs three seconds later on the main thread; it runs from both onNext and onError,
    // so the app exits even if the timer fails.
    Observable.timer(3L, TimeUnit.SECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Long>() {
          @Override public void onNext(Long value) {
            Logger2.info("OttSetting AiManager changeAiType restart");
            // The true argument is passed on every path that exits after an AI type change.
            ProcessExitReceiver.exitApp(getContext(), true);
          }

          @Override public void onComplete() {
          }

          @Override public void onError(Throwable e) {
            Logger2.error(e, "changeAiType restart timer error.");
            ProcessExitReceiver.exitApp(getContext(), true);
          }

          @Override public void onSubscribe(Disposable d) {
          }
        });
  }

  private void onAiSwitchChanged(CompoundButton buttonView, boolean isChecked) {
    audioConfigViewModel.setPlaying(isChecked);
  }

  private void requestFocusDelayed() {
    // Without key navigation nothing is focused automatically.
    if (!AppConfig.keyNavigationEnabled) return;

    // The DPAD_UP key is sent at once, and 100 ms later focus moves to the first switch-type radio
    // group on the main thread.
    KeyCtrlManager.sendKeyNow(KeyEvent.KEYCODE_DPAD_UP);
    Observable.timer(100, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Long>() {
          @Override public void onNext(Long value) {
            // Skips focusing if the field is still null when the timer fires.
            if (pubPlayVolumeSwitchTypeRadios != null) {
              pubPlayVolumeSwitchTypeRadios.requestFocus();
            }
          }

          @Override public void onComplete() {
          }

          @Override public void onError(Throwable e) {
          }

          @Override public void onSubscribe(Disposable d) {
          }
        });
  }

  /**
   * Static entry point that shows this dialog through FragmentLoader with the given
   * FragmentManager.
   */
  public static void showDialog(FragmentManager fm) {
    FragmentLoader.showFragment(fm, AudioConfigFragment.class);
  }
}
