/*
 * Gives a framework PreferenceActivity the support library's AppCompat features, such as its
 * action bar and menu inflater. It does this by forwarding content, title, menu and lifecycle
 * calls to one AppCompatDelegate. The class is abstract, so concrete settings screens extend it to
 * get this forwarding.
 */
package com.zenravia.bhargavreddy.extractingtext;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

abstract public class DelegatingPreferenceActivity extends PreferenceActivity{

    private AppCompatDelegate delegate;

    /**
     * The delegate is created lazily on first use, with no callback, and the same instance is
     * reused afterwards, so every forwarded call reaches one delegate.
     */
    private AppCompatDelegate getDelegate(){
        if(delegate==null){
            delegate = AppCompatDelegate.create(this, null);
        }
        return delegate;
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params){
        getDelegate().addContentView(view, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // AppCompat needs its view factory installed, and the delegate created, before
        // super.onCreate inflates any views, so AppCompat can substitute its own widgets.
        getDelegate().installViewFactory();
        getDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        // This and the later lifecycle overrides run the framework handler first and then inform
        // the delegate.
        super.onPostResume();
        getDelegate().onPostResume();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        getDelegate().setTitle(title);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getDelegate().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getDelegate().onPostCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    public ActionBar getSupportActionBar(){
        return getDelegate().getSupportActionBar();
    }

    @Override
    public MenuInflater getMenuInflater(){
        return getDelegate().getMenuInflater();
    }

    @Override
    public void setContentView(int resId){
        getDelegate().setContentView(resId);
    }

    @Override
    public void setContentView(View view){
        getDelegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params){
        getDelegate().setContentView(view, params);
    }

    @Override
    public void invalidateOptionsMenu(){
        getDelegate().invalidateOptionsMenu();
    }
}
