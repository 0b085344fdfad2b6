package com.lordedex.platform.events;

/**
 * Posted when the back key is released in a CustomSearchView.
 */
public class SearchDismissEvent {
}
