package com.cytaria.clock.dingtone.seice;

import com.igexin.sdk.PushService;

/**
 * Empty subclass: all behavior is inherited from PushService.
 */
public class GTxPushService extends PushService {
}
