/*
 * Binds AvatarPickActivity for ButterKnife. It stores the button panel in mOperateContainer, which
 * the activity uses for its tap-outside check. It wires the take-photo and pick-album buttons to
 * onCamera and onAlbum through debounced listeners. unbind only nulls the container field.
 */
package almero.bigsun.dbj.com.childrenmusic.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import almero.bigsun.dbj.com.childrenmusic.R;

public class AvatarPickActivity$$ViewBinder<T extends AvatarPickActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_op_container, "field 'mOperateContainer'");
    // No cast is needed here, because the field is declared as a plain View.
    target.mOperateContainer = view;
    view = finder.findRequiredView(source, R.id.bt_take_photo, "method 'onCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCamera();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_pick_album, "method 'onAlbum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAlbum();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mOperateContainer = null;
  }
}
