/*
 * Read-only card model; each field stays null when its JSON key is absent.
 */
package com.lordedex.platform.model.api;

public class Card {

    private String cardType;
    private String lastFourDigits;

    public String getCardType() {
        return cardType;
    }

    public String getLastFourDigits() {
        return lastFourDigits;
    }

}
