/*
 * Shows a score result card with two arrangements: a full one, with rank and info panels, and a
 * compact mini one. In the full arrangement the score counts up. When the count ends, the card
 * reveals a level badge chosen from hit-ratio thresholds, then three combo counters one after
 * another, then a champion mark or a counting defeat rate, plus an optional QR image. Public
 * methods post their work to the view's queue, so every view change runs on the main thread.
 * setQrcodeEnabled resets the card, shows it and starts a ten-second countdown that hides it.
 * setResult only acts while the card is visible. With autoSize on, a global layout listener
 * watches the width, switches between the two arrangements and rebinds the current data.
 */
package com.belbevio.score.view;

import com.bumptech.glide.request.RequestOptions;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import com.belbevio.muse.desktop.AnimationHelper;
import com.huiaichang.sdm.desktop.R;
import com.belbevio.muse.desktop.BitmapLoader2;
import com.bumptech.glide.Glide;
import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.FloatAutoIncrementer;
import com.bumptech.glide.Priority;
import com.belbevio.muse.desktop.IntAutoIncrementer;
import com.belbevio.muse.desktop.Logger2;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.belbevio.muse.desktop.ScoreSummary;
import com.belbevio.muse.desktop.ScoreSwitches;
import com.belbevio.muse.desktop.ScreenUtil;
import com.opensource.svgaplayer.SVGAImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * The card is a ConstraintLayout that inflates its own children into itself, so every child lookup
 * works on this view.
 */
public class ScoreResultView extends ConstraintLayout {


    /**
     * rankLayout and infoLayout are shown together for the full arrangement and miniLayout alone
     * for the mini one. rootLayout carries the card background and is hidden when the width drops
     * below 400 px.
     */
    private ConstraintLayout rootLayout;
    private ConstraintLayout rankLayout;
    private ConstraintLayout infoLayout;
    private ConstraintLayout miniLayout;
    private ImageView levelImage;
    private CircleImageView championAvatar;
    private CircleImageView userAvatar;
    private TextView userNameText;
    private ScoreTextView combo1Text;
    private ScoreTextView combo2Text;
    private ScoreTextView combo3Text;
    private ScoreTextView comboScoreText;
    private ScoreTextView userScoreText;
    private ScoreTextView userDefeatRateText;
    private ImageView qrcodeImage;
    private TextView songNameText;
    private ConstraintLayout championMarkLayout;
    private ConstraintLayout userDefeatLayout;
    private ConstraintLayout userChampionLayout;
    private CircularProgressIndicator timerProgress;
    private SVGAImageView rankAnimation;
    private ConstraintLayout qrcodeLayout;
    private View qrcodeLogo;
    private TextView skipText;

    /**
     * Compact counterparts of the full views, filled only by showMiniResult and
     * updateMiniChampionState.
     */
    private ImageView miniLevelImage;
    private TextView miniSongNameText;
    private ConstraintLayout miniUserChampionLayout;
    private ScoreTextView miniUserScoreText;
    private ConstraintLayout miniUserDefeatLayout;
    private ScoreTextView miniUserDefeatRateText;

    /**
     * Read once at construction and used as the denominator of the wide-layout ratio, so it does
     * not follow later rotation.
     */
    private int screenWidth;
    /**
     * Starts at 0, so the first nonzero layout width always differs and triggers onViewSizeChange.
     */
    private int lastWidth;
    private boolean isLandscape = true;
    /**
     * Set from the autoSize XML attribute or setAutoSize; while false, isFullLayoutEnabled returns
     * true regardless of width.
     */
    private boolean autoSizeEnabled = false;
    /**
     * Starts true, so a first wide measurement does not count as a change; a zero width sets it
     * false so the next real width is compared fresh.
     */
    private boolean isWideLayout = true;
    private boolean rankAnimationEnabled = true;
    private boolean qrcodeEnabled = true;

    /**
     * One decimal place, for example 5 formats as "5.0" and 87.26 as "87.3".
     */
    private DecimalFormat scoreFormat;

