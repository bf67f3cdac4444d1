/*
 * Runs the main screen of the karaoke desktop UI. It binds the layout's views to LiveData from the
 * shared models and to the playControl, screenCtrl, dialogManager and pageTracker objects
 * inherited from the base fragment. It also hosts the callback objects that voice control,
 * scoring, room-service calls and song search report through. initData builds the views in a fixed
 * order, calls super.initData, then hands the slow start-up work to lazyInit on a new thread.
 * Callbacks that may arrive off the main thread reach views through postToUi. onResume and onPause
 * attach and release the network listener and the battery receiver as a pair.
 */
package com.belbevio.muse.desktop.ui.ott.main;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.belbevio.muse.common.bean.ai.AiSong;
import com.belbevio.muse.common.view.base.MuseTextView;
import com.belbevio.muse.desktop.AiAudioPlayer;
import com.belbevio.muse.desktop.UiCallback;
import com.belbevio.muse.desktop.AiPlayerCallback;
import com.belbevio.muse.desktop.AiPlayerCallbackAdapter;
import com.belbevio.muse.desktop.AiSongRepository;
import com.belbevio.muse.desktop.OpReporter;
import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.ProcessExitReceiver;
import com.belbevio.muse.desktop.PkgListenerAdapter;
import com.belbevio.muse.desktop.AppStoreManager;
import com.belbevio.muse.desktop.AudioDataCallback;
import com.belbevio.muse.desktop.AudioEqController;
import com.belbevio.muse.desktop.AudioInput;
import com.belbevio.muse.desktop.BatteryReceiver;
import com.belbevio.muse.desktop.SocketCommand;
import com.belbevio.muse.desktop.CallTypeAdapter;
import com.belbevio.muse.desktop.ClickEvent;
import com.belbevio.muse.desktop.ConfirmDialog;
import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.DisplayController;
import com.belbevio.muse.desktop.ExitActivationEvent;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.AiuiManager;
import com.belbevio.muse.desktop.InnerAppUpdater;
import com.belbevio.muse.desktop.IntBox;
import dagger.Lazy;
import com.belbevio.muse.desktop.LocalFileEvent;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.LoginManager;
import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.ManagerServiceClient;
import com.belbevio.muse.desktop.SongMarqueeText;
import com.belbevio.muse.desktop.SongMenuActionEvent;
import com.belbevio.muse.desktop.MediaItem;
import com.belbevio.muse.desktop.EmptyMediaListCallback;
import com.belbevio.muse.desktop.MemoryCleaner;
import com.belbevio.muse.desktop.MiAiManager;
import com.belbevio.muse.desktop.MicSoundDetector;
import com.belbevio.muse.desktop.NetworkListener;
import com.belbevio.muse.desktop.NetworkReceiver;
import com.belbevio.muse.desktop.NetworkType;
import com.belbevio.muse.desktop.NetworkUtil2;
import com.belbevio.muse.desktop.OpenOrderListEvent;
import com.belbevio.muse.desktop.OpenSearchEvent;
import com.belbevio.muse.desktop.PackHolder;
import com.belbevio.muse.desktop.PlatformSigner;
import com.belbevio.muse.desktop.SwitchReceiver;
import com.belbevio.muse.desktop.ImaxCommandReporter;
import com.belbevio.muse.desktop.MediaManager;
import com.belbevio.muse.desktop.VolumeManager2;
import com.belbevio.muse.desktop.ChargeManager;
import com.belbevio.muse.desktop.MuseDbManager;
import com.belbevio.muse.desktop.PlaybackListener;
import com.belbevio.muse.desktop.PlayerManager;
import com.belbevio.muse.desktop.PlayerMonitor;
import com.belbevio.muse.desktop.TaskHolder;
import com.belbevio.muse.desktop.PlaylistAdvertManager;
import com.belbevio.muse.desktop.PreloadManager;
import com.belbevio.muse.desktop.PubPlaySongPlaylist;
import com.belbevio.muse.desktop.RecordManager;
import com.belbevio.muse.desktop.RecordStateListener;
import com.belbevio.muse.desktop.RecordTask;
import com.belbevio.muse.desktop.RoomController;
import com.belbevio.muse.desktop.RoomServiceDialog;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;
import com.belbevio.muse.desktop.ScoreAudio;
import com.belbevio.muse.desktop.MidiScoreListener;
import com.belbevio.muse.desktop.TextEntry;
import com.belbevio.muse.desktop.ValuePair;
import com.belbevio.muse.desktop.ScoreManager;
import com.belbevio.muse.desktop.ScoreResult;
import com.belbevio.muse.desktop.ScoreSummary;
import com.belbevio.muse.desktop.ScoreSwitches;
import com.belbevio.muse.desktop.ScoreTrack;
import com.belbevio.muse.desktop.ScreenUtil;
import com.belbevio.muse.desktop.ShowBatteryUpdateEvent;
import com.belbevio.muse.desktop.CheckUpgradeEvent;
import com.belbevio.muse.desktop.SingerSimilarManager;
import com.belbevio.muse.desktop.SingerFilter;
import com.belbevio.muse.desktop.TemplateBeanHolder;
import com.belbevio.muse.desktop.SongCommentPicker;
import com.belbevio.muse.desktop.SongCommentRepository;
import com.belbevio.muse.desktop.SongEntry;
import com.belbevio.muse.desktop.SongListener;
import com.belbevio.muse.desktop.SongRecordManager;
import com.belbevio.muse.desktop.SongScoreManager;
import com.belbevio.muse.desktop.StoreSupportLtUpdateEvent;
import com.belbevio.muse.desktop.ToastUtils;
import com.belbevio.muse.desktop.UpgradeCheckListener;
import com.belbevio.muse.desktop.UpgradeChecker;
import com.belbevio.muse.desktop.UpgradeInfoDialog;
import com.belbevio.muse.desktop.SimpleCallback;
import com.belbevio.muse.desktop.UpgradeDialog;
import com.belbevio.muse.desktop.UpgradeProgressListener;
import com.belbevio.muse.desktop.WakeUpListener;
import com.belbevio.muse.desktop.common.bean.CallType;
import com.belbevio.muse.desktop.common.bean.DownloadingInfo;
import com.belbevio.muse.desktop.common.bean.ForceExitMsg;
import com.belbevio.muse.desktop.common.bean.MobileQrcode;
import com.belbevio.muse.desktop.common.bean.OpData;
import com.belbevio.muse.desktop.common.bean.Pack;
import com.belbevio.muse.desktop.common.bean.PaysingRechargeOption;
import com.belbevio.muse.desktop.common.bean.Pkg;
import com.belbevio.muse.desktop.common.bean.SongComment;
import com.belbevio.muse.desktop.common.bean.SongSearchParams;
import com.belbevio.muse.desktop.common.bean.TableBroadcastConfig;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.common.view.RouterView;
import com.belbevio.muse.desktop.common.view.button.OttLicenseButton;
import com.belbevio.muse.desktop.common.view.button.OttNetworkStatusButton;
import com.belbevio.muse.desktop.common.view.button.OttRoomServiceButton;
import com.belbevio.muse.desktop.common.view.layout.BaseCtrlLayout;
import com.belbevio.muse.desktop.common.view.tab.TabScrollView;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.db.entity.License;
import com.belbevio.muse.desktop.feature.ai.AiManager;
import com.belbevio.muse.desktop.feature.system.ThunderDisplay;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.network.http.response.DbVcCheckResponse;
import com.belbevio.muse.desktop.network.http.response.PubPlaySongsResponse;
import com.belbevio.muse.desktop.network.http.response.SongListResponse;
import com.belbevio.muse.desktop.ui.base.main.MainFragment;
import com.belbevio.muse.desktop.ui.ott.home.OttHomePagerFragment;
import com.belbevio.muse.desktop.ui.ott.setting.OttSettingsFragment;
import com.belbevio.muse.desktop.ui.video.ControlSource;
import com.belbevio.muse.localserver.LocalServerUtil;
import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The NetworkListener methods run only while NetworkReceiver holds this fragment, that is, between
 * the addListener call in onResume and the removeListener call in onPause.
 */
public class OttMainFragment extends MainFragment implements NetworkListener {
    UpgradeChecker upgradeChecker;
    /**
     * A dagger Lazy resolves its instance on the first get() and returns that same instance
     * afterwards, so the playlist object is built only when checkPubPlays or playFirstPubPlay
     * first needs it.
     */
    Lazy<PubPlaySongPlaylist> pubPlaySongs;
    AiManager aiManager2;
    ManagerServiceClient managerClient;
    AiSongRepository aiSongRepository;
    /**
     * Several paths read this through get(): the room-timer checks in onHomeShown and
     * onHomeHidden, the recorder readiness checks in initRecorder and runLazyInit, and the preload
     * delay.
     */
    Lazy<PlayerManager> playerManagerLazy;
    SwitchReceiver storeManager;
    ImaxCommandReporter startupInitializer;
    protected SystemCtrlManager systemCtrlManager;
    AppStoreManager appStoreManager;
    InnerAppUpdater innerAppUpdater;
    SongRecordManager songRecordManager;
    SongScoreManager songScoreManager;
    /**
     * Only onScoreFinished uses it, to store a RecordTask when record upload is enabled.
     */
    Lazy<MediaManager> recordRepositoryLazy;
    SongCommentRepository songCommentRepository;
    VolumeManager2 audioFocusManager;
    PreloadManager preloadManager;
    PlaylistAdvertManager playlistAdvertManager;
    PlayerMonitor playerMonitor;
    /**
     * get() is called once during runLazyInit to register with the context.
     */
    Lazy<ChargeManager> heartbeatReporter;
    AudioEqController audioEqController;
    MicSoundDetector micSoundDetector;
    RoomController roomController;
    Lazy<DisplayController> displayControllerLazy;
    Lazy<MuseDbManager> startupTaskLazy;
    PlatformSigner platformSigner;
    /**
     * Set by initNetworkButton. It stays null if the layout has no button_network_status view,
     * which is why onNetworkChanged and onNetworkLost copy it to a local and null-check it before
     * use.
     */
    public OttNetworkStatusButton networkStatusButton;
    private OttHomePagerFragment homePagerFragment;
    /**
     * Assigned only when U-disk play is supported and the layout has image_udisk.
     * updateUDiskVisibility null-checks it because the LiveData observer can fire while it is
     * unset.
     */
    public View udiskIcon;
    private MuseTextView currentPlayTipView;
    private MuseTextView currentDownloadTipView;
    private MuseTextView currentDownloadSpeedView;
    private BaseCtrlLayout smallCtrlLayout;
    /**
     * Holds the most recent app-store confirmation dialog, so that a newer install result can
     * dismiss a dialog that is still showing before it replaces it.
     */
    private ConfirmDialog confirmDialog;
    private OttLicenseButton licenseButton;
    /**
     * Non-null only while a receiver is registered. initBattery and onPause keep that rule by
     * unregistering a receiver before they drop or replace the reference.
     */
    private BatteryReceiver batteryReceiver;
    /**
     * Both the button and roomServiceDialog are created in initRoomService, and only in room mode
     * or with store support. The listener below uses them only after initRoomService registers it,
     * which is the last step there.
     */
    private OttRoomServiceButton roomServiceButton;
    private RoomServiceDialog roomServiceDialog;
    DesktopDataStore dataStore;
    SingerSimilarManager singerSimilarManager;

    /**
     * Passed to roomController.handleCallEvent at the end of initRoomService. Each callback posts
     * its view work through postToUi rather than touching the button or dialog directly.
     */
    private RecordStateListener recordStateListener = new RecordStateListener() {
        private void hideRoomStatusUi() {
            // onStop sets the same button state, 1, that onEnabledChanged(true) sets through
            // updateRoomServiceState. It then reloads the dialog's call types from roomController,
            // so the dialog always shows the controller's current list.
            roomServiceButton.setState(1);
            roomServiceDialog.updateCallTypes(roomController.getCallTypes());
        }

        private void showToast(String text) {
            ToastUtils.showShort(getContext(), text);
        }

        private void updateRoomServiceState(boolean isCalling) {
            // Maps the flag to the button state: true gives 1 and false gives 0.
            roomServiceButton.setState(isCalling ? 1 : 0);
            roomServiceDialog.updateCallTypes(roomController.getCallTypes());
        }

        @Override
        public void onStop() {
            Logger2.d("callStatus onCallService");
            postToUi(this::hideRoomStatusUi);
        }

        @Override
        public void onFailure(String text) {
            postToUi(() -> showToast(text));
        }

        @Override
        public void onEnabledChanged(boolean isCalling) {
            Logger2.d("callStatus onCancelService isCalling: %s", isCalling);
            postToUi(() -> updateRoomServiceState(isCalling));
        }
    };

