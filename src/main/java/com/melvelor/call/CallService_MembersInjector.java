/*
 * Static setters that write each dependency straight into the matching field of a CallService, so
 * those fields must be reachable from this package. Each setter touches only its own field, so
 * they can be called in any order.
 */
package com.melvelor.call;

import calls.CallRepository;

import com.melvelor.mqtt.client.MQTTLifecycleManager;
import com.melvelor.util.ConnectivityMonitor;

import dagger.MembersInjector;

import io.reactivex.Scheduler;

import javax.inject.Named;

public abstract class CallService_MembersInjector implements MembersInjector<CallService> {
  public static void injectCallRepository(CallService instance, CallRepository callRepository) {
    instance.callRepository = callRepository;
  }

  public static void injectCallStateManager(CallService instance, CallStateManager callStateManager) {
    instance.callStateManager = callStateManager;
  }

  public static void injectMqttLifecycleManager(CallService instance,
      MQTTLifecycleManager mqttLifecycleManager) {
    instance.mqttLifecycleManager = mqttLifecycleManager;
  }

  public static void injectConnectivityMonitor(CallService instance,
      ConnectivityMonitor connectivityMonitor) {
    instance.connectivityMonitor = connectivityMonitor;
  }

  @Named("io")
  public static void injectIoScheduler(CallService instance, Scheduler ioScheduler) {
    instance.ioScheduler = ioScheduler;
  }

  @Named("main")
  public static void injectMainScheduler(CallService instance, Scheduler mainScheduler) {
    instance.mainScheduler = mainScheduler;
  }
}
