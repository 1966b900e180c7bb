package com.cytaria.clock.dingtone.seice;

import cn.jpush.android.service.JCommonService;

/**
 * Empty subclass: all behavior is inherited from JCommonService.
 */
public final class JGxService extends JCommonService {
}
