/*
 * A support-library SearchView that starts expanded rather than as an icon. It exposes its inner
 * query field so callers can anchor or close the suggestion drop-down. When the back key is
 * released before the input method sees it, the view posts a SearchDismissEvent on the default
 * EventBus. The key is still passed on afterwards.
 */
package com.lordedex.platform.view;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.view.KeyEvent;

import android.support.v7.appcompat.R;
import com.lordedex.platform.events.SearchDismissEvent;

import de.greenrobot.event.EventBus;

public class CustomSearchView extends SearchView {

    SearchAutoComplete mSearchSrcTextView;

    public CustomSearchView(Context context) {
        super(context);
        initSearchView();
    }

    public CustomSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSearchView();
    }

    public CustomSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSearchView();
    }

    void initSearchView(){
        // Looks up the appcompat query field inside the inflated SearchView. If it is not found,
        // the field stays null and setAnchorId and dismissSuggestions quietly do nothing.
        mSearchSrcTextView = findViewById(R.id.search_src_text);
        setIconifiedByDefault(false);
    }

    public void setAnchorId(int id){
        if (mSearchSrcTextView != null)
        {
            // id is the view id the suggestion drop-down is positioned against.
            mSearchSrcTextView.setDropDownAnchor(id);
        }
    }

    public void dismissSuggestions(){
        if (mSearchSrcTextView != null)
        {
            mSearchSrcTextView.dismissDropDown();
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public SearchAutoComplete getmSearchSrcTextView(){
      return this.mSearchSrcTextView;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Posting only on ACTION_UP sends one event per back press instead of one for the down
            // and one for the up.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                EventBus.getDefault().post(new SearchDismissEvent());
            }
        }

         // Nothing is consumed here, so the result is whatever the SearchView itself decides.
         return super.dispatchKeyEventPreIme(event);
    }

}
