/*
 * Shows whether a cinema is a favourite as an icon inside a LinearLayout and toggles that state on
 * tap. Every constructor inflates the layout, injects UserSettings and finds the ImageView; the
 * ones given attributes also apply an android:tint colour. setCinema must run before any click,
 * because onClick reads the cinema's id. Each toggle is written to UserSettings, and the
 * overridden invalidate reads the state back to pick the icon.
 */
package nz.co.garlerex.android.movie.abc.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import nz.co.garlerex.android.movie.abc.dataprovider.settings.UserSettings;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.utils.CinemaUtils;

import com.google.inject.Inject;

public class FavouriteView extends LinearLayout implements View.OnClickListener {

  @Inject
  private UserSettings userSettings;

  private ImageView imageView;

  private Cinema cinema;

  /**
   * Has no AttributeSet, so only the shared setup runs and no tint is read.
   */
  public FavouriteView(Context context) {
    super(context);

    init();
  }

  public FavouriteView(Context context, AttributeSet attrs) {
    super(context, attrs);

    init(context, attrs);
  }

  public FavouriteView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    init(context, attrs);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public FavouriteView(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);

    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    init();

    if (attrs != null) {
      int tintResId = attrs.getAttributeResourceValue(
          "http://schemas.android.com/apk/res/android",
          "tint", -1);

      // -1 is the default passed to getAttributeResourceValue above, so it means no tint attribute
      // was given.
      if (tintResId != -1) {
        int tint = context.getResources().getColor(tintResId);
        if (tint != -1) {
          setTint(tint);
        }
      }
    }
  }

  /**
   * The inflate must come first: findViewById only finds the ImageView after the layout has been
   * added as children of this view.
   */
  private void init() {
    inflate(getContext(), 2131427438, this);

    // Fills the @Inject userSettings field, which onClick and updateDrawable need.
    Injection.getInjector().injectMembers(this);

    imageView = (ImageView) findViewById(2131297325);
    setOnClickListener(this);
  }

  public void setTint(int colour) {
    imageView.setColorFilter(colour);
  }

  public void setCinema(Cinema cinema) {
    this.cinema = cinema;

    invalidate();
  }

  /**
   * Flips the stored favourite state for the cinema's id, then invalidates so the icon matches the
   * new state.
   */
  @Override
  public void onClick(View v) {
    String id = cinema.getId();

    if (CinemaUtils.isFavourite(userSettings, cinema)) {
      userSettings.removeFavorite(id);
    } else {
      userSettings.addFavorite(id);
    }

    invalidate();
  }

  /**
   * Refreshes the drawable on every invalidate, so both setCinema and onClick update the icon.
   */
  @Override
  public void invalidate() {
    updateDrawable();
    super.invalidate();
  }

  /**
   * Does nothing until a cinema is set.
   */
  private void updateDrawable() {
    if (cinema != null) {
      Drawable drawable = ResourcesCompat.getDrawable(getResources(),
          CinemaUtils.isFavourite(userSettings, cinema) ? 2131230967
              : 2131230966, null);
      imageView.setImageDrawable(drawable);
    }
  }
}
