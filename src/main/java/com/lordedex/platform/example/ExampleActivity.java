/*
 * Builds one vertical screen entirely in code, with no layout file, and stacks a search view, a
 * title, then the card, info window, alias and scheduled-ride views in that order. Each model
 * comes from a JSON literal parsed by a Gson that maps lower_case_with_underscores keys onto
 * camelCase fields. The shared REST client is created before any view is built.
 * ExampleActivityTest reads one of these bound texts back, so the JSON here is also test data.
 */
package com.lordedex.platform.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lordedex.platform.model.ScheduledRide;
import com.lordedex.platform.model.api.AliasResult;
import com.lordedex.platform.model.api.Card;
import com.lordedex.platform.rest.AppRestClient;
import com.lordedex.platform.view.CardView;
import com.lordedex.platform.view.CardView_;
import com.lordedex.platform.view.CustomInfoWindow;
import com.lordedex.platform.view.CustomInfoWindow_;
import com.lordedex.platform.view.CustomSearchView;
import com.lordedex.platform.view.CustomTextView;
import com.lordedex.platform.view.ListAliasView;
import com.lordedex.platform.view.ListAliasView_;
import com.lordedex.platform.view.ListScheduledView;
import com.lordedex.platform.view.ListScheduledView_;

/**
 * Example: the REST client and each view of the library on one screen, bound with models parsed
 * from JSON as the API sends it.
 */
public class ExampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The return value is dropped, because the call is made only to create the shared client
        // from this context.
        AppRestClient.getInstance(this);
        // Without this policy, keys such as last_four_digits would not match fields such as
        // lastFourDigits, and every getter would return null.
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();

        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(new CustomSearchView(this));

        CustomTextView title = new CustomTextView(this);
        title.setText("Example");
        screen.addView(title);

        CardView card = CardView_.build(this);
        // ExampleActivityTest expects this card's last-digits text to read "Ending in 4242", so
        // changing this JSON breaks that test.
        card.bindCard(gson.fromJson("{\"card_type\":\"visa\",\"last_four_digits\":\"4242\"}", Card.class));
        screen.addView(card);

        CustomInfoWindow info = CustomInfoWindow_.build(this);
        info.setInfo("Stop 12: Main St");
        screen.addView(info);

        ListAliasView alias = ListAliasView_.build(this);
        // The distance is in metres and is converted by the view: 804.67 / 1609.344 is about
        // 0.49999, close to the 804.672 that ViewsTest shows as 0.50 miles, and "pickup" selects
        // the flex icon.
        alias.bindAlias(gson.fromJson("{\"name\":\"Home\",\"address\":\"1 Main St\",\"distance\":804.67}", AliasResult.class), "pickup");
        screen.addView(alias);

        ListScheduledView ride = ListScheduledView_.build(this);
        // scheduled_time carries its own UTC offset, but the time shown depends on the device's
        // default zone, which is why ViewsTest pins that zone.
        ride.bindRide(gson.fromJson("{\"scheduled_time\":\"2016-03-04T17:30:00-05:00\",\"start_address\":\"1 Main St\",\"end_address\":\"9 Oak Ave\"}", ScheduledRide.class));
        screen.addView(ride);

        setContentView(screen);
    }

}
