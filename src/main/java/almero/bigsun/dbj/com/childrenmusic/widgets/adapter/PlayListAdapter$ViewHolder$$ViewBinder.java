/*
 * Fills PlayListAdapter.ViewHolder's ivPlaying and tvName from the views with ids iv_playing and
 * tv_audio_name in the source, each looked up as required and cast to the field's type. Both
 * fields are nulled on unbind so the holder drops its view references.
 */
package almero.bigsun.dbj.com.childrenmusic.widgets.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import almero.bigsun.dbj.com.childrenmusic.R;

public class PlayListAdapter$ViewHolder$$ViewBinder<T extends PlayListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_playing, "field 'ivPlaying'");
    target.ivPlaying = (ImageView) finder.castView(view, R.id.iv_playing, "field 'ivPlaying'");
    view = (View) finder.findRequiredView(source, R.id.tv_audio_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_audio_name, "field 'tvName'");
  }

  @Override public void unbind(T target) {
    target.ivPlaying = null;
    target.tvName = null;
  }
}
