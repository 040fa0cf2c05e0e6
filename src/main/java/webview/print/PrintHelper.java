/*
 * Renders a WebView's page to a PDF file at a given path without showing the system print dialog.
 * printPageToFile sets A4 colour attributes, recreates the file, opens a descriptor on it and
 * drives the WebView's print adapter: onStart, then onLayout, and once layout finishes
 * writeDocument asks the adapter to write all pages. The outcome reaches the caller's
 * ResultCallback asynchronously, through a wrapper that first closes the descriptor. All printing
 * runs only on KitKat and newer.
 */
package webview.print;

import app.res3.StringResources;
import app.util.ToastUtils;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.File;

/**
 * webview 打印工具
 */
public class PrintHelper {

    /**
     * 文件打印保存完成后的回调
     */
    public interface ResultCallback {
        /**
         * Receives true only when the write finished with at least one page; layout failure, write
         * failure and an empty page result all give false.
         */
        void onFinished(boolean success);
    }

    // 打印文件
    public static void writeDocument(final Context context,
                                     final PrintDocumentAdapter adapter,
                                     final ParcelFileDescriptor fd,
                                     final PageRange[] pages,
                                     final ResultCallback callback) {
        // Delegates unchanged to writeDocumentAsync.
        writeDocumentAsync(context, adapter, fd, pages, callback);
    }

    public static void writeDocumentAsync(final Context context,
                                          final PrintDocumentAdapter adapter,
                                          final ParcelFileDescriptor fd,
                                          final PageRange[] pages,
                                          final ResultCallback callback) {
        // Below KitKat nothing is written and the callback is never invoked.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A fresh CancellationSignal is passed and never cancelled, so the write cannot be
            // stopped from here.
            adapter.onWrite(pages, fd, new android.os.CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
                @Override
                public void onWriteFailed(CharSequence error) {
                    callback.onFinished(false);
                }
                @Override
                public void onWriteFinished(PageRange[] pages) {
                    // A null or empty page array counts as failure; the saved-file toast is shown
                    // only on success, after the callback has run.
                    if (pages!=null && pages.length>0) {
                        callback.onFinished(true);
                        ToastUtils.showToast(context, StringResources.download_hint_file_has_saved, Toast.LENGTH_SHORT);
                    } else {
                        callback.onFinished(false);
                    }
                }
            });
        }
    }

    // 打印为文件，不弹出系统打印选项框
    public static boolean printPageToFile(final Context context, final WebView webview, final String filePath, final ResultCallback callback) {
        // Below KitKat the method returns false at once without calling the callback.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // The resolution id is the path's hash code as text, with the PRINT_SERVICE string
                // as its label, at 300 by 300 dpi.
                final PrintAttributes attr = new PrintAttributes.Builder()
                        .setMediaSize(PrintAttributes.MediaSize.ISO_A4) // A4 纸
                        .setResolution(new PrintAttributes.Resolution(String.valueOf(filePath.hashCode()), Context.PRINT_SERVICE, 300, 300)) // 分辨率
                        .setColorMode(PrintAttributes.COLOR_MODE_COLOR) // 颜色
                        .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                        .build();

                // ALL_PAGES asks the adapter to write every page it laid out.
                final PageRange[] pages = { PageRange.ALL_PAGES };
                File pdfFile = new File(filePath);
                // Deleting and recreating the file makes the write start from an empty file rather
                // than overwriting part of an old one.
                if (pdfFile.exists()) pdfFile.delete();
                pdfFile.createNewFile();

                final ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_WRITE);
                // Wrapping the callback closes the descriptor on every reported outcome, layout
                // failure included, before the caller hears the result.
                final ResultCallback done = new ResultCallback() {
                    @Override
                    public void onFinished(boolean success) {
                        try {
                            descriptor.close();
                        } catch (java.io.IOException e) {
                            e.printStackTrace();
                        }
                        callback.onFinished(success);
                    }
                };
                // From Lollipop the file path is passed as the document name.
                final PrintDocumentAdapter adapter = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? webview.createPrintDocumentAdapter(filePath) : webview.createPrintDocumentAdapter();

                // onStart must precede onLayout, and layout must finish before onWrite, following
                // PrintDocumentAdapter's call order.
                adapter.onStart();
                // The same attributes are given as both old and new, and the layout result is what
                // triggers the write.
                adapter.onLayout(attr, attr, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback(){
                    @Override
                    public void onLayoutFinished(android.print.PrintDocumentInfo info, boolean changed) {
                        writeDocument(context, adapter, descriptor, pages, done);
                    }
                    @Override
                    public void onLayoutFailed(CharSequence error) {
                        done.onFinished(false);
                    }
                }, new Bundle());
                // True means printing was started; success or failure arrives later through the
                // callback.
                return true;
            } catch (java.io.IOException e) {
                // Errors while creating the file, opening the descriptor or starting the adapter
                // are reported as false to the callback and return false.
                callback.onFinished(false);
                e.printStackTrace();
            } catch (Exception e) {
                callback.onFinished(false);
                e.printStackTrace();
            }
        }
        return false;
    }
}