    /**
     * Registered with both ScoreManager and singerSimilarManager in initScoreSong. The public
     * callbacks log and then post the view work through postToUi or runOnUiThread, while
     * manager-side work such as singerSimilarManager calls runs on the calling thread.
     */
    private MidiScoreListener scoreListener = new MidiScoreListener() {
        private void onProgressChanged(int total) {
            playControl.setMaxScore(total);
        }

        private void onReportScore(ScoreSummary report) {
            screenCtrl.showScoreReport(report);
            playControl.onPlayStart(true);
        }

        private void onScoreResultReady() {
            playControl.onPlayStart(true);
        }

        private void onMidiLoaded(ScoreTrack track) {
            // The reset, clear and load steps run in this order, and only when the score feature
            // is ready. After loading, the saved score record is fed back as a cursor result so
            // the display starts from the stored state instead of from zero.
            if (FeatureFlags.ScoreFlags.isScoreFeatureReady()) {
                playControl.onScoreReset();
                playControl.onScoreClear();
                playControl.onScoreLoaded(track);
                playControl.onCursorResult(ScoreManager.getInstance().getScoreRecord());
            }
        }

        private void onTrackNote(ValuePair note, ScoreTrack track) {
            playControl.onNoteEvent(note, track);
        }

        private void onCursorResult(ScoreResult result) {
            playControl.onCursorResult(result);
        }

        private void onTrackChange(TextEntry result) {
            dialogManager.onDeviceChanged(result);
        }

        @Override
        public void onReset() {
            Logger2.d("OttMain score onHideScore");
            postToUi(this::onScoreResultReady);
        }

        @Override
        public void onScoreLoaded(ScoreTrack track) {
            Logger2.d("OttMain SongScore onLoadMidi");
            // With comments available, the MIDI load waits until the song's comments have been
            // fetched and shown; onMidiReady is given to showComments as its completion action.
            // Without comments the track is loaded at once on the UI thread.
            if (FeatureFlags.CommentFlags.isCommentAvailable()) {
                songCommentRepository.getSongComments(track.getName(), new SongCommentRepository.SongCommentListener() {
                    private void onMidiReady(ScoreTrack readyTrack) {
                        if (FeatureFlags.ScoreFlags.isScoreFeatureReady()) {
                            playControl.onScoreReset();
                            playControl.onScoreClear();
                            playControl.onScoreLoaded(readyTrack);
                        }
                    }

                    @Override
                    public void onFailure(String mediaId) {
                        screenCtrl.onScoreEnd();
                        Media currentMedia = playControl.getCurrentMedia();
                        // The fetched result is applied only if the player is still on the same
                        // user-ordered song whose media id equals the track name. A song change
                        // during the fetch makes both callbacks log a mismatch and do nothing
                        // else.
                        if (currentMedia != null
                                && currentMedia.isUserOrdered()
                                && currentMedia.getMediaId().equals(track.getName())) {
                            // On a failed fetch the score display still loads, using the same
                            // reset, clear, load and cursor sequence as the no-comment path.
                            if (FeatureFlags.ScoreFlags.isScoreFeatureReady()) {
                                playControl.onScoreReset();
                                playControl.onScoreClear();
                                playControl.onScoreLoaded(track);
                                playControl.onCursorResult(ScoreManager.getInstance().getScoreRecord());
                            }
                            return;
                        }
                        Logger2.e("SongScore comment onFail midi歌曲和当前播放不一致！");
                    }

                    @Override
                    public void onSuccess(String mediaId, List<SongComment> comments) {
                        Media currentMedia = playControl.getCurrentMedia();
                        if (currentMedia != null
                                && currentMedia.isUserOrdered()
                                && currentMedia.getMediaId().equals(track.getName())) {
                            // The comment window is the last segment total minus 5000; a total of
                            // 185000 gives 180000. pickComments selects comments for that length,
                            // and the same value is passed to showComments.
                            int duration = track.getLastSegmentTotal() - 5000;
                            List<SongComment> pickComments = SongCommentPicker.pickComments(duration, comments);
                            screenCtrl.showComments(duration, pickComments, () -> onMidiReady(track));
                            // The saved score is marked finished before it is pushed to the play
                            // controls, so the cursor display shows a completed result while the
                            // comments run.
                            ScoreResult finalResult = ScoreManager.getInstance().getSavedScore();
                            finalResult.finished = true;
                            playControl.onCursorResult(finalResult);
                            return;
                        }
                        Logger2.e("SongScore comment midi歌曲和当前播放不一致！");
                    }
                });
            } else if (getActivity() != null) {
                // If the fragment is detached, getActivity returns null and the MIDI load is
                // skipped.
                getActivity().runOnUiThread(() -> onMidiLoaded(track));
            }
        }

        @Override
        public void onScoreProgress(ScoreTrack track, int total) {
            Logger2.d("OttMain SongScore onStartScore id: %s, maxScore: %s", track.getName(), total);
            postToUi(() -> onProgressChanged(total));
            // singerSimilarManager.start runs on the callback's thread. Only the max-score display
            // update is posted to the UI.
            singerSimilarManager.start(playControl.getCurrentMedia(), total);
        }

        @Override
        public void onNoteEvent(ValuePair note, ScoreTrack track) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> onTrackNote(note, track));
            }
        }

        @Override
        public void onCursorMoved(ScoreResult result) {
            // Each live cursor result feeds singerSimilarManager with its score and hit notes
            // before the UI update is posted.
            singerSimilarManager.addLiveScore(result.score, result.hitNotes);
            postToUi(() -> onCursorResult(result));
        }

        @Override
        public void onCursorChanged(ScoreResult result, boolean needReport) {
            Logger2.d("OttMain score onStopScore  score: %s, levelRate: %s, level: %s, needReport: %s",
                    result.score, result.accuracy, result.grade, needReport);
            // Audio input processing stops and the summary is built before anything else.
            // Reporting and the result sound happen only when needReport is true.
            // singerSimilarManager.stop and the posted report display run in both cases.
            AudioInput.getInstance().stopProcess();
            ScoreSummary report = ScoreManager.getInstance().buildScoreResult();
            if (needReport) {
                songScoreManager.reportSongScore(report);
                // When the system volume is kept, the score sound is stopped instead of playing
                // the good or lowest-level result cue.
                if (audioFocusManager.isSysVolumeKept()) {
                    ScoreAudio.getInstance().stop();
                } else {
                    ScoreAudio.getInstance().onScoreResult(result.isGood(), result.isAboveLowest());
                }
            }
            singerSimilarManager.stop();
            postToUi(() -> onReportScore(report));
        }

        @Override
        public void onTrackSelected(TextEntry result) {
            Logger2.d("OttMain score onSingerSimilar");
            postToUi(() -> onTrackChange(result));
        }
    };

    /**
     * Given to songScoreManager in initScoreSong. A finished report goes to onScoreFinished, which
     * may store a recording task and then shows the report.
     */
    private SongScoreManager.ReportCallback reportCallback = report -> onScoreFinished(report);

    /**
     * Registered with aiManager2 in scheduleRegister, five seconds into lazy init. Each override
     * turns one voice action into a player, effector or song-list call. Playback actions return
     * early while playerState reports busy.
     */
    private AiPlayerCallback aiPlayerCallback = new AiPlayerCallbackAdapter() {
        private void showSearchHint(String message) {
            dialogManager.showNotice(message);
            dialogManager.startCountdown(4);
            aiManager2.speak(message);
        }

        private void showMessageWithHint(String message) {
            showSongNotFound(message, true);
        }

        private void skipToNext() {
            playControl.playNext();
        }

        private void handleNotOpen() {
            onRoomNotOpen();
        }

        @Override
        public void onStart() {
            screenCtrl.onAudioCtrl(ControlSource.AUDIO_CTRL);
        }

        @Override
        public void onProgress(int volume) {
            Logger2.d("aiAction onSetVolume: %s", volume);
            // Volume goes to the external effector only when box control is on and the Box default
            // flag is set. Otherwise the local player's volume is changed. onNext and onTop use
            // the same rule.
            if (FeatureFlags.isBoxCtrl() && FeatureFlags.Box.defaultEnabled) {
                effectorSender.setMusicVolume(volume);
            } else {
                playControl.setVolume(volume);
            }
        }

        @Override
        public void onSongReady(AiSong aiSong) {
            Logger2.d("aiAction onAddMedia singer: %s, song: %s, tid: %s, needPinyin: %s, isUriCall: %s",
                    aiSong.getSinger(), aiSong.getSong(), aiSong.getId(), aiSong.needPinyin(), aiSong.isUriCall());
            // The checks run in this order: busy player, active broadcast, empty song, then room
            // state. The first check that matches decides the outcome and returns.
            if (playerState.isBusy()) {
                return;
            }
            if (FeatureFlags.BroadcastFlags.isBroadcastActive()) {
                return;
            }
            // An empty request still tells the user which singer and song were heard: the info
            // string is built from them and shown with a hint, and the not-found sound plays.
            if (aiSong.isEmpty()) {
                Logger2.d("aiAction empty song");
                String msg = AiSongRepository.buildSongInfo(getActivity(), aiSong.getSinger(), aiSong.getSong());
                postToUi(() -> showMessageWithHint(msg));
                return;
            }
            // Java reads this as (not room mode and no store support) or not playable or room
            // opened. For example, room mode on, playable and room not yet opened makes every part
            // false, so control falls through to the room-not-open notice below.
            if (!FeatureFlags.isRoomMode() && !AppConfig.storeSupportLt || !playerState.isPlayable()
                    || mainModel.isRoomOpened()) {
                // With isMiAiSelected and a request that is not a URI call, the song is searched
                // through mainModel and the first hit is ordered. Otherwise the repository search
                // runs and its results come back through songListener.
                if (FeatureFlags.AiSelector.isMiAiSelected() && !aiSong.isUriCall()) {
                    searchAndAddSong(aiSong);
                } else {
                    aiSongRepository.searchSongs(aiSong.getSinger(), aiSong.getSong());
                }
                return;
            }
            postToUi(this::handleNotOpen);
        }

        @Override
        public void onText(String light) {
            Logger2.d("aiAction onSwitchLight: %s", light);
            playControl.switchLight(light, false);
        }

        @Override
        public void onStop() {
            Logger2.d("aiAction onTopLastSong");
            if (playerState.isBusy()) {
                return;
            }
            String lastSongName = mainModel.getLastSongName();
            // An empty or null last-song name selects the empty-list text. Otherwise the name is
            // put into the format string.
            String message = TextUtils.isEmpty(lastSongName)
                    ? getString(R.string.ai_top_last_song_empty_list)
                    : String.format(getString(R.string.ai_top_last_song), lastSongName);
            postToUi(() -> showSearchHint(message));
        }

        @Override
        public void onCount(int num) {
            Logger2.d("aiAction onSelectItem: %s", num);
            // The spoken number goes to the repository, which picks from the song list it
            // currently holds.
            aiSongRepository.select(num);
        }

        @Override
        public void onTip(String url) {
            Logger2.d("aiAction onJoke");
            AiAudioPlayer.getInstance().playUrl(url);
        }

        @Override
        public void onWake() {
            Logger2.d("aiAction onAccompaniment");
            playControl.onAccompaniment(true);
            // Switching to accompaniment and switching to original each play a matching voice cue
            // after the player change.
            AiAudioPlayer.getInstance().playSwitchVoiceAgain();
        }

        @Override
        public void onReply(String message) {
            Logger2.d("aiAction onAiuiEventError");
            // The message appears as the voice result and the dialog is given a countdown of 3.
            dialogManager.setVoiceResult(message);
            dialogManager.startCountdown(3);
        }

        @Override
        public void onPause() {
            Logger2.d("aiAction onOriginal");
            playControl.onOriginal(true);
            AiAudioPlayer.getInstance().playSwitchVoice();
        }

        @Override
        public void onWarn(String url) {
            Logger2.d("aiAction onVoice");
            AiAudioPlayer.getInstance().playUrl(url);
        }

        @Override
        public void onResume() {
            // This action only logs.
            Logger2.d("aiAction onPrevSong");
        }

        @Override
        public void onIdle() {
            Logger2.d("aiAction onNextSong");
            if (playerState.isBusy()) {
                return;
            }
            // The player change is posted to the UI thread, while the spoken cue starts on the
            // calling thread.
            postToUi(this::skipToNext);
            AiAudioPlayer.getInstance().playNextSong();
        }

        @Override
        public void onSearch() {
            Logger2.d("aiAction onPause");
            if (playerState.isBusy()) {
                return;
            }
            playControl.pause();
            AiAudioPlayer.getInstance().playPause();
        }

        @Override
        public void onSelect() {
            Logger2.d("aiAction onPlay");
            if (playerState.isBusy()) {
                return;
            }
            playControl.onPlay();
            AiAudioPlayer.getInstance().playMusic();
        }

        @Override
        public void onAdd() {
            Logger2.d("aiAction onRecovery");
            // Sound on and off, and the mic volume actions below, check only isBoxCtrl. With box
            // control the command name is sent to the effector as text; without it the local
            // player handles it.
            if (FeatureFlags.isBoxCtrl()) {
                effectorSender.sendDeviceCmd(SocketCommand.OPEN_SOUND.toString());
            } else {
                playControl.onRecovery();
            }
        }

        @Override
        public void onNotFound() {
            Logger2.d("aiAction onQuiet");
            if (FeatureFlags.isBoxCtrl()) {
                effectorSender.sendDeviceCmd(SocketCommand.CLOSE_SOUND.toString());
            } else {
                playControl.onQuiet();
            }
        }

        @Override
        public void onDownload() {
            Logger2.d("aiAction onReplay");
            if (playerState.isBusy()) {
                return;
            }
            playControl.replayCurrentSong();
            AiAudioPlayer.getInstance().playReplay();
        }

        @Override
        public void onNext() {
            Logger2.d("aiAction onVolumeUp");
            if (FeatureFlags.isBoxCtrl() && FeatureFlags.Box.defaultEnabled) {
                effectorSender.sendDeviceCmd(SocketCommand.INCR_MUSIC_VOLUME.toString());
            } else {
                playControl.onVolumeUp();
            }
            AiAudioPlayer.getInstance().playVolumeUp();
        }

        @Override
        public void onReplay() {
            Logger2.d("aiAction onMaxVolume");
            // Always changes the local player's volume, even with box control on.
            playControl.setVolume(100);
        }

        @Override
        public void onTop() {
            Logger2.d("aiAction onVolumeDown");
            if (FeatureFlags.isBoxCtrl() && FeatureFlags.Box.defaultEnabled) {
                effectorSender.sendDeviceCmd(SocketCommand.DECR_MUSIC_VOLUME.toString());
            } else {
                playControl.onVolumeDown();
            }
            AiAudioPlayer.getInstance().playVolumeDown();
        }

        @Override
        public void onSwitch() {
            Logger2.d("aiAction onMicUp");
            if (FeatureFlags.isBoxCtrl()) {
                effectorSender.sendDeviceCmd(SocketCommand.INCR_MIC_VOLUME.toString());
            } else {
                playControl.onMicUp(false);
            }
        }

        @Override
        public void onSwitchAgain() {
            Logger2.d("aiAction onMicDown");
            if (FeatureFlags.isBoxCtrl()) {
                effectorSender.sendDeviceCmd(SocketCommand.DECR_MIC_VOLUME.toString());
            } else {
                playControl.onMicDown(false);
            }
        }

        @Override
        public void onService() {
            Logger2.d("aiAction enterFullScreen");
            screenCtrl.enterFullScreen();
        }

        @Override
        public void onStopService() {
            Logger2.d("aiAction exitFullScreen");
            screenCtrl.exitFullScreen();
        }

        @Override
        public void onNetworkTip() {
            Logger2.d("aiAction onPrevPage");
            aiSongRepository.prevPage();
        }

        @Override
        public void onMode() {
            Logger2.d("aiAction onClosePage");
            aiSongRepository.handleTimeout();
        }

        @Override
        public void onModeAlt() {
            Logger2.d("aiAction onNextPage");
            aiSongRepository.nextPage();
        }

        @Override
        public void onLanguage() {
            Logger2.d("aiAction onOpenRecent");
            // Search type 0 with recent day 0 and keyword type 1. onReset differs by setting isFav
            // instead of a recent day, and onShow differs by using search type 1.
            SongSearchParams params = new SongSearchParams();
            params.search_type = 0;
            params.setRecentDay(0);
            params.setKeywordType(1);
            aiSongRepository.showSongList(params);
        }

        @Override
        public void onReset() {
            Logger2.d("aiAction onOpenFav");
            SongSearchParams params = new SongSearchParams();
            params.search_type = 0;
            params.isFav = true;
            params.setKeywordType(1);
            aiSongRepository.showSongList(params);
        }

        @Override
        public void onHome() {
            Logger2.d("aiAction onOpenOrdered");
            aiSongRepository.showOrderedList();
        }

        @Override
        public void onBack() {
            Logger2.d("aiAction onNetworkError");
            // Uses the same countdown of 3 as onReply, then plays the network-error sound.
            dialogManager.setVoiceResult(getString(R.string.ai_network_error));
            dialogManager.startCountdown(3);
            AiAudioPlayer.getInstance().playNetworkError();
        }

        @Override
        public void onRetry() {
            Logger2.d("aiAction onChangeLight");
            String light = playControl.getCurrentLight();
            // Re-applies the current light setting by passing it back to switchLight.
            playControl.switchLight(light, false);
        }

        @Override
        public void onConfirm() {
            Logger2.d("aiAction onTokenExpired");
            aiManager2.updateToken();
        }

        @Override
        public void onEnd() {
            Logger2.d("aiAction onCloseLight");
            // Always goes to the effector, whatever the box-control flag is.
            effectorSender.sendDeviceCmd(SocketCommand.CLOSE_LIGHT.toString());
        }

        @Override
        public void onShow() {
            Logger2.d("aiAction onOpenLocal");
            SongSearchParams params = new SongSearchParams();
            params.search_type = 1;
            params.setKeywordType(1);
            aiSongRepository.showSongList(params);
        }

        @Override
        public void onHide() {
            Logger2.d("aiAction onOpenSang");
            aiSongRepository.showSangList();
        }
    };

    /**
     * Registered as a session listener in scheduleRegister. The first three callbacks post their
     * dialog changes to the UI thread. hideLoading does no dialog work and only plays a hint sound
     * when isMiAiSelected.
     */
    private UiCallback aiDialogCallback = new UiCallback() {
        private void hideRoomLoading(String text) {
            dialogManager.showNotice(text);
        }

        private void hideDialogNow() {
            // Starts the dialog countdown with -1.
            dialogManager.startCountdown(-1);
        }

        private void showDialogMessage(String text) {
            dialogManager.setVoiceResult(text);
        }

        @Override
        public void showLoading() {
            Logger2.d("aiDialog onHide");
            postToUi(this::hideDialogNow);
        }

        @Override
        public void showMessage(String text) {
            Logger2.d("aiDialog onShow: %s", text);
            postToUi(() -> showDialogMessage(text));
        }

        @Override
        public void showMessage(String text, boolean isHint) {
            Logger2.d("aiDialog onTextUpdate: %s, showHint: %s", text, isHint);
            postToUi(() -> hideRoomLoading(text));
        }

        @Override
        public void hideLoading() {
            if (FeatureFlags.AiSelector.isMiAiSelected()) {
                AiAudioPlayer.getInstance().playMiUnknownHint();
            }
        }
    };

    /**
     * Set on aiSongRepository in scheduleRegister, where it receives search results and song
     * actions. Most callbacks post dialog updates to the UI thread and play the matching voice cue
     * on the calling thread.
     */
    private SongListener songListener = new SongListener() {
        private void updateSongList(List songs, int total, int page, boolean isMiSearch) {
            dialogManager.onSongListChanged(songs, total, page, isMiSearch);
        }

        private void showTopSongHint(Song song) {
            // The top-song text is built from the song name, the loading state is dismissed, and
            // the text shows with a countdown of 3.
            String topSongHint = String.format(context.getResources()
                    .getString(R.string.ifly_top_song_success_hint), song.name);
            dialogManager.dismissLoading();
            dialogManager.setVoiceResult(topSongHint);
            dialogManager.startCountdown(3);
        }

        private void showDownloadingHint(String text) {
            dialogManager.showNotice(text);
        }

        private void resetHint() {
            dialogManager.dismissLoading();
        }

        private void showEmptyHint(String text) {
            // An empty result clears loading, shows the text for a countdown of 5, and plays the
            // not-found sound.
            dialogManager.dismissLoading();
            dialogManager.showNotice(text);
            dialogManager.startCountdown(5);
            AiAudioPlayer.getInstance().playNotFound();
        }

        private void showAddHint(String text) {
            dialogManager.showNotice(text);
        }

        private void showHint(String text) {
            dialogManager.showLoadingMessage(text);
        }

        @Override
        public void onClear() {
            AiAudioPlayer.getInstance().stop();
        }

        @Override
        public void onSongAdded(Song recommend) {
            Logger2.i("AiSong onAddSong");
            String singerName = AiSongRepository.buildSongInfo(context, recommend.getSingerName(), recommend.name);
            String message = String.format(context.getResources()
                    .getString(R.string.ifly_add_song_success_hint), singerName);
            // The song is ordered or played at once, the success hint is shown, and an order_song
            // record with source "ai" is logged for the operation report.
            orderMediaOrPlay(recommend, false);
            postToUi(() -> showAddHint(message));
            AiAudioPlayer.getInstance().playAddSongSuccess();
            OpData opData = licenseModel.buildOpData(recommend);
            opData.setSrc("ai");
            OpReporter.getInstance().record("ai", "order_song", opData);
        }

        @Override
        public void onMessage(String text) {
            Logger2.i("AiSong onShow: %s", text);
            postToUi(() -> showHint(text));
            AiAudioPlayer.getInstance().playSearchSong();
        }

        @Override
        public void onSongListLoaded(List<Song> songs, int total, int page, boolean isMiSearch) {
            Logger2.i("AiSong onUpdate");
            postToUi(() -> updateSongList(songs, total, page, isMiSearch));
        }

        @Override
        public void onPrepared() {
            Logger2.i("AiSong onTimeout");
            postToUi(this::resetHint);
        }

        @Override
        public void onSongChanged(Song recommend) {
            Logger2.i("AiSong onDownloadSong");
            // While a download is running, a downloaded-song request shows the busy message and
            // nothing is ordered or reported.
            if (mainModel.isDownloading()) {
                showDownloadBusyDialog();
                return;
            }
            // The same OpData is reported and then passed to orderMediaWithData, so the order
            // carries the "ai" source.
            OpData opData = licenseModel.buildOpData(recommend);
            opData.setSrc("ai");
            OpReporter.getInstance().record("ai", "order_song", opData);
            orderMediaWithData(recommend, false, opData);
            String singerName = AiSongRepository.buildSongInfo(context, recommend.getSingerName(), recommend.name);
            String message = String.format(context.getResources()
                    .getString(R.string.ifly_song_downloading_hint), singerName);
            postToUi(() -> showDownloadingHint(message));
            AiAudioPlayer.getInstance().playDownloading();
        }

        @Override
        public void onError(String text) {
            Logger2.i("AiSong onEmptySong");
            postToUi(() -> showEmptyHint(text));
        }

        @Override
        public void onSongRemoved(Song recommend) {
            Logger2.i("AiSong onTopSong: %s", recommend.name);
            postToUi(() -> showTopSongHint(recommend));
            // The song is published on the default EventBus as a MediaItem with its cloud flag and
            // two fixed flags; subscribers elsewhere act on it.
            EventBus.getDefault().post(new MediaItem.Builder()
                    .setSong(recommend)
                    .setSecondFlag(recommend.isInCloud())
                    .setFirstFlag(true)
                    .setThirdFlag(true)
                    .build());
            AiAudioPlayer.getInstance().playTopSong();
        }
    };

    /**
     * Registered as the data listener in scheduleRegister. Each audio buffer goes to the Mi AI
     * manager when isMiAiSelected, always to AudioInput for scoring, and to the AIUI manager only
     * when recording is allowed and isIFlyAiSelected.
     */
    private AudioDataCallback audioDataCallback = new AudioDataCallback() {
        @Override
        public void onData(byte[] data) {
            if (FeatureFlags.AiSelector.isMiAiSelected()) {
                MiAiManager.getInstance().sendAudio(data);
            }
            AudioInput.getInstance().feed(data);
            if (FeatureFlags.isRecordingAllowed() && FeatureFlags.AiSelector.isIFlyAiSelected()) {
                AiuiManager.getInstance().writeAudio(data);
            }
        }
    };

    /**
     * Registered as the TTS listener. While speech plays, audio-focus control is paused on every
     * device except one model checked by Build.MODEL, and the panel is paused. The end callback
     * resumes audio focus under the same model check but does not resume the panel.
     */
    private PlaybackListener playbackListener = new PlaybackListener() {
        @Override
        public void onPlaybackStart() {
            Logger2.d("aiAudio onAudioStart");
            if (!TextUtils.equals(Build.MODEL, "ORIGJOY_S100")) {
                audioFocusManager.pauseControl();
            }
            panelCtrl.pause();
        }

        @Override
        public void onPlaybackEnd() {
            Logger2.d("aiAudio onAudioFinish");
            if (!TextUtils.equals(Build.MODEL, "ORIGJOY_S100")) {
                audioFocusManager.resumeControl();
            }
        }
    };

    /**
     * Registered as a second session listener in scheduleRegister and forwards to onWakeUp.
     */
    private WakeUpListener wakeUpListener = () -> onWakeUp();

    public OttMainFragment() {
    }

    /**
     * Sets an empty Bundle as the arguments, so code reading getArguments gets a bundle instead of
     * null.
     */
    public static OttMainFragment newInstance() {
        OttMainFragment fragment = new OttMainFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void onVolumeChanged(int volume, boolean show) {
        screenCtrl.setVolume(volume);
    }

    /**
     * The button and the global networkConnected flag change only when the network button exists.
     * The login check and the AI reconnect run in every case.
     */
    @Override
    public void onNetworkChanged(NetworkType type) {
        Logger2.i("OttMain onNetConnected");
        OttNetworkStatusButton button = networkStatusButton;
        if (button != null) {
            button.setNetworkType(type);
            AppConfig.networkConnected = true;
        }
        // With false, startLoginFlow skips the connect step and only calls stopCall, and only when
        // neither expiry nor serial checks are configured.
        startLoginFlow(false);
        aiManager2.onNetConnected();
    }

    @Override
    public void onMediaChanged(Media media) {
        screenCtrl.setMedia(media);
    }

    public void onMediaPrepare(Media media, boolean isRoomReady, boolean loadAd) {
        screenCtrl.onMediaPlayed(media, loadAd);
        dialogManager.setProgressText(0);
        dialogManager.onMediaStart(media);
    }

    @Override
    public void onPlayListUpdated(List<Media> medias) {
        // A null list counts as 0 orders.
        dialogManager.setOrderCount(medias == null ? 0 : medias.size());
        // A pending room state is settled to closed on the first playlist update.
        if (mainModel.isRoomStatePending()) {
            mainModel.setRoomState(false);
        }
    }

    public void onConnectionChanged(boolean isConnected) {
        dialogManager.setConnected(isConnected);
    }

    /**
     * Room status and settings are cleared first. Room mode then also clears the preloads, syncs
     * state, stops playback, marks the room closed and posts the loading view. Every path ends by
     * sending message 1 to uiHandler.
     */
    @Override
    public void onCloseRoom() {
        Logger2.d("roomStatus onCloseRoom");
        mainModel.clearRoomStatus();
        mainModel.clearRoomSetting();
        if (FeatureFlags.isRoomMode()) {
            preloadManager.clear();
            mainModel.syncRoomState();
            playControl.stopForRoomClose();
            mainModel.setRoomClosed(true);
            postToUi(this::setLoading);
        }
        mainModel.onRoomClosed();
        uiHandler.sendEmptyMessage(1);
    }

    public void onWaitingListChanged(Media media) {
        screenCtrl.onWaitingChanged(media);
    }

    @Override
    public void onWaitingListUpdated(List<Media> medias) {
    }

    @Override
    public void onRoomDataChanged(String data) {
    }

    public void onDownloadingListChanged(String currentDownloadId) {
        screenCtrl.onDownloadingChanged(currentDownloadId);
    }

    public void onDownloadedListChanged(boolean isNotEmpty) {
        screenCtrl.onDownloadedChanged(isNotEmpty);
    }

    /**
     * Mirrors onCloseRoom. Settings are initialised instead of cleared, and room mode reconnects
     * AI and notifies the player. The room is then marked ready and open, and message 2 goes to
     * uiHandler.
     */
    @Override
    public void onOpenRoom() {
        Logger2.d("roomStatus onOpenRoom");
        mainModel.clearRoomStatus();
        mainModel.initRoomSetting();
        if (FeatureFlags.isRoomMode()) {
            mainModel.syncRoomState();
            aiManager2.onNetConnected();
            playControl.onRoomOpened();
        }
        mainModel.setRoomReady();
        mainModel.setRoomState(true);
        uiHandler.sendEmptyMessage(2);
    }

    public void onNetworkLost(Media media) {
        screenCtrl.onNetworkLost(media);
    }

    public void onPausedStateChanged(boolean paused) {
    }

    public void onRoomTimeout() {
        screenCtrl.onRoomTimeout();
    }

    @Override
    public void onNetworkLost() {
        OttNetworkStatusButton button = networkStatusButton;
        if (button != null) {
            button.updateIcon();
            AppConfig.networkConnected = false;
        }
    }

    public void onNetworkSwitch() {
        // Binds the player to mainModel and screenCtrl, using screenCtrl's current video view and
        // auxiliary view. initVideoView calls this once those views exist.
        playControl.initPlayer(mainModel, screenCtrl, screenCtrl.getVideoView(), screenCtrl.getAuxiliaryView());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with removeListener in onPause, so network callbacks reach this fragment only
        // while it is resumed.
        NetworkReceiver.addListener(this);
        if (AppConfig.showBattery) {
            // Registers the battery receiver again after onPause cleared it. initBattery
            // unregisters any old receiver first, so a second call does not leave two registered.
            initBattery();
        }
    }

    @Override
    protected void initLazyViews() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ott_main_fragment;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Observing with this fragment as the lifecycle owner stops updates when the fragment is
        // destroyed.
        mainModel.getOrderedList().observe(this, list -> onOrderedListChanged(list));
        // The USB device observer runs only when U-disk play is supported, which matches the rule
        // initUDisk uses for creating the icon.
        if (FeatureFlags.songConfig.supportUDiskPlay) {
            mainModel.getUsbDevicesLiveData().observe(this, list -> updateUDiskVisibility(list));
        }
        // The room service starts for non-pro users, or for pro users with local room service; the
        // room-timer checks in onHomeShown and onHomeHidden use the same rule.
        if (!AppConfig.isProUser() || AppConfig.localRoomService) {
            mainModel.startRoomService();
        }
    }

    @Override
    protected int getTitleResId() {
        return R.string.page_main;
    }

    @Override
    public void initData() {
        ((MainActivity) getActivity()).applyBackground(R.drawable.bg_app);
        initBackButton();
        initHomePager();
        // The start-up initializer runs after the home pager exists and before the video view and
        // the other views are bound.
        startupInitializer.init();
        initVideoView();
        initPlayerTips();
        initCtrlLayout();
        initRouterView();
        initAreaSwitch();
        initOrderSwitch();
        initSingerTabs();
        initSongTabs();
        initLicenseButton();
        initKeyboard();
        initDownloadWatch();
        initNetworkButton();
        initUDisk();
        initBattery();
        initRoomService();
        // The base class's initData runs only after every view here is bound. The background
        // start-up in lazyInit comes last, so its posted UI work finds the views in place.
        super.initData();
        lazyInit();
    }

    @Override
    public boolean onBackPressed() {
        // Always returns false after the base handling, whatever super.onBackPressed returned.
        super.onBackPressed();
        return false;
    }

    /** The home page reports here when it is shown or covered. */
    @Override
    public void onSelectedChanged(boolean selected) {
        if (selected) {
            onHomeShown();
        } else {
            onHomeHidden();
        }
    }

    public void onHomeShown() {
        // The room timer stops while home is shown, and onHomeHidden starts it again, but only
        // when the room service applies and the player manager reports the timer on.
        if ((!AppConfig.isProUser() || AppConfig.localRoomService) && playerManagerLazy.get().isRoomTimerOn()) {
            mainModel.stopRoomTimer();
        }
        // Home shown passes true and home hidden passes false.
        playControl.resumeAfterLost(true);
    }

    public void onHomeHidden() {
        // The home page hides the small control bar while it shows; the pages over it use the bar.
        dialogManager.showLayout();
        if ((!AppConfig.isProUser() || AppConfig.localRoomService) && playerManagerLazy.get().isRoomTimerOn()) {
            mainModel.startRoomTimer();
        }
        playControl.resumeAfterLost(false);
    }

    public void initBackButton() {
        View back = findView(R.id.back_button);
        // Binds the click handler and then registers the same view with the dialog manager.
        onBackClick(back);
        dialogManager.bindBackButton(back);
    }

    public void initHomePager() {
        // The pager is added only when the fragment manager has none yet. Otherwise the field
        // takes the existing pager.
        if (findFragment(OttHomePagerFragment.class) == null) {
            // The new pager is added without adding a back-stack entry. Both branches set this
            // fragment as the page listener, so a pager restored by the fragment manager reports
            // here as well.
            homePagerFragment = OttHomePagerFragment.newInstance();
            homePagerFragment.setPageListener(this);
            addFragment(R.id.home_container, homePagerFragment, false, false);
        } else {
            homePagerFragment = findFragment(OttHomePagerFragment.class);
            homePagerFragment.setPageListener(this);
        }
        // The pages open in this container: the presenter focuses it when a page is ready.
        dialogManager.showLoadingView(findView(R.id.home_container));
    }

    public void bindNetworkButton() {
        // A click goes to onNetworkStatusClick. initNetworkButton calls this only after the field
        // is non-null.
        networkStatusButton.setOnClickListener(this::onNetworkStatusClick);
    }

    // Computes how many rows fit into each list page for the current screen height (in dp)
    public void applyLayoutSizes() {
        // Works in dp. The screen height is converted, and offset2 adds the status bar and
        // navigation bar heights only when the UI config shows them. Each list's primary count is
        // a row count made by integer division, and its total is primary times secondary. The
        // results go into static FeatureFlags.PageSize fields that every page reads, and
        // runLazyInit calls this from its background thread.
        int height = DensityUtils.pxToDp(context, ScreenUtil.getScreenHeight(context));
        boolean statusBar = FeatureFlags.songConfig.ui.statusBar;
        int offset = 0;
        int offset2 = (statusBar ? DensityUtils.pxToDp(context, ScreenUtil.getStatusBarHeight(context)) : 0)
                + (FeatureFlags.songConfig.ui.navigationBar
                ? DensityUtils.pxToDp(context, ScreenUtil.getNavigationBarHeight(context)) : 0);
        // In single-column mode the secondary counts are set here: 1 for the lists, 3 for the
        // singer grid and 4 for the playlist grid. In two-column mode the secondary counts are
        // left as they already are.
        if (FeatureFlags.songConfig.ui.songSingleColumn) {
            if (!FeatureFlags.songConfig.ui.navigationBar) {
                // The fixed offset of 30 applies only when the navigation bar is not counted in
                // offset2.
                offset = 30;
            }
            FeatureFlags.PageSize.songList.secondary = 1;
            FeatureFlags.PageSize.tabSongList.secondary = 1;
            FeatureFlags.PageSize.rankSongList.secondary = 1;
            FeatureFlags.PageSize.singerList.secondary = 1;
            FeatureFlags.PageSize.searchSongList.secondary = 1;
            FeatureFlags.PageSize.favSongList.secondary = 1;
            FeatureFlags.PageSize.singerGrid.secondary = 3;
            FeatureFlags.PageSize.playlistGrid.secondary = 4;
            // Example: height 720 dp, no status or navigation bar, so offset is 30 and offset2 is
            // 0. The song list gets (720 - 180) / 60 = 9 rows.
            FeatureFlags.PageSize.songList.primary = (height - (offset + 150) - offset2) / 60;
            FeatureFlags.PageSize.songList.total = FeatureFlags.PageSize.songList.primary * FeatureFlags.PageSize.songList.secondary;
            // Tab, rank and favourite lists share one row count. Example: listHeight = 720 - 144 =
            // 576, and 576 / 60 = 9 rows.
            int listHeight = height - (offset + 114) - offset2;
            int listRows = listHeight / 60;
            FeatureFlags.PageSize.tabSongList.primary = listRows;
            FeatureFlags.PageSize.tabSongList.total = FeatureFlags.PageSize.tabSongList.primary * FeatureFlags.PageSize.tabSongList.secondary;
            FeatureFlags.PageSize.rankSongList.primary = listRows;
            FeatureFlags.PageSize.rankSongList.total = FeatureFlags.PageSize.rankSongList.primary * FeatureFlags.PageSize.rankSongList.secondary;
            FeatureFlags.PageSize.favSongList.primary = listRows;
            FeatureFlags.PageSize.favSongList.total = FeatureFlags.PageSize.favSongList.primary * FeatureFlags.PageSize.favSongList.secondary;
            // From here on, offset includes 248 for the search page. Example: (720 - 278) / 60 = 7
            // rows.
            offset += 248;
            FeatureFlags.PageSize.searchSongList.primary = (height - offset - offset2) / 60;
            FeatureFlags.PageSize.searchSongList.total = FeatureFlags.PageSize.searchSongList.primary * FeatureFlags.PageSize.searchSongList.secondary;
            // The playlist grid ignores offset. Example: (720 - 326) / 97 = 4 rows, and the total
            // is 16 with 4 per row.
            FeatureFlags.PageSize.playlistGrid.primary = (height - 326 - offset2) / 97;
            FeatureFlags.PageSize.playlistGrid.total = FeatureFlags.PageSize.playlistGrid.primary * FeatureFlags.PageSize.playlistGrid.secondary;
            // Singer, record and category lists share 52 dp rows over listHeight. Example: 576 /
            // 52 = 11.
            int singerRows = listHeight / 52;
            FeatureFlags.PageSize.singerList.primary = singerRows;
            FeatureFlags.PageSize.singerList.total = FeatureFlags.PageSize.singerList.primary * FeatureFlags.PageSize.singerList.secondary;
            FeatureFlags.PageSize.recordList.primary = singerRows;
            FeatureFlags.PageSize.recordList.total = FeatureFlags.PageSize.recordList.primary * FeatureFlags.PageSize.recordList.secondary;
            FeatureFlags.PageSize.categoryList.primary = singerRows;
            FeatureFlags.PageSize.categoryList.total = FeatureFlags.PageSize.categoryList.primary * FeatureFlags.PageSize.categoryList.secondary;
            // Example: (720 - 110) / 139 = 4 rows of 3, so the total is 12.
            FeatureFlags.PageSize.singerGrid.primary = (height - 110 - offset2) / 139;
            FeatureFlags.PageSize.singerGrid.total = FeatureFlags.PageSize.singerGrid.primary * FeatureFlags.PageSize.singerGrid.secondary;
            // Changing the local height affects only the album grid below. Example: (574 - 0) /
            // 150 = 3.
            height -= 146;
            FeatureFlags.PageSize.albumGrid.primary = (height - offset2) / 150;
            FeatureFlags.PageSize.albumGrid.total = FeatureFlags.PageSize.albumGrid.primary * FeatureFlags.PageSize.albumGrid.secondary;
        } else {
            if (!FeatureFlags.songConfig.ui.navigationBar) {
                // The fixed offset of 50 applies only when the navigation bar is not counted in
                // offset2.
                offset = 50;
            }
            // Example: height 720 dp, no bars, offset 50. The song, tab, rank and favourite lists
            // each get (720 - 211) / 60 = 8 rows, because integer division drops the 29 dp
            // remainder.
            int listRows = (height - (offset + 161) - offset2) / 60;
            FeatureFlags.PageSize.songList.primary = listRows;
            FeatureFlags.PageSize.songList.total = FeatureFlags.PageSize.songList.primary * FeatureFlags.PageSize.songList.secondary;
            FeatureFlags.PageSize.tabSongList.primary = listRows;
            FeatureFlags.PageSize.tabSongList.total = FeatureFlags.PageSize.tabSongList.primary * FeatureFlags.PageSize.tabSongList.secondary;
            FeatureFlags.PageSize.rankSongList.primary = listRows;
            FeatureFlags.PageSize.rankSongList.total = FeatureFlags.PageSize.rankSongList.primary * FeatureFlags.PageSize.rankSongList.secondary;
            FeatureFlags.PageSize.favSongList.primary = listRows;
            FeatureFlags.PageSize.favSongList.total = FeatureFlags.PageSize.favSongList.primary * FeatureFlags.PageSize.favSongList.secondary;
            // Example: (720 - 321) / 60 = 6 rows for search results.
            FeatureFlags.PageSize.searchSongList.primary = (height - (offset + 271) - offset2) / 60;
            FeatureFlags.PageSize.searchSongList.total = FeatureFlags.PageSize.searchSongList.primary * FeatureFlags.PageSize.searchSongList.secondary;
            // Example: (720 - 169) / 54 = 10 singer rows.
            FeatureFlags.PageSize.singerList.primary = (height - (offset + 119) - offset2) / 54;
            FeatureFlags.PageSize.singerList.total = FeatureFlags.PageSize.singerList.primary * FeatureFlags.PageSize.singerList.secondary;
            // The record list ignores offset. Example: (720 - 140) / 52 = 11.
            FeatureFlags.PageSize.recordList.primary = (height - 140 - offset2) / 52;
            FeatureFlags.PageSize.recordList.total = FeatureFlags.PageSize.recordList.primary * FeatureFlags.PageSize.recordList.secondary;
            FeatureFlags.PageSize.categoryList.primary = (height - (offset + 140) - offset2) / 52;
            FeatureFlags.PageSize.categoryList.total = FeatureFlags.PageSize.categoryList.primary * FeatureFlags.PageSize.categoryList.secondary;
            // Example: (720 - 171) / 118 = 4 singer grid rows.
            FeatureFlags.PageSize.singerGrid.primary = (height - (offset + 121) - offset2) / 118;
            FeatureFlags.PageSize.singerGrid.total = FeatureFlags.PageSize.singerGrid.primary * FeatureFlags.PageSize.singerGrid.secondary;
            // The album grid uses offset plus 163. Example: (720 - 213) / 150 = 3 rows.
            offset += 163;
            FeatureFlags.PageSize.albumGrid.primary = (height - offset - offset2) / 150;
            FeatureFlags.PageSize.albumGrid.total = FeatureFlags.PageSize.albumGrid.primary * FeatureFlags.PageSize.albumGrid.secondary;
        }
    }

    public void bindUDiskIcon() {
        // A click goes to onUDiskClick. initUDisk calls this only after udiskIcon is non-null.
        udiskIcon.setOnClickListener(this::onUDiskClick);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases what onResume and the start-up set up: the dialog manager, the AI manager, this
        // network listener and the preloaded views.
        dialogManager.release();
        aiManager2.release();
        NetworkReceiver.removeListener(this);
        preloadManager.clear();
        // The battery receiver is unregistered and the field cleared. onResume registers it
        // again.
        BatteryReceiver receiver = batteryReceiver;
        if (receiver != null) {
            receiver.unregister(context);
            batteryReceiver = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards the visibility hint to the screen controller after the base fragment records
        // it.
        screenCtrl.setUserVisible(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding is forwarded. Becoming visible again is left to the other visibility
        // callbacks.
        if (hidden) {
            screenCtrl.onPageHidden();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Shows the control layout when this fragment becomes visible and hides it in
        // onSupportInvisible.
        dialogManager.setLayoutVisible(true);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        dialogManager.setLayoutVisible(false);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only in room mode does a low-memory signal clear the dialog root view and the memory
        // cleaner's data, then request a garbage collection.
        if (FeatureFlags.isRoomMode()) {
            dialogManager.clearRootView();
            MemoryCleaner.getInstance(context).clear();
            System.gc();
        }
    }

    @Override
    public OttHomePagerFragment getHomePagerFragment() {
        return homePagerFragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TemplateBeanHolder event) {
        Logger2.i("EventChangeSkin");
        // An open room-service dialog is dismissed before the text views and the dialog manager
        // refresh their colours.
        RoomServiceDialog dialog = roomServiceDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        currentPlayTipView.refreshSkinColor();
        currentDownloadTipView.refreshSkinColor();
        currentDownloadSpeedView.refreshSkinColor();
        dialogManager.refreshSkin();
        // The preloaded views are cleared and built again against main_layout.
        preloadManager.clear();
        preloadManager.preload(context, (ViewGroup) findView(R.id.main_layout));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CheckUpgradeEvent event) {
        // In multi-app setups the upgrade request goes to the manager service with an empty second
        // argument. Otherwise this app checks for an upgrade itself and reports the result in a
        // toast or a dialog.
        if (FeatureFlags.songConfig.isMultiApp) {
            managerClient.sendUpgrade(true, "");
        } else {
            checkUpgradeManual();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ExitActivationEvent event) {
        dialogManager.setActivationVisible(false);
    }

    /** The song menu's delete asks to confirm the deletion. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SongMenuActionEvent event) {
        dialogManager.showDeleteConfirm(event.getIndex(), event.getSong());
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onMessageEvent(IntBox event) {
        // Only this one value is handled; it shows the data-broken message. Any other value is
        // ignored.
        if (event.value == 20000009) {
            dialogManager.showMessage(R.string.code_db_data_broken);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OpenOrderListEvent event) {
        Logger2.i("EventOpenOrderList");
        pageTracker.openOrderList(homePagerFragment);
    }

    /** The settings' local file row (and the song list's, OpenLocalFileEvent) opens the U-disk page, as the U-disk icon does. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LocalFileEvent event) {
        // onUDiskClick does not use its view argument, so null is passed.
        onUDiskClick(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OpenSearchEvent event) {
        Logger2.i("EventOpenSearch");
        mainModel.logButtonClick("button_quick_search");
        pageTracker.openQuickSearch(homePagerFragment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaskHolder event) {
        Logger2.i("EventPlayerTypeChanged");
        // The player type is set before the type text and the small control buttons refresh, so
        // both read the new type.
        playControl.setPlayerType(event.getTask());
        dialogManager.setPlayerTypeText();
        smallCtrlLayout.resetButtons();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowBatteryUpdateEvent event) {
        Logger2.i("EventShowBatteryUpdate");
        initBattery();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StoreSupportLtUpdateEvent event) {
        Logger2.i("EventStoreSupportLtUpdate");
        // The room-service button is rebuilt first. The dialog's call types are refreshed only
        // when store support is now on, because initRoomService creates the dialog only in that
        // case or in room mode.
        initRoomService();
        if (AppConfig.storeSupportLt) {
            updateStoreFeatures();
        }
    }

    /**
     * Used by checkLicenseTimer's flatMap. The timer tick value is ignored and a license refresh
     * is started without forcing.
     */
    private ObservableSource fetchLicenseCall(Long aLong) {
        return licenseModel.refreshLicense(false);
    }

    /**
     * Picks one of five icons from the battery level, with separate charging and non-charging
     * sets. The thresholds are above 75, above 50, above 25, and 10 or more; for example 75 shows
     * the three-bar icon and 9 shows the low icon. It always returns null.
     */
    private static ClickEvent updateBatteryIcon(ImageView iconView, Integer level, Boolean charging) {
        if (charging) {
            if (level > 75) {
                iconView.setImageResource(R.drawable.ic_battery_charge_four);
            } else if (level > 50) {
                iconView.setImageResource(R.drawable.ic_battery_charge_three);
            } else if (level > 25) {
                iconView.setImageResource(R.drawable.ic_battery_charge_two);
            } else if (level >= 10) {
                iconView.setImageResource(R.drawable.ic_battery_charge_one);
            } else {
                iconView.setImageResource(R.drawable.ic_battery_charge_low);
            }
        } else if (level > 75) {
            iconView.setImageResource(R.drawable.ic_battery_four);
        } else if (level > 50) {
            iconView.setImageResource(R.drawable.ic_battery_three);
        } else if (level > 25) {
            iconView.setImageResource(R.drawable.ic_battery_two);
        } else if (level >= 10) {
            iconView.setImageResource(R.drawable.ic_battery_one);
        } else {
            iconView.setImageResource(R.drawable.ic_battery_low);
        }
        return null;
    }

    private void onLicenseChanged(Observer<MobileQrcode> mobileQrObserver, Observer<PaysingRechargeOption> paysingObserver,
            Observer<String> activationQrObserver, Observer<String> paySingQrObserver, License license) {
        // A remaining license of 0 stops playback. If the time-to-clear-room is also 0, the room
        // status and settings are cleared. Any other value starts playback.
        if (license.license_remain == 0L) {
            playerState.stopPlayback();
            if (license.time_to_clear_room == 0L) {
                mainModel.clearRoomStatus();
                mainModel.clearRoomSetting();
            }
        } else {
            playerState.startPlayback();
        }
        // The mobile QR and paysing observers are removed on every license update. Paysing is
        // re-attached only when the VIP is invalid, and the mobile QR observer stays removed from
        // then on.
        mainModel.getMobileQrcodeLiveData().removeObserver(mobileQrObserver);
        licenseModel.getPaysingOption().removeObserver(paysingObserver);
        if (!license.isActivated()) {
            screenCtrl.showActivation(licenseModel.getActivationCode());
            // LiveData ignores a second observe of the same observer with the same owner, so
            // repeated license updates do not stack copies of this observer.
            mainModel.getActivationQrcode().observe(this, activationQrObserver);
        } else {
            screenCtrl.hideActivation();
            // Removing before observing again keeps exactly one attachment of the pay-sing QR
            // observer across repeated license updates.
            mainModel.getPaySingQrcode().removeObserver(paySingQrObserver);
            mainModel.getPaySingQrcode().observe(this, paySingQrObserver);
            if (license.isVipValid()) {
                screenCtrl.setPaysingVisible(true);
                screenCtrl.refreshVipState();
                screenCtrl.updateLicenseRemain(license.license_remain, license.time_to_clear_room);
            } else {
                licenseModel.getPaysingOption().observe(this, paysingObserver);
            }
        }
    }

    private void searchAndAddSong(AiSong aiSong) {
        Logger2.d("aiAction onAddSong searchSongs...");
        // The hint is built from the spoken singer and song before the search, so the not-found
        // messages can show what was asked for.
        String hint = AiSongRepository.buildSongInfo(getActivity(), aiSong.getSinger(), aiSong.getSong());
        // The search runs on the io scheduler and both result handlers run on the Android main
        // thread.
        mainModel.searchSongs(aiSong.getId(), aiSong.getSinger(), aiSong.getSong(), false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<SongListResponse>) response -> onSearchResult(hint, response),
                        (Consumer<Throwable>) e -> onSearchError(hint, e));
    }

    private void showMarquee(SongMarqueeText message) {
        screenCtrl.setVerticalScroll(message);
    }

    private void onScoreFinished(ScoreSummary scoreReport) {
        Logger2.d("SongScore reportScore onFinish");
        // With record upload on, a RecordTask is built from the summary's name, artist and
        // duration. The caption goes into remoteUrl and the file path into convertStatus. The task
        // is stored and passed to songRecordManager before the report is shown.
        if (FeatureFlags.isRecordUploadEnabled()) {
            RecordTask recordTask = new RecordTask(scoreReport.name, scoreReport.artist, scoreReport.duration);
            recordTask.remoteUrl = scoreReport.caption;
            recordTask.convertStatus = scoreReport.filePath;
            recordRepositoryLazy.get().addMedia(recordTask);
            songRecordManager.updateRecordParams(recordTask);
        }
        postToUi(() -> showScoreReport(scoreReport));
    }

    /**
     * The body of the Observable that lazyInit creates. It runs on a new thread, never signals the
     * emitter, and reaches the UI only through postToUi. RxJava passes any exception thrown here
     * to lazyInit's onError, and the steps after the throwing step do not run.
     */
    private void runLazyInit(ObservableEmitter emitter) {
        checkPubPlays();
        appStoreManager.initialize();
        startLoginFlow(true);
        startupTaskLazy.get().checkMlsDbUpdate(context);
        checkDbVc();
        initBackgroundService();
        // The page sizes are computed before preloadData schedules its delayed preload.
        applyLayoutSizes();
        preloadData();
        // When the player manager must report the recorder ready, initRecorder runs later on the
        // UI thread through onRecorderStatusReady. Otherwise it runs now on this thread.
        if (FeatureFlags.waitForRecorder()) {
            playerManagerLazy.get().onRecordReady(this::onRecorderStatusReady);
        } else {
            initRecorder();
        }
        // AI registration is delayed five seconds, and initScore and initScoreSong run after it is
        // scheduled.
        scheduleRegister();
        initScore();
        initScoreSong();
        initMicDetector();
        checkLicenseTimer();
        initPlaylistAdvert();
        if (FeatureFlags.isPlayFirstSongEnabled()) {
            postToUi(this::playDefault);
        }
        initAgeTest();
        initPlayerMonitor();
        panelCtrl.init();
        heartbeatReporter.get().register(context);
        initEq();
        initTableBroadcast();
        mainModel.initRoom();
        preloadManager.preload(context, (ViewGroup) findView(R.id.main_layout));
        // With the app center on, the app store starts here. Without it, initAppStore starts it
        // after login, so each configuration starts it on one path only.
        if (FeatureFlags.songConfig.ui.appCenter) {
            appStoreManager.init();
        }
        if (FeatureFlags.songConfig.supportDisco) {
            mainModel.showDisco();
        }
        if (AppConfig.checkRotation) {
            initSystemRotation();
        }
        if (AppConfig.exitAfterStart) {
            scheduleExitCheck();
        }
        // The room flow starts last, after every other start-up step has run or been scheduled.
        mainModel.startRoomFlow(context);
    }

    /**
     * canvasFlag is the main-screen tips setting from initPlayerTips. Only with it set are the two
     * tip views written. The screen controller gets the download state in every case.
     */
    private void updateDownloadInfo(DownloadingInfo downloadingInfo, boolean canvasFlag) {
        if (downloadingInfo != null) {
            if (canvasFlag) {
                currentDownloadTipView.setText(downloadingInfo.infoAndProgress);
                // The speed view becomes visible only when a speed is present, the config allows
                // it and the view is currently GONE. An empty speed hides a visible view.
                if (!TextUtils.isEmpty(downloadingInfo.speed)) {
                    currentDownloadSpeedView.setText(downloadingInfo.speed);
                    if (FeatureFlags.songConfig.ui.showDownloadSpeed && currentDownloadSpeedView.getVisibility() == View.GONE) {
                        currentDownloadSpeedView.setVisibility(View.VISIBLE);
                    }
                } else if (currentDownloadSpeedView.getVisibility() == View.VISIBLE) {
                    currentDownloadSpeedView.setVisibility(View.GONE);
                }
            }
            Media media = playControl.getCurrentMedia();
            // The download counts as current when its media id equals the playing media's id. No
            // playing media counts as not current.
            boolean isDownloadCurrent = media != null && TextUtils.equals(downloadingInfo.mediaId, media.getMediaId());
            screenCtrl.updateDownload(isDownloadCurrent, downloadingInfo.infoAndProgress, downloadingInfo.speed);
        } else {
            // A null info clears both texts, hides the speed view and clears the screen
            // controller's download display.
            currentDownloadTipView.setText("");
            currentDownloadSpeedView.setText("");
            currentDownloadSpeedView.setVisibility(View.GONE);
            screenCtrl.updateDownload(false, "", "");
        }
    }

    private void showQrcode(MobileQrcode qrcode) {
        screenCtrl.setQrcode(qrcode);
    }

    private void showUpgradeDialog(Pack pack) {
        Logger2.d("OttMain showUpgradeDialog");
        // A forced package skips the confirm dialog and starts upgrading at once.
        if (pack.isForce()) {
            Logger2.d("OttMain start force upgrade");
            startUpgrade(pack);
            return;
        }
        UpgradeInfoDialog dialog = new UpgradeInfoDialog(getContext());
        dialog.setListener(new SimpleCallback() {
            @Override
            public void onStart() {
                Logger2.d("OttMain confirm startUpgrade");
                startUpgrade(pack);
                dialog.dismiss();
            }

            @Override
            public void onStop() {
                Logger2.d("OttMain user cancel upgrade.");
                dialog.dismiss();
            }
        });
        dialog.show(pack);
    }

    private void onPaysingRecharge(PaysingRechargeOption option) {
        // A recharge option hides the paysing entry and its display, then opens the recharge page
        // with an empty OpData.
        screenCtrl.setPaysingVisible(false);
        screenCtrl.hidePaysing();
        pageTracker.openPaysingRecharge(true, new OpData());
    }

    private void bindRouterPages(RouterView routerView, List pages) {
        // The routed page list is read from pageTracker.pages; the list passed in is not used.
        routerView.setPages(pageTracker.pages);
    }

    private void bindLicenseButton(OttLicenseButton button, License license) {
        dialogManager.updateLicense(license);
        // States are checked in this order: not activated, then VIP valid, then expired. Only the
        // expired state can turn ordering off, and only when mainModel says it is time to clear.
        if (license.isNotActivated()) {
            button.setText(R.string.license_not_activated);
        } else if (license.isVipValid()) {
            button.setText(R.string.license_vip_valid);
        } else {
            button.setText(R.string.license_vip_expired);
            if (mainModel.isTimeToClear()) {
                mainModel.setOrderEnabled(false);
            }
        }
    }

    /**
     * Each SongEntry gives its title resource id, in list order. The old tabs are cleared before
     * the new titles are set.
     */
    private static void bindSongTabTitles(TabScrollView scrollView, List newData) {
        List<Integer> tabTitles = new ArrayList<>();
        for (SongEntry entry : (List<SongEntry>) newData) {
            tabTitles.add(entry.resId);
        }
        scrollView.clearTabs();
        scrollView.setTabTitles(tabTitles);
    }

    private void bindLicense(License license) {
        // Same decision as bindLicenseButton, applied to the main license button field.
        dialogManager.updateLicense(license);
        if (license.isNotActivated()) {
            licenseButton.setText(R.string.license_not_activated);
        } else if (license.isVipValid()) {
            licenseButton.setText(R.string.license_vip_valid);
        } else {
            licenseButton.setText(R.string.license_vip_expired);
            if (mainModel.isTimeToClear()) {
                mainModel.setOrderEnabled(false);
            }
        }
    }

    private void onSearchResult(String matchText, SongListResponse response) {
        // Only the first song in the result is used. A non-OK response and an empty or null list
        // both call showSongNotFound without the hint, so only the not-found sound plays.
        if (response.isOK()) {
            List<Song> list = response.getList();
            if (list != null && list.size() > 0) {
                Song song = list.get(0);
                Logger2.d("aiAction onAddSong searchSongs result: %s", song.name);
                OpData opData = licenseModel.buildOpData(song);
                opData.setSrc("ai");
                OpReporter.getInstance().record("ai", "order_song", opData);
                String message;
                // A cloud song is ordered with the "ai" OpData and downloads. A local song is
                // ordered or played at once. Each case speaks its message when speech is
                // supported, and otherwise plays the matching recorded cue.
                if (song.isInCloud()) {
                    Logger2.d("aiAction onAddSong download start");
                    orderMediaWithData(song, false, opData);
                    String singerName = AiSongRepository.buildSongInfo(context, song.getSingerName(), song.name);
                    message = String.format(context.getResources()
                            .getString(R.string.ifly_song_downloading_hint), singerName);
                    if (AiManager.isSpeakSupported()) {
                        aiManager2.speak(message);
                    } else {
                        AiAudioPlayer.getInstance().playDownloading();
                    }
                } else {
                    String singerName = AiSongRepository.buildSongInfo(context, song.getSingerName(), song.name);
                    message = String.format(context.getResources()
                            .getString(R.string.ifly_add_song_success_hint), singerName);
                    orderMediaOrPlay(song, false);
                    if (AiManager.isSpeakSupported()) {
                        aiManager2.speak(message);
                    } else {
                        AiAudioPlayer.getInstance().playAddSongSuccess();
                    }
                }
                // Both cases show the message with a countdown of 4.
                dialogManager.showNotice(message);
                dialogManager.startCountdown(4);
                return;
            }
            showSongNotFound(matchText, false);
            return;
        }
        showSongNotFound(matchText, false);
    }

    private void onSearchError(String matchText, Throwable t) {
        Logger2.e(t, "aiAction onAddSong searchSongs error.");
        // A search failure shows the not-found notice with the spoken text, unlike the
        // empty-result case.
        showSongNotFound(matchText, true);
    }

    private void showSongNotFound(String matchText, boolean isHint) {
        if (isHint) {
            // Only with the hint flag is the formatted notice shown, with a countdown of 3. The
            // not-found sound plays either way.
            String message = String.format(getResources().getString(R.string.song_not_found), matchText);
            dialogManager.showNotice(message);
            dialogManager.startCountdown(3);
        }
        AiAudioPlayer.getInstance().playNotFound();
    }

    private void onDownloadInfo(boolean canvasFlag, DownloadingInfo downloadingInfo) {
        // The download info callback may arrive off the main thread, so the view update is posted.
        postToUi(() -> updateDownloadInfo(downloadingInfo, canvasFlag));
    }

    private void showCurrentPlay(SongMarqueeText marqueeMessage) {
        // The current and next texts are joined with two tab characters; for example "A" and "B"
        // become "A\t\tB".
        StringBuilder stringBuilder = new StringBuilder().append(marqueeMessage.currentText).append("\t\t")
                .append(marqueeMessage.nextText);
        currentPlayTipView.setText(stringBuilder);
    }

    private void showScoreReport(ScoreSummary report) {
        screenCtrl.showScoreReport(report);
    }

    private void showQrcodeContent(MobileQrcode qrcode) {
        screenCtrl.setQrcodeText(qrcode.qrcode);
    }

    private void startUpgrade(Pack pack) {
        Logger2.d("OttMain startUpgrade");
        // Playback pauses before the upgrade dialog opens.
        playControl.pause();
        try {
            UpgradeDialog dialog = new UpgradeDialog(getContext(), new UpgradeDialog.OnUpgradeListener() {
                @Override
                public void onConfirm() {
                    upgradeChecker.resolvePackages();
                }

                @Override
                public void onCancel(Dialog dialog1) {
                    // Cancelling a forced upgrade exits the app; cancelling an optional one only
                    // hides the dialog.
                    if (pack.isForce()) {
                        ProcessExitReceiver.exitApp(context, false);
                    } else {
                        dialog1.hide();
                    }
                }
            });
            dialog.setPackInfo(pack);
            dialog.appendLog(getResources().getString(R.string.upgrade_start));
            dialog.show();
            // Only the first package is upgraded. An empty package list throws here, the catch
            // below takes it, and the check-failed toast is shown.
            Pkg pkg = pack.getPkgs().get(0);
            upgradeChecker.startUpgrade(pkg, pack.isForce(), new UpgradeProgressListener() {
                @Override
                public void onAbort() {
                    Logger2.d("OttMain upgrade onCancel");
                    dialog.dismiss();
                }

                @Override
                public void onAdvance(int index) {
                    Logger2.d("OttMain upgrade onRetryDownload");
                    dialog.appendLog(getResources().getString(R.string.upgrade_retry) + index);
                }

                @Override
                public void onTransferProgress(long soFar, long total) {
                    int percent;
                    // A total of 0 or less gives 0 percent instead of dividing by zero. Example:
                    // 2500 of 10000 gives 100 * 2500 / 10000 = 25. The product is computed in
                    // long.
                    if (total > 0L) {
                        percent = (int) (100L * soFar / total);
                    } else {
                        percent = 0;
                    }
                    Logger2.d("OttMain upgrade onProgress soFar: %s, percent: %s", soFar, percent);
                    dialog.setProgress(percent);
                }

                @Override
                public void onDone(String filePath) {
                    Logger2.d("OttMain upgrade onInstall");
                    dialog.setProgress(100);
                    dialog.appendLog(getResources().getString(R.string.upgrade_installing));
                    // The downloaded file is handed to the checker for installation. With silent
                    // install the dialog stays open; otherwise it closes here.
                    upgradeChecker.processPackage(pkg, filePath);
                    if (!AppConfig.silentInstall) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onPrepare(String error) {
                    Logger2.e("OttMain upgrade onError: %s", error);
                    String msg = String.format(getResources().getString(R.string.upgrade_error), error);
                    dialog.appendLog(msg);
                    // After an error the dialog stays open for five seconds so the log can be
                    // read. It is dismissed after the timer, and also if the timer itself fails.
                    Observable.timer(5L, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new io.reactivex.Observer<Long>() {
                                @Override
                                public void onSubscribe(Disposable d) { }

                                @Override
                                public void onNext(Long aLong) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onComplete() { }
                            });
                }
            });
        } catch (Exception e) {
            Logger2.e(e, "OttMain startUpgrade error");
            ToastUtils.showShort(context, R.string.check_upgrade_fail);
        }
    }

    /**
     * Null groups are skipped, so the number of tab groups can be smaller than the filter list.
     */
    private static void bindSingerTabGroups(TabScrollView scrollView, List newData) {
        scrollView.clearTabs();
        List<List<Integer>> tabGroups = new ArrayList<>();
        for (SingerFilter group : (List<SingerFilter>) newData) {
            if (group != null) {
                tabGroups.add(group.getResIds());
            }
        }
        scrollView.setTabGroups(tabGroups);
    }

    private void onNetworkStatusClick(View view) {
        mainModel.logButtonClick("button_network_status");
        // When the settings page is not open, the open pages are closed first and the Wi-Fi view
        // opens afterwards. When it is open, the Wi-Fi view opens straight away.
        if (findFragment(OttSettingsFragment.class) == null) {
            dialogManager.closePages(() -> refreshWifiStatus());
        } else {
            refreshWifiStatus();
        }
    }

    private void onOrderedListChanged(List list) {
        dialogManager.updateOrderedList(list);
    }

    private void onUDiskClick(View view) {
        // Opens the U-disk page over the home pager with the model's current U-disk media.
        pageTracker.onPageVisibility(getHomePagerFragment(), mainModel.getUDiskMedias());
    }

    private void updateUDiskVisibility(List list) {
        View view = udiskIcon;
        if (view != null) {
            // The icon shows only while the list has at least one device.
            view.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void onLicenseChildClick(View view) {
        // The child license button builds an OpData with the same source text as the main license
        // button, then refreshes the license without forcing.
        OpData data = new OpData();
        data.setSrc("\u516c\u5171\u9875");
        licenseModel.handleOpData(data);
        licenseModel.refreshLicense(false);
    }

    private void showPaySingText(String text) {
        screenCtrl.showPaySingText(text);
    }

    private void onSongTabSelected(int pos) {
        // A song tab's position selects the matching category in roomModel, whose selected index
        // LiveData moves the tab highlight back.
        roomModel.selectCategory(pos);
    }

    private void onLicenseClick(View view) {
        OpData data = new OpData();
        data.setSrc("\u516c\u5171\u9875");
        licenseModel.handleOpData(data);
        licenseModel.refreshLicense(false);
    }

    private void showActivationQrcode(String qrcode) {
        screenCtrl.setQrcodeText(qrcode);
    }

    private void onSingerTabSelected(int pos) {
        // A singer tab's position selects the item in deviceModel, whose position LiveData moves
        // the tab highlight back.
        deviceModel.selectItem(pos);
    }

    private void showPaySingQrcode(String qrcode) {
        screenCtrl.setQrcodeText(qrcode);
    }

    /**
     * Only the first launch registers the login listener through connect. Later calls, from
     * network changes, only do the stopCall check below.
     */
    private void startLoginFlow(boolean firstLaunch) {
        if (firstLaunch) {
            mainModel.connect(new LoginManager.Listener() {
                @Override
                public void onConnected() {
                    dialogManager.dismissLoading();
                }

                @Override
                public void onPackReady(Pack pack) {
                    EventBus.getDefault().post(new PackHolder(pack));
                }

                @Override
                public void onLoginError(String message) {
                    dialogManager.showLoadingMessage(message);
                }

                @Override
                public void onAccountChanged(String sn, String userName) {
                    dialogManager.showAccountInfo(sn, userName);
                }

                @Override
                public void onLoginSuccess() {
                }

                @Override
                public void onMessage2(String message) {
                    dialogManager.showLoadingMessage(message);
                }

                @Override
                public void onFinish() {
                    // When login finishes, the stored force-exit message is cleared and the app
                    // store is set up.
                    dataStore.setForceExitMsg((ForceExitMsg) null);
                    initAppStore();
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onWarning(String message) {
                }

                @Override
                public void onNasModeChanged() {
                    // NAS and LAN mode changes are acted on only when the build supports that
                    // mode.
                    if (FeatureFlags.songConfig.supportNas) {
                        checkNasSwitch();
                    }
                }

                @Override
                public void onLanModeChanged() {
                    if (FeatureFlags.songConfig.supportLan) {
                        checkLanSwitch();
                    }
                }
            });
        }
        // With neither license expiry nor serial number checks configured, the call is stopped on
        // every call to this method.
        if (!FeatureFlags.songConfig.auth.checkExpires && !FeatureFlags.songConfig.auth.checkSerialNo) {
            mainModel.stopCall();
        }
    }

    private void initRouterView() {
        RouterView routerView = (RouterView) findView(R.id.router_view);
        dialogManager.setRouterView(routerView);
        // Each change in the page list re-sets the router view's pages.
        pageTracker.getPages().observe(this, pages -> bindRouterPages(routerView, pages));
    }

    private void initAreaSwitch() {
        TabScrollView scrollView = (TabScrollView) findView(R.id.area_switch_layout);
        // The two area tabs are added only when area switching is configured. The view is given to
        // the dialog manager either way.
        if (FeatureFlags.songConfig.ui.areaSwitch) {
            List<Integer> newList = new ArrayList<>();
            newList.add(R.string.song_area_all);
            newList.add(R.string.song_area_local);
            scrollView.setTabTitles(newList);
        }
        dialogManager.setTabOne(scrollView);
    }

    private void initOrderSwitch() {
        TabScrollView scrollView = (TabScrollView) findView(R.id.order_switch_layout);
        dialogManager.setTabTwo(scrollView, (TextView) findView(R.id.toplay_list_count),
                (TextView) findView(R.id.download_list_count));
    }

    private void initSingerTabs() {
        TabScrollView scrollView = (TabScrollView) findView(R.id.singer_tab_layout);
        scrollView.setOnTabClickListener(this::onSingerTabSelected);
        // Tag groups and the selected position both come from deviceModel, so the tab content and
        // highlight follow the model.
        deviceModel.getTagList().observe(this, newData -> bindSingerTabGroups(scrollView, newData));
        deviceModel.getPosition().observe(this, scrollView::selectTab);
        // The divider is found by tag and may be null if the layout has none.
        dialogManager.setTabThree(scrollView, getView().findViewWithTag("tab_divider"));
    }

    private void initSongTabs() {
        TabScrollView scrollView = (TabScrollView) findView(R.id.song_tab_layout);
        scrollView.setOnTabClickListener(this::onSongTabSelected);
        roomModel.getSongList().observe(this, newData -> bindSongTabTitles(scrollView, newData));
        roomModel.getSelectedIndexLiveData().observe(this, scrollView::selectTab);
        dialogManager.setTabFour(scrollView);
    }

    private void initLicenseButton() {
        // With the license button off, licenseButton stays null and no license observer is
        // attached here.
        if (!FeatureFlags.songConfig.license.button) {
            return;
        }
        licenseButton = (OttLicenseButton) findView(R.id.button_license);
        mainModel.getLicenseLiveData().observe(this, license -> bindLicense(license));
        licenseButton.setOnClickListener(this::onLicenseClick);
        licenseButton.refreshTextColor();
        dialogManager.bindLicenseButton(licenseButton);
        OttLicenseButton licenseChild = (OttLicenseButton) getView().findViewWithTag("button_license_child");
        if (licenseChild != null) {
            // The optional child button gets its own observer and click handler, and uses
            // bindLicenseButton with the same logic as the main button.
            mainModel.getLicenseLiveData().observe(this, license -> bindLicenseButton(licenseChild, license));
            licenseChild.setOnClickListener(this::onLicenseChildClick);
            licenseChild.refreshTextColor();
            dialogManager.bindLicenseChild(licenseChild);
        }
    }

    private void checkLanSwitch() {
        // If the saved LAN mode differs from the model's, a toast names the target mode and the
        // app restarts after three seconds.
        if (AppConfig.lanMode != mainModel.isLanMode()) {
            ToastUtils.showLong(getContext(),
                    mainModel.isLanMode() ? R.string.restart_switch_to_lan : R.string.restart_switch_to_single);
            restartAfterDelay();
        }
    }

    private void playFirstPubPlay() {
        Logger2.d("playDefaultSong empty pubPlays");
        // Takes the first media the pub-play list emits and plays it at once.
        pubPlaySongs.get().nextMedia().subscribe(new io.reactivex.Observer<Media>() {
            @Override
            public void onSubscribe(Disposable d) { }

            @Override
            public void onNext(Media media) {
                Logger2.d("playDefaultSong empty pubPlays, start to play first song");
                orderMediaOrPlay(media, true);
            }

            @Override
            public void onError(Throwable e) {
                Logger2.e(e, "playDefaultSong getFirstSong error");
            }

            @Override
            public void onComplete() { }
        });
    }

    private void checkPubPlays() {
        pubPlaySongs.get().fetchPubPlaySongs()
                .subscribeOn(Schedulers.io())
                .subscribe(new io.reactivex.Observer<PubPlaySongsResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onNext(PubPlaySongsResponse response) {
                        // Java reads this as (OK and list not empty) or play-first disabled. Any
                        // of those moves to the next song. Example: an OK response with no songs
                        // and play-first enabled plays the first pub-play song instead. The list
                        // is read only after isOK succeeds.
                        if (response.isOK() && response.list.size() > 0 || !FeatureFlags.isPlayFirstSongEnabled()) {
                            playControl.playNext();
                        } else {
                            playFirstPubPlay();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.e(e, "playDefaultSong loadDefaultSongs error");
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    // Runs the heavy start-up work off the main thread
    private void lazyInit() {
        // The work runs on a new thread. Nothing is emitted, so only onError ever fires, and it
        // logs.
        Observable.create((ObservableOnSubscribe<Void>) emitter -> runLazyInit(emitter))
                .subscribeOn(Schedulers.newThread())
                .subscribe(new io.reactivex.Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onNext(Void val) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.e(e, "OttMainFragment lazyInit");
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    private void checkNasSwitch() {
        // If the saved NAS mode differs from the model's, a toast names the target mode and the
        // app restarts after three seconds.
        if (AppConfig.nasMode != mainModel.isNasMode()) {
            ToastUtils.showLong(getContext(),
                    mainModel.isNasMode() ? R.string.restart_switch_to_nas : R.string.restart_switch_to_single);
            restartAfterDelay();
        }
    }

    private void restartAfterDelay() {
        // Both the timer result and a timer error run the same steps: reset the room, stop the
        // local server, then exit the app.
        Observable.timer(3L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onNext(Long aLong) {
                        Logger2.d("onSwitchToNas restart");
                        mainModel.resetRoom();
                        LocalServerUtil.stopService(context);
                        ProcessExitReceiver.exitApp(context, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.e(e, "onSwitchToNas timer error.");
                        mainModel.resetRoom();
                        LocalServerUtil.stopService(context);
                        ProcessExitReceiver.exitApp(context, true);
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    private void preloadData() {
        // Nothing is preloaded unless data preload is configured.
        if (!FeatureFlags.songConfig.data.dataPreload) {
            return;
        }
        int delay = playerManagerLazy.get().getPreloadDelay();
        Logger2.i("preloadData delay for %ds", delay);
        // The delay is in seconds; a value of 30 preloads 30 seconds after start-up. The timer
        // runs on RxJava's default computation scheduler, so mainModel.preload runs there too.
        Observable.timer(delay, TimeUnit.SECONDS)
                .subscribe(new io.reactivex.Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onNext(Long aLong) {
                        Logger2.i("preloadData now");
                        mainModel.preload();
                    }

                    @Override
                    public void onError(Throwable e) { }

                    @Override
                    public void onComplete() { }
                });
    }

    private void initNetworkButton() {
        OttNetworkStatusButton button = (OttNetworkStatusButton) findView(R.id.button_network_status);
        networkStatusButton = button;
        if (button != null) {
            button.setEnabled(true);
            bindNetworkButton();
            // The second argument is true only when the current network type is ethernet.
            networkStatusButton.setConnected(AppConfig.networkConnected, NetworkUtil2.getNetworkType(context) == NetworkUtil2.NETTYPE_ETHERNET);
            networkStatusButton.setVisibility(FeatureFlags.songConfig.ui.showNetStatusButton ? View.VISIBLE : View.GONE);
        }
    }

    private void initUDisk() {
        if (!FeatureFlags.songConfig.supportUDiskPlay) {
            return;
        }
        View view = findView(R.id.image_udisk);
        udiskIcon = view;
        if (view != null) {
            // The icon starts visible if any USB device is already present. The LiveData observer
            // from initViews updates it later.
            view.setVisibility(mainModel.getUsbDevices().size() > 0 ? View.VISIBLE : View.GONE);
            bindUDiskIcon();
        }
    }

    private void refreshWifiStatus() {
        // Without the system Wi-Fi setting for the status icon, the in-app network settings open
        // over the home pager; with it, the system Wi-Fi settings open.
        if (!FeatureFlags.songConfig.network.statusIconSysWifi) {
            pageTracker.openNetworkSettings(homePagerFragment, false);
        } else {
            pageTracker.openWifiSettings(context);
        }
    }

    private void initBattery() {
        ImageView iconView = (ImageView) findView(R.id.image_battery);
        // Nothing happens if the layout has no battery icon, so the receiver is neither registered
        // nor released here.
        if (iconView != null) {
            if (AppConfig.showBattery) {
                iconView.setVisibility(View.VISIBLE);
                if (batteryReceiver != null) {
                    batteryReceiver.unregister(context);
                }
                (batteryReceiver = new BatteryReceiver())
                        .register(context, (level, charging) -> updateBatteryIcon(iconView, level, charging));
            } else {
                iconView.setVisibility(View.GONE);
                BatteryReceiver receiver = batteryReceiver;
                if (receiver != null) {
                    receiver.unregister(context);
                    // Nulled so that onPause does not unregister it again.
                    batteryReceiver = null;
                }
            }
        }
    }

    /**
     * Without room mode and without store support, any existing button is hidden and nothing else
     * is built. Otherwise the button is shown and a new dialog and listener are created on each
     * call, from initData and from the store-support event.
     */
    private void initRoomService() {
        if (!FeatureFlags.isRoomMode() && !AppConfig.storeSupportLt) {
            OttRoomServiceButton button = roomServiceButton;
            if (button != null) {
                button.setVisibility(View.GONE);
            }
            return;
        }
        (roomServiceButton = (OttRoomServiceButton) findView(R.id.button_room_service)).setVisibility(View.VISIBLE);
        roomServiceButton.setClickListener(new OttRoomServiceButton.ClickListener() {
            @Override
            public void onCall() {
                // Both button callbacks open the dialog with the controller's current call types.
                roomServiceDialog.show(roomController.getCallTypes());
            }

            @Override
            public void onCancel() {
                roomServiceDialog.show(roomController.getCallTypes());
            }
        });
        (roomServiceDialog = new RoomServiceDialog(getContext()))
                .setOnCallTypeClickListener(new CallTypeAdapter.CallTypeClickListener() {
                    @Override
                    public void onCallTypeStart(CallType callType) {
                        Logger2.d("Main BoxCtrl roomService onCall: %s", callType.getServiceName());
                        // A call type passes its service name to the controller, marked active
                        // when started and on hold when already calling.
                        roomController.setCallActive(callType.getServiceName(), true);
                    }

                    @Override
                    public void onCallTypeCalling(CallType callType) {
                        Logger2.d("Main BoxCtrl roomService onCancel: %s", callType.getServiceName());
                        roomController.setCallHold(callType.getServiceName(), true);
                    }
                });
        // The state listener is registered last, after the button and dialog it updates exist.
        roomController.handleCallEvent(recordStateListener);
    }

    private void initVideoView() {
        screenCtrl.setContainer((FrameLayout) findView(R.id.video_view_container));
        // The screen controller is initialised with the player config, and this fragment is passed
        // in twice.
        screenCtrl.init(context, mainModel.getPlayerConfig(), this, this);
        // The player is bound to the video view and its mask surface once the views exist.
        onNetworkSwitch();
        // In pay-sing mode the four observers are kept in locals so onLicenseChanged can remove
        // and re-add the same instances on each license update.
        if (FeatureFlags.songConfig.paySing) {
            Observer<String> paySingQrObserver = text -> showPaySingQrcode(text);
            Observer<String> activationQrObserver = text -> showActivationQrcode(text);
            Observer<MobileQrcode> mobileQrObserver = qrcode -> showQrcodeContent(qrcode);
            Observer<PaysingRechargeOption> paysingObserver = option -> onPaysingRecharge(option);
            mainModel.getMobileQrcodeLiveData().observe(this, mobileQrObserver);
            licenseModel.getLicenseLive().observe(this,
                    license -> onLicenseChanged(mobileQrObserver, paysingObserver, activationQrObserver,
                            paySingQrObserver, license));
            mainModel.getPaySingText().observe(this, text -> showPaySingText(text));
        } else {
            // Without pay-sing, the mobile QR code is simply passed to the screen controller.
            mainModel.getMobileQrcodeLiveData().observe(this, qrcode -> showQrcode(qrcode));
        }
    }

    private void initPlayerTips() {
        // The tips flag decides whether the marquee also goes to the current-play tip. It is also
        // passed into onDownloadInfo as canvasFlag.
        boolean showTips = FeatureFlags.songConfig.ui.showCurrentAndDownloadInMain;
        currentPlayTipView = (MuseTextView) findView(R.id.text_current_play_tip);
        if (showTips) {
            mainModel.getMarqueeLiveData().observe(this, message -> showCurrentPlay(message));
        }
        if (!FeatureFlags.songConfig.paySing) {
            // Without pay-sing, the marquee also scrolls on the screen controller, so the LiveData
            // can have two observers.
            mainModel.getMarqueeLiveData().observe(this, message -> showMarquee(message));
        }
        mainModel.getDownloadingStatusLiveData().observe(this, text -> screenCtrl.setScrollText(text));
        currentDownloadTipView = (MuseTextView) findView(R.id.text_current_download_tip);
        currentDownloadSpeedView = (MuseTextView) findView(R.id.text_current_download_speed_tip);
        mainModel.getDownloadingInfo(info -> onDownloadInfo(showTips, info));
    }

    private void initCtrlLayout() {
        smallCtrlLayout = (BaseCtrlLayout) findView(R.id.ctrl_layout_small);
        // Compact control mode hides the volume controls.
        if (FeatureFlags.isCompactCtrl()) {
            smallCtrlLayout.hideVolumeControls();
        }
        // The play or pause button matches the player's state when the view is built.
        if (playControl.isPlaying()) {
            smallCtrlLayout.showPause();
        } else {
            smallCtrlLayout.showPlay();
        }
        dialogManager.attachLayout(smallCtrlLayout);
    }

    private void initRecorder() {
        // An unsupported recorder turns off all AI settings, so no recorder or AI audio path
        // starts.
        if (playerManagerLazy.get().isRecorderUnsupported()) {
            Logger2.e("OttMain recorder 设备不支持录音");
            AiManager.disableAllAiSettings();
            return;
        }
        Logger2.d("OttMain recorder init");
        // The AI provider and mode statics are set before the selection checks below read them.
        FeatureFlags.AiSelector.aiProvider = platformSigner.getChannel();
        FeatureFlags.AiSelector.aiMode = mainModel.getAiMode();
        if (FeatureFlags.AiSelector.isMiAiSelected() || FeatureFlags.songConfig.song.score) {
            Logger2.d("OttMain recorder start");
            // 36000 is used only with scoring on, recording not allowed and no high sample rate
            // support; every other case uses 48000. Example: scoring on with recording allowed
            // gives 48000.
            int sampleRate = FeatureFlags.songConfig.song.score && !FeatureFlags.isRecordingAllowed()
                    && !PlayerManager.isHighSampleRateSupported() ? 36000 : 48000;
            // With no stored config the record channel is not reversed.
            boolean isReversed = dataStore.getStore() != null ? dataStore.getStore().isReverseDefaultRecordChannel() : false;
            RecordManager.getInstance().init(getActivity(), "sdm", mainModel.getSampleRateKey(), sampleRate, isReversed);
            RecordManager.getInstance().start();
            // The song recorder starts only after the main recorder and only when song recording
            // is configured.
            if (FeatureFlags.songConfig.song.record) {
                songRecordManager.init();
                songRecordManager.start();
            }
        }
    }

    private void initKeyboard() {
        dialogManager.attachKeyboard((ConstraintLayout) findView(R.id.keyboard_view));
    }

    private void scheduleRegister() {
        // Registration waits five seconds on the timer's computation scheduler. The callbacks are
        // attached in this order, and the song listener is set on the repository last.
        Observable.timer(5L, TimeUnit.SECONDS).subscribe(new io.reactivex.Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) { }

            @Override
            public void onNext(Long aLong) {
                aiManager2.init(getActivity());
                aiManager2.setAiCallback(aiPlayerCallback);
                aiManager2.registerSessionListener(aiDialogCallback);
                aiManager2.registerTtsListener(playbackListener);
                aiManager2.registerDataListener(audioDataCallback);
                aiManager2.registerSessionListener(wakeUpListener);
                aiSongRepository.setView(songListener);
            }

            @Override
            public void onError(Throwable e) { }

            @Override
            public void onComplete() { }
        });
    }

    private void initScore() {
        // Audio input is set up when either scoring or the singing guide is configured.
        if (!FeatureFlags.songConfig.song.score && !FeatureFlags.songConfig.song.singGuide) {
            return;
        }
        AudioInput.getInstance().init(getActivity(), ScoreManager.getInstance().getSampleRate(),
                ScoreManager.getInstance().getBufferSize(), ScoreManager.getInstance().getSampleRate());
        AudioInput.getInstance().setListener(new AudioInput.Listener() {
            @Override
            public void onRating(int pitch) {
                ScoreManager.getInstance().onPitch(pitch);
                // A positive pitch from rating, or a silence reading from the note callback,
                // starts the mic detector's data service.
                if (pitch > 0) {
                    micSoundDetector.startDataService();
                }
            }

            @Override
            public void onPitch(int midiNote, int velocity) {
                if (MicSoundDetector.isSilence(midiNote, velocity)) {
                    micSoundDetector.startDataService();
                }
            }
        });
        // Audio input starts its data service once its listener is in place.
        AudioInput.getInstance().startDataService();
    }

    private void initSystemRotation() {
        // Table mode skips the rotation check.
        if (mainModel.isTableMode()) {
            return;
        }
        ThunderDisplay display = new ThunderDisplay(systemCtrlManager);
        display.getRotation(new ThunderDisplay.RotationCallback() {
            private void showPortraitDisabled() {
                dialogManager.showForceExit(getString(R.string.device_disabled_portrait), "", false, true);
            }

            @Override
            public void onFailure() {
                Logger2.d("checkSupportPortrait get rotation failed");
            }

            @Override
            public void onRotation(String status) {
                Logger2.d("checkSupportPortrait get rotation success: %s", status);
                // A portrait or upside-down rotation shows the portrait-disabled notice and asks
                // for landscape. The result of that request is only logged.
                if ("portrait".equals(status) || "upsidedown".equals(status)) {
                    postToUi(this::showPortraitDisabled);
                    display.setRotation("landscape", new ThunderDisplay.SetRotationCallback() {
                        @Override
                        public void onSuccess() {
                            Logger2.d("checkSupportPortrait set rotation success");
                        }

                        @Override
                        public void onError5() {
                            Logger2.d("checkSupportPortrait set rotation failed");
                        }
                    });
                }
            }
        });
    }

    private void checkLicenseTimer() {
        // Ten seconds after start-up the license is refreshed once and the result is handled on
        // the main thread.
        Observable.timer(10L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .flatMap(this::fetchLicenseCall)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<License>() {
                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onNext(License license) {
                        // This runs only for an activated license outside pay-sing and below the
                        // play-count limit. If no play count has been set, the play-count dialog
                        // is shown; if one has, the count is raised to the limit and the flag
                        // cleared.
                        if (license.isActivated() && !FeatureFlags.songConfig.paySing
                                && dataStore.getPlayCount() < FeatureFlags.maxPlayCount) {
                            if (!dataStore.isPlayCountSet()) {
                                dialogManager.showPlayCount(true);
                            } else {
                                dataStore.setPlayCount(FeatureFlags.maxPlayCount);
                                dataStore.setFlag(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) { }

                    @Override
                    public void onComplete() { }
                });
    }

    private void initScoreSong() {
        if (!FeatureFlags.songConfig.song.score) {
            return;
        }
        int mode = mainModel.getScoreMode();
        // Score mode 2 turns scoring off and mode 1 turns on the ScoreSwitches mode. For example,
        // mode 0 keeps scoring on with that switch off.
        FeatureFlags.ScoreFlags.scoreEnabled = mode != 2;
        ScoreSwitches.enabled = mode == 1;
        ScoreSwitches.defaultEnabled = !FeatureFlags.isLowPerformance();
        Logger2.d("OttMain isScoreEnable: %s, isProMode: %s", FeatureFlags.ScoreFlags.scoreEnabled, ScoreSwitches.enabled);
        songScoreManager.init();
        // The report callback and score listener are attached before ScoreManager's data service
        // starts, so early results reach them.
        songScoreManager.setReportCallback(reportCallback);
        ScoreManager.getInstance().init();
        ScoreManager.getInstance().setListener(scoreListener);
        singerSimilarManager.setListener(scoreListener);
        if (FeatureFlags.ScoreFlags.scoreEnabled) {
            ScoreManager.getInstance().startDataService();
        }
        ScoreAudio.getInstance().init(context);
        // Without record upload, the recorder is told to stop saving.
        if (!FeatureFlags.isRecordUploadEnabled()) {
            songRecordManager.stopSave();
        }
    }

    private void initMicDetector() {
        micSoundDetector.setListener(new MicSoundDetector.MicSoundListener() {
            private void onDetectStopImpl() {
                screenCtrl.onDetectStop();
            }

            private void onDetectStartImpl() {
                screenCtrl.onDetectStart();
            }

            @Override
            public void onDetectStart() {
                postToUi(this::onDetectStartImpl);
            }

            @Override
            public void onDetectStop() {
                postToUi(this::onDetectStopImpl);
            }

            @Override
            public void onSilentDetected() {
                // Silence switches to original vocals and detected sound switches to
                // accompaniment, both with false, unlike the voice actions, which pass true.
                playControl.onOriginal(false);
            }

            @Override
            public void onSoundDetected() {
                playControl.onAccompaniment(false);
            }
        });
    }

    private void initDownloadWatch() {
        mainModel.addMediaListener(new EmptyMediaListCallback() {
            @Override
            public void onMediaListChanged(List<Media> medias) {
                if (medias != null) {
                    for (Media media : medias) {
                        // Any media with download status 1 leaves the download media as it is. A
                        // null or empty list, or one without that status, clears it.
                        if (media != null && media.getDownloadStatus() == 1) {
                            return;
                        }
                    }
                }
                mainModel.setDownloadMedia((Media) null);
            }
        });
    }

    private void initAppStore() {
        // Runs only on desktop builds, after login finishes. A successful install asks whether to
        // open the new package.
        if (FeatureFlags.songConfig.isDesktop) {
            appStoreManager.addListener(new PkgListenerAdapter() {
                private void onAppStoreConfirm(Pkg pkg, Dialog dialog) {
                    appStoreManager.launchApp(pkg);
                }

                @Override
                public void onInstallSuccess(Pkg pkg) {
                    Logger2.d("OttMain AppStore onSuccess: %s", pkg.getName());
                    // A dialog still showing is dismissed before a new one replaces it.
                    if (confirmDialog != null && confirmDialog.isShowing()) {
                        confirmDialog.dismiss();
                    }
                    confirmDialog = new ConfirmDialog.Builder(getContext())
                            .setLayout(R.layout.ott_dialog_confirm)
                            .setMessageFormat(R.string.appstore_open_hint, pkg.getName())
                            .setCentered(true)
                            .setCancelable2(true)
                            .setConfirmListener(dialog -> onAppStoreConfirm(pkg, dialog))
                            .build();
                    confirmDialog.show();
                }
            });
            // With the app center on, runLazyInit already starts the app store, so it is started
            // here only without it.
            if (!FeatureFlags.songConfig.ui.appCenter) {
                appStoreManager.init();
            }
            innerAppUpdater.start();
        }
    }

    private void initAgeTest() {
        if (!FeatureFlags.songConfig.ui.ageTest) {
            return;
        }
        mainModel.resetAgeTest();
        // The age test check begins 45 seconds after start-up.
        Observable.timer(45L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<Long>() {
                    private void startAgeTest() {
                        Logger2.d("OttMain AgeTest start");
                        // Starting the age test opens its page and finishes this activity, if it
                        // is still attached.
                        pageTracker.openAgeTest(getContext());
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onNext(Long aLong) {
                        // A needed test registers the start listener and begins the check;
                        // otherwise the test is marked skipped.
                        if (mainModel.isAgeTestNeeded()) {
                            Logger2.d("OttMain AgeTest start check...");
                            mainModel.checkAgeTest();
                            mainModel.setAgeStartListener(this::startAgeTest);
                            mainModel.startAgeTestCheck();
                        } else {
                            Logger2.d("OttMain not need AgeTest");
                            mainModel.skipAgeTest();
                        }
                    }

                    @Override
                    public void onError(Throwable e) { }

                    @Override
                    public void onComplete() { }
                });
    }

    private void initPlaylistAdvert() {
        // Adverts are prepared only when playlist adverts are configured.
        if (FeatureFlags.songConfig.ui.playlistAdvert) {
            Logger2.d("PlaylistAdvert initPlaylistAdvert");
            playlistAdvertManager.ensureAdverts();
        }
    }

    private void initPlayerMonitor() {
        // Only pro users run the player monitor; its results are posted to the screen controller.
        if (!AppConfig.isProUser()) {
            return;
        }
        playerMonitor.start();
        playerMonitor.setListener(new PlayerMonitor.MonitorCallback() {
            private void onServerConnectedImpl() {
                screenCtrl.onServerConnected();
            }

            private void onServerNotConnectImpl() {
                screenCtrl.showToastText(getString(R.string.monitor_server_not_connect));
            }

            @Override
            public void onHealthy() {
                Logger2.d("PlayerMonitor onServerConnected");
                postToUi(this::onServerConnectedImpl);
            }

            @Override
            public void onUnhealthy() {
                Logger2.e("PlayerMonitor onServerNotConnect");
                postToUi(this::onServerNotConnectImpl);
            }
        });
    }

    private void initTableBroadcast() {
        if (FeatureFlags.songConfig.song.tableBroadcast) {
            // The broadcast enable flag, the TTS enable flag and the TTS volume from the
            // table-broadcast config are copied into static broadcast flags that onSongReady and
            // others read.
            TableBroadcastConfig config = mainModel.getTableBroadcastConfig();
            FeatureFlags.BroadcastFlags.broadcastEnabled = config.isEnable();
            FeatureFlags.BroadcastFlags.visible = config.isEnableTts();
            FeatureFlags.BroadcastFlags.maxItems = config.getTtsVolume();
        }
    }

    private void onRoomNotOpen() {
        // The room-not-open notice is shown with a countdown of 3 and also spoken.
        String message = getResources().getString(R.string.room_state_not_open);
        dialogManager.showNotice(message);
        dialogManager.startCountdown(3);
        aiManager2.speak(message);
    }

    private void scheduleExitCheck() {
        // When exit-after-start is configured, the app exits ten seconds after start-up, whether
        // the timer succeeds or fails.
        Observable.timer(10L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).subscribe(new io.reactivex.Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) { }

            @Override
            public void onNext(Long aLong) {
                ProcessExitReceiver.exitApp(context, false);
            }

            @Override
            public void onError(Throwable e) {
                ProcessExitReceiver.exitApp(context, false);
            }

            @Override
            public void onComplete() { }
        });
    }

    private void checkDbVc() {
        mainModel.checkDbVc()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<DbVcCheckResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onNext(DbVcCheckResponse response) {
                        // Only an OK response with result 1 shows the dialog with the current and
                        // newest database version values.
                        if (response.isOK() && response.result == 1) {
                            dialogManager.showKeyboardDialog(response.db_vc, response.newest_db_vc);
                        }
                    }

                    @Override
                    public void onError(Throwable e) { }

                    @Override
                    public void onComplete() { }
                });
    }

    private void checkUpgradeManual() {
        Logger2.d("OttMain checkUpgradeManual");
        // Reports a toast for no upgrade or for an error. An available package goes to
        // showUpgradeDialog, which asks first unless the package is forced.
        upgradeChecker.checkUpgrade(new UpgradeCheckListener() {
            @Override
            public void onNoUpgrade() {
                Logger2.d("OttMain upgradeManual onNoUpgrade");
                ToastUtils.showShort(context, R.string.check_upgrade_latest);
            }

            @Override
            public void onUpgrade(Pack pack) {
                Logger2.d("OttMain upgradeManual onUpgrade");
                showUpgradeDialog(pack);
            }

            @Override
            public void onError(String message) {
                Logger2.d("OttMain upgradeManual onError: %s", message);
                ToastUtils.showShort(context, R.string.check_upgrade_fail);
            }
        });
    }

    private void setLoading() {
        // Posted by onCloseRoom in room mode.
        dialogManager.setLoading(true);
    }

    private void onWakeUp() {
        // A wake word pauses the panel, tells the recorder about the wake and resets the AI
        // session.
        panelCtrl.pause();
        RecordManager.getInstance().onWakeUp();
        aiManager2.resetSession();
    }

    private void onRecorderStatusReady() {
        Logger2.d("OttMain recorder onStatusReady");
        // The readiness callback may come from any thread, so initRecorder is posted to the UI
        // thread.
        postToUi(this::initRecorder);
    }

    private void playDefault() {
        playControl.playDefault();
    }

    /** The control bar stands for the main screen's toolbar. */
    @Override
    public void setToolbarVisible(boolean visible) {
        dialogManager.setLayoutVisible(visible);
    }

    /** Pages opened over the main screen close, and home shows again. */
    @Override
    public void onBackToHome() {
        // Pops every page above this fragment, leaving this fragment in place.
        popTo(OttMainFragment.class, false, null);
    }

    @Override
    public void playMedia(Media media) {
        dialogManager.playMedia(media);
    }

    @Override
    public void refreshPlayingMedia(Media media) {
        dialogManager.refreshPlayingMedia(media);
    }

    @Override
    public void onMediaDownloaded(Media media) {
        dialogManager.onMediaDownloaded(media);
    }

    /** The main screen's back button goes back like the remote's back key. */
    private void onBackClick(View back) {
        // The button sends the activity's own back handling, the same path the remote's back key
        // takes.
        back.setOnClickListener(v -> getActivity().onBackPressed());
    }

    /** With store support the room-service dialog shows the store's current call types. */
    private void updateStoreFeatures() {
        roomServiceDialog.updateCallTypes(roomController.getCallTypes());
    }

    /** A song is downloading: the voice request is refused with a message. */
    private void showDownloadBusyDialog() {
        dialogManager.showMessage(R.string.download_busy_hint);
    }

    private void initBackgroundService() {
        // Resolves the display controller through its Lazy and initialises it with the context.
        displayControllerLazy.get().init(context);
    }

    private void initEq() {
        // The equalizer controller starts only when EQ is configured.
        if (FeatureFlags.songConfig.audio.EQ) {
            audioEqController.init();
        }
    }
}
