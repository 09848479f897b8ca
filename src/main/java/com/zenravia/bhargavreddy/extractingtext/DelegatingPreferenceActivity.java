package com.zenravia.bhargavreddy.extractingtext;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Routes content-view, menu and lifecycle calls through one shared delegate instead of the
 * PreferenceActivity defaults.
 */
abstract public class DelegatingPreferenceActivity extends PreferenceActivity{

    private android.support.v7.app.o delegate;

    /**
     * Created on first use, so every override shares the same instance, even one that runs before
     * onCreate.
     */
    private android.support.v7.app.o getDelegate(){
        if(delegate==null){
            delegate = android.support.v7.app.o.a(this, null);
        }
        return delegate;
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params){
        getDelegate().a(view, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both delegate calls run before super.onCreate, so the delegate sees creation before the
        // framework does; keep this order.
        getDelegate().e();
        getDelegate().a(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        // Here and in the other lifecycle overrides, super runs first and the delegate is told
        // afterwards.
        super.onPostResume();
        getDelegate().h();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        getDelegate().a(title);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getDelegate().a(newConfig);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getDelegate().b(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDelegate().g();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getDelegate().j();
    }

    public android.support.v7.app.a_2 getSupportActionBar(){
        return getDelegate().d();
    }

    @Override
    public MenuInflater getMenuInflater(){
        return getDelegate().c();
    }

    @Override
    public void setContentView(int resId){
        // The super implementations are never called; content reaches the window only through the
        // delegate.
        getDelegate().c(resId);
    }

    @Override
    public void setContentView(View view){
        getDelegate().a(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params){
        getDelegate().b(view, params);
    }

    @Override
    public void invalidateOptionsMenu(){
        getDelegate().f();
    }
}
