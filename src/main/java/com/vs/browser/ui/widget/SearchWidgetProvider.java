/*
 * Home-screen widget provider that gives every widget instance the same layout, with one clickable
 * view that opens BrowserActivity. onUpdate rebuilds the views for each widget id and pushes them
 * through AppWidgetManager, getting the click action from the static createSearchClickIntent so
 * other code can build the same intent. onDeleted and onReceive only defer to the base class.
 */
package com.vs.browser.ui.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.calnevia.mini.browser.R;
import com.vs.browser.BrowserActivity;

public class SearchWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        for (int appWidgetId : appWidgetIds) {
            // A fresh RemoteViews per id, so each update replaces the widget's whole view rather
            // than patching it.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.h4);
            views.setOnClickPendingIntent(R.id.v0, createSearchClickIntent(context));
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    public static PendingIntent createSearchClickIntent(Context context) {
        // The custom action travels with the launch so the receiving activity can read it, and
        // setClass makes the intent explicit.
        Intent intent = new Intent("com.calnevia.browser.ACTION_SEARCH_WIDGET_CLICK");
        // NEW_TASK is needed because the launch comes from the widget host, not from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, BrowserActivity.class);
        // Request code 0 with an unchanged action and class means repeated calls match the same
        // pending intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        return pendingIntent;
    }
}
