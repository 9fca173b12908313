/*
 * Static helpers that data binding calls to set view state: visibility, enabled and activated
 * flags, tints and text colours from theme attributes, margins, elevation, plural text and Picasso
 * image loads. The image loaders turn empty URLs into null so Picasso shows the placeholder or
 * error image, and one loader chains a fallback URL through a Picasso callback. The colour setters
 * share resolveColorAttribute, which returns null for an unset or unresolved attribute, and the
 * setter then leaves the view unchanged.
 */
package nz.co.garlerex.android.movie.abc.binding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;
import nz.co.garlerex.android.movie.abc.feature.concessions.delivery.DeliverySeatsController;
import nz.co.garlerex.android.movie.abc.service.cdn.CdnUrl;

/**
 * The app's binding adapters, called statically by the generated bindings. Theme colours are
 * passed as attribute ids and resolved against the view's theme.
 */
public class Bindings
{
    /**
     * Both sizes are in dp and are converted to pixels with the display density where they are
     * used.
     */
    private static final int ROUND_CORNER_RADIUS_DP = 4;
    private static final int APP_BAR_ELEVATION_DP = 4;

    public static void bindVisibility(View view, boolean visible)
    {
        // GONE rather than INVISIBLE, so a hidden view takes no space in the layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setActivated(View view, boolean activated)
    {
        view.setActivated(activated);
    }

    public static void setEnabled(View view, boolean enabled)
    {
        view.setEnabled(enabled);
    }

    public static void setImageResource(ImageView view, int resId)
    {
        // 0 clears the image.
        view.setImageResource(resId);
    }

    public static void bindTextColor(TextView view, int colorAttr)
    {
        ColorStateList colors = resolveColorAttribute(view.getContext(), colorAttr);
        if (colors != null)
        {
            view.setTextColor(colors);
        }
    }

    public static void setTint(ProgressBar view, int colorAttr)
    {
        ColorStateList colors = resolveColorAttribute(view.getContext(), colorAttr);
        Drawable drawable = view.getIndeterminateDrawable();
        if (colors == null || drawable == null)
        {
            return;
        }
        // mutate first, so the tint does not reach other views sharing the drawable's state. The
        // wrapped drawable is set back because wrap may return a different object.
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(tinted, colors);
        view.setIndeterminateDrawable(tinted);
    }

    public static void setBackgroundTintCompat(View view, ColorStateList tint)
    {
        ViewCompat.setBackgroundTintList(view, tint);
    }

    public static void setPluralText(TextView view, int pluralsRes, int quantity)
    {
        // No format arguments are passed; quantity only picks which plural form's text is used.
        view.setText(view.getResources().getQuantityString(pluralsRes, quantity));
    }

    public static void setMarginTop(View view, float margin)
    {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams)
        {
            ((ViewGroup.MarginLayoutParams) params).topMargin = Math.round(margin);
            view.setLayoutParams(params);
        }
    }

