/*
 * Builds each view of the library under Robolectric, binds it with Gson-parsed models or direct
 * calls, and checks the texts, visibility, icons and typeface it ends with. Before each test the
 * instance registers on the default EventBus, and it unregisters after, so its onEvent methods
 * gather what the search and scheduled-ride views post into one list that the tests count.
 */
package com.lordedex.platform.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lordedex.platform.events.CancelRideEvent;
import com.lordedex.platform.events.SearchDismissEvent;
import com.lordedex.platform.leonidas.vcu.R;
import com.lordedex.platform.model.ScheduledRide;
import com.lordedex.platform.model.api.AliasResult;
import com.lordedex.platform.model.api.Card;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    /**
     * Same snake_case policy as the app, so the JSON keys reach the model fields.
     */
    private final Gson gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();
    /**
     * JUnit makes a new instance for each test method, so this list starts empty in every test.
     */
    private final List<Object> posted = new ArrayList<Object>();
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The bus is process-wide, so registration must come before any view posts, and tearDown's
        // unregister keeps this instance from receiving a later test's events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus of this package finds subscribers by the public method name onEvent and the
     * parameter type, so the name and visibility must stay.
     */
    public void onEvent(SearchDismissEvent event) {
        posted.add(event);
    }

    public void onEvent(CancelRideEvent event) {
        posted.add(event);
    }

    /**
     * Throws, and so fails the test, if the id is missing or is not a TextView.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void cardShowsTypeAndLastDigits() {
        CardView view = CardView_.build(context);
        view.bindCard(gson.fromJson("{\"card_type\":\"visa\",\"last_four_digits\":\"4242\"}", Card.class));
        // The card type is upper-cased for display, so visa shows as VISA.
        assertEquals("VISA", text(view, R.id.tv_card_type));
        assertEquals("Ending in 4242", text(view, R.id.tv_card_last));
    }

    @Test
    public void infoWindowShowsItsText() {
        CustomInfoWindow view = CustomInfoWindow_.build(context);
        view.setInfo("Stop 12");
        assertEquals("Stop 12", text(view, R.id.tv_info));
    }

    @Test
    public void searchViewReachesItsFieldAndPostsDismissOnBackRelease() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomSearchView view = new CustomSearchView(activity);
        // A new search view starts expanded, not iconified.
        assertFalse(view.isIconified());
        // The getter returns the appcompat search_src_text view itself, not a copy.
        assertSame(view.findViewById(android.support.v7.appcompat.R.id.search_src_text), view.getmSearchSrcTextView());
        view.setAnchorId(R.id.tv_info);
        // setAnchorId is passed on to the text field as its drop-down anchor.
        assertEquals(R.id.tv_info, view.getmSearchSrcTextView().getDropDownAnchor());

        // A back press posts nothing; only the release posts, so one full press gives one event.
        view.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, posted.size());
        view.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, posted.size());
        assertEquals(SearchDismissEvent.class, posted.get(0).getClass());
    }

    @Test
    public void textViewTakesTheAssetFontOnce() {
        CustomTextView first = new CustomTextView(context);
        CustomTextView second = new CustomTextView(context);
        first.setTypeface(Typeface.DEFAULT_BOLD);
        second.setTypeface(Typeface.MONOSPACE);
        // A typeface set on the view is replaced by the asset font, and both views hold the same
        // Typeface object, so it is loaded once and shared.
        assertNotSame(Typeface.DEFAULT_BOLD, first.getTypeface());
        assertSame(first.getTypeface(), second.getTypeface());
    }

    @Test
    public void aliasShowsAddressDistanceAndFlexIcon() {
        ListAliasView view = ListAliasView_.build(context);
        ImageView flex = (ImageView) view.findViewById(R.id.iv_flex);

        // 804.672 m / 1609.344 = 0.5 miles exactly, shown with two decimals.
        view.bindAlias(gson.fromJson("{\"name\":\"Home\",\"address\":\"1 Main St\",\"distance\":804.672}", AliasResult.class), "pickup");
        assertEquals("Home", text(view, R.id.tv_primary));
        assertEquals("1 Main St", text(view, R.id.tv_secondary));
        assertEquals("0.50 miles", text(view, R.id.tv_distance));
        assertEquals(View.VISIBLE, flex.getVisibility());
        // getCreatedFromResId is Robolectric's record of which drawable resource the image came
        // from.
        assertEquals(R.drawable.flex_pickup, shadowOf(flex.getDrawable()).getCreatedFromResId());

        // "Dropoff" with a capital D still selects flex_dropoff.
        view.bindAlias(gson.fromJson("{\"name\":\"Work\",\"address\":\"\",\"distance\":10}", AliasResult.class), "Dropoff");
        // An empty address hides the secondary line instead of showing a blank row.
        assertEquals(View.GONE, view.findViewById(R.id.tv_secondary).getVisibility());
        // 10 / 0.3048 = 32.808…, rounded to 32.81; a distance this short is given in feet, not
        // miles.
        assertEquals("32.81 feet", text(view, R.id.tv_distance));
        assertEquals(R.drawable.flex_dropoff, shadowOf(flex.getDrawable()).getCreatedFromResId());

        // Only a name is given: the null distance hides the distance text and the null flex type
        // hides the icon, so the visible state of the earlier binds is not kept.
        view.bindAlias(gson.fromJson("{\"name\":\"Gym\"}", AliasResult.class), null);
        assertEquals(View.GONE, flex.getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.tv_distance).getVisibility());
    }

    @Test
    public void scheduledRideShowsTimeAndPostsCancel() {
        // The view formats the time in the default zone, so it is pinned to UTC here: 17:30 at
        // -05:00 is 22:30 UTC, which shows as 10:30 PM.
        DateTimeZone.setDefault(DateTimeZone.UTC);
        ListScheduledView view = ListScheduledView_.build(context);
        ScheduledRide ride = gson.fromJson("{\"scheduled_time\":\"2016-03-04T17:30:00-05:00\","
                + "\"start_address\":\"1 Main St\",\"end_address\":\"9 Oak Ave\"}", ScheduledRide.class);
        view.bindRide(ride);
        assertEquals("Fri, Mar 4 at 10:30 PM", text(view, R.id.tv_scheduled_time));
        assertEquals("1 Main St", text(view, R.id.tv_from));
        assertEquals("9 Oak Ave", text(view, R.id.tv_to));

        // The click runs the cancel listener at once, and the event reaches onEvent on the same
        // thread, so it is already in the list on the next line.
        view.findViewById(R.id.tv_cancel_ride).performClick();
        assertEquals(1, posted.size());
        // The event carries the bound ride object itself, not a copy.
        assertSame(ride, ((CancelRideEvent) posted.get(0)).getRide());
    }

}
