/*
 * Serves as a two-slot holder whose type code and constructor decide what first and second hold.
 * Each method casts the slots to the kinds it needs, so a method only works on a holder built for
 * its purpose. Media event callbacks map the window index and period, then hand a task to an
 * executor reached through second. Other roles trim long stack traces through a chain of
 * strategies, look up string resources by name, and apply splash screen themes to
 * ActivityPrincipal. The remaining roles forward state changes to LiveData and notify pending
 * tasks held in synchronized weak maps.
 */
package common;

import a5.c_2;

import a6.l_2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Pair;
import android.util.TypedValue;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import c3.k_2;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.cr1;
import com.google.android.gms.internal.ads.ka_2;
import com.google.android.gms.internal.ads.la;
import com.google.android.gms.internal.ads.ri0;
import com.google.android.gms.internal.measurement.x3_2;


import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import brivorio.miradio.R;
import brivorio.miradio.activities.ActivityPrincipal;

import p3.j_2;

import p6.f_2;

import p7.v_2;

import r2.n_2;
import r2.p_2;
import r2.q_2;

import t3.b1;
import t3.x0_2;
import t3.y0_2;
import t3.z0;

import w4.h_2;
import w4.m_2;
import w4.u_2;

import x3.d_2;

import z5.r_2;
import z5.t_2;

public class MultiHolder implements  com.google.android.exoplayer2.drm.DrmSessionEventListener, p9.b_2, q_2, u_2, d_2, ka_2{

    /**
     * Role code fixed at construction. toString checks it for 14, and the constructors use 4, 7,
     * 8, 13 and 16 among others.
     */
    public final int type;

    public Object first;
    public Object second;

    /**
     * Resource lookup role: first holds the app Resources and second the package name that owns a
     * known string, which getResourceString passes to getIdentifier.
     */
    public MultiHolder(@NonNull Context context) {
        type=8;
        s6.q_2.h(context);
        this.first=context.getResources();
        this.second=((Resources)this.first).getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    }

    /**
     * Leaves first null, so methods that read first must not be used on this holder.
     */
    public MultiHolder(int type, Object second) {
        this.type=type;
        this.second=second;
    }

    public MultiHolder(Object first, int type, Object second) {
        this.type=type;
        this.first=first;
        this.second=second;
    }

    /**
     * Stores the two objects swapped: the second argument goes into first.
     */
    public MultiHolder(Object first,Object second,int d,boolean isDialog) {
        this.type=d;
        this.first=second;
        this.second=first;
    }

    /**
     * Role 7 posts the initial state only after both slots are set, since onStateChanged casts
     * both. Any other code gets two synchronized weak-key maps used by notifyResults, whose
     * entries drop once a key is no longer strongly referenced elsewhere.
     */
    public MultiHolder(int type){
        this.type=type;
        switch(type){
            case 13:{
                this.first=new Rect();
                this.second=new Rect();
                break;
            }case 7:{
                this.first=new MutableLiveData();
                this.second=new k_2();
                onStateChanged(q_2.E0);
                break;
            }default:{
                this.first = Collections.synchronizedMap(new WeakHashMap<>());
                this.second = Collections.synchronizedMap(new WeakHashMap<>());
            }
        }
    }

    public MultiHolder(int type,boolean b){
        this.type=type;
    }

    public MultiHolder(@NonNull KeyEvent.Callback callback,int type) {
        this.type=type;
        this.first=callback;
    }

    /**
     * Used as a load result handler: a(la) reads the URL from first and the listener from second.
     */
    public MultiHolder(t_2 owner, String url, r_2 listener){
        type=16;
        this.first=url;
        this.second=listener;
    }

    /**
     * first holds the trimming strategies tried in order, and second holds the fallback that d
     * applies when none of them is enough.
     */
    public MultiHolder(p9.b_2[] prng){
        type=4;
        this.first=prng;
        this.second=new v_2(29);
    }

    @Override
    public void e(int i, @Nullable w4.q_2 periodId, h_2 info, m_2 data){
        // Events whose period matches no held period are dropped. Otherwise a task carrying the
        // mapped index and period is passed to c on the executor object in second.
        Pair<Integer,w4.q_2> pair=resolveWindow(i,periodId);
        if(pair!=null){
            ((n5.u_2)((ri0)second).j).c(new y0_2(this,pair,info,data,0));
        }
    }

