/*
 * Robolectric tests for the Widgetdays provider, checking that each placed widget shows localized
 * weekday labels and highlights today's circle. Both tests set the default locale before creating
 * widgets, and an @After hook restores it so later tests see the original locale.
 */
package com.dev.zou.mywidgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetdaysTest {

    /**
     * Parallel with CIRCLES: index 0 is Monday through index 6 Sunday, matching the day index
     * computed in assertTodayHighlighted.
     */
    private static final int[] TEXTS = {R.id.lundi_tv, R.id.mardi_tv, R.id.mercredi_tv, R.id.jeudi_tv,
            R.id.vendredi_tv, R.id.samedi_tv, R.id.dimanche_tv};
    private static final int[] CIRCLES = {R.id.lundi_iv, R.id.mardi_iv, R.id.mercredi_iv, R.id.jeudi_iv,
            R.id.vendredi_iv, R.id.samedi_iv, R.id.dimanche_iv};

    /**
     * Captured at construction, before any test changes the default, so restoreLocale can put it
     * back.
     */
    private final Locale defaultLocale = Locale.getDefault();
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(context));

    @After
    public void restoreLocale() {
        Locale.setDefault(defaultLocale);
    }

    @Test
    public void placingLabelsTheWeekAndHighlightsToday() {
        Locale.setDefault(Locale.US);
        // The widget is rendered under the US locale here, so English short names are expected.
        View widget = host.getViewFor(host.createWidget(Widgetdays.class, R.layout.widgetdays_layout));

        assertLabels(widget, "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun");
        assertTodayHighlighted(widget);

        // Arabic formats numbers with Arabic-Indic digits; today is still highlighted.
        Locale.setDefault(new Locale("ar", "EG"));
        // A fresh widget is created after the locale change, so it is rendered under the Arabic
        // locale.
        assertTodayHighlighted(host.getViewFor(host.createWidget(Widgetdays.class, R.layout.widgetdays_layout)));
    }

    private static void assertTodayHighlighted(View widget) {
        // ISO day numbers run Monday=1 to Sunday=7; subtracting one gives the array index, e.g.
        // Wednesday 3 becomes 2.
        int today = LocalDate.now().getDayOfWeek().getValue() - 1;
        for (int day = 0; day < 7; day++) {
            ImageView circle = widget.findViewById(CIRCLES[day]);
            TextView text = widget.findViewById(TEXTS[day]);
            boolean isToday = day == today;
            // getCreatedFromResId reports which drawable resource the circle's image came from.
            assertEquals(isToday ? R.drawable.roundbutton_yellow : R.drawable.roundbutton_transparent,
                    shadowOf(circle.getDrawable()).getCreatedFromResId());
            assertEquals(isToday ? Color.BLACK : Color.WHITE, text.getCurrentTextColor());
        }
    }

    @Test
    public void updateBroadcastRefreshesEveryPlacedWidget() {
        Locale.setDefault(Locale.US);
        int first = host.createWidget(Widgetdays.class, R.layout.widgetdays_layout);
        int second = host.createWidget(Widgetdays.class, R.layout.widgetdays_layout);
        // Switching after both widgets exist means French labels can only come from the broadcast
        // refresh.
        Locale.setDefault(Locale.FRANCE);

        // Only the first id is listed, yet both widgets are checked, so the refresh must reach
        // widgets beyond the ids given.
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setPackage(context.getPackageName())
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {first});
        context.sendBroadcast(update);
        // The broadcast is delivered on the main looper; idling runs it before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertLabels(host.getViewFor(first), "lun.", "mar.", "mer.", "jeu.", "ven.", "sam.", "dim.");
        assertLabels(host.getViewFor(second), "lun.", "mar.", "mer.", "jeu.", "ven.", "sam.", "dim.");
    }

    /**
     * names must supply at least seven entries, Monday first.
     */
    private static void assertLabels(View widget, String... names) {
        for (int day = 0; day < 7; day++) {
            assertEquals(names[day], ((TextView) widget.findViewById(TEXTS[day])).getText().toString());
        }
    }
}
