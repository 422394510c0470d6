package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.transition.Transition;

/**
 * Receives the callbacks of one load and, as a LifecycleListener, the start, stop and destroy
 * events of its owner.
 */
public interface Target<R> extends LifecycleListener {
  /**
   * Called when a load begins; the placeholder may be null.
   */
  void onLoadStarted(@Nullable Drawable placeholder);

  /**
   * Called when a load fails; the error drawable may be null.
   */
  void onLoadFailed(@Nullable Drawable errorDrawable);

  /**
   * Receives the loaded resource from the load.
   *
   * @param resource The loaded resource.
   * @param transition The transition from a placeholder to the loaded resource.
   */
  void onResourceReady(R resource, Transition<? super R> transition);

  /**
   * Called when the load is cleared, so the target should stop using the resource it was given;
   * the placeholder may be null.
   */
  void onLoadCleared(@Nullable Drawable placeholder);

  /**
   * Passes the size of this target to the given callback.
   *
   * @param cb The {@link SizeReadyCallback} to notify when the size is known.
   */
  void getSize(SizeReadyCallback cb);

  /**
   * Removes the given {@link SizeReadyCallback}.
   *
   * @param cb The callback to remove.
   */
  void removeCallback(SizeReadyCallback cb);

  /**
   * Sets a {@link Request} on this target.
   *
   * @param request The request.
   */
  void setRequest(@Nullable Request request);

  /**
   * Returns the {@link Request} last passed to {@link #setRequest(Request)}.
   */
  @Nullable
  Request getRequest();
}
