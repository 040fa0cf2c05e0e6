package app.bookmark.html;

import app.browser.data.BrowserDataManager;
import app.log.Log;
import app.util.FileUtils;
import app.util.IoUtils;
import app.util.StoragePaths;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.vs.browser.core.db.Bookmark;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okio.BufferedSink;
import okio.Okio;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class BookmarkHtml {

    public static boolean hasImported = false;

    public static void writeFolder(BufferedSink out, Bookmark bookmarkExport) {
        if (out == null || bookmarkExport == null) {
            return;
        }
        try {
            //写入文件夹名称
            out.writeUtf8("<DT><H3 DATA=\"FOLDER\">")
                    .writeUtf8(TextUtils.htmlEncode(bookmarkExport.getTitle()))
                    .writeUtf8("</H3>\n")
                    .writeUtf8("<DL><p>\n");
            List<Bookmark> list = BrowserDataManager.getInstance().getBookmarksInFolder(bookmarkExport.getId());
            if (list != null) {
                for (Bookmark data : list) {
                    if (data.isBookmarkFolder()) {
                        writeFolder(out, data);
                    } else {
                        writeLink(out, data);
                    }
                }
            }
            out.writeUtf8("</DL><p>\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String exportBookmarks(Context ctx) {
        BufferedSink out = null;
        try {
            String templateHead = "<!DOCTYPE NETSCAPE-Bookmark-file-1>\n" +
                    "<!-- This is an automatically generated file.\n" +
                    "It will be read and overwritten.\n" +
                    "DO NOT EDIT! -->\n" +
                    "<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=UTF-8\">\n" +
                    "<TITLE>Bookmarks</TITLE>\n" +
                    "<H1>Bookmarks</H1>\n" +
                    "<DL><p>\n";
            List<Bookmark> bookmarks = BrowserDataManager.getInstance().getBookmarksInFolder(0);
            if (bookmarks == null) {
                return null;
            }
            String htmlFile = StoragePaths.getBookmarkDir(ctx) + "MiniBrowser" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(new Date(System.currentTimeMillis())) + ".html";
            File file = new File(htmlFile);
            if (file.exists()) {
                file.delete();
            }
            // failures while creating the file or writing the header are not logged
            try {
                if (!file.createNewFile()) {
                    return null;
                }
                out = Okio.buffer(Okio.sink(file));
                out.writeUtf8(templateHead);
            } catch (Exception e) {
                return null;
            }
            for (Bookmark data : bookmarks) {
                if (data.isBookmarkFolder()) {
                    writeFolder(out, data);
                } else {
                    writeLink(out, data);
                }
            }
            out.writeUtf8("</DL><p>");
            out.flush();
            if (FileUtils.fileExists(htmlFile)) {
                return htmlFile;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(out);
        }
        return null;
    }


    public static void writeLink(BufferedSink out, Bookmark bookmarkExport) {
        if (out == null || bookmarkExport == null) {
            return;
        }
        try {
            out.writeUtf8("<DT><A HREF=\"")
                    .writeUtf8(TextUtils.htmlEncode(bookmarkExport.getUrl()))
                    .writeUtf8("\">")
                    .writeUtf8(TextUtils.htmlEncode(bookmarkExport.getTitle()))
                    .writeUtf8("</A>\n");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static boolean importBookmarks(Context ctx, Uri filePath) {
        hasImported = false;
        InputStream inputStream = null;
        long time = System.currentTimeMillis();
        try {
            if (filePath != null) {
                inputStream = ctx.getContentResolver().openInputStream(filePath);
                Element doc = Jsoup.parse(inputStream, "UTF-8", "");
                if (doc != null) {
                    Element dl = doc.getElementsByTag("dl").first();
                    if (dl != null) {
                        parseDl(dl, 0);
                    } else {
                        importFlatLinks(doc);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
        Log.logMessage("importBookmarks times=%d", System.currentTimeMillis() - time);
        return hasImported;
    }

    public static long addBookmark(String name, String addr, long parentId) {
        long now = System.currentTimeMillis();
        return BrowserDataManager.getInstance().insertBookmark(new Bookmark(null, name, addr, 1, Long.valueOf(now), Long.valueOf(now), true, null, Long.valueOf(parentId), 1, 0, 0, "", "", 0));

    }

    public static long addFolder(String name, long parentId) {
        long now = System.currentTimeMillis();
        return BrowserDataManager.getInstance().insertBookmark(new Bookmark(null, name, "", 1, Long.valueOf(now), Long.valueOf(now), true, null, Long.valueOf(parentId), null, 1, 0, "", "", 0));
    }

    public static void parseDl(Element dl, long parentID) {
        if (dl == null) return;

        List<org.jsoup.nodes.Node> children = dl.childNodes();
        for (int index = children.size() - 1; index >= 0; index--) {
            org.jsoup.nodes.Node item = children.get(index);
            if (item instanceof Element) {
                Element item2 = (Element) item;
                if ("dt".equalsIgnoreCase(item2.tagName())) {
                    if (item2.childNodeSize() > 0) {
                        Element item3 = item2.child(0);
                        if ("h3".equalsIgnoreCase(item3.tagName())) {
                            //folder
                            long id = addFolder(item3.text(), parentID);
                            if (id == -1) {
                                continue;
                            }
                            Element childDl = item2.getElementsByTag("dl").first();
                            parseDl(childDl, id);
                            hasImported = true;
                        } else if ("a".equalsIgnoreCase(item3.tagName())) {
                            //url
                            String name = item3.text();
                            if (TextUtils.isEmpty(name)) {
                                name = item3.attr("title");
                            }
                            String url = item3.attr("href");
                            long id = addBookmark(name, url, parentID);
                            if (id == -1) {
                                continue;
                            }
                            hasImported = true;
                        }
                    }
                }
            }
        }
    }

    public static void saveBookmarks(final ArrayList<Bookmark> bookmarkModels) {
        BrowserDataManager.getInstance().insertBookmarks(bookmarkModels);
    }

    public static void importFlatLinks(Element doc) {
        try {
            ArrayList<Bookmark> models = new ArrayList<>();
            for (Element element : doc.select("a[href]")) {
                String link = element.attr("href");
                String title = element.attr("title");
                if (TextUtils.isEmpty(title)) {
                    title = element.text();
                }
                long now = System.currentTimeMillis();
                models.add(new Bookmark(null, title, link, 1, Long.valueOf(now), Long.valueOf(now), true, null, Long.valueOf(0), 1, 0, 0, "", "", 0));
            }
            if (!models.isEmpty()) {
                saveBookmarks(models);
                hasImported = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
