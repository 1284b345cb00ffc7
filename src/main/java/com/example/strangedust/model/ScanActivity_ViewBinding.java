package com.example.strangedust.model;

import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.strangedust.R;

/**
 * Binds ScanActivity's preview surface. unbind undoes this and may run only once.
 */
public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  public ScanActivity_ViewBinding(ScanActivity target) {
    // Looks the view up in the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ScanActivity_ViewBinding(ScanActivity target, View source) {
    this.target = target;

    target.sv_preview = Utils.findRequiredViewAsType(source, R.id.sv_preview, "field 'sv_preview'", SurfaceView.class);
  }

  @Override
  public void unbind() {
    ScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv_preview = null;
  }
}
