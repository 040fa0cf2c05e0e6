/*
 * Offers the ad removal purchase through a themed dialog built from a custom layout.
 * showRemoveAdsPrompt asks BillingManager whether billing is available, shows a short toast when
 * it is and opens the dialog otherwise. The dialog's positive button fetches product details
 * through BillingManager and starts the purchase for the first returned item, and either button
 * closes the dialog.
 */
package app.billing;

import app.analytics.CrashReporter;
import app.util.ToastUtils;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.calnevia.mini.browser.R;

public class RemoveAdsDialog {

    public static void showRemoveAdsPrompt(final Activity activity, boolean isDarkTheme) {
        BillingManager billingManager = BillingManager.getInstance();
        if (billingManager.isBillingAvailable()) {
            ToastUtils.showToast(activity.getApplicationContext(), R.string.k6, Toast.LENGTH_SHORT);
        } else {
            showRemoveAdsDialog(activity, isDarkTheme);
        }
    }

    public static void showRemoveAdsDialog(final Activity activity, boolean isDarkTheme) {
        try {
            LayoutInflater inflater = LayoutInflater.from(activity);
            final View dialogView = inflater.inflate(R.layout.cl, null);
            AppCompatTextView oldPriceView = dialogView.findViewById(R.id.rh);
            TextPaint textPaint = oldPriceView.getPaint();
            // Replaces the paint's flags with anti-aliasing plus strike-through, so that view's
            // text is drawn crossed out.
            textPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            final Button positiveButton = dialogView.findViewById(R.id.es);
            final Button negativeButton = dialogView.findViewById(R.id.r9);
            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
            builder.theme(isDarkTheme ? Theme.DARK :  Theme.LIGHT);
            // Touching outside does not cancel it, leaving the two buttons to close it.
            builder.canceledOnTouchOutside(false);
            builder.customView(dialogView, false);
            final MaterialDialog materialDialog = builder.build();

            // One listener serves both buttons and tells them apart by view identity.
            View.OnClickListener onButtonClickListener = view -> {
                if (view == positiveButton) {
                    BillingManager billingManager = BillingManager.getInstance();
                    // The fetch is asynchronous and the dialog is dismissed right after, so the
                    // purchase screen opens later; a null or empty list launches nothing.
                    billingManager.fetchSkuDetails(skuDetailsList -> {
                        if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                            billingManager.launchPurchase(activity, skuDetailsList.get(0));
                        }
                    });
                    if (materialDialog != null) {
                        materialDialog.dismiss();
                    }
                } else if(view == negativeButton) {
                    if (materialDialog != null) {
                        materialDialog.dismiss();
                    }
                }
            };

            positiveButton.setOnClickListener(onButtonClickListener);
            negativeButton.setOnClickListener(onButtonClickListener);

            materialDialog.show();
            CrashReporter.logEventWithVersion("BillingManager", "purchase_remove_ads_dlg");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
