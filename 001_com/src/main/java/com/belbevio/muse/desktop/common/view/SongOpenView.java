/*
 * Plays a list of song comments one after another inside an inflated overlay layout, driven by
 * RxJava timers that deliver on the main thread. show() checks the input, resets state and calls
 * startComment, which waits one second before calling showComment. showComment arms the
 * next-comment timer, then either fades in long text or types short text one step every 50 ms.
 * When the next timer fires, showNextComment advances commentIndex until the list runs out, and
 * then hide() hides the view and notifies the listener once.
 */
package com.belbevio.muse.desktop.common.view;

import com.bumptech.glide.request.RequestOptions;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.desktop.ViewAnimations;
import com.belbevio.muse.desktop.DensityUtils;
import com.belbevio.muse.desktop.ScreenUtil;
import com.belbevio.muse.desktop.SongCommentPicker;
import io.reactivex.Observable;
import com.belbevio.muse.desktop.common.bean.SongComment;
import com.belbevio.muse.desktop.Logger2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.huiaichang.sdm.desktop.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SongOpenView extends ConstraintLayout {

    private CircleImageView avatarImage;

    private ConstraintLayout userInfoLayout;

    private TextView contentText, usernameText;

    private OnHideListener hideListener;

    private List<SongComment> comments;

    /**
     * Pending one-second delay before the current comment starts showing; each startComment
     * replaces it.
     */
    private Disposable showDelayTimer;

    /**
     * Interval that reveals a short comment step by step; showUserInfo disposes it once the text
     * is complete.
     */
    private Disposable typingTimer;

    /**
     * 下一条评论的timer
     */
    private Disposable nextTimer;

    /**
     * 当前评论的index
     */
    private int commentIndex;

    /**
     * 当前评论实时显示字符的index
     */
    private int charIndex;
    /**
     * 显示评论的总时长
     */
    private int maxDuration;

    private int screenWidth;

    /**
     * 记录是否正在显示
     */
    private boolean showing = false;

    /**
     * Read from attribute index 0 or set by setAutoSize; when true, show requires a minimum width
     * and hide uses INVISIBLE instead of GONE.
     */
    private boolean autoSize = false;

    public interface OnHideListener {
        void onHide();
    }

    public SongOpenView(Context context) {
        this(context, null);
    }

    public SongOpenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SongOpenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    /**
     * Edits the current layout params in place without calling setLayoutParams, so the margin
     * takes effect when the content text is next laid out.
     */
    private void setContentTopMargin(int margin) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) contentText.getLayoutParams();
        lp.topMargin = margin;
    }

    /**
     * Runs once a comment is fully displayed: it stops the typing interval, then fades in the user
     * row unless the comment has no user info.
     */
    private void showUserInfo(int duration, SongComment comment) {
        cancelTypingTimer();
        if (comment.isUserInfoEmpty()) {
            userInfoLayout.setVisibility(View.INVISIBLE);
        } else {
            userInfoLayout.setVisibility(View.VISIBLE);
            ViewAnimations.fadeIn(userInfoLayout, duration, null);
        }
    }

    /**
     * Resets the panel for a new comment: it cancels any pending delay, hides the user row, clears
     * the text and binds the avatar and name. It then picks a 150 dp top margin for long text or
     * 200 dp otherwise.
     */
    private void startComment(SongComment comment) {
        if (showDelayTimer != null && !showDelayTimer.isDisposed()) {
            showDelayTimer.dispose();
        }
        userInfoLayout.setVisibility(View.INVISIBLE);
        contentText.setText("");
        bindUserInfo(comment);
        if (comment.isLongText()) {
            setContentTopMargin(DensityUtils.dpToPx(getContext(), 150));
        } else {
            setContentTopMargin(DensityUtils.dpToPx(getContext(), 200));
        }
        // The comment appears one second later; if the timer errors, onShowCommentError shows it
        // at once so the sequence keeps going.
        showDelayTimer = Observable.timer(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> showCommentAfterDelay(comment, l), e -> onShowCommentError(comment, e));
    }

    /**
     * Each tick advances charIndex and shows what getContent returns for it; once charIndex
     * exceeds the comment length, the full text is set and showUserInfo stops the interval. For a
     * three-character comment, ticks at 50, 100 and 150 ms show steps 1 to 3. The tick at 200 ms
     * makes charIndex 4, which ends typing and fades in the user row over 700 ms.
     */
    private void typeNextChar(SongComment comment, Long l) {
        String comment1 = comment.getContent(++charIndex);
        contentText.setText(comment1);
        if (charIndex > comment.getComment().length()) {
            contentText.setText(comment.getComment());
            showUserInfo(700, comment);
        }
    }

    private void onShowCommentError(SongComment comment, Throwable e) {
        Logger2.e(e, "SongOpenScene showCommentDelay error");
        showComment(comment);
    }

    private void onNextCommentTimer(Long l) {
        showNextComment();
    }

    private static void logNextCommentError(Throwable e) {
        Logger2.e(e, "SongOpenScene ShowNextCommentTimer error");
    }

    private void initView(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_song_open_scene, this, true);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                                                                        R.styleable.ScoreResultView);
            autoSize = typedArray.getBoolean(0, false);
            typedArray.recycle();
        }

        screenWidth = ScreenUtil.getScreenWidth(getContext());
        Logger2.i("SongOpenScene init screenWidth: %s", screenWidth);

        findViewById(R.id.layout_root).setOnClickListener(SongOpenView::onRootClick);

        contentText = findViewById(R.id.text_content);

        userInfoLayout = findViewById(R.id.layout_user_info);
        usernameText = findViewById(R.id.text_username);
        avatarImage = findViewById(R.id.image_user_avatar);
    }

    // 仅消费点击事件
    private static void onRootClick(View v) {

    }

    /**
     * Displays a comment whose panel startComment already prepared; long text fades in whole over
     * one second, and short text is typed by the 50 ms interval.
     */
    private void showComment(final SongComment comment) {
        Logger2.d("SongOpenScene showComment: %s", commentIndex);
        // The next-comment timer is armed before display starts, so a comment's duration includes
        // its typing time.
        scheduleNextComment(comment);
        charIndex = 0;
        if (comment.isLongText()) {
            contentText.setText(comment.getComment());
            ViewAnimations.fadeIn(contentText, 1000, null);
            showUserInfo(1000, comment);
        } else {
            typingTimer = Observable.interval(50, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(l -> typeNextChar(comment, l), e -> logShowCommentError(e));
        }
    }

    private void showCommentAfterDelay(final SongComment comment, Long l) {
        showComment(comment);
    }

    private static void logShowCommentError(Throwable e) {
        Logger2.e(e, "SongOpenScene showCommentTimer error");
    }

    /**
     * Fired by the next-comment timer; it moves to the following comment or, after the last one,
     * calls hide.
     */
    private void showNextComment() {
        // A next timer can still fire after hide; this check ends the chain once the view is no
        // longer VISIBLE.
        if (!isVisibleNow()) {
            return;
        }

        commentIndex++;

        if (commentIndex >= comments.size()) {
            hide();
            return;
        }
        startComment(comments.get(commentIndex));
    }

    private void scheduleNextComment(final SongComment comment) {
        cancelNextTimer();
        nextTimer = Observable.timer(getCommentDuration(comment), TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> onNextCommentTimer(l), e -> logNextCommentError(e));
    }

    /**
     * Fills in the avatar and name. The avatar is removed from layout when its URL is empty;
     * otherwise Glide loads it at high priority, with the default avatar as placeholder and error
     * image.
     */
    private void bindUserInfo(SongComment comment) {
        if (comment.isUserInfoEmpty()) {
            userInfoLayout.setVisibility(View.INVISIBLE);
            return;
        }

        if (TextUtils.isEmpty(comment.getUserAvatar())) {
            avatarImage.setVisibility(View.GONE);
        } else {
            avatarImage.setVisibility(View.VISIBLE);

            RequestOptions options = new RequestOptions()
                    .dontAnimate()
                    .placeholder(R.drawable.ic_score_default_avatar)
                    .error(R.drawable.ic_score_default_avatar)
                    .priority(Priority.HIGH);

            Glide.with(this).load(comment.getUserAvatar())
                    .apply(options)
                    .into(avatarImage);
        }
        usernameText.setText(comment.getUserName());
    }

    /**
     * 只有一条评论时，时长不超过{@link #maxDuration}
     */
    private int getCommentDuration(SongComment comment) {
        // With several comments, each keeps its default duration; a lone comment is capped by
        // maxDuration, so a default of 8000 ms with maxDuration 6000 ms yields 6000 ms.
        if (comments.size() > 1) {
            return comment.getDefaultDuration();
        }
        return Math.min(comment.getDefaultDuration(), maxDuration);
    }

    private void cancelTypingTimer() {
        if (typingTimer != null && !typingTimer.isDisposed()) {
            typingTimer.dispose();
        }
    }

    private void cancelNextTimer() {
        if (nextTimer != null && !nextTimer.isDisposed()) {
            nextTimer.dispose();
        }
    }

    private boolean isVisibleNow() {
        return getVisibility() == View.VISIBLE;
    }

    private boolean isWideEnough() {
        if (!autoSize) {
            return true;
        }
        // On a 1920 px screen the view must be at least 1632 px wide; getWidth returns 0 before
        // the first layout, so an autoSize view that hasn't been laid out fails.
        return getWidth() >= 0.85 * screenWidth;
    }

    /**
     * Rejected input notifies the listener at once and shows nothing. Accepted input replaces the
     * listener and list, resets the index and timers, and starts the first comment.
     */
    public void show(int duration, List<SongComment> comments, OnHideListener hideListener) {
        Logger2.d("SongOpenScene show");
        // No comments, or under 3500 ms of total time, counts as nothing to show.
        if (comments == null || comments.size() == 0 || duration < 3500) {
            if (hideListener != null) {
                hideListener.onHide();
            }
            return;
        }

        if (!isWideEnough()) {
            if (autoSize && hideListener != null) {
                hideListener.onHide();
            }
            return;
        }

        showing = true;

        this.hideListener = hideListener;
        this.comments = comments;

        // The cap for a single comment is derived by SongCommentPicker from the total duration and
        // the list.
        maxDuration = SongCommentPicker.sumCappedDuration(duration, comments);
        commentIndex = 0;
        contentText.setText("");
        // Timers left from an earlier show are cancelled so they can't type into or advance the
        // new list.
        cancelTypingTimer();
        cancelNextTimer();
        startComment(this.comments.get(commentIndex));
        // Made visible after startComment; the one-second delay means the view is VISIBLE before
        // the first comment appears and before showNextComment checks it.
        setVisibility(View.VISIBLE);
    }

    /**
     * Same as show, with a fixed total of 10000 ms.
     */
    public void showComments(List<SongComment> songComments, OnHideListener onHideListener) {
        show(10000, songComments, onHideListener);
    }

    /**
     * Does nothing unless a show succeeded and hide hasn't run since, so the listener fires at
     * most once per show.
     */
    public void hide() {
        Logger2.d("SongOpenScene hide");
        if (!showing) {
            return;
        }

        showing = false;
        cancelTypingTimer();
        // INVISIBLE keeps the view's space in the layout, while GONE removes it from layout.
        if (autoSize) {
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.GONE);
        }
        // The listener is cleared after firing, so a later hide or dismiss can't notify it again.
        if (hideListener != null) {
            hideListener.onHide();
            hideListener = null;
        }
    }

    public void dismiss() {
        hide();
    }

    public void setAutoSize(boolean ignoreSize) {
        this.autoSize = ignoreSize;
    }

    /** The comment panel keeps its place; it is laid out again for the new size. */
    public void setFullscreen(boolean fullscreen) {
        requestLayout();
    }
}
