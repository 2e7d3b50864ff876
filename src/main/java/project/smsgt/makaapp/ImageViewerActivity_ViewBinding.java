/*
 * Connects ImageViewerActivity's image field and close handler to its layout. The one-argument
 * constructor uses the window's decor view as the source. The other constructor looks up imgView
 * and the close button and fails if either is missing. The close button's view is kept so that
 * unbind can remove its listener.
 */
package project.smsgt.makaapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.relex.photodraweeview.PhotoDraweeView;

/**
 * Binds ImageViewerActivity's zoomable image view and sends taps on the close button to
 * imageViewerClosed. unbind may run once; a second call throws.
 */
public class ImageViewerActivity_ViewBinding implements Unbinder {
  private ImageViewerActivity target;

  private View imageviewerClearbuttonView;

  @UiThread
  public ImageViewerActivity_ViewBinding(ImageViewerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageViewerActivity_ViewBinding(final ImageViewerActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a PhotoDraweeView; the description string
    // names the field in that error.
    target.imgView = Utils.findRequiredViewAsType(source, R.id.imageviewer_img, "field 'imgView'", PhotoDraweeView.class);
    view = Utils.findRequiredView(source, R.id.imageviewer_clearbutton, "method 'imageViewerClosed'");
    imageviewerClearbuttonView = view;
    // The debouncing listener ignores taps that follow right after one it has handled, so a double
    // tap does not run imageViewerClosed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageViewerClosed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageViewerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind reaches the check above and throws.
    this.target = null;

    target.imgView = null;

    imageviewerClearbuttonView.setOnClickListener(null);
    imageviewerClearbuttonView = null;
  }
}
