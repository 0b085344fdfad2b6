/*
 * Runs ExampleActivity through its whole start-up lifecycle under Robolectric and checks that its
 * card view was bound from the JSON.
 */
package com.lordedex.platform.example;

import android.widget.TextView;

import com.lordedex.platform.leonidas.vcu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {

    @Test
    public void startsWithTheViewsBound() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // The activity finds the card's text view because the card sits inside its content view;
        // "4242" comes from last_four_digits.
        assertEquals("Ending in 4242", ((TextView) activity.findViewById(R.id.tv_card_last)).getText().toString());
    }

}
