/*
 * Draws a weekly strip on a home-screen app widget: short names for Monday through Sunday of the
 * current week, with today's cell on a yellow round background and black text and the other six on
 * a transparent background with white text. On each update broadcast, onUpdate runs once for every
 * instance of this provider. For each one it builds a fresh RemoteViews from the widget layout,
 * reads today's weekday number (Monday = 1 to Sunday = 7), and moves one Calendar forward from
 * Monday to fill the seven labels. It then applies the highlight branch for today and pushes the
 * views to the AppWidgetManager. Nothing is kept between updates, so each call recomputes
 * everything from the current clock.
 */
package com.dev.zou.mywidgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.RemoteViews;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * As an AppWidgetProvider this class is a broadcast receiver; the base class turns widget update
 * broadcasts into calls to onUpdate, which holds all of the logic here.
 */
public class Widgetdays extends AppWidgetProvider {

    /**
     * Ignores the appWidgetIds argument for choosing what to redraw and instead redraws every
     * placed instance of this provider. The only place that argument is used is as an extra on the
     * intent built near the end of the loop.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Asks the manager for every widget id bound to this provider class, so each copy on any
        // home screen gets refreshed, not only the ones named in the broadcast.
        ComponentName thisWidget = new ComponentName(context, Widgetdays.class);
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        // The loop body depends only on the clock and the layout, so every instance ends up
        // showing the same week and the same highlighted day. If the provider has no placed
        // instances the loop does not run and nothing is pushed.
        for (int widgetId : allWidgetIds) {

            // Get the layout for the App Widget.
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widgetdays_layout);

            ////////////recup date du jour///////////
            Date date_du_jour_brute = Calendar.getInstance().getTime();

            ////////////calcule jour semaine///////////
            DateFormat df = new SimpleDateFormat("u", Locale.ROOT); //////u : Jour de la semaine courante (1 à 7)
            // Kept as a String for the highlight checks below. With Locale.ROOT "u" always yields a
            // single ASCII digit from 1 to 7, so it compares equal to exactly one of "1" to "7".
            String jour_semaine = df.format(date_du_jour_brute);

            /////// calcule de la date du lundi semaine
            int jour_decalage_lundi = Integer.parseInt(df.format(date_du_jour_brute));
            // A new Calendar at the current time in the default time zone and locale. It becomes
            // the cursor that the next lines move to Monday and then step through the week.
            Calendar lundi_semaine_calc = Calendar.getInstance();
            // Moves back (weekday number - 1) days to reach this week's Monday. For example, a
            // Thursday gives 4, so it adds -3; a Sunday gives 7, so it adds -6; a Monday gives 1,
            // so it adds 0. Calendar.add carries the change into month and year, so a Monday in
            // the previous month or year still comes out right.
            lundi_semaine_calc.add(Calendar.DAY_OF_MONTH, (-(jour_decalage_lundi) + 1));
            // One formatter serves all seven labels. It keeps only the weekday name, so the time
            // of day left on the calendar has no effect on the text.
            DateFormat date_jour = new SimpleDateFormat("EEE");
            // "EEE" gives the short weekday name in the device's default locale, so the label text
            // follows the phone's language.
            remoteViews.setTextViewText(R.id.lundi_tv, date_jour.format(lundi_semaine_calc.getTime()));
            // Les calendriers suivants partagent la meme instance : chaque jour avance d'un jour
            Calendar mardi_semaine_calc = lundi_semaine_calc;
            // Because all seven variables point to the same object, each add must come before the
            // format that follows it. Swapping a pair would give a cell the previous day's name.
            // After the last add, the shared calendar sits six days after Monday, on Sunday.
            mardi_semaine_calc.add(Calendar.DAY_OF_MONTH, 1);
            remoteViews.setTextViewText(R.id.mardi_tv, date_jour.format(mardi_semaine_calc.getTime()));
            Calendar mercredi_semaine_calc = lundi_semaine_calc;
            mercredi_semaine_calc.add(Calendar.DAY_OF_MONTH, 1);
            remoteViews.setTextViewText(R.id.mercredi_tv, date_jour.format(mercredi_semaine_calc.getTime()));
            Calendar jeudi_semaine_calc = lundi_semaine_calc;
            jeudi_semaine_calc.add(Calendar.DAY_OF_MONTH, 1);
            remoteViews.setTextViewText(R.id.jeudi_tv, date_jour.format(jeudi_semaine_calc.getTime()));
            Calendar vendredi_semaine_calc = lundi_semaine_calc;
            vendredi_semaine_calc.add(Calendar.DAY_OF_MONTH, 1);
            remoteViews.setTextViewText(R.id.vendredi_tv, date_jour.format(vendredi_semaine_calc.getTime()));
            Calendar samedi_semaine_calc = lundi_semaine_calc;
            samedi_semaine_calc.add(Calendar.DAY_OF_MONTH, 1);
            remoteViews.setTextViewText(R.id.samedi_tv, date_jour.format(samedi_semaine_calc.getTime()));
            Calendar dimanche_semaine_calc = lundi_semaine_calc;
            dimanche_semaine_calc.add(Calendar.DAY_OF_MONTH, 1);
            remoteViews.setTextViewText(R.id.dimanche_tv, date_jour.format(dimanche_semaine_calc.getTime()));

            // Exactly one of the seven branches runs, since the weekday string is a single digit
            // from 1 to 7. Each branch sets all seven backgrounds and all seven text colours, so
            // how a cell looks never rests on the layout's defaults. Changing the colour scheme
            // means editing every branch the same way.
            if(jour_semaine.equals("1")){
                remoteViews.setImageViewResource(R.id.lundi_iv, R.drawable.roundbutton_yellow);
                remoteViews.setTextColor(R.id.lundi_tv, Color.BLACK);
                remoteViews.setImageViewResource(R.id.mardi_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.mardi_tv, Color.WHITE);
                remoteViews.setImageViewResource(R.id.mercredi_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.mercredi_tv, Color.WHITE);
                remoteViews.setImageViewResource(R.id.jeudi_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.jeudi_tv, Color.WHITE);
                remoteViews.setImageViewResource(R.id.vendredi_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.vendredi_tv, Color.WHITE);
                remoteViews.setImageViewResource(R.id.samedi_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.samedi_tv, Color.WHITE);
                remoteViews.setImageViewResource(R.id.dimanche_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.dimanche_tv, Color.WHITE);
            }
            // Tuesday: only the mardi cell gets the yellow background and black text.
            if(jour_semaine.equals("2")){
                remoteViews.setImageViewResource(R.id.lundi_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.lundi_tv, Color.WHITE);
                remoteViews.setImageViewResource(R.id.mardi_iv, R.drawable.roundbutton_yellow);
                remoteViews.setTextColor(R.id.mardi_tv, Color.BLACK);
                remoteViews.setImageViewResource(R.id.mercredi_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.mercredi_tv, Color.WHITE);
                remoteViews.setImageViewResource(R.id.jeudi_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.jeudi_tv, Color.WHITE);
                remoteViews.setImageViewResource(R.id.vendredi_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.vendredi_tv, Color.WHITE);
                remoteViews.setImageViewResource(R.id.samedi_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.samedi_tv, Color.WHITE);
                remoteViews.setImageViewResource(R.id.dimanche_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.dimanche_tv, Color.WHITE);
            }
            // Wednesday: only the mercredi cell is highlighted.
            if(jour_semaine.equals("3")){
                remoteViews.setImageViewResource(R.id.lundi_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.lundi_tv, Color.WHITE);
                remoteViews.setImageViewResource(R.id.mardi_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.mardi_tv, Color.WHITE);
                remoteViews.setImageViewResource(R.id.mercredi_iv, R.drawable.roundbutton_yellow);
                remoteViews.setTextColor(R.id.mercredi_tv, Color.BLACK);
                remoteViews.setImageViewResource(R.id.jeudi_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.jeudi_tv, Color.WHITE);
                remoteViews.setImageViewResource(R.id.vendredi_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.vendredi_tv, Color.WHITE);
                remoteViews.setImageViewResource(R.id.samedi_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.samedi_tv, Color.WHITE);
                remoteViews.setImageViewResource(R.id.dimanche_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.dimanche_tv, Color.WHITE);
            }
            // Thursday: only the jeudi cell is highlighted.
            if(jour_semaine.equals("4")){
                remoteViews.setImageViewResource(R.id.lundi_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.lundi_tv, Color.WHITE);
                remoteViews.setImageViewResource(R.id.mardi_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.mardi_tv, Color.WHITE);
                remoteViews.setImageViewResource(R.id.mercredi_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.mercredi_tv, Color.WHITE);
                remoteViews.setImageViewResource(R.id.jeudi_iv, R.drawable.roundbutton_yellow);
                remoteViews.setTextColor(R.id.jeudi_tv, Color.BLACK);
                remoteViews.setImageViewResource(R.id.vendredi_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.vendredi_tv, Color.WHITE);
                remoteViews.setImageViewResource(R.id.samedi_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.samedi_tv, Color.WHITE);
                remoteViews.setImageViewResource(R.id.dimanche_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.dimanche_tv, Color.WHITE);
            }
            // Friday: only the vendredi cell is highlighted.
            if(jour_semaine.equals("5")){
                remoteViews.setImageViewResource(R.id.lundi_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.lundi_tv, Color.WHITE);
                remoteViews.setImageViewResource(R.id.mardi_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.mardi_tv, Color.WHITE);
                remoteViews.setImageViewResource(R.id.mercredi_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.mercredi_tv, Color.WHITE);
                remoteViews.setImageViewResource(R.id.jeudi_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.jeudi_tv, Color.WHITE);
                remoteViews.setImageViewResource(R.id.vendredi_iv, R.drawable.roundbutton_yellow);
                remoteViews.setTextColor(R.id.vendredi_tv, Color.BLACK);
                remoteViews.setImageViewResource(R.id.samedi_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.samedi_tv, Color.WHITE);
                remoteViews.setImageViewResource(R.id.dimanche_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.dimanche_tv, Color.WHITE);
            }
            // Saturday: only the samedi cell is highlighted.
            if(jour_semaine.equals("6")){
                remoteViews.setImageViewResource(R.id.lundi_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.lundi_tv, Color.WHITE);
                remoteViews.setImageViewResource(R.id.mardi_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.mardi_tv, Color.WHITE);
                remoteViews.setImageViewResource(R.id.mercredi_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.mercredi_tv, Color.WHITE);
                remoteViews.setImageViewResource(R.id.jeudi_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.jeudi_tv, Color.WHITE);
                remoteViews.setImageViewResource(R.id.vendredi_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.vendredi_tv, Color.WHITE);
                remoteViews.setImageViewResource(R.id.samedi_iv, R.drawable.roundbutton_yellow);
                remoteViews.setTextColor(R.id.samedi_tv, Color.BLACK);
                remoteViews.setImageViewResource(R.id.dimanche_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.dimanche_tv, Color.WHITE);
            }
            // Sunday is 7 for the "u" pattern, so the highlight lands on the last cell, dimanche,
            // which matches the Monday-first order of the labels above.
            if(jour_semaine.equals("7")){
                remoteViews.setImageViewResource(R.id.lundi_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.lundi_tv, Color.WHITE);
                remoteViews.setImageViewResource(R.id.mardi_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.mardi_tv, Color.WHITE);
                remoteViews.setImageViewResource(R.id.mercredi_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.mercredi_tv, Color.WHITE);
                remoteViews.setImageViewResource(R.id.jeudi_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.jeudi_tv, Color.WHITE);
                remoteViews.setImageViewResource(R.id.vendredi_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.vendredi_tv, Color.WHITE);
                remoteViews.setImageViewResource(R.id.samedi_iv, R.drawable.roundbutton_transparent);
                remoteViews.setTextColor(R.id.samedi_tv, Color.WHITE);
                remoteViews.setImageViewResource(R.id.dimanche_iv, R.drawable.roundbutton_yellow);
                remoteViews.setTextColor(R.id.dimanche_tv, Color.BLACK);
            }

            // Builds an explicit broadcast to this same provider with the standard update action,
            // the form that onUpdate receives.
            Intent intent = new Intent(context, Widgetdays.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            // The ids attached here are those passed into this call, not the full list gathered at
            // the top of the method.
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            // With request code 0 and an equal intent on every pass, the system hands back the
            // same PendingIntent each time. FLAG_UPDATE_CURRENT swaps in this intent's extras,
            // leaving the latest id array in place.
            PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Tell the AppWidgetManager to perform an update on the current app widget.
            appWidgetManager.updateAppWidget(widgetId, remoteViews);
        }


    }
}
