/*
 * Shows a username and password prompt for an HTTP authentication challenge and reports the result
 * to the AuthHandler. Confirm calls proceed with the two field values, while the negative button
 * or a dialog cancel calls cancel. The dialog is built with MaterialDialogs around a custom
 * layout, with autoDismiss turned off, so each button branch dismisses it itself.
 */
package app.browser.httpauth;

import com.calnevia.mini.browser.R;
import app.browser.StringIds;
import app.log.Log;
import app.webview.callbacks.AuthHandler;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

/**
 * HTTP 认证对话框。
 *
 * <p>这是网站认证，不是文件下载权限，不处理 Android Manifest。
 */
public class HttpAuthDialog {

    /**
     * 展示账号密码输入框。
     *
     * @param context 展示对话框的 Activity。
     * @param handler WebView 回调，用于取消或提交账号密码。
     * @param isNightMode 是否按黑暗模式渲染对话框。
     */
    public static void show(Activity context, AuthHandler handler, boolean isNightMode) {
        try {
            // A null or finishing Activity cannot host a dialog, so the prompt is skipped and the
            // handler then gets neither proceed nor cancel.
            if (context != null && !context.isFinishing()) {
                View view = LayoutInflater.from(context).inflate(R.layout.dlg_httpauth, null); // dlg_httpauth
                EditText et_username = view.findViewById(R.id.et_username); // et_username
                EditText et_password = view.findViewById(R.id.et_password); // et_password

                // The title is the localized title, a space and the challenge host, for example
                // the title followed by " example.com".
                StringBuilder sb = new StringBuilder(context.getString(StringIds.http_auth_title)); // http_auth_title
                sb.append(" ").append(handler.getHost());

                MaterialDialog.Builder builder = new MaterialDialog.Builder(context).theme(isNightMode ? Theme.DARK : Theme.LIGHT).title(sb.toString());
                // autoDismiss(false) keeps button clicks from closing the dialog on their own,
                // hence the explicit dismiss calls below; cancelable(true) lets a back press reach
                // the cancel listener.
                builder.customView(view, false).positiveText(StringIds.confirm).negativeText(StringIds.cancel).cancelable(true).autoDismiss(false);

                builder.onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog oooO0o0, DialogAction dialogAction) {
                        if (dialogAction == DialogAction.POSITIVE) {
                            // Field text is read at click time; empty fields are passed on as
                            // empty strings.
                            handler.proceed(et_username.getText().toString(), et_password.getText().toString());
                            oooO0o0.dismiss();
                        } else if (dialogAction == DialogAction.NEGATIVE) {
                            handler.cancel();
                            oooO0o0.dismiss();
                        }
                    }
                });
                // A cancel such as a back press does not go through onAny, so this listener is
                // what reports cancel in that case.
                builder.cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        handler.cancel();
                    }
                });
                builder.show();
            }
        } catch (Exception e) {
            // Failures are logged instead of rethrown.
            Log.logMessage("handleHttpAuth errorpage=%s", e.toString());
        }
    }
}
