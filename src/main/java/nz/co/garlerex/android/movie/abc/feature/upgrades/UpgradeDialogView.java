/*
 * Shows upgrade prompts as non-cancelable alert dialogs and opens the app's store page when the
 * user agrees. The injected controller records the user's response to a recommended upgrade, and
 * the last dialog shown is kept so dismiss can close it.
 */
package nz.co.garlerex.android.movie.abc.feature.upgrades;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;

import com.google.inject.Inject;
import unnamed.StringUtils;

public class UpgradeDialogView implements UpgradeView {

    private Activity mContext;
    /**
     * Most recently shown dialog; null before any show and after dismiss.
     */
    private AlertDialog mAlertDialog;

    @Inject
    UpgradeCheckController upgradeCheckController;

    public UpgradeDialogView(Activity context) {
        mContext = context;
        // Fills the injected field here, so upgradeCheckController is null before this line and
        // set by the time dialog callbacks run.
        Injection.getInjector().injectMembers(this);
    }

    @Override
    public void showForceUpgrade(final String appStoreUrl) {
        // string resource ids: force upgrade message and update button
        mAlertDialog = new AlertDialog.Builder(mContext).setMessage(mContext.getString(2131689840))
                .setPositiveButton(2131689839,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openPlaystore(appStoreUrl);
                            }
                        })
                .setCancelable(false)
                .create();
        // Not cancelable, so back presses and outside taps leave it open; only the update button
        // acts.
        mAlertDialog.show();
    }

    @Override
    public void showRecommendedUpgrade(final String appStoreUrl) {
        // string resource ids: recommended upgrade message, update and not-now buttons
        mAlertDialog = new AlertDialog.Builder(mContext).setMessage(mContext.getString(2131690580))
                .setCancelable(false)
                .setPositiveButton(2131689839, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openPlaystore(appStoreUrl);
                        // Both buttons store the response time through the controller, whether the
                        // user updates or declines.
                        upgradeCheckController.saveRespondUpgradeTime();
                    }
                })
                .setNegativeButton(2131689600, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        upgradeCheckController.saveRespondUpgradeTime();
                    }
                })
                .create();
        mAlertDialog.show();
    }

    final void openPlaystore(String appStoreUrl) {
        // With no URL configured, builds the store link from this app's package name, first with
        // the market scheme and, if no app can handle that, with the web store address.
        if (StringUtils.isEmpty(appStoreUrl)) {
            String appPackageName = mContext.getPackageName();
            try {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException exception) {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        } else {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appStoreUrl)));
        }
    }

    public void dismiss() {
        // Repeated calls, or a call before any show, do nothing.
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
    }
}
