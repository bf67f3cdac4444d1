/*
 * Abstract main room screen that turns remote commands into player, screen, effector and queue
 * actions. Three listeners feed it: mainWsListener for websocket messages and httpServerListener
 * for local HTTP-server events, both registered on mainModel in initViews, plus deviceCmdListener,
 * a binder stub handed to effectorSender in initData; EventBus events and the play-control bar add
 * more entry points. An order runs orderMediaOrPlay, then mainModel.tryOrderMedia, then
 * orderMediaAfterCheck, whose download result reaches handleDownloadResult, with
 * licenseModel.playMedia in front when a license check is needed. View work is posted to the main
 * thread, and the listeners added in initViews and onResume are removed in onDestroyView.
 */
package com.belbevio.muse.desktop.ui.base.main;

import dagger.Lazy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.belbevio.muse.desktop.App;
import com.belbevio.muse.desktop.AppConfig;
import com.belbevio.muse.desktop.DeviceUtil;
import com.belbevio.muse.desktop.ToastUtils;
import com.belbevio.muse.desktop.FeatureFlags;
import com.belbevio.muse.desktop.EventAiLightInitFinished;
import com.belbevio.muse.desktop.EventDbSyncSuccess;
import com.belbevio.muse.desktop.SongEntry2;
import com.belbevio.muse.desktop.EventDiskSearchSuccess;
import com.belbevio.muse.desktop.EventDiscoModeEnabled;
import com.belbevio.muse.desktop.EventOrderMovie;
import com.belbevio.muse.desktop.MediaItem;
import com.belbevio.muse.desktop.EventSongDownloadResult;
import com.belbevio.muse.desktop.ListItemContext;
import com.belbevio.muse.desktop.HardwareMuteController;
import com.belbevio.muse.desktop.FireAlarmPlayer;
import com.belbevio.muse.desktop.LicenseViewModel;
import com.belbevio.muse.desktop.LightCtrl;
import com.belbevio.muse.desktop.EftVolumeManager;
import com.belbevio.muse.desktop.DeviceServiceManager;
import com.belbevio.muse.desktop.ManagerServiceClient;
import com.belbevio.muse.desktop.ScreenshotHelper;
import com.belbevio.muse.desktop.EmptyMediaListCallback;
import com.belbevio.muse.desktop.MonitorUploader;
import com.belbevio.muse.desktop.OpReporter;
import com.belbevio.muse.desktop.SongRecordManager;
import com.belbevio.muse.desktop.RoomStateController;
import com.belbevio.muse.desktop.VodStateController;
import com.belbevio.muse.desktop.RoomEventHub;
import com.belbevio.muse.desktop.VolumeManager2;
import com.belbevio.muse.desktop.MediaEventListener;
import com.belbevio.muse.desktop.PlayerManager2;
import com.belbevio.muse.desktop.VideoCacheManager;
import com.belbevio.muse.desktop.NetworkListener;
import com.belbevio.muse.desktop.NetworkReceiver;
import com.belbevio.muse.desktop.NetworkType;
import com.belbevio.muse.desktop.ErrorMessages;
import com.belbevio.muse.desktop.SocketCommand;
import com.belbevio.muse.desktop.MuseListenerAdapter;
import com.belbevio.muse.desktop.RoomController;
import com.belbevio.muse.desktop.SysConfigManager;
import com.belbevio.muse.desktop.ConfirmDialog;
import com.belbevio.muse.desktop.LicenseInfoView;
import com.belbevio.muse.desktop.TableNoInputDialog;
import com.belbevio.muse.desktop.PlaybackListener2;
import com.belbevio.muse.desktop.MainViewModel;
import com.belbevio.muse.desktop.SettingsViewModel;
import com.belbevio.muse.desktop.SingerViewModel;
import com.belbevio.muse.desktop.SongListViewModel;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.belbevio.muse.desktop.Logger2;
import com.belbevio.muse.desktop.AiLightManager;
import com.belbevio.muse.desktop.MiAiManager;
import com.belbevio.muse.desktop.WakeUpSource;
import com.belbevio.muse.desktop.common.bean.DoorLight;
import com.belbevio.muse.desktop.common.bean.OpData;
import com.belbevio.muse.desktop.common.bean.PlayCtrl;
import com.belbevio.muse.desktop.common.bean.SongTitle;
import com.belbevio.muse.desktop.common.bean.SoundLightConf;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.feature.system.SystemCtrlManager;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.ConfigSongRemoveResponse;
import com.belbevio.muse.desktop.network.http.response.LocalMovieResponse;
import com.belbevio.muse.desktop.network.http.response.RoomStateResponse;
import com.belbevio.muse.desktop.network.http.response.SongResponse;
import com.belbevio.muse.desktop.network.http.response.UserMediaResponse;
import com.belbevio.muse.desktop.network.httpserver.request.AutoDeleteSongRequest;
import com.belbevio.muse.desktop.network.httpserver.request.PubPlayUpdateRequest;
import com.belbevio.muse.desktop.network.httpserver.request.SongDownloadUpdateRequest;
import com.belbevio.muse.desktop.network.websocket.message.MsgAddMedia;
import com.belbevio.muse.desktop.network.websocket.message.MsgCavcaPayed;
import com.belbevio.muse.desktop.network.websocket.message.MsgDelMedia;
import com.belbevio.muse.desktop.network.websocket.message.MsgExpression;
import com.belbevio.muse.desktop.network.websocket.message.MsgSongTitled;
import com.belbevio.muse.desktop.network.websocket.message.MsgSwitchDiscoMode;
import com.belbevio.muse.desktop.network.websocket.message.MsgSwitchLight;
import com.belbevio.muse.desktop.network.websocket.message.MsgSwitchSound;
import com.belbevio.muse.desktop.network.websocket.message.MsgTopMedia;
import com.belbevio.muse.desktop.ui.base.BaseEventFragment;
import com.belbevio.muse.desktop.ui.ott.home.SelectionListener;
import com.belbevio.muse.desktop.ui.video.ControlSource;
import com.belbevio.muse.desktop.ui.video.VideoController;
import com.belbevio.muse.desktop.ui.video.layout.main.PlayControlListener;
import com.belbevio.muse.desktop.network.httpserver.ServerEventListener;
import com.belbevio.muse.desktop.network.httpserver.NoOpServerEventListener;
import com.belbevio.muse.device.aidl.IDeviceCmdListener;
import com.huiaichang.sdm.desktop.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses must supply onPlayListUpdated, onWaitingListUpdated and onRoomDataChanged, and may
 * override the empty hooks such as onRoomClosed, onMenuShown, onMenuHidden, registerEvents and
 * initLightAudio that this class calls at fixed points.
 */
