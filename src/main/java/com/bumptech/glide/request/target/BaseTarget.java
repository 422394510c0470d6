package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.Request;

/**
 * A base {@link Target} class to make implementing Targets easier. Does not
 * handle any cleanup or cancellation.
 *
 * @param <Z> see {@link Target}.
 */
public abstract class BaseTarget<Z> implements Target<Z> {
  /**
   * Holds the request last passed to setRequest; null until one is set or after it is cleared with
   * null.
   */
  private Request request;

  @Override
  public void setRequest(@Nullable Request request) {
    this.request = request;
  }

  @Override
  @Nullable
  public Request getRequest() {
    return request;
  }

  /**
   * All lifecycle and load callbacks below do nothing, so subclasses override only the ones they
   * need.
   */
  @Override
  public void onLoadStarted(@Nullable Drawable placeholder) {
    // Default empty impl.
  }

  @Override
  public void onLoadFailed(@Nullable Drawable errorDrawable) {
    // Default empty impl.
  }

  @Override
  public void onStart() {
    // Default empty impl.
  }

  @Override
  public void onLoadCleared(@Nullable Drawable placeholder) {
    // Default empty impl.
  }

  @Override
  public void onStop() {
    // Default empty impl.
  }

  @Override
  public void onDestroy() {
    // Default empty impl.
  }
}
