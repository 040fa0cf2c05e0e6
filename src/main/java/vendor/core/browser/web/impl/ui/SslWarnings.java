/*
 * Static helpers for a WebView SSL error flow. showSslErrorDialog first looks up a per-authority
 * decision stored through BrowserDataManager and either proceeds or cancels at once with a
 * Snackbar, or shows a warning dialog whose text comes from getSslErrorFlags and then
 * buildErrorMessage. A button in that dialog opens showCertificateDialog, which lists subject,
 * issuer, validity dates and fingerprints using createInfoRow, getCertificateFingerprint and
 * toHexFingerprint. A static in-memory map, shared by cacheHostStatus, getCertificateStatus and
 * isPendingCertificate, holds integer statuses for the life of the process.
 */
package vendor.core.browser.web.impl.ui;

import com.calnevia.mini.browser.R;
import app.browser.AppDrawables;
import app.browser.StringIds;
import app.browser.data.BrowserDataManager;

import android.app.Activity;
import android.content.Context;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.android.material.snackbar.Snackbar;

import java.io.ByteArrayInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class SslWarnings {

    /**
     * Shared by all callers and never cleared here; cacheHostStatus writes keys as hosts, while
     * getCertificateStatus and isPendingCertificate look up whatever string they receive as url.
     */
    public static HashMap<String, Integer> sslStatusCache = new HashMap<>();

    /**
     * Caches the status of a host's SSL certificate.
     *
     * @param host the host to tag
     * @param status the status of the host's SSL certificate
     */
    public static void cacheHostStatus(String host, int status) {
        // The first status stored for a host wins; later calls for the same host are ignored, so
        // the entry does not change until the map is cleared.
        if (!sslStatusCache.containsKey(host))
            sslStatusCache.put(host, status);
    }

    /**
     * Return the fingerprint in Hex form with : separator
     */
    public static String toHexFingerprint(byte[] fingerprint) {
        // Works for any length; an empty array yields an empty string.
        final int len = fingerprint.length;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < len; i++) {
            // Shifting and masking each nibble avoids sign extension of negative bytes: byte -1
            // gives (-1 >> 4) & 0xf = 15 and -1 & 0xf = 15, so "ff"; the bytes 0x0A, 0xFF build
            // "0a:ff:".
            builder.append(Integer.toHexString((fingerprint[i] >> 4) & 0xf));
            builder.append(Integer.toHexString(fingerprint[i] & 0xf));
            builder.append(':');
        }
        // Removes the trailing separator, turning "0a:ff:" into "0a:ff" before upper-casing to
        // "0A:FF".
        if (builder.length() > 1) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString().toUpperCase();
    }

    /**
     * Callback interface for handling user launched SSL warning dialog events.
     * @see SslWarnings#showSslErrorDialog(Activity,boolean, SslErrorHandler,
     * SslError, SslDecisionCallback)
     */
    public interface SslDecisionCallback {

        /**
         * Called when the user makes a decision from the SSL error warning dialog.
         * @param proceed True if the user elected to proceed with the SSL connection
         */
        void onDecision(boolean proceed);
    }

    /**
     * Returns true when the warning dialog was shown and false when a stored decision already
     * proceeded or cancelled the handler; in both cases the handler and the optional callback get
     * exactly one decision.
     */
    public static boolean showSslErrorDialog(Activity uiContext, boolean isDarkTheme, SslErrorHandler handler, SslError error, SslDecisionCallback decisionCallback) {
        boolean showDialog = true;
        Context context = uiContext.getApplicationContext();
        // Get Authority
        boolean ready = false;
        // Fallback shown and stored when the URL cannot be parsed; in that case ready stays false
        // and no stored decision is looked up.
        String authority = context.getResources().getString(StringIds.unknown_autority);
        try {
            URL url = new URL(error.getUrl());
            authority = url.getAuthority();
            ready = true;
        }
        catch (MalformedURLException e) {
        }

        if (ready) {
            // 1 means the user allowed this authority before, 2 that they refused, 0 that nothing
            // is stored; any other value matches no case and leaves showDialog true.
            switch (BrowserDataManager.getInstance().getSslExceptionState(authority)) {
                // the user allowed this host before
                case 1: {
                    showDialog = false;
                    // The handler is resolved before the Snackbar appears, so the page continues
                    // loading without waiting for any UI.
                    handler.proceed();
                    if (decisionCallback != null)
                        decisionCallback.onDecision(true);
                    String label = uiContext.getResources()
                                          .getString(StringIds.SslExceptionAccessAllowedByUserToast);
                    // -1 is Snackbar.LENGTH_SHORT; the label is a format string that receives the
                    // authority.
                    Snackbar.make(
                                    uiContext.getWindow()
                                             .getDecorView(),
                                    String.format(label, authority),
                                    -1
                            )
                            .show();
                }
                break;

                // no decision stored yet
                case 0: {
                    showDialog = true;
                    break;
                }

                // the user disallowed this host before
                case 2: {
                    showDialog = false;
                    // A stored refusal cancels the load at once, with the same short Snackbar
                    // naming the authority.
                    handler.cancel();
                    if (decisionCallback != null)
                        decisionCallback.onDecision(false);
                    String label = uiContext.getResources()
                                          .getString(StringIds.SslExceptionAccessDisallowedByUserToast);

                    Snackbar.make(
                                    uiContext.getWindow()
                                             .getDecorView(),
                                    String.format(label, authority),
                                    -1
                            )
                            .show();
                }
                break;
            }
        }

        if (showDialog) {
            // Bit mask of the SslError kinds present, used both for the message and for the stored
            // exception.
            int flags = getSslErrorFlags(error);
            final String          message    = SslWarnings.buildErrorMessage(context, flags);
            final LayoutInflater  inflater   = LayoutInflater.from(context);
            final StringBuilder   sb         = new StringBuilder();
            final String          failure    = authority;

            Spanned    errorMessage;

            // From Android N the flags form of fromHtml is used; older releases only have the
            // deprecated one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                errorMessage = Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY);
            } else {
                //noinspection deprecation
                errorMessage = Html.fromHtml(message);
            }

            // Appending the Spanned to a StringBuilder and calling toString keeps only the plain
            // text, so the <br/> separators become line breaks while styling spans are lost.
            sb.append(errorMessage);

            int               layoutResId = R.layout.dlg_ssl_warning;

            View              view        = inflater.inflate(layoutResId, null);
            TextView          content     = view.findViewById(R.id.content);

            content.setText(sb
                                    .toString());

            // Opens the certificate viewer over this dialog with an empty warning text, so its
            // warning line is hidden.
            view.findViewById(R.id.btn_certificate_details).setOnClickListener(v -> {
                showCertificateDialog(
                        uiContext,
                        error.getCertificate(),
                        StringIds.dialog_ssl_title,
                        AppDrawables.icon_security_warning,
                        ""
                );
            });

            MaterialDialog.Builder builder = new MaterialDialog.Builder(uiContext);
            builder.theme(isDarkTheme ? Theme.DARK : Theme.LIGHT);
            builder.iconRes(AppDrawables.icon_security_warning);
            builder.title(StringIds.dialog_ssl_title);
            // false: the custom view is not wrapped in a scroll view.
            builder.customView(view, false);
            builder.positiveText(StringIds.Continue);
            builder.negativeText(StringIds.cancel);
            // Not cancelable and no auto dismiss, so back and outside taps do nothing and only the
            // two buttons can close the dialog, each resolving the handler first.
            builder.cancelable(false);
            builder.autoDismiss(false);
            // The checkbox starts unchecked; its state is read in onAny to decide whether the
            // choice is persisted.
            builder.checkBoxPromptRes(StringIds.remember_my_choice, false, null);
            builder.onAny((dialog, which) -> {
                boolean isAllowed = false;
                // Proceed and callback run before dismiss; returning early when the box is
                // unchecked applies the decision to this error only.
                if (which == DialogAction.POSITIVE) {
                    isAllowed = true;
                    handler.proceed();
                    if (decisionCallback != null)
                        decisionCallback.onDecision(true);
                    dialog.dismiss();
                    if (dialog.isPromptCheckBoxChecked() == false)
                        return;
                }
                else if (which == DialogAction.NEGATIVE) {
                    isAllowed = false;
                    handler.cancel();
                    if (decisionCallback != null)
                        decisionCallback.onDecision(false);
                    dialog.dismiss();
                    if (dialog.isPromptCheckBoxChecked() == false)
                        return;
                }
                else {
                    // Any other action, such as neutral, neither dismisses nor resolves the
                    // handler.
                    return;
                }

                // Reached only when the box was checked; stores the choice under the authority,
                // which is the fallback string if the URL was malformed, together with the error
                // flags.
                BrowserDataManager.getInstance().setSslException(failure, flags, isAllowed);
            });
            builder.show();
        }

        return showDialog;
    }

    public static String getCertificateFingerprint(
            SslCertificate certificate,
            String         hashAlgorithm
    )
    {
        String fingerprint = "";
        // The platform bundle holds the raw DER bytes of the certificate, which are read back
        // below.
        Bundle bundle = SslCertificate.saveState(certificate);

        if (bundle != null) {
            byte[] x509Certificate = bundle.getByteArray("x509-certificate");

            if (x509Certificate != null) {
                try {
                    CertificateFactory       cf   = CertificateFactory.getInstance("X.509");
                    // Rebuilding a java.security Certificate from those bytes gives getEncoded,
                    // whose DER form is what gets hashed.
                    Certificate              cert = cf.generateCertificate(new ByteArrayInputStream(x509Certificate));
                    MessageDigest            md   = MessageDigest.getInstance(hashAlgorithm);
                    // The hash algorithm name is passed as given, for example "SHA-1" or
                    // "SHA-256"; an unknown name throws NoSuchAlgorithmException.
                    byte[]                   der  = md.digest(cert.getEncoded());

                    fingerprint = toHexFingerprint(der);
                }
                catch (CertificateException e) {
                    // Every failure is only logged; the method then returns an empty string, which
                    // callers treat as no fingerprint.
                    e.printStackTrace();
                }
                catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return fingerprint;
    }

    /**
     * Returns status of the current host SSL certificate
     *
     * @param url         The current URL
     * @param certificate The current certificate
     * @return 0 for a missing or plain http URL, 4 for an https URL without certificate,
     *         the cached status if known, 1 if the certificate is still valid, else 3
     */
    public static int getCertificateStatus(String url, SslCertificate certificate) {

        // Checks run in a fixed order: null or http URL gives 0, https with no certificate gives
        // 4, a cached entry gives its value, a future expiry date gives 1, otherwise 3.
        if (url == null || url.startsWith("http://"))
            return 0;

        // A null certificate with a URL that is neither http nor https falls through;
        // getValidNotAfterDate then throws, the exception is caught and 3 is returned.
        if (certificate == null && url.startsWith("https://"))
            return 4;

        // The cache is consulted before the date check, so a stored status overrides what the
        // certificate dates would say.
        if (sslStatusCache.containsKey(url)) {
            Integer status = sslStatusCache.get(url);
            if (status != null)
                return status;
        }

        try {
            Date date = certificate.getValidNotAfterDate();

            // Compares milliseconds since the epoch: expiry in the future returns 1, and an expiry
            // at or before now, or a null date that throws, falls through to 3.
            if (date.getTime() > new Date().getTime())
                return 1;
        }
        catch (Exception ignored) {
        }

        return 3;
    }

    /**
     * Returns whether the certificate is still valid while no status is cached for the URL
     *
     * @param url         The current URL
     * @param certificate The current certificate
     * @return True if the certificate has not expired and the URL has no cached status
     */
    public static boolean isPendingCertificate(String url, SslCertificate certificate) {

        // False for a null certificate, a null or http URL, or a URL already in the cache, before
        // any date is read.
        if (certificate == null)
            return false;

        if (url == null || url.startsWith("http://"))
            return false;

        if (sslStatusCache.containsKey(url))
            return false;

        try {
            Date date = certificate.getValidNotAfterDate();
            // True only while the expiry date is after now, so the same certificate stops counting
            // as pending once it expires.
            return date.getTime() > new Date().getTime();
        }
        catch (Exception ignored) {
        }
        return false;
    }

    public static LinearLayout createInfoRow(Activity uiContext, int labelId, String data) {
        String label = uiContext.getString(labelId);

        // Label text sits above the data text; the top padding of 15 is in pixels and separates
        // consecutive rows.
        LinearLayout r = new LinearLayout(uiContext);
        r.removeAllViews();
        r.setOrientation(LinearLayout.VERTICAL);
        r.setPadding(0, 15, 0, 0);

        TextView left = new TextView(uiContext);
        left.setText(label);

        TextView right = new TextView(uiContext);
        right.setText(data);

        r.addView(left);
        r.addView(right);

        return r;
    }

    /**
     * Shows a dialog displaying a certificate's details.
     *
     * @param context     the Activity context
     * @param certificate the certificate to display
     * @param titleId     the id of the string resource to show as the dialog title
     * @param iconId      the resid of an icon to show in the dialog or -1 for no icon
     * @param warningDetails Warning string to show
     */
    public static void showCertificateDialog(
            Activity       context,
            SslCertificate certificate,
            int            titleId,
            int            iconId,
            String         warningDetails
    ) {
        // Nothing is shown for a missing certificate or an activity that is finishing, so no
        // dialog is attached to a window that is going away.
        if (certificate == null || context == null || context.isFinishing()) {
            return;
        }

        View view = null;

        final LayoutInflater factory = LayoutInflater.from(context);
        view = factory.inflate(R.layout.dlg_ssl_certificate, null);

        TextView warnings = view.findViewById(R.id.certificate_info);
        TextView textIssuedTo = view.findViewById(R.id.issued_to);
        LinearLayout layoutIssuedTo = view.findViewById(R.id.layout_issued_to);
        TextView textIssuedBy = view.findViewById(R.id.issued_by);
        LinearLayout layoutIssuedBy = view.findViewById(R.id.layout_issued_by);
        TextView textPeriodValid = view.findViewById(R.id.valid_to);
        LinearLayout layoutPeriodValid = view.findViewById(R.id.layout_valid);
        TextView textFingerprint = view.findViewById(R.id.fingerprint);
        LinearLayout layoutFingerprint = view.findViewById(R.id.layout_fingerprint);

        // Fake bold renders these headings bold through their Paint, without a bold typeface.
        textIssuedTo.getPaint().setFakeBoldText(true);
        textIssuedBy.getPaint().setFakeBoldText(true);
        textPeriodValid.getPaint().setFakeBoldText(true);
        textFingerprint.getPaint().setFakeBoldText(true);

        // issued to:
        SslCertificate.DName issuedTo = certificate.getIssuedTo();
        // issued by:
        SslCertificate.DName issuedBy = certificate.getIssuedBy();

        // Empty defaults keep the TextUtils.isEmpty checks below valid when a DName is null, so
        // its rows are just skipped.
        String sIssuedToCName = "";
        String sIssuedToOName = "";
        String sIssuedToUName = "";

        if (issuedTo != null) {
            sIssuedToCName = issuedTo.getCName();
            sIssuedToOName = issuedTo.getOName();
            sIssuedToUName = issuedTo.getUName();
        }

        String sIssuedByCName = "";
        String sIssuedByOName = "";
        String sIssuedByUName = "";

        if (issuedBy != null) {
            sIssuedByCName = issuedBy.getCName();
            sIssuedByOName = issuedBy.getOName();
            sIssuedByUName = issuedBy.getUName();
        }

        // The warning line is shown only when text is passed; the error dialog passes an empty
        // string, which hides it.
        if (!TextUtils.isEmpty(warningDetails)) {
            warnings.setText(warningDetails);
        }
        else {
            warnings.setVisibility(View.GONE);
        }

        // Each name field gets its own row only when it is non-empty, so a subject with just a
        // common name shows a single row.
        if (!TextUtils.isEmpty(sIssuedToCName)) {
            LinearLayout row = createInfoRow(context, StringIds.ssl_common_name, sIssuedToCName);
            layoutIssuedTo.addView(row);
        }

        if (!TextUtils.isEmpty(sIssuedToOName)) {
            LinearLayout row = createInfoRow(context, StringIds.ssl_organization, sIssuedToOName);
            layoutIssuedTo.addView(row);
        }

        if (!TextUtils.isEmpty(sIssuedToUName)) {
            LinearLayout row = createInfoRow(context, StringIds.ssl_organization_unit, sIssuedToUName);
            layoutIssuedTo.addView(row);
        }

        if (!TextUtils.isEmpty(sIssuedByCName)) {
            LinearLayout row = createInfoRow(context, StringIds.ssl_common_name, sIssuedByCName);
            layoutIssuedBy.addView(row);
        }

        if (!TextUtils.isEmpty(sIssuedByOName)) {
            LinearLayout row = createInfoRow(context, StringIds.ssl_organization, sIssuedByOName);
            layoutIssuedBy.addView(row);
        }

        if (!TextUtils.isEmpty(sIssuedByUName)) {
            LinearLayout row = createInfoRow(context, StringIds.ssl_organization_unit, sIssuedByUName);
            layoutIssuedBy.addView(row);
        }

        Date issuedOn = certificate.getValidNotBeforeDate();
        Date expiresOn = certificate.getValidNotAfterDate();

        // Dates are formatted with the default locale and time zone, to day precision only.
        String sIssuedOn = (new SimpleDateFormat("yyyy-MM-dd")).format(issuedOn);
        String sExpiresOn = (new SimpleDateFormat("yyyy-MM-dd")).format(expiresOn);

        LinearLayout rowValidStartTime = createInfoRow(context, StringIds.certificate_time, sIssuedOn);
        layoutPeriodValid.addView(rowValidStartTime);

        LinearLayout rowValidEndTime = createInfoRow(context, StringIds.valid_until, sExpiresOn);
        layoutPeriodValid.addView(rowValidEndTime);

        // Both digests are computed from the same DER bytes; either may come back empty if hashing
        // fails.
        String sha1FingerPrint = getCertificateFingerprint(certificate, "SHA-1");
        String sha256FingerPrint = getCertificateFingerprint(certificate, "SHA-256");

        // The fingerprint section appears only when SHA-1 succeeded, and SHA-256 is then added
        // beneath it when available; a SHA-256 value alone is not shown.
        if (!TextUtils.isEmpty(sha1FingerPrint)) {
            textFingerprint.setVisibility(View.VISIBLE);
            LinearLayout row = createInfoRow(context, StringIds.sha1_fingerprint, sha1FingerPrint);
            layoutFingerprint.addView(row);
            // If we have sha1, add sha256 if it is available
            if (!TextUtils.isEmpty(sha256FingerPrint)) {
                row = createInfoRow(context, StringIds.sha256_fingerprint, sha256FingerPrint);
                layoutFingerprint.addView(row);
            }
        }

        final MaterialDialog.Builder dialog = new MaterialDialog.Builder(context);

        // -1 for either id leaves out the icon or the title.
        if (iconId != -1)
            dialog.iconRes(iconId);

        if (titleId != -1) {
            dialog.title(titleId);
        }

        // true wraps the content in a scroll view, so long subject and fingerprint lists stay
        // reachable.
        dialog.customView(view, true);

        dialog.positiveText(StringIds.confirm);

        // Unlike the warning dialog, this one closes on back or outside taps and resolves nothing.
        dialog.cancelable(true);
        dialog.show();
        return;
    }

    public static String buildErrorMessage(Context context, int errors) {
        StringBuilder sb = new StringBuilder();
        // Each set bit adds one message, joined with <br/>; for example 0x05 yields the untrusted
        // text, a break, then the expired text, and 0 yields an empty string.
        if ((errors & 0x01) == 0x01) {
            sb.append(context.getString(StringIds.ssl_untrusted));
        }
        if ((errors & 0x02) == 0x02) {
            if (sb.length() > 0) {
                sb.append("<br/>");
            }
            sb.append( context.getString(StringIds.ssl_idmismatch) );
        }
        if ((errors & 0x04) == 0x04) {
            if (sb.length() > 0) {
                sb.append("<br/>");
            }
            sb.append( context.getString(StringIds.ssl_expired) );
        }
        if ((errors & 0x08) == 0x08) {
            if (sb.length() > 0) {
                sb.append("<br/>");
            }
            sb.append( context.getString(StringIds.ssl_invalid) );
        }
        // Bits 0x08 and 0x10 map to the same string, so flags 0x18 put that text in the message
        // twice.
        if ((errors & 0x10) == 0x10) {
            if (sb.length() > 0) {
                sb.append("<br/>");
            }
            sb.append( context.getString(StringIds.ssl_invalid) );
        }
        if ((errors & 0x20) == 0x20) {
            if (sb.length() > 0) {
                sb.append("<br/>");
            }
            sb.append( context.getString(StringIds.ssl_date_invalid) );
        }

        return sb.toString();
    }

    /**
     * Returns a set of SSL errors in a single integer to be stored in the
     * database.
     *
     * @param error SslError object containing the encountered errors
     * @return Compressed set of SSL errors
     */
    public static int getSslErrorFlags(SslError error) {
        /**
         * By construction, these individual errors correspond to masks from
         * 0x01 to 0x20.
         */
        int errors = 0;
        // Each SslError kind present sets one bit; an error that is both untrusted and expired
        // gives 0x01 | 0x04 = 0x05.
        if (error.hasError(SslError.SSL_UNTRUSTED))
            errors |= 0x01;
        if (error.hasError(SslError.SSL_IDMISMATCH))
            errors |= 0x02;
        if (error.hasError(SslError.SSL_EXPIRED))
            errors |= 0x04;
        if (error.hasError(SslError.SSL_NOTYETVALID))
            errors |= 0x08;
        if (error.hasError(SslError.SSL_INVALID))
            errors |= 0x10;
        if (error.hasError(SslError.SSL_DATE_INVALID))
            errors |= 0x20;
        // Kinds not tested here add no bit, so such an error alone gives 0 and buildErrorMessage
        // returns an empty message.
        return errors;
    }
}
