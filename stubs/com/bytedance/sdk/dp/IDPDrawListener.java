// Stand-in for ByteDance's draw widget listener com.bytedance.sdk.dp.IDPDrawListener (abstract class, empty callbacks).
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

public abstract class IDPDrawListener {
    public void onDPClose() {
    }

    public void onDPVideoOver(Map<String, ?> map) {
    }

    public void onDPVideoPlay(Map<String, ?> map) {
    }

    public void onDPVideoPause(Map<String, ?> map) {
    }

    public void onDPVideoContinue(Map<String, ?> map) {
    }

    public void onDPVideoCompletion(Map<String, ?> map) {
    }

    public void onDPRefreshFinish() {
    }

    public void onDPRequestStart(Map<String, ?> map) {
    }

    public void onDPRequestSuccess(List<? extends Map<String, ?>> list) {
    }

    public void onDPRequestFail(int code, String msg, Map<String, ?> map) {
    }

    public void onDPPageChange(int position) {
    }

    public void onDPClickLike(boolean isLike, Map<String, ?> map) {
    }

    public void onDPClickComment(Map<String, ?> map) {
    }

    public void onDPClickAvatar(Map<String, ?> map) {
    }

    public void onDPClickAuthorName(Map<String, ?> map) {
    }
}
