/*
 * Contract for an AppBarLayout offset listener. It also reports its detail content height and the
 * toolbar offset. The nested listener carries new and old sizes.
 */
package nz.co.garlerex.android.movie.abc.ui.views;

import android.support.design.widget.AppBarLayout;

public interface ICollapsingToolbarOverlayView extends AppBarLayout.OnOffsetChangedListener {

  interface IOnSizeChangedListener {
    void onSizeChanged(int width, int height, int oldWidth, int oldHeight);
  }

  @Override
  void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);

  int getDetailContentContainerHeight();

  int getCollapsingToolbarOffset();
}
