package com.cytaria.clock.dingtone.bean;

/** EventBus message: a short text naming what happened. */
public class MsgWrap {
    public final String message;

    private MsgWrap(String message) {
        this.message = message;
    }

    public static MsgWrap getInstance(String message) {
        return new MsgWrap(message);
    }
}
