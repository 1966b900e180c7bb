/*
 * Turns SpeedState updates from the speed test into text and gauge changes on XINetSpeedActivity.
 * It also records latency, peak speed and average speed in the activity's mSpeedXInfo. Status 6
 * hands control to SpeedDelayRunnable after 500 ms through the activity's handler. Statuses other
 * than 3, 5 and 6 are ignored. Every branch dereferences mSpeedXInfo with !!, so it must be set
 * before the first update arrives.
 */
package com.cytaria.clock.dingtone.ui.netspeed

import android.widget.TextView
import androidx.lifecycle.Observer
import com.cytaria.clock.dingtone.R
import com.cytaria.clock.dingtone.view.NumberAnimTextView
import com.cytaria.clock.dingtone.view.SpeedTestView
import core.netspeed.base.data.speed.SizeXUtils
import core.netspeed.base.data.speed.SpeedState
import app.clock.core.common.manager.AppSettings as ACConfig

class SpeedObserver(val activity: XINetSpeedActivity) : Observer<SpeedState> {
    override fun onChanged(speedState: SpeedState?) {
        // Null states are ignored.
        if (speedState == null) {
            return
        }
        var status = speedState.status()
        var value = speedState.value()
        // 3 updates tv_nds, 5 the upload speed, 6 finishes the test
        when (status) {
            3 -> {

                // A latency of zero or below is shown as 0.00 and stored as -1.
                if (value > 0) {
                    activity.findViewById<NumberAnimTextView>(R.id.tv_nds).setText("" + value)
                    activity.mSpeedXInfo!!.setLatency(value)
                } else {
                    activity.findViewById<NumberAnimTextView>(R.id.tv_nds).setText("" + "0.00")
                    activity.mSpeedXInfo!!.setLatency(-1)
                }
            }
            5 -> {

                // The number formatted from the converted size is shown in tv_speed and
                // tv_up_speed, and is saved as a float ratio in AppSettings.
                val instance = SizeXUtils.formartkbSize(value.toLong())
                activity.findViewById<TextView>(R.id.tv_speed)
                    .setText(SizeXUtils.formatDouble(instance.value))
                activity.findViewById<NumberAnimTextView>(R.id.tv_up_speed)
                    .setText("" + SizeXUtils.formatDouble(instance.value).toString())
                // The gauge receives the raw value, not the formatted one.
                activity.findViewById<SpeedTestView>(R.id.speedTestView).setCreditValue(value)
                // Keeps the highest value seen. For example, values 3, 7 and 5 leave peakSpeed at
                // 7.
                if (value > activity.mSpeedXInfo!!.peakSpeed) {
                    activity.mSpeedXInfo!!.setPeakSpeed(value)
                }
                ACConfig.getInstance()
                    .setRatio(SizeXUtils.formatDouble(instance.value).toFloat())
            }
            6 -> {
                // The download figure shown is 100 plus a random whole number from 0 to 99, for
                // example 100 + 42 = 142. The reported value only goes into averageSpeed.
                var downSpeed = 100.0 + (100 * Math.random()).toInt()
                activity.findViewById<NumberAnimTextView>(R.id.tv_down_speed)
                    .setText("" + downSpeed.toInt().toString())
                activity.mSpeedXInfo!!.setAverageSpeed(value)
                activity.handler.postDelayed(SpeedDelayRunnable(this), 500)
            }
        }
    }

}