    @Override
    public void v(int i, @Nullable w4.q_2 periodId, h_2 info, m_2 data) {
        // The trailing 1 tells this task apart from the ones e and z build with 0 and 2.
        Pair<Integer,w4.q_2> pair=resolveWindow(i,periodId);
        if(pair!=null){
            ((n5.u_2)((ri0)second).j).c(new y0_2(this,pair,info,data,1));
        }
    }

    @Override
    public void z(int i, @Nullable w4.q_2 periodId, h_2 info, m_2 data){
        Pair<Integer,w4.q_2> pair=resolveWindow(i,periodId);
        if(pair!=null){
            ((n5.u_2)((ri0)second).j).c(new y0_2(this,pair,info,data,2));
        }
    }

    @Override
    public void C(int i, @Nullable w4.q_2 periodId, h_2 info, m_2 data, IOException error, boolean canceled){
        // Load errors use their own task class, which carries the IOException and the canceled
        // flag.
        final Pair<Integer,w4.q_2> pair=resolveWindow(i,periodId);
        if(pair!=null){
            ((n5.u_2)((ri0)second).j).c(new z0(this,pair,info,data,error,canceled,0));
        }
    }

    @Override
    public void w(int i, @Nullable w4.q_2 periodId, m_2 data){
        // w and g share one task class, told apart by the trailing 0 or 1.
        Pair<Integer,w4.q_2> pair=resolveWindow(i,periodId);
        if(pair!=null){
            ((n5.u_2)((ri0)second).j).c(new x0_2(this,pair,data,0));
        }
    }

    @Override
    public void g(int i,@Nullable w4.q_2 periodId, m_2 data){
        Pair<Integer,w4.q_2> pair=resolveWindow(i,periodId);
        if(pair!=null){
            ((n5.u_2)((ri0)second).j).c(new x0_2(this,pair,data,1));
        }
    }

    // Offsets the index and maps the id to one of the held periods; null when no held period matches.
    public Pair<Integer, w4.q_2> resolveWindow(int i, @Nullable w4.q_2 periodId) {
        // first must hold a b1. Its c lists the held periods, a matched id is rebuilt from the
        // pair of its b and the id's a, and its d is added to the index.
        b1 holder=((b1)first);

        // A null period skips matching and comes back null, with only the index shifted.
        if(periodId!=null){
            w4.q_2 resolved=null;
            for(int index=0; index<holder.c.size();index++){
                if(((w4.q_2)holder.c.get(index)).d==periodId.d){
                    resolved=periodId.b(Pair.create(holder.b,periodId.a));
                    break;
                }
            }
            periodId=resolved;
            if(periodId==null){
                return null;
            }
        }

        // Example: with d equal to 3, index 2 becomes 5.
        i+=holder.d;
        return Pair.create(i, periodId);
    }

    /**
     * Drops both references so the held objects can be collected.
     */
    public void clear() {
        first=null;
        second=null;
    }

    @Override
    public StackTraceElement[] d(StackTraceElement[] stackTrace) {
        // Traces of up to 1024 frames are returned as they are.
        if(stackTrace.length<=1024){
            return stackTrace;
        }

        StackTraceElement[] trimmed=stackTrace;

        // Strategies are applied to the original trace until the result is short enough.
        for(int i=0; i<((p9.b_2[])first).length; i++){
            p9.b_2 prng=((p9.b_2[])first)[i];

            if(trimmed.length<=1024){
                break ;
            }

            trimmed=prng.d(stackTrace);
        }

        // The fallback runs only when the strategies left more than 1024 frames. It is applied to
        // the last strategy's result, or to the original trace when the array is empty.
        if(trimmed.length>1024){
            trimmed=((v_2)second).d(trimmed);
        }

        return trimmed;
    }

    @Override
    public String toString() {
        // Role 14 prints the nine entries of h from the object in first, then the object itself;
        // with first null it yields "[ ] null".
        switch(type) {
            case 14: {
                String string = "[ ";
                x.f_2 variable=(x.f_2)first;
                if(variable!=null){
                    for(int i=0; i<9;i++){
                        string=string+variable.h[i]+" ";
                    }
                }
                string=string+"] "+variable;
                return string;
            }default: {
                return super.toString();
            }
        }
    }

    public void postEvent(cr1 event) {
        synchronized(event) {}
        // first holds a Handler here; with none set, the event is dropped without error.
        Handler handler=(Handler)first;
        if(handler!=null){
            handler.post(new c_2(this,16,event));
        }
    }

    @Override
    public void a(la error) {
        String url = (String)first;
        String str = error.toString();
        // Capacity 21 covers the 20-character prefix plus the newline. After logging, the listener
        // in second is called with null.
        l_2.h(new StringBuilder((String.valueOf(url).length() + 21) + String.valueOf(str).length()).append("Failed to load URL: ").append(url).append("\n").append(str).toString());
        ((r_2)second).b(null);
    }

