/*
 * Takes video frames through a SurfaceTexture bound to an OES texture and draws each frame onto
 * any number of output Surfaces, each with its own render thread. start() launches an update
 * thread that builds an EGL context, offers it in contextQueue and creates the SurfaceTexture; for
 * each frame it latches the image into textureId and transformMatrix, then wakes the render
 * threads through updateLock. Each render thread borrows the context to set up its EglHelper on
 * its surface, then redraws on every wake-up while holding renderLock. glState governs every loop:
 * stop() sets it to stopping and wakes all threads, and the update thread resets it to idle on
 * exit.
 */
package com.pelmezo.ktv;

import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.Surface;

import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.ktv.jni.tools.NativeWindowHelper;
import com.pelmezo.ktv.thunderextension.tvlayer.operateqrcode.SurfaceCodeDisplay;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.egl.EGLContext;

public class VideoGLView {
	private final static String TAG = "VideoGLView";

	/**
	 * Static, so it applies to every instance; the update thread reads it at start-up and on each
	 * frame to decide whether it also draws through its own renderer.
	 */
	private static boolean pBufferEnabled = false;

	/**
	 * Keyed by output Surface; addSurface and removeSurface synchronize on this map.
	 */
	private final HashMap<Surface, SurfaceEntry> surfaceEntries = new HashMap<>();
	private SurfaceTexture surfaceTexture;
	private Surface surface = null;
	// EGL context shared between the update thread and the render threads
	private LinkedBlockingQueue<EGLContext> contextQueue = new LinkedBlockingQueue<>();
	/**
	 * One entry per available frame; the update thread takes one per updateTexImage call, so the
	 * queue length is the number of frames not yet latched.
	 */
	private LinkedBlockingQueue<Long> frameTimestamps = new LinkedBlockingQueue<>();
	private AtomicInteger glState = new AtomicInteger(GL_STATUS_IDEL);
	private AtomicBoolean renderEnabled = new AtomicBoolean(true);
	private AtomicBoolean renderPaused = new AtomicBoolean(false);
	/**
	 * True while FrameTickHandler should keep sending periodic wake-ups to the render threads.
	 */
	private AtomicBoolean messagePending = new AtomicBoolean(false);
	/**
	 * Lets a render thread that starts after frames have arrived draw the current frame at once;
	 * cleared when the update thread exits.
	 */
	private boolean frameReady = false;
	private Thread updateThread = null;
	private final Object updateLock = new Object();
	private long frameCount = 0;
	private final Object renderLock = new Object();
	private FrameTickHandler frameHandler;
	private int textureId;
	float[] transformMatrix = new float[16];

	/**
	 * Reapplied as the SurfaceTexture's default buffer size after every frame; a zero in either
	 * value skips that call.
	 */
	private int defaultWidth = 1280;
	private int defaultHeight = 720;
	private float scaleX = 1f;
	private float scaleY = 1f;

	/**
	 * Lifecycle: idle allows start(), running keeps all loops going, and stopping makes every
	 * thread exit.
	 */
	private static final int GL_STATUS_IDEL = 0;
	private static final int GL_STATUS_RUNNING = 1;
	private static final int GL_STATUS_STOPING = 2;

	private OnSurfaceCreatedListener surfaceCallback;

	/**
	 * Converts code bitmaps from SurfaceCodeDisplay into the overlay filter of one surface, in
	 * coordinates relative to that surface.
	 */
	private static class BitmapChangeForwarder implements SurfaceCodeDisplay.FrameListener {
		ImageOverlayFilter listener;
		SurfaceEntry entry;

		public BitmapChangeForwarder(SurfaceEntry entry, ImageOverlayFilter listener) {
			this.entry = entry;
			this.listener = listener;
		}

