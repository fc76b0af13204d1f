/*
 * Connects a TqrCodeFragment to its inflated view tree. The constructor looks up required children
 * of source by id, stores thirteen of them in the fragment's fields, and sends clicks on eight
 * views to the fragment's single onViewClicked method. The fragment's view fields are filled only
 * here, so the constructor must run before the fragment reads them. unbind undoes all of it
 * exactly once: it nulls those fields and detaches every listener so the fragment stops
 * referencing the old views.
 */
package com.fenvolin.busride.insidecode.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

public class TqrCodeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private TqrCodeFragment target;

  private View btnExceptionView;
  private View ivQrcodeView;
  private View tvRefreshQrcodeView;
  private View tvUsingView;
  /**
   * These four views are bound only for clicks, so this binding is the one place that keeps a
   * reference to them.
   */
  private View firstClickView;
  private View secondClickView;
  private View thirdClickView;
  private View fourthClickView;

  @UiThread
  public TqrCodeFragment_ViewBinding(final TqrCodeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // requested class; the quoted text only names the field in that error message.
    target.ivLogo = Utils.findRequiredViewAsType(source, 806289899, "field 'ivLogo'", RoundedImageView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, 806289568, "field 'tvCardName'", TextView.class);
    target.tvPayMode = Utils.findRequiredViewAsType(source, 806289976, "field 'tvPayMode'", ImageView.class);
    target.tvException = Utils.findRequiredViewAsType(source, 806289959, "field 'tvException'", TextView.class);
    target.tvExceptionTip = Utils.findRequiredViewAsType(source, 806289860, "field 'tvExceptionTip'", TextView.class);
    target.ivException = Utils.findRequiredViewAsType(source, 806289960, "field 'ivException'", ImageView.class);
    // Two-step lookup: the raw View is kept for attaching the listener and for later cleanup,
    // while castView produces the typed field.
    view = Utils.findRequiredView(source, 806289861, "field 'btnException' and method 'onViewClicked'");
    target.btnException = Utils.castView(view, 806289861, "field 'btnException'", Button.class);
    btnExceptionView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the current click has been
    // handled, so a rapid double tap reaches onViewClicked once. Each of the eight listeners
    // passes the clicked view, which lets onViewClicked tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 806289852, "field 'ivQrcode' and method 'onViewClicked'");
    target.ivQrcode = Utils.castView(view, 806289852, "field 'ivQrcode'", ImageView.class);
    ivQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 806289908, "field 'tvRefreshQrcode' and method 'onViewClicked'");
    target.tvRefreshQrcode = Utils.castView(view, 806289908, "field 'tvRefreshQrcode'", TextView.class);
    tvRefreshQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.clCardException = Utils.findRequiredViewAsType(source, 806289957, "field 'clCardException'", ConstraintLayout.class);
    target.rlQrcode = Utils.findRequiredViewAsType(source, 806289907, "field 'rlQrcode'", RelativeLayout.class);
    target.ivCardBg = Utils.findRequiredViewAsType(source, 806289748, "field 'ivCardBg'", RoundedImageView.class);
    view = Utils.findRequiredView(source, 806289961, "field 'tvUsing' and method 'onViewClicked'");
    target.tvUsing = Utils.castView(view, 806289961, "field 'tvUsing'", TextView.class);
    tvUsingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Click-only binding: nothing is assigned to the fragment, only the listener is attached.
    view = Utils.findRequiredView(source, 806289903, "method 'onViewClicked'");
    firstClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 806289905, "method 'onViewClicked'");
    secondClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 806289974, "method 'onViewClicked'");
    thirdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 806289904, "method 'onViewClicked'");
    fourthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TqrCodeFragment target = this.target;
    // A repeated call fails here with a clear message instead of dereferencing view references
    // that were already nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call trips the guard above.
    this.target = null;

    // After this, the fragment no longer points at views from the torn-down layout.
    target.ivLogo = null;
    target.tvCardName = null;
    target.tvPayMode = null;
    target.tvException = null;
    target.tvExceptionTip = null;
    target.ivException = null;
    target.btnException = null;
    target.ivQrcode = null;
    target.tvRefreshQrcode = null;
    target.clCardException = null;
    target.rlQrcode = null;
    target.ivCardBg = null;
    target.tvUsing = null;

    // Each listener is removed before its reference is dropped. Every anonymous listener captures
    // the target fragment, so a view that still held one would keep the fragment reachable.
    btnExceptionView.setOnClickListener(null);
    btnExceptionView = null;
    ivQrcodeView.setOnClickListener(null);
    ivQrcodeView = null;
    tvRefreshQrcodeView.setOnClickListener(null);
    tvRefreshQrcodeView = null;
    tvUsingView.setOnClickListener(null);
    tvUsingView = null;
    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;
    thirdClickView.setOnClickListener(null);
    thirdClickView = null;
    fourthClickView.setOnClickListener(null);
    fourthClickView = null;
  }
}