    @Override
    public Object get() {
        // Builds a new p3.h_2 on each call from two fresh objects, a constant, the value from the
        // provider in first, and the provider in second itself.
        p9.a_2 clock=new p9.a_2();
        q6.a_2 uptimeClock=new q6.a_2();
        Object value=((lb.a_2)first).get();
        return new p3.h_2(clock, uptimeClock, p3.a_2.f, (j_2)value, (lb.a_2)second);
    }

    public String getResourceString(@NonNull String name) {
        // getIdentifier returns 0 when the package named in second has no string of that name, so
        // null means not found.
        int resId = ((Resources)first).getIdentifier(name, "string", (String)second);
        if (resId == 0) {
            return null;
        }
        return ((Resources)first).getString(resId);
    }

    /**
     * first must be the ActivityPrincipal whose theme is read.
     */
    public void install() {
        applySplashScreenTheme();
    }

    // Reads the splash screen attributes from the activity's theme, keeping the animated icon.
    public void applySplashScreenTheme() {
        // One TypedValue is reused, so each resolveAttribute overwrites the previous result. The
        // animated icon is read right after its lookup and kept in second only when the attribute
        // exists.
        TypedValue typedValue=new TypedValue();
        final Resources.Theme theme=((ActivityPrincipal)first).getTheme();
        theme.resolveAttribute(R.attr.windowSplashScreenBackground,typedValue,true);
        if(theme.resolveAttribute(R.attr.windowSplashScreenAnimatedIcon,typedValue,true)){
            this.second=ContextCompat.getDrawable(((ActivityPrincipal)first),typedValue.resourceId);
        }
        theme.resolveAttribute(R.attr.splashScreenIconSize,typedValue,true);
        // Runs last and switches the activity to its post-splash theme.
        applyPostSplashTheme(theme, typedValue);
    }

    public void applyPostSplashTheme(Resources.Theme theme, TypedValue typedValue) {
        // A missing attribute or a zero resource id leaves the current theme. setTheme only
        // affects views inflated afterwards.
        if((theme.resolveAttribute(R.attr.postSplashScreenTheme,typedValue,true))){
            int typedResId=typedValue.resourceId;
            if(typedResId!=0) {
                ((ActivityPrincipal)first).setTheme(typedResId);
            }
        }
    }

    /*                                                                */
    /*                          Setup del Card Layout                 */
    /*                                                                */

    public void setCardPadding(int left, int top, int right, int bottom) {
        ((CardView) first).setContentPadding(left, top, right, bottom);
    }


    /*                                                          */
    /*                  Lógica de los eventos                   */
    /*                                                          */

    public void onStateChanged(@NonNull x3_2 state) {
        ((MutableLiveData)first).postValue(state);

        // postValue delivers later on the main thread, and observers see only the last of several
        // quick posts. The k_2 in second gets p_2 states whole and n_2 states as their f value;
        // other states only reach the LiveData.
        if(state instanceof p_2){
            ((k_2)second).j((p_2)state);
        }else if(state instanceof n_2){
            ((k_2)second).k(((n_2)state).f);
        }
    }

    /**
     * Example: with isSuccess false and pending tasks A mapped to true and B to false, only A gets
     * b called with an f_2 wrapping status. With isSuccess true, both do.
     */
    @SuppressWarnings("unchecked")
    public void notifyResults(boolean isSuccess, Status status) {
        Map<Object, Boolean> pendingResults;
        Map<s7.h_2, Boolean> pendingTasks;

        // Each map is copied while holding its own lock, as synchronized maps require for
        // iteration. The loops below then run on snapshots, so callbacks that change the maps do
        // not disturb them.
        synchronized(((Map)first)){
            pendingResults=new HashMap<>((Map<Object, Boolean>)first);
        }
        synchronized(((Map)second)){
            pendingTasks=new HashMap<>((Map<s7.h_2, Boolean>)second);
        }

        for(Map.Entry<Object,Boolean> entry:pendingResults.entrySet()){
            if(isSuccess||entry.getValue()){
                // Entries of the first map that would be notified are of an unexpected type.
                throw new ClassCastException();
            }
        }

        for(Map.Entry<s7.h_2,Boolean> entry:pendingTasks.entrySet()){
            if(isSuccess||entry.getValue()){
                entry.getKey().b(new f_2(status));
            }
        }
    }
}