		@Override
		public void onFrame(SurfaceCodeDisplay.BitmapFrame code) {
			Logger.debug(TAG, "onChangeBitmap: " + code.bitmap + "...");
			// Example: on a 1280x720 surface, a rect with left 640, top 360, right 960 and bottom
			// 540 becomes 0.5, 0.5, 0.75, 0.75.
			RectF rect = new RectF(code.toRect());
			float height = entry.getHeight();
			float width = entry.getWidth();
			// normalize the code rectangle to the surface size
			rect.top /= height;
			rect.bottom /= height;
			rect.left /= width;
			rect.right /= width;
			listener.updateIcon(code.bitmap, rect);
		}
	}

	/**
	 * Per-output-surface state. started stays true from construction until the render thread
	 * exits. The Surface object doubles as the monitor that removeSurface waits on.
	 */
	private static final class SurfaceEntry {
		Surface surface;
		GLRenderer renderer;
		Rect surfaceRect;
		BitmapChangeForwarder bitmapListener;
		boolean started;
		Thread renderThread;
		long lastCheckTime = 0;

		SurfaceEntry(Surface surface) {
			this.surface = surface;
			started = true;
			renderer = new GLRenderer();
			lastCheckTime = SystemClock.uptimeMillis();
			surfaceRect = NativeWindowHelper.getSurfaceRect(surface);
			Logger.debug(TAG, "surface width: " + surfaceRect.width() + ", height: " + surfaceRect.height());
		}

		int getWidth() {
			return surfaceRect == null ? 0 : surfaceRect.width();
		}

		int getHeight() {
			return surfaceRect == null ? 0 : surfaceRect.height();
		}

		BitmapChangeForwarder createBitmapListener() {
			ImageOverlayFilter filter = new ImageOverlayFilter();
			renderer.addFilter(filter);
			bitmapListener = new BitmapChangeForwarder(this, filter);
			return bitmapListener;
		}

		/**
		 * Queries the native window at most once per interval, and only when more than 17 ms have
		 * passed since the last check. Returns true only when width or height changed, and stores
		 * the new rect. Example: a call 10 ms after the last check returns false even if the size
		 * has changed.
		 */
		boolean checkSizeChanged() {
			final long CHECK_SIZE_INTERVAL = 17;
			long current = SystemClock.uptimeMillis();
			if (current - lastCheckTime > CHECK_SIZE_INTERVAL) {
				lastCheckTime = current;
				Rect newRect = NativeWindowHelper.getSurfaceRect(surface);
				if (newRect.width() != surfaceRect.width() || newRect.height() != surfaceRect.height()) {
					surfaceRect = newRect;
					return true;
				}
			}
			return false;
		}
	}

	private void setViewport(int width, int height) {
		GLES20.glViewport(0, 0, width, height);
	}

	/**
	 * The new Surface is created before the old pair is released, then handed to the callback so
	 * the producer can switch to it.
	 */
	private void setSurfaceTexture(SurfaceTexture texture) {
		SurfaceTexture oldSurfaceTexture = surfaceTexture;
		Surface oldSurface = surface;
		surfaceTexture = texture;
		surface = new Surface(texture);
		releaseSurfaces(oldSurfaceTexture, oldSurface);
		if (null != surfaceCallback) {
			surfaceCallback.onSurfaceCreate(surface);
		}
	}

	private static void releaseSurfaces(SurfaceTexture surfaceTexture, Surface surface) {
		if (surfaceTexture != null) {
			surfaceTexture.release();
		}
		if (surface != null) {
			surface.release();
		}
	}

	/**
	 * When paused with rendering enabled, only the cleared buffer is shown. With renderEnabled
	 * false, the frame is drawn even while paused.
	 */
	private void drawFrame(GLRenderer renderer) {
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		if (renderPaused.get() && renderEnabled.get()) {
			return;
		}
		renderer.draw(textureId, transformMatrix);
	}