    public static void setGoneMarginBottom(View view, float margin)
    {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ConstraintLayout.LayoutParams)
        {
            ((ConstraintLayout.LayoutParams) params).goneBottomMargin = Math.round(margin);
            view.setLayoutParams(params);
        }
    }

    public static void toolbarElevation(AppBarLayout view, boolean hideShadow)
    {
        // At density 2.0 this gives 8 pixels; hiding the shadow sets the elevation to 0.
        float elevation = hideShadow ? 0f : APP_BAR_ELEVATION_DP * view.getResources().getDisplayMetrics().density;
        ViewCompat.setElevation(view, elevation);
    }

    public static void setDeliverySeatsController(LinearLayout view, DeliverySeatsController controller)
    {
        // A null controller leaves the layout as it is; otherwise the controller gets the layout
        // and an inflater to fill it.
        if (controller != null)
        {
            controller.setView(view, LayoutInflater.from(view.getContext()));
        }
    }

    public static void loadImage(ImageView view, CdnUrl url)
    {
        // A null or empty URL cancels any pending load for this view, so an earlier request cannot
        // finish later and overwrite the cleared image.
        String path = url == null ? null : url.toString();
        if (TextUtils.isEmpty(path))
        {
            Picasso.with(view.getContext()).cancelRequest(view);
            view.setImageDrawable(null);
            return;
        }
        Picasso.with(view.getContext()).load(path).into(view);
    }

    public static void loadImage(ImageView view, CdnUrl url, int placeholderRes, int errorRes)
    {
        // An empty URL becomes null, which Picasso treats as nothing to load, so the placeholder
        // shows. A value of 0 for either resource means that drawable is not set.
        RequestCreator request = Picasso.with(view.getContext()).load(emptyToNull(url == null ? null : url.toString()));
        if (placeholderRes != 0)
        {
            request.placeholder(placeholderRes);
        }
        if (errorRes != 0)
        {
            request.error(errorRes);
        }
        request.into(view);
    }

    /**
     * Loads url; when it is empty or fails, loads fallbackUrl; the error drawable shows when both
     * fail.
     */
    public static void loadImage(final ImageView view, String url, final String fallbackUrl, final Drawable placeholder, final Drawable error)
    {
        final String first = emptyToNull(url);
        final String fallback = emptyToNull(fallbackUrl);
        // With no primary URL, the fallback is loaded directly.
        if (first == null)
        {
            loadWithDrawables(view, fallback, placeholder, error, null);
            return;
        }
        Callback fallbackCallback = null;
        if (fallback != null)
        {
            fallbackCallback = new Callback()
            {
                @Override
                public void onSuccess()
                {
                }

                @Override
                public void onError()
                {
                    loadWithDrawables(view, fallback, placeholder, error, null);
                }
            };
        }
        // While a fallback exists, the first request gets no error drawable, so the error image
        // does not flash between the two attempts; the fallback load started from onError sets its
        // own.
        loadWithDrawables(view, first, placeholder, fallback == null ? error : null, fallbackCallback);
    }

    public static void loadRoundImage(ImageView view, String url, int placeholderRes, int errorRes)
    {
        // A radius of 4 dp is 12 pixels at density 3.0. The margin is 0, and only the right-hand
        // corners are rounded.
        int radius = Math.round(ROUND_CORNER_RADIUS_DP * view.getResources().getDisplayMetrics().density);
        RequestCreator request = Picasso.with(view.getContext())
                .load(emptyToNull(url))
                .transform(new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.RIGHT));
        if (placeholderRes != 0)
        {
            request.placeholder(placeholderRes);
        }
        if (errorRes != 0)
        {
            request.error(errorRes);
        }
        request.into(view);
    }

    private static void loadWithDrawables(ImageView view, String url, Drawable placeholder, Drawable error, Callback callback)
    {
        RequestCreator request = Picasso.with(view.getContext()).load(url);
        if (placeholder != null)
        {
            request.placeholder(placeholder);
        }
        if (url == null)
        {
            // Nothing to load: Picasso shows the placeholder, so show the error image instead.
            if (error != null)
            {
                request.placeholder(error);
            }
            request.into(view);
            return;
        }
        if (error != null)
        {
            request.error(error);
        }
        // The callback, which may be null, is passed only when there is a URL to load.
        request.into(view, callback);
    }

    private static String emptyToNull(String url)
    {
        return TextUtils.isEmpty(url) ? null : url;
    }

    private static ColorStateList resolveColorAttribute(Context context, int attr)
    {
        // 0 means no attribute was bound.
        if (attr == 0)
        {
            return null;
        }
        TypedValue value = new TypedValue();
        // true resolves references, so an attribute that points at a colour resource yields its
        // resourceId.
        if (!context.getTheme().resolveAttribute(attr, value, true))
        {
            return null;
        }
        // A resource id means a colour or colour state list resource; otherwise data holds a
        // literal colour, which is wrapped as a single-colour list.
        if (value.resourceId != 0)
        {
            return ContextCompat.getColorStateList(context, value.resourceId);
        }
        return ColorStateList.valueOf(value.data);
    }
}
