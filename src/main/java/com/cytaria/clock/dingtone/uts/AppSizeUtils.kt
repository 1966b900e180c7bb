package com.cytaria.clock.dingtone.uts

class AppSizeUtils {
    companion object {
        /** true when the remote version (e.g. "1.2.10") is newer than the local one, part by part. */
        fun isUpdata(local: String, remote: String): Boolean {
            val l = local.trim().split(".")
            val r = remote.trim().split(".")
            for (i in 0 until maxOf(l.size, r.size)) {
                val a = l.getOrNull(i)?.filter { it.isDigit() }?.toIntOrNull() ?: 0
                val b = r.getOrNull(i)?.filter { it.isDigit() }?.toIntOrNull() ?: 0
                if (a != b) return b > a
            }
            return false
        }
    }
}