	private void startRenderThread(final SurfaceEntry entry) {
		entry.renderThread = new Thread() {
			@Override
			public void run() {
				super.run();
				EGLContext lastContext = null;
				EglHelper eglHelper = new EglHelper();
				Logger.debug(TAG, "start render thread:" + this);

				try {
					while (true) {
						if (glState.get() == GL_STATUS_STOPING) {
							Logger.error(TAG, "Render is stop! return");
							break;
						}
						// The 100 ms timeout lets the stop check above run regularly while another
						// render thread holds the context.
						EGLContext context = contextQueue.poll(100, TimeUnit.MILLISECONDS);
						if (context == null) {
							continue;
						}
						lastContext = context;
						synchronized (renderLock) {
							// Holding the only context serializes EGL set-up: other render threads
							// wait in poll until it is put back.
							eglHelper.init(entry.surface, lastContext);
						}
						contextQueue.put(lastContext);
						// the context is back in the queue and must not be returned again
						lastContext = null;
						synchronized (renderLock) {
							setViewport(entry.getWidth(), entry.getHeight());
							entry.renderer.init();
							entry.renderer.setScale(scaleX, scaleY);
							Logger.debug(TAG, "render thread after initialize");
							// Draws the latest frame at once if one has already been latched,
							// rather than waiting for the next one.
							if (frameReady && (glState.get() == GL_STATUS_RUNNING && !renderPaused.get())) {
								drawFrame(entry.renderer);
								eglHelper.swapBuffers();
								GLES20.glFinish();
								Logger.debug(TAG, "render thread after draw first frame");
							}
						}
						// Redraws on every wake-up, whether from a new frame, a handler tick,
						// setRenderPaused or stop. A wake-up without a new frame redraws the same
						// texture.
						while (glState.get() == GL_STATUS_RUNNING) {
							synchronized (updateLock) {
								updateLock.wait();
							}
							if (entry.checkSizeChanged()) {
								synchronized (renderLock) {
									setViewport(entry.getWidth(), entry.getHeight());
								}
							}
							synchronized (renderLock) {
								drawFrame(entry.renderer);
								eglHelper.swapBuffers();
								GLES20.glFinish();
							}
						}
						// Once the running loop ends, the outer loop ends too; it only repeats
						// after a poll timeout.
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					synchronized (renderLock) {
						eglHelper.release();
					}
					// A context is still held here only if an exception came between poll and put;
					// it is returned so other render threads can still initialise.
					if (lastContext != null) {
						try {
							contextQueue.put(lastContext);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					// Lets removeSurface, which waits on this same Surface, continue.
					synchronized (entry.surface) {
						entry.started = false;
						entry.surface.notifyAll();
					}
					Logger.debug(TAG, "exit render thread:" + this);
				}
			}
		};
		entry.renderThread.start();
	}

	/**
	 * On API 21 and later, frame callbacks are delivered through frameHandler's thread; older
	 * versions use the overload that takes no handler.
	 */
	private void initSurfaceTexture() {
		textureId = ShaderUtil.createOesTexture();
		SurfaceTexture texture = new SurfaceTexture(textureId);
		if (Build.VERSION.SDK_INT >= 21) {
			texture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
				@Override
				public void onFrameAvailable(SurfaceTexture surfaceTexture) {
					queueFrame();
				}
			}, frameHandler);
		} else {
			texture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
				@Override
				public void onFrameAvailable(SurfaceTexture surfaceTexture) {
					queueFrame();
				}
			});
		}
		setSurfaceTexture(texture);
	}

	public static void setPBufferEnabled(boolean enabled) {
		pBufferEnabled = enabled;
	}

	private void releaseSurfaceTexture() {
		SurfaceTexture oldSurfaceTexture = surfaceTexture;
		Surface oldSurface = surface;
		surfaceTexture = null;
		surface = null;
		releaseSurfaces(oldSurfaceTexture, oldSurface);
	}

	/**
	 * Runs under renderLock so no render thread draws while the texture and matrix are being
	 * replaced.
	 */
	private void updateFrame() {
		synchronized (renderLock) {
			SurfaceTexture surfaceTexture = this.surfaceTexture;
			surfaceTexture.updateTexImage();
			if (defaultWidth != 0 && defaultHeight != 0) {
				surfaceTexture.setDefaultBufferSize(defaultWidth, defaultHeight);
			}
			surfaceTexture.getTransformMatrix(transformMatrix);
			frameReady = true;
		}
	}

	private void startUpdateThread() {
		// The handler thread is created on each start, as stop() quits it. On API 21+ frame
		// callbacks arrive on it.
		if (null == frameHandler) {
			HandlerThread thread = new HandlerThread(VideoGLView.class.getSimpleName());
			thread.start();
			frameHandler = new FrameTickHandler(thread.getLooper());
		}
		// Set before notifyAll, so if the update thread finishes set-up before the caller reaches
		// wait, the caller skips the wait and no wake-up is lost.
		final AtomicBoolean synchronizedBoolean = new AtomicBoolean(false);
		updateThread = new Thread() {
			@Override
			public void run() {
				super.run();
				EglHelper eglHelper = new EglHelper();
				GLRenderer pBufferRenderer = null;
				Logger.debug(TAG, "start update thread:" + this);
				try {
					// Initialised with no surface and no shared context; this context is the one
					// every render thread borrows.
					eglHelper.init(null, null);
					contextQueue.clear();
					contextQueue.put(eglHelper.getContext());
					synchronized (renderLock) {
						initSurfaceTexture();
						synchronizedBoolean.set(true);
						renderLock.notifyAll();
						setViewport(10, 10);
						if (pBufferEnabled) {
							pBufferRenderer = new GLRenderer();
							pBufferRenderer.init();
							Logger.debug(TAG, "update thread after initialize PBuffer");
						}
					}
					while (glState.get() == GL_STATUS_RUNNING) {
						// Blocks until a frame is queued; the value is not used. stop() interrupts
						// this wait, which leads into the finally block.
						long timestamp = (long) frameTimestamps.take();
						updateFrame();
						if (pBufferEnabled && pBufferRenderer != null) {
							synchronized (renderLock) {
								drawFrame(pBufferRenderer);
								eglHelper.swapBuffers();
								GLES20.glFinish();
							}
						}
						// Wakes every render thread to draw the newly latched frame.
						synchronized (updateLock) {
							updateLock.notifyAll();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Wakes start() in case set-up failed before signalling. Clearing the queue
					// keeps render threads from picking up the context being released.
					synchronized (renderLock) {
						renderLock.notifyAll();
						contextQueue.clear();
						eglHelper.release();
					}
					synchronized (updateLock) {
						updateLock.notifyAll();
					}
					frameReady = false;
					releaseSurfaceTexture();
					Logger.debug(TAG, "exit update thread:" + this);
				}
				// Idle is restored only here, so start() is refused and logs an error until the
				// previous update thread has fully finished.
				glState.set(GL_STATUS_IDEL);
			}
		};
		updateThread.start();
		// wait until the update thread has created the surface texture
		synchronized (renderLock) {
			if (!synchronizedBoolean.get()) {
				try {
					renderLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Interrupts the render thread and blocks until it clears started. The map lock is held
	 * throughout, so addSurface waits meanwhile.
	 */
	public void removeSurface(Surface surface) {
		synchronized (surfaceEntries) {
			SurfaceEntry holder = surfaceEntries.remove(surface);
			if (holder != null) {
				if (holder.bitmapListener != null) {
					SurfaceCodeDisplay.getInstance().removeFrameListener(holder.bitmapListener);
				}
				holder.renderThread.interrupt();
				synchronized (holder.surface) {
					Logger.debug(TAG, "removesurface holder.isStart:" + holder.started);
					if (holder.started) {
						try {
							holder.surface.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * A known surface whose render thread has ended gets a new thread; a known surface that is
	 * still running is left as it is.
	 */
	public void addSurface(final Surface surface, boolean isMaskSurface) {
		synchronized (surfaceEntries) {
			SurfaceEntry holder = surfaceEntries.get(surface);
			if (holder == null) {
				Logger.debug(TAG, "add surface new :" + surface);
				holder = new SurfaceEntry(surface);
				int surfaceWidth = holder.surfaceRect.width();
				int surfaceHeight = holder.surfaceRect.height();
				// Returning before put leaves no entry, so a later call retries with a fresh size
				// query.
				if (surfaceWidth == 0 || surfaceHeight == 0) {
					Logger.error(TAG, "Error! surface width:" + surfaceWidth + ", surface height:" + surfaceHeight);
					return;
				}
				if (isMaskSurface && SurfaceCodeDisplay.surfaceSupported) {
					Logger.debug(TAG, "run: setChartLetFilter");
					SurfaceCodeDisplay.getInstance().addFrameListener(holder.createBitmapListener());
				} else {
					Logger.info(TAG, "not support surface code");
				}

				surfaceEntries.put(surface, holder);
				startRenderThread(holder);
			} else {
				Logger.debug(TAG, "add surface old :" + surface + ", holder.isStart:" + holder.started);
				if (!holder.started) {
					holder.started = true;
					startRenderThread(holder);
				}
			}
		}
	}

	public void setSurfaceCallback(OnSurfaceCreatedListener listener) {
		surfaceCallback = listener;
	}

	/**
	 * While messagePending is true, wakes the render threads every 20 ms even with no new frame.
	 * removeMessages keeps at most one tick queued.
	 */
	private class FrameTickHandler extends Handler {
		public FrameTickHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				removeMessages(1);
				if (messagePending.get()) {
					synchronized (updateLock) {
						updateLock.notifyAll();
					}
					sendEmptyMessageDelayed(1, 20);
				}
			}
		}
	}

	public void setRenderEnabled(boolean enabled) {
		renderEnabled.set(enabled);
	}

	public void setDefaultBufferSize(int width, int height) {
		defaultWidth = width;
		defaultHeight = height;
		Logger.debug(TAG, "setDefaultBufferSize w:" + width + ", h:" + height);
	}

	public void setFrameNotifyEnabled(boolean enabled) {
		// compareAndSet acts only on a change, so enabling twice sends one tick. With no handler
		// (before start or after stop), the flag is set but no tick is sent.
		if (messagePending.compareAndSet(!enabled, enabled)) {
			if (enabled) {
				if (frameHandler == null) {
					return;
				}
				frameHandler.sendEmptyMessage(1);
			}
		}
	}

	/**
	 * Pausing stops the ticks and wakes the render threads once, so they draw the cleared frame.
	 */
	public void setRenderPaused(boolean paused) {
		renderPaused.set(paused);
		if(paused) {
			setFrameNotifyEnabled(false);
		}
		if (paused && renderEnabled.get()) {
			synchronized (updateLock) {
				updateLock.notifyAll();
			}
		}
	}

	/**
	 * Called from the frame-available listener; frameCount only supplies a queue entry.
	 */
	protected void queueFrame() {
		try {
			frameTimestamps.put(frameCount++);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only an idle instance starts, and this call blocks until the SurfaceTexture exists.
	 */
	public synchronized void start() {
		if (glState.compareAndSet(GL_STATUS_IDEL, GL_STATUS_RUNNING)) {
			startUpdateThread();
		} else {
			Logger.error(TAG, "mGLVideoState is " + glState + ", cannot start");
		}
	}

	/**
	 * Quitting the looper and clearing frameHandler makes the next start() build a new handler
	 * thread. Render threads exit on seeing the stopping state.
	 */
	public synchronized void stop() {
		glState.set(GL_STATUS_STOPING);
		if (updateThread != null) {
			updateThread.interrupt();
		}
		synchronized (updateLock) {
			updateLock.notifyAll();
		}
		if (frameHandler != null) {
			frameHandler.getLooper().quit();
			frameHandler = null;
		}
	}
}