public abstract class MainFragment extends BaseEventFragment
        implements RoomEventHub.RoomListener, MediaEventListener, NetworkListener, PlaybackListener2, MainCallback, SelectionListener, PlayControlListener {

    /**
     * Assigned in initViews before any listener is registered on it, so every listener callback
     * sees it set; nearly every handler in this class reads or updates room and queue state
     * through it.
     */
    public MainViewModel mainModel;
    /**
     * Used for the song-removal settings: auto-download config in handleSongRemoveConfig, the
     * fetch in refreshSongRemoveConfig and the silent-mode switch in onFullscreenRequested.
     */
    public SettingsViewModel songRemoveModel;
    /**
     * Passed together with mainModel to dialogManager.bindPlayer in initViews.
     */
    protected SongListViewModel roomModel;
    protected SingerViewModel deviceModel;
    /**
     * Turns the room-state keys used by openRoom, cleanRoom and closeRoom into the value passed to
     * effectorSender.sendRoomState; each of those handlers passes its own key.
     */
    LightCtrl statusCodes;
    /**
     * Holds the ticket number set when a room opens (openRoom, handleRoomState); its getPlace
     * value is given to the double-screen view and to setLightEnabled.
     */
    public SysConfigManager roomTicket;
    /**
     * Outbound channel to the effector: plain socket commands, sound switches with volumes, and
     * room state; initData also hands it deviceCmdListener so inbound device commands arrive here.
     */
    public DeviceServiceManager effectorSender;
    /**
     * Receives onEffectorStart on every onEffector callback, whatever the device type.
     */
    EftVolumeManager effectorHandler;
    /**
     * Room and playback-lock state; its isPlaybackLocked gate makes the websocket order, replay,
     * switch-media and play/pause commands return without effect.
     */
    public VodStateController playerState;
    ManagerServiceClient homeCtrl;
    /**
     * Service-call state, driven by the HTTP server (with a false flag), by device buttons, and by
     * the call status returned in handleRoomState.
     */
    RoomController callService;
    public VideoController screenCtrl;
    /**
     * Its mixed and mic volumes travel with each non-EQ sound switch sent to the effector;
     * released in onDestroyView.
     */
    VolumeManager2 audioState;
    ScreenshotHelper tvShotReporter;
    public PlayerManager2 playControl;
    SystemCtrlManager systemCtrl;
    public LicenseViewModel licenseModel;
    /**
     * Resolved only on the first get(); turns an error code plus arguments into display text, and
     * callers fall back to a fixed string resource when the text is empty.
     */
    public Lazy<ErrorMessages> codeMessageBuilder;
    SongRecordManager songRecordUploader;
    /**
     * Gets onEffectorStart only on one device type, in addition to effectorHandler.
     */
    EftVolumeManager effectorSetting;
    /**
     * Started by resetScreenState and stopped by resetScreenMode, so it runs exactly while the
     * fire-alarm screen is up.
     */
    FireAlarmPlayer overlayCtrl;
    MonitorUploader fileReporter;
    /**
     * Cancelled whenever the fire-alarm screen is shown.
     */
    public HardwareMuteController panelCtrl;
    /**
     * When isRoomBlocked holds, websocket orders end in flagAndExit and EventBus orders are
     * dropped silently.
     */
    RoomStateController sessionState;
    /**
     * Built on first use and reused, so its message and confirm action are fixed at the first
     * build.
     */
    private ConfirmDialog lowDiskDialog;
    /**
     * Created in initViews with the no-argument Handler constructor, so it runs on the looper of
     * the thread that called initViews; sendMediaMessage queues what 3 on it.
     */
    public MainHandler uiHandler;
    /**
     * Built once; the message resource is chosen from FeatureFlags.preferNewApi at that first
     * build, so a later flag change does not alter the text.
     */
    private ConfirmDialog lowDiskHintDialog;
    /**
     * Created lazily on the first broadcast-mode order and reused for later table-number prompts.
     */
    private TableNoInputDialog tableBroadcastDialog;

    /**
     * Websocket message handler registered through mainModel.addDoorListener in initViews and
     * removed in onDestroyView; view work is posted with runOnUi or
     * observeOn(AndroidSchedulers.mainThread()), while model and player calls run on the calling
     * thread.
     */
    private MuseListenerAdapter mainWsListener = new MuseListenerAdapter() {
        @Override
        public void onAddMedia(MsgAddMedia.AddMedia addMedia) {
            Media media = addMedia.getMedia();
            if (media == null) {
                return;
            }
            Logger2.debug("Main WS onAddMedia %s from %s", media.getMediaName(), addMedia.getNickname());
            if (playerState.isPlaybackLocked()) {
                return;
            }
            if (sessionState.isRoomBlocked()) {
                mainModel.flagAndExit();
                return;
            }
            if (mainModel.isAdminBlocked()) {
                // Observable.just(0) only hops onto the main thread for the toast; the emitted 0
                // is ignored by showOverLimit.
                addSubscription(Observable.just(0)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> showOverLimit(result), Logger2::debug));
                mainModel.flagAndExit();
                return;
            }
            // The type checks are separate ifs, not else-ifs, so a media object that answered true
            // to two of them would start two requests.
            if (media.isSong()) {
                // The false argument is the non-priority flag that onTopMedia sets to true; the
                // result is observed on the main thread because handleSongResponseOrder may open
                // the license flow with getActivity().
                addSubscription(mainModel.fetchSong(media, false, true)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(res -> handleSongResponseOrder(media, res), e -> onOrderSongError(e)));
            }
            if (media.isMovie()) {
                // The movie result is only logged and errors go to an empty handler, so a
                // websocket movie order never reaches the queue from here.
                addSubscription(mainModel.fetchLocalMovie(media, false)
                        .subscribe(res -> logLocalMovie(media, res), e -> onOrderMovieError(e)));
            }
            if (media.isUserAudio() || media.isUserMv()) {
                // User audio and MV need no fetch; they go straight to orderMedia as non-priority
                // after a main-thread hop.
                addSubscription(Observable.just(0)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> orderMediaIntegerResult(media, result), Logger2::debug));
            }
            if (media.isUserVideo()) {
                // A user video is ordered only when the fetched response reports isNeedDownload.
                addSubscription(mainModel.fetchUserMedia(media, false)
                        .subscribe(res -> handleUserMediaOrder(media, res), e -> onOrderUserVideoError(e)));
            }
        }

        @Override
        public void onDelMedia(MsgDelMedia.DelMedia delMedia) {
            Logger2.debug("Main WS onDelMedia %s", delMedia.getMediaId());
            // Deletion is not gated by the playback lock or room checks that guard adding and
            // topping.
            mainModel.removeMediaById(delMedia.getMediaId());
        }

        // Mirror of onAddMedia with priority true passed to every fetch and order, and a top_song
        // record instead of order_song.
        @Override
        public void onTopMedia(MsgTopMedia.TopMedia topMedia) {
            Media media = topMedia.getMedia();
            if (media == null) {
                return;
            }
            Logger2.debug("Main WS onTopMedia %s from %s", media.getMediaName(), topMedia.getNickname());
            if (playerState.isPlaybackLocked()) {
                return;
            }
            if (sessionState.isRoomBlocked()) {
                mainModel.flagAndExit();
                return;
            }
            if (mainModel.isAdminBlocked()) {
                addSubscription(Observable.just(0)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(res -> showOverLimitAgain(res), Logger2::debug));
                mainModel.flagAndExit();
                return;
            }
            if (media.isSong()) {
                addSubscription(mainModel.fetchSong(media, true, true)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(res -> handleSongResponse(media, res), e -> onTopSongError(e)));
            }
            if (media.isMovie()) {
                addSubscription(mainModel.fetchLocalMovie(media, true)
                        .subscribe(res -> logLocalMovieAgain(media, res), e -> onTopMovieError(e)));
            }
            if (media.isUserAudio() || media.isUserMv()) {
                addSubscription(Observable.just(0)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> handleUserMediaIntegerResult(media, result), Logger2::debug));
            }
            if (media.isUserVideo()) {
                addSubscription(mainModel.fetchUserMedia(media, true)
                        .subscribe(res -> handleUserMediaResponse(media, res), e -> onTopUserVideoError(e)));
            }
        }

        @Override
        public void onSongTitled(MsgSongTitled.SongTitleInfo songTitleInfo) {
            // The title overlay is applied only when AppConfig.aspectRatioFlag is set and the
            // titled id equals the id of the media now playing; TextUtils.equals treats two nulls
            // as equal.
            if (AppConfig.aspectRatioFlag
                    && playControl.getCurrentMedia() != null
                    && TextUtils.equals(songTitleInfo.song_id, playControl.getCurrentMedia().getMediaId())) {
                // The message fields are copied into a fresh SongTitle with titled set to 1 before
                // handing it to the screen on the main thread.
                SongTitle songTitle = new SongTitle();
                songTitle.setTitled(1);
                songTitle.song_id = songTitleInfo.song_id;
                songTitle.song_name = songTitleInfo.song_name;
                songTitle.message = songTitleInfo.message;
                songTitle.song_singers = songTitleInfo.song_singers;
                songTitle.nickname = songTitleInfo.getNickname();
                songTitle.headimgurl = songTitleInfo.getHeadimgurl();
                songTitle.unionid = songTitleInfo.getUnionid();
                runOnUi(() -> updateSongTitle(songTitle));
            }
        }

        @Override
        public void onPlayCtrlUpdated(PlayCtrl playCtrl, PlayCtrl playCtrlOld, DoorLight doorLight, SoundLightConf soundLightConf) {
            Logger2.debug("Main WS onUpdatePlayCtrlConf");
            // Both the new and the previous play-control config go to mainModel, together with the
            // door-light and sound-light settings.
            mainModel.applyPlayCtrl(playCtrl, playCtrlOld, doorLight, soundLightConf);
        }

        @Override
        public void onSwitchDiscoMode(MsgSwitchDiscoMode.SwitchDiscoMode discoMode) {
            Logger2.debug("Main WS onSwitchDiscoMode: %s", discoMode.getMode());
            // Ignored while the fragment is not resumed, and again in uDisk mode, so a disco
            // switch sent during either state is lost rather than queued.
            if (!isResumed()) {
                return;
            }
            if (mainModel.isUDiskMode()) {
                Logger2.debug("Main WS onSwitchDiscoMode failed: uDisk mode");
                return;
            }
            runOnUi(() -> applyDiscoMode(discoMode));
        }

        @Override
        public void onSwitchLight(MsgSwitchLight.SwitchLight switchLight) {
            Logger2.debug("Main WS onSwitchLight");
            playControl.switchLight(switchLight.getId(), false);
        }

        @Override
        public void onSwitchSound(MsgSwitchSound.SwitchSound switchSound) {
            // With EQ enabled, only the UI switches EQ and nothing is sent to the effector.
            // Otherwise the player switches sound and the effector gets the same id. The mixed
            // volume and the mic volume are sent alongside.
            if (FeatureFlags.songConfig.audio.EQ) {
                Logger2.debug("Main WS onSwitchSound EQ id: %s", switchSound.getId());
                final String lightType = switchSound.getId();
                runOnUi(() -> applyEqSound(lightType));
            } else {
                Logger2.debug("Main WS onSwitchSound effector id: %s", switchSound.getId());
                runOnUi(() -> applySound(switchSound));
                // The effector command is sent at once on the calling thread, while applySound
                // runs later on the main thread, so the effector may get the id before the player
                // switches.
                effectorSender.sendEffector(switchSound.getId(), audioState.getMixedVolume(), audioState.getMicVolume());
            }
        }

        @Override
        public void onText(String string) {
            // The text payload is ignored; the only effect is marking the screen controller's
            // control source as mobile.
            screenCtrl.setStatusListener(ControlSource.MOBILE_CTRL);
        }

        @Override
        public void onPair(String postfix, String path) {
            Logger2.debug("Main WS onReportFile path: %s, postfix: %s", path, postfix);
            // A path of exactly "apk" is replaced by the app's own package file and the postfix
            // forced to "apk"; without a context the literal "apk" path is reported unchanged.
            if (TextUtils.equals(path, "apk") && getContext() != null) {
                path = getContext().getPackageResourcePath();
                postfix = "apk";
            }
            fileReporter.report(postfix, path);
        }

        @Override
        public void onFailure(String record) {
            Logger2.debug("Main WS onUploadSongRecord: %s", record);
            // The string carried by this callback is passed as-is to the song record uploader.
            songRecordUploader.uploadRecord(record);
        }

        @Override
        public void onCavcaPayed(MsgCavcaPayed.CavcaPayed cavcaPayed) {
            Logger2.debug("Main WS onCavcaPayed");
            mainModel.clearOrders();
        }

        @Override
        public void onExpression(MsgExpression.Expression expression) {
            Logger2.debug("Main WS onExpression");
        }

        @Override
        public void onReplay() {
            Logger2.debug("Main WS onReplay");
            // Unlike the device-button onReplay, this websocket replay respects the playback lock.
            if (playerState.isPlaybackLocked()) {
                return;
            }
            playControl.replay();
        }

        @Override
        public void onUpdateSkin() {
            Logger2.debug("Main WS onUpdateSkin");
        }

        @Override
        public void onSwitchMedia() {
            Logger2.debug("Main WS onSwitchMedia");
            if (playerState.isPlaybackLocked()) {
                return;
            }
            // The lock is checked on the calling thread, then cutSong runs on the main thread;
            // this subscription is not passed to addSubscription.
            Observable.just(0).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                }

                @Override
                public void onNext(Integer integer) {
                    playControl.cutSong();
                }

                @Override
                public void onError(Throwable throwable) {
                }

                @Override
                public void onComplete() {
                }
            });
        }

        @Override
        public void onSwitchVoice() {
            Logger2.debug("Main WS onSwitchVoice");
            playControl.switchVoice();
        }

        @Override
        public void onSwitchSilenceStatus() {
            Logger2.debug("Main WS onSwitchSilenceStatus");
            // With the first device check true and ToggleFlags.defaultEnabled still set, silence
            // is toggled by the effector; onEffector can clear defaultEnabled, after which the
            // local player handles it.
            if (FeatureFlags.isLenovoDevice() && FeatureFlags.ToggleFlags.defaultEnabled) {
                effectorSender.sendCommand(SocketCommand.SWITCH_SILENCE_STATUS.toString());
            } else {
                playControl.switchSilence();
            }
        }

        @Override
        public void onSwitchPlayStatus() {
            Logger2.debug("Main WS onSwitchPlayStatus");
            if (playerState.isPlaybackLocked()) {
                return;
            }
            playControl.switchPlayStatus();
        }

        @Override
        public void onDecrMusicVolume() {
            Logger2.debug("Main WS onDecrMusicVolume");
            // Same routing rule as silence: effector only when the first device check passes and
            // defaultEnabled is set, otherwise the player's own music volume.
            if (FeatureFlags.isLenovoDevice() && FeatureFlags.ToggleFlags.defaultEnabled) {
                effectorSender.sendCommand(SocketCommand.DECR_MUSIC_VOLUME.toString());
            } else {
                playControl.decreaseMusicVolume();
            }
        }

        @Override
        public void onIncrMusicVolume() {
            Logger2.debug("Main WS onIncrMusicVolume");
            if (FeatureFlags.isLenovoDevice() && FeatureFlags.ToggleFlags.defaultEnabled) {
                effectorSender.sendCommand(SocketCommand.INCR_MUSIC_VOLUME.toString());
            } else {
                playControl.increaseMusicVolume();
            }
        }

        @Override
        public void onIncrMicVolume() {
            Logger2.debug("Main WS onIncrMicVolume");
            // Mic volume uses a different rule from music volume: either device check sends it to
            // the effector and ToggleFlags is not consulted; the player path passes false, where
            // device buttons pass true.
            if (FeatureFlags.isLenovoDevice() || FeatureFlags.isOppoDevice()) {
                effectorSender.sendCommand(SocketCommand.INCR_MIC_VOLUME.toString());
            } else {
                playControl.increaseMicVolume(false);
            }
        }

        @Override
        public void onDecrMicVolume() {
            Logger2.debug("Main WS onDecrMicVolume");
            if (FeatureFlags.isLenovoDevice() || FeatureFlags.isOppoDevice()) {
                effectorSender.sendCommand(SocketCommand.DECR_MIC_VOLUME.toString());
            } else {
                playControl.decreaseMicVolume(false);
            }
        }

        @Override
        public void onIncrTone() {
            Logger2.debug("Main WS onIncrTone");
            // Tone changes go to both the local player and the effector on every device, so both
            // stay on the same tone step.
            playControl.increaseTone();
            effectorSender.sendCommand(SocketCommand.INCR_TONE.toString());
        }

        @Override
        public void onDecrMixedVolume() {
            Logger2.debug("Main WS onDecrMixedVolume");
            // Mixed volume goes to the effector only under the first device check, without the
            // defaultEnabled condition used for music volume.
            if (FeatureFlags.isLenovoDevice()) {
                effectorSender.sendCommand(SocketCommand.DECR_MIXED_VOLUME.toString());
            } else {
                playControl.decreaseMixedVolume();
            }
        }

        @Override
        public void onIncrMixedVolume() {
            Logger2.debug("Main WS onIncrMixedVolume");
            if (FeatureFlags.isLenovoDevice()) {
                effectorSender.sendCommand(SocketCommand.INCR_MIXED_VOLUME.toString());
            } else {
                playControl.increaseMixedVolume();
            }
        }

        @Override
        public void onOpenAC() {
            Logger2.debug("Main WS onOpenAC");
            effectorSender.sendCommand(SocketCommand.OPEN_AC.toString());
        }

        @Override
        public void onCloseAC() {
            Logger2.debug("Main WS onCloseAC");
            effectorSender.sendCommand(SocketCommand.CLOSE_AC.toString());
        }

        @Override
        public void onStdTone() {
            Logger2.debug("Main WS onStdTone");
            playControl.setStdTone();
            effectorSender.sendCommand(SocketCommand.STD_TONE.toString());
        }

        @Override
        public void onDecrTone() {
            Logger2.debug("Main WS onDecrTone");
            playControl.decreaseTone();
            effectorSender.sendCommand(SocketCommand.DECR_TONE.toString());
        }

        @Override
        public void onSwitchScreenStatus() {
            Logger2.debug("Main WS onSwitchScreenStatus");
            mainModel.switchScreen();
        }

        @Override
        public void onOpenLight() {
            Logger2.debug("Main WS onOpenLight");
            effectorSender.sendCommand(SocketCommand.OPEN_LIGHT.toString());
        }

        @Override
        public void onSwitchAutoLight() {
            Logger2.debug("Main WS onSwitchAutoLight");
            // The toggle must run before isAutoLight is read, so the player receives the new state
            // rather than the old one.
            mainModel.toggleAutoLight();
            playControl.setAiLight(mainModel.isAutoLight());
        }

        @Override
        public void onCloseLight() {
            Logger2.debug("Main WS onCloseLight");
            effectorSender.sendCommand(SocketCommand.CLOSE_LIGHT.toString());
        }

        @Override
        public void onReboot() {
            Logger2.debug("Main WS onReboot");
            systemCtrl.reboot();
        }

        @Override
        public void onScreenZoomIn() {
            Logger2.debug("Main WS onScreenZoomIn");
            screenCtrl.zoomIn();
        }

        @Override
        public void onScreenMoveRight() {
            Logger2.debug("Main WS onScreenMoveRight");
            screenCtrl.moveRight();
        }

        @Override
        public void onScreenMoveLeft() {
            Logger2.debug("Main WS onScreenMoveLeft");
            screenCtrl.moveLeft();
        }

        @Override
        public void onScreenMoveUp() {
            Logger2.debug("Main WS onScreenMoveUp");
            screenCtrl.moveUp();
        }

        @Override
        public void onScreenMoveDown() {
            Logger2.debug("Main WS onScreenMoveDown");
            screenCtrl.moveDown();
        }

        @Override
        public void onRoomActivated() {
            mainModel.setActive(true);
            // Both activation paths mark the room active, but only this one, and only on one
            // device type, also turns off license checking.
            if (FeatureFlags.isOppoDevice()) {
                licenseModel.setCheckEnabled(false);
            }
        }

        @Override
        public void onScreenReset() {
            Logger2.debug("Main WS onScreenReset");
            screenCtrl.resetScreen();
        }

        @Override
        public void onSwitchFullScreen() {
            Logger2.debug("Main WS onSwitchFullScreen");
            screenCtrl.toggleFullScreen();
        }

        @Override
        public void onRoomReady() {
            mainModel.setActive(true);
        }

        @Override
        public void onCavcaSigned() {
            Logger2.debug("Main WS onCavcaSigned");
            mainModel.signCavca();
        }

        @Override
        public void onSwitchSongScore() {
            // The toggle runs only when scoring is available; otherwise the command only produces
            // the log line.
            Logger2.debug("Main WS onSwitchSongScore isEnable now: %s", FeatureFlags.ScoreFlags.isScoreAvailable());
            if (FeatureFlags.ScoreFlags.isScoreAvailable()) {
                runOnUi(() -> toggleSongScore());
            }
        }

        @Override
        public void onScreenZoomOut() {
            Logger2.debug("Main WS onScreenZoomOut");
            screenCtrl.zoomOut();
        }

        @Override
        public void onReportTvShot() {
            Logger2.debug("Main WS onReportTvShot");
            // The screenshot is taken from the current video view of the screen controller.
            tvShotReporter.takeScreenshot(screenCtrl.getVideoView());
        }

        private void showOverLimit(Integer result) {
            ToastUtils.showShort(context, R.string.orderlist_over_limit);
        }

        // The media is cast to Song, so this path relies on isSong media being Song instances.
        // Ordering through the license flow happens only when the response needs a download, but
        // the order_song record is written in either case, after the order step.
        private void handleSongResponseOrder(Media media, SongResponse songResponse) {
            Logger2.info("getSongInfo %s", media.getMediaName());
            OpData opData = licenseModel.buildOpData((Song) media);
            opData.setSrc("ws");
            if (songResponse.isNeedDownload()) {
                orderSongWithData(songResponse.getSong(), false, opData);
            }
            OpReporter.getInstance().record("ws", "order_song", opData);
        }

        private void logLocalMovie(Media media, LocalMovieResponse res) {
            Logger2.info("getLocalMovieInfo %s", media.getMediaName());
        }

        private void onOrderSongError(Throwable e) {
            Logger2.error(e, "Main WS order song fetch error");
        }

        private void onOrderMovieError(Throwable e) {
        }

        // Response handler for the non-priority user-video order; nothing is queued when the
        // response reports no download needed.
        private void handleUserMediaOrder(Media media, UserMediaResponse res) {
            Logger2.info("getUserMedia %s", media.getMediaName());
            if (res.isNeedDownload()) {
                orderMedia(media, false);
            }
        }

        private void orderMediaIntegerResult(Media media, Integer result) {
            orderMedia(media, false);
        }

        private void onOrderUserVideoError(Throwable e) {
        }

        // Priority variant: the top_song record is written before the order step, again whatever
        // isNeedDownload says.
        private void handleSongResponse(Media media, SongResponse songResponse) {
            Logger2.info("getSongInfo %s", media.getMediaName());
            OpData opData = licenseModel.buildOpData((Song) media);
            opData.setSrc("ws");
            OpReporter.getInstance().record("ws", "top_song", opData);
            if (songResponse.isNeedDownload()) {
                orderSongWithData(songResponse.getSong(), true, opData);
            }
        }

        private void logLocalMovieAgain(Media media, LocalMovieResponse res) {
            Logger2.info("getLocalMovieInfo %s", media.getMediaName());
        }

        private void onTopSongError(Throwable e) {
        }

        private void onTopMovieError(Throwable e) {
        }

        private void handleUserMediaResponse(Media media, UserMediaResponse res) {
            Logger2.info("getUserVideo %s", media.getMediaName());
            if (res.isNeedDownload()) {
                orderMedia(media, true);
            }
        }

        private void handleUserMediaIntegerResult(Media media, Integer result) {
            orderMedia(media, true);
        }

        private void onTopUserVideoError(Throwable e) {
        }

        private void showOverLimitAgain(Integer result) {
            ToastUtils.showShort(context, R.string.orderlist_over_limit);
        }

        private void updateSongTitle(SongTitle songTitle) {
            screenCtrl.setSongTitle(songTitle, mainModel.getSongTitleConfig());
        }

        // Any non-zero mode posts EventDiscoModeEnabled before the model takes the mode; mode 0
        // only updates the model, e.g. mode 2 posts and then sets 2, mode 0 just sets 0.
        private void applyDiscoMode(MsgSwitchDiscoMode.SwitchDiscoMode discoMode) {
            if (discoMode.getMode() != 0) {
                EventBus.getDefault().post(new EventDiscoModeEnabled());
            }
            mainModel.setDisplayMode(discoMode.getMode());
        }

        private void applySound(MsgSwitchSound.SwitchSound switchSound) {
            playControl.switchSound(switchSound.getId());
        }

        private void applyEqSound(String lightType) {
            dialogManager.setEqPreset(lightType);
        }

        // Flips the global static ScoreFlags.scoreEnabled, so the change is seen by every reader
        // of that flag; turning off also calls setScoreMode(false), turning on calls
        // setStageLightOn.
        private void toggleSongScore() {
            if (FeatureFlags.ScoreFlags.scoreEnabled) {
                FeatureFlags.ScoreFlags.scoreEnabled = false;
                playControl.setScoreMode(false);
            } else {
                FeatureFlags.ScoreFlags.scoreEnabled = true;
                playControl.setStageLightOn();
            }
        }
    };

    /**
     * HTTP-server event handler registered via mainModel.addBroadcastListener in initViews; it
     * starts from the no-op base and leaves remind, updateQrcode, songRefresh and pubPlayUpdate
     * empty.
     */
    private ServerEventListener httpServerListener =
            new NoOpServerEventListener() {

                @Override
                public void remind(int first, int second) {
                }

                // Order: the player closes the room, the model drops its room status, then the
                // effector receives the state for the close key.
                @Override
                public void closeRoom() {
                    Logger2.debug("MadServer roomStatus closeRoom");
                    playerState.closeRoom();
                    mainModel.clearRoomStatus();
                    effectorSender.sendRoomState(statusCodes.getLightCode("3"));
                }

                @Override
                public void fireAlarmOn() {
                    // Only the screen switch is posted to the UI thread through the activity; the
                    // player's alarm state is set right away on the calling thread.
                    Logger2.debug("MadServer fireAlarmOn");
                    getActivity().runOnUiThread(() -> handleFireAlarmOn());
                    playControl.setFireAlarm();
                }

                @Override
                public void fireAlarmOff() {
                    Logger2.debug("MadServer fireAlarmOff");
                    getActivity().runOnUiThread(() -> handleFireAlarmOff());
                    playControl.clearFireAlarm();
                }

                // Cleaning only informs the effector; player and model room state are left as they
                // are.
                @Override
                public void cleanRoom() {
                    Logger2.debug("MadServer roomStatus cleanRoom");
                    effectorSender.sendRoomState(statusCodes.getLightCode("2"));
                }

                // The ticket number is stored before the room starts, then the effector receives
                // the state for the open key.
                @Override
                public void openRoom(String id) {
                    Logger2.debug("MadServer roomStatus openRoom");
                    roomTicket.setTicketNo(id);
                    playerState.startRoom();
                    effectorSender.sendRoomState(statusCodes.getLightCode("1"));
                }

                @Override
                public void callService(String state) {
                    Logger2.debug("MadServer roomService call: %s", state);
                    callService.setCallActive(state, false);
                }

                @Override
                public void cancelService(String state) {
                    Logger2.debug("MadServer roomService cancel: %s", state);
                    callService.setCallHold(state, false);
                }

                @Override
                public void updateQrcode(String share) {
                }

                // Only this variant updates the QR content in the model; updateQrcode above is
                // ignored.
                @Override
                public void erpQrcodeUpdate(String share) {
                    mainModel.setQrcodeContent(share);
                }

                @Override
                public void mainDiskReport(String path) {
                    mainModel.reportDisk(path);
                }

                @Override
                public void powerOff() {
                    Logger2.debug("MadServer powerOff");
                    systemCtrl.powerOff();
                }

                @Override
                public void reboot() {
                    Logger2.debug("MadServer reboot");
                    systemCtrl.reboot();
                }

                @Override
                public void codeReport(int code, String arg) {
                    Logger2.debug("MadServer MLS codeReport: %s, arg: %s", code, arg);
                    // Two codes are handled: 20010508 stores the argument as a device flag and
                    // toasts its message; 20010509 shows a notice only when storagePermissionAuth
                    // is on. Every other code is only logged.
                    if (code == 20010508) {
                        mainModel.setDeviceFlag(arg);
                        String share = codeMessageBuilder.get().getMessage(20010508, arg);
                        runOnUi(() -> showCodeToast(share));
                    } else if (code == 20010509 && FeatureFlags.songConfig.data.storagePermissionAuth) {
                        String message = codeMessageBuilder.get().getMessage(20010509, arg);
                        runOnUi(() -> showPermissionTip(message));
                    }
                }

                @Override
                public void songDownloadUpdate(SongDownloadUpdateRequest request) {
                    // The model sees every progress report; the UI handling below runs only on
                    // low-end devices. A progress of -1 takes the failure path, 100 the completion
                    // path, and other values stop after the model update.
                    mainModel.updateSongDownload(request);
                    if (!FeatureFlags.isLowEndDevice()) {
                        return;
                    }
                    if (request.progress == -1) {
                        switch (request.errcode) {
                            case 10000904:
                            case 10000905: {
                                // While the player is busy and the room locked, both codes are
                                // rewritten to 10000903 before the message lookup, e.g. 10000905
                                // becomes 10000903 and handleDownloadError then still accepts it.
                                if (mainModel.isPlayerBusy() && mainModel.isRoomLocked()) {
                                    request.errcode = 10000903;
                                }
                                // Failures of media that is neither playing nor queued are skipped
                                // unless cloud mode is on.
                                if (!isCurrentMedia(request.media_id)
                                        && !mainModel.containsMediaId(request.media_id)
                                        && !mainModel.isCloudEnabled()) {
                                    break;
                                }
                                String msg = codeMessageBuilder.get().getMessage(request.errcode, request.args);
                                if (TextUtils.isEmpty(msg)) {
                                    msg = context.getString(R.string.download_fail_confirm_retry);
                                }
                                handleDownloadError(request.errcode, msg);
                                break;
                            }
                            case 20010203: {
                                // For the playing media the help page opens (unless paySing is
                                // set); for a queued item a retry dialog is shown instead.
                                if (isCurrentMedia(request.media_id)) {
                                    if (!FeatureFlags.songConfig.paySing) {
                                        runOnUi(() -> showDownloadHelp());
                                    }
                                } else if (mainModel.containsMediaId(request.media_id)) {
                                    runOnUi(() -> showRequestFailDialog(request));
                                }
                                break;
                            }
                            case 20010303: {
                                // This code removes the item by its id through the alias removal
                                // call, with no dialog.
                                mainModel.removeMediaByIdAlias(request.media_id);
                                break;
                            }
                            case 20010502: {
                                runOnUi(() -> handleLowDisk());
                                break;
                            }
                            case 20010506: {
                                if (mainModel.containsMediaId(request.media_id)) {
                                    runOnUi(() -> handleLowDiskStream());
                                }
                                break;
                            }
                            default: {
                                if (mainModel.containsMediaId(request.media_id)) {
                                    showDownloadFailDialog(mainModel.findMediaById(request.media_id), request.errcode, request.args);
                                }
                                break;
                            }
                        }
                        // After any failure case, a still-queued item gets its flag set, even when
                        // the switch above showed nothing.
                        if (mainModel.containsMediaId(request.media_id)) {
                            mainModel.setMediaFlag(request.media_id);
                        }
                    } else if (request.progress == 100) {
                        // On completion the item is flagged when queued and the download list is
                        // refreshed in every case.
                        if (mainModel.containsMediaId(request.media_id)) {
                            mainModel.setMediaFlag(request.media_id);
                        }
                        mainModel.refreshDownloadList();
                    }
                }

                @Override
                public void songAutoDelete(AutoDeleteSongRequest request) {
                    // A null or empty list does nothing.
                    List<Song> songs = request.songs;
                    if (songs == null || songs.size() == 0) {
                        return;
                    }
                    if (mainModel.isRoomOpen()) {
                        // One song uses the single-song text with its name; more use the plural
                        // text with the first name and the count, e.g. three songs starting with A
                        // fill A and 3.
                        String msg = songs.size() == 1
                                ? String.format(getString(R.string.code_auto_remove_song_notice), songs.get(0).getMediaName())
                                : String.format(getString(R.string.auto_remove_songs_notice), songs.get(0).getMediaName(), songs.size());
                        // An open room only gets a toast, and paySing suppresses even that.
                        if (!FeatureFlags.songConfig.paySing) {
                            runOnUi(() -> showNoticeToast(msg));
                        }
                    } else {
                        String msg = songs.size() == 1
                                ? String.format(getString(R.string.auto_remove_song_full_notice), songs.get(0).getMediaName())
                                : String.format(getString(R.string.auto_remove_songs_full_notice), songs.get(0).getMediaName(), songs.size());
                        if (!FeatureFlags.songConfig.paySing) {
                            runOnUi(() -> showFullNoticeDialog(msg));
                        }
                        // In a closed room broadcast is enabled even when paySing hides the
                        // dialog.
                        mainModel.setBroadcastEnabled(true);
                    }
                }

                @Override
                public void songRefresh() {
                }

                @Override
                public void pubPlayUpdate(PubPlayUpdateRequest request) {
                }

                @Override
                public void closeRoomCtrlOn() {
                    Logger2.info("closeRoomCtrlOn");
                    mainModel.setRoomCtrl(true);
                }

                @Override
                public void closeRoomCtrlOff() {
                    Logger2.info("closeRoomCtrlOff");
                    mainModel.setRoomCtrl(false);
                    // The room is closed through the subclass hook only if it is currently open;
                    // turning the control on never closes a room.
                    if (playerState.isRoomOpen()) {
                        onRoomClosed();
                    }
                }

                private void showRequestFailDialog(SongDownloadUpdateRequest request) {
                    showDownloadFailDialog(mainModel.findMediaById(request.media_id), request.errcode, request.args);
                }

                // Same screen steps as the fire-alarm branch of handleRoomState.
                private void handleFireAlarmOn() {
                    screenCtrl.attachDoubleScreenView(roomTicket.getPlace());
                    resetScreenState();
                }

                private void showCodeToast(String message) {
                    ToastUtils.showLong(context, message);
                }

                private void showPermissionTip(String message) {
                    dialogManager.showNotice(message);
                }

                private void showFullNoticeDialog(String message) {
                    new ConfirmDialog.Builder(getContext())
                            .setLayout(R.layout.ott_dialog_confirm)
                            .setMessage(message)
                            .setCancelable2(true)
                            .hideCancelButton()
                            .build()
                            .show();
                }

                private void showNoticeToast(String message) {
                    ToastUtils.showLong(getContext(), message);
                }

                // False when nothing is playing; otherwise a null-safe id comparison.
                private boolean isCurrentMedia(String mediaId) {
                    Media current = playControl.getCurrentMedia();
                    return current != null && TextUtils.equals(current.getMediaId(), mediaId);
                }

                private void handleLowDisk() {
                    showLowDiskDialog();
                }

                private void handleLowDiskStream() {
                    showLowDiskStreamDialog();
                }

                private void showDownloadHelp() {
                    pageTracker.showSettings();
                }

                private void handleFireAlarmOff() {
                    screenCtrl.detachDoubleScreenView();
                    resetScreenMode();
                }
            };

    /**
     * Device-command callbacks handed to effectorSender in initData; unlike the websocket
     * handlers, none of them checks the playback lock, and only UI updates go through runOnUi.
     */
    private IDeviceCmdListener deviceCmdListener = new IDeviceCmdListener.Stub() {
        @Override
        public void onEffector(String mac, String source) {
            Logger2.debug("deviceCmdListener onEffector: %s, model: %s.", mac, source);
            // Every effector report sets ToggleFlags.enabled; under the first device check the
            // report "03" with "01" also clears defaultEnabled, which sends later websocket
            // silence and music-volume commands to the local player instead of the effector.
            FeatureFlags.ToggleFlags.enabled = true;
            if (FeatureFlags.isLenovoDevice() && "03".equals(mac) && "01".equals(source)) {
                Logger2.debug("deviceCmdListener disable effector music ctrl");
                FeatureFlags.ToggleFlags.defaultEnabled = false;
            }
            if (FeatureFlags.isOppoDevice()) {
                effectorSetting.onEffectorStart(mac, source);
            }
            effectorHandler.onEffectorStart(mac, source);
            // Devices matching neither device check get the room media list pushed into the
            // player's effector setup.
            if (!FeatureFlags.isLenovoDevice() && !FeatureFlags.isOppoDevice()) {
                playControl.setEffector(mainModel.getRoomMediaList());
            }
        }

        @Override
        public void onExpression(String s) {
            Logger2.debug("deviceCmdListener onExpression: %s.", s);
        }

        @Override
        public void onCallService() {
            Logger2.debug("deviceCmdListener roomService call");
            callService.startCall();
        }

        @Override
        public void onCancelService() {
            Logger2.debug("deviceCmdListener roomService cancel");
            callService.stopCall();
        }

        @Override
        public void OnCentralCtrl(String mac, String ip) {
            Logger2.debug("ServerMain deviceCmdListener OnCentralCtrl mac: %s, ip: %s", mac, ip);
            // Passes both values on to initAiLight, which does nothing on devices other than
            // Og40p.
            initAiLight(mac, ip);
        }

        @Override
        public void onIncrMicVolume() {
            Logger2.debug("deviceCmdListener onIncrMicVolume");
            // The true argument marks the change as coming from the device, where the websocket
            // path passes false.
            playControl.increaseMicVolume(true);
        }

        @Override
        public void onDecrMicVolume() {
            Logger2.debug("deviceCmdListener onDecrMicVolume");
            playControl.decreaseMicVolume(true);
        }

        @Override
        public void onIncrMusicVolume() {
            Logger2.debug("deviceCmdListener onIncrMusicVolume");
            // Device buttons use the step variants, while the websocket path uses
            // increaseMusicVolume and decreaseMusicVolume.
            playControl.stepUpMusicVolume();
        }

        @Override
        public void onDecrMusicVolume() {
            Logger2.debug("deviceCmdListener onDecrMusicVolume");
            playControl.stepDownMusicVolume();
        }

        @Override
        public void onReplay() {
            Logger2.debug("deviceCmdListener onReplay");
            playControl.replay();
        }

        @Override
        public void onSwitchMedia() {
            Logger2.debug("deviceCmdListener onSwitchMedia");
            playControl.switchMedia();
        }

        @Override
        public void onSwitchPlayStatus() {
            Logger2.debug("deviceCmdListener onSwitchPlayStatus");
            playControl.switchPlayStatus();
        }

        @Override
        public void onSwitchVoice() {
            Logger2.debug("deviceCmdListener onSwitchVoice");
            playControl.switchVoice();
        }

        @Override
        public void onSwitchSilenceStatus() {
            Logger2.debug("deviceCmdListener onSwitchSilenceStatus");
            playControl.switchSilence();
        }

        @Override
        public void onIncrTone() {
            Logger2.debug("deviceCmdListener onIncrTone");
            playControl.increaseTone();
        }

        @Override
        public void onDecrTone() {
            Logger2.debug("deviceCmdListener onDecrTone");
            playControl.decreaseTone();
        }

        @Override
        public void onStdTone() {
            Logger2.debug("deviceCmdListener onStdTone");
            playControl.setStdTone();
        }

        @Override
        public void onSwitchSound(String sound) {
            Logger2.debug("deviceCmdListener onSwitchSound");
            playControl.switchSound(sound);
        }

        @Override
        public void onSwitchLight(String sound) {
            Logger2.debug("deviceCmdListener onSwitchLight: %s", sound);
            // The player switches with the device flag set, then the AI-light presenter is updated
            // with the same id on the main thread.
            playControl.switchLight(sound, true);
            runOnUi(() -> sendStatus(sound));
        }

        @Override
        public void onSetMusicVolume(int value) {
            Logger2.debug("deviceCmdListener onSetMusicVolume: %s", value);
            playControl.setMusicVolume(value);
        }

        @Override
        public void onPowerOff() {
            Logger2.debug("deviceCmdListener onPowerOff");
            systemCtrl.powerOff();
        }

        @Override
        public void onMicAiOff(int mic) {
            Logger2.debug("deviceCmdListener onMicAiOff: %s", mic);
        }

        @Override
        public void onMicAiOn(int mic) {
            Logger2.debug("deviceCmdListener onMicAiOn: %s", mic);
            // Mic AI on wakes the voice assistant with the key-event source; off and battery
            // reports are only logged.
            MiAiManager.getInstance().wakeUp(WakeUpSource.KEYEVENT);
        }

        @Override
        public void onMicBattery(int soc, int mic) {
            Logger2.debug("deviceCmdListener onMicBattery: %s, status: %s.", soc, mic);
        }

        private void sendStatus(String sound) {
            dialogManager.presenterProvider.get().updateAiLightMode(sound);
        }
    };

    /**
     * Only codes 10000903, 10000904 and 10000905 pass; for them the room is marked inactive and
     * the message shown through onDownloadError. Any other code is ignored.
     */
    private void handleDownloadError(int code, String msg) {
        if (code != 10000903
                && code != 10000905
                && code != 10000904) {
            return;
        }
        mainModel.setActive(false);
        runOnUi(() -> onDownloadError(msg));
    }

    private void dismissAndRefresh(Dialog dialog) {
        // Confirm action of the low-disk dialog: the song-removal config is fetched before the
        // dialog closes.
        refreshSongRemoveConfig();
        dialog.dismiss();
    }

    /**
     * Every dialog built by showDownloadFailDialog goes through here, so paySing hides all of
     * them.
     */
    private static void showDialogIfAllowed(ConfirmDialog.Builder builder) {
        if (FeatureFlags.songConfig.paySing) {
            return;
        }
        builder.build().show();
    }

    private void showDownloadFailDialog(Media media, int code, List<String> mediaMessages) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(getContext())
                .setLayout(R.layout.ott_dialog_confirm)
                .setConfirmRes(R.string.download_fail_retry)
                .setCancelable2(true)
                .setConfirmListener(dialog -> onRetryDownload(media, dialog));
        // A message that already starts with the prefix string is used as-is; any other non-empty
        // text is wrapped in the download_fail_confirm format; an empty lookup gives the generic
        // retry text.
        String message = codeMessageBuilder.get().getMessage(code, mediaMessages);
        if (!TextUtils.isEmpty(message)) {
            if (message.startsWith(context.getString(R.string.download_fail_confirm_prefix))) {
                builder.setMessage(message);
            } else {
                builder.setMessageFormat(R.string.download_fail_confirm, message);
            }
        } else {
            builder.setMessageFormat(R.string.download_fail_confirm_retry);
        }
        runOnUi(() -> showDialogIfAllowed(builder));
    }

    /**
     * Retry applies only to non-null media that isInCloud; local or null media closes the prompt
     * without action.
     */
    private void onRetryDownload(Media media, Dialog ignored) {
        if (media == null || !media.isInCloud()) {
            return;
        }
        deleteMedia(media);
    }

    /**
     * The item is removed from the model whatever the result; on failure the retry dialog appears
     * again, so repeated failures give repeated prompts.
     */
    private void handleDownloadResponse(Media media, BaseResponse res) {
        Logger2.info(res.getErrmsg());
        mainModel.removeMediaAsync(media);
        if (!res.isOK()) {
            showDownloadFailDialog(media, res.getErrcode(), res.getErrmsgArgs());
        }
    }

    /**
     * The table number is set on the media before tryOrderMedia, so the queued order carries it;
     * the toast is shown before the order is tried.
     */
    private void onTableBroadcastOrder(Media media, boolean isPriority, String number) {
        tableBroadcastDialog.dismiss();
        String msg = String.format(getString(R.string.table_broadcast_order_success), number);
        ToastUtils.showLong(context, msg);
        media.tableNo = number;
        if (mainModel.tryOrderMedia(media, isPriority)) {
            orderMediaAfterCheck(media, isPriority);
        }
    }

    /**
     * Failures are only logged, and toasted on low-end devices; successful results need no action
     * here.
     */
    private void handleDownloadResult(BaseResponse res) {
        Logger2.info(res.getErrmsg());
        if (!res.isOK()) {
            String message = codeMessageBuilder.get().getMessage(res.getErrcode(), res.getErrmsgArgs());
            if (TextUtils.isEmpty(message)) {
                message = context.getString(R.string.download_fail_confirm_retry);
            }
            Logger2.info("downloadSong error %s", message);
            if (FeatureFlags.isLowEndDevice()) {
                ToastUtils.showShort(getContext(), message);
            }
        }
    }

    /**
     * The fetched config is not read; the current auto-download flag decides. When it is off, it
     * is switched on and submitted, with a toast for the outcome; when it is already on, the
     * success toast is shown directly.
     */
    private void handleSongRemoveConfig(ConfigSongRemoveResponse result) {
        if (!songRemoveModel.isAutoDownload()) {
            songRemoveModel.setAutoDownload(true);
            songRemoveModel.submitMixSettings()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }

                        @Override
                        public void onNext(BaseResponse res) {
                            if (res.isOK()) {
                                ToastUtils.showLong(getContext(), R.string.setting_song_remove_enable_auto_success);
                            } else {
                                String msg = codeMessageBuilder.get().getMessage(res.getErrcode(), res.getErrmsgArgs());
                                msg = String.format(getString(R.string.setting_song_remove_update_fail), msg);
                                ToastUtils.showLong(getContext(), msg);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.showLong(getContext(), R.string.setting_song_remove_enable_auto_fail);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            // The fetch was subscribed on io with no observeOn, so this may run off the main
            // thread and the toast is posted through runOnUi.
            runOnUi(() -> showEnableAutoRemoveSuccess());
        }
    }

    private void handleRoomState(RoomStateResponse res) {
        // A failed response counts as a closed room, and the call status is applied only for a
        // successful one.
        if (res.isOK()) {
            if (res.isInOpenState()) {
                roomTicket.setTicketNo(res.getTicketNo());
                playerState.startRoom();
            } else {
                playerState.setRoomClosed();
            }
            callService.setCallStatus(res.getCallStatus(), res.getCallType());
        } else {
            playerState.setRoomClosed();
        }
        // The fire-alarm state is applied even when the response failed, using the same steps as
        // fireAlarmOn and fireAlarmOff.
        if (res.isFireAlarmOn()) {
            screenCtrl.attachDoubleScreenView(roomTicket.getPlace());
            resetScreenState();
            playControl.setFireAlarm();
        } else {
            screenCtrl.detachDoubleScreenView();
            resetScreenMode();
        }
    }

    private void showOrderLimitToast(Integer result) {
        ToastUtils.showShort(context, R.string.orderlist_over_limit);
    }

    private void initAiLight(String mac, String ip) {
        // AI light is set up only on Og40p devices.
        if (!FeatureFlags.isOg40pDevice()) {
            Logger2.debug("ServerMain aiLight disable!");
            return;
        }
        Logger2.debug("ServerMain AiLight initAiLight");
        // The MAC-based device id and an aiLight folder under external storage are passed with the
        // controller's mac and ip.
        String devLocSN = DeviceUtil.getMacAddressFallback();
        File dataDir = new File(Environment.getExternalStorageDirectory(), "/aiLight");
        // Every outcome, ready, connected or failed, posts EventAiLightInitFinished so subscribers
        // learn that setup ended; on ready the light is stopped first.
        AiLightManager.getInstance().init(getContext(), dataDir.getPath(), devLocSN, mac, ip, new AiLightManager.AiLightListener() {
            @Override
            public void onReady() {
                AiLightManager.getInstance().stopAiLight();
                EventBus.getDefault().post(new EventAiLightInitFinished());
            }

            @Override
            public void onConnected() {
                runOnUi(() -> showRebindSuccess());
                EventBus.getDefault().post(new EventAiLightInitFinished());
            }

            @Override
            public void onConnectFailed(String error) {
                runOnUi(() -> showRebindFailed(error));
                EventBus.getDefault().post(new EventAiLightInitFinished());
            }

            private void showRebindFailed(String error) {
                // The error text is appended directly after the rebind-failure string.
                String msg = getString(R.string.setting_ai_light_rebind_fail) + error;
                new ConfirmDialog.Builder(getActivity())
                        .setLayout(R.layout.ott_dialog_confirm)
                        .setMessage(msg)
                        .setConfirmRes(R.string.confirm)
                        .setDismissAlways()
                        .hideCancelButton()
                        .setConfirmListener(Dialog::hide)
                        .build()
                        .show();
            }

            private void showRebindSuccess() {
                ToastUtils.showLong(getActivity(), getString(R.string.setting_ai_light_rebind_success));
            }
        });
    }

    private void onAutoRemoveError(Throwable e) {
        Logger2.error(e, "enableAutoRemoveSong error");
        runOnUi(() -> showEnableAutoRemoveFail());
    }

    private void onStorageSettingClicked(Dialog dialog) {
        pageTracker.openStorageSettings((Fragment) this);
    }

    /**
     * The license model decides whether to proceed; when it does, onMediaAction enters the normal
     * order path, and onAction refreshes model data on the network.
     */
    private void orderSongWithData(Media media, boolean isPriority, OpData opData) {
        licenseModel.playMedia(getActivity(), media, isPriority, opData, new LicenseInfoView.LicenseActionListener() {
            @Override
            public void onAction() {
                mainModel.refreshOnNetwork();
            }

            @Override
            public void onMediaAction(Media media, boolean isPriority) {
                orderMediaOrPlay(media, isPriority);
            }
        });
    }

    private void showOrderLimitToastAgain(Integer result) {
        ToastUtils.showShort(context, R.string.orderlist_over_limit);
    }

    /**
     * The item is flagged, then downloaded again as non-priority with the third argument true
     * (orderMediaAfterCheck passes false); errors are dropped.
     */
    private void deleteMedia(Media media) {
        mainModel.setMediaFlag(media.getMediaId());
        addSubscription(mainModel.downloadMedia(media, false, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> handleDownloadResponse(media, res), e -> logIgnoredError(e)));
    }

    /**
     * Broadcast-mode ordering: an item already in the list by isSame gets a toast and stops;
     * otherwise the table-number prompt collects a number before ordering.
     */
    private void orderMediaCheckDuplicate(Media media, boolean isPriority) {
        boolean found = false;
        for (Media mda : mainModel.getMediaList()) {
            if (mda.isSame(media)) {
                found = true;
                break;
            }
        }
        if (found) {
            ToastUtils.showLong(context, R.string.table_broadcast_song_ordered);
            return;
        }
        if (tableBroadcastDialog == null) {
            tableBroadcastDialog = new TableNoInputDialog(getActivity());
        }
        tableBroadcastDialog.show(media.getMediaName(), number -> onTableBroadcastOrder(media, isPriority, number));
    }

    private void onRoomCallMessage(Throwable e) {
        // Any error while querying room state is treated as a closed room.
        playerState.setRoomClosed();
    }

    private void orderMedia(Media media, boolean isPriority) {
        // Shortcut for ordering without OpData; licenseModel.playMedia receives null for it.
        orderSongWithData(media, isPriority, null);
    }

    private static void logIgnoredError(Throwable ignored) {
    }

    /**
     * Cases: playback not ended with a media playing, nothing. Nothing playing: null request calls
     * nextMedia, else plays it. Playback ended: plays the request only when its id differs, e.g.
     * ended A plus request B plays B, A plus A does nothing.
     */
    private void playMediaIfIdle(Media obj) {
        Media playing = playControl.getCurrentMedia();
        if (!mainModel.isPlaybackEnded() && playing != null) {
            return;
        }
        if (playing == null) {
            if (obj == null) {
                playControl.nextMedia();
            } else {
                playControl.playMedia(obj);
            }
            return;
        }
        if (obj != null && !TextUtils.equals(obj.getMediaId(), playing.getMediaId())) {
            playControl.playMedia(obj);
        }
    }

    /**
     * The dl_error report is sent every time; the toast appears only when an activation mode is
     * enabled and the license is not activated.
     */
    private void onDownloadError(String message) {
        OpData opData = new OpData();
        opData.setSrc("dl_error");
        licenseModel.report(opData);
        if (!FeatureFlags.songConfig.license.mobileActivate && !FeatureFlags.songConfig.license.handActivate) {
            return;
        }
        if (!licenseModel.isLicenseNotActivated()) {
            return;
        }
        ToastUtils.showLong(context, message);
    }

    private void sendMediaMessage(Media media) {
        // what 3 is the value MainHandler routes to playMediaIfIdle, which moves that call onto
        // the handler's looper.
        Message message = new Message();
        message.what = 3;
        message.obj = media;
        uiHandler.sendMessage(message);
    }

    private void bindMediaSearch() {
        // Bound only in experimental mode, from initData; the model's player callbacks then reach
        // playMediaIfIdle via uiHandler.
        mainModel.setPlayerListener(media -> sendMediaMessage(media));
    }

    private void refreshPlayList() {
        mainModel.reload();
    }

    private void showStorageNotEnough() {
        // Skipped in paySing mode or when VideoCacheManager reports enough space.
        if (FeatureFlags.songConfig.paySing) {
            return;
        }
        if (VideoCacheManager.hasEnoughSpace(context)) {
            return;
        }
        new ConfirmDialog.Builder(getContext())
                .setLayout(R.layout.ott_dialog_confirm)
                .setMessageFormat(R.string.cache_size_not_enough_tip)
                .setConfirmRes(R.string.open_setting_storage)
                .setConfirmListener(dialog -> onStorageSettingClicked(dialog))
                .build()
                .show();
    }

    private void scheduleStartupCheck() {
        // Fires once, 5000 ms after initData, on the main thread: with ordering enabled and cloud
        // off it shows the startup hint, otherwise it checks storage space.
        Observable.timer(5000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (mainModel.isOrderEnabled() && !FeatureFlags.isCloudEnabled()) {
                            dialogManager.setStartupHint(true);
                        } else {
                            showStorageNotEnough();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void attachContainer() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // The container id comes from another package's R class; the frame found in the activity's
        // root view becomes the dialog manager's host layout. Without an activity nothing is
        // attached.
        FrameLayout rootView = (FrameLayout) activity.getWindow().getDecorView().getRootView()
                .findViewById(com.player.sc.R.id.container);
        dialogManager.setFrameLayout(rootView);
    }

    private void showLowDiskDialog() {
        if (FeatureFlags.songConfig.paySing) {
            return;
        }
        if (lowDiskDialog == null) {
            lowDiskDialog = new ConfirmDialog.Builder(getContext())
                    .setLayout(R.layout.ott_dialog_low_disk)
                    .setMessageFormat(R.string.setting_song_remove_low_disk_hint)
                    .setConfirmRes(R.string.setting_song_remove_enable_auto)
                    .setConfirmListener(dialog -> dismissAndRefresh(dialog))
                    .build();
        }
        lowDiskDialog.show();
    }

    private void showLowDiskStreamDialog() {
        if (FeatureFlags.songConfig.paySing) {
            return;
        }
        if (lowDiskHintDialog == null) {
            // preferNewApi picks the stream wording only at the first build, since the dialog is
            // reused afterward.
            int res = FeatureFlags.preferNewApi
                    ? R.string.setting_song_remove_low_disk_with_auto_remove_enabled_hint_stream
                    : R.string.setting_song_remove_low_disk_with_auto_remove_enabled_hint;
            lowDiskHintDialog = new ConfirmDialog.Builder(getContext())
                    .setLayout(R.layout.ott_dialog_low_disk)
                    .setMessageFormat(res)
                    .hideCancelButton()
                    .build();
        }
        lowDiskHintDialog.show();
    }

    private void refreshSongRemoveConfig() {
        // Subscribed on io; success goes to handleSongRemoveConfig and failure shows the
        // enable-auto-remove failure toast.
        addSubscription(songRemoveModel.fetchConfigSongRemove().subscribeOn(Schedulers.io())
                .subscribe(res -> handleSongRemoveConfig(res), e -> onAutoRemoveError(e)));
    }

    private void observeRoomStatus() {
        // In experimental mode the room state is loaded first; then the fragment, as lifecycle
        // owner, passes room data updates to onRoomDataChanged.
        if (FeatureFlags.isExperimentalModeOn()) {
            mainModel.loadRoomState();
        }
        mainModel.getRoomLiveData().observe(this, this::onRoomDataChanged);
    }

    private void observeSongQueue() {
        // Same steps as observeRoomStatus; MainHandler reaches it with what 2.
        if (FeatureFlags.isExperimentalModeOn()) {
            mainModel.loadRoomState();
        }
        mainModel.getRoomLiveData().observe(this, this::onRoomDataChanged);
    }

    private void showEnableAutoRemoveFail() {
        ToastUtils.showLong(getContext(), R.string.setting_song_remove_enable_auto_fail);
    }

    private void showEnableAutoRemoveSuccess() {
        ToastUtils.showLong(getContext(), R.string.setting_song_remove_enable_auto_success);
    }

    private void observePlayList() {
        // Queue callbacks from the model: the media and waiting lists go to the subclass hooks,
        // while the downloaded list drives autoplay and the current/next pair below.
        mainModel.setPlayListener(new EmptyMediaListCallback() {
            @Override
            public void onMediaListChanged(List<Media> p0) {
                onPlayListUpdated(p0);
            }

            @Override
            public void onWaitingListChanged(List<Media> p0) {
                onWaitingListUpdated(p0);
            }

            @Override
            public void onDownloadedListChanged(List<Media> mediaList) {
                // Autoplay needs a non-empty list, a ready player, an unlocked play list and a
                // non-null first entry.
                if (mediaList != null
                        && mediaList.size() > 0
                        && mainModel.isPlayerReady()
                        && !mainModel.isPlayListLocked()
                        && mediaList.get(0) != null) {
                    // The first entry restarts when it is already the current media; otherwise it
                    // plays only if play-while-download is on or it is no longer in the cloud.
                    if (mediaList.get(0).equals(playControl.getCurrentMedia())) {
                        playControl.playMedia(mediaList.get(0));
                    } else if (FeatureFlags.songConfig.player.playWhileDownload || !mediaList.get(0).isInCloud()) {
                        playControl.playMedia(mediaList.get(0));
                    }
                }
                // The first two playable entries become the current and the next media.
                Media current = null;
                Media next = null;
                if (mediaList != null) {
                    for (Media media : mediaList) {
                        // With playWhileDownload off, cloud items are skipped: for [cloud A, local
                        // B, local C] current is B and next is C.
                        if (FeatureFlags.songConfig.player.playWhileDownload || !media.isInCloud()) {
                            if (current == null) {
                                current = media;
                            } else {
                                next = media;
                                break;
                            }
                        }
                    }
                }
                if (mainModel.isPlayListLocked()) {
                    // A locked play list clears both slots instead of showing the computed pair.
                    mainModel.setPlayList((Media) null, null);
                } else {
                    mainModel.setPlayList(current, next);
                }
                if (FeatureFlags.songConfig.player.playWhileDownload) {
                    // With play-while-download on, the current media is cleared for a null list or
                    // when no cloud item has download status 1.
                    if (mediaList == null) {
                        mainModel.setCurrentMedia(null);
                        return;
                    }
                    boolean hasDownloading = false;
                    for (Media media : mediaList) {
                        if (media != null
                                && media.isInCloud()
                                && media.getDownloadStatus() == 1) {
                            hasDownloading = true;
                            break;
                        }
                    }
                    if (!hasDownloading) {
                        mainModel.setCurrentMedia(null);
                    }
                }
            }
        });
    }

    @Override
    public void onInitStart() {
    }

    @Override
    public void notifyChannelChanged(int value, boolean fromUser) {
    }

    @Override
    public void onNetworkChanged(NetworkType networkType) {
        // After each network change the model refreshes; room state is reloaded under the same
        // flags that made initData load it.
        Logger2.debug("onNetConnected NetworkType: %s", networkType.toString());
        mainModel.refreshOnNetwork();
        if (FeatureFlags.isExperimentalModeOn() || FeatureFlags.isOg40pDevice() || AppConfig.isHdSupported) {
            loadRoomState();
        }
    }

    public void orderMediaOrPlay(Media media, boolean isPriority) {
        // When broadcast is active the table-number flow runs on the UI thread, since callers
        // include BACKGROUND EventBus handlers; otherwise the download starts only if
        // tryOrderMedia accepts the order.
        if (FeatureFlags.BroadcastFlags.isBroadcastActive()) {
            getActivity().runOnUiThread(() -> orderMediaCheckDuplicate(media, isPriority));
        } else if (mainModel.tryOrderMedia(media, isPriority)) {
            orderMediaAfterCheck(media, isPriority);
        }
    }

    public void orderMediaWithData(Media media, boolean isPriority, OpData opData) {
        // Same license flow as orderSongWithData but onAction does nothing, so no network refresh
        // follows.
        licenseModel.playMedia(getActivity(), media, isPriority, opData, new LicenseInfoView.LicenseActionListener() {
            @Override
            public void onAction() {
            }

            @Override
            public void onMediaAction(Media media, boolean isPriority) {
                orderMediaOrPlay(media, isPriority);
            }
        });
    }

    /**
     * Runs the action on the main thread after the current message, so commands that arrive on
     * the socket, server or binder threads touch views on the UI thread.
     */
    protected void runOnUi(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    public abstract void onPlayListUpdated(List<Media> p0);

    @Override
    public void onCloseRoom() {
    }

    /**
     * Null media is ignored. The download runs on io, results go through handleDownloadResult, and
     * errors are logged.
     */
    public void orderMediaAfterCheck(Media media, boolean isPriority) {
        // Download request: passes false as the third argument, where deleteMedia's re-download
        // passes true.
        if (media == null) {
            return;
        }
        addSubscription(mainModel.downloadMedia(media, isPriority, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> handleDownloadResult(res), e -> Logger2.error(e, "downloadMedia error")));
    }

    public abstract void onWaitingListUpdated(List<Media> p0);

    /** The player's original/accompaniment state (the listener's boolean event): the control bar's button follows it. */
    @Override
    public void onPlayStateChanged(boolean active) {
        // Both the model and the dialog manager get the same flag.
        mainModel.setSceneEnabled(active);
        dialogManager.onPlayStateChanged(active);
    }

    @Override
    public void onError6() {
    }

    public abstract void onRoomDataChanged(String p0);

    @Override
    public void onModeChanged(boolean on) {
    }

    @Override
    public void onOpenRoom() {
    }

    @Override
    public void onMediaChanged(Media media) {
    }

    @Override
    public void onNetworkLost() {
        Logger2.debug("onNetDisconnected");
    }

    @Override
    public void setControlsVisible(boolean p0) {
        // Showing the controls sets the player's play-control flag; hiding them resets it.
        if (p0) {
            playControl.setPlayControlFlag();
        } else {
            playControl.resetPlayControl();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added on every resume but removed only in onDestroyView, so network changes still arrive
        // while paused.
        NetworkReceiver.addListener(this);
    }

    public void onMenuHidden() {
    }

    /** Runs the menu hooks that subclasses fill. */
    public void showMenu(boolean show) {
        if (show) {
            onMenuShown();
        } else {
            onMenuHidden();
        }
    }

    /** Empty here; subclasses override it to close the room when the store's close-room control goes off. */
    public void onRoomClosed() {
    }

    /** Empty here; subclasses add the event sources they need. */
    protected void registerEvents() {
    }

    @Override
    public void initViews() {
        // Models are fetched before any listener is added, because the listeners read them as soon
        // as they fire.
        mainModel = getViewModel(MainViewModel.class);
        songRemoveModel = getViewModel(SettingsViewModel.class);
        roomModel = getViewModel(SongListViewModel.class);
        deviceModel = getViewModel(SingerViewModel.class);
        mainModel.addDoorListener(mainWsListener);
        mainModel.addBroadcastListener(httpServerListener);
        dialogManager.bindPlayer(mainModel, roomModel);
        // Created after the view models so its messages can reach fragment methods that read them.
        uiHandler = new MainHandler(this);
        playerState.addListener(this);
        playControl.addPlayerListener(this);
    }

    @Override
    public void initData() {
        // The dialog container is attached before observers and events start, since their
        // callbacks may open dialogs.
        attachContainer();
        observePlayList();
        registerEvents();
        // The device listener is set before the room-state branches run.
        effectorSender.setDeviceCmdListener(deviceCmdListener);
        refreshPlayList();
        // The first matching flag wins: experimental, then Og40p, then HD; without any of them a
        // room starts directly unless paySing is set, in which case no room starts here.
        if (FeatureFlags.isExperimentalModeOn()) {
            loadRoomState();
            bindMediaSearch();
        } else if (FeatureFlags.isOg40pDevice()) {
            loadRoomState();
            screenCtrl.setLightEnabled(roomTicket.getPlace());
            initLightAudio();
        } else if (AppConfig.isHdSupported) {
            loadRoomState();
        } else if (!FeatureFlags.songConfig.paySing) {
            playerState.startRoom();
        }
        // The startup check is scheduled after the room branches and fires 5 s later.
        scheduleStartupCheck();
        // The log line records the time since App.startTimeMillis in milliseconds.
        Logger2.debug("启动中: MainFragment created, timeCount: %d", System.currentTimeMillis() - App.startTimeMillis);
    }

    protected void loadRoomState() {
        // On error the room is marked closed through onRoomCallMessage.
        addSubscription(mainModel.queryRoomState().subscribe(res -> handleRoomState(res), e -> onRoomCallMessage(e)));
    }

    /**
     * Fire-alarm screen on: switch panel hidden, overlay started, panel cancelled; resetScreenMode
     * below undoes the panel and the overlay.
     */
    public void resetScreenState() {
        screenCtrl.hideSwitchPanel();
        overlayCtrl.start();
        panelCtrl.cancel();
    }

    public void initLightAudio() {
    }

    public void resetScreenMode() {
        screenCtrl.showSwitchPanel();
        overlayCtrl.stop();
    }

    public void showCurrentSongRemoveError() {
        // Busy player gives 10000903, else a valid song 10000904, else 10000905; all three pass
        // handleDownloadError, so this always marks the room inactive and shows the message.
        int code;
        if (mainModel.isPlayerBusy()) {
            code = 10000903;
        } else if (mainModel.isSongValid()) {
            code = 10000904;
        } else {
            code = 10000905;
        }
        handleDownloadError(code, codeMessageBuilder.get().getMessage(code));
    }

    /**
     * PlayControlListener buttons map to the actions below; the callback names do not describe
     * them, so trust the bodies.
     */
    @Override
    public void onPlayPause() {
        // Low-end devices host the order list in the home pager fragment instead of this fragment.
        pageTracker.openOrderList(FeatureFlags.isLowEndDevice() ? getHomePagerFragment() : this);
    }

    @Override
    public void onVolumeUp() {
        mainModel.openPlayList();
    }

    @Override
    public void onFastForward() {
        pageTracker.openSettings(getContext());
    }

    @Override
    public void onRepeatToggle() {
        screenCtrl.toggleLyric();
    }

    @Override
    public void onVolumeDown() {
        playControl.switchMedia();
    }

    @Override
    public void onMute() {
        playControl.switchVoice();
    }

    @Override
    public void onPrevious() {
        playControl.switchPlayStatus();
    }

    @Override
    public void onNext2() {
        playControl.replay();
    }

    @Override
    public void onRewind() {
        playControl.togglePlayPanel();
    }

    @Override
    public void onShuffleToggle() {
        showMenu(true);
    }

    @Override
    public void onFullscreenRequested() {
        // With preferNewApi the audio config page opens; otherwise silent mode is turned off.
        if (FeatureFlags.preferNewApi) {
            pageTracker.openAudioConfig();
        } else {
            songRemoveModel.setSilentMode(false);
        }
    }

    public void onMenuShown() {
    }

    @Override
    public void onDestroyView() {
        // Undoes every registration from initViews and onResume, then releases audioState.
        super.onDestroyView();
        NetworkReceiver.removeListener(this);
        mainModel.removeDoorListener(mainWsListener);
        mainModel.removeBroadcastListener(httpServerListener);
        playerState.removeListener(this);
        playControl.removePlayerListener(this);
        audioState.release();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void refreshVideo() {
    }

    @Override
    public void onPlayStart() {
    }

    @Override
    public void onPlayEnd() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventDbSyncSuccess event) {
        Logger2.info("EventDbSyncSuccess");
    }

    /**
     * A deleted song gets a hint toast; not deleted, or a failed check, opens the public-play
     * dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SongEntry2 songEntry) {
        mainModel.isSongDeleted(songEntry.getSong().id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Boolean deleted) {
                        if (deleted) {
                            ToastUtils.showLong(context, R.string.pub_play_song_delete_hint);
                        } else {
                            dialogManager.showPubPlayDialog(songEntry.getIndex(), songEntry.getSong());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dialogManager.showPubPlayDialog(songEntry.getIndex(), songEntry.getSong());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventDiskSearchSuccess event) {
        Logger2.info("EventDiskSearchSuccess");
        // After a disk search the disk list refreshes, and playback advances only when no video is
        // playing.
        mainModel.refreshDiskList();
        if (!playControl.isVideoPlaying()) {
            Logger2.info("playNextSong");
            playControl.nextMedia();
        }
    }

    /**
     * Runs on a background thread; a blocked room drops the order silently, without the
     * flagAndExit used by websocket orders.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(EventOrderMovie event) {
        if (sessionState.isRoomBlocked()) {
            return;
        }
        // Admin block: the toast hops to the main thread and the movie is not ordered.
        if (mainModel.isAdminBlocked()) {
            addSubscription(Observable.just(0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(res -> showOrderLimitToast(res), Logger2::debug));
            return;
        }
        Logger2.info("onMessageEvent EventOrderMovie %s", event.getMedia().getMediaName());
        orderMediaOrPlay(event.getMedia(), false);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(MediaItem event) {
        if (sessionState.isRoomBlocked()) {
            return;
        }
        if (mainModel.isAdminBlocked()) {
            addSubscription(Observable.just(0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(res -> showOrderLimitToastAgain(res), Logger2::debug));
            return;
        }
        Logger2.info("onMessageEvent EventOrderSong %s", event.getMedia().getMediaName());
        // Only events that need a local check pass through the license flow, with null OpData; all
        // others order directly with their top flag.
        if (event.needCheck()) {
            if (event.needLocalCheck()) {
                orderMediaWithData(event.getMedia(), event.isTop(), null);
            } else {
                orderMediaOrPlay(event.getMedia(), event.isTop());
            }
        } else {
            orderMediaOrPlay(event.getMedia(), event.isTop());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventSongDownloadResult event) {
        // Download results from elsewhere share the same handling as this fragment's own
        // downloads.
        handleDownloadResult(event.getResponse());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListItemContext event) {
        // All values of the list item event are passed unchanged to the song menu.
        dialogManager.showSongMenu(event.getPosition(), event.getIndex(), event.getSong(), event.getView(), event.getCallback(), event.getOpData());
    }

    /** The player paused: the control bar's pause button reads play. */
    @Override
    public void onPlayStop() {
        dialogManager.onPlayStop();
    }

    /**
     * Static handler holding the fragment weakly, so queued messages do not keep a destroyed
     * fragment alive.
     */
    public static class MainHandler extends Handler {

        private WeakReference<MainFragment> fragmentRef;

        MainHandler(MainFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MainFragment fragment = fragmentRef.get();
            // Messages that arrive after the fragment is collected are dropped.
            if (fragment == null) {
                return;
            }
            // what 1 and 2 start room-data observation, 3 plays the media in obj if idle; other
            // values are ignored.
            switch (msg.what) {
                case 1: {
                    fragment.observeRoomStatus();
                    break;
                }
                case 2: {
                    fragment.observeSongQueue();
                    break;
                }
                case 3: {
                    fragment.playMediaIfIdle((Media) msg.obj);
                    break;
                }
            }
        }
    }
}
