package com.melvelor.unseen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.melvelor.util.DispatcherProvider;
import com.melvelor.util.TimberExceptionHandlerKt$TimberExceptionHandler$$inlined$CoroutineExceptionHandler$1;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import unnamed.AppScope;
import unnamed.ComposeStateCollector;
import unnamed.ComposeUtils;
import unnamed.ComposeUtils2;
import unnamed.EventFlow;
import unnamed.ExceptionHandlers;
import unnamed.MutableEventFlow;
import unnamed.OverflowStrategy;
import unnamed.UnseenStore;

/**
 * Handles the six app broadcast actions in the filter. Each receive launches its work in the app
 * scope, so onReceive returns without waiting.
 */
public final class UnseenBroadcastReceiver extends BroadcastReceiver {

    public final UnseenStore unseenStore;

    public final AppScope scope;

    public final IntentFilter filter;

    public final MutableEventFlow channel;

    public final EventFlow eventFlow;

    @Inject
    public UnseenBroadcastReceiver(@NotNull UnseenStore unseenStore, @NotNull AppScope scope, @NotNull DispatcherProvider dispatcherProvider) {
        this.unseenStore = unseenStore;
        this.scope = scope;

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.pinkapp.broadcast.message");
        intentFilter.addAction("com.pinkapp.broadcast.contact");
        intentFilter.addAction("com.pinkapp.broadcast.contact_mutual");
        intentFilter.addAction("com.pinkapp.broadcast.visit");
        intentFilter.addAction("com.pinkapp.broadcast.request");
        intentFilter.addAction("com.pinkapp.broadcast.question");
        // Callers register this receiver with this filter, and only these actions reach onReceive.
        this.filter = intentFilter;
        // keeps only the latest event for slow collectors
        this.channel = ComposeUtils.sharedFlowOfDefaults(1, 1, OverflowStrategy.DROP_OLDEST);
        // Read-only view of the channel, so collectors cannot emit events themselves.
        this.eventFlow = ComposeStateCollector.asReadOnly(this.channel);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Failures inside the launched coroutine go to this handler instead of the scope default.
        TimberExceptionHandlerKt$TimberExceptionHandler$$inlined$CoroutineExceptionHandler$1 exceptionHandler = ExceptionHandlers.create();
        // Neither the context nor the intent is passed on, so the work is the same for every
        // action received.
        UnseenBroadcastReceiver$onReceive$1 unseenBroadcastReceiver$onReceive$1 = new UnseenBroadcastReceiver$onReceive$1(this, null);
        ComposeUtils2.launch(this.scope, exceptionHandler, null, unseenBroadcastReceiver$onReceive$1, 2);
    }
}