    /**
     * result holds the summary being scored; champResult holds the champion data and is cleared
     * whenever a new result is applied.
     */
    private ScoreSummary result;
    private ScoreSummary champResult;

    /**
     * scoreAnimator drives the decimal score when ScoreSwitches.enabled is set and
     * intScoreAnimator the whole-number score otherwise. defeatRateAnimator counts the defeat
     * percentage.
     */
    private FloatAutoIncrementer scoreAnimator;
    private IntAutoIncrementer intScoreAnimator;
    private IntAutoIncrementer defeatRateAnimator;

    /**
     * Keeps the countdown subscription so cancelTimer can stop it before a restart or on hide.
     */
    private Disposable timerDisposable;
    private int countdownSeconds = 0;

    private ViewStatusListener viewStatusListener;

    /**
     * hideView calls onHide only for remote hides, passing its withAnimation flag as the argument.
     */
    public interface ViewStatusListener {
        public void onHide(boolean remote);
    }

    // Minimum hit ratio mapped to the level badge drawable
    private TreeMap<Float, Integer> levelThresholds = new TreeMap<Float, Integer>();


    public ScoreResultView(@NonNull Context context) {
        this(context, null);
    }

    public ScoreResultView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors funnel here, so initViews runs exactly once per instance
     * whichever constructor the inflater uses.
     */
    public ScoreResultView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(attrs);
    }

    /**
     * Called on an io thread from loadQrcode; loads the bitmap at 200 dp converted to pixels,
     * passing the black color resource to BitmapLoader2.
     */
    private Bitmap createQrBitmap(String filePath, String content) {
        int width = DensityUtils.dpToPx(getContext(), 200f);
        int black = ContextCompat.getColor(getContext(), R.color.color_black);
        return BitmapLoader2.loadBitmap(filePath, width, black);
    }

    /**
     * The indicator's maximum is fixed at 10, matching the ten-second countdown, so a target of 7
     * shows seven tenths of the ring.
     */
    private void animateTimerProgress(int target) {
        timerProgress.setProgress(target, 10);
    }

    // Called once per second; hides the view when the countdown runs out
    private void onCountdownTick(Long tick) {
        // Trace: startCountdown sets 10 and the interval fires at once, so ticks at 0 to 9 seconds
        // show 10 down to 1. The tick at 10 seconds sees 0 and hides with remote true and no fade.
        if (countdownSeconds <= 0) {
            timerProgress.setVisibility(View.INVISIBLE);
            hide(true);
            return;
        }
        animateTimerProgress(countdownSeconds);
        countdownSeconds--;
    }

    /**
     * Only logs; after an error the interval stops, so the card stays up until hidden some other
     * way.
     */
    private static void logTimerError(Throwable error) {
        Logger2.error(error, "ScoreResult timer error");
    }

    /**
     * Order matters here: children must be inflated before any lookup, thresholds and animators
     * must exist before a result can arrive, and the layout listener is attached last, only when
     * the attribute asked for auto size.
     */
    private void initViews(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_score_result, this, true);

        if (attrs != null) {
            // The TypedArray is recycled right after reading, as the framework requires.
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ScoreResultView);
            autoSizeEnabled = array.getBoolean(R.styleable.ScoreResultView_autoSize, false);
            array.recycle();
        }

        screenWidth = ScreenUtil.getScreenWidth(getContext());
        int screenHeight = ScreenUtil.getScreenHeight(getContext());

        // Landscape only when the screen is strictly wider than tall; a square screen counts as
        // portrait and never gets the wide layout under auto size.
        isLandscape = screenWidth > screenHeight;
        Logger2.debug("ScoreResultView init screenWidth: %s, screenHeight: %s",
                screenWidth, screenHeight);

        rootLayout = (ConstraintLayout)findViewById(R.id.layout_root);
        rankLayout = (ConstraintLayout)findViewById(R.id.layout_rank);
        infoLayout = (ConstraintLayout)findViewById(R.id.layout_info);
        miniLayout = (ConstraintLayout)findViewById(R.id.layout_mini);
        levelImage = (ImageView)findViewById(R.id.image_score_level);
        championMarkLayout = (ConstraintLayout)findViewById(R.id.layout_champion_mark);
        championAvatar = (CircleImageView)findViewById(R.id.image_champion_user_avatar);
        rankAnimation = (SVGAImageView)findViewById(R.id.animation_rank);
        timerProgress = (CircularProgressIndicator)findViewById(R.id.progress_timer);
        userAvatar = (CircleImageView)findViewById(R.id.image_user_avatar);
        userNameText = (TextView)findViewById(R.id.text_user_name);
        songNameText = (TextView)findViewById(R.id.text_song_name);
        userScoreText = (ScoreTextView)findViewById(R.id.text_user_score);
        userChampionLayout = (ConstraintLayout)findViewById(R.id.layout_user_champion);
        userDefeatLayout = (ConstraintLayout)findViewById(R.id.layout_user_defeat);
        userDefeatRateText = (ScoreTextView)findViewById(R.id.text_user_defeat_rate);
        combo1Text = (ScoreTextView)findViewById(R.id.text_combo_count_1);
        comboScoreText = (ScoreTextView)findViewById(R.id.text_combo_score);
        combo2Text = (ScoreTextView)findViewById(R.id.text_combo_count_2);
        combo3Text = (ScoreTextView)findViewById(R.id.text_combo_count_3);
        qrcodeLayout = (ConstraintLayout)findViewById(R.id.layout_qrcode);
        qrcodeImage = (ImageView)findViewById(R.id.image_qrcode);
        qrcodeLogo = findViewById(R.id.image_qrcode_logo);

        miniLevelImage = (ImageView)findViewById(R.id.image_score_level_mini);
        miniSongNameText = (TextView)findViewById(R.id.text_song_name_mini);
        miniUserScoreText = (ScoreTextView)findViewById(R.id.text_user_score_mini);
        miniUserChampionLayout = (ConstraintLayout)findViewById(R.id.layout_user_champion_mini);
        miniUserDefeatLayout = (ConstraintLayout)findViewById(R.id.layout_user_defeat_mini);
        miniUserDefeatRateText = (ScoreTextView)findViewById(R.id.text_user_defeat_rate_mini);

        skipText = (TextView)findViewById(R.id.text_skip);
        // Tapping skip ends the display early through the same path as a remote hide.
        skipText.setOnClickListener(v -> onSkipClick(v));

        fillLevelThresholds();

        createAnimators();

        scoreFormat = new DecimalFormat("0.0");

        if (autoSizeEnabled) {
            addLayoutListener();
        }
    }

    /**
     * hideAndNotify takes fadeOut first, so this hides remotely and the listener receives
     * onHide(true).
     */
    private void onSkipClick(View v) {
        hideAndNotify(true, true);
    }

    /**
     * Entry point for a plain (not visible-flagged) summary; it clears any earlier champion data
     * so the previous winner is not shown with a new score.
     */
    private void applyResult(ScoreSummary scoreResult) {
        result = scoreResult;
        champResult = null;

        // The full branch starts the score count-up, which later fills the badge, combos and
        // champion section. The mini branch fills everything at once.
        if (isFullLayoutEnabled()) {
            showFullLayout();
            bindUserInfo();
            bindSongAndScore();
        } else {
            showMiniResult();
        }
    }

    /**
     * Builds the bitmap on an io thread and sets it on the main thread. On error it only logs,
     * leaving the image blank as resetViews left it.
     */
    private void loadQrcode(String content) {
        Observable.just(content)
                .subscribeOn(Schedulers.io())
                .map(filePath -> createQrBitmap(content, filePath))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Bitmap bmp) {
                        qrcodeImage.setImageBitmap(bmp);
                        // The logo over the QR image appears only when
                        // ScoreSwitches.defaultEnabled is set; resetViews hides it again for the
                        // next display.
                        if (ScoreSwitches.defaultEnabled) {
                            qrcodeLogo.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.errorFormat("LicenseInfo showQrcode error %s", e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Stops the timer and all three count-up animators first, so no callback writes to the card
     * after it is gone.
     */
    private void hideView(boolean remote, boolean withAnimation) {
        cancelTimer();
        scoreAnimator.stop();
        intScoreAnimator.stop();
        defeatRateAnimator.stop();

        // The rank animation is only stopped if it is still running; otherwise its visibility is
        // left as is.
        if (rankAnimation.isAnimating()) {
            rankAnimation.setVisibility(View.GONE);
            rankAnimation.stopAnimation();
        }
        this.setVisibility(View.GONE);
        // Backgrounds are dropped while hidden; resetAndShow and the full layout path set them
        // again.
        rootLayout.setBackgroundResource(0);
        infoLayout.setBackgroundResource(0);

        // Local hides, such as setResultVisible(false), skip the listener.
        if (viewStatusListener != null && remote)
            viewStatusListener.onHide(withAnimation);
    }

    /**
     * Results arriving while the card is hidden are dropped, so a display must first be started
     * through setQrcodeEnabled or setResultVisible(true). Summaries flagged visible are routed as
     * champion data rather than as the scored result.
     */
    private void showResultIfVisible(ScoreSummary scoreResult) {

        if (scoreResult == null)
            return;

        if (!isResultShown())
            return;

        if (scoreResult.visible) {
            showChampionResult(scoreResult);
            return;
        }

        applyResult(scoreResult);
    }

    /**
     * Stores the champion data without restarting the score count-up. In the full layout it binds
     * the champion section immediately, while the count-up completion binds it again.
     */
    private void showChampionResult(ScoreSummary championScore) {
        champResult = championScore;

        if (isFullLayoutEnabled()) {
            rankLayout.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.VISIBLE);
            infoLayout.setBackgroundResource(R.drawable.bg_score_result_info);

            miniLayout.setVisibility(View.GONE);

            bindChampionState();
        } else {
            updateMiniChampionState();
        }
    }

    /**
     * Switches to the mini arrangement even without a result, leaving the cleared views in place.
     */
    private void showMiniResult() {
        showMiniLayout();

        if (result == null)
            return;

        // floorEntry takes the largest threshold not above the ratio. For example, 0.85 gives the
        // 0.80 entry (S), 0.90 exactly gives SS, and 1.2 gives SSS. A negative ratio has no entry
        // and falls back to the A drawable.
        Map.Entry<Float, Integer> entry = levelThresholds.floorEntry(result.hitRatio);
        int levelDrawable = entry == null
                ? R.drawable.ic_score_level_a
                : entry.getValue();

        miniLevelImage.setImageResource(levelDrawable);
        miniSongNameText.setText(result.artist);

        // The same switch that picks the float animator decides between the formatted ratio and
        // the whole progress value.
        if (ScoreSwitches.enabled) {
            miniUserScoreText.setText(scoreFormat.format(result.scoreRatio));
        } else {
            miniUserScoreText.setText(String.valueOf(result.progress));
        }
    }

    private void updateMiniChampionState() {
        showMiniLayout();

        ScoreSummary scoreInfo = champResult;
        // Without visible champion data the mini status views keep whatever state they had, which
        // is invisible after resetViews.
        if (scoreInfo == null || !scoreInfo.visible)
            return;

        // A selected champion shows the champion mark. Otherwise the defeat rate shows only when
        // the summary reports progress.
        if (scoreInfo.selected) {
            miniUserChampionLayout.setVisibility(View.VISIBLE);
            miniUserDefeatLayout.setVisibility(View.INVISIBLE);
        } else {
            miniUserChampionLayout.setVisibility(View.INVISIBLE);

            if (scoreInfo.hasProgress()) {
                miniUserDefeatLayout.setVisibility(View.VISIBLE);
                miniUserDefeatRateText.setText(ScoreSummary.formatPercent(scoreInfo.total));
            } else {
                miniUserDefeatLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Both score animators end the same way: final text, then badge, combos and champion state, in
     * that order. The champion section therefore appears only after the count-up finishes.
     */
    private void createAnimators() {
        scoreAnimator = new FloatAutoIncrementer(5, 10, 400,
                new FloatAutoIncrementer.FloatProgressListener() {
                    @Override
                    public void onProgress(float progress) {
                        userScoreText.setText(scoreFormat.format(progress));
                    }

                    @Override
                    public void onComplete(float targetValue) {
                        userScoreText.setText(scoreFormat.format(targetValue));

                        // bindChampionState returns early when no champion data has arrived yet.
                        showLevelBadge();
                        startComboAnimation();
                        bindChampionState();
                    }
                });

        intScoreAnimator = new IntAutoIncrementer(80, 120, 400, new IntAutoIncrementer.IntProgressListener() {
            @Override
            public void onProgress(int progress) {
                userScoreText.setText(String.valueOf(progress));
            }

            @Override
            public void onComplete(int targetValue) {
                userScoreText.setText(String.valueOf(targetValue));

                showLevelBadge();
                startComboAnimation();
                bindChampionState();
            }
        });

        // Each step writes the percentage text through ScoreSummary.formatPercent, ending on the
        // exact target value.
        defeatRateAnimator = new IntAutoIncrementer(4, 6, 0, new IntAutoIncrementer.IntProgressListener() {
            @Override
            public void onProgress(int progress) {
                userDefeatRateText.setText(ScoreSummary.formatPercent(progress));
            }

            @Override
            public void onComplete(int targetValue) {
                userDefeatRateText.setText(ScoreSummary.formatPercent(targetValue));
            }
        });
    }

    /**
     * Boundaries are inclusive from below, so [0.20, 0.35) maps to C and any ratio from 0 up to
     * 0.20 maps to D.
     */
    private void fillLevelThresholds() {
        levelThresholds.put(0.95F, R.drawable.ic_score_level_sss);
        levelThresholds.put(0.90F, R.drawable.ic_score_level_ss);
        levelThresholds.put(0.80F, R.drawable.ic_score_level_s);
        levelThresholds.put(0.60F, R.drawable.ic_score_level_a);
        levelThresholds.put(0.35F, R.drawable.ic_score_level_b);
        levelThresholds.put(0.20F, R.drawable.ic_score_level_c);
        levelThresholds.put(0.00F, R.drawable.ic_score_level_d);
    }

    /**
     * Stops the count-ups so a late callback cannot refill the texts just cleared. It leaves the
     * countdown indicator, the skip text and the full panels' visibility untouched.
     */
    private void resetViews() {
        scoreAnimator.stop();
        intScoreAnimator.stop();
        defeatRateAnimator.stop();

        levelImage.setVisibility(View.INVISIBLE);
        championMarkLayout.setVisibility(View.INVISIBLE);
        userChampionLayout.setVisibility(View.INVISIBLE);
        userDefeatLayout.setVisibility(View.INVISIBLE);


        rankAnimation.setVisibility(GONE);

        songNameText.setText("");
        userScoreText.setText("");
        userDefeatRateText.setText("");
        userNameText.setText("");

        combo1Text.setText("");
        combo2Text.setText("");
        combo3Text.setText("");
        comboScoreText.setText("");

        qrcodeLayout.setVisibility(View.GONE);
        qrcodeLogo.setVisibility(View.INVISIBLE);
        // The previous QR image is dropped so a failed load for the next result shows nothing
        // instead of a stale code.
        qrcodeImage.setImageBitmap(null);

        miniLayout.setVisibility(View.GONE);
        miniUserScoreText.setText("");
        miniUserDefeatRateText.setText("");
        miniUserChampionLayout.setVisibility(View.INVISIBLE);
        miniUserDefeatLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * The lyricUrl field is used as the displayed name. When empty, a placeholder string is shown
     * at size 14. A value of up to 12 characters gets size 15, and 13 or more characters get size
     * 14.
     */
    private void bindUserInfo() {
        if (result == null)
            return;

        if (TextUtils.isEmpty(result.lyricUrl)) {
            userNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.score_text_size_14));
            userNameText.setText(R.string.score_empty_user_info);
        } else {
            if (result.lyricUrl.length() <= 12) {
                userNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.score_text_size_15));
            } else {
                userNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.score_text_size_14));
            }
            userNameText.setText(result.lyricUrl);
        }

        // An empty cover URL uses the default avatar directly. Otherwise Glide shows the same
        // default while loading and on failure, without a fade, at high priority.
        if (TextUtils.isEmpty(result.coverUrl)) {
            userAvatar.setImageResource(R.drawable.ic_score_default_avatar);
        } else {
            RequestOptions options = new RequestOptions()
                    .dontAnimate()
                    .placeholder(R.drawable.ic_score_default_avatar)
                    .error(R.drawable.ic_score_default_avatar)
                    .priority(Priority.HIGH);

            Glide.with(this)
                    .load(result.coverUrl)
                    .apply(options)
                    .into(userAvatar);
        }
    }

    /**
     * A champion gets the mark and avatar, anyone else the defeat rate; the QR section is decided
     * in both cases.
     */
    private void bindChampionState() {
        if (champResult == null)
            return;

        if (champResult.selected) {
            showChampionAvatar();
        } else {
            showDefeatInfo();
        }

        showQrcodeSection();
    }

    /**
     * The rank animation starts at once, while the badge bounces in after a 200 ms timer. The
     * error path also reveals the badge, so it never stays hidden.
     */
    private void showLevelBadge() {
        if (result == null)
            return;

        Map.Entry<Float, Integer> entry = levelThresholds.floorEntry(result.hitRatio);
        int levelDrawable = entry == null
                ? R.drawable.ic_score_level_a
                : entry.getValue();

        levelImage.setImageResource(levelDrawable);

        showRankAnimation();

        Observable.timer(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long tick) {
                        levelImage.setVisibility(View.VISIBLE);
                        AnimationHelper.bounceIn(levelImage, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        levelImage.setVisibility(View.VISIBLE);
                        AnimationHelper.bounceIn(levelImage, null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Only starts the count-up; everything after the score is chained from the animator's
     * completion callback.
     */
    private void bindSongAndScore() {
        if (result == null)
            return;

        songNameText.setText(result.artist);

        if (ScoreSwitches.enabled) {
            scoreAnimator.start(result.scoreRatio);
        } else {
            intScoreAnimator.start(result.progress);
        }
    }

    /**
     * disableRankAnimation turns this off for the rest of the view's life; there is no call that
     * turns it back on.
     */
    private void showRankAnimation() {
        if (!rankAnimationEnabled)
            return;

        rankAnimation.setVisibility(View.VISIBLE);
        rankAnimation.startAnimation();
    }


    // Reveals the three combo counters one after another
    private void startComboAnimation() {
        // intervalRange emits 1, 2 and 3 at 0, 100 and 200 ms, observed on the main thread. result
        // is read at each tick, so a result replaced mid-run shows its values in the later
        // counters.
        if (result == null)
            return;

        Observable.intervalRange(1, 3, 0, 100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long tick) {
                        if (tick == 1) {
                            combo1Text.setText(String.valueOf(result.index));
                            // In the onNext path the miss suffix appears only when the decimal
                            // score mode is off.
                            if (result.missCount > 0 && !ScoreSwitches.enabled) {
                                // For example, a missCount of 3 shows "(+3)".
                                String missString = "(+" + result.missCount + ")";
                                comboScoreText.setText(missString);
                            } else {
                                comboScoreText.setText("");
                            }
                        } else if (tick == 2L) {
                            combo2Text.setText(String.valueOf(result.level));
                        } else if (tick == 3L) {
                            combo3Text.setText(String.valueOf(result.bestCount));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error all three counters are written at once; here the miss suffix
                        // depends only on missCount.
                        combo1Text.setText(String.valueOf(result.index));
                        combo2Text.setText(String.valueOf(result.level));
                        combo3Text.setText(String.valueOf(result.bestCount));

                        if (result.missCount > 0) {
                            String missString = "(+" + result.missCount + ")";
                            comboScoreText.setText(missString);
                        } else {
                            comboScoreText.setText("");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void onChampionAnimationEnd() {
    }

    /**
     * The champion avatar loads from the champion summary's cover URL with Glide's defaults, then
     * the champion mark bounces in.
     */
    private void showChampionAvatar() {
        userChampionLayout.setVisibility(View.VISIBLE);
        userDefeatLayout.setVisibility(View.INVISIBLE);
        championMarkLayout.setVisibility(View.VISIBLE);

        Glide.with(this)
                .load(champResult.coverUrl)
                .into(championAvatar);

        AnimationHelper.bounceIn(championMarkLayout, new AnimationHelper.AnimationListener() {
            @Override
            public void onAnimationStart2() {

            }

            @Override
            public void onAnimationEnd2() {
                onChampionAnimationEnd();
            }
        });
    }

    private void showDefeatInfo() {
        userChampionLayout.setVisibility(View.INVISIBLE);
        championMarkLayout.setVisibility(View.INVISIBLE);

        if (champResult.hasProgress()) {
            // The text is set to "0%" before the counter starts, so the first frame does not show
            // a stale value.
            userDefeatRateText.setText("0%");
            userDefeatLayout.setVisibility(View.VISIBLE);
            defeatRateAnimator.start(champResult.total);
        } else {
            userDefeatLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A disabled QR section hides the layout regardless of the data; otherwise it shows only when
     * the champion summary has a file path.
     */
    private void showQrcodeSection() {
        if (!qrcodeEnabled) {
            qrcodeLayout.setVisibility(View.GONE);
            return;
        }

        if (champResult.hasFilePath()) {
            qrcodeLayout.setVisibility(View.VISIBLE);
            loadQrcode(champResult.filePath);
        } else {
            qrcodeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The null check covers a hide before any countdown has started; disposing stops further
     * ticks.
     */
    private void cancelTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    /**
     * Cancels any running timer first so a restart never leaves two countdowns ticking; the ring
     * starts full at 10 of 10.
     */
    private void startCountdown() {
        cancelTimer();
        animateTimerProgress(10);
        timerProgress.setVisibility(VISIBLE);
        countdownSeconds = 10;

        // Ticks are observed on the main thread, so onCountdownTick can touch views directly.
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> onCountdownTick(tick), error -> logTimerError(error));
    }


    /**
     * Runs from the layout listener when the width differs from the last seen one, and switches
     * arrangements only when the wide state flips.
     */
    private void onViewSizeChange() {
        boolean oldIsWideLayout;

        int width = getWidth();
        // A zero width forces the narrow state without recording lastWidth, so the next real width
        // is always processed and, if wide, counts as a change.
        if (width == 0) {
            isWideLayout = false;
            return;
        }

        if (width == lastWidth) {
            return;
        }

        lastWidth = getWidth();
        Logger2.debug("ScoreResultView onViewSizeChange width: %s", lastWidth);

        oldIsWideLayout = isWideLayout;
        // The full layout is used only in landscape when the view takes most of the screen width
        isWideLayout = isLandscape && ((float)lastWidth / screenWidth) >= 0.8;

        // The width threshold hides only the content; the layout switch below still runs.
        if (lastWidth < 400) {
            Logger2.debug("ScoreResultView hide rootView");
            rootLayout.setVisibility(View.INVISIBLE);
        } else if (rootLayout.getVisibility() != View.VISIBLE) {
            rootLayout.setVisibility(View.VISIBLE);
        }

        if (isWideLayout == oldIsWideLayout) {
            return;
        }

        // Going wide resets the card and rebinds everything, so the score count-up and its chained
        // reveals replay. Going narrow fills the mini views without a reset.
        if (isWideLayout) {
            showFullLayout();
            resetViews();
            bindUserInfo();
            bindSongAndScore();
            bindChampionState();
        } else {
            showMiniResult();
            updateMiniChampionState();
        }
    }

    private void addLayoutListener() {
        this.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private void showFullLayout() {
        rankLayout.setVisibility(View.VISIBLE);
        infoLayout.setVisibility(View.VISIBLE);
        infoLayout.setBackgroundResource(R.drawable.bg_score_result_info);
        miniLayout.setVisibility(View.GONE);
    }

    private boolean isFullLayoutEnabled() {
        if (!autoSizeEnabled)
            return true;

        return isWideLayout;
    }

    /**
     * Called on every global layout pass, so it compares widths cheaply before doing any work.
     */
    private void checkWidthChanged() {
        if (lastWidth != this.getWidth()) {
            onViewSizeChange();
        }
    }

    /**
     * Reset comes before showing so old texts never flash. The countdown starts last, which makes
     * this the start of each display cycle.
     */
    private void resetAndShow() {
        resetViews();
        this.setVisibility(VISIBLE);
        rootLayout.setBackgroundResource(R.drawable.bg_score_result);
        startCountdown();
    }

    private void enableRootClick() {
        rootLayout.setClickable(true);
    }

    private void disableRootClick() {
        rootLayout.setClickable(false);
    }

    private void removeLayoutListener() {
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    private void showMiniLayout() {
        rankLayout.setVisibility(View.GONE);
        infoLayout.setVisibility(View.GONE);
        infoLayout.setBackgroundResource(0);
        miniLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Posting defers the work to the main thread after current layout, and the visibility check
     * happens then, not at call time.
     */
    public void setResult(ScoreSummary scoreInfo) {
        post(() -> showResultIfVisible(scoreInfo));
    }

    /**
     * Besides storing the flag, this resets, shows the card and restarts the countdown, so it is
     * the call that opens a display.
     */
    public void setQrcodeEnabled(boolean qrcodeEnabled) {
        this.qrcodeEnabled = qrcodeEnabled;
        post(() -> resetAndShow());
    }

    /**
     * The parameter order is swapped on the way to hideView: fadeOut becomes its withAnimation and
     * remote its remote.
     */
    public void hideAndNotify(boolean fadeOut, boolean remote) {
        post(() -> hideView(remote, fadeOut));
    }

    public void showSkip() {
        skipText.setVisibility(View.VISIBLE);
    }

    /**
     * Always hides without a fade, so the listener, if called, receives onHide(false).
     */
    public void hide(boolean remote) {
        hideAndNotify(false, remote);
    }

    /**
     * True only when this view's own visibility is VISIBLE; the visibility of its parents is not
     * considered.
     */
    public boolean isResultShown() {
        return getVisibility() == View.VISIBLE;
    }

    public void disableRankAnimation() {
        rankAnimationEnabled = false;
    }

    public void enableRootClickAsync() {
        post(() -> enableRootClick());
    }

    public void disableRootClickAsync() {
        post(() -> disableRootClick());
    }

    /**
     * Removing before adding keeps repeated calls from registering the listener twice. Turning
     * autoSize off detaches the listener, and isFullLayoutEnabled then ignores isWideLayout.
     */
    public void setAutoSize(boolean enabled) {
        this.autoSizeEnabled = enabled;

        if (enabled) {
            removeLayoutListener();
            addLayoutListener();
        } else {
            removeLayoutListener();
        }
    }

    /**
     * Holds a single listener; setting a new one replaces the old, and null silences hide
     * notifications.
     */
    public void setViewStatusListener(ViewStatusListener listener) {
        viewStatusListener = listener;
    }

    /**
     * Field initializers run before the constructor body, so this listener exists when initViews
     * may register it, and the same instance is what removeLayoutListener detaches.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            () -> checkWidthChanged();

    /**
     * Showing only flips visibility, with no reset or countdown. Hiding is local, so the listener
     * is not told.
     */
    public void setResultVisible(boolean visible) {
        if (visible) {
            setVisibility(View.VISIBLE);
        } else {
            hide(false);
        }
    }

    /** Builds the result card's animations before the first result. */
    public void prepare() {
        createAnimators();
    }

    /** Clears the card. */
    public void reset() {
        resetViews();
    }

    /** The card follows the layout's size (auto size); full screen only lays it out again. */
    public void setFullscreen(boolean fullscreen) {
        requestLayout();
    }
}
