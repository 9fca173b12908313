/*
 * A LinearLayout that inflates a padded sign-in layout into itself from every constructor. After
 * XML inflation it injects UiFlowSettings and sets a selectable background on its root view: white
 * for the LIGHT theme and black for any other theme. Injection happens only in onFinishInflate, so
 * uiFlowSettings stays null until the framework calls that method after XML inflation.
 */
package nz.co.garlerex.android.movie.abc.androidpay;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.Theme;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;

import com.google.inject.Inject;

/**
 * Clickable view whose root background follows the light or dark app theme.
 */
public class SetupAndroidPayClickableView extends LinearLayout {

    @Inject
    private UiFlowSettings uiFlowSettings;

    private View rootView;

    public SetupAndroidPayClickableView(final Context context) {
        super(context);
        init(context);
    }

    public SetupAndroidPayClickableView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SetupAndroidPayClickableView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, so this overload is
     * marked for Lollipop.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SetupAndroidPayClickableView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(final Context context) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(getContext().LAYOUT_INFLATER_SERVICE);
        // Passing this as the parent attaches the inflated children directly to this layout.
        inflater.inflate(R.layout.sign_in_google_padded, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Injection must come before the theme lookup below, which reads the injected settings.
        Injection.getInjector().injectMembers(this);
        // getRootView gives the topmost ancestor reachable at this point, and the background is
        // set on that view rather than necessarily on this layout.
        rootView = this.getRootView();
        setBackgroundForTheme(uiFlowSettings.getTheme() == Theme.LIGHT);
    }


    private void setBackgroundForTheme(boolean light) {
        Drawable background;
        if (light) {
            background = getResources().getDrawable(R.drawable.background_white_selectable);
        } else {
            background = getResources().getDrawable(R.drawable.background_black_selectable);
        }
        // setBackground was added in API 16 (Jelly Bean), so older devices fall back to
        // setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            rootView.setBackgroundDrawable(background);
        } else {
            rootView.setBackground(background);
        }
    }

}
