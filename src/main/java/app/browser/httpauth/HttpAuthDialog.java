package app.browser.httpauth;

import app.browser.LayoutIds;
import app.browser.StringIds;
import app.browser.WidgetIds;
import app.log.Log;
import app.webview.callbacks.AuthHandler;

import android.app.Activity;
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
            if (context != null && !context.isFinishing()) {
                View view = LayoutInflater.from(context).inflate(LayoutIds.dlg_httpauth, null); // dlg_httpauth
                EditText et_username = view.findViewById(WidgetIds.et_username); // et_username
                EditText et_password = view.findViewById(WidgetIds.et_password); // et_password

                StringBuilder sb = new StringBuilder(context.getString(StringIds.http_auth_title)); // http_auth_title
                sb.append(" ").append(handler.getUsername());

                MaterialDialog.OooO0o_2 builder = new MaterialDialog.OooO0o_2(context).Oooo00O(isNightMode ? Theme.DARK : Theme.LIGHT).Oooo0(sb.toString());
                builder.OooOOO0(view, false).OooOooO(StringIds.confirm).OooOo(StringIds.cancel).OooO0o0(true).OooO0O0(false);

                builder.OooOoo0(new MaterialDialog.OooOo00() {
                    @Override
                    public void OooO00o(MaterialDialog oooO0o0, DialogAction dialogAction) {
                        if (dialogAction == DialogAction.POSITIVE) {
                            handler.proceed(et_username.getText().toString(), et_password.getText().toString());
                            oooO0o0.dismiss();
                        } else if (dialogAction == DialogAction.NEGATIVE) {
                            handler.cancel();
                            oooO0o0.dismiss();
                        }
                    }
                });
                builder.Oooo000();
            }
        } catch (Exception e) {
            Log.logMessage("handleHttpAuth errorpage=%s", e.toString());
        }
    }
}
